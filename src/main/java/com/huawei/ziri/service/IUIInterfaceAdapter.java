/*
 * Carries five UI-to-service calls across processes: four without arguments, and handleUiEvent,
 * which sends one ParamsFromUi. The client goes through Stub.asInterface, which yields the local
 * object in-process or a Proxy whose call helper writes the token, the optional parameter and the
 * transaction code. The service's onTransact checks the token, unpacks the parameter and
 * dispatches by code. No method returns a value, so every reply holds only the exception marker.
 */
package com.huawei.ziri.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.ziri.params.ParamsFromUi;

/**
 * Binder interface (AIDL form) of the voice-assistant service's UI adapter: the app starts and
 * pauses the assistant's modules and sends it UI commands (ParamsFromUi).
 */
public interface IUIInterfaceAdapter extends IInterface {
    void doServiceInitial() throws RemoteException;

    void handleUiEvent(ParamsFromUi params) throws RemoteException;

    void resumeModuleController() throws RemoteException;

    void pauseModuleController() throws RemoteException;

    void doModuleControllerInitial() throws RemoteException;

    abstract class Stub extends Binder implements IUIInterfaceAdapter {
        private static final String DESCRIPTOR = "com.huawei.ziri.service.IUIInterfaceAdapter";

        /**
         * Five codes from FIRST_CALL_TRANSACTION upward in declaration order; the remote proxy and
         * stub must use the same numbering.
         */
        static final int TRANSACTION_doServiceInitial = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_handleUiEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_resumeModuleController = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_pauseModuleController = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_doModuleControllerInitial = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUIInterfaceAdapter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the implementation directly and skip parceling.
            if (local instanceof IUIInterfaceAdapter) {
                return (IUIInterfaceAdapter) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_doServiceInitial:
                // A token other than DESCRIPTOR makes enforceInterface throw SecurityException.
                data.enforceInterface(DESCRIPTOR);
                doServiceInitial();
                break;
            case TRANSACTION_handleUiEvent:
                data.enforceInterface(DESCRIPTOR);
                // Reads the presence flag first: nonzero means ParamsFromUi fields follow and are
                // rebuilt by its CREATOR, zero means null was sent.
                handleUiEvent(data.readInt() != 0 ? (ParamsFromUi) ParamsFromUi.CREATOR.createFromParcel(data) : null);
                break;
            case TRANSACTION_resumeModuleController:
                data.enforceInterface(DESCRIPTOR);
                resumeModuleController();
                break;
            case TRANSACTION_pauseModuleController:
                data.enforceInterface(DESCRIPTOR);
                pauseModuleController();
                break;
            case TRANSACTION_doModuleControllerInitial:
                data.enforceInterface(DESCRIPTOR);
                doModuleControllerInitial();
                break;
            default:
                // Unknown codes go to Binder, which handles system transactions and returns false
                // for the rest.
                return super.onTransact(code, data, reply, flags);
            }
            // Reached by every dispatched case via break, so each call writes the no-exception
            // marker after the implementation returns.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IUIInterfaceAdapter {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * withParams says whether the method has a parameter slot at all; only then is a
             * presence int written, 1 followed by the fields or 0 for null, matching what
             * onTransact reads.
             */
            private void call(int code, ParamsFromUi params, boolean withParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withParams) {
                        if (params != null) {
                            data.writeInt(1);
                            params.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    // Flags 0 makes this a blocking call that waits for the service's reply.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception the service reported for this call.
                    reply.readException();
                } finally {
                    // Parcels are recycled on every path, including thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void doServiceInitial() throws RemoteException {
                call(TRANSACTION_doServiceInitial, null, false);
            }

            @Override
            public void handleUiEvent(ParamsFromUi params) throws RemoteException {
                // The only call that passes true, so only this transaction carries the flag int
                // and parameter.
                call(TRANSACTION_handleUiEvent, params, true);
            }

            @Override
            public void resumeModuleController() throws RemoteException {
                call(TRANSACTION_resumeModuleController, null, false);
            }

            @Override
            public void pauseModuleController() throws RemoteException {
                call(TRANSACTION_pauseModuleController, null, false);
            }

            @Override
            public void doModuleControllerInitial() throws RemoteException {
                call(TRANSACTION_doModuleControllerInitial, null, false);
            }
        }
    }
}

/*
 * Carries sound-level and UI-message notifications across a Binder boundary in the usual AIDL
 * shape. A caller wraps an IBinder with Stub.asInterface and gets the local object when it lives
 * in the same process, or a Proxy otherwise. The Proxy writes the interface token and then the
 * arguments into a Parcel and transacts with flags 0, so it waits for the reply and rethrows any
 * exception recorded there. The receiving Stub's onTransact checks the token, reads the arguments
 * in the same order and calls the implementation.
 */
package com.huawei.ziri.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.ziri.params.ParamsToUi;

/**
 * Binder interface (AIDL form) through which the voice-assistant service reports sound levels and UI
 * messages back to the app.
 */
public interface IUIInterfaceAdapterCallback extends IInterface {
    /**
     * The parameter order is also the wire order: the Proxy writes these values in this order, and
     * onTransact must read them back in the same order.
     */
    void onNotifySoundReceived(int previousVolume, int latestVolume, int[] soundarry) throws RemoteException;

    void onNotifyUIMessage(ParamsToUi params) throws RemoteException;

    abstract class Stub extends Binder implements IUIInterfaceAdapterCallback {
        /**
         * Both ends must use this exact token, because enforceInterface throws a SecurityException
         * when the incoming token differs.
         */
        private static final String DESCRIPTOR = "com.huawei.ziri.service.IUIInterfaceAdapterCallback";

        /**
         * Transaction codes count up from FIRST_CALL_TRANSACTION, one per method; renumbering them
         * breaks calls between builds that disagree.
         */
        static final int TRANSACTION_onNotifySoundReceived = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_onNotifyUIMessage = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it later, so in-process callers skip parceling entirely.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUIInterfaceAdapterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process this returns the Stub itself, so calls go straight to the
            // implementation with no Parcel involved.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUIInterfaceAdapterCallback) {
                return (IUIInterfaceAdapterCallback) local;
            }
            // A remote or foreign binder gets a Proxy, which turns each call into a transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Answers the framework's descriptor query with the token.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onNotifySoundReceived:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the reads run in the order the Proxy
                // wrote them; createIntArray gives null when a null array was written.
                onNotifySoundReceived(data.readInt(), data.readInt(), data.createIntArray());
                // Marks success in the reply so the Proxy's readException returns normally.
                reply.writeNoException();
                return true;
            case TRANSACTION_onNotifyUIMessage:
                data.enforceInterface(DESCRIPTOR);
                // A leading int of 0 stands for a null ParamsToUi; any other value means the
                // parcelable's fields follow, matching the Proxy's write below.
                onNotifyUIMessage(data.readInt() != 0 ? (ParamsToUi) ParamsToUi.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            default:
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUIInterfaceAdapterCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onNotifySoundReceived(int previousVolume, int latestVolume, int[] soundarry) throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(previousVolume);
                    data.writeInt(latestVolume);
                    data.writeIntArray(soundarry);
                    mRemote.transact(TRANSACTION_onNotifySoundReceived, data, reply, 0);
                    // Rethrows an exception the remote side recorded in the reply, in place of
                    // writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onNotifyUIMessage(ParamsToUi params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (params != null) {
                        // For a non-null params the Parcel holds 1 followed by its fields; a null
                        // gives a lone 0.
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onNotifyUIMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

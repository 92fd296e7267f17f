/*
 * Carries the model service's three calls across processes. A client wraps the service's binder
 * with Stub.asInterface, getting the local object in the same process or else a Proxy. Each Proxy
 * method writes the interface token and arguments into a Parcel, transacts with a fixed code, and
 * reads back an exception marker and any result. On the service side Stub.onTransact checks the
 * token, dispatches by code to the implementation and writes the reply in the same order.
 */
package com.huawei.ziri.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) of the voice-assistant model service, bound by action
 * com.huawei.ziri.model.MODELSERVICE: hands out the UI adapter and keeps the UI callbacks.
 */
public interface IModelService extends IInterface {
    IUIInterfaceAdapter getUIInterfaceAdapter() throws RemoteException;

    void addUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback callback) throws RemoteException;

    void removeUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IModelService {
        private static final String DESCRIPTOR = "com.huawei.ziri.service.IModelService";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order; proxy and stub must
         * agree on them, so reordering breaks calls between the two sides.
         */
        static final int TRANSACTION_getUIInterfaceAdapter = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_addUIInterfaceAdapterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_removeUIInterfaceAdapterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IModelService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object only when the binder lives in this process, so
            // local callers skip parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IModelService) {
                return (IModelService) local;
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
                // Answers the framework's descriptor query without a token check.
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getUIInterfaceAdapter:
                // Throws SecurityException when the caller's token isn't DESCRIPTOR, rejecting
                // parcels meant for another interface.
                data.enforceInterface(DESCRIPTOR);
                IUIInterfaceAdapter adapter = getUIInterfaceAdapter();
                reply.writeNoException();
                // A null adapter travels as a null binder, which the proxy's asInterface turns
                // back into null.
                reply.writeStrongBinder(adapter != null ? adapter.asBinder() : null);
                return true;
            case TRANSACTION_addUIInterfaceAdapterCallback:
                data.enforceInterface(DESCRIPTOR);
                // The received binder is wrapped as a callback proxy before the implementation
                // sees it; a null binder arrives as null.
                addUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_removeUIInterfaceAdapterCallback:
                data.enforceInterface(DESCRIPTOR);
                removeUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IModelService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IUIInterfaceAdapter getUIInterfaceAdapter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUIInterfaceAdapter, data, reply, 0);
                    // Rethrows here an exception reported by the remote side and otherwise
                    // consumes the no-exception marker, so readStrongBinder then reads the result.
                    reply.readException();
                    return IUIInterfaceAdapter.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Both parcels go back to the pool on every path, including a thrown
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Shared by add and remove, which differ only in transaction code; flags 0 makes the
             * call wait for the reply.
             */
            private void sendCallback(int code, IUIInterfaceAdapterCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback callback) throws RemoteException {
                sendCallback(TRANSACTION_addUIInterfaceAdapterCallback, callback);
            }

            @Override
            public void removeUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback callback) throws RemoteException {
                sendCallback(TRANSACTION_removeUIInterfaceAdapterCallback, callback);
            }
        }
    }
}

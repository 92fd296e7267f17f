/*
 * Defines a one-method Binder contract and both of its ends. Stub is extended by the serving
 * object; it unpacks incoming transactions and calls sendKeyEvent. Proxy is handed to clients in
 * other processes by asInterface; it writes the two ints into a Parcel and sends them across. Both
 * ends must agree on DESCRIPTOR, on the transaction code and on the order keycode then action.
 */
package com.huawei.remote.liveroom;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of LiveRoomService: other apps bound to the service send key events to the
 * connected box through it. Written in the form the aidl tool generates for
 * "interface ILiveRoom { void sendKeyEvent(int keycode, int action); }".
 */
public interface ILiveRoom extends IInterface {

    void sendKeyEvent(int keycode, int action) throws RemoteException;

    public static abstract class Stub extends Binder implements ILiveRoom {
        private static final String DESCRIPTOR = "com.huawei.remote.liveroom.ILiveRoom";
        /**
         * The code of the interface's only method, the first code available to user-defined
         * transactions.
         */
        static final int TRANSACTION_sendKeyEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILiveRoom asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A caller in the same process gets the Stub itself back, so its calls run directly
            // without parcels.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILiveRoom) {
                return (ILiveRoom) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // This answers the system's query for the interface name with DESCRIPTOR.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_sendKeyEvent:
                // This checks the token that Proxy wrote with writeInterfaceToken, and throws
                // SecurityException when it does not match.
                data.enforceInterface(DESCRIPTOR);
                int keycode = data.readInt();
                int action = data.readInt();
                this.sendKeyEvent(keycode, action);
                // This writes the no-exception marker that the caller's readException expects to
                // find.
                reply.writeNoException();
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILiveRoom {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendKeyEvent(int keycode, int action) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keycode);
                    data.writeInt(action);
                    // Flags of 0 make this a two-way call that blocks until the reply arrives.
                    remote.transact(TRANSACTION_sendKeyEvent, data, reply, 0);
                    // An exception written by the serving side is rethrown here in the caller.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

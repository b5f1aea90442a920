/*
 * Binder interface of the hub router with three calls: route, hasService and registerService. Each
 * Proxy method writes the interface token and then its arguments in a fixed order, makes a
 * synchronous transact and reads back any exception before the result. The matching case in
 * onTransact enforces the token, reads in the same order, calls the Stub's method and writes
 * no-exception first. route goes through RouteCall, as in IRemoteRouter.
 */
package com.zaltatro.fanxing.web.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.fanxing.web.ipc.entity.AIDLBinder;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;

/** The main process's router (FAWebService): routes a request there; other processes register their routers with it. */
public interface IWebRouter extends IInterface {

    MultiRouterResponse route(MultiRouterRequest request) throws RemoteException;

    boolean hasService(String serviceName) throws RemoteException;

    void registerService(String serviceName, AIDLBinder binder) throws RemoteException;

    /** The Binder side, written out as the aidl tool would. */
    abstract class Stub extends Binder implements IWebRouter {
        /**
         * Public so RouterDispatcher can compare a binder's reported descriptor with it and choose
         * this proxy over IRemoteRouter's.
         */
        public static final String DESCRIPTOR_NAME = "com.zaltatro.fanxing.web.ipc.IWebRouter";
        static final String DESCRIPTOR = DESCRIPTOR_NAME;
        /**
         * Codes must stay distinct and match between Proxy and onTransact; route keeps the first
         * call code that RouteCall shares with IRemoteRouter.
         */
        static final int TRANSACTION_ROUTE = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_HAS_SERVICE = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_REGISTER_SERVICE = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebRouter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWebRouter ? (IWebRouter) local : new Proxy(binder);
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
                case TRANSACTION_ROUTE:
                    RouteCall.answer(data, reply, DESCRIPTOR, this::route);
                    return true;
                case TRANSACTION_HAS_SERVICE:
                    // A transaction written under another descriptor fails here instead of being
                    // misread.
                    data.enforceInterface(DESCRIPTOR);
                    boolean has = hasService(data.readString());
                    reply.writeNoException();
                    // The boolean crosses as an int, 1 for true, which the Proxy reads back as
                    // non-zero.
                    reply.writeInt(has ? 1 : 0);
                    return true;
                case TRANSACTION_REGISTER_SERVICE:
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    // A leading int flags whether an AIDLBinder follows: 0 means null, any other
                    // value means the binder is read from the parcel.
                    registerService(name, data.readInt() != 0 ? AIDLBinder.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWebRouter {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public MultiRouterResponse route(MultiRouterRequest request) throws RemoteException {
                return RouteCall.call(remote, DESCRIPTOR, TRANSACTION_ROUTE, request);
            }

            @Override
            public boolean hasService(String serviceName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceName);
                    // Flags 0 makes the call synchronous: transact waits until the other side has
                    // filled the reply.
                    remote.transact(TRANSACTION_HAS_SERVICE, data, reply, 0);
                    // Rethrows an exception the other side wrote in place of no-exception, before
                    // the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerService(String serviceName, AIDLBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceName);
                    // The presence flag mirrors the read in onTransact, so a null binder crosses
                    // as 0 alone.
                    if (binder != null) {
                        data.writeInt(1);
                        binder.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_REGISTER_SERVICE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

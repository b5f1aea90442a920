/*
 * Carries one route call across Binder. asInterface hands out the local Stub in its own process or
 * a Proxy elsewhere. The Proxy writes the call through RouteCall.call, and the Stub reads it back
 * in onTransact through RouteCall.answer, which runs its route.
 */
package com.zaltatro.fanxing.web.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;

/** A process's router (FAWebRemoteService): takes the requests other processes send it. */
public interface IRemoteRouter extends IInterface {

    MultiRouterResponse route(MultiRouterRequest request) throws RemoteException;

    /** The Binder side, written out as the aidl tool would. */
    abstract class Stub extends Binder implements IRemoteRouter {
        static final String DESCRIPTOR = "com.zaltatro.fanxing.web.ipc.IRemoteRouter";
        /**
         * Route uses the first call code, the same as IWebRouter's route, so both share RouteCall;
         * the descriptor tells them apart.
         */
        static final int TRANSACTION_ROUTE = FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object, so an
            // in-process caller skips parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteRouter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteRouter ? (IRemoteRouter) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                // Answers the descriptor query that getInterfaceDescriptor on a proxy sends;
                // RouterDispatcher compares that answer to pick a proxy type.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_ROUTE) {
                RouteCall.answer(data, reply, DESCRIPTOR, this::route);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteRouter {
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
        }
    }
}

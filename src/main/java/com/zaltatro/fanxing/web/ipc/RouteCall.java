/*
 * Holds the two halves of the route transaction. call writes the token and a nullable request,
 * transacts synchronously and reads a nullable response; answer reads and writes in that same
 * order, so the two must change together.
 */
package com.zaltatro.fanxing.web.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;

/** The route transaction both routers share: the request goes over, the response comes back. */
final class RouteCall {
    private RouteCall() {
    }

    static MultiRouterResponse call(IBinder remote, String descriptor, int code, MultiRouterRequest request)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            MultiRouterRequest.write(data, request);
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the router side reported; the response read after it may be
            // null.
            reply.readException();
            return MultiRouterResponse.read(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Answers a route transaction on the router's side. */
    static void answer(Parcel data, Parcel reply, String descriptor, Router router) throws RemoteException {
        data.enforceInterface(descriptor);
        MultiRouterResponse response = router.route(MultiRouterRequest.read(data));
        // No-exception must come before the response, because call runs readException before
        // reading it.
        reply.writeNoException();
        MultiRouterResponse.write(reply, response);
    }

    /**
     * Lets either Stub pass its own route as a method reference.
     */
    interface Router {
        MultiRouterResponse route(MultiRouterRequest request) throws RemoteException;
    }
}

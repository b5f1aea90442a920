package com.zaltatro.fanxing.web.ipc.router;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.web.ipc.IRemoteRouter;
import com.zaltatro.fanxing.web.ipc.IWebRouter;
import com.zaltatro.fanxing.web.ipc.client.WebIpcRegistry;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;
import com.zaltatro.fanxing.web.ipc.log.Logger;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes requests between processes. A request meant for this process goes to the handler registered
 * for its service; one meant for another process goes to the router that process registered here.
 */
public class RouterDispatcher {
    private static final Map<String, IBinder> routers = new ConcurrentHashMap<>();

    public static void registerService(String processName, IBinder router) {
        if (processName != null && router != null) {
            routers.put(processName, router);
            Logger.log("router of " + processName + " registered");
        }
    }

    /** A request from another process (or sent from this one): handled here when meant for this process, else handed on. */
    public static MultiRouterResponse dispatchRemote(MultiRouterRequest request) throws RemoteException {
        String target = request.getTarget();
        if (target == null || target.equals(ProcessHelper.getProcessName(AppConfig.getContext()))) {
            return dispatchLocal(request);
        }
        IBinder router = routers.get(target);
        if (router == null || !router.isBinderAlive()) {
            routers.remove(target);
            return MultiRouterResponse.obtain().setMessage("no process " + target).build();
        }
        if (IWebRouter.Stub.DESCRIPTOR_NAME.equals(router.getInterfaceDescriptor())) {
            return IWebRouter.Stub.asInterface(router).route(request);
        }
        return IRemoteRouter.Stub.asInterface(router).route(request);
    }

    /** Runs the request on the handler this process registered for its service. */
    public static MultiRouterResponse dispatchLocal(MultiRouterRequest request) {
        WebIpcRegistry.Handler handler = WebIpcRegistry.getInstance().get(request.getService());
        if (handler == null) {
            return MultiRouterResponse.obtain().setMessage("no service " + request.getService()).build();
        }
        Bundle result = handler.handle(request.getMethod(), request.getParams());
        return MultiRouterResponse.obtain().setData(result).build();
    }
}

/*
 * Bound service whose private static binder lets other processes route requests to
 * RouterDispatcher.dispatchLocal and register named binders with it. Registration stores the
 * binder in RouterDispatcher, and later routed calls are resolved there.
 */
package com.zaltatro.fanxing.web.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.fanxing.web.ipc.IWebRouter;
import com.zaltatro.fanxing.web.ipc.log.Logger;
import com.zaltatro.fanxing.web.ipc.entity.AIDLBinder;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;
import com.zaltatro.fanxing.web.ipc.router.RouterDispatcher;

/**
 * 服务本身
 * <p>
 * 通过onBind()返回该服务的binder, 绑定连接后可做直接的binder调用
 */
public class FAWebService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("FAWebService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("FAWebService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("FAWebService onStartCommand");
        // START_NOT_STICKY: a killed service is not restarted automatically unless start requests
        // are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("FAWebService onBind");
        // Every client gets the same static binder instance.
        return serviceBinder;
    }


    /**
     * 真正的Binder, 用于接收其它进程跨进程调用来的binder请求
     */
    private static final IWebRouter.Stub serviceBinder = new IWebRouter.Stub() {

        @Override
        public MultiRouterResponse route(MultiRouterRequest request) throws RemoteException {
            try {
                return RouterDispatcher.dispatchLocal(request);
            } catch (Exception e) {
                e.printStackTrace();
                return MultiRouterResponse.obtain().setMessage(e.getMessage()).build();
            }
        }

        @Override
        public boolean hasService(final String serviceName) throws RemoteException {
            return false;
        }

        @Override
        public void registerService(String serviceName, AIDLBinder binder) {
            // Unwraps the AIDLBinder to its IBinder before storing it; a null wrapper throws
            // NullPointerException here.
            RouterDispatcher.registerService(serviceName, binder.getBinder());
        }
    };

}

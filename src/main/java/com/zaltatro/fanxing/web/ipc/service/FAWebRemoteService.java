/*
 * Bound service whose single static binder accepts routing requests from other processes and
 * passes each one to RouterDispatcher.dispatchRemote. Every bind first calls prepare on the
 * ServiceController singleton and then hands out that same binder.
 */
package com.zaltatro.fanxing.web.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.fanxing.web.ipc.IRemoteRouter;
import com.zaltatro.fanxing.web.ipc.log.Logger;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;
import com.zaltatro.fanxing.web.ipc.router.RouterDispatcher;
import com.zaltatro.fanxing.web.ipc.router.ServiceController;

/**
 * 全局的远程进程服务, 用于接收来自多个进程的请求, 并交给路由分发
 */
public class FAWebRemoteService extends Service {

    @Override
    public void onCreate() {
        Logger.log("FAWebRemoteService onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.log("FAWebRemoteService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("FAWebRemoteService onStartCommand");
        // START_NOT_STICKY: if the system kills the process, the service is not recreated unless
        // new start requests are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("FAWebRemoteService onBind");
        // Runs on every bind, before any client can call route through the returned binder.
        ServiceController.getInstance().prepare();
        return remoteBinder;
    }


    /**
     * 远程Binder, 用于接收其它进程的请求
     */
    public static final IRemoteRouter.Stub remoteBinder = new IRemoteRouter.Stub() {
        // Shared by all clients because it is static, so route can run concurrently on Binder
        // threads.
        @Override
        public MultiRouterResponse route(MultiRouterRequest request) throws RemoteException {
            try {
                return RouterDispatcher.dispatchRemote(request);
            } catch (Exception e) {
                e.printStackTrace();
                return MultiRouterResponse.obtain().setMessage(e.getMessage()).build();
            }
        }
    };

}

package com.zaltatro.fanxing.web.ipc.router;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.web.ipc.client.WebIpcClient;

/** Makes sure this process's IPC client is up before another process routes a request to it. */
public class ServiceController {
    private static final ServiceController INSTANCE = new ServiceController();

    public static ServiceController getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        WebIpcClient.getInstance().init(AppConfig.getContext());
    }
}

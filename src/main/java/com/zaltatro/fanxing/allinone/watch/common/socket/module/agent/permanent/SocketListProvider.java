/*
 * Supplies socket addresses to the channel by asking SocketScheduler for a list and then appending
 * the fixed addresses given at construction. load rebuilds the address list and resets the
 * inherited index, then calls the callback on both success and failure. isAvailable also reports
 * false once addresses are loaded and the scheduler says they should be refreshed.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressProvider;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.ServerAddress;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.socket.SocketAddressConfig;
import com.zaltatro.fanxing.allinone.common.socket.common.provider.BaseAddressProvider;
import com.zaltatro.fanxing.allinone.watch.common.socket.scheduler.SocketScheduler;

import java.util.ArrayList;
import java.util.List;

public class SocketListProvider extends BaseAddressProvider {
    private List<ServerAddress> extraSockets;
    /**
     * Only the first load passes true to the scheduler; every later load passes false, even when
     * the first one failed.
     */
    private boolean firstConnect = true;

    public SocketListProvider(List<ServerAddress> list) {
        this.extraSockets = list;
        this.addresses = new ArrayList();
        resetIndex();
    }

    @Override
    public boolean isAvailable() {
        // needsRefresh counts only when addresses exist and the index is not -1, so an empty
        // provider never asks the scheduler.
        return super.isAvailable() && !needsRefresh();
    }

    @Override
    public void load(final AddressProvider.Callback callback) {
        boolean isFirst = this.firstConnect;
        this.firstConnect = false;
        SocketScheduler.getInstance().requestAddresses(AppConfig.getContext(), isFirst, new SocketScheduler.Callback() {
            @Override
            public void onSuccess(List<SocketAddressConfig> list) {
                List converted;
                // An empty scheduler result is treated like a failure, leaving only the extra
                // addresses.
                if (list == null || list.size() <= 0) {
                    converted = null;
                }else {
                    converted = new ArrayList();
                    for (SocketAddressConfig config : list) {
                        converted.add(new ServerAddress(config.host, config.port, config.enabled, config.protocol));
                    }
                }
                SocketListProvider.this.updateSockets(converted);
                AddressProvider.Callback loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }

            @Override
            public void onFailure() {
                // A failure still completes the load with only the extra addresses, so the
                // connection goes ahead without scheduled ones.
                SocketListProvider.this.updateSockets(null);
                AddressProvider.Callback loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        });
    }

    // Scheduled addresses first, then the fixed extra ones.
    private void updateSockets(List<ServerAddress> list) {
        // Clearing first keeps the list from growing across loads, and the index reset makes
        // iteration start again at the first address.
        resetSockets();
        if (list != null) {
            this.addresses.addAll(list);
        }
        List<ServerAddress> extras = this.extraSockets;
        if (extras != null && extras.size() > 0) {
            this.addresses.addAll(this.extraSockets);
        }
        for (ServerAddress address : this.addresses) {
            // The extra addresses are the same objects the caller passed in, so they also receive
            // this type value.
            address.setType(5);
        }
    }

    private boolean needsRefresh() {
        return this.index != -1 && !this.addresses.isEmpty() && SocketScheduler.getInstance().shouldRefresh(AppConfig.getContext());
    }

    private void resetSockets() {
        this.addresses.clear();
        resetIndex();
    }
}

/*
 * Shared presenter for message lists. loadData stamps the load time and runs the location steps,
 * which are empty hooks here for subclasses to fill. onViewShown reloads once that data is older
 * than ten minutes. detach cuts the presenter off from its view and drops pending main-thread
 * work, after which view is null.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.presenter;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.watch.livehall.helper.LocationHelperFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.MsgListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

import java.util.List;

public abstract class BaseMsgListPresenter implements MsgListContract.Presenter {
    /**
     * Ten minutes, or 600000 ms. isDataExpired compares strictly, so data exactly 600000 ms old
     * still counts as fresh.
     */
    private static final long EXPIRE_MILLIS = 10 * 60 * 1000L;

    protected MsgListContract.View view;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private boolean detached;
    private boolean locationEnabled;
    private long loadTime;

    public BaseMsgListPresenter(MsgListContract.View view) {
        this.view = view;
    }

    protected abstract void refreshList(List<MsgListItem> msgList);

    @Override
    public void restoreLocation() {
    }

    /** Loads the list: the stored location first, then a fresh fix, after which the list is requested. */
    @Override
    public void loadData() {
        loadTime = System.currentTimeMillis();
        restoreLocation();
        requestLocation(true);
    }

    public void requestLocation(boolean refreshOnFail) {
    }

    public boolean isLocationMissing() {
        return true;
    }

    public boolean isDetached() {
        return detached;
    }

    @Override
    public void detach() {
        detached = true;
        view = null;
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void onViewShown() {
        // A loadTime of 0 means nothing has loaded yet, so showing the view never starts the first
        // load. Data loaded 11 minutes ago gives 660000 > 600000 and triggers a reload.
        if (loadTime != 0 && isDataExpired()) {
            loadData();
        }
    }

    public boolean isDataExpired() {
        return System.currentTimeMillis() - loadTime > EXPIRE_MILLIS;
    }

    public void showCachedData() {
        if (view != null) {
            // -1 is out of range in BaseMsgListDelegate, so the whole list is refreshed.
            view.notifyItemChanged(-1);
        }
    }

    public boolean hasLocationPermission() {
        return LocationHelperFactory.getLocationHelper().hasPermission();
    }

    public void setLocationEnabled(boolean enabled) {
        boolean changed = locationEnabled != enabled;
        locationEnabled = enabled;
        // Only a change from false to true requests location; setting true again does nothing.
        if (enabled && changed) {
            requestLocation(isLocationMissing());
        }
    }

    public void stopLocation() {
        LocationHelperFactory.getLocationHelper().stopLocation();
    }
}

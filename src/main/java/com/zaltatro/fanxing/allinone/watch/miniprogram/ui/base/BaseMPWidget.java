package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FloatViewAnchor;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MPUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A room part that floats the room's running mini programs in the room's corner: the running apps
 * by id in the order they came, the one shown, and whether the box is enlarged.
 */
public abstract class BaseMPWidget extends BaseDelegate implements MPRunningWidget {
    protected final LiveMediaController roomContext;
    protected final MPWidgetCallback widgetCallback;
    protected FloatViewAnchor floatContainer;
    protected final boolean isHost;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Map<String, MPRunningEntity> runningEntities = new LinkedHashMap<>();
    protected MPRunningEntity currentEntity;
    protected boolean expanded;

    public BaseMPWidget(Activity activity, LiveMediaController roomContext, MPWidgetCallback callback, FloatViewAnchor anchor,
            boolean isHost) {
        super(activity, roomContext);
        this.roomContext = roomContext;
        this.widgetCallback = callback;
        this.floatContainer = anchor;
        this.isHost = isHost;
    }

    /** The box came into view with these apps, showing currentId. */
    protected void onWidgetShown(Set<String> ids, String currentId) {
        Statistics.onEvent(getContext(), "fx_miniprogram_floatingbox_show", MPUtils.joinIds(MPUtils.toIdList(ids)), currentId);
    }

    /** The user closed the box: every running app is closed. */
    protected void closeWidget() {
        List<MPRunningEntity> closed = new ArrayList<>(runningEntities.values());
        dismiss();
        if (widgetCallback != null) {
            for (MPRunningEntity entity : closed) {
                widgetCallback.onMiniAppClosed(entity);
            }
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        floatContainer = null;
        super.onDestroy();
    }
}

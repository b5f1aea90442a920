/*
 * Sends like requests for short videos and opens dynamics in the detail screen. like posts the
 * request and reports the outcome on the event bus as a DynamicsUpdateEvent with target type 3. On
 * failure it also shows a toast unless isHostInvalid reports true. praiseVideo forwards to like,
 * while praiseDynamic and unpraiseDynamic both forward to openDynamic, which starts
 * DynamicDetailActivity. The host flag is set only through the Activity constructor and makes each
 * dynamic opened here be passed on as the user's own.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsUpdateEvent;
import com.zaltatro.fanxing.modul.dynamics.ui.BaseDynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;

import org.json.JSONObject;

import java.util.List;

/** Likes of short videos (the row shows the new state; a failed like turns it back) and the opening of a dynamic. */
public class PraiseDelegate extends BaseDynamicsDelegate {
    private final boolean host;

    public PraiseDelegate(BaseDynamicsFragment fragment) {
        super(fragment);
        this.host = false;
    }

    public PraiseDelegate(Activity activity, boolean host) {
        super(activity);
        this.host = host;
    }

    /** isLike: the state asked for (1 like, 0 take back). */
    public void like(final String videoId, final int isLike, int sourceType) {
        // An empty or null id sends nothing and posts no event.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        HttpRequestBuilder.create().setUrl("https://api1.service.example/fxservice/offline_content/video/like").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("videoId", videoId)
                .param("type", isLike)
                .param("sourceType", sourceType)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // A reply without likeCnt gives -1, so no update is posted. A count of 0
                        // or more, such as 12, is posted as a count-only update with syncCount
                        // true.
                        int count = json.optInt("likeCnt", -1);
                        if (count >= 0) {
                            EventBusHolder.getDefault().post(new DynamicsUpdateEvent(videoId, 3, isLike, count, true));
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // The failure update goes out even when the host is gone, with count 0 and
                        // syncCount false; only the toast depends on the host, and it falls back
                        // to a fixed text when errorMsg is empty.
                        EventBusHolder.getDefault().post(new DynamicsUpdateEvent(videoId, 3, isLike, 0, false));
                        if (!isHostInvalid()) {
                            FxToast.show(getContext(), TextUtils.isEmpty(errorMsg) ? "点赞失败" : errorMsg);
                        }
                    }
                });
    }

    public void praiseVideo(String videoId, int isLike, int sourceType) {
        like(videoId, isLike, sourceType);
    }

    /** Opens a dynamic of the list (its short video, its photos, its text). */
    public void openDynamic(DynamicsDetailEntity.DynamicsItem item, boolean isSelf, DynamicsDetailEntity.StarInfo starInfo,
            DynamicsDetailEntity detail, int sourceType) {
        // A null item or an invalid host opens nothing.
        if (item == null || isHostInvalid()) {
            return;
        }
        // The starInfo argument wins over the item's own; the trailing values start the screen
        // with the guard and pending flags false and share source 0.
        DynamicDetailActivity.start(getActivity(), sourceType, item, starInfo != null ? starInfo : item.starInfo, isSelf || host,
                false, false, 0);
    }

    public void praiseDynamic(DynamicsDetailEntity.DynamicsItem item, boolean isSelf, DynamicsDetailEntity.StarInfo info,
            List<DynamicsDetailEntity.DynamicsItem> items, int sourceType) {
        openDynamic(item, isSelf, info, null, sourceType);
    }

    public void unpraiseDynamic(DynamicsDetailEntity.DynamicsItem item, boolean isSelf, DynamicsDetailEntity.StarInfo info,
            List<DynamicsDetailEntity.DynamicsItem> items, int position) {
        // Opens with source type 0 instead of a caller's source type.
        openDynamic(item, isSelf, info, null, 0);
    }
}

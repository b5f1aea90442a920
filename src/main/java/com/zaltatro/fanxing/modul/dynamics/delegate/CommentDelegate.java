/*
 * Sends like and unlike requests for MVs on behalf of the signed-in account, and opens a user's
 * page or a dynamic's detail page from the feed. Each method first checks its input (an empty id,
 * a null item or an index outside the list) and does nothing when the check fails. The only
 * failure the user sees is a failed like, shown as a toast.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.ui.BaseDynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;

import org.json.JSONObject;

import java.util.List;

/** Comments and likers of a dynamic, and likes of MVs in the feed. */
public class CommentDelegate extends BaseDynamicsDelegate {

    public CommentDelegate(BaseDynamicsFragment fragment) {
        super(fragment);
    }

    public void likeMv(String mvId, int isLike, int sourceType) {
        // A null or empty id sends no request.
        if (TextUtils.isEmpty(mvId)) {
            return;
        }
        // The isLike value goes out unchanged as the type parameter, so the caller decides whether
        // this is a like or an unlike.
        HttpRequestBuilder.create().setUrl("https://api1.service.example/fxservice/offline_content/mv/like").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("mvId", mvId)
                .param("type", isLike)
                .param("sourceType", sourceType)
                .execute(new ApiJsonCallback() {
                    // Nothing is done on success: any change the row shows is left to the caller.
                    @Override
                    public void onSuccess(JSONObject json) {
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // No toast once the host is gone. Otherwise the server's message is shown,
                        // or a fixed text when that message is empty.
                        if (!isHostInvalid()) {
                            FxToast.show(getContext(), TextUtils.isEmpty(errorMsg) ? "点赞失败" : errorMsg);
                        }
                    }
                });
    }

    /** A liker's avatar was tapped: that user's page. */
    public void showUserList(List<Long> userIds, int position, long starUserId) {
        // Bounds check: with 3 ids, positions 0 to 2 open a page, and position 3 or -1 does
        // nothing.
        if (userIds != null && position >= 0 && position < userIds.size()) {
            AppConfig.openUserInfo(getContext(), userIds.get(position), 2, false);
        }
    }

    /** The dynamic's page, at its comments. */
    public void openComment(DynamicsDetailEntity.DynamicsItem item, int position) {
        // Nothing opens once the host is invalid, so no activity starts from a page that is
        // finishing.
        if (item != null && !isHostInvalid()) {
            DynamicDetailActivity.start(getActivity(), 0, item, item.starInfo, false, false, false, 4);
        }
    }
}

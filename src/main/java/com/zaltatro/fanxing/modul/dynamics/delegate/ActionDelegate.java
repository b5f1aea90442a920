/*
 * Each action either calls the dynamics API and posts an event-bus update, or turns a menu choice
 * into a message for the host through sendMessage. Network callbacks check isHostInvalid before
 * any toast or view, since replies can arrive after the fragment or Activity has gone. Like
 * results travel as DynamicsUpdateEvent and deletions as DynamicRemoveEvent, so lists update by
 * listening to the bus rather than through return values.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicRemoveEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsUpdateEvent;
import com.zaltatro.fanxing.modul.dynamics.ui.BaseDynamicsFragment;

import org.json.JSONObject;

/**
 * What a user does to a dynamic: like it (the row already shows the new state; a failed like turns
 * it back), the "..." menu (pin and delete one's own, hide or report another's), follow its star,
 * look at its photos.
 */
public class ActionDelegate extends BaseDynamicsDelegate {
    private final int type;

    /**
     * The host, a fragment or an Activity, goes to the base delegate; type is kept as given.
     */
    public ActionDelegate(BaseDynamicsFragment fragment, int type) {
        super(fragment);
        this.type = type;
    }

    public ActionDelegate(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    /** isLike: the state asked for (1 like, 0 take back). */
    public void like(long starKugouId, final String dynamicId, final int isLike, int sourceType) {
        // An empty id sends nothing and posts no event, so the row keeps whatever state it already
        // shows.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        HttpRequestBuilder.create().setUrl("https://api1.service.example/platform_business_service/star_dynamic/v3/like").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("starKugouId", starKugouId)
                .param("dynamicId", dynamicId)
                .param("type", isLike)
                .param("sourceType", sourceType)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // -1 marks a reply without likeCnt; then nothing is posted and the row
                        // keeps its shown state. E.g. likeCnt 12 posts an update with count 12 and
                        // success true.
                        int count = json.optInt("likeCnt", -1);
                        if (count >= 0) {
                            EventBusHolder.getDefault().post(new DynamicsUpdateEvent(dynamicId, 1, isLike, count, true));
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // Posted even when the host is gone, with count 0 and success false, so
                        // listening lists can turn the row back; only the toast needs a live host.
                        EventBusHolder.getDefault().post(new DynamicsUpdateEvent(dynamicId, 1, isLike, 0, false));
                        if (!isHostInvalid()) {
                            // An empty errorMsg falls back to a fixed failure text.
                            FxToast.show(getContext(), TextUtils.isEmpty(errorMsg) ? "点赞失败" : errorMsg);
                        }
                    }
                });
    }

    /**
     * Same as like: isLike is passed through as the wanted state, not flipped here.
     */
    public void toggleLike(long starKugouId, String dynamicId, int isLike, int sourceType) {
        like(starKugouId, dynamicId, isLike, sourceType);
    }

    /** The "..." menu of a dynamic; position is the row's. */
    public void showMoreMenu(DynamicsDetailEntity.StarInfo info, final DynamicsDetailEntity.DynamicsItem item, final int position,
            View anchor) {
        if (item == null || isHostInvalid()) {
            return;
        }
        // The owner menu needs a login and a star id equal to the current user's; a null info or a
        // logged-out user gets the other menu.
        final boolean self = info != null && CommonDeviceInfo.isLogin() && info.kugouId == CommonDeviceInfo.getKugouId();
        // Owner rows get the pin toggle, whose label follows isTop, then delete; other rows get
        // hide and report. The index which picks the message below.
        String[] options = self ? new String[]{item.isTop == 1 ? "取消置顶" : "置顶", "删除"} : new String[]{"不感兴趣", "举报"};
        new AlertDialog.Builder(getActivity()).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (self) {
                    // Owner: which 0 sends what 10 with arg1 as the pin state asked for (isTop 1
                    // gives 0, otherwise 1), which 1 sends what 18 with that same arg1. E.g. a
                    // pinned item, first choice: what 10, arg1 0.
                    sendMessage(obtainMessage(which == 0 ? 10 : 18, item, item.isTop == 1 ? 0 : 1));
                } else {
                    // Others: which 0 sends 24 and which 1 sends 26, both with the row position in
                    // arg1 so the host can find the row.
                    sendMessage(obtainMessage(which == 0 ? 24 : 26, item, position));
                }
            }
        }).show();
    }

    /**
     * Adds arg1 to the message that the inherited obtain builds from what and obj.
     */
    private static android.os.Message obtainMessage(int what, Object obj, int arg1) {
        android.os.Message message = obtain(what, obj);
        message.arg1 = arg1;
        return message;
    }

    /** action 1 follows the star, anything else opens the star's page. */
    public void handleUserAction(DynamicsDetailEntity.DynamicsItem item, long kugouId, int action) {
        // Any action other than 1, including 0 or a negative value, opens the profile.
        if (action == 1) {
            FollowHelper.follow(getContext(), kugouId, false);
        } else {
            AppConfig.openUserInfo(getContext(), kugouId, 2, false);
        }
    }

    /** Deletes one's own dynamic; every list drops it. */
    public void removeDynamic(final DynamicsDetailEntity.DynamicsItem item) {
        // A null item sends nothing.
        if (item == null) {
            return;
        }
        HttpRequestBuilder.create().setUrl("https://api1.service.example/platform_business_service/star_dynamic/v3/delete").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("dynamicId", item.id)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // Posted before the host check, so lists elsewhere drop the item even if
                        // this screen has closed.
                        EventBusHolder.getDefault().post(new DynamicRemoveEvent(item.id));
                        if (!isHostInvalid()) {
                            FxToast.show(getContext(), "删除成功");
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // On failure nothing is posted, so the item stays in every list; only a
                        // live host gets the toast.
                        if (!isHostInvalid()) {
                            FxToast.show(getContext(), TextUtils.isEmpty(errorMsg) ? "删除失败" : errorMsg);
                        }
                    }
                });
    }

    /** The tapped photo over the whole screen; a tap closes it. */
    public void showPhotos(DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity.DynamicsItem item, int position, View photoView) {
        // Rejects a missing photo list, a position outside it (e.g. 3 photos and position 3) and a
        // dead host; each case shows nothing.
        if (item == null || item.imgs == null || position < 0 || position >= item.imgs.size() || isHostInvalid()) {
            return;
        }
        // Full-screen dialog holding a single ImageView; the image fills the window and a tap
        // anywhere on it closes the dialog.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Black window background, so the space FIT_CENTER leaves around the photo is black.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Loads only the tapped photo's url; the other photos are not shown.
        FaImageLoader.withContext(getActivity()).load(item.imgs.get(position).url).into(image);
        dialog.show();
    }
}

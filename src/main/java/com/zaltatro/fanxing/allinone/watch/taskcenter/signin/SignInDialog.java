/*
 * Shows the daily sign-in popup and claims its reward. refreshSignIn and signIn both fetch the
 * sign-in group through TaskCenterApi. The first passes an unsigned task on through sendMessage
 * and may show the popup automatically once per buildSpKey key; the second shows it on demand.
 * showDialog creates the dialog lazily, and bindEntity fills the title, button and up to seven day
 * items. The confirm button either claims the reward through TaskRewardApi and then rebinds the
 * same dialog in its signed state, or, once signed, closes the popup and posts a red packet event.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.signin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseDialog;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.SpanBuilder;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RedPacketEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter.TaskCenterConstant;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter.api.TaskCenterApi;
import com.zaltatro.fanxing.allinone.watch.taskcenter.api.TaskRewardApi;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.SignInGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.util.TaskSignUtil;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.statistics.TaskStatistics;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.widget.SignInItemView;
import com.zaltatro.fanxing.enterproxy.Source;

import java.util.List;

/**
 * 签到弹窗
 */
public class SignInDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleText;
    private TextView bottomText;
    private TextView confirmButton;
    /**
     * Set from the fetched task in refreshSignIn and signIn, and set to true after a successful
     * reward. bindEntity and onClick read it.
     */
    private boolean signed;//当前是否已签到
    /**
     * Last group returned by either fetch. onClick claims against it, and reportEvent reads its
     * current sign entry.
     */
    private SignInGroupEntity signInGroup;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * Read by reportEvent, so each reported event records whether the popup opened automatically.
     */
    private boolean autoShow;//是否自动弹出
    /**
     * Blocks a second signIn or receiveReward call while a request from either one is in flight;
     * their callbacks clear it.
     */
    private boolean requesting;

    public SignInDialog(Activity context, Handler.Callback callback) {
        super(context, callback);
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fa_sign_in_dialog, null);
        titleText = view.findViewById(R.id.sign_in_title);
        bottomText = view.findViewById(R.id.sign_in_bottom_text);
        confirmButton = view.findViewById(R.id.sign_in_confirm);
        // A named drawable from ImageResourceLoader takes precedence; the packaged resource is
        // used when the loader returns null.
        Drawable drawable = ImageResourceLoader.getInstance(getContext()).getDrawable("fa_sign_in_confirm_bg");
        if (drawable == null) {
            drawable = getContext().getResources().getDrawable(R.drawable.fa_sign_in_confirm_bg);
        }
        confirmButton.setBackgroundDrawable(drawable);
        confirmButton.setOnClickListener(this);
        view.findViewById(R.id.sign_in_close).setOnClickListener(this);
        topLayout = view.findViewById(R.id.sign_in_top_layout);
        bottomLayout = view.findViewById(R.id.sign_in_bottom_layout);
        return view;
    }

    /**
     * 刷新签到数据
     */
    public void refreshSignIn(final boolean auto) {
        // When logged out, nothing is fetched and no popup appears. Failures below are ignored
        // silently.
        if (!ServiceFacade.isLoggedIn()) {
            return;
        }
        TaskCenterApi.requestSignInGroup(new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity d) {
                handleGroup((SignInGroupEntity) d);
            }

            public void handleGroup(SignInGroupEntity d) {
                // Stops before the group is stored once the activity is finishing.
                if (isActivityFinishing()) return;
                signInGroup = d;

                if (signInGroup == null) {
                    return;
                }
                TaskCenterTaskEntity taskCenterTaskEntity = d.task;
                if (taskCenterTaskEntity == null) {
                    return;
                }
                // A signed task ends here, with no message and no popup.
                signed = TaskSignUtil.isSigned(taskCenterTaskEntity);
                if (signed) {
                    return;
                }
                if (isSignListEmpty(d)) return;

                // Reached only for an unsigned task with a non-empty sign list; the task goes to
                // the callback whether or not the popup then shows.
                SignInDialog.this.sendMessage(BaseActivityTracker.obtainMessage(2, taskCenterTaskEntity));
                //自动弹出
                if (d.auto && auto && !PreferenceUtil.getBoolean(buildSpKey("SP_KEY_SIGN_IN_DIALOG_SHOWN"), false)) {
                    // Showing needs the server auto flag, the caller's auto flag and no stored
                    // flag under today's key. Storing the flag right after showing limits the
                    // automatic popup to once per user per date.
                    showDialog(d, true);
                    PreferenceUtil.putBoolean(buildSpKey("SP_KEY_SIGN_IN_DIALOG_SHOWN"), true);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {

            }

            @Override
            public void onNetworkError() {

            }
        });

    }

    public void signIn() {
        // When logged out, the login screen opens instead of a fetch.
        if (!ServiceFacade.isLoggedIn()) {
            AppConfig.startLogin(getContext());
            return;
        }

        if (requesting) {
            return;
        }

        requesting = true;

        TaskCenterApi.requestSignInGroup(new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity d) {
                handleGroup((SignInGroupEntity) d);
            }

            public void handleGroup(SignInGroupEntity d) {
                // Cleared before the finishing check, so it is reset even when the activity is
                // closing.
                requesting = false;
                signInGroup = d;

                if (isActivityFinishing()) {
                    return;
                }
                //签到列表为空时提示并刷新任务
                if (d == null || isSignListEmpty(d)) {
                    // A null group takes this path too.
                    FxToast.show(getContext(), "签到任务已更新,可到任务中心查看");
                    EventBusHolder.getDefault().post(new TaskRefreshEvent(2));
                } else {
                    // signed is recomputed from the fetched task, so the texts follow the
                    // current state.
                    signed = TaskSignUtil.isSigned(d.task);
                    showDialog(d, false);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                requesting = false;
                // Shows the server message, or a generic server-error text when that message is
                // empty.
                if (!TextUtils.isEmpty(errorMsg)) {
                    FxToast.show(getContext(), errorMsg);
                } else {
                    FxToast.show(getContext(), "服务器异常");
                }
            }

            @Override
            public void onNetworkError() {
                requesting = false;
                FxToast.show(getContext(), R.string.network_error);
            }
        });
    }

    private boolean isSignListEmpty(SignInGroupEntity d) {

        // A missing task counts as an empty list.
        TaskCenterTaskEntity task = d.task;
        if (task == null) {
            return true;
        }
        List<TaskCenterSignEntity> signList = task.getSignList();
        return signList == null || signList.isEmpty();
    }

    private void showDialog(SignInGroupEntity d, boolean autoShow) {
        if (d == null) {
            return;
        }
        // The dialog is built on first show and reused; bindEntity then rewrites its texts and
        // items each time.
        if (dialog == null) {
            int width = -2;
            createDialog(width, width, Gravity.CENTER, true, false);
        }
        // Must be set before reportEvent, which sends it with the show event.
        this.autoShow = autoShow;
        bindEntity(d);
        // reportEvent reads the signInGroup field, which both fetch callbacks set before reaching
        // here.
        reportEvent("fx_cash_taskcenter_clockin_pocket_popup_show");
        dialog.show();
    }

    private void bindEntity(SignInGroupEntity d) {
        if (d == null) {
            return;
        }

        // Nothing is bound until createContentView has produced the views.
        if (contentView == null || isActivityFinishing()) {
            return;
        }

        TaskCenterTaskEntity task = d.task;
        if (task == null) {
            return;
        }
        List<TaskCenterSignEntity> signList = task.getSignList();
        if (signList == null || signList.isEmpty()) {
            return;
        }

        // Server texts win; the built-in defaults are used when the matching text is empty.
        setTextOrDefault(confirmButton, signed ? d.doneButtonText : d.buttonText, signed ? "看直播，赚更多现金" : "立即签到");
        int index = TaskSignUtil.getSignIndex(task);
        // When signed with no server doneTopText and a valid index, the title is built locally.
        // Example: index 2 with reward 0.5 reads 已连续签到3天，获得0.5元现金, with the day count and amount
        // in the highlight color.
        if (signed && TextUtils.isEmpty(d.doneTopText) && index >= 0) {
            String reward = task.getSignList().get(index).getReward();
            SpannableStringBuilder ssb = SpanBuilder.with("已连续签到")
                    .append(String.valueOf(index + 1)).setForegroundColor(getContext().getResources().getColor(R.color.sign_in_highlight))
                    .append("天，获得").append(reward + "元现金").setForegroundColor(getContext().getResources().getColor(R.color.sign_in_highlight)).create();
            titleText.setText(ssb);
            if (signed) {
                // A refresh is posted each time this locally built signed title is shown.
                EventBusHolder.getDefault().post(new TaskRefreshEvent(2));
            }
        } else {
            setTextOrDefault(titleText, signed ? d.doneTopText : d.topText, "签到可领现金，现金可直接提现");
        }
        // The bottom line appears only in the signed state and only with server text.
        if (signed && !TextUtils.isEmpty(d.doneBottomText)) {
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText(d.doneBottomText);
        } else {
            bottomText.setVisibility(View.GONE);
        }

        // Cleared first, so rebinding after a reward does not duplicate the items.
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        // Items 0 to 3 fill the top row and items 4 to 6 the bottom row; entries past the seventh
        // are not shown. Example: 5 entries give 4 on top and 1 below, while 3 entries give only a
        // top row.
        for (int i = 0, max = Math.min(signList.size(), 4); i < max; i++) {
            addSignItem(signList.get(i), topLayout);
        }
        if (signList.size() <= 4) {
            return;
        }
        for (int i = 4, max = Math.min(signList.size(), 7); i < max; i++) {
            addSignItem(signList.get(i), bottomLayout);
        }
    }

    /**
     * A null or empty text falls back to the default.
     */
    private void setTextOrDefault(TextView view, CharSequence text, CharSequence defaultText) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText(defaultText);
        } else {
            view.setText(text);
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getPriority() {
        return 100;
    }

    public void addSignItem(TaskCenterSignEntity sign, LinearLayout layout) {
        if (sign == null) {
            return;
        }
        SignInItemView itemView = new SignInItemView(getContext());
        itemView.setData(sign);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3dp on each side, so adjacent items sit 6dp apart.
        lps.leftMargin = lps.rightMargin = DensityUtils.dip2px(getContext(), 3.0F);
        layout.addView(itemView, lps);
    }

    /**
     * Reports only when the group has a task, a non-empty list, a valid sign index and a non-null
     * entry at that index; the day number sent is index + 1.
     */
    private void reportEvent(String event) {
        if (signInGroup == null) {
            return;
        }
        TaskCenterTaskEntity task = signInGroup.task;
        if (task == null) {
            return;
        }
        List<TaskCenterSignEntity> signList = task.getSignList();
        if (signList == null || signList.isEmpty()) {
            return;
        }
        int index = TaskSignUtil.getSignIndex(task);
        if (index < 0) {
            return;
        }
        TaskCenterSignEntity signEntity = task.getSignList().get(index);
        if (signEntity == null) {
            return;
        }
        TaskStatistics.reportRedPacket(event, autoShow, task.getTaskId(), signEntity.getReward(), signEntity.getRewardType(), index + 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_in_close) {
            dismissDialog();
        } else if (id == R.id.sign_in_confirm) {
            // When signed, the button closes the popup and posts a red packet event with the
            // sign-in source; when unsigned, it claims the reward.
            if (signed) {
                dismissDialog();
                EventBusHolder.getDefault().post(new RedPacketEvent(0, Source.SIGN_IN_RED_PACKET));
                reportEvent("fx_cash_taskcenter_clockin_pocket_popup_click_enter");
            } else {
                reportEvent("fx_cash_taskcenter_clockin_pocket_popup_click");
                receiveReward(signInGroup);
            }
        }
    }

    private void receiveReward(final SignInGroupEntity d) {
        if (d == null) {
            return;
        }
        final TaskCenterTaskEntity task = d.task;
        if (task == null) {
            return;
        }
        // If already signed, the claim is skipped and the dialog closes.
        if (signed) {
            dismissDialog();
            return;
        }
        if (requesting) {
            return;
        }
        TaskCenterGetRewardBO bo = new TaskCenterGetRewardBO();
        // The request carries the task id with entrance type 1 and the sign flag set; requesting
        // is raised only after all the early returns.
        bo.setEntranceType(1).setTaskId(task.getTaskId()).setSign(true);
        requesting = true;
        new TaskRewardApi().request(bo, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleReward((TaskGetRewardResultEntity) entity);
            }

            public void handleReward(TaskGetRewardResultEntity result) {
                if (isActivityFinishing()) return;
                requesting = false;
                // On success the local entry is marked SIGNED instead of being refetched, and
                // rebinding the same group switches the dialog to its signed texts and items.
                signed = true;
                TaskSignUtil.getSignEntity(task).setStatus(TaskCenterConstant.SignStatus.SIGNED);
                EventBusHolder.getDefault().post(new TaskRefreshEvent(2));
                bindEntity(d);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                requesting = false;
                // Unlike signIn, an empty message shows no toast here.
                if (!TextUtils.isEmpty(errorMsg)) {
                    FxToast.show(getContext(), errorMsg);
                }
            }

            @Override
            public void onNetworkError() {
                requesting = false;
                FxToast.show(getContext(), R.string.network_error);
            }
        });
    }

    private static String buildSpKey(String tag) {
        if (ServiceFacade.isLoggedIn()) {
            // The key is the tag plus the user id plus today's formatted date, so a new date
            // yields a fresh key. Logged out, it is the bare tag.
            return tag + ServiceFacade.getUserId() + TimeUtils.formatDate(System.currentTimeMillis());
        } else {
            return tag;
        }
    }

    /**
     * Any non-null TaskEvent closes the popup if it is showing.
     */
    public void onEventMainThread(TaskEvent event) {
        if (isActivityFinishing()) {
            return;
        }
        if (event != null && isShowing()) {
            dismissDialog();
        }
    }
}

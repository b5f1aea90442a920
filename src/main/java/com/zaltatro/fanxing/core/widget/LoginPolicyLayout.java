/*
 * Builds in code a policy checkbox, a note line and an initially hidden tip line, and gates
 * sign-in actions on agreement. checkAgreement lets the caller proceed when the box is ticked or
 * hidden. Otherwise it stores the action and asks in a dialog; on consent it ticks the box, posts
 * the agreement event and runs the stored action once. Clicking the box or agreeing in the dialog
 * posts an event, while setPolicyChecked does not.
 */
package com.zaltatro.fanxing.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.user.event.KugouBoundEvent;

import de.greenrobot.event.EventBus;

public class LoginPolicyLayout extends LinearLayout {
    private final CheckBox checkBox;
    private final TextView tipView;
    private final TextView agreementView;
    /**
     * The action waiting for consent; it holds at most one, and a later unticked checkAgreement
     * overwrites it.
     */
    private Runnable pendingAction;

    public LoginPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        checkBox = new CheckBox(context);
        checkBox.setText("我已阅读并同意《用户服务协议》和《隐私政策》");
        // The box toggles before the click listener runs, so the posted event carries the new
        // state.
        checkBox.setOnClickListener(v -> postAgreement());
        addView(checkBox);
        agreementView = new TextView(context);
        agreementView.setText("未注册的手机号验证后将自动创建账号");
        addView(agreementView);
        tipView = new TextView(context);
        tipView.setText("请先阅读并勾选协议");
        tipView.setVisibility(GONE);
        addView(tipView);
    }

    public void setPolicyChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setTipVisibility(int visibility) {
        tipView.setVisibility(visibility);
    }

    public void setAgreementVisibility(int visibility) {
        agreementView.setVisibility(visibility);
    }

    public void setPolicyVisibility(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void refresh() {
        // Keeps the tip's current visibility only while the box is visible and unticked; any other
        // state hides it. This method never shows a hidden tip.
        tipView.setVisibility(checkBox.getVisibility() == View.VISIBLE && !checkBox.isChecked() ? tipView.getVisibility() : GONE);
    }

    public boolean checkAgreement(Activity activity, Runnable whenAccept) {
        // A ticked or hidden checkbox counts as agreed, so the caller proceeds at once and
        // whenAccept is neither stored nor run here.
        if (checkBox.isChecked() || checkBox.getVisibility() != View.VISIBLE) {
            return true;
        }
        // The method then returns false so the caller stops; whenAccept runs later only if the
        // user agrees in the dialog.
        pendingAction = whenAccept;
        new AlertDialog.Builder(activity)
                .setMessage(checkBox.getText())
                .setPositiveButton("同意", (dialog, which) -> {
                    // The box is ticked before posting so the event reports true, and the stored
                    // action runs last.
                    checkBox.setChecked(true);
                    postAgreement();
                    dispatchAction();
                })
                .setNegativeButton("不同意", (dialog, which) -> pendingAction = null)
                .show();
        return false;
    }

    public boolean checkPolicy(Activity activity, Runnable whenAccept) {
        return checkAgreement(activity, whenAccept);
    }

    public boolean checkAndRun(Activity activity, Runnable whenAccept) {
        return checkAgreement(activity, whenAccept);
    }

    /** The sign-in screens hear whether the user agreed (KugouBoundEvent: bound and agreed). */
    private void postAgreement() {
        // Both event fields take the same checked value.
        EventBus.getDefault().post(new KugouBoundEvent(checkBox.isChecked(), checkBox.isChecked()));
    }

    public void dispatchAction() {
        // The field is cleared before running, so a second dispatch runs nothing. An action that
        // calls checkAgreement again can also store a new action without having it wiped.
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }
}

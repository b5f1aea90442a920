/*
 * Asks the logged-in user to pick male or female and saves the choice on the server. On view
 * creation it removes itself when the stored gender is already male or female or nobody is logged
 * in, then starts a spinner and asks UserGenderManager for the gender. onEventMainThread handles
 * GenderChangedEvent: no gender reveals the picker, and a set gender removes the fragment. Tapping
 * an icon highlights it and enables confirm. Confirm shows a non-cancelable dialog and submits
 * through GenderApi; on success the gender is stored in CommonDeviceInfo, the fragment is removed
 * and a GenderChangedEvent is posted.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.user.event.GenderChangedEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiDataCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.ui.chat.setting.GenderApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选择性别
 */
@PageInfoAnnotation(id = 467635489)
public class DatingGenderSelectFragment extends FocusAwareFragment implements View.OnClickListener {
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private ImageView maleSelectedIcon;
    private ImageView femaleSelectedIcon;
    private TextView maleLabel;
    private TextView femaleLabel;
    /**
     * Holds a GENDER value. It stays none until an icon is tapped, and a server value can replace
     * it on one specific failure code.
     */
    @GENDER
    private int selectedGender = GENDER.none;
    private Button confirmButton;
    private Dialog submitDialog;
    private View loadingContainer;
    private FACommonLoadingView progressView;
    private ConstraintLayout genderContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fa_dating_gender_selected_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        int gender = CommonDeviceInfo.getGender();
        // A stored male or female, or no logged-in user, means there is nothing to ask.
        if (gender == GENDER.male || gender == GENDER.female
                || !CommonDeviceInfo.isLoggedIn()) {
            dismissFragment();
        }
        showLoading();
    }

    private void bindViews(View rootView) {
        loadingContainer = rootView.findViewById(R.id.fa_gender_loading);
        progressView = rootView.findViewById(R.id.fa_loading_progress_bar);
        genderContainer = rootView.findViewById(R.id.fa_gender_container);
        maleIcon = rootView.findViewById(R.id.fa_dating_gender_male_iv);
        maleSelectedIcon = rootView.findViewById(R.id.fa_dating_gender_male_select_iv);
        maleLabel = rootView.findViewById(R.id.fa_fa_dating_gender_male_tv);
        femaleIcon = rootView.findViewById(R.id.fa_dating_gender_female_iv);
        femaleSelectedIcon = rootView.findViewById(R.id.fa_dating_gender_female_select_iv);
        femaleLabel = rootView.findViewById(R.id.fa_fa_dating_gender_female_tv);
        confirmButton = rootView.findViewById(R.id.fa_dating_gender_confirm);
        maleIcon.setOnClickListener(this);
        femaleIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fa_dating_gender_male_iv) {
            selectGender(GENDER.male);
            // Confirm is enabled here once an icon has been tapped.
            confirmButton.setEnabled(true);
        } else if (id == R.id.fa_dating_gender_female_iv) {
            selectGender(GENDER.female);
            confirmButton.setEnabled(true);
        } else if (id == R.id.fa_dating_gender_confirm) {
            // The dialog stays up until finishSubmit dismisses it, and the user cannot cancel it.
            showSubmitDialog();
            submitGender(selectedGender);

        }
    }

    private void showLoading() {
        progressView.startLoading();
        // The spinner keeps running until showGenderContent stops it, in response to a
        // GenderChangedEvent that carries no gender.
        com.zaltatro.fanxing.core.modul.user.manager.UserGenderManager.getInstance().requestUserGender();
    }

    private void showGenderContent() {
        progressView.stopLoading();
        loadingContainer.setVisibility(View.GONE);
        genderContainer.setVisibility(View.VISIBLE);
        // The show statistic is sent each time the picker is revealed.
        MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_setsex_show", 1);
    }

    private void selectGender(@GENDER int gender) {
        // A value other than male or female changes no views but is still stored.
        switch (gender){
            case GENDER.male:{
                highlightGender(maleIcon, maleSelectedIcon, maleLabel);
                dimGender(femaleIcon, femaleSelectedIcon, femaleLabel);
                break;
            }
            case GENDER.female:{
                highlightGender(femaleIcon, femaleSelectedIcon, femaleLabel);
                dimGender(maleIcon, maleSelectedIcon, maleLabel);
                break;
            }
        }
        this.selectedGender = gender;
    }

    private void highlightGender(ImageView genderIcon, ImageView maleSelectedIcon,
                                 TextView genderLabel) {
        // The chosen side goes to full opacity with its check mark and dark text; dimGender fades
        // the other side to 0.3 alpha, hides its mark and greys its text.
        genderIcon.animate().alpha(1.0f).start();
        maleSelectedIcon.setVisibility(View.VISIBLE);
        genderLabel.setTextColor(getResources().getColor(R.color.fx_c_101010));
    }

    private void dimGender(ImageView genderIcon, ImageView maleSelectedIcon,
                                 TextView genderLabel) {
        genderIcon.animate().alpha(0.3f).start();
        maleSelectedIcon.setVisibility(View.GONE);
        genderLabel.setTextColor(getResources().getColor(R.color.fa_c_888888));
    }

    private void submitGender(@GENDER int gender) {
        new GenderApi().updateGender(gender, new ApiDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_setsex_success", 1);
                finishSubmit(true);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // For this one error code with a non-empty failData, failData is parsed as the
                // gender and the result is treated as a success. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException out of onFail.
                if (errorCode == 100035060 && !TextUtils.isEmpty(failData)) {
                    KugouLog.debug("tag_dev", "failData : " + failData);
                    selectedGender = Integer.parseInt(failData);
                    //更新性别
                    finishSubmit(true);
                } else {
                    finishSubmit(false);
                    if (!isHostInvalid()) {
                        // An empty server message is replaced by a fixed retry text.
                        FxToast.show(getActivity(), TextUtils.isEmpty(errorMessage) ? "提交失败，请重试" : (CharSequence) errorMessage, 0);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                finishSubmit(false);
                if (!isHostInvalid()) {
                    FxToast.show(getActivity(), R.string.fa_no_network_tip_toast, 0);
                }
            }

            void finishSubmit(boolean success) {
                // Nothing happens once the host is gone, including dismissing the dialog and
                // storing the gender.
                if (isHostInvalid()) {
                    return;
                }
                dismissSubmitDialog();
                if (success) {
                    // The gender is stored before the event is posted, so listeners that read
                    // CommonDeviceInfo see the new value.
                    CommonDeviceInfo.setGender(selectedGender);
                    dismissFragment();
                    EventBusHolder.getInstance().post(new GenderChangedEvent(selectedGender));
                }
            }
        });
    }

    private void dismissFragment() {
        // Skips a second removal when the fragment is already leaving; commitAllowingStateLoss
        // lets the removal go through even after state has been saved.
        if (isDetached() || isRemoving()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void showSubmitDialog() {
        if (submitDialog == null) {
            // Built lazily; dismissSubmitDialog drops it, so each submit after a finished one
            // builds a new dialog.
            submitDialog = new DialogBuilder(getContext(), getDialogTheme()).setMessage("正在提交...").setCancelable(true).setAutoShow(true).build();
        }
        // Overrides the cancelable flag given to the builder, so the back button cannot close the
        // dialog while the request runs.
        submitDialog.setCancelable(false);
        submitDialog.show();
    }

    private void dismissSubmitDialog() {
        if (submitDialog != null) {
            submitDialog.dismiss();
            submitDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressView != null) {
            progressView.stopLoading();
        }
        // Stops the spinner and closes any open submit dialog when the view goes away.
        dismissSubmitDialog();
    }

    public void onEventMainThread(GenderChangedEvent event) {
        if (isHostInvalid() || event == null) {
            return;
        }
        // Zero or any negative value counts as no gender.
        if (event.gender <= GENDER.none) {
            showGenderContent();
        } else {
            dismissFragment();
        }
    }

    /**
     * SOURCE retention keeps the annotation for compile-time checks only; the int constants are
     * the values passed to GenderApi and stored in CommonDeviceInfo.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GENDER {
        int none = 0;
        int male = 1;
        int female = 2;
    }
}

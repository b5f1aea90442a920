/*
 * Runs the cash-out page. It reads an activity id from the intent, loads the current balance and
 * up to three amount options, and lets the user pick one and submit a withdrawal. For activity 1
 * it also lets the user convert the whole balance into coins. Activity id 1 routes the option,
 * balance and record requests to the activity endpoints; any other id uses the task-center ones.
 * The balance field holds the last known cash and gates both submit and exchange. Withdrawal,
 * exchange and auth flows go to CashOutPresenter, which reaches the page through the CashOutView
 * methods implemented here.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.span.SpanBuilder;
import com.zaltatro.fanxing.allinone.common.utils.span.SpanStyle;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.statistics.TaskStatistics;
import com.zaltatro.fanxing.modul.taskcenter2cash.entity.CashCostListEntity;
import com.zaltatro.fanxing.modul.taskcenter2cash.presenter.CashOutPresenter;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.ActivityBalanceRequest;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.CashBalanceRequest;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.CashCostListRequest;
import com.zaltatro.fanxing.modul.taskcenter2cash.protocol.WithdrawOptionRequest;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务中心提现页面
 */
@PageInfoAnnotation(id = 244989451)
public class TaskRealCashOutActivity extends BaseUIActivity implements View.OnClickListener, CashOutView {

    private ImageView questionIcon;
    private TextView balanceView;
    private TextView changeCoinButton;
    private TextView submitButton;
    //提现提示
    private TextView withdrawTipView;
    private TextView tipsView;
    private TextView selectTipsView;
    private TextView optionView1;
    private TextView optionView2;
    private TextView optionView3;
    private TextView payMethodTitleView;
    private TextView wxMethodView;
    private TextView aliMethodView;
    private LinearLayout selectLayout;
    private LinearLayout contentLayout;
    private View titleLayout;
    private View emptyHint;
    private View loadingLayout;
    private CashOutPresenter presenter;
    private Dialog dialog;

    /**
     * Last known cash; stays 0 until the first balance response, so until then submit rejects any
     * option with positive money and coin exchange is refused.
     */
    private float balance;
    /**
     * Tips from the latest option list, shown by the question icon or tips view; an empty value
     * falls back to a string resource.
     */
    private String tips;
    /**
     * Read from the intent extra and 0 when absent; the value 1 selects the activity endpoints,
     * the coin button and the outline submit style.
     */
    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Automatic container attach is switched off before super.onCreate; setupContainer
        // attaches a ContainerLayout by hand once the content view is set.
        setAutoAttachContainer(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_task_real_cash_out_layout);
        setupContainer();
        // readIntent must run before initLayout and loadCostList, since both branch on activityId.
        readIntent();
        bindViews();
        initLayout();
        loadCostList();
        ImStatistics.onEvent(this, "fx_cashdiversion_withdraw_page_fx_show", "", "", String.valueOf(activityId));
    }

    private void loadCostList() {
        // A costId of 0 skips the local deduction in refreshBalance and only fetches the balance,
        // so the balance and option requests are in flight together.
        refreshBalance(0);
        ApiListCallback callback = new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleCostList((CashCostListEntity) baseEntity);
            }

            public void handleCostList(CashCostListEntity baseEntity) {
                // Responses that arrive after the page is invalid are dropped without touching
                // views.
                if (!isPageInvalid()) {
                    hideLoadingView();
                    showCostList(baseEntity);
                }
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                if (!isPageInvalid()) {
                    hideLoadingView();
                    // A failure goes through the same path as an empty list and shows the empty
                    // hint.
                    showCostList(null);
                }
            }

            @Override
            public void onNetworkError() {
                // Network errors are handled as a failure with code 0.
                onFail(0, "");
            }
        };
        if (activityId == 1) {
            new WithdrawOptionRequest().requestWithdrawOption(activityId, callback);
        } else {
            new CashCostListRequest().requestCostList(callback);
        }
    }

    private void hideLoadingView() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示提现金额选项列表
     */
    private void showCostList(CashCostListEntity entity) {
        // A null entity, a null list or an empty list all hide the option area and its heading and
        // show the empty hint instead.
        if (entity == null || entity.getList() == null || entity.getList().isEmpty()) {
            selectTipsView.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
            return;
        }
        emptyHint.setVisibility(View.GONE);
        tips = entity.getTips();
        if (!TextUtils.isEmpty(tips)) {
            // The icon only becomes visible here, and nothing on this page hides it again.
            questionIcon.setVisibility(View.VISIBLE);
        }
        List<CashCostListEntity.CostEntity> list = entity.getList();
        String content = entity.getContent();
        if (TextUtils.isEmpty(content)) {
            selectTipsView.setVisibility(View.GONE);
        } else {
            selectTipsView.setText(content);
            selectTipsView.setVisibility(View.VISIBLE);
        }
        // Only the first three options are shown and unused slots are hidden; a two-item list, for
        // example, fills views 1 and 2 and hides view 3. Each visible view keeps its CostEntity as
        // its tag, which submitWithdraw and refreshBalance read back.
        TextView[] views = new TextView[]{optionView1, optionView2, optionView3};
        for (int i = 0; i < 3; i++) {
            if (i < list.size()) {
                CashCostListEntity.CostEntity costEntity = list.get(i);
                views[i].setText(SpanBuilder.of("¥")
                        .setTextSize(DensityUtils.dip2px(this, 14f))
                        .append(" ")
                        .setSpacing(DensityUtils.dip2px(this, 2f))
                        .append(String.valueOf(costEntity.getMoney()))
                        .setTypeface(TypefaceHelper.getInstance(this).getTypeface())
                        .build());
                views[i].setTag(costEntity);
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
        selectLayout.setVisibility(View.VISIBLE);
    }

    private void initLayout() {
        // Screen width minus 46dp, split three ways; at 3 px per dp on a 1080px screen this gives
        // (1080 - 138) / 3 = 314px. The two payment-method views get the same width.
        int optionSize = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 46f)) / 3;
        TextView[] views = new TextView[]{optionView1, optionView2, optionView3, wxMethodView, aliMethodView};
        for (TextView view : views) {
            view.getLayoutParams().width = optionSize;
        }
        contentLayout.requestLayout();
        Drawable drawable = getResources().getDrawable(R.drawable.fa_wx_pay_logo);
        int size = DensityUtils.dip2px(this, 15f);
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are set
        // to 15dp square first.
        drawable.setBounds(0, 0, size, size);
        payMethodTitleView.setCompoundDrawablesRelative(drawable, null, null, null);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        // The top margin equals the status bar height so the title row sits below it.
        lp.topMargin = DensityUtils.getStatusBarHeight(this);
        titleLayout.setLayoutParams(lp);
        // Submit stays disabled until selectOption picks an amount, and the balance shows a
        // placeholder until the first response.
        submitButton.setEnabled(false);
        balanceView.setText("--");
        loadingLayout.setVisibility(View.VISIBLE);
        if (activityId == 1) {
            changeCoinButton.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.fx_task_cash_out_btn_outline);
            submitButton.setTextColor(getResources().getColorStateList(R.color.fx_task_cash_out_btn_text_selector));
        }
    }

    /**
     * Negative values are shown as zero with two decimals, e.g. 3.5 becomes "3.50" and -1 becomes
     * "0.00".
     */
    private void showBalance(float value) {
        SpanStyle spanStyle = new SpanStyle(TypefaceHelper.getInstance(this).getTypeface());
        spanStyle.setBold(true);
        balanceView.setText(SpanBuilder.of("¥")
                .setTextSize(DensityUtils.dip2px(this, 45f))
                .append(" ")
                .setSpacing(DensityUtils.dip2px(this, 9f))
                .append(String.format(Locale.getDefault(), "%.2f", Math.max(0, value)))
                .setStyle(spanStyle)
                .build());
    }

    /**
     * Deselects every other option; a non-null view is selected and enables submit, while null
     * clears the selection and disables it.
     */
    private void selectOption(View view) {
        TextView[] tvs = {optionView1, optionView2, optionView3};
        for (TextView tv : tvs) {
            if (tv != view) {
                tv.setSelected(false);
            }
        }
        if (view != null) {
            view.setSelected(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void showWithdrawTip(String withdrawTip) {
        // An empty tip returns early and leaves any previously shown tip in place.
        if (TextUtils.isEmpty(withdrawTip) || balanceView == null || withdrawTipView == null) {
            return;
        }
        withdrawTipView.setText(withdrawTip);
        withdrawTipView.setVisibility(View.VISIBLE);
        // Posted so it runs after layout, when balanceView has a measured width; the tip is
        // indented by half of it, e.g. a 400px-wide balance gives a 200px left margin.
        balanceView.post(new Runnable() {
            @Override
            public void run() {
                int margin = balanceView.getWidth() / 2;
                ViewGroup.LayoutParams layoutParams = withdrawTipView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                    mlp.leftMargin = margin;
                    withdrawTipView.setLayoutParams(mlp);
                }
            }
        });
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which takes the task-center branch everywhere.
            activityId = intent.getIntExtra("activityId", 0);
        }
    }

    private void bindViews() {
        balanceView = (TextView) findView(R.id.fx_task_cash_out_num);
        tipsView = (TextView) findView(R.id.fx_task_cash_out_tips);
        payMethodTitleView = (TextView) findView(R.id.fx_cash_out_select_title);
        optionView1 = (TextView) findView(R.id.fx_cash_out_select_1);
        optionView2 = (TextView) findView(R.id.fx_cash_out_select_2);
        optionView3 = (TextView) findView(R.id.fx_cash_out_select_3);
        wxMethodView = (TextView) findView(R.id.fx_cash_out_method_wx);
        aliMethodView = (TextView) findView(R.id.fx_cash_out_method_ali);
        contentLayout = (LinearLayout) findView(R.id.fx_task_cash_out_content);
        changeCoinButton = (TextView) findView(R.id.fx_task_change_star_coin_btn);
        submitButton = (TextView) findView(R.id.fx_task_cash_out_btn);
        titleLayout = findView(R.id.fx_task_cash_out_title_layout);
        selectTipsView = (TextView) findView(R.id.fx_task_cash_out_select_tips);
        selectLayout = (LinearLayout) findView(R.id.fx_task_cash_out_select_ll);
        loadingLayout = findView(R.id.fa_common_loading_layout);
        emptyHint = findView(R.id.fx_list_empty_hint);
        withdrawTipView = (TextView) findView(R.id.fx_task_cash_out_withdraw_tip_tv);
        questionIcon = (ImageView) findView(R.id.fx_task_cash_out_question);
        findView(R.id.fx_task_cash_out_title_back).setOnClickListener(this);
        findView(R.id.fx_task_cash_out_record).setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        tipsView.setOnClickListener(this);
        changeCoinButton.setOnClickListener(this);
        // The presenter is created and attached to the page root here, before any click can reach
        // submitWithdraw or requestExchange.
        presenter = new CashOutPresenter(this, this);
        presenter.attachView(getPageRoot());
        ImageView headBg = (ImageView) findView(R.id.fx_task_cash_out_head_bg);
        if (headBg != null) {
            // The header background is loaded by resource name and skipped when the layout has no
            // such view.
            ImageLoader.with(AppConfig.getAppContext()).load(headBg, "fx_cash_out_head_bg");
        }
    }

    private void setupContainer() {
        ContainerLayout layout = new ContainerLayout(this);
        layout.attach(this);
        layout.setFitsSystemWindows(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_cash_out_select_1
                || id == R.id.fx_cash_out_select_2
                || id == R.id.fx_cash_out_select_3) {
            selectOption(v);
        } else if (id == R.id.fx_task_cash_out_title_back) {
            finish();
        } else if (id == R.id.fx_task_cash_out_record) {
            openRecord();
            // Each statistic is sent after its action has run.
            TaskStatistics.onEvent("fx_cash_taskcenter_cash_exchange_detail_click", "");
        } else if (id == R.id.fx_task_cash_out_btn) {
            submitWithdraw();
            TaskStatistics.onEvent("fx_cash_taskcenter_cash_exchange_cash_click", "");
        } else if (id == R.id.fx_task_change_star_coin_btn) {
            confirmCoinExchange();
            // The coin click is logged as successful whether or not confirmCoinExchange returned
            // early with the insufficient-cash toast.
            trackClick("coin", true);
        } else if (id == R.id.fx_task_cash_out_question || id == R.id.fx_task_cash_out_tips) {
            showQuestionTip();
        }
    }

    private void openRecord() {
        // For activity 1 the record route gets a bundle marking the cash origin and carrying the
        // activity id; otherwise a different route opens with no extras.
        if (activityId == 1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("FROM_CASH_KEY", true);
            bundle.putInt("KEY_ACTIVITY_ID", activityId);
            FARouterManager.getInstance().startActivity(this, 534797767, bundle);
        } else {
            FARouterManager.getInstance().startActivity(this, 235499353);
        }
    }

    private void showQuestionTip() {
        // Uses the server tips when present, otherwise the bundled question text.
        CharSequence msg = tips;
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getText(R.string.fx_cash_out_question);
        }
        FxToast.show((Context) this, msg, 1, 1);
    }

    private void submitWithdraw() {
        if (presenter == null) {
            return;
        }
        CashCostListEntity.CostEntity costEntity = null;
        TextView[] views = {optionView1, optionView2, optionView3};
        // Takes the tag of the first selected option; with no selection nothing happens, and
        // submit is disabled in that state anyway.
        for (TextView view : views) {
            if (view.isSelected()) {
                costEntity = (CashCostListEntity.CostEntity) view.getTag();
                break;
            }
        }
        if (costEntity != null) {
            // Only an amount strictly above the balance is refused: with a balance of 5.0, money
            // 10 is rejected and money 5 is allowed.
            if (costEntity.getMoney() > balance) {
                trackClick("money", false);
                FxToast.showMessage(this, "当前现金不足");
                return;
            }
            // A costId of 0 or less sends no request, yet the click is still logged as successful
            // below.
            if (costEntity.getCostId() > 0) {
                presenter.withdraw(costEntity.getCostId());
            }
            trackClick("money", true);
        }
    }

    private void confirmCoinExchange() {
        if (balance <= 0) {
            FxToast.showMessage(this, "当前现金不足");
            return;
        }
        // The coin count truncates balance times 100: 1.5 gives 150, and 0.999 gives 99.
        int coins = (int) (balance * 100);
        // The dialog only states the amount; the exchange request itself sends just the activity
        // id.
        DialogUtils.showConfirmDialog(this,
                String.format("确认将%s元兑换成%d星币？", formatBalance(balance), coins),
                "确认兑换", "取消",
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // The request is issued before the dialog closes, and the statistic
                        // records the coin count shown to the user.
                        requestExchange();
                        dialog.dismiss();
                        String value1 = String.valueOf(coins);
                        String value3 = String.valueOf(activityId);
                        ImStatistics.onEvent(DeviceInfo.getContext(), "fx_cashdiversion_withdraw_coin_confirm_click", value1, "", value3);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void requestExchange() {
        if (presenter == null) {
            return;
        }
        presenter.exchangeCoin(activityId);
    }

    /**
     * Same rounding and zero floor as showBalance, for the confirmation text.
     */
    private String formatBalance(float value) {
        return String.format(Locale.getDefault(), "%.2f", Math.max(0, value));
    }

    @Override
    public void refreshBalance(long costId) {
        // A positive costId means a withdrawal just went through: the matching option's money is
        // taken off the local balance at once, e.g. 20.0 minus a 10 option shows 10.00. Result
        // code 10 is set even when no visible option matches.
        if (costId > 0) {
            TextView[] views = {optionView1, optionView2, optionView3};
            for (TextView view : views) {
                CashCostListEntity.CostEntity entity = (CashCostListEntity.CostEntity) view.getTag();
                if (entity != null && entity.getCostId() == costId) {
                    balance = balance - entity.getMoney();
                    showBalance(balance);
                    break;
                }
            }
            setResult(10);
        }
        // The server balance is always fetched afterwards and overwrites the local estimate when
        // it arrives.
        ApiJsonCallback callback = new ApiJsonCallback() {

            @Override
            public void onSuccess(JSONObject baseEntity) {
                if (baseEntity == null || isPageInvalid()) {
                    return;
                }
                try {
                    // getDouble throws when cash is missing or not numeric; the catch then leaves
                    // both the display and the balance unchanged.
                    float value = (float) baseEntity.getDouble("cash");
                    showBalance(value);
                    balance = value;
                    // withdrawTip is optional and defaults to empty, which showWithdrawTip
                    // ignores.
                    String withdrawTip = baseEntity.optString("withdrawTip", "");
                    showWithdrawTip(withdrawTip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the previous balance, or the placeholder on first load,
            // stays on screen.
            @Override
            public void onFail(Integer errCode, String errMsg) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        if (activityId == 1) {
            new ActivityBalanceRequest().requestActivityBalance(activityId, callback);
        } else {
            new CashBalanceRequest().requestBalance(callback);
        }
    }

    @Override
    public void showLoadingDialog() {
        // A dialog that is still showing is reused, so repeated calls never stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The dialog can be cancelled with back but not by touching outside it.
        dialog = new DialogBuilder(this, 244989451).setCancelable(true).setCanceledOnTouchOutside(false).show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter once the page is destroyed.
            presenter.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request 1003 with an auth_result of 1 continues the presenter's flow; a missing
            // extra reads as -1 and is ignored.
            if (requestCode == 1003 && !isPageInvalid() && data != null) {
                int authResult = data.getIntExtra("auth_result", -1);
                if (authResult == 1 && presenter != null) {
                    presenter.onAuthSuccess();
                }
            }
        }
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        if (presenter != null) {
            // Visibility and pause events are forwarded so the presenter can follow the page
            // lifecycle.
            presenter.onHostVisible();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onHostPause();
        }
    }

    @Override
    public int getActivityId() {
        return activityId;
    }

    private void trackClick(String action, boolean success) {
        // Success is sent as "1" or "0", with the activity id as the last value.
        String value3 = success ? "1" : "0";
        String value4 = String.valueOf(activityId);
        ImStatistics.onEvent(DeviceInfo.getContext(), "fx_cashdiversion_withdraw_page_fx_click", action, value3, value4);
    }
}

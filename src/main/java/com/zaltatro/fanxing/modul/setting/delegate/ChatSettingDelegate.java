/*
 * Lets the user pick one of three chat limit types, 0, 1 and 2, from a list in a dialog anchored
 * to the bottom of the screen, and shows the current one as text in a status view. Each resume
 * queries the server for the current limit, marks the matching option and updates the status text.
 * Tapping the attached view opens the dialog. Choosing a different option closes the dialog and
 * sends the new limit, and a successful save updates the status. currentLimit is the state shared
 * by these paths: updateStatus writes it, while showDialog and saveLimit read it.
 */
package com.zaltatro.fanxing.modul.setting.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetCallbacks.ApiCallback;
import com.zaltatro.fanxing.allinone.network.NetCallbacks.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.ChatStatusApi;
import com.zaltatro.fanxing.modul.setting.adapter.ChatSettingAdapter;
import com.zaltatro.fanxing.modul.setting.entity.ChatSettingItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatSettingDelegate extends BaseActivityTracker {
    private ChatSettingAdapter adapter;
    /**
     * The list order fixes adapter positions: positions 0, 1 and 2 carry limit types 0, 1 and 2.
     * updateStatus shows the same labels for those types.
     */
    private List<ChatSettingItem> options = new ArrayList<>();

    private TextView statusView;
    private RecyclerView recyclerView;

    private Dialog dialog;
    /**
     * -1 marks the limit as not yet known. No option has that type, so applyLimit(-1) leaves every
     * option unchecked.
     */
    private int currentLimit = -1;

    public ChatSettingDelegate(Activity activity) {
        super(activity);
        options.add(new ChatSettingItem(0, "所有人"));
        options.add(new ChatSettingItem(1, "我关注的人"));
        options.add(new ChatSettingItem(2, "仅主播"));
        adapter = new ChatSettingAdapter();
        adapter.setData(options);
    }

    @Override
    public void attachView(View convertView) {
        super.attachView(convertView);
        statusView = convertView.findViewById(R.id.fx_setting_privacy_chat_setting_status_tv);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AbilityHelper.isClickAllowed rejects are dropped without opening the
                // dialog.
                if (!AbilityHelper.isClickAllowed()) {
                    return;
                }
                showDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still open when the host is destroyed.
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying on every resume refreshes the status text and check marks from the server
        // each time the screen comes back.
        fetchState();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // The dialog, its RecyclerView and the click wiring are built once, on first show, and
        // then reused.
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        // Selection is re-applied on every show. After a successful save, updateStatus has only
        // changed currentLimit, and the check marks catch up here the next time the dialog opens.
        applyLimit(currentLimit);
    }

    private void applyLimit(int limtType) {
        for (ChatSettingItem item : options) {
            if (item != null) {
                // Example: limitType 1 marks only the second option, while -1 or any unknown value
                // clears all three.
                item.selected = item.limitType == limtType;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.fa_Fanxing_LiveRoom_Dialog);
        View view = View.inflate(getContext(), R.layout.fx_chat_setting_dialog, null);
        setupRecycler(view);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Full width, content height, docked at the bottom of the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
        }
        return dialog;
    }

    private void setupRecycler(View view) {
        recyclerView = view.findViewById(R.id.fa_recyclerview);
        recyclerView.setHasFixedSize(true);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // position is the tag that bindItem stored on the tapped row.
        adapter.setOnItemClickListener((view1, position) -> {
            onOptionClick(view1, position);
        });
    }


    private void onOptionClick(View view, int position) {
        // Throttled with the same click check as the row that opens the dialog.
        if (!AbilityHelper.isClickAllowed()) {
            return;
        }
        saveLimit((ChatSettingItem) adapter.getItem(position));
    }

    private void saveLimit(ChatSettingItem item) {
        if (item == null) {
            return;
        }
        if (item.limitType == currentLimit) {
            // Leaves the dialog open when the user taps the option that is already in effect.
            return;//选中的就是消息接收中的类型,不做处理
        }
        // The dialog closes before the request is sent. On failure only a toast appears, and
        // currentLimit keeps the old value, so the old option is marked again on the next show.
        dismissDialog();
        ChatStatusApi.setChatLimit(item.limitType, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Callbacks can arrive after the activity has been destroyed; all UI work is then
                // skipped.
                if (isHostDestroyed()) {
                    return;
                }
                // Records the new limit in currentLimit and the status view. The dialog is already
                // closed at this point.
                updateStatus(item.limitType);
                FxToast.showText(getContext(),"设置成功", 1);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                if (isHostDestroyed()) {
                    return;
                }
                String msg = TextUtils.isEmpty(message) ? "设置失败" : message;
                FxToast.showText(getContext(),msg, 1);
            }

            @Override
            public void onNetworkError() {
                // Reuses the failure path with a fixed code and message, so a network error shows
                // a toast the same way a server failure does.
                onFail(100000, "当前没有网络,请检查网络设置");
            }
        });
    }

    private void fetchState() {
        ChatStatusApi.queryChatLimit(new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (isHostDestroyed()) {
                    return;
                }
                // A null result leaves the check marks and the status view untouched.
                if (result == null) {
                    return;
                }
                DebugLog.debug("ChatSettingDelegate", "requestChatSetState, result = %s", new Object[]{result});
                // A missing or non-numeric limitType becomes -1, which clears every check mark and
                // blanks the status text.
                int limitType = result.optInt("limitType", -1);
                applyLimit(limitType);
                updateStatus(limitType);
            }

            @Override
            public void onFail(Integer errorCode, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private void updateStatus(int limitType) {
        // Written before the status view check, so currentLimit is kept even when attachView has
        // not run yet.
        currentLimit = limitType;
        String statusString = "";
        // Any type other than 0, 1 or 2 leaves the status text empty.
        if (limitType == 0) {
            statusString = "所有人";
        } else if (limitType == 1) {
            statusString = "我关注的人";
        } else if (limitType == 2) {
            statusString = "仅主播";
        } else {
            statusString = "";
        }
        if (statusView != null) {
            statusView.setText(statusString);
            // The raw limit type is kept on the view's tag alongside the label.
            statusView.setTag(limitType);
        }
    }
}

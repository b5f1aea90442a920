/*
 * onCreate builds the page: two horizontal RecyclerViews for the sign days and the task stages, a
 * red-packet counter, and click handlers for signing, red packets and cash out. Task data reaches
 * bindTask by two paths, the SignInGroupEntity reply of loadSignTask and a handler message that
 * carries a TaskCenterTaskEntity; either path redraws both adapters. Event-bus events reload the
 * sign task, or reset the red-packet state and load it again. The SignInDialog and the
 * CashRedPacketComponent are created once and released in onDestroy before the superclass
 * teardown.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.api.TaskCenterApi;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.SignInGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskCenterRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter.signin.SignInDialog;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter.SignAdapter;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter.TaskStageAdapter;
import com.zaltatro.fanxing.allinone.watch.taskcenter.util.TaskSignUtil;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate.CashRedPacketComponent;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketInfoEntity;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The task center the home screen opens: the sign-in strip with its stages, the sign-in dialog
 * (shown by itself once a day while today is unsigned), the cash red packets and the way to cash out.
 */
public class TaskCenterActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Created in onCreate with this activity passed as both arguments, and released in onDestroy.
     */
    private SignInDialog signInDialog;
    private CashRedPacketComponent redPacketComponent;
    private SignAdapter signAdapter;
    private TaskStageAdapter stageAdapter;
    private TextView redPacketView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务中心");
        setTitleBarEnabled(true);
        setContentView(R.layout.fa_task_center_activity);
        RecyclerView signList = (RecyclerView) findViewById(R.id.fa_task_center_sign_list);
        signList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both adapters start with 0 and receive data only through bindTask.
        signAdapter = new SignAdapter(0);
        signList.setAdapter(signAdapter);
        RecyclerView stageList = (RecyclerView) findViewById(R.id.fa_task_center_stage_list);
        stageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stageAdapter = new TaskStageAdapter(0);
        stageList.setAdapter(stageAdapter);
        redPacketView = (TextView) findViewById(R.id.fa_task_center_red_packet);
        redPacketView.setOnClickListener(this);
        findViewById(R.id.fa_task_center_sign_btn).setOnClickListener(this);
        findViewById(R.id.fa_task_center_cash_out).setOnClickListener(this);
        signInDialog = new SignInDialog(this, this);
        redPacketComponent = new CashRedPacketComponent(this, null, this, CashRedPacketComponent.Type.MAIN);
        // Three requests start together: the sign task for the strips, the dialog's own sign-in
        // refresh, and the auto-popup red packets.
        loadSignTask();
        signInDialog.refreshSignIn(true);
        redPacketComponent.loadAutoPopupRedPacket();
    }

    private void loadSignTask() {
        TaskCenterApi.requestSignInGroup(new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
                // The reply can arrive after the page is gone, so an invalid page drops it; a null
                // body is ignored as well.
                if (!isPageInvalid() && data != null) {
                    // The cast relies on TaskCenterApi asking for a SignInGroupEntity.
                    bindTask(((SignInGroupEntity) data).task);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }

    private void bindTask(TaskCenterTaskEntity task) {
        // A reply without a task leaves both strips as they were.
        if (task == null) {
            return;
        }
        // getSignIndex gives today's position, or -1 when there is no list or no day is signed or
        // still to be signed; e.g. statuses signed, signed, to be signed give 2.
        signAdapter.setSigns(task.getSignList(), TaskSignUtil.getSignIndex(task));
        stageAdapter.updateTask(task);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each branch checks both the message code and the object type, so a message with an
        // unexpected obj falls through to false.
        if (msg.what == 2 && msg.obj instanceof TaskCenterTaskEntity) {
            bindTask((TaskCenterTaskEntity) msg.obj);
            return true;
        } else if (msg.what == 205272 && msg.obj instanceof CashRedPacketInfoEntity.InfoEntity) {
            // Shows the waiting count; e.g. num 3 makes the text end in x3.
            redPacketView.setText("现金红包 x" + ((CashRedPacketInfoEntity.InfoEntity) msg.obj).num);
            redPacketView.setVisibility(View.VISIBLE);
            return true;
        } else if (msg.what == 205276) {
            // Reported as handled, with no change on this page.
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The sign button signs through the dialog, the counter asks for packet info, and cash out
        // starts a router target by its number.
        if (id == R.id.fa_task_center_sign_btn) {
            signInDialog.signIn();
        } else if (id == R.id.fa_task_center_red_packet) {
            redPacketComponent.requestRedPacketInfo();
        } else if (id == R.id.fa_task_center_cash_out) {
            FARouterManager.getInstance().startActivity(this, 244989451);
        }
    }

    /**
     * Any TaskRefreshEvent, whatever its type, reloads the sign task so both strips catch up.
     */
    public void onEventMainThread(TaskRefreshEvent event) {
        loadSignTask();
    }

    /**
     * Any TaskCenterRefreshEvent hides the counter and clears the component before loading
     * auto-popup packets again; the counter comes back only when a new count message arrives.
     */
    public void onEventMainThread(TaskCenterRefreshEvent event) {
        redPacketView.setVisibility(View.GONE);
        redPacketComponent.onReset();
        redPacketComponent.loadAutoPopupRedPacket();
    }

    @Override
    protected void onDestroy() {
        // Both helpers are released before the superclass teardown.
        signInDialog.onDestroy();
        redPacketComponent.onDestroy();
        super.onDestroy();
    }
}

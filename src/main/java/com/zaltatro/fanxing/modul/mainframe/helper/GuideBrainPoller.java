/*
 * Singleton that repeatedly fetches guide-brain room data and hands each result to a single
 * registered callback on the main looper's handler. requestGuideBrains sends a request unless one
 * is pending. Every outcome clears the pending flag, asks scheduleNext for the next run, and
 * reports either brain details or a room list, which is null on failure, on a disabled reply or on
 * missing data. scheduleNext posts nothing unless setRunning(true) has been called, so running
 * must be set before the first request for polling to continue. release cancels the queued poll
 * and drops the callback, but it leaves running unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.GuideBrainRoomListProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomListEntity;

import java.util.List;

/**
 * 引导脑轮询管理器（单例）
 * - 请求状态标记（避免并发）
 * - 动态配置（支持服务器调整轮询间隔）
 */
public class GuideBrainPoller {

    /**
     * Created lazily in getInstance, which checks the field again inside a lock.
     */
    private static GuideBrainPoller instance;
    // 核心依赖
    private Handler handler;
    private GuideBrainRoomListProtocol protocol;
    /**
     * Only one callback is held; setCallback replaces the previous one.
     */
    private GuideBrainCallback callback;
    private boolean requesting = false; // 请求状态（防止并发）
    private long intervalMs = 5 * 1000; // 默认轮询间隔（5秒），也是最短间隔
    private boolean running = false; // 是否正在轮询

    private GuideBrainPoller() {
        // Bound to the main looper, so each scheduled poll starts its request on the main thread.
        handler = new Handler(Looper.getMainLooper());
        protocol = new GuideBrainRoomListProtocol();
    }

    /**
     * 获取单例实例（线程安全）
     */
    public static GuideBrainPoller getInstance() {
        if (instance == null) {
            synchronized (GuideBrainPoller.class) {
                if (instance == null) {
                    instance = new GuideBrainPoller();
                }
            }
        }
        return instance;
    }

    /**
     * 轮询任务
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestGuideBrains();
        }
    };

    /**
     * 请求接口
     */
    public void requestGuideBrains() {
        if (requesting) {
            return; // 防止并发请求
        }
        if (protocol == null) {
            return;
        }
        // Each of the three callback paths below clears this flag before scheduling, which reopens
        // the gate for the next poll.
        requesting = true;
        protocol.request(new ApiDataCallback<GuideBrainRoomListEntity>() {
            @Override
            public void onSuccess(GuideBrainRoomListEntity data) {
                handleRoomList(data);
            }

            @Override
            public void onFail(Integer code, String message) {
                requesting = false;
                scheduleNext(intervalMs); // 失败时按默认间隔继续
                if (callback != null) {
                    callback.onRoomList(null);
                }
            }

            @Override
            public void onNetworkError() {
                requesting = false;
                scheduleNext(intervalMs); // 网络错误时按默认间隔继续
                if (callback != null) {
                    callback.onRoomList(null);
                }
            }

            private void handleRoomList(GuideBrainRoomListEntity data) {
                requesting = false;

                // 处理轮询间隔
                if (data != null) {
                    // A disabled reply counts only when AppConstants.isGuideBrainDisableIgnored()
                    // is false; otherwise it goes to the else branch and is handled like normal
                    // data.
                    if (data.isDisabled() && !AppConstants.isGuideBrainDisableIgnored()) {
                        // 接口已关闭推荐：回调空列表
                        // scheduleNext raises any interval below 5 s to 5 s, so a server value
                        // of 0 or 3 seconds polls every 5 s. Polling goes on with or without a
                        // callback.
                        scheduleNext(data.getIntervalSecond() * 1000L);
                        if (callback != null) {
                            callback.onRoomList(null);
                            // With a callback, the brain and room-list dispatch below is skipped.
                            // Without one, control falls through to the callback check below,
                            // which does nothing.
                            return;
                        }
                    } else {
                        // Multiplying by 1000L does the conversion from seconds to milliseconds in
                        // long arithmetic.
                        scheduleNext(data.getIntervalSecond() * 1000L);
                    }
                } else {
                    scheduleNext(intervalMs); // 默认间隔
                }

                if (callback != null) {
                    if (data == null) {
                        callback.onRoomList(null);
                    } else {
                        // 优先回调引导脑详情
                        GuideBrainInfoEntity brainEntity = data.getBrains();
                        // Brain details take precedence only when
                        // AppConstants.isGuideBrainEnabled() is true, and then onRoomList is not
                        // called for this reply.
                        if (brainEntity != null && AppConstants.isGuideBrainEnabled()) {
                            callback.onBrainInfo(brainEntity);
                        } else {
                            callback.onRoomList(data.getInfo());
                        }
                    }
                }
            }
        });

    }

    /**
     * 调度下一次轮询
     */
    private void scheduleNext(long delayMs) {
        // When running is false nothing is posted, so the chain of polls ends after the current
        // response.
        if (!running) {
            return; // 已停止轮询
        }
        // The comparison is <= against the 5000 ms floor. For example, a server value of 8 s posts
        // after 8000 ms, while 3 s posts after 5000 ms.
        if (delayMs <= intervalMs) {
            delayMs = intervalMs; // 不短于默认间隔
        }
        // 取消旧任务，启动新任务
        cancelSchedule();
        if (handler != null && pollRunnable != null) {
            handler.postDelayed(pollRunnable, delayMs);
        }
    }

    /**
     * 取消已调度的轮询任务
     */
    public void cancelSchedule() {
        // Leaves an in-flight request and the running flag alone, so a later response reschedules
        // polling while running is true.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // running keeps its value, so a response still in flight schedules another poll when
        // running is true; the callback is simply gone by then.
        cancelSchedule();
        if (callback != null) {
            this.callback = null;
        }
    }

    // 定义回调接口
    public interface GuideBrainCallback {
        /**
         * Receives null on failures, network errors, disabled replies and null data.
         */
        void onRoomList(List<GuideBrainRoomEntity> rooms);
        void onBrainInfo(GuideBrainInfoEntity brainInfo);
    }

    // 注册回调
    public void setCallback(GuideBrainCallback callback) {
        // 清空旧回调
        if (this.callback != null) {
            this.callback = null;
        }
        // 添加新回调
        this.callback = callback;
    }

    // 设置轮询状态
    public void setRunning(boolean running) {
        // Setting false does not remove a poll that is already queued; that poll still fires once
        // and sends a request, and its response then schedules nothing.
        this.running = running;
    }

}

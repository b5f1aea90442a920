/*
 * Runs a one-shot unit of work on the main thread or on a thread pool, and lets tasks wait on each
 * other. dependsOn records each edge in both directions: the task keeps a set of unfinished
 * dependencies, and each dependency keeps a list of its dependents. start moves the task from INIT
 * to READY, and dispatch runs a weakly held TaskRunnable, which sets RUNNING, calls execute and
 * sets END only when execute returns true. Reaching END notifies listeners, then calls
 * onDependencyDone on each dependent, which starts that dependent once its last dependency has
 * finished. State only moves forward through INIT, READY, RUNNING and END.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter;

import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于优先级加载/任务加载/任务调度等
 * 传入UI线程将会在UI线程运行
 * 传入WORK线程将会在线程池运行
 */
public abstract class Task {
    public static final int THREAD_WORK = 2;//线程池
    public static final int THREAD_UI = 1;//主线程
    /*
    任务轮询，状态机定义
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_RUNNING = 3;
    private static final int STATE_END = 4;
    /**
     * Volatile so that a state written on the pool or main thread is seen by start and getState on
     * another thread.
     */
    private volatile int state = STATE_INIT;
    private final int taskType;
    private final int threadMode;
    private final String description;
    private Runnable runnable;
    private List<StateListener> listeners = new ArrayList<>();
    /**
     * Tasks waiting on this one; clearLists empties this list after they have been notified.
     */
    private List<Task> dependents = new ArrayList<>();
    /**
     * Unfinished tasks that this one waits for; onDependencyDone removes each one as it ends,
     * under a lock on this set.
     */
    private Set<Task> dependencies = new HashSet<>();
    private long startTime;
    private long endTime;
    private StringBuffer extraLog;

    /**
     * @param threadMode THREAD_WORK / THREAD_UI
     */
    public Task(int taskType, int threadMode, String description) {
        this.taskType = taskType;
        this.threadMode = threadMode;
        this.description = description;
    }

    /**
     * @param taskType information for task
     */
    public Task(int taskType) {
        // Defaults to the main thread and an empty description.
        this(taskType, THREAD_UI);
    }

    /**
     * @param taskType   information for task
     * @param threadMode THREAD_WORK / THREAD_UI
     */

    public Task(int taskType, int threadMode) {
        this(taskType, threadMode, "");
    }

    /**
     * @param dependencies 依赖
     * @return 返回方便链式调用
     * e.g A.dependsOn(B,C).start();
     */
    public Task dependsOn(Task... dependencies) {
        if (dependencies == null || dependencies.length == 0) {
            return this;
        }

        // Self-dependencies are skipped. A repeated dependency collapses in the set but is
        // appended again to the dependent list; the second onDependencyDone call then finds
        // nothing to remove or an already empty set, so the task still starts only once.
        for (Task dependency : dependencies) {
            if (dependency == this) {
                continue;
            }
            this.dependencies.add(dependency);
            dependency.dependents.add(this);
        }
        return this;
    }


    /**
     * 启动任务
     * 一次性的，调用后不会重新运行
     */
    public final void start() {
        // Any state past INIT means the task was already dispatched. start does not check
        // dependencies itself.
        if (state != STATE_INIT) { // 已经开始，不再运行
            return;
        }
        dispatch();
    }

    /**
     * 在对应线程执行
     */
    private void dispatch() {
        if (runnable == null) {
            runnable = new Task.TaskRunnable(this);
        }
        // READY is set before the runnable runs or is queued, so a second start finds a non-INIT
        // state and returns.
        setState(STATE_READY);
        //该任务要求在主线程，恰巧又正处于主线程，直接运行
        if (threadMode == THREAD_UI && Looper.myLooper() == Looper.getMainLooper()
                || threadMode == THREAD_WORK && Looper.myLooper() != Looper.getMainLooper()) {
            // Runs inline when the current thread already suits the mode: a UI task on the main
            // looper, or a WORK task on any thread that is not the main looper.
            runnable.run();
        } else {
            // Otherwise a UI task is posted to the main thread and a WORK task is handed to the
            // shared pool.
            if (threadMode == THREAD_UI) {
                ThreadHelper.runOnUiThread(runnable);
            } else {
                ThreadPool.getInstance().execute(runnable);
            }
        }
    }

    protected final void setState(final int state) {
        if (state == this.state) {// 同样的状态，不处理
            return;
        }

        // Example: a task at RUNNING (3) that receives READY (2) stays unchanged, so listener
        // callbacks fire at most once per state.
        if (state < this.state) {
            // 错误的状态设置，因为是顺序执行，所以状态是由小到大，目前不允许重申状态，目的是避免回调被多次调用
            return;
        }

        this.state = state;
        Runnable runnable = null;
        switch (state) {
            // READY falls through to RUNNING. Both record startTime and notify listeners, so the
            // later RUNNING overwrites the READY time and the logged run time covers only execute.
            case STATE_READY:
                //准备开始的一刹那，记录下时间
            case STATE_RUNNING:
                startTime = System.currentTimeMillis();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged();
                    }
                };
                break;
            // END notifies listeners first, then releases dependents, after which clearLists drops
            // both lists.
            case STATE_END:
                endTime = System.currentTimeMillis();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged();//通知有状态改变给相关监听
                        notifyDependents();//通知依赖方，可开始执行
                    }
                };
                break;
            default:
                break;
        }
        // Logged after the new state is stored but before any callbacks run.
        logState();
        if (runnable != null) {
            runnable.run();
        }
    }

    private void notifyStateChanged() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Iterates over a copy, so a listener that changes the list during its callback does not
        // disturb the loop.
        List<StateListener> listeners = new ArrayList<>(this.listeners);
        for (StateListener listener : listeners) {
            if (listener ==null)
                continue;
            listener.onStateChanged(taskType, state);
        }
    }

    /**
     * Runs on the thread that reached END, which is the thread that ran execute.
     */
    private void notifyDependents() {
        if (dependents != null && !dependents.isEmpty()) {
            List<Task> tasks = new ArrayList<>(dependents);
            List<Task> localTasks = new ArrayList<>();
            for (Task dependent : tasks) {
                if (dependent ==null)
                    continue;
                // Dependents with a different thread mode are handled first and same-mode ones
                // after. A dependent whose mode matches the current thread runs inline inside
                // onDependencyDone, so this order dispatches the other-mode dependents before any
                // inline run.
                if (dependent.threadMode != threadMode) {
                    dependent.onDependencyDone(this);
                } else {
                    localTasks.add(dependent);
                }
            }
            for (Task dependent : localTasks) {
                if (dependent ==null)
                    continue;
                dependent.onDependencyDone(this);
            }
        }
        // Cleared even when there are no dependents, so a finished task keeps no references to its
        // listeners or dependents.
        clearLists();
    }

    /**
     * 在调用任务的返回线程中执行
     *
     * @param dependency 已完成的依赖
     */
    private void onDependencyDone(Task dependency) {
        boolean ready = false;
        // The lock covers the removal and the emptiness check together, because dependencies can
        // finish on different threads.
        synchronized (dependencies) {
            // An already empty set leaves ready false, so a repeated notification cannot start the
            // task again. Example: with {B, C}, B ending leaves {C}; C ending leaves {} and starts
            // this task.
            if (!dependencies.isEmpty()) {
                dependencies.remove(dependency);
                ready = dependencies.isEmpty();
            }
        }
        if (ready) {
            start();
        }
    }

    private void clearLists() {
        dependents.clear();
        listeners.clear();
    }

    protected void logState() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Task desc: " + description + "   ");

        String runState = "";
        switch (state) {
            case STATE_INIT:
                runState = "初始化";
                break;
            case STATE_READY:
                runState = "准备开始";
                break;
            case STATE_RUNNING:
                runState = "运行时";
                break;
            case STATE_END:
                runState = "结束";
                break;
            default:
                break;
        }
        buffer.append("state: " + runState + "    ");
        buffer.append("Thread: " + (threadMode == THREAD_UI ? "UI" : "WORK"));

        // Run time is endTime minus startTime, which is the time from RUNNING to END; an endTime
        // of 0 prints a blank instead.
        if (getState() == STATE_END) {
            buffer.append("Task run time: " + (endTime == 0 ? " " : "" + (endTime - startTime)) + "    ");
        }
        if (extraLog != null) {
            buffer.append("  extraLog:" + extraLog.toString());
            // extraLog is consumed by a single log line.
            extraLog = null;
        }
        DebugLog.info("TaskInfo", buffer.toString());

    }

    public int getState() {
        return state;
    }

    /**
     * 被 Runnable 引用会导致内存泄漏
     */
    private static class TaskRunnable implements Runnable {
        /**
         * 被 Runnable 引用会导致内存泄漏
         */
        WeakReference<Task> taskRef;

        /**
         * 被 Runnable 引用会导致内存泄漏
         */
        TaskRunnable(Task task) {
            taskRef = new WeakReference<Task>(task);
        }

        @Override
        public void run() {
            // Does nothing if the task was garbage-collected before this runs.
            if (taskRef == null || taskRef.get() == null)
                return;
            Task t = taskRef.get();
            t.setState(STATE_RUNNING);
            boolean success = false;
            try {
                success = t.execute();
            } catch (Throwable e) {
                throw e;
            }
            // A false result leaves the task at RUNNING, so END is never reached, listeners hear
            // no END and dependents never start. An exception from execute propagates and has the
            // same effect.
            if (success) {
                t.setState(STATE_END);
            }
        }
    }


    /**
     * Does the work on the thread chosen by threadMode. Return true to finish the task and release
     * its dependents.
     */
    protected abstract boolean execute();

    /*
    任务状态变化的监听
     */
    public interface StateListener {
        void onStateChanged(int taskType, int state);
    }

    /**
     * execute returns true at once, so when run on the UI thread this task goes straight to END
     * and only reports to listeners and releases its dependents.
     */
    public final static class SimpleTask extends Task {

        /**
         * @param taskType information for task
         */
        public SimpleTask(int taskType) {
            super(taskType);
        }

        @Override
        protected boolean execute() {
            return true;
        }
    }
}

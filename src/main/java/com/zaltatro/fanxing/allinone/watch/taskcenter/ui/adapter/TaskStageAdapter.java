/*
 * Lays out the stages of one task as a horizontal strip of progress cells, with one layout for
 * stages whose reward type is 1 and another for the rest. updateTask is the entry point: it loads
 * the stages through TaskStageUtils and picks spacing and padding from the display type and the
 * first stage's reward type. It then applies that padding to the attached RecyclerView, registers
 * for countdown ticks, and starts a helper that scrolls to the running or counting stage. Each
 * tick advances the auto-counting stage and rebinds it, and a click on a cell reports its position
 * through OnStageClickListener. Detaching removes both the decoration and the tick registration.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.Task;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;
import com.zaltatro.fanxing.modul.taskcenter.manager.TaskCenterManager;
import com.zaltatro.fanxing.allinone.watch.taskcenter.util.TaskStageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务进度条
 */
public class TaskStageAdapter extends RecyclerView.Adapter implements TaskCenterManager.TaskCenterListener {
    private long taskId;
    private int displayType;
    private RecyclerView recyclerView;
    /**
     * Starts at 34dp and updateTask resets it there. Between updates, the decoration raises it to
     * the widest laid-out child, so it can only grow.
     */
    private int itemWidth = DensityUtils.dpToPx(AppConfig.getContext(), 34);
    private List<TaskCenterTaskStageEntity> stages = new ArrayList<>();
    private OnStageClickListener stageClickListener;
    private Task scrollHelper;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position written by the holders' bind. Views without an Integer
            // tag are ignored.
            Object object = v.getTag(R.id.FN);
            if (!(object instanceof Integer)) {
                return;
            }
            int index = (int) object;
            if (stageClickListener != null) {
                stageClickListener.onStageClick(index);
            }
        }
    };
    /**
     * Left, top, right and bottom padding for the RecyclerView. updateTask overwrites it per
     * display type, and for display type 3 its left value also becomes the right inset of the last
     * cell.
     */
    private Rect padding = new Rect(
            DensityUtils.dpToPx(AppConfig.getContext(), 12.5f),
            DensityUtils.dpToPx(AppConfig.getContext(), 12.5f),
            DensityUtils.dpToPx(AppConfig.getContext(), 12.5f),
            DensityUtils.dpToPx(AppConfig.getContext(), 10.5f)
    );
    /**
     * Minimum gap between cells; the decoration never uses a smaller one, and updateTask picks it
     * again for each layout.
     */
    private int itemSpacing = DensityUtils.dpToPx(AppConfig.getContext(), 20);

    RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int itemCount = state.getItemCount();
            if (itemCount == 0) {
                return;
            }

            // Only the children currently laid out are measured, so itemWidth follows the widest
            // visible cell.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (child.getWidth() > itemWidth) {
                    itemWidth = child.getWidth();
                }
            }

            // Spare inner width per item, by integer division. Example: 1000px inside the padding
            // with 5 cells of 102px gives (1000 - 510) / 5 = 98.
            int availableWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - itemWidth * itemCount;
            int itemSpacing = availableWidth / itemCount;
            if (itemSpacing < TaskStageAdapter.this.itemSpacing) {
                // 当间距小于预配项时，优先使用预配值
                itemSpacing = TaskStageAdapter.this.itemSpacing;
            }
            int position = parent.getChildAdapterPosition(view);

            // A gap above the minimum is split half and half on every cell, so 98 gives 49 on each
            // side. At or below the minimum the outer edges get nothing. Example: 8 cells of 102px
            // leave 23, which is raised to a 60px minimum; the first cell gets 30 on its right,
            // the last gets 30 on its left, and the rest get 30 on each side.
            if (itemSpacing > TaskStageAdapter.this.itemSpacing) {
                // 平均分配
                outRect.left = outRect.right = itemSpacing / 2;
            } else {
                if (position == 0) {
                    outRect.right = itemSpacing / 2;
                } else if (position == getItemCount() - 1) {
                    outRect.left = itemSpacing / 2;
                    outRect.right = displayType == 3 ? padding.left : 0;
                } else {
                    outRect.left = outRect.right = itemSpacing / 2;
                }
            }
        }
    };

    /**
     * Running initScrollHelper here means scrollHelper already exists before the first updateTask.
     */
    public TaskStageAdapter(int displayType) {
        this.displayType = displayType;
        initScrollHelper();
    }

    public void setOnStageClickListener(OnStageClickListener stageClickListener) {
        this.stageClickListener = stageClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // updateTask needs this reference for padding and the scroll helper needs it for
        // scrolling. With no item animator, the notifyItemChanged calls from onCountdownTick
        // rebind cells without a change animation.
        this.recyclerView = recyclerView;
        this.recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(spacingDecoration);
        // Pairs with registerListener in updateTask, so a detached adapter stops receiving
        // countdown ticks.
        TaskCenterManager.getInstance().unregisterListener(this);
    }

    public void updateTask(TaskCenterTaskEntity task) {
        if (task != null) {
            this.taskId = task.getTaskId();
        }
        // The stage list is replaced as a whole. A null task still goes to getStageList, and
        // taskId then keeps its old value.
        this.stages = TaskStageUtils.getStageList(task);

        int rewardType;
        // The first stage's reward type stands for the whole list when sizing; if there is no
        // usable first stage, 1 is assumed.
        if (!stages.isEmpty() && stages.get(0) != null) {
            rewardType = stages.get(0).getRewardType();
        } else {
            rewardType = 1;
        }

        this.itemWidth = DensityUtils.dpToPx(AppConfig.getContext(), 34);
        if (displayType == 1) {
            // For display type 1, up to 5 stages get 14dp (reward type 1) or 16dp, and more than 5
            // get 20dp.
            this.itemSpacing = DensityUtils.dpToPx(AppConfig.getContext(),
                    stages.size() <= 5
                            ? (rewardType == 1 ? 14f : 16f)
                            : 20f);
            this.padding.left = DensityUtils.dpToPx(AppConfig.getContext(), 9f);
            this.padding.right = DensityUtils.dpToPx(AppConfig.getContext(), 9f);
            this.padding.top = DensityUtils.dpToPx(AppConfig.getContext(), 8.5f);
            this.padding.bottom = DensityUtils.dpToPx(AppConfig.getContext(), 10);
        } else if (displayType == 3) {
            this.itemSpacing = DensityUtils.dpToPx(AppConfig.getContext(),
                    rewardType == 1 ? 21.5f : 26f);
            this.padding.left = DensityUtils.dpToPx(AppConfig.getContext(), 9f);
            this.padding.right = DensityUtils.dpToPx(AppConfig.getContext(), stages.size() > 5 ? 0 : 9f);
            this.padding.top = DensityUtils.dpToPx(AppConfig.getContext(), 8.5f);
            this.padding.bottom = DensityUtils.dpToPx(AppConfig.getContext(), 10);
        } else {
            if (rewardType == 1) {
                this.itemSpacing = DensityUtils.dpToPx(AppConfig.getContext(), 18);
                this.padding.left = DensityUtils.dpToPx(AppConfig.getContext(), 9f);
                this.padding.right = DensityUtils.dpToPx(AppConfig.getContext(), 9f);
                this.padding.top = DensityUtils.dpToPx(AppConfig.getContext(), 8.5f);
                this.padding.bottom = DensityUtils.dpToPx(AppConfig.getContext(), 7.5f);
            } else {
                this.itemSpacing = DensityUtils.dpToPx(AppConfig.getContext(), 20);
                this.padding.left = DensityUtils.dpToPx(AppConfig.getContext(), 9.5f);
                this.padding.right = DensityUtils.dpToPx(AppConfig.getContext(), 12.5f);
                this.padding.top = DensityUtils.dpToPx(AppConfig.getContext(), 7.5f);
                this.padding.bottom = DensityUtils.dpToPx(AppConfig.getContext(), 10);
            }
        }
        // Padding reaches the view only while attached. An adapter updated before attachment
        // leaves the RecyclerView's own padding in place until the next update.
        if (recyclerView != null) {
            recyclerView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        notifyDataSetChanged();
        TaskCenterManager.getInstance().registerListener(this);
        // An ended helper is rebuilt, so each update scrolls again.
        initScrollHelper();
        if (scrollHelper != null) {
            scrollHelper.start();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is 1 for cash stages, else 0 (see getItemViewType).
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ph, parent, false);
            return new TaskStageAdapter.StageViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pi, parent, false);
            return new TaskStageAdapter.PlainStageViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlainStageViewHolder) {
            ((PlainStageViewHolder) holder).bind(position);
        } else if (holder instanceof StageViewHolder) {
            ((StageViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for a non-null stage with reward type 1. Since only 0 or 1 come from
        // here, onCreateViewHolder's null branch is not reached through this method.
        if (ListUtils.isEmpty(stages)) {
            return 0;
        }
        TaskCenterTaskStageEntity stage = stages.get(position);
        if (stage == null) {
            return 0;
        }
        return stage.getRewardType() == 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return stages != null ? stages.size() : 0;
    }

    public void initScrollHelper() {
        // A new helper is built only when none exists or its getState() returns 4. Otherwise the
        // current one is kept, and updateTask starts it again.
        if (scrollHelper == null || scrollHelper.getState() == 4) {
            scrollHelper = new Task(10) {
                @Override
                protected boolean execute() {
                    // A running stage takes priority and the countdown stage is the fallback. If
                    // both lookups return -1, no scroll happens.
                    int position = TaskStageUtils.findRunningIndex(stages);
                    if (position == -1) {
                        position = TaskStageUtils.findCountdownIndex(stages); // 没有任务进行中，就找一个任务自动计时
                    }

                    if (position != -1 && recyclerView != null) {
                        final int p = position;
                        // The scroll is posted to the RecyclerView's message queue and runs after
                        // the current message rather than inside execute.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                // With a LinearLayoutManager, the target's start edge is placed
                                // itemWidth short of the centre. A 1000px-wide list with 102px
                                // cells gives an offset of 398px, and narrow lists clamp the
                                // offset to 0. Other managers just bring the item into view.
                                if (layoutManager instanceof LinearLayoutManager) {
                                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(p, Math.max(0, recyclerView.getWidth() / 2 - itemWidth));
                                } else {
                                    recyclerView.scrollToPosition(p);
                                }
                            }
                        });
                    }
                    return true;
                }
            };
        }
    }

    @Override
    public void onCountdownTick() {
        // 处理需要自动计时的进度条
        if (stages != null) {
            // Only the stage found by findCountdownIndex advances, and only when its ext asks for
            // auto countdown.
            int position = TaskStageUtils.findCountdownIndex(stages);
            if (position != -1) {
                TaskCenterTaskStageEntity stage = stages.get(position);
                TaskCenterTaskStageEntity.Ext ext = stage.getExt();
                if (ext != null && ext.autoCountdown()) {
                    int time = ext.getTime();
                    int target = ext.getTarget();
                    // The tick that would reach the target sets status 0 instead of storing the
                    // final second. Example: with a target of 60, time 58 becomes 59, and the next
                    // tick flips the stage to 0 with time left at 59.
                    if (time + 1 >= target) {
                        stage.setStatus(0);
                    } else {
                        ext.setTime(time + 1);
                    }
                    notifyItemChanged(position);
                }
            }
        }
    }

    private String formatTime(long seconds) {
        // Shows only minutes within the hour and seconds, each as two digits. Example: 3725 % 3600
        // = 125, giving 2 minutes, and 3725 % 60 = 5 seconds, so the result is "02:05"; hours are
        // dropped.
        long minutes = seconds % 3600 / 60;
        long minuteTen = minutes / 10;
        long minuteSingle = minutes % 10;
        long second = seconds % 60;
        return "" + minuteTen + minuteSingle + ":" + second / 10 + second % 10;
    }

    /**
     * 奖励类型为1的阶段样式
     */
    private class StageViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private TextView rewardText;
        private TextView unitText;
        private ProgressBar progressBar;
        private TextView statusText;

        public StageViewHolder(View itemView) {
            super(itemView);
            this.statusIcon = itemView.findViewById(R.id.aJP);
            this.rewardText = itemView.findViewById(R.id.aJS);
            this.progressBar = itemView.findViewById(R.id.aJQ);
            this.statusText = itemView.findViewById(R.id.aJR);
            this.unitText = itemView.findViewById(R.id.aJT);
            Typeface typeface = TypefaceHelper.getInstance(AppConfig.getContext()).getTypeface();
            // Set once per holder because the typeface and bold flag do not depend on the bound
            // stage.
            rewardText.getPaint().setFakeBoldText(true);
            rewardText.setTypeface(typeface);
        }

        public void bind(int position) {
            TaskCenterTaskStageEntity stage = stages.get(position);
            if (stage == null) {
                return;
            }
            int status = stage.getStatus();
            // Stores the position for itemClickListener; each rebind after a change rewrites it.
            itemView.setTag(R.id.FN, position);
            itemView.setOnClickListener(itemClickListener);
            // Every view is reset first because holders are recycled between stages of different
            // status.
            rewardText.setText("");
            unitText.setText("");
            statusText.setText("");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            statusIcon.setAlpha(1f);
            statusIcon.setBackgroundResource(R.drawable.tX);
            if (status == 1) {
                statusIcon.setBackgroundResource(R.drawable.tY);
                progressBar.setProgress(0);
                statusText.setText("已领取");
                // Only claimed stages show the reward text here. Everything from the last 元 onward
                // is cut off, and 元 is shown as a separate unit, so "1.5元" becomes "1.5" plus 元.
                String text = stage.getRewardText();
                int index = text.lastIndexOf("元");
                if (index != -1) {
                    unitText.setText("元");
                    text = text.substring(0, index);
                }
                rewardText.setText(text);

            } else if (status == 0) {
                progressBar.setProgress(100);
                statusText.setText(displayType == 3 ? "去领取" : "领取");

            } else if (status == 2) {
                // While a stage waits, the bar shows time against target. Once time is above 0,
                // the label counts down the remaining seconds through formatTime, so target 60
                // with time 15 gives "00:45".
                TaskCenterTaskStageEntity.Ext ext = stage.getExt();
                statusIcon.setAlpha(0.3f);
                if (ext != null) {
                    progressBar.setMax(ext.getTarget());
                    progressBar.setProgress(ext.getTime());
                    if (ext.getTime() > 0) {
                        statusText.setText(formatTime(ext.getTarget() - ext.getTime()));
                    } else {
                        statusText.setText(displayType == 3 ? "请等待" : "待解锁");
                    }
                } else {
                    statusText.setText(displayType == 3 ? "请等待" : "待解锁");
                }

            } else if (status == -1) {
                statusText.setText("请等待");
            }
        }
    }

    /**
     * 奖励类型为0的阶段样式
     */
    private class PlainStageViewHolder extends RecyclerView.ViewHolder {
        private TextView rewardText;
        private ImageView icon;
        private ProgressBar progressBar;
        private TextView statusText;

        public PlainStageViewHolder(View itemView) {
            super(itemView);
            this.rewardText = itemView.findViewById(R.id.aJX);
            this.icon = itemView.findViewById(R.id.aJU);
            this.progressBar = itemView.findViewById(R.id.aJV);
            this.statusText = itemView.findViewById(R.id.aJW);
        }

        public void bind(int position) {
            // Unlike StageViewHolder, this layout always shows the reward text and signals state
            // through the text colour and the icon's opacity.
            TaskCenterTaskStageEntity stage = stages.get(position);
            if (stage == null) {
                return;
            }
            rewardText.setText(stage.getRewardText());
            int status = stage.getStatus();
            itemView.setTag(R.id.FN, position);
            itemView.setOnClickListener(itemClickListener);
            statusText.setText("");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            icon.setAlpha(1f);
            // The colour is reset on each bind, and only status 0 switches it to a different
            // colour.
            rewardText.setTextColor(itemView.getResources().getColor(R.color.w));
            if (status == 1) {
                progressBar.setProgress(0);
                statusText.setText("已领取");

            } else if (status == 0) {
                rewardText.setTextColor(itemView.getResources().getColor(R.color.L));
                progressBar.setProgress(100);
                statusText.setText("可领取");

            } else if (status == 2) {
                // A waiting stage fades the icon to 50%, compared with 30% in the reward-type-1
                // layout.
                icon.setAlpha(0.5f);
                TaskCenterTaskStageEntity.Ext ext = stage.getExt();
                if (ext != null) {
                    progressBar.setMax(ext.getTarget());
                    progressBar.setProgress(ext.getTime());
                    if (ext.getTime() > 0) {
                        statusText.setText(formatTime(ext.getTarget() - ext.getTime()));
                    } else {
                        statusText.setText(displayType == 3 ? "请等待" : "待解锁");
                    }
                } else {
                    statusText.setText(displayType == 3 ? "请等待" : "待解锁");
                }

            } else if (status == -1) {
                statusText.setText("请等待");
            }
        }
    }

    /**
     * Receives the position stored in the clicked cell's tag, which is the adapter position at
     * that cell's last bind.
     */
    public interface OnStageClickListener {
        void onStageClick(int position);
    }
}

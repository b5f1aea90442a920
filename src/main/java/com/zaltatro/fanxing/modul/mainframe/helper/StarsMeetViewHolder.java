/*
 * Category row that shows up to three programs in a horizontal carousel that loops endlessly, lets
 * the user book a program, and reports shown and clicked items to statistics. The adapter reports
 * 10000 items and maps each adapter position to a program by taking the position modulo the list
 * size. A snap helper stores the settled adapter position in snapPosition, and the scroll listener
 * reports it once scrolling stops. A runnable scrolls forward by one card every 5 seconds and
 * reposts itself; it is paused while a finger is down. Booking marks the program as loading and
 * calls the book protocol. On success, a stored preference decides between asking for calendar
 * permission to add a reminder and marking the program booked directly.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.RotateDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageTransformation;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RoundTransformation;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramBookProtocol;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.helper.NecessaryPermissionHelper;
import com.zaltatro.fanxing.core.protocol.ProtocolManager;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter.CategoryViewHolder;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveStarsMeetEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarsMeetViewHolder extends CategoryViewHolder {
    private final RecyclerView recyclerView;
    /**
     * 90% of the screen width, for example 972 px on a 1080 px screen. It sets each card's width
     * and the auto-scroll step.
     */
    private final int itemWidth;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    /**
     * Holds at most three programs. Only updateData replaces the contents; the adapter, the click
     * handlers and the show report all read from this list.
     */
    private List<LiveStarsMeetEntity.Programs> programs = new ArrayList<>();
    private CalendarHelper calendarHelper;
    private Activity activity;
    /**
     * An adapter position among the 10000 virtual items, not an index into programs. Only the snap
     * helper overrides write it.
     */
    private int snapPosition;

    public StarsMeetViewHolder(Activity activity, View itemView, int type) {
        super(itemView, type);
        this.activity = activity;
        recyclerView = itemView.findViewById(R.id.fx_live_stars_meet_rv);
        itemWidth = (int) (DensityUtils.getScreenWidth(activity) * 0.9f);
        itemView.findViewById(R.id.fx_live_stars_meet_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the server-configured list page, falling back to the fixed page when the
                // configured value is empty.
                String url = ProtocolManager.getInstance().getConfig(HttpConfigKeys.STAR_PROGRAM_LIST_URL);
                if (TextUtils.isEmpty(url)) {
                    url = "https://live.example/staticPub/rmobile/programList/views/index.html?listId=2&source=2&from=yinyin";
                }
                AppConfig.openWebPage(v.getContext(), url);
                Statistics.onEvent(v.getContext(), "fx_yinyin_star_all_click");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each card gets 5 dp on both sides, so neighbouring cards are separated by 10 dp.
                outRect.left = DensityUtils.dip2px(parent.getContext(), 5);
                outRect.right = DensityUtils.dip2px(parent.getContext(), 5);
            }
        });

        new ItemSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // Both overrides only record snapPosition and return the parent result unchanged.
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(
                            snapView
                    );
                    if (viewHolder != null) {
                        // This can be -1 (NO_POSITION) while the layout is changing;
                        // reportItemShown rejects that value through its range check, because -1 %
                        // 3 is -1.
                        snapPosition = viewHolder.getAdapterPosition();
                    }
                }
                return snapView;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                return snapPosition;
            }
        }.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The report is posted rather than sent here, so it is re-checked against
                // snapPosition when it runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportItemShown(snapPosition);
                }
            }
        });


        recyclerView.setAdapter(new StarsMeetAdapter());
        dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Requests position 1000 of the 10000 virtual items to leave room for scrolling both ways.
        // At this point programs is still empty, so getItemCount returns 0.
        recyclerView.scrollToPosition(1000);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A touch down pauses auto-scroll, and lifting or cancelling restarts the full
                // 5-second wait. Returning false leaves the gesture to the RecyclerView's own
                // scrolling.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    stopAutoScroll();
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                        || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    startAutoScroll();
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        startAutoScroll();
    }


    // 每隔 5 秒自动滚动一个条目
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once the activity is finishing or destroyed, or the row has left its
            // parent. Because nothing is reposted, only a touch or updateData starts it again.
            if (activity == null
                    || activity.isFinishing()
                    || activity.isDestroyed()
                    || recyclerView == null
                    || itemView.getParent() == null) {
                return;
            }
            // The step is one card plus 5 dp. For example, 972 px plus 15 px at density 3 gives
            // 987 px.
            recyclerView.smoothScrollBy(itemWidth + DensityUtils.dip2px(activity, 5), 0);
            startAutoScroll();
        }
    };

    private void startAutoScroll() {
        // Removing before posting keeps at most one runnable queued, and each call restarts the
        // 5-second timer.
        recyclerView.removeCallbacks(autoScrollRunnable);
        recyclerView.postDelayed(autoScrollRunnable, 5000);
    }

    private void stopAutoScroll() {
        recyclerView.removeCallbacks(autoScrollRunnable);
    }

    public void updateData(LiveStarsMeetEntity entity) {
        // Null or empty input keeps the current list and does not restart the timer.
        if (entity == null || entity.programs == null || entity.programs.isEmpty()) {
            return;
        }
        programs.clear();
        // Keeps only the first three programs; for example, five programs from the server show as
        // three.
        programs.addAll(entity.programs.subList(0, Math.min(entity.programs.size(), 3)));
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        DebugLog.debug("pxfd-oc_recommend", "updateData");
        startAutoScroll();
    }

    private class StarsMeetAdapter extends RecyclerView.Adapter<StarsMeetItemHolder> {

        @Override
        public StarsMeetItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fa_stars_meet_item, parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            );
            StarsMeetItemHolder holder = new StarsMeetItemHolder(itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // Maps the virtual position to a program; a position of -1 gives -1, which the
                    // range check rejects.
                    int position = index % programs.size();
                    if (position < 0 || position >= programs.size()) {
                        return;
                    }
                    LiveStarsMeetEntity.Programs data = programs.get(position);
                    AppConfig.openWebPage(activity, data.detailLink);
                }
            });
            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login, and no booking starts.
                    if (!CommonDeviceInfo.isLoggedIn()) {
                        AppConfig.startLogin(v.getContext());
                        return;
                    }
                    int adapterPosition = holder.getAdapterPosition();
                    int position = adapterPosition % programs.size();
                    if (position < 0 || position >= programs.size()) {
                        return;
                    }
                    LiveStarsMeetEntity.Programs data = programs.get(position);
                    // An already booked program or one with a request in flight is ignored, so
                    // repeated taps send only one request.
                    if (data.bookStatus == 1 || data.mLoading) {
                        return;
                    }
                    // mLoading is set before the rebind so the spinner shows. Only this adapter
                    // position is refreshed; other virtual positions that map to the same program
                    // keep their old look until they are rebound.
                    data.mLoading = true;
                    bookProgram(data, adapterPosition);
                    notifyItemChanged(adapterPosition);
                    // The reported index is 1-based.
                    Statistics.onEvent(v.getContext(), "fx_yinyin_star_click", data.programId + "", position + 1 + "");
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull StarsMeetItemHolder holder, int position) {
            // For example, position 1004 with three programs gives 1004 % 3 = 2, which is the
            // third program.
            int pos = position % programs.size();
            LiveStarsMeetEntity.Programs programs = StarsMeetViewHolder.this.programs.get(pos);
            ImageLoader.with(activity).load(programs.programPic)
                    .placeholder(R.drawable.fa_default_album)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .transform(new ImageTransformation[]{new RoundTransformation(DensityUtils.dip2px(activity, 5), 1)})
                    .into(holder.iconView);
            holder.titleView.setText(programs.programTitle);
            // startTime and endTime are seconds; multiplying by 1000L converts them to
            // milliseconds for Date.
            long startTs = programs.startTime * 1000L;
            String startDate = dateFormat.format(new Date(startTs));
            String startTime = timeFormat.format(new Date(startTs));
            long endTs = programs.endTime * 1000L;
            String endDate = dateFormat.format(new Date(endTs));
            String endTime = timeFormat.format(new Date(endTs));
            StringBuilder sb = new StringBuilder();
            sb.append(startDate).append(" ").append(startTime).append("-");
            // A program that ends on the same day shows the date once and then the end time; one
            // that crosses midnight also shows the end date.
            if (!startDate.equals(endDate)) {
                sb.append(endDate).append(" ");
            }
            sb.append(endTime);
            holder.timeView.setText(sb.toString());
            holder.numView.setText(String.format(Locale.getDefault(), "%d人已预约", programs.bookNum));


            if (programs.bookStatus == 1) {
                holder.bookButton.setSelected(true);
                holder.bookButton.setText("已预约");
            } else {
                holder.bookButton.setSelected(false);
                holder.bookButton.setText("预约");
            }
            ObjectAnimator animator;
            if (programs.mLoading) {
                RotateDrawable loadingDra = (RotateDrawable) activity.getResources()
                        .getDrawable(R.drawable.fa_dynamic_more_loading);
                holder.bookButton.setCompoundDrawablesWithIntrinsicBounds(loadingDra, null, null, null);
                // The running animator is kept in the button's tag, so a recycled holder cancels
                // the one from its previous bind before starting a new one.
                animator = (ObjectAnimator) holder.bookButton.getTag();
                if (animator != null) {
                    animator.cancel();
                }
                // Sweeps the RotateDrawable level through its full 0 to 10000 range each second,
                // repeating until it is cancelled.
                animator = ObjectAnimator.ofInt(loadingDra, "level", 0, 10000);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
                holder.bookButton.setTag(animator);
            } else {
                holder.bookButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                animator = (ObjectAnimator) holder.bookButton.getTag();
                if (animator != null) {
                    animator.cancel();
                }
                holder.bookButton.setTag(null);
            }

        }

        // 循环轮播：条目数远大于数据量，位置对数据量取模
        @Override
        public int getItemCount() {
            // While programs is empty this returns 0, so the modulo in onBindViewHolder never
            // divides by zero during binding.
            return programs.isEmpty() ? 0 : 10000;
        }
    }

    private static class StarsMeetItemHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView numView;
        private final TextView bookButton;

        public StarsMeetItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.fa_stars_meet_icon);
            titleView = itemView.findViewById(R.id.fa_stars_meet_title);
            timeView = itemView.findViewById(R.id.fa_stars_meet_time);
            numView = itemView.findViewById(R.id.fa_stars_meet_num);
            bookButton = itemView.findViewById(R.id.fa_stars_meet_btn);
        }
    }

    /**
     * The parameter named programs is a single program, and position is the adapter position that
     * gets refreshed.
     */
    private void bookProgram(final LiveStarsMeetEntity.Programs programs, final int position) {
        ProgramBookProtocol liveRoomProtocol = new ProgramBookProtocol(activity);
        liveRoomProtocol.request(CommonDeviceInfo.getUserId(), programs.programId, new ApiCallback() {
            @Override
            public void onSuccess(String t) {
                // The preference defaults to true and is set to false after a calendar-permission
                // denial, so later bookings skip the permission request.
                Boolean allow = (Boolean) PreferenceUtils.get(activity, "allow_pop_calendar_permission", true);
                if (allow == null || allow) {
                    addCalendarReminder(programs, position);
                } else {
                    markBooked(programs, position);
                }
            }

            @Override
            public void onNetworkError() {
                // bookStatus is left unchanged, so the user can tap again to retry.
                programs.mLoading = false;
                FxToast.show(activity, R.string.fa_program_info_book_fail);
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                programs.mLoading = false;
                // The server's message is preferred, with the generic failure string used when it
                // is empty.
                String tips = TextUtils.isEmpty(errorMessage)
                        ? activity.getString(R.string.fa_program_info_book_fail)
                        : errorMessage;
                FxToast.show(activity, tips);
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
            }
        });
    }

    private void addCalendarReminder(final LiveStarsMeetEntity.Programs programs, final int position) {
        NecessaryPermissionHelper.requestCalendarPermission(activity, activity.getString(R.string.fx_prepare_calendar_error_tips), new PermissionCallback() {
            @Override
            public void onGranted() {
                if (calendarHelper == null) {
                    calendarHelper = new CalendarHelper();
                }
                // The title joins the program title and detail link; an event is added only when
                // hasEvent returns false for that title.
                String title = String.format(Locale.getDefault(), "%s【%s】",
                        programs.programTitle,
                        programs.detailLink
                );
                if (!calendarHelper.hasEvent(activity, title)) {
                    calendarHelper.addEvent(activity, title, programs.programDesc, programs.startTime * 1000L, programs.endTime * 1000L, 30);
                }
                FxToast.show(activity, "已成功提醒！\n将在日历、消息中收到提醒消息");
                markBooked(programs, position);
            }

            @Override
            public void onDenied() {
                // A denial still marks the program booked, because the book request has already
                // succeeded. The preference stops future permission prompts.
                FxToast.show(activity, R.string.fa_program_info_book_successful);
                markBooked(programs, position);
                PreferenceUtils.put(activity, "allow_pop_calendar_permission", false);
            }
        });
    }

    /**
     * The program is updated locally instead of being fetched again: loading ends, the program is
     * marked booked, and the count grows by one.
     */
    private void markBooked(LiveStarsMeetEntity.Programs programs, int position) {
        programs.mLoading = false;
        programs.bookStatus = 1;
        programs.bookNum += 1;
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Posted so it runs after the snap settles. It is dropped if snapPosition has moved since, or
     * if the row is detached.
     */
    private void reportItemShown(int position) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (snapPosition != position || itemView.getParent() == null || !itemView.isAttachedToWindow()) {
                        return;
                    }
                    int pos = position % programs.size();
                    if (pos >= 0 && pos < programs.size()) {
                        LiveStarsMeetEntity.Programs data = programs.get(pos);
                        Statistics.onEvent(activity, "fx_yinyin_star_show", data.programId + "", pos + 1 + "");
                    }
                }
            });
        }
    }
}

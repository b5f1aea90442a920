/*
 * Shows a dialog of recommended users to follow for one category, with anyone already followed
 * filtered out. showGuides opens it with a given list, while the refresh button and the empty
 * view's retry page through GuideListRequest. Each row click either follows the user or enters
 * their room. While the dialog is shown it is registered on the event bus, so FollowStateEvent
 * updates row follow state, and onHide unregisters it and clears GuideStatistics. pageNumber and
 * hasMore hold the paging position between requests, and the refresh button stays disabled until a
 * request finishes.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.EmptyViewHelper;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideRouter;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStatistics;
import com.zaltatro.fanxing.allinone.watch.recGuide.protocol.GuideListRequest;
import com.zaltatro.fanxing.dialog.BaseDialog;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeGuideAdapter;
import com.zaltatro.shortvideo.common.utils.DisplayUtil;

import java.util.Iterator;
import java.util.List;

public class FollowGuideDialog extends BaseDialog implements View.OnClickListener, BaseListAdapter.OnItemClickListener {
    private HomeGuideAdapter adapter;
    private int categoryId;
    private FollowGuideDismissListener dismissListener;
    private View dialogView;
    private EmptyViewHelper emptyViewHelper;
    /**
     * With these starting values, the first refresh after construction asks for page 2.
     */
    private boolean hasMore = true;
    private int pageNumber = 1;
    private RecyclerView recyclerView;
    private TextView refreshTextView;
    private int sourceId;

    public interface FollowGuideDismissListener {
        void onDismiss();
    }

    public FollowGuideDialog(Activity activity, int sourceId, int categoryId) {
        super(activity);
        this.sourceId = sourceId;
        this.categoryId = categoryId;
    }

    public void setDismissListener(FollowGuideDismissListener followGuideDismissListener) {
        this.dismissListener = followGuideDismissListener;
    }

    @Override
    protected View createView() {
        // Inflated once; the empty-view helper wraps the recycler view, and its retry restarts
        // paging from page 1.
        if (this.dialogView == null) {
            this.dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fx_home_follow_guide_dialog, null);
            this.refreshTextView = (TextView) this.dialogView.findViewById(R.id.fx_follow_guide_refresh_tv);
            this.refreshTextView.setOnClickListener(this);

            this.emptyViewHelper = new EmptyViewHelper(this.activity);
            this.emptyViewHelper.attach(this.dialogView, this.dialogView.findViewById(R.id.fa_recyclerview));
            this.emptyViewHelper.setEmptyType(0);
            this.emptyViewHelper.setEmptyText("暂无数据");
            this.emptyViewHelper.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowGuideDialog.this.requestGuides(true);
                }
            });
            this.recyclerView = (RecyclerView) this.dialogView.findViewById(R.id.fa_recyclerview);
            this.adapter = new HomeGuideAdapter();
            this.adapter.setOnItemClickListener(this);
            this.adapter.setSourceId(getSourceId());
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(this.adapter);
        }
        return this.dialogView;
    }

    public void showGuides(List<HomeGuideStarEntity> list) {
        // Removes followed entries from the caller's list in place; nothing is shown if none
        // remain.
        removeFollowed(list);
        if (list != null && !list.isEmpty()) {
            if (this.dialog == null) {
                // -1 is the Android MATCH_PARENT width and the height is fixed at 350 dp. The
                // dismiss listener is attached only when the dialog is first built.
                initDialog(-1, DisplayUtil.dip2px(getContext(), 350.0f), true);
                FollowGuideDialog guideDialog = this;
                guideDialog.dialog.setOnDismissListener(dialogInterface -> {
                    guideDialog.onDismissed(dialogInterface);
                });
            }
            this.adapter.setData(list);
            this.emptyViewHelper.showContent();
            this.recyclerView.scrollToPosition(0);
            this.dialog.show();
        }
    }

    private void onDismissed(DialogInterface dialogInterface) {
        FollowGuideDismissListener followGuideDismissListener = this.dismissListener;
        if (followGuideDismissListener != null) {
            followGuideDismissListener.onDismiss();
        }
    }

    @Override
    protected void onShow(DialogInterface dialogInterface) {
        super.onShow(dialogInterface);
        // The isRegistered check stops repeated shows from registering twice; onHide undoes the
        // registration.
        if (!EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().register(this);
        }
        if (this.adapter != null) {
            // Reports the first row shown, together with the source id.
            GuideStatistics.report("fx_recommendtab_roomGuide3_show", (HomeGuideStarEntity) this.adapter.getItem(0), getSourceId());
        }
    }

    private int getSourceId() {
        return this.sourceId;
    }

    @Override
    protected void onHide(DialogInterface dialogInterface) {
        super.onHide(dialogInterface);
        if (this.adapter != null) {
            // GuideStatistics is cleared only once the view has been created.
            GuideStatistics.clear();
        }
        if (EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fx_follow_guide_refresh_tv) {
            requestGuides(false);
            if (this.adapter != null) {
                GuideStatistics.report("fx_recommendtab_roomGuide3_refresh", (HomeGuideStarEntity) this.adapter.getItem(0), getSourceId());
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks outside the current item range, or on a null entry, are ignored.
        if (this.adapter != null && this.adapter.getItemCount() > position) {
            HomeGuideStarEntity entity = (HomeGuideStarEntity) this.adapter.getItem(position);
            if (entity != null) {
                int id = view.getId();
                if (id == R.id.fx_follow_guide_follow_tv) {
                    // The third argument is true when entity.roomId is above 0.
                    FollowHelper.follow(getContext(), entity.userId, entity.roomId > 0);
                    GuideStatistics.report("fx_recommendtab_roomGuide3_follow1", entity, getSourceId());
                } else if (id == R.id.fx_follow_guide_user_logo || id == R.id.fx_follow_guide_nick_name_tv) {
                    GuideRouter.enterRoom(entity, Source.HOME_GUIDE_FOLLOW_ENTER, 2331);
                    GuideStatistics.report("fx_recommendtab_roomGuide3_enter", entity, getSourceId());
                }
            }
        }
    }

    private void requestGuides(boolean reset) {
        if (this.refreshTextView != null) {
            // Disabled until a callback re-enables it, so the button cannot start a second request
            // while one is running.
            this.refreshTextView.setEnabled(false);
            // Kept so that a failed request can restore the page counter. Example: hasMore true
            // and pageNumber 2 asks for page 3, and a failure puts the counter back to 2.
            final int previousPage = this.pageNumber;
            // a reset or the end of the list starts paging from the first page again
            if (!this.hasMore || reset) {
                // Example: if page 3 reports no next page, the next refresh asks for page 1; a
                // reset from the empty-view retry asks for page 1 in every case.
                this.pageNumber = 1;
            } else {
                this.pageNumber++;
            }
            new GuideListRequest(getContext()).request(this.categoryId, this.pageNumber, new ApiDataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onGuidesLoaded((HomeGuideEntity) obj);
                }

                public void onGuidesLoaded(HomeGuideEntity entity) {
                    if (!FollowGuideDialog.this.isActivityFinished()) {
                        FollowGuideDialog.this.refreshTextView.setEnabled(true);
                        // An empty or null response only re-enables the button, leaving hasMore,
                        // the advanced pageNumber and the shown list as they are.
                        if (entity != null && entity.list != null && !entity.list.isEmpty()) {
                            FollowGuideDialog.this.hasMore = entity.hasNextPage();
                            // Filtering comes after hasMore is read, so a page whose entries are
                            // all followed keeps the current list.
                            FollowGuideDialog.removeFollowed(entity.list);
                            if (!entity.list.isEmpty()) {
                                FollowGuideDialog.this.adapter.setData(entity.list);
                                FollowGuideDialog.this.emptyViewHelper.showContent();
                                FollowGuideDialog.this.recyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    // Both failure paths restore the page and re-enable the button only while the
                    // activity is still alive.
                    FollowGuideDialog.this.pageNumber = previousPage;
                    if (!FollowGuideDialog.this.isActivityFinished()) {
                        FollowGuideDialog.this.refreshTextView.setEnabled(true);
                    }
                }

                @Override
                public void onNetworkError() {
                    FollowGuideDialog.this.pageNumber = previousPage;
                    if (!FollowGuideDialog.this.isActivityFinished()) {
                        FollowGuideDialog.this.refreshTextView.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Uses the iterator's remove so entries can be deleted while iterating; null entries are kept.
     */
    private static void removeFollowed(List<HomeGuideStarEntity> list) {
        if (list != null && !list.isEmpty()) {
            Iterator<HomeGuideStarEntity> it = list.iterator();
            while (it.hasNext()) {
                HomeGuideStarEntity entity = it.next();
                if (entity != null && entity.isFollowed()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Updates follow state in the existing rows rather than removing them, unlike the filtering
     * done on load; it is only received while the dialog is shown and registered.
     */
    public void onEventMainThread(FollowStateEvent followStateEvent) {
        if (!isActivityFinished() && followStateEvent != null) {
            this.adapter.updateFollowState(followStateEvent.followInfo);
        }
    }
}

/*
 * Loads the hall's rooms through the presenter when the view is created, on refresh and when
 * scrolling nears the end, and starts a preview once scrolling settles or new data arrives. One
 * items list, kept as a field, feeds the adapter, the red packet helper's user ids and the host's
 * room list, so each load changes it in place. A Handler on the main looper takes the red packet
 * messages and is cleared when the view is destroyed. It also answers the main frame host and item
 * provider queries with the single tab read from the KEY_CLASSIFY_TAB argument.
 */
package com.zaltatro.fanxing.modul.livehall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.common.guide.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.helper.FilterHelper;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.delegate.CategoryDislikeDialog;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.event.RoomJumpReadyEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryDataPresenter;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameHost;
import com.zaltatro.fanxing.modul.mainframe.ui.VideoPlayControllerProvider;
import com.zaltatro.fanxing.modul.playlist.ItemProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * The live hall: the home list's rooms in two columns through CategoryListAdapter, with the banner,
 * module, recommend and stars-meet slots, paging at the end of the list and red packet states.
 */
public class LiveHallFragment extends BaseMainFragment implements RefreshListener, ItemProvider, LiveHallListener,
        MainFrameHost, Handler.Callback {
    /**
     * Message codes dispatched in handleMessage: the states code redraws every cell, the refresh
     * code asks the helper to schedule its next refresh.
     */
    private static final int MSG_RED_STATES = 13;
    private static final int MSG_RED_REFRESH = 14;

    private final CategoryDataPresenter presenter = new CategoryDataPresenter();
    /**
     * Loaded rooms, a refreshed batch at the top; load edits this list in place, and the red
     * packet id provider and getRooms read it at call time.
     */
    private final List<CategoryAnchorItem> items = new ArrayList<>();
    /**
     * Bound to the main looper with this fragment as callback, so each message runs handleMessage
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private ClassifyTabEntity tabEntity;
    private CategoryListAdapter adapter;
    private RedPacketHelper redPacketHelper;
    private CategoryDislikeDialog dislikeDialog;
    private RecyclerView recyclerView;
    private FixGridLayoutManager layoutManager;
    /**
     * True while a presenter request is out; the scroll listener checks it so scrolling does not
     * start a second page load.
     */
    private boolean loading;
    /**
     * Taken from the last non-empty answer; it starts false, so paging waits until a load reports
     * a next page.
     */
    private boolean hasNextPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null without arguments; getCid then gives 0 and getTabCount 0.
            tabEntity = getArguments().getParcelable("KEY_CLASSIFY_TAB");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new CategoryListAdapter(getActivity(), this, presenter);
        adapter.setClassifyTab(tabEntity);
        // The provider builds a fresh id list from items on each call, so the ids follow later
        // loads without re-creating the helper.
        redPacketHelper = new RedPacketHelper(getContext(), handler, 1, getCid(), new RedPacketHelper.UserIdsProvider() {
            @Override
            public List<Long> getUserIds() {
                List<Long> ids = new ArrayList<>();
                for (CategoryAnchorItem item : items) {
                    ids.add(item.kugouId);
                }
                return ids;
            }
        });
        adapter.setRedPacketHelper(redPacketHelper);
        dislikeDialog = new CategoryDislikeDialog(getActivity(), this);
        // Each position's column span comes from adapter.getSpanSize, read at layout time, so the
        // adapter decides which rows fill both columns.
        layoutManager = new FixGridLayoutManager(inflater.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Preview starts only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPreview();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Prefetch: with 20 adapter rows, a last visible position of 16 or more (20 - 4)
                // loads the next page, and loading blocks repeats until the answer comes.
                if (hasNextPage && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 4) {
                    load(false);
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads on each new view; items is a field and survives a recreated view, so such a load
        // refreshes on top of the old rows.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        redPacketHelper.release();
        dislikeDialog.onDestroy();
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    /** A refresh puts the new batch above what was shown, with the "seen up to here" bar between. */
    private void load(final boolean refresh) {
        // Set for refreshes and pages alike; both callbacks clear it.
        loading = true;
        presenter.load(new CategoryDataPresenter.LoadCallback() {
            @Override
            public void onLoaded(List<CategoryAnchorItem> loaded, boolean nextPage) {
                loading = false;
                // An empty answer keeps hasNextPage and changes nothing; an answer arriving when
                // isHostInvalid reports true is dropped too.
                if (isHostInvalid() || loaded.isEmpty()) {
                    return;
                }
                hasNextPage = nextPage;
                if (refresh) {
                    // The new batch's room ids go to ListUtils.removeByIds with items, so a room
                    // already shown is not listed twice after the batch is put on top.
                    Set<Integer> loadedIds = new HashSet<>();
                    for (CategoryAnchorItem item : loaded) {
                        loadedIds.add(item.roomId);
                    }
                    ListUtils.removeByIds(items, loadedIds);
                }
                // first is judged after that removal: 10 rooms shown, a refresh of 6 with 2
                // already present leaves 8, so first is false, pending is 6, and inserting at 0
                // gives 14; when every shown room comes back, items empties and the refresh acts
                // as a first load.
                boolean first = items.isEmpty();
                // Paging and a first fill give 0 pending.
                int pending = refresh && !first ? loaded.size() : 0;
                items.addAll(refresh ? 0 : items.size(), loaded);
                // Header and slot rows are rebuilt on each successful load, paging included.
                adapter.refreshRefreshBar();
                adapter.refreshBanner();
                adapter.refreshOfficialRecommend();
                adapter.refreshStarsMeet();
                // Only a refresh over existing rows passes the count of new rows to the adapter;
                // otherwise the list is set and first tells the adapter whether to reset.
                if (pending > 0) {
                    adapter.setItemsWithPending(items, pending);
                } else {
                    adapter.setItemsAndReset(items, first);
                }
                // Red packet states are asked for at once, for the new id list.
                redPacketHelper.refreshNow();
                // Deferred with post instead of called here, so it runs after this callback and
                // the adapter changes made in it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        startPreview();
                    }
                });
                // Only the first fill reports the top item as shown and posts RoomJumpReadyEvent
                // on EventBus, since enterFirstRoom needs a non-empty list.
                if (first) {
                    adapter.reportItemShown(0);
                    EventBus.getDefault().post(new RoomJumpReadyEvent());
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // A failure only clears loading, so a later scroll can try the page again; the
                // rows stay.
                loading = false;
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_RED_STATES) {
            adapter.notifyDataSetChanged();
        } else if (msg.what == MSG_RED_REFRESH) {
            redPacketHelper.scheduleRefresh();
        }
        // Returns true for any code, so unknown messages are consumed without effect.
        return true;
    }

    /** Enters the first room of the list; the jump type is the entry's refer. */
    public void enterFirstRoom(int jumpType) {
        // Does nothing before the first non-empty load.
        if (!items.isEmpty()) {
            enterRoom(items.get(0), jumpType, 0);
        }
    }

    /**
     * Builds the room route from the item's ids, image and nickname, tags it with this tab's cid
     * and key_hot, adds playbackId only when non-zero, and opens it from the activity.
     */
    private void enterRoom(CategoryAnchorItem item, int refer, long playbackId) {
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(item.kugouId, item.userId, item.roomId, item.imgPath, item.nickName))
                .setRefer(refer)
                .setCategorySource(getCid(), "key_hot");
        if (playbackId != 0) {
            router.setParam("playbackId", String.valueOf(playbackId));
        }
        router.enter(getActivity());
    }

    private int getCid() {
        return tabEntity == null ? 0 : tabEntity.getcId();
    }

    @Override
    public void onRoomClick(CategoryAnchorItem item, int position, long playbackId) {
        // A non-negative guide position means the enter guide is in the list; a room tap marks it
        // shown through RoomStateHelper and clears it from the adapter before entering.
        if (adapter.getGuidePosition() >= 0) {
            RoomStateHelper.setEnterGuideShown();
            adapter.clearGuide();
        }
        enterRoom(item, 0, playbackId);
    }

    @Override
    public void onRefreshBarClick() {
        // Jumps to the top first, since a refresh inserts its rows at index 0.
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onNegativeCloseClick(CategoryAnchorItem item, int position) {
        adapter.dismissNegativeReport();
    }

    /** Not interested: the room leaves the list. */
    @Override
    public void onFirstMenuClick(CategoryAnchorItem item) {
        adapter.dismissNegativeReport();
        // Removed from the adapter by room id.
        adapter.removeItems(Collections.singletonList(item.roomId));
    }

    @Override
    public void onSecondMenuClick(CategoryAnchorItem item, int position) {
        adapter.dismissNegativeReport();
        // The report menu closes before the dislike dialog opens for this item and position.
        dislikeDialog.showItem(item, position);
    }

    @Override
    public void onSongSquareClick() {
        AppActivityManager.openSongSquare(getActivity());
    }

    @Override
    public void onCollocationClick(CategoryAnchorItem item, boolean pk) {
        // pk is not read; the room opens like a plain tap, with refer 0 and no playback.
        enterRoom(item, 0, 0);
    }

    @Override
    public void onDislikeStar(CategoryAnchorItem item, int position) {
        // Removes by adapter position, unlike the category case, which removes by room id.
        adapter.removeItem(position);
    }

    /** Every room of the item's category leaves the list. */
    @Override
    public void onDislikeCategory(CategoryAnchorItem item, int position) {
        // The tapped item's category must be non-null; other rooms without a category are skipped,
        // and the tapped room matches itself, so it goes too.
        List<Integer> roomIds = new ArrayList<>();
        for (CategoryAnchorItem other : adapter.getItems()) {
            if (other.getCategory() != null && other.getCategory().getCid() == item.getCategory().getCid()) {
                roomIds.add(other.roomId);
            }
        }
        adapter.removeItems(roomIds);
    }

    /** The home tab's preview controller plays a cell of what is on screen now. */
    private void startPreview() {
        // Only a parent fragment that provides a controller starts playback; otherwise nothing
        // plays.
        if (getParentFragment() instanceof VideoPlayControllerProvider) {
            ((VideoPlayControllerProvider) getParentFragment()).getVideoPlayController().startPlay();
        }
    }

    /** The room cells on screen, with their preview media. */
    @Override
    public List<SelectedItem> getItems() {
        // Walks the attached child views, not the adapter rows, so only cells laid out now are
        // returned, each a CategorySubView tagged with its index into adapter.getItems().
        List<SelectedItem> selected = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof CategorySubView && child.getTag() instanceof Integer) {
                CategoryAnchorItem room = adapter.getItems().get((Integer) child.getTag());
                SelectedItem item = new SelectedItem();
                item.itemView = (CategorySubView) child;
                // index is that tag, while position is the adapter position, and the two can
                // differ when slot rows sit above.
                item.index = (Integer) child.getTag();
                item.position = recyclerView.getChildAdapterPosition(child);
                item.roomId = room.roomId;
                // The video id is the room id as text.
                item.videoId = String.valueOf(room.roomId);
                item.mediaUrl = room.mediaUrl;
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public HomeListConfigEntity getListConfig() {
        // This host gives no list config.
        return null;
    }

    @Override
    public ClassifyTabEntity getDefaultTab() {
        return tabEntity;
    }

    @Override
    public int getTabCount() {
        // One tab when an argument tab exists, else none.
        return tabEntity == null ? 0 : 1;
    }

    @Override
    public ClassifyTabEntity getCurrentTab() {
        return tabEntity;
    }

    /**
     * Only one tab, so there is nothing to switch to.
     */
    @Override
    public void setCurrentTabIndex(int index) {
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    /**
     * Title, subtitle and footer are all empty text.
     */
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getFooter() {
        return "";
    }

    @Override
    public List<HomeRoom> getRooms() {
        // Each room in items expands into the live room entries built by
        // MobileLiveRoomEntityHelper, kept in items order.
        List<HomeRoom> rooms = new ArrayList<>();
        for (CategoryAnchorItem item : items) {
            rooms.addAll(MobileLiveRoomEntityHelper.create(item.kugouId, item.roomId, item.imgPath, item.nickName).getLiveRoomLists());
        }
        return rooms;
    }

    @Override
    public List<FilterHelper.FilterItem> getFilterItems(String tab) {
        return Collections.emptyList();
    }

    @Override
    public Set<Integer> getSelectedCids() {
        // Exactly this tab's cid, 0 without a tab.
        return Collections.singleton(getCid());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public FixGridLayoutManager getLayoutManager() {
        return layoutManager;
    }
}

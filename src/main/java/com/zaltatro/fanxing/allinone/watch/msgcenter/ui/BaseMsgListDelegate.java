/*
 * Drives a pull-to-refresh RecyclerView list of MsgListItem rows for one MsgPage and acts as the
 * view side of a MsgListContract presenter. The constructor creates the presenter, initView wires
 * up the list and the refresh gesture, and the first onResume after initView starts one load.
 * Results come back through showList, showEmpty, appendItems and the item callbacks, which all
 * edit the adapter's single item list. Subclasses supply the presenter and may add a button to
 * each row through getActionText and onItemAction.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.MsgListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMsgListDelegate extends BaseActivityTracker implements MsgListContract.View {
    protected MsgListContract.Presenter listPresenter;
    protected final MsgPage msgPage;
    protected RecyclerView recyclerView;
    protected TextView emptyTextView;
    protected RefreshController refreshController;
    protected final RecommendHelper recommendHelper = new RecommendHelper();
    private final ListAdapter adapter = new ListAdapter();
    private SwipeRefreshLayout refreshLayout;
    private int displayMode;
    private boolean loaded;

    public BaseMsgListDelegate(Activity activity, MsgPage msgPage) {
        super(activity);
        this.msgPage = msgPage;
        // createPresenter runs from this constructor, before any subclass field initializers, so
        // it must not depend on subclass fields.
        setPresenter(createPresenter());
    }

    public abstract MsgListContract.Presenter createPresenter();

    @Override
    public void setPresenter(MsgListContract.Presenter presenter) {
        listPresenter = presenter;
    }

    public void initView(View view) {
        // rootView must be set before onResume, because onResume loads only once rootView is
        // non-null.
        rootView = view;
        recyclerView = (RecyclerView) view.findViewById(R.id.fa_recyclerview);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        emptyTextView = (TextView) view.findViewById(R.id.fa_msg_center_empty_tv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fa_common_pulltorefresh_layout);
        refreshController = new RefreshController();
        // The refresh layout is optional. Without it there is no pull gesture, and the loading
        // spinner calls do nothing.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }
        listPresenter.restoreLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded guards the first load so that later resumes do not reload; onStart treats every
        // start after that load as a restart.
        if (!loaded && rootView != null) {
            loaded = true;
            checkAndLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loaded) {
            onPageRestart();
        }
    }

    @Override
    public void release() {
        super.release();
        // With BaseMsgListPresenter, detach nulls the presenter's view and clears its pending
        // handler work.
        listPresenter.detach();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getPageType() {
        // Without a page the type is 0.
        return msgPage != null ? msgPage.getPageType() : 0;
    }

    public boolean supportsDelete() {
        return false;
    }

    public void checkAndLoad() {
        loadData();
    }

    public void loadData() {
        // The spinner stays visible until onDataLoaded or showErrorState hides it.
        showLoading();
        listPresenter.loadData();
    }

    public void refresh() {
        refreshController.refresh();
    }

    public void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Error 0 is an empty list; any other error shows the empty view with a failure text. */
    public void showErrorState(int error) {
        hideLoading();
        if (emptyTextView != null) {
            // The empty view shows only when there are no rows, so a failed reload keeps the old
            // rows visible.
            emptyTextView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
            // Codes 0 and 4 keep the current empty text, and any other code switches it to the
            // failure text; for example, 3 sets it while 4 does not.
            if (error != 0 && error != 4) {
                emptyTextView.setText("加载失败，下拉重试");
            }
        }
    }

    public void onPageShow() {
    }

    public void onPageRestart() {
    }

    public void onHidePage() {
    }

    public void loadUserInfo() {
    }

    public void updateRealLogo() {
    }

    public void scrollToTopOrRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void onDataLoaded(List<MsgListItem> list) {
        // The adapter list is replaced in full, a null list counts as empty, and the empty view
        // follows the new size.
        adapter.items.clear();
        if (list != null) {
            adapter.items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        hideLoading();
        if (emptyTextView != null) {
            emptyTextView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void appendData(List<? extends MsgListItem> list) {
        if (list != null && !list.isEmpty()) {
            // Inserted positions start after the old rows; for example, 5 existing rows plus 3 new
            // ones gives notifyItemRangeInserted(5, 3).
            int start = adapter.items.size();
            adapter.items.addAll(list);
            adapter.notifyItemRangeInserted(start, list.size());
        }
    }

    public void onItemUpdated(MsgListItem bean) {
        // indexOf gives -1 for a row that is no longer listed, and notifyItemChanged turns that
        // into a full refresh.
        notifyItemChanged(adapter.items.indexOf(bean));
    }

    public void onItemDeleted(MsgListItem bean) {
        int index = adapter.items.indexOf(bean);
        // A row that is not in the list is ignored.
        if (index >= 0) {
            adapter.items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    public void setDeleteMode(boolean isDelete) {
    }

    public void clearData() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    public void loadMore() {
    }

    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void showList(List<MsgListItem> list) {
        onDataLoaded(list);
    }

    @Override
    public void showEmpty() {
        onDataLoaded(new ArrayList<MsgListItem>());
    }

    @Override
    public void appendItems(List<? extends MsgListItem> list) {
        appendData(list);
    }

    @Override
    public void setHasMore(boolean hasMore) {
    }

    @Override
    public void refreshHeader() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFooter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int index) {
        // Any out-of-range index, including -1 from indexOf or from showCachedData, redraws the
        // whole list instead of failing.
        if (index < 0 || index >= adapter.items.size()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(index);
        }
    }

    /** The text of a row's button, or null for a row without one. */
    protected String getActionText(MsgListItem item) {
        return null;
    }

    /** A row's button was tapped. */
    protected void onItemAction(MsgListItem item, int position) {
    }

    public class RefreshController {
        /**
         * Scrolls to the top first so that the reloaded list starts at its first row.
         */
        public void refresh() {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            loadData();
        }
    }

    /** Marks a row as handled (greeted) and redraws it. */
    public class RecommendHelper {
        /**
         * Redraws the row that holds item, or the whole list when item is not present; nothing on
         * the item itself is changed here.
         */
        public void onItemHandled(MsgListItem item) {
            notifyItemChanged(adapter.items.indexOf(item));
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The one list that all delegate methods read and edit; its indexes are adapter positions.
         */
        final List<MsgListItem> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            // 16 dp converted to pixels; for example, a density of 2 gives 32 px on the sides and
            // 16 px at top and bottom.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // onBindViewHolder finds the text at child 0 and the button at child 1, so this order
            // must stay.
            row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new Button(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MsgListItem item = items.get(position);
            final RecyclerView.ViewHolder boundHolder = holder;
            // The subtitle goes on a second line only when it is non-empty.
            String sub = item.getSubTitle();
            ViewGroup row = (ViewGroup) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(TextUtils.isEmpty(sub) ? item.getNickNameTitle()
                    : item.getNickNameTitle() + "\n" + sub);
            Button action = (Button) row.getChildAt(1);
            String actionText = getActionText(item);
            // Rows are recycled, so visibility and text are set on every bind, and the button is
            // hidden when getActionText returns null.
            action.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
            action.setText(actionText);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows may have moved since
                    // binding; NO_POSITION means the row no longer has a valid position.
                    int index = boundHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        onItemAction(item, index);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps send the bound item to the page.
                    if (msgPage != null) {
                        msgPage.onEntityReceived(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

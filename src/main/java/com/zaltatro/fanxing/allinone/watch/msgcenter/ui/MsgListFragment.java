/*
 * A fragment for a message list page that reads a studio flag from its arguments and creates an
 * embedded MsgListPresenter on the msg_list_content view. It hides the header icon and routes the
 * header action to onHeaderActionClick. Presenter visibility follows the same paused and hidden
 * rules as the home page, except that fragment onResume and onPause also require
 * getUserVisibleHint(). Item clicks act only on entity type 1, which is passed to a DialogTabHost.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.AppResources;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.DialogTabHost;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgItemInfo;

@PageInfoAnnotation(id = 439137571)
public class MsgListFragment extends BaseMsgFragment implements MsgPage {
    private MsgListPresenter presenter;
    /**
     * Set by onPagePause and cleared by onPageResume. While it is true, the fragment resume and
     * pause callbacks do not touch the presenter.
     */
    private boolean paused;
    /**
     * Stays false unless the arguments contain key_is_studio.
     */
    private boolean isStudio;

    /**
     * The flag is stored in the fragment arguments rather than a field, so it is restored when
     * Android recreates the fragment and onCreate reads it back.
     */
    public static MsgListFragment newInstance(boolean bStudio) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle b = new Bundle();
        b.putBoolean("key_is_studio", bStudio);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("key_is_studio")) {
            isStudio = args.getBoolean("key_is_studio", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.msg_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        ImageView ivEmpty = (ImageView) view.findViewById(AppResources.id.msg_list_header_icon);
        // The lookup may return null in this layout, so the icon is hidden only when it exists.
        if (ivEmpty != null) {
            ivEmpty.setVisibility(View.GONE);
        }
        // The presenter is attached and marked embedded, then added to the delegate manager and
        // started. This happens before the header click listener is set.
        presenter = new MsgListPresenter(getActivity(), this);
        presenter.attachView(view.findViewById(AppResources.id.msg_list_content));
        presenter.setEmbedded(true);
        getDelegateManager().addDelegate(presenter);
        presenter.start();
        view.findViewById(AppResources.id.msg_list_header_action).setOnClickListener(v -> onHeaderActionClick());
    }

    @Override
    public void onItemClick(MsgListItem entity) {
        // Null entities and every type other than 1 are ignored. A type-1 item reaches the host
        // only if the host implements DialogTabHost.
        if (entity == null || entity.getEntityType() != 1) {
            return;
        }
        MsgItemInfo itemInfo = MsgItemInfo.from(entity, getSource());
        MsgHost host = getMsgHost();
        if (host instanceof DialogTabHost) {
            ((DialogTabHost) host).showMsgItem(itemInfo);
        }
    }

    @Override
    public int getSource() {
        return 2;
    }

    @Override
    public boolean isHomePage() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user-visible hint is required too. For example, a page in a pager that is not the
        // current tab gets no visible call here, even when it is resumed and shown.
        if (!isHidden() && getUserVisibleHint() && !paused) {
            if (presenter != null) {
                presenter.onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The conditions match onResume, so an invisible call is sent only when the matching
        // visible call could have been.
        if (!isHidden() && getUserVisibleHint() && !paused) {
            if (presenter != null) {
                presenter.onInvisible();
            }
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        paused = false;
        // paused is cleared before the hidden check. A hidden fragment is not made visible here.
        if (!isHidden()) {
            if (presenter != null) {
                presenter.onVisible();
            }
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        paused = true;
        if (!isHidden()) {
            if (presenter != null) {
                presenter.onInvisible();
            }
        }
    }

    @Override
    public boolean isPageInvisible() {
        // Returns true if either the page is paused or the fragment is hidden. For example, a
        // resumed fragment that is hidden returns true.
        return paused || isHidden();
    }
}

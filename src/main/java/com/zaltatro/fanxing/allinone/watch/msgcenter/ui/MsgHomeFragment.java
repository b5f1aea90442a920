/*
 * A fragment for the top message page that inflates its layout, moves the title to the left and
 * wires the new-chat and chat entries. It also builds a PrivateMsgPresenter embedded in the
 * content view. Two signals drive whether the presenter is visible: the fragment's own resume,
 * pause and hidden changes, and the page-level onPageResume and onPagePause. The paused flag keeps
 * these from sending conflicting visible and invisible calls. Clicks on list items are routed by
 * entity type to a host callback, a nested list fragment, the router or MsgNavigator.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.res.AppResources;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgItemInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgNavigator;
import com.zaltatro.fanxing.router.GlobalRouter;

@PageInfoAnnotation(id = 694443023)
public class MsgHomeFragment extends BaseMsgFragment implements View.OnClickListener, MsgPage {
    private PrivateMsgPresenter presenter;
    /**
     * Set only by onPagePause and cleared by onPageResume. While it is true, onResume and onPause
     * leave the presenter alone, so the page-level callbacks alone decide visibility.
     */
    private boolean paused;
    private TextView inviteButton, chatButton;

    public static MsgHomeFragment newInstance() {
        return new MsgHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.msg_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenter(view);
    }

    private void initViews(View view) {
        final TextView mTitle = (TextView) view.findViewById(AppResources.id.msg_home_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        // Passing 0 clears the centering rule, so the title can sit at the parent's left edge,
        // vertically centered, with a 15dp left margin.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtils.dip2px(DeviceInfo.getAppContext(), 15);
        mTitle.setLayoutParams(layoutParams);
        mTitle.setTextSize(14);
        TextView mMore = view.findViewById(AppResources.id.msg_home_new_chat);
        mMore.setTextSize(14);
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AbilityHelper.isAvailable() is false, the click does nothing and no
                // statistic is recorded. The statistic is logged only after the chat fragment is
                // started.
                if (AbilityHelper.isAvailable()) {
                    openNewChat();
                    Statistics.onEvent(getContext(), "fx_message_newchat_entrance_click", String.valueOf(1));
                }
            }
        });
        inviteButton = view.findViewById(AppResources.id.msg_home_invite);
        chatButton = view.findViewById(AppResources.id.msg_home_chat);
        inviteButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
    }

    /**
     * The presenter is marked embedded, attached to the msg_home_content view, added to the
     * fragment's delegate manager and only then started.
     */
    private void initPresenter(View view) {
        presenter = new PrivateMsgPresenter(getActivity(), this);
        presenter.setEmbedded(true);
        presenter.attachView(view.findViewById(AppResources.id.msg_home_content));
        getDelegateManager().addDelegate(presenter);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // Only chatButton triggers an action here. Clicks from any other view fall through with no
        // effect.
        if (v == chatButton) {
            onEmptyClick();
        }
    }

    @Override
    public void onItemClick(MsgListItem entity) {
        // Types 1 and 8 go to the host through dispatchEntity, and 2 opens a MsgListFragment
        // created with true. Type 3 hands hostActivity to the router, and 10 and 12 go to
        // MsgNavigator along with their type. Any other type is ignored.
        switch (entity.getEntityType()) {
            case 1:
                dispatchEntity(entity);
                break;
            case 2:
                startFragment(this, MsgListFragment.newInstance(true), MsgListFragment.class.getSimpleName());
                break;
            case 3:
                GlobalRouter.getInstance().open(hostActivity);
                break;
            case 8:
                dispatchEntity(entity);
                break;
            case 10:
            case 12:
                MsgNavigator.open(getMsgHost(), entity, getSource(), entity.getEntityType());
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing map straight onto the presenter. The null check covers hidden-state
        // changes that arrive before initPresenter has run.
        if (!hidden && presenter != null) {
            presenter.onVisible();
        } else if (hidden && presenter != null) {
            presenter.onInvisible();
        }
    }

    @Override
    public int getSource() {
        return 2;
    }

    @Override
    public boolean isHomePage() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks match onPause, so visible and invisible calls stay paired. While the page is
        // paused, onPageResume sends the visible call instead.
        if (!isHidden() && !paused) {
            if (presenter != null) {
                presenter.onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && !paused) {
            if (presenter != null) {
                presenter.onInvisible();
            }
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // paused is cleared before the check, so a later fragment onResume can notify again. A
        // hidden fragment stays invisible until onHiddenChanged(false).
        paused = false;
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
        // For example, a resumed but hidden fragment reports true, and so does a shown fragment
        // whose page is paused.
        return paused || isHidden();
    }

    /**
     * A null entity or a host that does not implement MsgTabCallback makes this a no-op. The item
     * info is built with source 2 from getSource.
     */
    private void dispatchEntity(MsgListItem entity) {
        if (entity != null) {
            MsgItemInfo itemInfo = MsgItemInfo.from(entity, getSource());
            MsgHost host = getMsgHost();
            if (host instanceof MsgTabCallback) {
                ((MsgTabCallback) host).showMsgItem(itemInfo);
            }
        }
    }

    /**
     * The arguments carry the ChatFragment class name, the jump source 2 and a title string. The
     * fragment is started from this one and tagged with its simple class name.
     */
    private void openNewChat() {
        Bundle b = new Bundle();
        b.putString("extra_fragment", ChatFragment.class.getName());
        b.putInt("jump_source", getSource());
        b.putString("extra_title", "发起聊天");
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(b);
        startFragment(MsgHomeFragment.this, fragment, ChatFragment.class.getSimpleName());
    }

    /**
     * The host is told only when it implements MsgTabCallback, but afterChatEntryClick runs in
     * every case.
     */
    private void onEmptyClick() {
        MsgHost host = getMsgHost();
        if (host instanceof MsgTabCallback) {
            ((MsgTabCallback) host).onChatEntryClick();
        }
        afterChatEntryClick();
    }
}

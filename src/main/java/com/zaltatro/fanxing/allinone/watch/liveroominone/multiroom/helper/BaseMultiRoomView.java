/*
 * Base for multi-room panels. The constructor finds or inflates the shared root layout in the
 * container, then sizes it from the screen width, with the panel height at three quarters of that
 * width. In inline mode the container gets a fixed height and top margin; otherwise
 * updateLayoutPosition aligns its bottom edge with the bottom of an anchor view from the media
 * controller's panel, or with a precomputed default.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.adapter.VersionAdapter;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

public abstract class BaseMultiRoomView {

	protected int panelHeight;
	protected float screenWidth;
	protected float unitSize;
	protected float paddingSize;
	protected float contentHeight;//内容部分的高度
	protected boolean inline;
	protected ViewGroup container;
	protected LinearLayout rootLayout;
	protected Context context;
	protected LiveMediaController mediaController;

	private View anchorView;
	private FrameLayout contentLayout;//内容部分的布局容器
	private LinearLayout innerLayout;//主要的内容项
	private final int defaultTop;

	public BaseMultiRoomView(Context context, ViewGroup container, boolean inline, LiveMediaController mediaController) {
		this.context = context;
		this.container = container;
		this.inline = inline;
		this.mediaController = mediaController;
		// When not inline, mediaController must be non-null; with no panel or panel view the
		// container itself serves as the anchor.
		this.anchorView = (inline || mediaController.getPanel() == null) || mediaController.getPanel().getView() == null ? container : mediaController.getPanel().getView().getAnchorView();

		// Reuses a root already in the container, so building a second view adds no duplicate
		// layout.
		rootLayout = (LinearLayout) container.findViewById(R.id.multiRoomRoot);
		if (rootLayout == null) {
			rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.multiRoomRoot, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			container.addView(rootLayout, params);
		}

		// Searched from container, which now holds rootLayout.
		contentLayout = (FrameLayout) container.findViewById(R.id.multiRoomContent);
		innerLayout = (LinearLayout) rootLayout.findViewById(R.id.multiRoomInner);

		//计算默认的top值
		int defaultTopMargin;
		if (this.inline) {
			defaultTopMargin = (int) context.getResources().getDimension(R.dimen.multiRoomTopOffset) + DensityUtils.dip2px(AppConfig.getApplicationContext(), 10F);
		} else {
			defaultTopMargin = LiveRoomConfig.getDefaultTopMargin();
		}

		// Example: a 1080 px wide screen gives 810 plus the top margin; updateLayoutPosition uses
		// this when the anchor has no usable position.
		defaultTop = DensityUtils.getScreenWidth(context) * 3 / 4 + defaultTopMargin;
		initLayout();
	}

	public Context getContext() {
		return context;
	}

	private void initLayout() {
		// Must run first, because both branches and the content sizing read panelHeight and
		// contentHeight.
		computeSizes();
		if (inline) {
			// The container's parent must give it margin layout params, or this cast fails.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
			params.height = panelHeight;
			int topMargin = (int) context.getResources().getDimension(R.dimen.multiRoomTopOffset) + DensityUtils.dip2px(context, 10F);
			params.setMargins(0, topMargin, 0, 0);
			container.setLayoutParams(params);

		} else {
			updateLayoutPosition();
		}

		ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
		contentParams.height = Float.valueOf(contentHeight).intValue();
		contentLayout.setLayoutParams(contentParams);

	}

	/**
	 * Example for 1080 px: panelHeight 810, unitSize 216, paddingSize 202.5, contentHeight 607.5,
	 * which initLayout truncates to 607.
	 */
	private void computeSizes() {
		screenWidth = DensityUtils.getScreenWidth(context);
		panelHeight = (int) (0.75f * screenWidth);
		unitSize = screenWidth / 5F;
		paddingSize = unitSize / 16F * 15;
		contentHeight = panelHeight - paddingSize;
	}

	public void updateLayoutPosition() {
		if (anchorView == null || container == null) {
			return;
		}

		int[] pos = new int[2];
		if (VersionAdapter.isLegacyDevice()) {
			anchorView.getLocationInWindow(pos);
		} else {
			anchorView.getLocationOnScreen(pos);
		}

		int top = (pos[1] + anchorView.getHeight());
		// A zero position or height means the anchor is not laid out yet, so the default is used.
		if (pos[1] <= 0 || anchorView.getHeight() <= 0 || inline) {
			top = defaultTop;
		}

		int height;

		if (!inline) {
			height = anchorView.getHeight();
		} else {
			height = DensityUtils.getScreenWidth(getContext()) * 3 / 4;//inline模式下大小不随要背后的view改变而改变
		}

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
		//减去状态栏的高度
		if (LiveRoomConfig.isTopOffsetEnabled()) {
			top -= StatusBarHelper.getInstance().getStatusBarHeight();
		}

		// Subtracting height makes the container end at top. Example: anchor at y 200 with height
		// 810 gives top 1010; less a 60 px status bar, topMargin is 140.
		params.topMargin = top - height;
		params.height = height;
		container.setLayoutParams(params);
	}

	protected FrameLayout getContentLayout() {
		return contentLayout;
	}

	protected LinearLayout getInnerLayout() {
		return innerLayout;
	}

	public boolean isValidIndex(int index) {

		// Accepts 0 to 5 inclusive, six positions.
		return index > -1 && index <= 5;
	}

}

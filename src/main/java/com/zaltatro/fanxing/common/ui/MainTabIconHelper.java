/*
 * Swaps a main tab's icon for its selected or unselected drawable and starts it when that drawable
 * is a frame animation. Both methods return early when tab animation is disabled, the view is
 * null, or a MainDynamicTabImageView is busy with a dynamic icon. Otherwise they map the tab id to
 * a drawable, using the current type from TabStateHelper for the MOBILE tab.
 */
package com.zaltatro.fanxing.common.ui;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStateHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainTab;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView;

public class MainTabIconHelper {

	/**
	 * 设置选中时显示的icon
	 */
	public static void playShowAnimation(int tabId, ImageView imageView) {
		if (AppConstants.isMainTabAnimationDisabled()) {
			return;
		}
		if (imageView == null) {
			return;
		}
		// A dynamic icon that is showing or still pending keeps the view, so the selected icon
		// must not replace it.
		if (imageView instanceof MainDynamicTabImageView) {
			MainDynamicTabImageView dynamicView = ((MainDynamicTabImageView) imageView);
			if (dynamicView.isDynamicIconShowing() || dynamicView.isDynamicIconPending()) {
				return;
			}
		}
		// Stops any view animation left over from the previous state before the drawable changes.
		imageView.clearAnimation();
		if (tabId == MainTab.LIVEROMM.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_show_home);
		} else if (tabId == MainTab.PAYCHAT.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_show_pay_chat);
		} else if (tabId == MainTab.LOVESHOW.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_show_follow);
		} else if (tabId == MainTab.MOBILE.getTabId()) {
			// 按移动tab当前的类型选择icon
			switch (TabStateHelper.getMobileTabType()) {
			// Types not listed here fall back to the dynamics icon, the same icon as type 19.
			case 27:
				imageView.setImageResource(R.drawable.fx_maintab_show_im);
				break;
			case 20:
				imageView.setImageResource(R.drawable.fx_maintab_show_music);
				break;
			case 18:
				imageView.setImageResource(R.drawable.fx_maintab_show_video);
				break;
			case 19:
				imageView.setImageResource(R.drawable.fx_maintab_show_dynamics);
				break;
			case 28:
				imageView.setImageResource(R.drawable.fx_maintab_show_pay_chat);
				break;
			default:
				imageView.setImageResource(R.drawable.fx_maintab_show_dynamics);
				break;
			}
		} else if (tabId == MainTab.ME.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_show_me);
		}
		else if (tabId == MainTab.PLAYSQURE.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_show_play);
		}

		// An unmatched tabId leaves the current drawable in place, and that drawable is still
		// started here if it is an AnimationDrawable.
		if(imageView.getDrawable() != null && imageView.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).start();
		}
		
	}

	/**
	 * 设置未选中时显示的icon
	 */
	public static void playHideAnimation(int tabId, ImageView imageView) {
		if (AppConstants.isMainTabAnimationDisabled()) {
			return;
		}
		if (imageView == null) {
			return;
		}
		// Unlike playShowAnimation, only a showing dynamic icon blocks this method; a pending one
		// is still replaced by the unselected icon.
		if (imageView instanceof MainDynamicTabImageView) {
			MainDynamicTabImageView dynamicView = ((MainDynamicTabImageView) imageView);
			if (dynamicView.isDynamicIconShowing()) {
				return;
			}
		}
		imageView.clearAnimation();
		if (tabId == MainTab.LIVEROMM.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_hide_home);
		} else if (tabId == MainTab.PAYCHAT.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_hide_pay_chat);
		} else if (tabId == MainTab.LOVESHOW.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_hide_follow);
		} else if (tabId == MainTab.MOBILE.getTabId()) {
			// 按移动tab当前的类型选择icon
			switch (TabStateHelper.getMobileTabType()) {
			case 27:
				imageView.setImageResource(R.drawable.fx_maintab_hide_im);
				break;
			case 20:
				imageView.setImageResource(R.drawable.fx_maintab_hide_music);
				break;
			case 18:
				imageView.setImageResource(R.drawable.fx_maintab_hide_video);
				break;
			case 19:
				imageView.setImageResource(R.drawable.fx_maintab_hide_dynamics);
				break;
			case 28:
				imageView.setImageResource(R.drawable.fx_maintab_hide_pay_chat);
				break;
			default:
				imageView.setImageResource(R.drawable.fx_maintab_hide_dynamics);
				break;
			}
		} else if (tabId == MainTab.ME.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_hide_me);
		}
		else if (tabId == MainTab.PLAYSQURE.getTabId()) {
			imageView.setImageResource(R.drawable.fx_maintab_hide_play);
		}
		// Same start rule as in playShowAnimation; instanceof is false for a null drawable, so a
		// null drawable is simply skipped.
		if (imageView.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).start();
		}
	}
}

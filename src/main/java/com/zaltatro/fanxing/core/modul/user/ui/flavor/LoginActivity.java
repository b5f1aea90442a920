/*
 * Variant of the base login screen that substitutes a FlavorLoginDelegate for the third-party
 * login delegate and reports page id 924368585. After creation it looks up the login fragment by
 * tag. When that fragment uses login type 4, it tells LoginAppHelper about mode 4 with the current
 * source tag.
 */
package com.zaltatro.fanxing.core.modul.user.ui.flavor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.constant.LoginConstants;
import com.zaltatro.fanxing.core.modul.user.helper.LoginAppHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;
import com.zaltatro.fanxing.core.modul.user.ui.LoginFragment;

@PageInfoAnnotation(id = 924368585)
public class LoginActivity extends com.zaltatro.fanxing.core.modul.user.ui.LoginActivity
{
	
	@Override
	protected ThirdPartyLoginDelegate createThirdPartyDelegate(Activity activity, LoginHelper lh, boolean notifyEvent,
			boolean hideProgressWhenCheckSessionSucc)
	{
		return createFlavorDelegate(activity, lh, notifyEvent, hideProgressWhenCheckSessionSucc);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		// Nothing is reported once the fragment manager has saved its state.
		if(getSupportFragmentManager().isStateSaved())
			return;
		Fragment tagFragment = findFragmentByTag("TAG_login_fragment");
		// The instanceof test also covers a missing fragment, because null is never an instance.
		if((tagFragment instanceof LoginFragment) && ((LoginFragment)tagFragment).getLoginType() == 4)
		{
			LoginAppHelper.notifyLoginMode(getHostActivity(), 4,
					LoginConstants.getSourceTag());
		}
	}
	
	@Override
	protected int getPageId() {
		// Matches the id in the PageInfoAnnotation on this class.
		return 924368585;
	}
	
	/**
	 * Separate hook so a subclass can supply its own delegate type; createThirdPartyDelegate
	 * always routes through it.
	 */
	protected FlavorLoginDelegate createFlavorDelegate(Activity activity, LoginHelper lh, boolean notifyEvent,
			boolean hideProgressWhenCheckSessionSucc)
	{
		return new FlavorLoginDelegate(activity, lh, notifyEvent, hideProgressWhenCheckSessionSucc);
	}
}

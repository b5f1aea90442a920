/*
 * Supplies the IFAUserSdk implementation: register places one eagerly created instance in
 * SdkRegistry. Each interface method forwards to a concrete helper and keeps no state here. The
 * request and query methods build a new protocol or manager object on every call. The remaining
 * methods delegate to static UserHelper calls.
 */
package com.zaltatro.fanxing.usersdk;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.user.IFAUserSdk;
import com.zaltatro.fanxing.allinone.sdk.user.helper.UserActivityHelper;
import com.zaltatro.fanxing.allinone.sdk.user.listener.UserResultListener;
import com.zaltatro.fanxing.allinone.sdk.user.listener.UserStateListener;
import com.zaltatro.fanxing.allinone.user.helper.UserActivityHelperImpl;
import com.zaltatro.fanxing.allinone.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.user.manager.UserInfoManager;
import com.zaltatro.fanxing.allinone.user.protocol.http.account.UserExtraInfoProtocol;
import com.zaltatro.fanxing.allinone.user.protocol.http.account.UserInfoProtocol;

public class UserSdkImpl implements IFAUserSdk {
    /**
     * Created when the class loads, so every register call hands the registry the same object.
     */
    private static UserSdkImpl instance = new UserSdkImpl();

    public static void register() {
        SdkRegistry.register(IFAUserSdk.class, instance);
    }

    @Override
    public UserActivityHelper createActivityHelper(Activity activity) {
        // A new helper per call, bound to the given activity.
        return  new UserActivityHelperImpl(activity);
    }

    @Override
    public void requestUserInfo(Context context, long userId, ResponseCallbacks.ResultCallback listener) {
        // A new protocol object per request; the result arrives only through the listener.
        new UserInfoProtocol(context).request(userId, listener);
    }

    @Override
    public void queryUserInfo(Context context, long userId, UserResultListener listener) {
        // Unlike requestUserInfo, this goes through UserInfoManager and reports to a
        // UserResultListener.
        new UserInfoManager(context).query(userId, listener);
    }

    @Override
    public void requestUserExtraInfo(Context context, long userId, ResponseCallbacks.RequestCallback listener) {
        // Extra info uses the RequestCallback type, not the ResultCallback used by
        // requestUserInfo.
        new UserExtraInfoProtocol(context).request(userId, listener);
    }

    @Override
    public void checkUser(Context context, long userId, boolean isRegistered, UserActivityHelper.ResultListener authenticationListener) {
        UserHelper.check(context, userId, isRegistered, authenticationListener);
    }

    @Override
    public void openUser(Context context, String sourceId, boolean isThirdPartyAuth) {
        UserHelper.open(context, sourceId, isThirdPartyAuth);
    }

    @Override
    public void queryUserState(Context context, long userId, UserStateListener listener) {
        UserHelper.query(context, userId, listener);
    }
}

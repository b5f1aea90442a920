package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsDelegateHost;

/**
 * A dynamics page: its parts (delegates) live on its delegate host and send it messages; it hears
 * when the page comes back and when the signed-in account is another one than before.
 */
public abstract class BaseDynamicsFragment extends FocusAwareFragment implements Handler.Callback {
    private final DynamicsDelegateHost delegateHost = new DynamicsDelegateHost();
    private long lastKugouId;

    public DynamicsDelegateHost getDelegateHost() {
        return delegateHost;
    }

    @Override
    public abstract boolean handleMessage(Message msg);

    /** The signed-in account is not the one the page saw last. */
    protected void onUserChanged(UserEntity user) {
    }

    /** The page is back in front. */
    protected void onPageResume() {
    }

    /** The list reached its end. */
    public void onLoadMore() {
    }

    @Override
    public void onResume() {
        super.onResume();
        delegateHost.onResume();
        long kugouId = CommonDeviceInfo.isLogin() ? CommonDeviceInfo.getKugouId() : 0;
        if (kugouId != lastKugouId) {
            lastKugouId = kugouId;
            if (kugouId > 0) {
                onUserChanged(CommonDeviceInfo.getUserInfo());
            }
        }
        onPageResume();
    }

    @Override
    public void onPause() {
        delegateHost.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        delegateHost.release();
        super.onDestroy();
    }
}

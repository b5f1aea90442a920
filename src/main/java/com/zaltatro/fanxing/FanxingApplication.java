package com.zaltatro.fanxing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.common.app.event.AppStateEvent;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.splash.helper.SplashHelper;
import com.zaltatro.launch.core.state.LaunchStateManager;

import de.greenrobot.event.EventBus;

public class FanxingApplication extends Application {
  private int startedActivities;

  @Override
  public void onCreate() {
    super.onCreate();
    AppConfig.init(this);
    LaunchStateManager.getInstance().setLaunchType(1);
    SplashHelper.setInitialized(true);
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppActivityManager.setTopActivity(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
          EventBus.getDefault().post(new AppStateEvent(true));
        }
      }

      @Override
      public void onActivityResumed(Activity activity) {
        AppActivityManager.setTopActivity(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
          EventBus.getDefault().post(new AppStateEvent(false));
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }
}

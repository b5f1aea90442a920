/*
 * Shows a splash view over an activity for a set time and then takes it down. showSplash adds the
 * view and schedules finishSplash on the main thread, finishSplash removes the view and notifies
 * the listener, and onDestroy cancels a pending finish. A non-null splashView means a splash is on
 * screen.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zaltatro.fanxing.splash.entity.SplashImageEntity;

public class SplashDelegate {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Fx3SplashView splashView;
    private OnSplashFinishListener listener;
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishSplash();
        }
    };

    public SplashDelegate(Activity activity) {
        this.activity = activity;
    }

    public void showSplash(SplashImageEntity entity) {
        splashView = new Fx3SplashView(activity);
        splashView.bindEntity(entity);
        if (entity.getLocalFilePath() != null) {
            splashView.showImage(BitmapFactory.decodeFile(entity.getLocalFilePath()), false);
        }
        activity.addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The delay is the entity's show time in milliseconds, or 3000 ms when that is zero or
        // negative.
        handler.postDelayed(finishRunnable, entity.getShowTime() > 0 ? entity.getShowTime() : 3000L);
    }

    public void setOnSplashFinishListener(OnSplashFinishListener listener) {
        this.listener = listener;
    }

    public boolean handleBackPressed() {
        // True while a splash is on screen, so the caller can swallow the back press until it
        // finishes.
        return splashView != null;
    }

    private void finishSplash() {
        if (splashView == null) {
            return;
        }
        splashView.dismiss(null, false);
        ViewGroup parent = (ViewGroup) splashView.getParent();
        if (parent != null) {
            parent.removeView(splashView);
        }
        splashView = null;
        if (listener != null) {
            listener.onSplashFinish();
        }
    }

    public void onDestroy() {
        // Removing the pending runnable keeps finishSplash from touching the view or calling the
        // listener after the activity is gone.
        handler.removeCallbacks(finishRunnable);
        listener = null;
        splashView = null;
    }

    public interface OnSplashFinishListener {
        void onSplashFinish();
    }
}

/*
 * Requests transient audio focus on the music stream when a FALiveRoomInOneActivity is created,
 * and gives it up when that activity is destroyed. Every other lifecycle callback has an empty
 * body. HuaweiChannelResolver registers an instance with the Application when it is constructed,
 * so these checks run for every activity the app opens.
 */
package com.zaltatro.fanxing.core.common.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

/**
 * Keeps no state: each callback finds AudioManager again through the activity's application
 * context.
 */
public class ActivityAudioFocusCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the live room activity type takes focus, and a null activity fails the instanceof
        // test, so no other screen changes audio focus.
        if (activity != null && activity instanceof FALiveRoomInOneActivity) {
            AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // No focus listener is passed, so focus loss or regain is never reported back to this
            // class. AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a limited time rather than
            // permanently.
            audioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityPostStarted(Activity activity) {

    }

    @Override
    public void onActivityPreStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPostResumed(Activity activity) {

    }

    @Override
    public void onActivityPreResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityPostPaused(Activity activity) {

    }

    @Override
    public void onActivityPrePaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPostStopped(Activity activity) {

    }

    @Override
    public void onActivityPreStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Uses the same type test as onActivityCreated, so focus is abandoned only for the
        // activity kind that requested it.
        if (activity != null && activity instanceof FALiveRoomInOneActivity) {
            AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Passes the same null listener that the request in onActivityCreated used.
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {

    }
}

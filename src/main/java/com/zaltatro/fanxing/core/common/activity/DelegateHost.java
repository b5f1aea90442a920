/*
 * Contract for an object that owns ActivityDelegate instances, forwards activity results to them
 * and releases them.
 */
package com.zaltatro.fanxing.core.common.activity;

import android.content.Intent;

import java.util.List;

/**
 * Activity 行为代理宿主
 */
public interface DelegateHost {
    void release();

    void dispatchActivityResult(int requestCode, int resultCode, Intent data);

    List<ActivityDelegate> getDelegates();
}

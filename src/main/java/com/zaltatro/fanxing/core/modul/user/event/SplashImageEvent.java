/*
 * Event that carries one SplashImageEntity in a public, mutable field.
 */
package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.splash.entity.SplashImageEntity;

public class SplashImageEvent {
    public SplashImageEntity splashEntity;

    public SplashImageEvent(SplashImageEntity splashEntity) {
        this.splashEntity = splashEntity;
    }
}

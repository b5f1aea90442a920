/*
 * Splash entity with an added video URL; Fx3SplashView.playVideo plays only this type, and only
 * when the URL is non-empty.
 */
package com.zaltatro.fanxing.splash.entity;

public class RealTimeSplashEntity extends SplashImageEntity {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

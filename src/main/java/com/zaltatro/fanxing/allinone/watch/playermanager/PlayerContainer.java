package com.zaltatro.fanxing.allinone.watch.playermanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.player.IPlayManager;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;

/** The frame a list row plays its video in: its texture view hands its surface to the bound player. */
public class PlayerContainer extends FrameLayout {
    private final VideoTextureView textureView;

    public PlayerContainer(Context context) {
        this(context, null);
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new VideoTextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerListener(IPlayManager player) {
        textureView.setPlayManager(player);
    }

    public void bindPlayer() {
        textureView.attach();
    }
}

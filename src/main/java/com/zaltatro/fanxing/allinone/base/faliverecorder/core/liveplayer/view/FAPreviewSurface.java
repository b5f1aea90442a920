package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view;

/** The surface the avatar star (animoji, pinched face) preview is drawn on. */
public class FAPreviewSurface {
}

package com.zaltatro.fanxing.allinone.common.base;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

/** The delegate holder of a page; in a live room it is the room's media controller. */
public class DelegateManager extends LiveMediaController {
}

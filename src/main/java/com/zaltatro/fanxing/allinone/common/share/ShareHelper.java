package com.zaltatro.fanxing.allinone.common.share;

/** The share panel helper a channel may hand out; this channel has none. */
public class ShareHelper {
}

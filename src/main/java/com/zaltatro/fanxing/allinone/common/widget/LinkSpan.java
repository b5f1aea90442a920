package com.zaltatro.fanxing.allinone.common.widget;

public class LinkSpan {
}

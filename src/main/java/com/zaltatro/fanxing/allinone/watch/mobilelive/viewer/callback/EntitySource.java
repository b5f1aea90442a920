package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback;

public class EntitySource {
}

package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener;

public interface SysMsgActionListener {
}

package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.controller;

public class ChatEntityHandler {
}

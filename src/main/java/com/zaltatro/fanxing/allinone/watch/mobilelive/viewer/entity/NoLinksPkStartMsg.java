package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/** The start of a PK without a linked room (its content is a PK start's). */
public class NoLinksPkStartMsg extends PkStartMsg {
}

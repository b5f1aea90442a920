/*
 * Message extension with no fields beyond those of MsgBusinessExt.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class BottleBusinessExt extends MsgBusinessExt {
}

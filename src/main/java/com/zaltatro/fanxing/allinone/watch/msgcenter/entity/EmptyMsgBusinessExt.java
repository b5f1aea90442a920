/*
 * Message extension with no fields beyond the base MsgBusinessExt ones.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class EmptyMsgBusinessExt extends MsgBusinessExt {
}

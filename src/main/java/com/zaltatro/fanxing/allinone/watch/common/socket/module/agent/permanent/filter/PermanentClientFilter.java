/*
 * Declares no fields or methods; it carries only its type.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.filter;

public class PermanentClientFilter {
}

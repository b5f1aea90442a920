/*
 * Contract for a receiver of highlight messages, stored under its cid, whose reset is called when
 * the pending queue is cleared.
 */
package com.zaltatro.fanxing.modul.excellent.callback;

import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;

public interface GameExcellentListener {
    /**
     * 接收消息处理，如果准备好处理消息，返回true，否则返回false（以便下一个listener来处理)
     */
    boolean handle(GameExcellentMsg msg);

    int getCid();

    void reset();

}

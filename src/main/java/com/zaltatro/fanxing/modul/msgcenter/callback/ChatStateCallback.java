/*
 * A single-method callback that hands back the CheckChatStateEntity produced by a chat-state
 * check.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;

/**
 * 确定与聊天目标用户的聊天状态的的回调接口
 */
public interface ChatStateCallback {
    void onChatStateChecked(CheckChatStateEntity entity);
}

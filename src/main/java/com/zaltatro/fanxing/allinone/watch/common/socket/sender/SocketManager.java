package com.zaltatro.fanxing.allinone.watch.common.socket.sender;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerMessageBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import org.json.JSONObject;

public class SocketManager {

  /**
   * Sends the user's messages to the room. The room's socket hands every chat line to all in the
   * room, the sender too: here the line goes straight to the room's registered listeners.
   */
  public static void sendMessage(long roomId, SocketEntity entity) {
    SocketMessage message = new SocketMessage(entity.type, entity.content);
    message.roomId = roomId;
    SocketListenerManager.dispatch(message);
  }

  /** A da-call line of the signed-in user. */
  public static void sendDaCallMessage(long roomId, String nickName, int richLevel, String content) {
    JSONObject json = ViewerMessageBuilder.buildDaCallJson(roomId, content, CommonDeviceInfo.getUserId(),
        CommonDeviceInfo.getKugouId(), richLevel, nickName, true);
    if (json != null) {
      SocketEntity entity = new SocketEntity();
      entity.type = 501;
      entity.content = json.toString();
      sendMessage(roomId, entity);
    }
  }
}

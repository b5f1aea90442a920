package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class GameWonderMsg {

  private GameWonderMsg() {
  }

  /** Highlight push of cid 6006001: starKid = 1, highLightType = 2, roomId = 3, title = 4. */
  public static final class GameWonderHighLightMsg {
    private long starKid;
    private int highLightType;
    private long roomId;
    private String title = "";

    public GameWonderHighLightMsg(long starKid, int highLightType, long roomId, String title) {
      this.starKid = starKid;
      this.highLightType = highLightType;
      this.roomId = roomId;
      this.title = title == null ? "" : title;
    }

    public static GameWonderHighLightMsg parseFrom(byte[] data) throws IOException {
      GameWonderHighLightMsg msg = new GameWonderHighLightMsg(0L, 0, 0L, "");
      CodedInputStream in = CodedInputStream.newInstance(data);
      int tag;
      while ((tag = in.readTag()) != 0) {
        switch (tag) {
          case 8:
            msg.starKid = in.readInt64();
            break;
          case 16:
            msg.highLightType = in.readInt32();
            break;
          case 24:
            msg.roomId = in.readInt64();
            break;
          case 34:
            msg.title = in.readStringRequireUtf8();
            break;
          default:
            if (!in.skipField(tag)) {
              return msg;
            }
        }
      }
      return msg;
    }

    public byte[] toByteArray() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      if (starKid != 0L) {
        out.writeInt64(1, starKid);
      }
      if (highLightType != 0) {
        out.writeInt32(2, highLightType);
      }
      if (roomId != 0L) {
        out.writeInt64(3, roomId);
      }
      if (!title.isEmpty()) {
        out.writeString(4, title);
      }
      out.flush();
      return bytes.toByteArray();
    }

    public long getStarKid() {
      return starKid;
    }

    public int getHighLightType() {
      return highLightType;
    }

    public long getRoomId() {
      return roomId;
    }

    public String getTitle() {
      return title;
    }
  }
}

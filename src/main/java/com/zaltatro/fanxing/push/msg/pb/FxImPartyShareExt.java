package com.zaltatro.fanxing.push.msg.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class FxImPartyShareExt {

  public static final class ImShareExtension {
    private String title = "";
    private long roomId;
    private String url = "";
    private int followOnEach;
    private int interactiveTag;

    public String getTitle() {
      return title;
    }

    public long getRoomId() {
      return roomId;
    }

    public String getUrl() {
      return url;
    }

    public int getFollowOnEach() {
      return followOnEach;
    }

    public int getInteractiveTag() {
      return interactiveTag;
    }

    public static ImShareExtension parseFrom(ByteString data) throws InvalidProtocolBufferException {
      ImShareExtension msg = new ImShareExtension();
      CodedInputStream in = data.newCodedInput();
      try {
        int tag;
        while ((tag = in.readTag()) != 0) {
          switch (tag >>> 3) {
            case 1: msg.title = in.readString(); break;
            case 2: msg.roomId = in.readInt64(); break;
            case 3: msg.url = in.readString(); break;
            case 4: msg.followOnEach = in.readInt32(); break;
            case 5: msg.interactiveTag = in.readInt32(); break;
            default: in.skipField(tag);
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e;
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage());
      }
      return msg;
    }
  }
}

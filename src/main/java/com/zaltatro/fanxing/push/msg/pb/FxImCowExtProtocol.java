package com.zaltatro.fanxing.push.msg.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class FxImCowExtProtocol {

  public static final class CowImExt {
    private String name = "";
    private String linkUrl = "";
    private String userLogo = "";
    private String title = "";
    private int bizMsgType;
    private long roomId;

    public String getName() {
      return name;
    }

    public String getLinkUrl() {
      return linkUrl;
    }

    public String getUserLogo() {
      return userLogo;
    }

    public String getTitle() {
      return title;
    }

    public int getBizMsgType() {
      return bizMsgType;
    }

    public long getRoomId() {
      return roomId;
    }

    public static CowImExt parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(data.toByteArray());
    }

    public static CowImExt parseFrom(byte[] data) throws InvalidProtocolBufferException {
      CowImExt msg = new CowImExt();
      CodedInputStream in = CodedInputStream.newInstance(data);
      try {
        int tag;
        while ((tag = in.readTag()) != 0) {
          switch (tag >>> 3) {
            case 1: msg.name = in.readString(); break;
            case 2: msg.linkUrl = in.readString(); break;
            case 3: msg.userLogo = in.readString(); break;
            case 4: msg.title = in.readString(); break;
            case 5: msg.bizMsgType = in.readInt32(); break;
            case 6: msg.roomId = in.readInt64(); break;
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

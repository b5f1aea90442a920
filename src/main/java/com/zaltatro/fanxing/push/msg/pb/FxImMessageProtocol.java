package com.zaltatro.fanxing.push.msg.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FxImMessageProtocol {

  public enum ChatType {
    PRIVATE(0), GROUP(1), SYSTEM(2);

    private final int number;

    ChatType(int number) {
      this.number = number;
    }

    public int getNumber() {
      return number;
    }

    public static ChatType forNumber(int value) {
      for (ChatType type : values()) {
        if (type.number == value) {
          return type;
        }
      }
      return null;
    }
  }

  public enum MsgType {
    TEXT(0), IMAGE(1), VIDEO(2), VOICE(4), TIP(8), GIFT(11), COW(13), NOTICE(14), PARTY_SHARE(15), BOTTLE(16);

    private final int number;

    MsgType(int number) {
      this.number = number;
    }

    public int getNumber() {
      return number;
    }

    public static MsgType forNumber(int value) {
      for (MsgType type : values()) {
        if (type.number == value) {
          return type;
        }
      }
      return null;
    }
  }

  private interface FieldReader {
    boolean read(int field, CodedInputStream in) throws IOException;
  }

  private static void readAll(CodedInputStream in, FieldReader reader) throws InvalidProtocolBufferException {
    try {
      int tag;
      while ((tag = in.readTag()) != 0) {
        if (!reader.read(tag >>> 3, in)) {
          in.skipField(tag);
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private static ByteString writeAll(Writer writer) {
    try {
      ByteString.Output out = ByteString.newOutput();
      CodedOutputStream cos = CodedOutputStream.newInstance(out);
      writer.write(cos);
      cos.flush();
      return out.toByteString();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private interface Writer {
    void write(CodedOutputStream out) throws IOException;
  }

  public static final class MessageExtension {
    private int chatType;
    private int msgType;
    private BusinessExtension businessExtension;
    private MsgData msgData;
    private ByteString businessExt = ByteString.EMPTY;

    public int getChatTypeValue() {
      return chatType;
    }

    public int getMsgTypeValue() {
      return msgType;
    }

    public BusinessExtension getBusinessExtension() {
      return businessExtension == null ? new BusinessExtension() : businessExtension;
    }

    public MsgData getMsgData() {
      return msgData == null ? new MsgData() : msgData;
    }

    public ByteString getBusinessExt() {
      return businessExt;
    }

    public static MessageExtensionBuilder newBuilder() {
      return new MessageExtensionBuilder();
    }

    public static MessageExtension parseFrom(byte[] data) throws InvalidProtocolBufferException {
      final MessageExtension msg = new MessageExtension();
      readAll(CodedInputStream.newInstance(data), (field, in) -> {
        switch (field) {
          case 1: msg.chatType = in.readEnum(); return true;
          case 2: msg.msgType = in.readEnum(); return true;
          case 3: msg.businessExtension = BusinessExtension.parseFrom(in.readBytes()); return true;
          case 4: msg.msgData = MsgData.parseFrom(in.readBytes()); return true;
          case 5: msg.businessExt = in.readBytes(); return true;
          default: return false;
        }
      });
      return msg;
    }

    public byte[] toByteArray() {
      return writeAll(out -> {
        out.writeEnum(1, chatType);
        out.writeEnum(2, msgType);
        if (businessExtension != null) {
          out.writeBytes(3, businessExtension.toByteString());
        }
        if (msgData != null) {
          out.writeBytes(4, msgData.toByteString());
        }
        out.writeBytes(5, businessExt);
      }).toByteArray();
    }

    public static final class MessageExtensionBuilder {
      private final MessageExtension result = new MessageExtension();

      public MessageExtensionBuilder setChatType(ChatType type) {
        result.chatType = type == null ? 0 : type.getNumber();
        return this;
      }

      public MessageExtensionBuilder setMsgType(MsgType type) {
        result.msgType = type == null ? 0 : type.getNumber();
        return this;
      }

      public MessageExtensionBuilder setBusinessExtension(BusinessExtension.BusinessExtensionBuilder builder) {
        result.businessExtension = builder.build();
        return this;
      }

      public MessageExtensionBuilder setBusinessExt(ByteString value) {
        result.businessExt = value;
        return this;
      }

      public MessageExtension build() {
        return result;
      }
    }
  }

  public static final class BusinessExtension {
    private int followOnEach;
    private int interactiveTag;
    private String title = "";
    private int goToType;
    private RedirectPageExtension redirectPageExtension;

    public int getFollowOnEach() {
      return followOnEach;
    }

    public int getInteractiveTag() {
      return interactiveTag;
    }

    public String getTitle() {
      return title;
    }

    public int getGoToType() {
      return goToType;
    }

    public RedirectPageExtension getRedirectPageExtension() {
      return redirectPageExtension == null ? new RedirectPageExtension() : redirectPageExtension;
    }

    public static BusinessExtensionBuilder newBuilder() {
      return new BusinessExtensionBuilder();
    }

    static BusinessExtension parseFrom(ByteString data) throws InvalidProtocolBufferException {
      final BusinessExtension msg = new BusinessExtension();
      readAll(data.newCodedInput(), (field, in) -> {
        switch (field) {
          case 1: msg.followOnEach = in.readInt32(); return true;
          case 2: msg.interactiveTag = in.readInt32(); return true;
          case 3: msg.title = in.readString(); return true;
          case 4: msg.goToType = in.readInt32(); return true;
          case 5: msg.redirectPageExtension = RedirectPageExtension.parseFrom(in.readBytes()); return true;
          default: return false;
        }
      });
      return msg;
    }

    ByteString toByteString() {
      return writeAll(out -> {
        out.writeInt32(1, followOnEach);
        out.writeInt32(2, interactiveTag);
        out.writeString(3, title);
        out.writeInt32(4, goToType);
        if (redirectPageExtension != null) {
          out.writeBytes(5, redirectPageExtension.toByteString());
        }
      });
    }

    public static final class BusinessExtensionBuilder {
      private final BusinessExtension result = new BusinessExtension();

      public BusinessExtensionBuilder setTitle(String title) {
        result.title = title == null ? "" : title;
        return this;
      }

      public BusinessExtension build() {
        return result;
      }
    }
  }

  public static final class RedirectPageExtension {
    private String goToPage = "";
    private int goToCmd;
    private String cmdParam = "";

    public String getGoToPage() {
      return goToPage;
    }

    public int getGoToCmd() {
      return goToCmd;
    }

    public String getCmdParam() {
      return cmdParam;
    }

    static RedirectPageExtension parseFrom(ByteString data) throws InvalidProtocolBufferException {
      final RedirectPageExtension msg = new RedirectPageExtension();
      readAll(data.newCodedInput(), (field, in) -> {
        switch (field) {
          case 1: msg.goToPage = in.readString(); return true;
          case 2: msg.goToCmd = in.readInt32(); return true;
          case 3: msg.cmdParam = in.readString(); return true;
          default: return false;
        }
      });
      return msg;
    }

    ByteString toByteString() {
      return writeAll(out -> {
        out.writeString(1, goToPage);
        out.writeInt32(2, goToCmd);
        out.writeString(3, cmdParam);
      });
    }
  }

  public static final class MsgData {
    private final List<String> urls = new ArrayList<>();

    public int getUrlsCount() {
      return urls.size();
    }

    public String getUrls(int index) {
      return urls.get(index);
    }

    static MsgData parseFrom(ByteString data) throws InvalidProtocolBufferException {
      final MsgData msg = new MsgData();
      readAll(data.newCodedInput(), (field, in) -> {
        if (field == 1) {
          msg.urls.add(in.readString());
          return true;
        }
        return false;
      });
      return msg;
    }

    ByteString toByteString() {
      return writeAll(out -> {
        for (String url : urls) {
          out.writeString(1, url);
        }
      });
    }
  }
}

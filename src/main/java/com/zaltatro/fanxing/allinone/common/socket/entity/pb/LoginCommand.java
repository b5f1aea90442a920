/*
 * Defines two protocol-buffer message types for the protobuf Java runtime: LoginRequest, which
 * carries twenty-nine scalar fields, and LoginWelcome, which carries ten. A static block rebuilds
 * the schema from an embedded serialized descriptor, then takes each message descriptor and builds
 * a field accessor table that the messages and builders fetch lazily for reflection. Messages come
 * either from the private parsing constructor, which each type's PARSER calls, or from a builder
 * whose buildPartial copies the builder's fields into a new instance. Both types follow proto3
 * rules: zero numbers and empty strings are left off the wire, and merges do not copy them.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as a namespace: the schema descriptors it initialises in its static block are shared by
 * both nested message classes and their builders.
 */
public final class LoginCommand {
    /**
     * Returns the root descriptor stored by the assigner callback. The static block calls this
     * itself right after the build call, so the value is set before any message type reads its
     * descriptor.
     */
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Not final because it is assigned from inside the assigner callback rather than by a direct
     * initializer.
     */
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Descriptor and accessor table for the request message; both are set once in the static block
     * and read by the getDescriptor and internalGetFieldAccessorTable methods of LoginRequest and
     * its builder.
     */
    private static final Descriptors.Descriptor loginRequestDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable loginRequestFieldAccessorTable;
    /**
     * Counterpart pair for the welcome message, used the same way by LoginWelcome and its builder.
     */
    private static final Descriptors.Descriptor loginWelcomeDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable loginWelcomeFieldAccessorTable;
    static {
        // Serialized schema in the protobuf descriptor wire format, split into string chunks that
        // the library joins and parses. Changing any byte changes or breaks every type below, so
        // it must stay in step with the field numbers used in the parsers and writers.
        String[] descriptorData =
            {"\n\013Login.proto\0222com.kugou.fanxing.allinon"
                + "e.common.socket.entity.pb\"\346\003\n\014LoginRequ"
                + "est\022\013\n\003cmd\030\001 \001(\005\022\016\n\006roomid\030\002 \001(\005\022\017\n\007kug"
                + "ouid\030\003 \001(\003\022\r\n\005token\030\004 \001(\t\022\013\n\003key\030\005 \001(\t\022"
                + "\r\n\005appid\030\006 \001(\005\022\016\n\006platid\030\007 \001(\005\022\021\n\tsubpla"
                + "tid\030\010 \001(\005\022\017\n\007version\030\t \001(\t\022\020\n\010deviceNo\030"
                + "\n \001(\t\022\f\n\004imei\030\013 \001(\t\022\t\n\001v\030\014 \001(\005\022\017\n\007refere"
                + "r\030\r \001(\005\022\020\n\010clientid\030\016 \001(\005\022\020\n\010soctoken\030\017"
                + " \001(\t\022\016\n\006offset\030\020 \001(\t\022\022\n\nappChannel\030\021 \001(\005"
                + "\022\013\n\003sid\030\022 \001(\t\022\016\n\006source\030\023 \001(\005\022\f\n\004uuid\030\024 "
                + "\001(\t\022\025\n\rsystemVersion\030\025 \001(\t\022\017\n\007entryid\030\026"
                + " \001(\t\022\016\n\006socsid\030\027 \001(\t\022\020\n\010deviceid\030\030 \001(\t\022\017\n"
                + "\007recomid\030\031 \001(\003\022\f\n\004adid\030\032 \001(\003\022\023\n\013entryso"
                + "urce\030\033 \001(\t\022\f\n\004oaid\030\034 \001(\t\022\016\n\006screen\030\035 \001(\005\""
                + "\264\001\n\014LoginWelcome\022\020\n\010nickname\030\001 \001(\t\022\021\n\trich"
                + "level\030\002 \001(\005\022\016\n\006userid\030\003 \001(\003\022\017\n\007kugouid\030\004 \001"
                + "(\003\022\020\n\010fanstags\030\005 \001(\005\022\t\n\001v\030\006 \001(\005\022\017\n\007refere"
                + "r\030\007 \001(\005\022\021\n\twellcomes\030\010 \001(\t\022\013\n\003img\030\t \001(\t\022\020"
                + "\n\blocation\030\n \001(\tBD\n2com.kugou.fanxing.all"
                + "inone.common.socket.entity.pbB\014LoginComm"
                + "andP\0b\006proto3"};
        // The library calls this once the schema is parsed and cross-linked, handing over the
        // finished root descriptor.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                // Stores the root so that getFileDescriptor works for the lines that follow the
                // build call.
                fileDescriptor = root;
                // Returning null tells the library that no extension registry is needed to finish
                // building this schema.
                return null;
            }
        };
        // The empty array declares that this schema depends on no other descriptor files, so it is
        // built from the data string alone.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[] {}, assigner);
        // Message types are indexed in declaration order. Position 0 must be the request type,
        // because the name list that follows describes its twenty-nine fields.
        loginRequestDescriptor = getFileDescriptor().getMessageTypes().get(0);
        // One camel-case name per field, in field-number order. On first use the table looks up
        // methods such as getCmd and setCmd by reflection from these names, so a name must match
        // its accessor exactly.
        loginRequestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginRequestDescriptor,
            new String[] { "Cmd", "Roomid", "Kugouid", "Token", "Key", "Appid", "Platid", "Subplatid", "Version",
                "DeviceNo", "Imei", "V", "Referer", "Clientid", "Soctoken", "Offset", "AppChannel", "Sid", "Source",
                "Uuid", "SystemVersion", "Entryid", "Socsid", "Deviceid", "Recomid", "Adid", "Entrysource", "Oaid",
                "Screen", });
        // Position 1 is the welcome type, whose ten fields the next name list covers.
        loginWelcomeDescriptor = getFileDescriptor().getMessageTypes().get(1);
        // Ten names, again in field-number order, used to bind reflective accessors for
        // LoginWelcome and its builder.
        loginWelcomeFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginWelcomeDescriptor,
            new String[] { "Nickname", "Richlevel", "Userid", "Kugouid", "Fanstags", "V", "Referer", "Wellcomes",
                "Img", "Location", });
    }

    /**
     * Shared supertype for the message and its builder; it adds nothing beyond MessageOrBuilder,
     * so typed getters are reachable only on the concrete classes.
     */
    public interface LoginRequestOrBuilder extends
        MessageOrBuilder {

    }
    /**
     * Protobuf type {@code com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginRequest}
     */
    public static final class LoginRequest extends
            GeneratedMessageV3 implements
            LoginRequestOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use LoginRequest.newBuilder() to construct.
        private LoginRequest(GeneratedMessageV3.Builder<?> builder) {
            // The base class takes what it needs from the builder; buildPartial then assigns every
            // field of the new instance.
            super(builder);
        }

        /**
         * Sets the proto3 defaults: zero for numbers and "" for strings. Both DEFAULT_INSTANCE and
         * the parsing constructor start from this, so a field missing from the input keeps its
         * default.
         */
        private LoginRequest() {
            cmd_ = 0;
            roomid_ = 0;
            kugouid_ = 0L;
            // String fields start as String objects; they may later be replaced by ByteString when
            // their bytes are requested.
            token_ = "";
            key_ = "";
            appid_ = 0;
            platid_ = 0;
            subplatid_ = 0;
            version_ = "";
            deviceNo_ = "";
            imei_ = "";
            v_ = 0;
            referer_ = 0;
            clientid_ = 0;
            soctoken_ = "";
            offset_ = "";
            appChannel_ = 0;
            sid_ = "";
            source_ = 0;
            uuid_ = "";
            systemVersion_ = "";
            entryid_ = "";
            socsid_ = "";
            deviceid_ = "";
            recomid_ = 0L;
            adid_ = 0L;
            entrysource_ = "";
            oaid_ = "";
            screen_ = 0;
        }

        /**
         * Returns an empty set on every call, so tags the parser skipped cannot be read back
         * through this method.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        /**
         * Parses one message from the stream. It reads tags until the input ends and stores each
         * known field, so when a field number appears twice, the later value overwrites the
         * earlier one.
         */
        private LoginRequest(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            // Runs the default constructor first, so any field absent from the input holds its
            // zero or empty default.
            this();
            try {
              boolean done = false;
              // Loops once per field on the wire; only case 0 or a failed skip sets done.
              while (!done) {
                // readTag returns 0 when the input is exhausted or a pushed length limit is
                // reached, which case 0 treats as the end of the message.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default:
                    // Any tag not listed is passed to skipField and dropped, including a known
                    // field number sent with the wrong wire type. For example, field 1 sent as
                    // length-delimited has tag 10 rather than 8, so it lands here. skipField
                    // returns false on an end-group tag, which also stops the loop.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  // Tags encode (field number << 3) | wire type. Here 8 = 1 << 3 | 0, which is
                  // field 1 sent as a varint.
                  case 8:
                    {
                      // readInt32 reads a varint and keeps its low 32 bits, so a negative value
                      // sent as a ten-byte varint comes back with its sign intact.
                      cmd_ = input.readInt32();
                      break;
                    }
                  // 16 = 2 << 3 | 0, which is field 2 as a varint.
                  case 16:
                    {
                      roomid_ = input.readInt32();
                      break;
                    }
                  // 24 = 3 << 3 | 0. Field 3 is 64-bit, so the full varint is kept by readInt64.
                  case 24:
                    {
                      kugouid_ = input.readInt64();
                      break;
                    }
                  // 34 = 4 << 3 | 2, which is field 4 as a length-delimited value: a varint byte
                  // count followed by that many bytes.
                  case 34:
                    {
                      // proto3 string fields must hold valid UTF-8; readStringRequireUtf8 throws
                      // InvalidProtocolBufferException instead of storing malformed text.
                      String s = input.readStringRequireUtf8();

                      token_ = s;
                      break;
                    }
                  // 42 = 5 << 3 | 2, which is field 5 as a string.
                  case 42:
                    {
                      String s = input.readStringRequireUtf8();

                      key_ = s;
                      break;
                    }
                  // 48 = 6 << 3 | 0. The same tag means field 6 in LoginWelcome too, but there it
                  // fills v_, so bytes parsed as the wrong type get mislabeled fields rather than
                  // an error.
                  case 48:
                    {
                      appid_ = input.readInt32();
                      break;
                    }
                  // 56 = 7 << 3 | 0, which is field 7 as a varint.
                  case 56:
                    {
                      platid_ = input.readInt32();
                      break;
                    }
                  // 64 = 8 << 3 | 0, which is field 8 as a varint.
                  case 64:
                    {
                      subplatid_ = input.readInt32();
                      break;
                    }
                  // 74 = 9 << 3 | 2, which is field 9 as a string.
                  case 74:
                    {
                      String s = input.readStringRequireUtf8();

                      version_ = s;
                      break;
                    }
                  // 82 = 10 << 3 | 2, which is field 10 as a string.
                  case 82:
                    {
                      String s = input.readStringRequireUtf8();

                      deviceNo_ = s;
                      break;
                    }
                  // 90 = 11 << 3 | 2, which is field 11 as a string.
                  case 90:
                    {
                      String s = input.readStringRequireUtf8();

                      imei_ = s;
                      break;
                    }
                  // 96 = 12 << 3 | 0, which is field 12 as a varint.
                  case 96:
                    {
                      v_ = input.readInt32();
                      break;
                    }
                  // 104 = 13 << 3 | 0, which is field 13 as a varint.
                  case 104:
                    {
                      referer_ = input.readInt32();
                      break;
                    }
                  // 112 = 14 << 3 | 0, which is field 14 as a varint.
                  case 112:
                    {
                      clientid_ = input.readInt32();
                      break;
                    }
                  // 122 = 15 << 3 | 2. Field 15 is the highest field number whose tag still fits
                  // in one varint byte.
                  case 122:
                    {
                      String s = input.readStringRequireUtf8();

                      soctoken_ = s;
                      break;
                    }
                  // 130 = 16 << 3 | 2. It is the first tag above 127, so on the wire it takes two
                  // varint bytes; readTag has already decoded it to a plain int.
                  case 130:
                    {
                      String s = input.readStringRequireUtf8();

                      offset_ = s;
                      break;
                    }
                  // 136 = 17 << 3 | 0, which is field 17 as a varint.
                  case 136:
                    {
                      appChannel_ = input.readInt32();
                      break;
                    }
                  // 146 = 18 << 3 | 2, which is field 18 as a string.
                  case 146:
                    {
                      String s = input.readStringRequireUtf8();

                      sid_ = s;
                      break;
                    }
                  // 152 = 19 << 3 | 0, which is field 19 as a varint.
                  case 152:
                    {
                      source_ = input.readInt32();
                      break;
                    }
                  // 162 = 20 << 3 | 2, which is field 20 as a string.
                  case 162:
                    {
                      String s = input.readStringRequireUtf8();

                      uuid_ = s;
                      break;
                    }
                  // 170 = 21 << 3 | 2, which is field 21 as a string.
                  case 170:
                    {
                      String s = input.readStringRequireUtf8();

                      systemVersion_ = s;
                      break;
                    }
                  // 178 = 22 << 3 | 2, which is field 22 as a string.
                  case 178:
                    {
                      String s = input.readStringRequireUtf8();

                      entryid_ = s;
                      break;
                    }
                  // 186 = 23 << 3 | 2, which is field 23 as a string.
                  case 186:
                    {
                      String s = input.readStringRequireUtf8();

                      socsid_ = s;
                      break;
                    }
                  // 194 = 24 << 3 | 2, which is field 24 as a string.
                  case 194:
                    {
                      String s = input.readStringRequireUtf8();

                      deviceid_ = s;
                      break;
                    }
                  // 200 = 25 << 3 | 0. Field 25 is 64-bit, so it is read with readInt64.
                  case 200:
                    {
                      recomid_ = input.readInt64();
                      break;
                    }
                  // 208 = 26 << 3 | 0, which is field 26 as a 64-bit varint.
                  case 208:
                    {
                      adid_ = input.readInt64();
                      break;
                    }
                  // 218 = 27 << 3 | 2, which is field 27 as a string.
                  case 218:
                    {
                      String s = input.readStringRequireUtf8();

                      entrysource_ = s;
                      break;
                    }
                  // 226 = 28 << 3 | 2, which is field 28 as a string.
                  case 226:
                    {
                      String s = input.readStringRequireUtf8();

                      oaid_ = s;
                      break;
                    }
                  // 232 = 29 << 3 | 0, which is field 29 and the last in the schema.
                  case 232:
                    {
                      screen_ = input.readInt32();
                      break;
                    }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches the partly filled message to the exception, so a caller such as the
              // builder's mergeFrom can keep the fields read before the failure.
              throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
              // Wraps any other stream error in the protobuf exception type, so this constructor
              // throws only InvalidProtocolBufferException, still carrying the partial message.
              throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(this);
            } finally {
              // Runs in finally so it happens on both success and failure, before the instance is
              // handed out.
              makeExtensionsImmutable();
            }
        }
        /**
         * Static so it can be used without an instance; it returns the descriptor the outer static
         * block took from position 0.
         */
        public static final Descriptors.Descriptor
            getDescriptor() {
          return LoginCommand.loginRequestDescriptor;
        }

        /**
         * The first call binds the shared table to this class and its builder by reflection; later
         * calls return the table already set up.
         */
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
          return LoginCommand.loginRequestFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                  LoginRequest.class, LoginRequestBuilder.class);
        }

        /**
         * The field-number constants match the tags the parser decodes, and hashCode mixes them
         * in, so two fields holding the same value still affect the hash differently.
         */
        public static final int CMD_FIELD_NUMBER = 1;
        /**
         * Zero doubles as "not set": proto3 sends nothing for it, so a receiver cannot tell an
         * explicit 0 from an absent field.
         */
        private int cmd_;
        /**
         * <code>int32 cmd = 1;</code>
         */
        public int getCmd() {
          return cmd_;
        }

        public static final int ROOMID_FIELD_NUMBER = 2;
        private int roomid_;
        /**
         * <code>int32 roomid = 2;</code>
         */
        public int getRoomid() {
          return roomid_;
        }

        public static final int KUGOUID_FIELD_NUMBER = 3;
        /**
         * A 64-bit value needs up to ten varint bytes; for example 2^35 uses six, so the field
         * then costs 1 + 6 = 7 bytes.
         */
        private long kugouid_;
        /**
         * <code>int64 kugouid = 3;</code>
         */
        public long getKugouid() {
          return kugouid_;
        }

        public static final int TOKEN_FIELD_NUMBER = 4;
        /**
         * Holds either a String (after parsing or building from a String) or a ByteString (after
         * getTokenBytes). It is volatile so that a cached conversion written by one thread is seen
         * by others; a race only repeats an equal conversion.
         */
        private volatile Object token_;
        /**
         * <code>string token = 4;</code>
         */
        public String getToken() {
          // Reads the field once into a local, so the type check and the cast act on the same
          // object even if another thread swaps the cached form.
          Object ref = token_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded text, so later calls skip the UTF-8 decoding.
            token_ = s;
            return s;
          }
        }
        /**
         * <code>string token = 4;</code>
         */
        public ByteString getTokenBytes() {
          // Encodes and caches the UTF-8 bytes. writeTo and getSerializedSize call this method, so
          // after the first serialization the field holds a ByteString, with the same byte length
          // as before.
          Object ref = token_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            token_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int KEY_FIELD_NUMBER = 5;
        /**
         * Uses the same String or ByteString storage as token_. A 16-character ASCII key costs 1
         * tag byte, 1 length byte and 16 data bytes: 18 in all.
         */
        private volatile Object key_;
        /**
         * <code>string key = 5;</code>
         */
        public String getKey() {
          Object ref = key_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            key_ = s;
            return s;
          }
        }
        /**
         * <code>string key = 5;</code>
         */
        public ByteString getKeyBytes() {
          Object ref = key_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            key_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int APPID_FIELD_NUMBER = 6;
        /**
         * int32 varint: a value of 150 needs two bytes, so with its one-byte tag the field costs 3
         * bytes.
         */
        private int appid_;
        /**
         * <code>int32 appid = 6;</code>
         */
        public int getAppid() {
          return appid_;
        }

        public static final int PLATID_FIELD_NUMBER = 7;
        /**
         * Values from 1 to 127 fit in one varint byte, so a set field of that range costs 2 bytes
         * with its tag.
         */
        private int platid_;
        /**
         * <code>int32 platid = 7;</code>
         */
        public int getPlatid() {
          return platid_;
        }

        public static final int SUBPLATID_FIELD_NUMBER = 8;
        /**
         * A negative int32 is sign-extended to 64 bits on the wire, so any negative value costs
         * ten bytes plus one tag byte: 11.
         */
        private int subplatid_;
        /**
         * <code>int32 subplatid = 8;</code>
         */
        public int getSubplatid() {
          return subplatid_;
        }

        public static final int VERSION_FIELD_NUMBER = 9;
        /**
         * A five-character ASCII value such as a dotted version string costs 1 + 1 + 5 = 7 bytes
         * when serialized.
         */
        private volatile Object version_;
        /**
         * <code>string version = 9;</code>
         */
        public String getVersion() {
          Object ref = version_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            version_ = s;
            return s;
          }
        }
        /**
         * <code>string version = 9;</code>
         */
        public ByteString getVersionBytes() {
          Object ref = version_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            version_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int DEVICENO_FIELD_NUMBER = 10;
        /**
         * Lengths on the wire count UTF-8 bytes, not characters; a two-character value whose
         * characters each take two bytes in UTF-8 has a length byte of 4.
         */
        private volatile Object deviceNo_;
        /**
         * <code>string deviceNo = 10;</code>
         */
        public String getDeviceNo() {
          Object ref = deviceNo_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            deviceNo_ = s;
            return s;
          }
        }
        /**
         * <code>string deviceNo = 10;</code>
         */
        public ByteString getDeviceNoBytes() {
          Object ref = deviceNo_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            deviceNo_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int IMEI_FIELD_NUMBER = 11;
        /**
         * A 15-digit ASCII value serializes as 1 tag byte, 1 length byte and 15 data bytes: 17.
         */
        private volatile Object imei_;
        /**
         * <code>string imei = 11;</code>
         */
        public String getImei() {
          Object ref = imei_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            imei_ = s;
            return s;
          }
        }
        /**
         * <code>string imei = 11;</code>
         */
        public ByteString getImeiBytes() {
          Object ref = imei_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            imei_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int V_FIELD_NUMBER = 12;
        /**
         * Field 12 here, but field 6 in LoginWelcome; the two numbers must not be swapped when one
         * message's values are copied into the other.
         */
        private int v_;
        /**
         * <code>int32 v = 12;</code>
         */
        public int getV() {
          return v_;
        }

        public static final int REFERER_FIELD_NUMBER = 13;
        /**
         * Field 13 here and field 7 in LoginWelcome; each parser reads it under its own tag, 104
         * and 56 respectively.
         */
        private int referer_;
        /**
         * <code>int32 referer = 13;</code>
         */
        public int getReferer() {
          return referer_;
        }

        public static final int CLIENTID_FIELD_NUMBER = 14;
        /**
         * Omitted from the output when 0, like every other number field of this type.
         */
        private int clientid_;
        /**
         * <code>int32 clientid = 14;</code>
         */
        public int getClientid() {
          return clientid_;
        }

        public static final int SOCTOKEN_FIELD_NUMBER = 15;
        /**
         * Field 15 is the last field with a one-byte tag (122); every field after it spends an
         * extra tag byte.
         */
        private volatile Object soctoken_;
        /**
         * <code>string soctoken = 15;</code>
         */
        public String getSoctoken() {
          Object ref = soctoken_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            soctoken_ = s;
            return s;
          }
        }
        /**
         * <code>string soctoken = 15;</code>
         */
        public ByteString getSoctokenBytes() {
          Object ref = soctoken_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            soctoken_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int OFFSET_FIELD_NUMBER = 16;
        /**
         * Field 16 has a two-byte tag, so a one-character value costs 2 + 1 + 1 = 4 bytes.
         */
        private volatile Object offset_;
        /**
         * <code>string offset = 16;</code>
         */
        public String getOffset() {
          Object ref = offset_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            offset_ = s;
            return s;
          }
        }
        /**
         * <code>string offset = 16;</code>
         */
        public ByteString getOffsetBytes() {
          Object ref = offset_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            offset_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int APPCHANNEL_FIELD_NUMBER = 17;
        /**
         * A value of 1 costs a two-byte tag (136) plus one varint byte, 3 bytes in all.
         */
        private int appChannel_;
        /**
         * <code>int32 appChannel = 17;</code>
         */
        public int getAppChannel() {
          return appChannel_;
        }

        public static final int SID_FIELD_NUMBER = 18;
        /**
         * Uses the same lazy String and ByteString caching as the other text fields; an empty
         * value is neither written nor merged.
         */
        private volatile Object sid_;
        /**
         * <code>string sid = 18;</code>
         */
        public String getSid() {
          Object ref = sid_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            sid_ = s;
            return s;
          }
        }
        /**
         * <code>string sid = 18;</code>
         */
        public ByteString getSidBytes() {
          Object ref = sid_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            sid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int SOURCE_FIELD_NUMBER = 19;
        /**
         * Field 19 with tag 152; like the other int32 fields, a negative value takes ten varint
         * bytes.
         */
        private int source_;
        /**
         * <code>int32 source = 19;</code>
         */
        public int getSource() {
          return source_;
        }

        public static final int UUID_FIELD_NUMBER = 20;
        /**
         * A 36-character ASCII value costs 2 tag bytes + 1 length byte + 36 = 39 bytes.
         */
        private volatile Object uuid_;
        /**
         * <code>string uuid = 20;</code>
         */
        public String getUuid() {
          Object ref = uuid_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            uuid_ = s;
            return s;
          }
        }
        /**
         * <code>string uuid = 20;</code>
         */
        public ByteString getUuidBytes() {
          Object ref = uuid_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            uuid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int SYSTEMVERSION_FIELD_NUMBER = 21;
        /**
         * Field 21 with tag 170; kept as received text, since the parser does not check its
         * format.
         */
        private volatile Object systemVersion_;
        /**
         * <code>string systemVersion = 21;</code>
         */
        public String getSystemVersion() {
          Object ref = systemVersion_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            systemVersion_ = s;
            return s;
          }
        }
        /**
         * <code>string systemVersion = 21;</code>
         */
        public ByteString getSystemVersionBytes() {
          Object ref = systemVersion_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            systemVersion_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int ENTRYID_FIELD_NUMBER = 22;
        /**
         * Field 22 with tag 178; held as text even when its content is numeric, unlike the 64-bit
         * id fields.
         */
        private volatile Object entryid_;
        /**
         * <code>string entryid = 22;</code>
         */
        public String getEntryid() {
          Object ref = entryid_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            entryid_ = s;
            return s;
          }
        }
        /**
         * <code>string entryid = 22;</code>
         */
        public ByteString getEntryidBytes() {
          Object ref = entryid_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            entryid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int SOCSID_FIELD_NUMBER = 23;
        /**
         * Field 23 with tag 186; equals compares it by decoded text, so its cached representation
         * does not matter.
         */
        private volatile Object socsid_;
        /**
         * <code>string socsid = 23;</code>
         */
        public String getSocsid() {
          Object ref = socsid_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            socsid_ = s;
            return s;
          }
        }
        /**
         * <code>string socsid = 23;</code>
         */
        public ByteString getSocsidBytes() {
          Object ref = socsid_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            socsid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int DEVICEID_FIELD_NUMBER = 24;
        /**
         * Field 24 with tag 194; the builder fills it only through mergeRequest or clear, and
         * buildPartial carries it over.
         */
        private volatile Object deviceid_;
        /**
         * <code>string deviceid = 24;</code>
         */
        public String getDeviceid() {
          Object ref = deviceid_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            deviceid_ = s;
            return s;
          }
        }
        /**
         * <code>string deviceid = 24;</code>
         */
        public ByteString getDeviceidBytes() {
          Object ref = deviceid_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            deviceid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int RECOMID_FIELD_NUMBER = 25;
        /**
         * int64 behind a two-byte tag (200); the value 2^35 takes six varint bytes, so the field
         * costs 8 bytes.
         */
        private long recomid_;
        /**
         * <code>int64 recomid = 25;</code>
         */
        public long getRecomid() {
          return recomid_;
        }

        public static final int ADID_FIELD_NUMBER = 26;
        /**
         * Field 26 with tag 208; hashCode folds it to 32 bits with Internal.hashLong.
         */
        private long adid_;
        /**
         * <code>int64 adid = 26;</code>
         */
        public long getAdid() {
          return adid_;
        }

        public static final int ENTRYSOURCE_FIELD_NUMBER = 27;
        /**
         * Field 27 with tag 218; a non-empty value is written after the 64-bit fields because
         * output follows field-number order.
         */
        private volatile Object entrysource_;
        /**
         * <code>string entrysource = 27;</code>
         */
        public String getEntrysource() {
          Object ref = entrysource_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            entrysource_ = s;
            return s;
          }
        }
        /**
         * <code>string entrysource = 27;</code>
         */
        public ByteString getEntrysourceBytes() {
          Object ref = entrysource_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            entrysource_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int OAID_FIELD_NUMBER = 28;
        /**
         * Field 28 with tag 226; it carries the same UTF-8 requirement as every other string here.
         */
        private volatile Object oaid_;
        /**
         * <code>string oaid = 28;</code>
         */
        public String getOaid() {
          Object ref = oaid_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            oaid_ = s;
            return s;
          }
        }
        /**
         * <code>string oaid = 28;</code>
         */
        public ByteString getOaidBytes() {
          Object ref = oaid_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            oaid_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int SCREEN_FIELD_NUMBER = 29;
        /**
         * The highest field number, 29 (tag 232). A new field would need a number not already used
         * by either parser.
         */
        private int screen_;
        /**
         * <code>int32 screen = 29;</code>
         */
        public int getScreen() {
          return screen_;
        }

        /**
         * -1 means not yet checked and 1 means initialized; this type has no required fields, so
         * the first call stores 1 and returns true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return true;
          if (isInitialized == 0) return false;

          memoizedIsInitialized = 1;
          return true;
        }

        /**
         * Writes fields in ascending field-number order and skips every zero or empty value, so a
         * message holding only defaults serializes to zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                            throws java.io.IOException {
          if (cmd_ != 0) {
            output.writeInt32(1, cmd_);
          }
          if (roomid_ != 0) {
            output.writeInt32(2, roomid_);
          }
          if (kugouid_ != 0L) {
            output.writeInt64(3, kugouid_);
          }
          // Asking for the bytes both tests for emptiness and caches the encoding, which
          // writeString then writes without encoding the text again.
          if (!getTokenBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, token_);
          }
          if (!getKeyBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, key_);
          }
          if (appid_ != 0) {
            output.writeInt32(6, appid_);
          }
          if (platid_ != 0) {
            output.writeInt32(7, platid_);
          }
          if (subplatid_ != 0) {
            output.writeInt32(8, subplatid_);
          }
          if (!getVersionBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, version_);
          }
          if (!getDeviceNoBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 10, deviceNo_);
          }
          if (!getImeiBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, imei_);
          }
          if (v_ != 0) {
            output.writeInt32(12, v_);
          }
          if (referer_ != 0) {
            output.writeInt32(13, referer_);
          }
          if (clientid_ != 0) {
            output.writeInt32(14, clientid_);
          }
          if (!getSoctokenBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 15, soctoken_);
          }
          if (!getOffsetBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 16, offset_);
          }
          if (appChannel_ != 0) {
            output.writeInt32(17, appChannel_);
          }
          if (!getSidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 18, sid_);
          }
          if (source_ != 0) {
            output.writeInt32(19, source_);
          }
          if (!getUuidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 20, uuid_);
          }
          if (!getSystemVersionBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 21, systemVersion_);
          }
          if (!getEntryidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 22, entryid_);
          }
          if (!getSocsidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 23, socsid_);
          }
          if (!getDeviceidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 24, deviceid_);
          }
          if (recomid_ != 0L) {
            output.writeInt64(25, recomid_);
          }
          if (adid_ != 0L) {
            output.writeInt64(26, adid_);
          }
          if (!getEntrysourceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 27, entrysource_);
          }
          if (!getOaidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 28, oaid_);
          }
          if (screen_ != 0) {
            output.writeInt32(29, screen_);
          }
        }

        /**
         * Computes the exact byte count writeTo will produce, using the same skip rules. For
         * example, cmd = 1 with token "ab" gives (1 + 1) + (1 + 1 + 2) = 6.
         */
        public int getSerializedSize() {
          int size = memoizedSize;
          // memoizedSize starts at -1 in the base class; any other value is a result already
          // computed, which stays valid because the fields do not change after construction.
          if (size != -1) return size;

          size = 0;
          if (cmd_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(1, cmd_);
          }
          if (roomid_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(2, roomid_);
          }
          if (kugouid_ != 0L) {
            size += CodedOutputStream
              .computeInt64Size(3, kugouid_);
          }
          // computeStringSize counts the tag, the varint length and the UTF-8 bytes; "abc" in
          // field 4 gives 1 + 1 + 3 = 5.
          if (!getTokenBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, token_);
          }
          if (!getKeyBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, key_);
          }
          if (appid_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(6, appid_);
          }
          if (platid_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(7, platid_);
          }
          if (subplatid_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(8, subplatid_);
          }
          if (!getVersionBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, version_);
          }
          if (!getDeviceNoBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(10, deviceNo_);
          }
          if (!getImeiBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, imei_);
          }
          if (v_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(12, v_);
          }
          if (referer_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(13, referer_);
          }
          if (clientid_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(14, clientid_);
          }
          if (!getSoctokenBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(15, soctoken_);
          }
          if (!getOffsetBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(16, offset_);
          }
          if (appChannel_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(17, appChannel_);
          }
          if (!getSidBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(18, sid_);
          }
          if (source_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(19, source_);
          }
          if (!getUuidBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(20, uuid_);
          }
          if (!getSystemVersionBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(21, systemVersion_);
          }
          if (!getEntryidBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(22, entryid_);
          }
          if (!getSocsidBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(23, socsid_);
          }
          if (!getDeviceidBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(24, deviceid_);
          }
          if (recomid_ != 0L) {
            // Fields 16 to 29 add two bytes for their tags; here recomid = 1 adds 2 + 1 = 3.
            size += CodedOutputStream
              .computeInt64Size(25, recomid_);
          }
          if (adid_ != 0L) {
            size += CodedOutputStream
              .computeInt64Size(26, adid_);
          }
          if (!getEntrysourceBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(27, entrysource_);
          }
          if (!getOaidBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(28, oaid_);
          }
          if (screen_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(29, screen_);
          }
          // Stores the total so later calls, including those from writeTo's callers that size
          // buffers, return at once.
          memoizedSize = size;
          return size;
        }

        /**
         * Compares every field through its getter, so a string held as a ByteString on one side
         * and as a String on the other still matches by decoded text.
         */
        @Override
        public boolean equals(final Object obj) {
          if (obj == this) {
           return true;
          }
          // For any other object type it defers to the base class, which compares through
          // descriptors and field maps.
          if (!(obj instanceof LoginRequest)) {
            return super.equals(obj);
          }
          LoginRequest other = (LoginRequest) obj;

          boolean result = true;
          result = result && (getCmd()
              == other.getCmd());
          result = result && (getRoomid()
              == other.getRoomid());
          result = result && (getKugouid()
              == other.getKugouid());
          result = result && getToken()
              .equals(other.getToken());
          result = result && getKey()
              .equals(other.getKey());
          result = result && (getAppid()
              == other.getAppid());
          result = result && (getPlatid()
              == other.getPlatid());
          result = result && (getSubplatid()
              == other.getSubplatid());
          result = result && getVersion()
              .equals(other.getVersion());
          result = result && getDeviceNo()
              .equals(other.getDeviceNo());
          result = result && getImei()
              .equals(other.getImei());
          result = result && (getV()
              == other.getV());
          result = result && (getReferer()
              == other.getReferer());
          result = result && (getClientid()
              == other.getClientid());
          result = result && getSoctoken()
              .equals(other.getSoctoken());
          result = result && getOffset()
              .equals(other.getOffset());
          result = result && (getAppChannel()
              == other.getAppChannel());
          result = result && getSid()
              .equals(other.getSid());
          result = result && (getSource()
              == other.getSource());
          result = result && getUuid()
              .equals(other.getUuid());
          result = result && getSystemVersion()
              .equals(other.getSystemVersion());
          result = result && getEntryid()
              .equals(other.getEntryid());
          result = result && getSocsid()
              .equals(other.getSocsid());
          result = result && getDeviceid()
              .equals(other.getDeviceid());
          result = result && (getRecomid()
              == other.getRecomid());
          result = result && (getAdid()
              == other.getAdid());
          result = result && getEntrysource()
              .equals(other.getEntrysource());
          result = result && getOaid()
              .equals(other.getOaid());
          result = result && (getScreen()
              == other.getScreen());
          return result;
        }

        /**
         * Mixes in the descriptor and then each field number and value, and caches the result. A
         * computed value of 0 cannot be cached, because 0 means "not computed", so it is
         * recomputed on every call.
         */
        @Override
        public int hashCode() {
          if (memoizedHashCode != 0) {
            return memoizedHashCode;
          }
          // The seed 41 and descriptor hash make a LoginWelcome with equal-looking values hash
          // differently from this type.
          int hash = 41;
          hash = (19 * hash) + getDescriptor().hashCode();
          // Each field adds its number and then its value. With a running hash h and cmd = 3, this
          // gives h1 = 37·h + 1, then h2 = 53·h1 + 3.
          hash = (37 * hash) + CMD_FIELD_NUMBER;
          hash = (53 * hash) + getCmd();
          hash = (37 * hash) + ROOMID_FIELD_NUMBER;
          hash = (53 * hash) + getRoomid();
          hash = (37 * hash) + KUGOUID_FIELD_NUMBER;
          // Internal.hashLong folds a long to an int as (int)(n ^ (n >>> 32)); for n = 2^32 the
          // result is 1.
          hash = (53 * hash) + Internal.hashLong(
              getKugouid());
          hash = (37 * hash) + TOKEN_FIELD_NUMBER;
          hash = (53 * hash) + getToken().hashCode();
          hash = (37 * hash) + KEY_FIELD_NUMBER;
          hash = (53 * hash) + getKey().hashCode();
          hash = (37 * hash) + APPID_FIELD_NUMBER;
          hash = (53 * hash) + getAppid();
          hash = (37 * hash) + PLATID_FIELD_NUMBER;
          hash = (53 * hash) + getPlatid();
          hash = (37 * hash) + SUBPLATID_FIELD_NUMBER;
          hash = (53 * hash) + getSubplatid();
          hash = (37 * hash) + VERSION_FIELD_NUMBER;
          hash = (53 * hash) + getVersion().hashCode();
          hash = (37 * hash) + DEVICENO_FIELD_NUMBER;
          hash = (53 * hash) + getDeviceNo().hashCode();
          hash = (37 * hash) + IMEI_FIELD_NUMBER;
          hash = (53 * hash) + getImei().hashCode();
          hash = (37 * hash) + V_FIELD_NUMBER;
          hash = (53 * hash) + getV();
          hash = (37 * hash) + REFERER_FIELD_NUMBER;
          hash = (53 * hash) + getReferer();
          hash = (37 * hash) + CLIENTID_FIELD_NUMBER;
          hash = (53 * hash) + getClientid();
          hash = (37 * hash) + SOCTOKEN_FIELD_NUMBER;
          hash = (53 * hash) + getSoctoken().hashCode();
          hash = (37 * hash) + OFFSET_FIELD_NUMBER;
          hash = (53 * hash) + getOffset().hashCode();
          hash = (37 * hash) + APPCHANNEL_FIELD_NUMBER;
          hash = (53 * hash) + getAppChannel();
          hash = (37 * hash) + SID_FIELD_NUMBER;
          hash = (53 * hash) + getSid().hashCode();
          hash = (37 * hash) + SOURCE_FIELD_NUMBER;
          hash = (53 * hash) + getSource();
          hash = (37 * hash) + UUID_FIELD_NUMBER;
          hash = (53 * hash) + getUuid().hashCode();
          hash = (37 * hash) + SYSTEMVERSION_FIELD_NUMBER;
          hash = (53 * hash) + getSystemVersion().hashCode();
          hash = (37 * hash) + ENTRYID_FIELD_NUMBER;
          hash = (53 * hash) + getEntryid().hashCode();
          hash = (37 * hash) + SOCSID_FIELD_NUMBER;
          hash = (53 * hash) + getSocsid().hashCode();
          hash = (37 * hash) + DEVICEID_FIELD_NUMBER;
          hash = (53 * hash) + getDeviceid().hashCode();
          hash = (37 * hash) + RECOMID_FIELD_NUMBER;
          hash = (53 * hash) + Internal.hashLong(
              getRecomid());
          hash = (37 * hash) + ADID_FIELD_NUMBER;
          hash = (53 * hash) + Internal.hashLong(
              getAdid());
          hash = (37 * hash) + ENTRYSOURCE_FIELD_NUMBER;
          hash = (53 * hash) + getEntrysource().hashCode();
          hash = (37 * hash) + OAID_FIELD_NUMBER;
          hash = (53 * hash) + getOaid().hashCode();
          hash = (37 * hash) + SCREEN_FIELD_NUMBER;
          hash = (53 * hash) + getScreen();
          // unknownFields is held by the base class; it is mixed in last before the result is
          // stored.
          hash = (29 * hash) + unknownFields.hashCode();
          memoizedHashCode = hash;
          return hash;
        }

        /**
         * Each parseFrom overload hands off to PARSER, which runs the parsing constructor and then
         * checks isInitialized; that check passes here, so only malformed bytes cause an error.
         */
        public static LoginRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
        }
        public static LoginRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LoginRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
        }
        public static LoginRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * parseWithIOException rethrows the underlying IOException from the stream rather than the
         * protobuf wrapper, so callers see read failures as themselves.
         */
        public static LoginRequest parseFrom(InputStream input)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
        }
        public static LoginRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; it returns null if the stream is already at its end.
         */
        public static LoginRequest parseDelimitedFrom(InputStream input)
            throws IOException {
          return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
        }
        public static LoginRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static LoginRequest parseFrom(
            CodedInputStream input)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
        }
        public static LoginRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Both instance and static routes start from DEFAULT_INSTANCE, so a new builder holds only
         * defaults.
         */
        public LoginRequestBuilder newBuilderForType() { return newBuilder(); }
        public static LoginRequestBuilder newBuilder() {
          return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies only the prototype's non-zero and non-empty fields, which gives the same result
         * as a full copy because the builder starts at defaults.
         */
        public static LoginRequestBuilder newBuilder(LoginRequest prototype) {
          return DEFAULT_INSTANCE.toBuilder().mergeRequest(prototype);
        }
        public LoginRequestBuilder toBuilder() {
          // Skips the merge for the default instance, since it has nothing to copy.
          return this == DEFAULT_INSTANCE
              ? new LoginRequestBuilder() : new LoginRequestBuilder().mergeRequest(this);
        }

        /**
         * Used by the base class when this message is built inside a parent builder; the parent
         * receives change notifications through BuilderParent.
         */
        @Override
        protected LoginRequestBuilder newBuilderForType(
            BuilderParent parent) {
          LoginRequestBuilder builder = new LoginRequestBuilder(parent);
          return builder;
        }
        /**
         * Protobuf type {@code com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginRequest}
         */
        public static final class LoginRequestBuilder extends
            GeneratedMessageV3.Builder<LoginRequestBuilder> implements
            LoginRequestOrBuilder {
          /**
           * The builder shares the message's accessor table, which is bound to both classes on
           * first use.
           */
          protected FieldAccessorTable
              internalGetFieldAccessorTable() {
            return LoginCommand.loginRequestFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    LoginRequest.class, LoginRequestBuilder.class);
          }

          private LoginRequestBuilder() {
            maybeForceBuilderInitialization();
          }

          private LoginRequestBuilder(
              BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
          }
          /**
           * This type has no message-typed fields, so there are no sub-builders to create even
           * when alwaysUseFieldBuilders is set.
           */
          private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
          }
          /**
           * super.clear resets base-class state first; each field then goes back to its proto3
           * default, leaving the builder equal to a fresh one.
           */
          public LoginRequestBuilder clear() {
            super.clear();
            cmd_ = 0;

            roomid_ = 0;

            kugouid_ = 0L;

            token_ = "";

            key_ = "";

            appid_ = 0;

            platid_ = 0;

            subplatid_ = 0;

            version_ = "";

            deviceNo_ = "";

            imei_ = "";

            v_ = 0;

            referer_ = 0;

            clientid_ = 0;

            soctoken_ = "";

            offset_ = "";

            appChannel_ = 0;

            sid_ = "";

            source_ = 0;

            uuid_ = "";

            systemVersion_ = "";

            entryid_ = "";

            socsid_ = "";

            deviceid_ = "";

            recomid_ = 0L;

            adid_ = 0L;

            entrysource_ = "";

            oaid_ = "";

            screen_ = 0;

            return this;
          }

          public Descriptors.Descriptor
              getDescriptorForType() {
            return LoginCommand.loginRequestDescriptor;
          }

          public LoginRequest getDefaultInstanceForType() {
            return LoginRequest.getDefaultInstance();
          }

          /**
           * isInitialized on the result returns true for this type, so build and buildPartial give
           * the same message.
           */
          public LoginRequest build() {
            LoginRequest result = buildPartial();
            if (!result.isInitialized()) {
              throw newUninitializedMessageException(result);
            }
            return result;
          }

          /**
           * Copies field references rather than values; String and ByteString are immutable, so
           * the builder can keep changing without affecting the built message.
           */
          public LoginRequest buildPartial() {
            LoginRequest result = new LoginRequest(this);
            result.cmd_ = cmd_;
            result.roomid_ = roomid_;
            result.kugouid_ = kugouid_;
            result.token_ = token_;
            result.key_ = key_;
            result.appid_ = appid_;
            result.platid_ = platid_;
            result.subplatid_ = subplatid_;
            result.version_ = version_;
            result.deviceNo_ = deviceNo_;
            result.imei_ = imei_;
            result.v_ = v_;
            result.referer_ = referer_;
            result.clientid_ = clientid_;
            result.soctoken_ = soctoken_;
            result.offset_ = offset_;
            result.appChannel_ = appChannel_;
            result.sid_ = sid_;
            result.source_ = source_;
            result.uuid_ = uuid_;
            result.systemVersion_ = systemVersion_;
            result.entryid_ = entryid_;
            result.socsid_ = socsid_;
            result.deviceid_ = deviceid_;
            result.recomid_ = recomid_;
            result.adid_ = adid_;
            result.entrysource_ = entrysource_;
            result.oaid_ = oaid_;
            result.screen_ = screen_;
            // Lets the base builder update its bookkeeping for a parent builder once a message has
            // been produced.
            onBuilt();
            return result;
          }

          /**
           * The reflective setters below delegate to the base builder and only narrow the return
           * type, so chained calls keep the concrete builder type.
           */
          public LoginRequestBuilder clone() {
            return (LoginRequestBuilder) super.clone();
          }
          public LoginRequestBuilder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
            return (LoginRequestBuilder) super.setField(field, value);
          }
          public LoginRequestBuilder clearField(
              Descriptors.FieldDescriptor field) {
            return (LoginRequestBuilder) super.clearField(field);
          }
          public LoginRequestBuilder clearOneof(
              Descriptors.OneofDescriptor oneof) {
            return (LoginRequestBuilder) super.clearOneof(oneof);
          }
          public LoginRequestBuilder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
            return (LoginRequestBuilder) super.setRepeatedField(field, index, value);
          }
          public LoginRequestBuilder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
            return (LoginRequestBuilder) super.addRepeatedField(field, value);
          }
          /**
           * A LoginRequest takes the typed merge path; any other message goes through the base
           * class's descriptor-driven, field-by-field merge.
           */
          public LoginRequestBuilder mergeFrom(Message other) {
            if (other instanceof LoginRequest) {
              return mergeRequest((LoginRequest)other);
            } else {
              super.mergeFrom(other);
              return this;
            }
          }

          /**
           * Copies each field of other that is non-zero or non-empty and leaves the rest. For
           * example, if the builder holds cmd = 5, merging cmd = 0 keeps 5, while merging cmd = 7
           * gives 7; a merge cannot reset a field to its default.
           */
          public LoginRequestBuilder mergeRequest(LoginRequest other) {
            // Merging the default instance cannot change anything, so it returns before checking
            // each field.
            if (other == LoginRequest.getDefaultInstance()) return this;
            if (other.getCmd() != 0) {
              setCmd(other.getCmd());
            }
            if (other.getRoomid() != 0) {
              setRoomid(other.getRoomid());
            }
            if (other.getKugouid() != 0L) {
              setKugouid(other.getKugouid());
            }
            if (!other.getToken().isEmpty()) {
              // Copies the raw field, which may be a String or a ByteString, so no conversion is
              // done; onChanged then notifies any parent builder.
              token_ = other.token_;
              onChanged();
            }
            if (!other.getKey().isEmpty()) {
              key_ = other.key_;
              onChanged();
            }
            if (other.getAppid() != 0) {
              setAppid(other.getAppid());
            }
            if (other.getPlatid() != 0) {
              setPlatid(other.getPlatid());
            }
            if (other.getSubplatid() != 0) {
              setSubplatid(other.getSubplatid());
            }
            if (!other.getVersion().isEmpty()) {
              version_ = other.version_;
              onChanged();
            }
            if (!other.getDeviceNo().isEmpty()) {
              deviceNo_ = other.deviceNo_;
              onChanged();
            }
            if (!other.getImei().isEmpty()) {
              imei_ = other.imei_;
              onChanged();
            }
            if (other.getV() != 0) {
              setV(other.getV());
            }
            if (other.getReferer() != 0) {
              setReferer(other.getReferer());
            }
            if (other.getClientid() != 0) {
              setClientid(other.getClientid());
            }
            if (!other.getSoctoken().isEmpty()) {
              soctoken_ = other.soctoken_;
              onChanged();
            }
            if (!other.getOffset().isEmpty()) {
              offset_ = other.offset_;
              onChanged();
            }
            if (other.getAppChannel() != 0) {
              setAppChannel(other.getAppChannel());
            }
            if (!other.getSid().isEmpty()) {
              sid_ = other.sid_;
              onChanged();
            }
            if (other.getSource() != 0) {
              setSource(other.getSource());
            }
            if (!other.getUuid().isEmpty()) {
              uuid_ = other.uuid_;
              onChanged();
            }
            if (!other.getSystemVersion().isEmpty()) {
              systemVersion_ = other.systemVersion_;
              onChanged();
            }
            if (!other.getEntryid().isEmpty()) {
              entryid_ = other.entryid_;
              onChanged();
            }
            if (!other.getSocsid().isEmpty()) {
              socsid_ = other.socsid_;
              onChanged();
            }
            if (!other.getDeviceid().isEmpty()) {
              deviceid_ = other.deviceid_;
              onChanged();
            }
            if (other.getRecomid() != 0L) {
              setRecomid(other.getRecomid());
            }
            if (other.getAdid() != 0L) {
              setAdid(other.getAdid());
            }
            if (!other.getEntrysource().isEmpty()) {
              entrysource_ = other.entrysource_;
              onChanged();
            }
            if (!other.getOaid().isEmpty()) {
              oaid_ = other.oaid_;
              onChanged();
            }
            if (other.getScreen() != 0) {
              setScreen(other.getScreen());
            }
            // Called once more after all fields, so a parent is notified even when no field was
            // copied.
            onChanged();
            return this;
          }

          /**
           * No field of this type is required, so any builder state is buildable.
           */
          public final boolean isInitialized() {
            return true;
          }

          /**
           * Parses into a separate message and merges it in finally. If parsing fails partway, the
           * fields read before the failure are still merged, and the original IOException is
           * thrown.
           */
          public LoginRequestBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
            LoginRequest parsedMessage = null;
            try {
              parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              // Takes the partial message the parsing constructor attached, so the finally block
              // can merge it before the exception leaves.
              parsedMessage = (LoginRequest) e.getUnfinishedMessage();
              throw e.unwrapIOException();
            } finally {
              if (parsedMessage != null) {
                mergeRequest(parsedMessage);
              }
            }
            return this;
          }

          /**
           * The builder keeps its own copy of each field; nothing reaches a message until
           * buildPartial runs.
           */
          private int cmd_ ;
          /**
           * <code>int32 cmd = 1;</code>
           */
          public LoginRequestBuilder setCmd(int value) {
            
            cmd_ = value;
            onChanged();
            return this;
          }

          private int roomid_ ;
          /**
           * <code>int32 roomid = 2;</code>
           */
          public LoginRequestBuilder setRoomid(int value) {
            
            roomid_ = value;
            onChanged();
            return this;
          }

          private long kugouid_ ;
          /**
           * <code>int64 kugouid = 3;</code>
           */
          public LoginRequestBuilder setKugouid(long value) {
            
            kugouid_ = value;
            onChanged();
            return this;
          }

          private Object token_ = "";
          /**
           * <code>string token = 4;</code>
           */
          public LoginRequestBuilder setToken(
              String value) {
            // proto3 strings have no null state; the setter throws on null, and "" is the value
            // that clears the field.
            if (value == null) {
        throw new NullPointerException();
      }
      
            token_ = value;
            onChanged();
            return this;
          }

          /**
           * Filled from another message by mergeRequest and reset by clear; buildPartial carries
           * it into the result.
           */
          private Object key_ = "";

          private int appid_ ;
          /**
           * <code>int32 appid = 6;</code>
           */
          public LoginRequestBuilder setAppid(int value) {
            
            appid_ = value;
            onChanged();
            return this;
          }

          private int platid_ ;
          /**
           * <code>int32 platid = 7;</code>
           */
          public LoginRequestBuilder setPlatid(int value) {
            
            platid_ = value;
            onChanged();
            return this;
          }

          private int subplatid_ ;
          /**
           * <code>int32 subplatid = 8;</code>
           */
          public LoginRequestBuilder setSubplatid(int value) {
            
            subplatid_ = value;
            onChanged();
            return this;
          }

          private Object version_ = "";
          /**
           * <code>string version = 9;</code>
           */
          public LoginRequestBuilder setVersion(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            version_ = value;
            onChanged();
            return this;
          }

          private Object deviceNo_ = "";
          /**
           * <code>string deviceNo = 10;</code>
           */
          public LoginRequestBuilder setDeviceNo(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            deviceNo_ = value;
            onChanged();
            return this;
          }

          private Object imei_ = "";
          /**
           * <code>string imei = 11;</code>
           */
          public LoginRequestBuilder setImei(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            imei_ = value;
            onChanged();
            return this;
          }

          private int v_ ;
          /**
           * <code>int32 v = 12;</code>
           */
          public LoginRequestBuilder setV(int value) {
            
            v_ = value;
            onChanged();
            return this;
          }

          private int referer_ ;
          /**
           * <code>int32 referer = 13;</code>
           */
          public LoginRequestBuilder setReferer(int value) {
            
            referer_ = value;
            onChanged();
            return this;
          }

          private int clientid_ ;
          /**
           * <code>int32 clientid = 14;</code>
           */
          public LoginRequestBuilder setClientid(int value) {
            
            clientid_ = value;
            onChanged();
            return this;
          }

          private Object soctoken_ = "";
          /**
           * <code>string soctoken = 15;</code>
           */
          public LoginRequestBuilder setSoctoken(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            soctoken_ = value;
            onChanged();
            return this;
          }

          private Object offset_ = "";
          /**
           * <code>string offset = 16;</code>
           */
          public LoginRequestBuilder setOffset(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            offset_ = value;
            onChanged();
            return this;
          }

          private int appChannel_ ;
          /**
           * <code>int32 appChannel = 17;</code>
           */
          public LoginRequestBuilder setAppChannel(int value) {
            
            appChannel_ = value;
            onChanged();
            return this;
          }

          private Object sid_ = "";
          /**
           * <code>string sid = 18;</code>
           */
          public LoginRequestBuilder setSid(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            sid_ = value;
            onChanged();
            return this;
          }

          private int source_ ;
          /**
           * <code>int32 source = 19;</code>
           */
          public LoginRequestBuilder setSource(int value) {
            
            source_ = value;
            onChanged();
            return this;
          }

          private Object uuid_ = "";
          /**
           * <code>string uuid = 20;</code>
           */
          public LoginRequestBuilder setUuid(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            uuid_ = value;
            onChanged();
            return this;
          }

          private Object systemVersion_ = "";
          /**
           * <code>string systemVersion = 21;</code>
           */
          public LoginRequestBuilder setSystemVersion(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            systemVersion_ = value;
            onChanged();
            return this;
          }

          private Object entryid_ = "";
          /**
           * <code>string entryid = 22;</code>
           */
          public LoginRequestBuilder setEntryid(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            entryid_ = value;
            onChanged();
            return this;
          }

          private Object socsid_ = "";
          /**
           * <code>string socsid = 23;</code>
           */
          public LoginRequestBuilder setSocsid(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            socsid_ = value;
            onChanged();
            return this;
          }

          /**
           * Like key_, it is filled through mergeRequest and carried into the message by
           * buildPartial.
           */
          private Object deviceid_ = "";

          private long recomid_ ;
          /**
           * <code>int64 recomid = 25;</code>
           */
          public LoginRequestBuilder setRecomid(long value) {
            
            recomid_ = value;
            onChanged();
            return this;
          }

          private long adid_ ;
          /**
           * <code>int64 adid = 26;</code>
           */
          public LoginRequestBuilder setAdid(long value) {
            
            adid_ = value;
            onChanged();
            return this;
          }

          private Object entrysource_ = "";
          /**
           * <code>string entrysource = 27;</code>
           */
          public LoginRequestBuilder setEntrysource(
              String value) {
            if (value == null) {
        throw new NullPointerException();
      }
      
            entrysource_ = value;
            onChanged();
            return this;
          }

          /**
           * Set through mergeRequest and clear like the other fields; its empty default keeps it
           * off the wire.
           */
          private Object oaid_ = "";

          private int screen_ ;
          /**
           * <code>int32 screen = 29;</code>
           */
          public LoginRequestBuilder setScreen(int value) {
            
            screen_ = value;
            onChanged();
            return this;
          }
          public final LoginRequestBuilder setUnknownFields(
              final UnknownFieldSet unknownFields) {
            return this;
          }

          public final LoginRequestBuilder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
            return this;
          }
        }

        /**
         * Shared instance holding only defaults. It is compared by identity in mergeRequest and
         * toBuilder, and returned by getDefaultInstance.
         */
        private static final LoginRequest DEFAULT_INSTANCE;
        static {
          // Built in a static block after the class's other static fields are set up, using the
          // constructor that assigns proto3 defaults.
          DEFAULT_INSTANCE = new LoginRequest();
        }

        public static LoginRequest getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        /**
         * Single parser instance. AbstractParser supplies the byte-array, ByteString and stream
         * entry points, and each of them ends in parsePartialFrom.
         */
        private static final Parser<LoginRequest>
            PARSER = new AbstractParser<LoginRequest>() {
          public LoginRequest parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
              // Each call builds a new message through the parsing constructor, so the parser
              // keeps no state between calls.
              return new LoginRequest(input, extensionRegistry);
          }
        };

        /**
         * Exposes the same PARSER the static parseFrom methods use, for code that works with a
         * generic Parser.
         */
        public static Parser<LoginRequest> parser() {
          return PARSER;
        }

        @Override
        public Parser<LoginRequest> getParserForType() {
          return PARSER;
        }

        public LoginRequest getDefaultInstanceForType() {
          return DEFAULT_INSTANCE;
        }

    }

    /**
     * Shared supertype for LoginWelcome and its builder; like the request's interface, it declares
     * no typed getters.
     */
    public interface LoginWelcomeOrBuilder extends
        MessageOrBuilder {

    }
    /**
     * Protobuf type {@code com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginWelcome}
     */
    public static final class LoginWelcome extends
            GeneratedMessageV3 implements
            LoginWelcomeOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use LoginWelcome.newBuilder() to construct.
        private LoginWelcome(GeneratedMessageV3.Builder<?> builder) {
            // The builder passes itself to the base class; buildPartial fills in the ten fields
            // afterwards.
            super(builder);
        }

        /**
         * Proto3 defaults for all ten fields, used by DEFAULT_INSTANCE and as the starting state
         * of every parse.
         */
        private LoginWelcome() {
            nickname_ = "";
            richlevel_ = 0;
            userid_ = 0L;
            kugouid_ = 0L;
            fanstags_ = 0;
            v_ = 0;
            referer_ = 0;
            wellcomes_ = "";
            img_ = "";
            location_ = "";
        }

        /**
         * Returns the empty set on every call, so tags dropped during parsing are not available
         * here.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        /**
         * Same loop as the request parser, with this type's own tag table; a later occurrence of a
         * field overwrites an earlier one.
         */
        private LoginWelcome(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            // Runs the default constructor first, so fields missing from the input read back as
            // zero or "".
            this();
            try {
              boolean done = false;
              while (!done) {
                // A tag of 0 marks the end of the input or of the current length limit.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default:
                    // Unknown or mismatched tags are skipped and dropped. For example, userid sent
                    // length-delimited arrives as tag 26, not 24, and is skipped.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  // 10 = 1 << 3 | 2, so the first field of this type is a string, unlike the
                  // request, whose field 1 is a varint.
                  case 10:
                    {
                      String s = input.readStringRequireUtf8();

                      nickname_ = s;
                      break;
                    }
                  // 16 = 2 << 3 | 0, which is field 2 as a varint.
                  case 16:
                    {
                      richlevel_ = input.readInt32();
                      break;
                    }
                  // 24 = 3 << 3 | 0. Field 3 is 64-bit, read with readInt64.
                  case 24:
                    {
                      userid_ = input.readInt64();
                      break;
                    }
                  // 32 = 4 << 3 | 0. kugouid is field 4 here but field 3 (tag 24) in LoginRequest.
                  case 32:
                    {
                      kugouid_ = input.readInt64();
                      break;
                    }
                  // 40 = 5 << 3 | 0, which is field 5 as a varint.
                  case 40:
                    {
                      fanstags_ = input.readInt32();
                      break;
                    }
                  // 48 = 6 << 3 | 0; this tag means appid in the request but v here.
                  case 48:
                    {
                      v_ = input.readInt32();
                      break;
                    }
                  // 56 = 7 << 3 | 0; the request uses this tag for platid.
                  case 56:
                    {
                      referer_ = input.readInt32();
                      break;
                    }
                  // 66 = 8 << 3 | 2, which is field 8 as a UTF-8 string.
                  case 66:
                    {
                      String s = input.readStringRequireUtf8();

                      wellcomes_ = s;
                      break;
                    }
                  // 74 = 9 << 3 | 2, which is field 9 as a string.
                  case 74:
                    {
                      String s = input.readStringRequireUtf8();

                      img_ = s;
                      break;
                    }
                  // 82 = 10 << 3 | 2, the last field of this type.
                  case 82:
                    {
                      String s = input.readStringRequireUtf8();

                      location_ = s;
                      break;
                    }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches the fields read so far, so the builder's mergeFrom can keep them after a
              // failure.
              throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
              // Other I/O errors are wrapped so the constructor throws only the protobuf exception
              // type, still carrying the partial message.
              throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(this);
            } finally {
              // Runs whether parsing succeeded or failed, before the instance is handed out.
              makeExtensionsImmutable();
            }
        }
        /**
         * Returns the descriptor the outer static block took from position 1.
         */
        public static final Descriptors.Descriptor
            getDescriptor() {
          return LoginCommand.loginWelcomeDescriptor;
        }

        /**
         * Binds the shared welcome table to this class and its builder by reflection on first
         * call.
         */
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
          return LoginCommand.loginWelcomeFieldAccessorTable
              .ensureFieldAccessorsInitialized(
                  LoginWelcome.class, LoginWelcomeBuilder.class);
        }

        public static final int NICKNAME_FIELD_NUMBER = 1;
        /**
         * Holds a String or a cached ByteString, switched by the two getters below, and is
         * volatile so a cached conversion made by one thread is seen by others.
         */
        private volatile Object nickname_;
        /**
         * <code>string nickname = 1;</code>
         */
        public String getNickname() {
          // Reads the field once into a local, so the type check and the cast see the same object.
          Object ref = nickname_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded text so repeated reads skip the UTF-8 decoding.
            nickname_ = s;
            return s;
          }
        }
        /**
         * <code>string nickname = 1;</code>
         */
        public ByteString getNicknameBytes() {
          // Called by writeTo and getSerializedSize; it caches the encoded bytes so serialization
          // does not encode the text again.
          Object ref = nickname_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            nickname_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int RICHLEVEL_FIELD_NUMBER = 2;
        /**
         * Field 2 with tag 16; 0 is not written, so a receiver reads an absent field as 0.
         */
        private int richlevel_;
        /**
         * <code>int32 richlevel = 2;</code>
         */
        public int getRichlevel() {
          return richlevel_;
        }

        public static final int USERID_FIELD_NUMBER = 3;
        /**
         * 64-bit field; a value below 128 costs 1 tag byte + 1 value byte = 2 bytes.
         */
        private long userid_;
        /**
         * <code>int64 userid = 3;</code>
         */
        public long getUserid() {
          return userid_;
        }

        public static final int KUGOUID_FIELD_NUMBER = 4;
        /**
         * Same name as the request's field but a different field number, 4 instead of 3.
         */
        private long kugouid_;
        /**
         * <code>int64 kugouid = 4;</code>
         */
        public long getKugouid() {
          return kugouid_;
        }

        public static final int FANSTAGS_FIELD_NUMBER = 5;
        /**
         * int32 varint; a negative value takes ten bytes on the wire.
         */
        private int fanstags_;
        /**
         * <code>int32 fanstags = 5;</code>
         */
        public int getFanstags() {
          return fanstags_;
        }

        public static final int V_FIELD_NUMBER = 6;
        /**
         * Field 6 here and field 12 in the request; the numbers are not interchangeable.
         */
        private int v_;
        /**
         * <code>int32 v = 6;</code>
         */
        public int getV() {
          return v_;
        }

        public static final int REFERER_FIELD_NUMBER = 7;
        /**
         * Field 7 here and field 13 in the request.
         */
        private int referer_;
        /**
         * <code>int32 referer = 7;</code>
         */
        public int getReferer() {
          return referer_;
        }

        public static final int WELLCOMES_FIELD_NUMBER = 8;
        /**
         * Text field 8 with tag 66; a 20-byte UTF-8 value costs 1 + 1 + 20 = 22 bytes.
         */
        private volatile Object wellcomes_;
        /**
         * <code>string wellcomes = 8;</code>
         */
        public String getWellcomes() {
          Object ref = wellcomes_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            wellcomes_ = s;
            return s;
          }
        }
        /**
         * <code>string wellcomes = 8;</code>
         */
        public ByteString getWellcomesBytes() {
          Object ref = wellcomes_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            wellcomes_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int IMG_FIELD_NUMBER = 9;
        /**
         * Field 9 with tag 74; a value of 128 bytes or more needs a two-byte length, for example 1
         * + 2 + 200 = 203.
         */
        private volatile Object img_;
        /**
         * <code>string img = 9;</code>
         */
        public String getImg() {
          Object ref = img_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            img_ = s;
            return s;
          }
        }
        /**
         * <code>string img = 9;</code>
         */
        public ByteString getImgBytes() {
          Object ref = img_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            img_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        public static final int LOCATION_FIELD_NUMBER = 10;
        /**
         * Field 10 with tag 82, the highest field number of this type, so it is written last.
         */
        private volatile Object location_;
        /**
         * <code>string location = 10;</code>
         */
        public String getLocation() {
          Object ref = location_;
          if (ref instanceof String) {
            return (String) ref;
          } else {
            com.google.protobuf.ByteString bs = 
                (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            location_ = s;
            return s;
          }
        }
        /**
         * <code>string location = 10;</code>
         */
        public ByteString getLocationBytes() {
          Object ref = location_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            location_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        /**
         * -1 means not yet checked; with no required fields, the first call stores 1 and returns
         * true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return true;
          if (isInitialized == 0) return false;

          memoizedIsInitialized = 1;
          return true;
        }

        /**
         * Writes the ten fields in number order and skips zeros and empty strings; a
         * default-valued message produces no bytes.
         */
        public void writeTo(CodedOutputStream output)
                            throws java.io.IOException {
          // Testing the cached bytes lets writeString reuse them rather than encoding the String
          // again.
          if (!getNicknameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, nickname_);
          }
          if (richlevel_ != 0) {
            output.writeInt32(2, richlevel_);
          }
          if (userid_ != 0L) {
            output.writeInt64(3, userid_);
          }
          if (kugouid_ != 0L) {
            output.writeInt64(4, kugouid_);
          }
          if (fanstags_ != 0) {
            output.writeInt32(5, fanstags_);
          }
          if (v_ != 0) {
            output.writeInt32(6, v_);
          }
          if (referer_ != 0) {
            output.writeInt32(7, referer_);
          }
          if (!getWellcomesBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, wellcomes_);
          }
          if (!getImgBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, img_);
          }
          if (!getLocationBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 10, location_);
          }
        }

        /**
         * Same rules as writeTo. For example, nickname "Al" with richlevel 3 gives (1 + 1 + 2) +
         * (1 + 1) = 6 bytes.
         */
        public int getSerializedSize() {
          int size = memoizedSize;
          // A value other than -1 was computed earlier; it stays valid because the fields' byte
          // lengths do not change after construction.
          if (size != -1) return size;

          size = 0;
          if (!getNicknameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, nickname_);
          }
          if (richlevel_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(2, richlevel_);
          }
          if (userid_ != 0L) {
            size += CodedOutputStream
              .computeInt64Size(3, userid_);
          }
          if (kugouid_ != 0L) {
            size += CodedOutputStream
              .computeInt64Size(4, kugouid_);
          }
          if (fanstags_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(5, fanstags_);
          }
          if (v_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(6, v_);
          }
          if (referer_ != 0) {
            size += CodedOutputStream
              .computeInt32Size(7, referer_);
          }
          if (!getWellcomesBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(8, wellcomes_);
          }
          if (!getImgBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(9, img_);
          }
          if (!getLocationBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(10, location_);
          }
          // Caches the total for later calls.
          memoizedSize = size;
          return size;
        }

        /**
         * Compares all ten fields by value through their getters; string fields compare by decoded
         * text, whichever form is cached.
         */
        @Override
        public boolean equals(final Object obj) {
          if (obj == this) {
           return true;
          }
          // Other object types are handed to the base class's descriptor-based comparison.
          if (!(obj instanceof LoginWelcome)) {
            return super.equals(obj);
          }
          LoginWelcome other = (LoginWelcome) obj;

          boolean result = true;
          result = result && getNickname()
              .equals(other.getNickname());
          result = result && (getRichlevel()
              == other.getRichlevel());
          result = result && (getUserid()
              == other.getUserid());
          result = result && (getKugouid()
              == other.getKugouid());
          result = result && (getFanstags()
              == other.getFanstags());
          result = result && (getV()
              == other.getV());
          result = result && (getReferer()
              == other.getReferer());
          result = result && getWellcomes()
              .equals(other.getWellcomes());
          result = result && getImg()
              .equals(other.getImg());
          result = result && getLocation()
              .equals(other.getLocation());
          return result;
        }

        /**
         * Cached in memoizedHashCode; a computed value of 0 is recomputed on each call, because 0
         * means "not computed".
         */
        @Override
        public int hashCode() {
          if (memoizedHashCode != 0) {
            return memoizedHashCode;
          }
          // Starts from 41 and mixes in this type's descriptor, so equal field values in the two
          // message types hash differently.
          int hash = 41;
          hash = (19 * hash) + getDescriptor().hashCode();
          hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
          hash = (53 * hash) + getNickname().hashCode();
          hash = (37 * hash) + RICHLEVEL_FIELD_NUMBER;
          hash = (53 * hash) + getRichlevel();
          hash = (37 * hash) + USERID_FIELD_NUMBER;
          // Long fields fold to an int with Internal.hashLong, (int)(n ^ (n >>> 32)); userid =
          // 2^32 + 1 folds to 0.
          hash = (53 * hash) + Internal.hashLong(
              getUserid());
          hash = (37 * hash) + KUGOUID_FIELD_NUMBER;
          hash = (53 * hash) + Internal.hashLong(
              getKugouid());
          hash = (37 * hash) + FANSTAGS_FIELD_NUMBER;
          hash = (53 * hash) + getFanstags();
          hash = (37 * hash) + V_FIELD_NUMBER;
          hash = (53 * hash) + getV();
          hash = (37 * hash) + REFERER_FIELD_NUMBER;
          hash = (53 * hash) + getReferer();
          hash = (37 * hash) + WELLCOMES_FIELD_NUMBER;
          hash = (53 * hash) + getWellcomes().hashCode();
          hash = (37 * hash) + IMG_FIELD_NUMBER;
          hash = (53 * hash) + getImg().hashCode();
          hash = (37 * hash) + LOCATION_FIELD_NUMBER;
          hash = (53 * hash) + getLocation().hashCode();
          // Adds unknownFields from the base class last, after every declared field.
          hash = (29 * hash) + unknownFields.hashCode();
          memoizedHashCode = hash;
          return hash;
        }

        /**
         * The overloads go through PARSER; byte-array and ByteString inputs throw
         * InvalidProtocolBufferException on malformed data.
         */
        public static LoginWelcome parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
        }
        public static LoginWelcome parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LoginWelcome parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
        }
        public static LoginWelcome parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LoginWelcome parseFrom(InputStream input)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
        }
        public static LoginWelcome parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Expects a varint byte count before the message; returns null if the stream is already at
         * its end.
         */
        public static LoginWelcome parseDelimitedFrom(InputStream input)
            throws IOException {
          return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
        }
        public static LoginWelcome parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static LoginWelcome parseFrom(
            CodedInputStream input)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
        }
        public static LoginWelcome parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * A fresh builder comes from the default instance, so it starts with every field at its
         * default.
         */
        public LoginWelcomeBuilder newBuilderForType() { return newBuilder(); }
        public static LoginWelcomeBuilder newBuilder() {
          return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merging the prototype copies only its non-default fields onto a default builder, which
         * gives a full copy.
         */
        public static LoginWelcomeBuilder newBuilder(LoginWelcome prototype) {
          return DEFAULT_INSTANCE.toBuilder().mergeWelcome(prototype);
        }
        /**
         * The default instance needs no merge; any other message is copied through mergeWelcome.
         */
        public LoginWelcomeBuilder toBuilder() {
          return this == DEFAULT_INSTANCE
              ? new LoginWelcomeBuilder() : new LoginWelcomeBuilder().mergeWelcome(this);
        }

        /**
         * Gives a builder attached to a parent, which onChanged then notifies.
         */
        @Override
        protected LoginWelcomeBuilder newBuilderForType(
            BuilderParent parent) {
          LoginWelcomeBuilder builder = new LoginWelcomeBuilder(parent);
          return builder;
        }
        /**
         * Protobuf type {@code com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginWelcome}
         */
        public static final class LoginWelcomeBuilder extends
            GeneratedMessageV3.Builder<LoginWelcomeBuilder> implements
            LoginWelcomeOrBuilder {
          /**
           * Fetches the same table the message uses; it is bound to both classes on first call.
           */
          protected FieldAccessorTable
              internalGetFieldAccessorTable() {
            return LoginCommand.loginWelcomeFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    LoginWelcome.class, LoginWelcomeBuilder.class);
          }

          /**
           * Both constructors call the hook below, which has nothing to create for this type's
           * scalar fields.
           */
          private LoginWelcomeBuilder() {
            maybeForceBuilderInitialization();
          }

          private LoginWelcomeBuilder(
              BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
          }
          private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
          }
          /**
           * Resets base state and then each of the ten fields to its proto3 default.
           */
          public LoginWelcomeBuilder clear() {
            super.clear();
            nickname_ = "";

            richlevel_ = 0;

            userid_ = 0L;

            kugouid_ = 0L;

            fanstags_ = 0;

            v_ = 0;

            referer_ = 0;

            wellcomes_ = "";

            img_ = "";

            location_ = "";

            return this;
          }

          public Descriptors.Descriptor
              getDescriptorForType() {
            return LoginCommand.loginWelcomeDescriptor;
          }

          public LoginWelcome getDefaultInstanceForType() {
            return LoginWelcome.getDefaultInstance();
          }

          /**
           * The isInitialized check passes for this type, so build never throws here.
           */
          public LoginWelcome build() {
            LoginWelcome result = buildPartial();
            if (!result.isInitialized()) {
              throw newUninitializedMessageException(result);
            }
            return result;
          }

          /**
           * Copies references to the builder's values; string values are immutable, so later
           * builder changes do not affect the result.
           */
          public LoginWelcome buildPartial() {
            LoginWelcome result = new LoginWelcome(this);
            result.nickname_ = nickname_;
            result.richlevel_ = richlevel_;
            result.userid_ = userid_;
            result.kugouid_ = kugouid_;
            result.fanstags_ = fanstags_;
            result.v_ = v_;
            result.referer_ = referer_;
            result.wellcomes_ = wellcomes_;
            result.img_ = img_;
            result.location_ = location_;
            // Updates the base builder's bookkeeping toward any parent after building.
            onBuilt();
            return result;
          }

          public LoginWelcomeBuilder clone() {
            return (LoginWelcomeBuilder) super.clone();
          }
          public LoginWelcomeBuilder setField(
              Descriptors.FieldDescriptor field,
              Object value) {
            return (LoginWelcomeBuilder) super.setField(field, value);
          }
          public LoginWelcomeBuilder clearField(
              Descriptors.FieldDescriptor field) {
            return (LoginWelcomeBuilder) super.clearField(field);
          }
          public LoginWelcomeBuilder clearOneof(
              Descriptors.OneofDescriptor oneof) {
            return (LoginWelcomeBuilder) super.clearOneof(oneof);
          }
          public LoginWelcomeBuilder setRepeatedField(
              Descriptors.FieldDescriptor field,
              int index, Object value) {
            return (LoginWelcomeBuilder) super.setRepeatedField(field, index, value);
          }
          public LoginWelcomeBuilder addRepeatedField(
              Descriptors.FieldDescriptor field,
              Object value) {
            return (LoginWelcomeBuilder) super.addRepeatedField(field, value);
          }
          /**
           * The typed merge handles LoginWelcome; other message types use the base class's
           * reflective merge.
           */
          public LoginWelcomeBuilder mergeFrom(Message other) {
            if (other instanceof LoginWelcome) {
              return mergeWelcome((LoginWelcome)other);
            } else {
              super.mergeFrom(other);
              return this;
            }
          }

          /**
           * Copies only non-zero and non-empty fields. For example, merging richlevel = 0 onto a
           * builder holding 4 keeps 4.
           */
          public LoginWelcomeBuilder mergeWelcome(LoginWelcome other) {
            // Returns early for the default instance, since none of its fields would be copied.
            if (other == LoginWelcome.getDefaultInstance()) return this;
            if (!other.getNickname().isEmpty()) {
              // Copies the stored form, String or ByteString, without converting it.
              nickname_ = other.nickname_;
              onChanged();
            }
            if (other.getRichlevel() != 0) {
              setRichlevel(other.getRichlevel());
            }
            if (other.getUserid() != 0L) {
              setUserid(other.getUserid());
            }
            if (other.getKugouid() != 0L) {
              setKugouid(other.getKugouid());
            }
            if (other.getFanstags() != 0) {
              setFanstags(other.getFanstags());
            }
            if (other.getV() != 0) {
              setV(other.getV());
            }
            if (other.getReferer() != 0) {
              setReferer(other.getReferer());
            }
            if (!other.getWellcomes().isEmpty()) {
              wellcomes_ = other.wellcomes_;
              onChanged();
            }
            if (!other.getImg().isEmpty()) {
              img_ = other.img_;
              onChanged();
            }
            if (!other.getLocation().isEmpty()) {
              location_ = other.location_;
              onChanged();
            }
            // Notifies any parent even when nothing was copied.
            onChanged();
            return this;
          }

          public final boolean isInitialized() {
            return true;
          }

          /**
           * Parses into a temporary message and merges whatever was read in finally, even if
           * parsing threw partway.
           */
          public LoginWelcomeBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
            LoginWelcome parsedMessage = null;
            try {
              parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              // Recovers the partial message attached by the parsing constructor before the
              // exception is rethrown.
              parsedMessage = (LoginWelcome) e.getUnfinishedMessage();
              throw e.unwrapIOException();
            } finally {
              if (parsedMessage != null) {
                mergeWelcome(parsedMessage);
              }
            }
            return this;
          }

          /**
           * Set only through mergeWelcome and clear here; buildPartial copies it into the message.
           */
          private Object nickname_ = "";

          /**
           * Builder-side value of field 2; it reaches a message only through buildPartial.
           */
          private int richlevel_ ;
          /**
           * <code>int32 richlevel = 2;</code>
           */
          public LoginWelcomeBuilder setRichlevel(int value) {
            
            richlevel_ = value;
            onChanged();
            return this;
          }

          private long userid_ ;
          /**
           * <code>int64 userid = 3;</code>
           */
          public LoginWelcomeBuilder setUserid(long value) {
            
            userid_ = value;
            onChanged();
            return this;
          }

          private long kugouid_ ;
          /**
           * <code>int64 kugouid = 4;</code>
           */
          public LoginWelcomeBuilder setKugouid(long value) {
            
            kugouid_ = value;
            onChanged();
            return this;
          }

          private int fanstags_ ;
          /**
           * <code>int32 fanstags = 5;</code>
           */
          public LoginWelcomeBuilder setFanstags(int value) {
            
            fanstags_ = value;
            onChanged();
            return this;
          }

          private int v_ ;
          /**
           * <code>int32 v = 6;</code>
           */
          public LoginWelcomeBuilder setV(int value) {
            
            v_ = value;
            onChanged();
            return this;
          }

          private int referer_ ;
          /**
           * <code>int32 referer = 7;</code>
           */
          public LoginWelcomeBuilder setReferer(int value) {
            
            referer_ = value;
            onChanged();
            return this;
          }

          /**
           * The three text fields from 8 to 10 are filled by mergeWelcome, reset by clear, and
           * carried over by buildPartial.
           */
          private Object wellcomes_ = "";

          private Object img_ = "";

          private Object location_ = "";

          public final LoginWelcomeBuilder setUnknownFields(
              final UnknownFieldSet unknownFields) {
            return this;
          }

          public final LoginWelcomeBuilder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
            return this;
          }
        }

        /**
         * Shared all-defaults instance, compared by identity in mergeWelcome and toBuilder.
         */
        private static final LoginWelcome DEFAULT_INSTANCE;
        static {
          DEFAULT_INSTANCE = new LoginWelcome();
        }

        public static LoginWelcome getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        /**
         * One parser for all calls; each parse creates a new message through the parsing
         * constructor.
         */
        private static final Parser<LoginWelcome>
            PARSER = new AbstractParser<LoginWelcome>() {
          public LoginWelcome parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
              return new LoginWelcome(input, extensionRegistry);
          }
        };

        /**
         * Returns the same PARSER the static parseFrom methods use.
         */
        public static Parser<LoginWelcome> parser() {
          return PARSER;
        }

        @Override
        public Parser<LoginWelcome> getParserForType() {
          return PARSER;
        }

        /**
         * Returns the shared all-defaults instance, the same object getDefaultInstance returns.
         */
        public LoginWelcome getDefaultInstanceForType() {
          return DEFAULT_INSTANCE;
        }

    }


}

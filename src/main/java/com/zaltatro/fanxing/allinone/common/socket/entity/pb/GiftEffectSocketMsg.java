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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GiftEffectSocketMsg {
   private static final Descriptors.Descriptor contentDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable contentFieldAccessorTable;
   private static final Descriptors.Descriptor receiveInfoDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable receiveInfoFieldAccessorTable;
   private static Descriptors.FileDescriptor fileDescriptor;

   // Builds the file descriptor from its serialized form and looks up both message types
   static {
      String[] descriptorData = {"\n\u0019GiftEffectSocketMsg.proto\u0012\u001fcom.kugou.fanxing.gift.protocol\"\u00eb\n\n\u0007Content\u0012\u0010\n\bactionId\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006giftid\u0018\u0002 \u0001(\u0005\u0012\u0010\n\bgiftname\u0018\u0003 \u0001(\t\u0012\u000b\n\u0003num\u0018\u0004 \u0001(\u0005\u0012\r\n\u0005price\u0018\u0005 \u0001(\u0005\u0012\u000f\n\u0007giftUrl\u0018\u0006 \u0001(\t\u0012\u0015\n\rgiftMobileUrl\u0018\u0007 \u0001(\t\u0012\r\n\u0005image\u0018\b \u0001(\t\u0012\u0013\n\u000bmobileImage\u0018\t \u0001(\t\u0012\u0013\n\u000bisVideoGift\u0018\n \u0001(\u0005\u0012\u0013\n\u000bspecialType\u0018\u000b \u0001(\u0005\u0012\u000e\n\u0006roomid\u0018\f \u0001(\u0005\u0012\u0010\n\bsenderid\u0018\r \u0001(\u0003\u0012\u0012\n\nsenderkgid\u0018\u000e \u0001(\u0003\u0012\u0012\n\nsendername\u0018\u000f \u0001(\t\u0012\u0010\n\buserLogo\u0018\u0010 \u0001(\t\u0012\u0017\n\u000fsenderrichlevel\u0018\u0011 \u0001(\u0005\u0012\u0012\n\nreceiveri",
            "d\u0018\u0012 \u0001(\u0003\u0012\u0014\n\freceivername\u0018\u0013 \u0001(\t\u0012\u0014\n\freceiverkgid\u0018\u0014 \u0001(\u0003\u0012\u0019\n\u0011receiverrichlevel\u0018\u0015 \u0001(\u0005\u0012\u0010\n\bhappyObj\u0018\u0016 \u0001(\u0005\u0012\u0011\n\thappyType\u0018\u0017 \u0001(\u0005\u0012\u0012\n\ncomboLevel\u0018\u0018 \u0001(\u0005\u0012\u0010\n\bcomboSum\u0018\u0019 \u0001(\u0005\u0012\u000f\n\u0007comboId\u0018\u001a \u0001(\t\u0012\u0014\n\fcomboLevelV2\u0018\u001b \u0001(\u0005\u0012\u0011\n\tcomboIdV2\u0018\u001c \u0001(\t\u0012\u0012\n\ncomboSumV2\u0018\u001d \u0001(\u0005\u0012\u0010\n\brdiffExp\u0018\u001e \u0001(\u0005\u0012\u0010\n\bsdiffExp\u0018\u001f \u0001(\u0005\u0012\u0014\n\fstarvipLevel\u0018  \u0001(\u0005\u0012\u0013\n\u000bstarvipType\u0018! \u0001(\u0005\u0012\u000e\n\u0006rlight\u0018\" \u0001(\u0005\u0012\u000e\n\u0006slight\u0018# \u0001(\u0005\u0012\r\n\u0005shape\u0018$ \u0001(\t\u0012\u0014\n\fshowInNewVer\u0018% \u0001(\u0005\u0012\u0014\n\fmysticStatus\u0018& \u0001(",
            "\u0005\u0012\u0012\n\nallinLevel\u0018' \u0001(\u0005\u0012\u0011\n\teventFrom\u0018( \u0001(\t\u0012\f\n\u0004type\u0018) \u0001(\u0005\u0012\u000b\n\u0003tip\u0018* \u0001(\t\u0012\r\n\u0005token\u0018+ \u0001(\t\u0012\u0011\n\tisBoxGift\u0018, \u0001(\u0005\u0012\u0013\n\u000bboxDetailId\u0018- \u0001(\t\u0012\u000f\n\u0007noCombo\u0018. \u0001(\u0005\u0012\u000e\n\u0006showUp\u0018/ \u0001(\u0005\u0012\u0010\n\bduration\u00180 \u0001(\u0003\u0012\u0018\n\u0010receiverUserLogo\u00181 \u0001(\t\u0012\u0016\n\u000egiftEffectType\u00182 \u0001(\u0005\u0012\u0013\n\u000bextJsonData\u00183 \u0001(\t\u0012\u0010\n\bstarname\u00184 \u0001(\t\u0012\u0011\n\textSocket\u00185 \u0001(\t\u0012\u0010\n\bvideoUrl\u00186 \u0001(\t\u0012\u0018\n\u0010verticalVideoUrl\u00187 \u0001(\t\u0012\u0016\n\u000emultiVideoUrls\u00188 \u0001(\t\u0012\u0013\n\u000bextResource\u00189 \u0001(\t\u0012\f\n\u0004isPk\u0018: \u0001(\u0005\u0012\u0012\n\nisFullShow\u0018;",
            " \u0001(\u0005\u0012\u0010\n\bkingName\u0018< \u0001(\t\u0012\u0012\n\nluckyToken\u0018= \u0001(\t\u0012\u0012\n\nburstClick\u0018> \u0001(\u0005\u0012\u0012\n\nletterFlag\u0018? \u0001(\u0005\u0012\u0015\n\rletterContent\u0018@ \u0001(\t\u0012\u000b\n\u0003biz\u0018A \u0001(\u0005\u0012\u000e\n\u0006gidStr\u0018B \u0001(\t\u0012\u000f\n\u0007bizType\u0018C \u0001(\u0005\u0012\u000e\n\u0006makeId\u0018D \u0001(\t\u0012\u000e\n\u0006carNum\u0018E \u0001(\t\u0012A\n\u000breceiveList\u0018F \u0003(\u000b2,.com.kugou.fanxing.gift.protocol.ReceiveInfo\"4\n\u000bReceiveInfo\u0012\u000b\n\u0003kid\u0018\u0001 \u0001(\u0003\u0012\u000b\n\u0003uid\u0018\u0002 \u0001(\u0003\u0012\u000b\n\u0003num\u0018\u0003 \u0001(\u0005BI\n2com.kugou.fanxing.allinone.common.socket.entity.pbB\u0013GiftEffectSocketMsgb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            GiftEffectSocketMsg.fileDescriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      contentDescriptor = getDescriptor().getMessageTypes().get(0);
      String[] contentFieldNames = {"ActionId", "Giftid", "Giftname", "Num", "Price", "GiftUrl", "GiftMobileUrl", "Image",
            "MobileImage", "IsVideoGift", "SpecialType", "Roomid", "Senderid", "Senderkgid", "Sendername",
            "UserLogo", "Senderrichlevel", "Receiverid", "Receivername", "Receiverkgid", "Receiverrichlevel",
            "HappyObj", "HappyType", "ComboLevel", "ComboSum", "ComboId", "ComboLevelV2", "ComboIdV2", "ComboSumV2",
            "RdiffExp", "SdiffExp", "StarvipLevel", "StarvipType", "Rlight", "Slight", "Shape", "ShowInNewVer",
            "MysticStatus", "AllinLevel", "EventFrom", "Type", "Tip", "Token", "IsBoxGift", "BoxDetailId",
            "NoCombo", "ShowUp", "Duration", "ReceiverUserLogo", "GiftEffectType", "ExtJsonData", "Starname",
            "ExtSocket", "VideoUrl", "VerticalVideoUrl", "MultiVideoUrls", "ExtResource", "IsPk", "IsFullShow",
            "KingName", "LuckyToken", "BurstClick", "LetterFlag", "LetterContent", "Biz", "GidStr", "BizType",
            "MakeId", "CarNum", "ReceiveList"};
      contentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(contentDescriptor, contentFieldNames);
      receiveInfoDescriptor = getDescriptor().getMessageTypes().get(1);
      String[] receiveInfoFieldNames = {"Kid", "Uid", "Num"};
      receiveInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(receiveInfoDescriptor, receiveInfoFieldNames);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return fileDescriptor;
   }

   public interface ContentOrBuilder extends MessageOrBuilder {
   }

   public interface ReceiveInfoOrBuilder extends MessageOrBuilder {
   }

   public static final class ReceiveInfo extends GeneratedMessageV3 implements GiftEffectSocketMsg.ReceiveInfoOrBuilder {
      public static final int KID_FIELD_NUMBER = 1;
      public static final int UID_FIELD_NUMBER = 2;
      public static final int NUM_FIELD_NUMBER = 3;
      private static final long serialVersionUID = 0L;
      private long kid_;
      private long uid_;
      private int num_;
      private byte memoizedIsInitialized = -1;
      private static final GiftEffectSocketMsg.ReceiveInfo DEFAULT_INSTANCE = new GiftEffectSocketMsg.ReceiveInfo();
      private static final Parser<GiftEffectSocketMsg.ReceiveInfo> PARSER = new AbstractParser<GiftEffectSocketMsg.ReceiveInfo>() {
         @Override
         public GiftEffectSocketMsg.ReceiveInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new GiftEffectSocketMsg.ReceiveInfo(input, extensionRegistry);
         }
      };

      private ReceiveInfo(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private ReceiveInfo() {
         this.kid_ = 0L;
         this.uid_ = 0L;
         this.num_ = 0;
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private ReceiveInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.kid_ = input.readInt64();
                     break;
                  case 16:
                     this.uid_ = input.readInt64();
                     break;
                  case 24:
                     this.num_ = input.readInt32();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return GiftEffectSocketMsg.receiveInfoDescriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return GiftEffectSocketMsg.receiveInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GiftEffectSocketMsg.ReceiveInfo.class, GiftEffectSocketMsg.ReceiveInfo.Builder.class);
      }

      public long getKid() {
         return this.kid_;
      }

      public long getUid() {
         return this.uid_;
      }

      public int getNum() {
         return this.num_;
      }

      @Override
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.kid_ != 0L) {
            output.writeInt64(1, this.kid_);
         }

         if (this.uid_ != 0L) {
            output.writeInt64(2, this.uid_);
         }

         if (this.num_ != 0) {
            output.writeInt32(3, this.num_);
         }

      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.kid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(1, this.kid_);
            }

            if (this.uid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(2, this.uid_);
            }

            if (this.num_ != 0) {
               size += CodedOutputStream.computeInt32Size(3, this.num_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      @Override
      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof GiftEffectSocketMsg.ReceiveInfo)) {
            return super.equals(obj);
         } else {
            GiftEffectSocketMsg.ReceiveInfo other = (GiftEffectSocketMsg.ReceiveInfo)obj;
            boolean result = true;
            result = result && this.getKid() == other.getKid();
            result = result && this.getUid() == other.getUid();
            result = result && this.getNum() == other.getNum();
            return result;
         }
      }

      @Override
      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getKid());
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getUid());
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getNum();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static GiftEffectSocketMsg.ReceiveInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public GiftEffectSocketMsg.ReceiveInfo.Builder newBuilderForType() {
         return newBuilder();
      }

      public static GiftEffectSocketMsg.ReceiveInfo.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static GiftEffectSocketMsg.ReceiveInfo.Builder newBuilder(GiftEffectSocketMsg.ReceiveInfo prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeReceiveInfo(prototype);
      }

      @Override
      public GiftEffectSocketMsg.ReceiveInfo.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new GiftEffectSocketMsg.ReceiveInfo.Builder() : (new GiftEffectSocketMsg.ReceiveInfo.Builder()).mergeReceiveInfo(this);
      }

      @Override
      protected GiftEffectSocketMsg.ReceiveInfo.Builder newBuilderForType(BuilderParent parent) {
         GiftEffectSocketMsg.ReceiveInfo.Builder builder = new GiftEffectSocketMsg.ReceiveInfo.Builder(parent);
         return builder;
      }

      public static GiftEffectSocketMsg.ReceiveInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<GiftEffectSocketMsg.ReceiveInfo> parser() {
         return PARSER;
      }

      @Override
      public Parser<GiftEffectSocketMsg.ReceiveInfo> getParserForType() {
         return PARSER;
      }

      @Override
      public GiftEffectSocketMsg.ReceiveInfo getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<GiftEffectSocketMsg.ReceiveInfo.Builder> implements GiftEffectSocketMsg.ReceiveInfoOrBuilder {
         private long kid;
         private long uid;
         private int num;

         @Override
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GiftEffectSocketMsg.receiveInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GiftEffectSocketMsg.ReceiveInfo.class, GiftEffectSocketMsg.ReceiveInfo.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
               ;
            }

         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder clear() {
            super.clear();
            this.kid = 0L;
            this.uid = 0L;
            this.num = 0;
            return this;
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return GiftEffectSocketMsg.receiveInfoDescriptor;
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo getDefaultInstanceForType() {
            return GiftEffectSocketMsg.ReceiveInfo.getDefaultInstance();
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo build() {
            GiftEffectSocketMsg.ReceiveInfo result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo buildPartial() {
            GiftEffectSocketMsg.ReceiveInfo result = new GiftEffectSocketMsg.ReceiveInfo(this);
            result.kid_ = this.kid;
            result.uid_ = this.uid;
            result.num_ = this.num;
            this.onBuilt();
            return result;
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder clone() {
            return super.clone();
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder mergeFrom(Message other) {
            if (other instanceof GiftEffectSocketMsg.ReceiveInfo) {
               return this.mergeReceiveInfo((GiftEffectSocketMsg.ReceiveInfo)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public GiftEffectSocketMsg.ReceiveInfo.Builder mergeReceiveInfo(GiftEffectSocketMsg.ReceiveInfo other) {
            if (other == GiftEffectSocketMsg.ReceiveInfo.getDefaultInstance()) {
               return this;
            } else {
               if (other.getKid() != 0L) {
                  this.setKid(other.getKid());
               }

               if (other.getUid() != 0L) {
                  this.setUid(other.getUid());
               }

               if (other.getNum() != 0) {
                  this.setNum(other.getNum());
               }

               this.onChanged();
               return this;
            }
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         public GiftEffectSocketMsg.ReceiveInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            GiftEffectSocketMsg.ReceiveInfo parsedMessage = null;

            try {
               parsedMessage = GiftEffectSocketMsg.ReceiveInfo.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (GiftEffectSocketMsg.ReceiveInfo)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeReceiveInfo(parsedMessage);
               }

            }

            return this;
         }

         public GiftEffectSocketMsg.ReceiveInfo.Builder setKid(long value) {
            this.kid = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.ReceiveInfo.Builder setUid(long value) {
            this.uid = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.ReceiveInfo.Builder setNum(int value) {
            this.num = value;
            this.onChanged();
            return this;
         }

         @Override
         public final GiftEffectSocketMsg.ReceiveInfo.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         @Override
         public final GiftEffectSocketMsg.ReceiveInfo.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class Content extends GeneratedMessageV3 implements GiftEffectSocketMsg.ContentOrBuilder {
      public static final int ACTIONID_FIELD_NUMBER = 1;
      public static final int GIFTID_FIELD_NUMBER = 2;
      public static final int GIFTNAME_FIELD_NUMBER = 3;
      public static final int NUM_FIELD_NUMBER = 4;
      public static final int PRICE_FIELD_NUMBER = 5;
      public static final int GIFTURL_FIELD_NUMBER = 6;
      public static final int GIFTMOBILEURL_FIELD_NUMBER = 7;
      public static final int IMAGE_FIELD_NUMBER = 8;
      public static final int MOBILEIMAGE_FIELD_NUMBER = 9;
      public static final int ISVIDEOGIFT_FIELD_NUMBER = 10;
      public static final int SPECIALTYPE_FIELD_NUMBER = 11;
      public static final int ROOMID_FIELD_NUMBER = 12;
      public static final int SENDERID_FIELD_NUMBER = 13;
      public static final int SENDERKGID_FIELD_NUMBER = 14;
      public static final int SENDERNAME_FIELD_NUMBER = 15;
      public static final int USERLOGO_FIELD_NUMBER = 16;
      public static final int SENDERRICHLEVEL_FIELD_NUMBER = 17;
      public static final int RECEIVERID_FIELD_NUMBER = 18;
      public static final int RECEIVERNAME_FIELD_NUMBER = 19;
      public static final int RECEIVERKGID_FIELD_NUMBER = 20;
      public static final int RECEIVERRICHLEVEL_FIELD_NUMBER = 21;
      public static final int HAPPYOBJ_FIELD_NUMBER = 22;
      public static final int HAPPYTYPE_FIELD_NUMBER = 23;
      public static final int COMBOLEVEL_FIELD_NUMBER = 24;
      public static final int COMBOSUM_FIELD_NUMBER = 25;
      public static final int COMBOID_FIELD_NUMBER = 26;
      public static final int COMBOLEVELV2_FIELD_NUMBER = 27;
      public static final int COMBOIDV2_FIELD_NUMBER = 28;
      public static final int COMBOSUMV2_FIELD_NUMBER = 29;
      public static final int RDIFFEXP_FIELD_NUMBER = 30;
      public static final int SDIFFEXP_FIELD_NUMBER = 31;
      public static final int STARVIPLEVEL_FIELD_NUMBER = 32;
      public static final int STARVIPTYPE_FIELD_NUMBER = 33;
      public static final int RLIGHT_FIELD_NUMBER = 34;
      public static final int SLIGHT_FIELD_NUMBER = 35;
      public static final int SHAPE_FIELD_NUMBER = 36;
      public static final int SHOWINNEWVER_FIELD_NUMBER = 37;
      public static final int MYSTICSTATUS_FIELD_NUMBER = 38;
      public static final int ALLINLEVEL_FIELD_NUMBER = 39;
      public static final int EVENTFROM_FIELD_NUMBER = 40;
      public static final int TYPE_FIELD_NUMBER = 41;
      public static final int TIP_FIELD_NUMBER = 42;
      public static final int TOKEN_FIELD_NUMBER = 43;
      public static final int ISBOXGIFT_FIELD_NUMBER = 44;
      public static final int BOXDETAILID_FIELD_NUMBER = 45;
      public static final int NOCOMBO_FIELD_NUMBER = 46;
      public static final int SHOWUP_FIELD_NUMBER = 47;
      public static final int DURATION_FIELD_NUMBER = 48;
      public static final int RECEIVERUSERLOGO_FIELD_NUMBER = 49;
      public static final int GIFTEFFECTTYPE_FIELD_NUMBER = 50;
      public static final int EXTJSONDATA_FIELD_NUMBER = 51;
      public static final int STARNAME_FIELD_NUMBER = 52;
      public static final int EXTSOCKET_FIELD_NUMBER = 53;
      public static final int VIDEOURL_FIELD_NUMBER = 54;
      public static final int VERTICALVIDEOURL_FIELD_NUMBER = 55;
      public static final int MULTIVIDEOURLS_FIELD_NUMBER = 56;
      public static final int EXTRESOURCE_FIELD_NUMBER = 57;
      public static final int ISPK_FIELD_NUMBER = 58;
      public static final int ISFULLSHOW_FIELD_NUMBER = 59;
      public static final int KINGNAME_FIELD_NUMBER = 60;
      public static final int LUCKYTOKEN_FIELD_NUMBER = 61;
      public static final int BURSTCLICK_FIELD_NUMBER = 62;
      public static final int LETTERFLAG_FIELD_NUMBER = 63;
      public static final int LETTERCONTENT_FIELD_NUMBER = 64;
      public static final int BIZ_FIELD_NUMBER = 65;
      public static final int GIDSTR_FIELD_NUMBER = 66;
      public static final int BIZTYPE_FIELD_NUMBER = 67;
      public static final int MAKEID_FIELD_NUMBER = 68;
      public static final int CARNUM_FIELD_NUMBER = 69;
      public static final int RECEIVELIST_FIELD_NUMBER = 70;
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      private int bitField1_;
      private int bitField2_;
      private int actionId_;
      private int giftid_;
      private volatile Object giftname_;
      private int num_;
      private int price_;
      private volatile Object giftUrl_;
      private volatile Object giftMobileUrl_;
      private volatile Object image_;
      private volatile Object mobileImage_;
      private int isVideoGift_;
      private int specialType_;
      private int roomid_;
      private long senderid_;
      private long senderkgid_;
      private volatile Object sendername_;
      private volatile Object userLogo_;
      private int senderrichlevel_;
      private long receiverid_;
      private volatile Object receivername_;
      private long receiverkgid_;
      private int receiverrichlevel_;
      private int happyObj_;
      private int happyType_;
      private int comboLevel_;
      private int comboSum_;
      private volatile Object comboId_;
      private int comboLevelV2_;
      private volatile Object comboIdV2_;
      private int comboSumV2_;
      private int rdiffExp_;
      private int sdiffExp_;
      private int starvipLevel_;
      private int starvipType_;
      private int rlight_;
      private int slight_;
      private volatile Object shape_;
      private int showInNewVer_;
      private int mysticStatus_;
      private int allinLevel_;
      private volatile Object eventFrom_;
      private int type_;
      private volatile Object tip_;
      private volatile Object token_;
      private int isBoxGift_;
      private volatile Object boxDetailId_;
      private int noCombo_;
      private int showUp_;
      private long duration_;
      private volatile Object receiverUserLogo_;
      private int giftEffectType_;
      private volatile Object extJsonData_;
      private volatile Object starname_;
      private volatile Object extSocket_;
      private volatile Object videoUrl_;
      private volatile Object verticalVideoUrl_;
      private volatile Object multiVideoUrls_;
      private volatile Object extResource_;
      private int isPk_;
      private int isFullShow_;
      private volatile Object kingName_;
      private volatile Object luckyToken_;
      private int burstClick_;
      private int letterFlag_;
      private volatile Object letterContent_;
      private int biz_;
      private volatile Object gidStr_;
      private int bizType_;
      private volatile Object makeId_;
      private volatile Object carNum_;
      private List<GiftEffectSocketMsg.ReceiveInfo> receiveList_;
      private byte memoizedIsInitialized = -1;
      private static final GiftEffectSocketMsg.Content DEFAULT_INSTANCE = new GiftEffectSocketMsg.Content();
      private static final Parser<GiftEffectSocketMsg.Content> PARSER = new AbstractParser<GiftEffectSocketMsg.Content>() {
         @Override
         public GiftEffectSocketMsg.Content parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new GiftEffectSocketMsg.Content(input, extensionRegistry);
         }
      };

      private Content(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private Content() {
         this.actionId_ = 0;
         this.giftid_ = 0;
         this.giftname_ = "";
         this.num_ = 0;
         this.price_ = 0;
         this.giftUrl_ = "";
         this.giftMobileUrl_ = "";
         this.image_ = "";
         this.mobileImage_ = "";
         this.isVideoGift_ = 0;
         this.specialType_ = 0;
         this.roomid_ = 0;
         this.senderid_ = 0L;
         this.senderkgid_ = 0L;
         this.sendername_ = "";
         this.userLogo_ = "";
         this.senderrichlevel_ = 0;
         this.receiverid_ = 0L;
         this.receivername_ = "";
         this.receiverkgid_ = 0L;
         this.receiverrichlevel_ = 0;
         this.happyObj_ = 0;
         this.happyType_ = 0;
         this.comboLevel_ = 0;
         this.comboSum_ = 0;
         this.comboId_ = "";
         this.comboLevelV2_ = 0;
         this.comboIdV2_ = "";
         this.comboSumV2_ = 0;
         this.rdiffExp_ = 0;
         this.sdiffExp_ = 0;
         this.starvipLevel_ = 0;
         this.starvipType_ = 0;
         this.rlight_ = 0;
         this.slight_ = 0;
         this.shape_ = "";
         this.showInNewVer_ = 0;
         this.mysticStatus_ = 0;
         this.allinLevel_ = 0;
         this.eventFrom_ = "";
         this.type_ = 0;
         this.tip_ = "";
         this.token_ = "";
         this.isBoxGift_ = 0;
         this.boxDetailId_ = "";
         this.noCombo_ = 0;
         this.showUp_ = 0;
         this.duration_ = 0L;
         this.receiverUserLogo_ = "";
         this.giftEffectType_ = 0;
         this.extJsonData_ = "";
         this.starname_ = "";
         this.extSocket_ = "";
         this.videoUrl_ = "";
         this.verticalVideoUrl_ = "";
         this.multiVideoUrls_ = "";
         this.extResource_ = "";
         this.isPk_ = 0;
         this.isFullShow_ = 0;
         this.kingName_ = "";
         this.luckyToken_ = "";
         this.burstClick_ = 0;
         this.letterFlag_ = 0;
         this.letterContent_ = "";
         this.biz_ = 0;
         this.gidStr_ = "";
         this.bizType_ = 0;
         this.makeId_ = "";
         this.carNum_ = "";
         this.receiveList_ = Collections.emptyList();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private Content(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         int mutable_bitField2_ = 0;
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.actionId_ = input.readInt32();
                     break;
                  case 16:
                     this.giftid_ = input.readInt32();
                     break;
                  case 26:
                     this.giftname_ = input.readStringRequireUtf8();
                     break;
                  case 32:
                     this.num_ = input.readInt32();
                     break;
                  case 40:
                     this.price_ = input.readInt32();
                     break;
                  case 50:
                     this.giftUrl_ = input.readStringRequireUtf8();
                     break;
                  case 58:
                     this.giftMobileUrl_ = input.readStringRequireUtf8();
                     break;
                  case 66:
                     this.image_ = input.readStringRequireUtf8();
                     break;
                  case 74:
                     this.mobileImage_ = input.readStringRequireUtf8();
                     break;
                  case 80:
                     this.isVideoGift_ = input.readInt32();
                     break;
                  case 88:
                     this.specialType_ = input.readInt32();
                     break;
                  case 96:
                     this.roomid_ = input.readInt32();
                     break;
                  case 104:
                     this.senderid_ = input.readInt64();
                     break;
                  case 112:
                     this.senderkgid_ = input.readInt64();
                     break;
                  case 122:
                     this.sendername_ = input.readStringRequireUtf8();
                     break;
                  case 130:
                     this.userLogo_ = input.readStringRequireUtf8();
                     break;
                  case 136:
                     this.senderrichlevel_ = input.readInt32();
                     break;
                  case 144:
                     this.receiverid_ = input.readInt64();
                     break;
                  case 154:
                     this.receivername_ = input.readStringRequireUtf8();
                     break;
                  case 160:
                     this.receiverkgid_ = input.readInt64();
                     break;
                  case 168:
                     this.receiverrichlevel_ = input.readInt32();
                     break;
                  case 176:
                     this.happyObj_ = input.readInt32();
                     break;
                  case 184:
                     this.happyType_ = input.readInt32();
                     break;
                  case 192:
                     this.comboLevel_ = input.readInt32();
                     break;
                  case 200:
                     this.comboSum_ = input.readInt32();
                     break;
                  case 210:
                     this.comboId_ = input.readStringRequireUtf8();
                     break;
                  case 216:
                     this.comboLevelV2_ = input.readInt32();
                     break;
                  case 226:
                     this.comboIdV2_ = input.readStringRequireUtf8();
                     break;
                  case 232:
                     this.comboSumV2_ = input.readInt32();
                     break;
                  case 240:
                     this.rdiffExp_ = input.readInt32();
                     break;
                  case 248:
                     this.sdiffExp_ = input.readInt32();
                     break;
                  case 256:
                     this.starvipLevel_ = input.readInt32();
                     break;
                  case 264:
                     this.starvipType_ = input.readInt32();
                     break;
                  case 272:
                     this.rlight_ = input.readInt32();
                     break;
                  case 280:
                     this.slight_ = input.readInt32();
                     break;
                  case 290:
                     this.shape_ = input.readStringRequireUtf8();
                     break;
                  case 296:
                     this.showInNewVer_ = input.readInt32();
                     break;
                  case 304:
                     this.mysticStatus_ = input.readInt32();
                     break;
                  case 312:
                     this.allinLevel_ = input.readInt32();
                     break;
                  case 322:
                     this.eventFrom_ = input.readStringRequireUtf8();
                     break;
                  case 328:
                     this.type_ = input.readInt32();
                     break;
                  case 338:
                     this.tip_ = input.readStringRequireUtf8();
                     break;
                  case 346:
                     this.token_ = input.readStringRequireUtf8();
                     break;
                  case 352:
                     this.isBoxGift_ = input.readInt32();
                     break;
                  case 362:
                     this.boxDetailId_ = input.readStringRequireUtf8();
                     break;
                  case 368:
                     this.noCombo_ = input.readInt32();
                     break;
                  case 376:
                     this.showUp_ = input.readInt32();
                     break;
                  case 384:
                     this.duration_ = input.readInt64();
                     break;
                  case 394:
                     this.receiverUserLogo_ = input.readStringRequireUtf8();
                     break;
                  case 400:
                     this.giftEffectType_ = input.readInt32();
                     break;
                  case 410:
                     this.extJsonData_ = input.readStringRequireUtf8();
                     break;
                  case 418:
                     this.starname_ = input.readStringRequireUtf8();
                     break;
                  case 426:
                     this.extSocket_ = input.readStringRequireUtf8();
                     break;
                  case 434:
                     this.videoUrl_ = input.readStringRequireUtf8();
                     break;
                  case 442:
                     this.verticalVideoUrl_ = input.readStringRequireUtf8();
                     break;
                  case 450:
                     this.multiVideoUrls_ = input.readStringRequireUtf8();
                     break;
                  case 458:
                     this.extResource_ = input.readStringRequireUtf8();
                     break;
                  case 464:
                     this.isPk_ = input.readInt32();
                     break;
                  case 472:
                     this.isFullShow_ = input.readInt32();
                     break;
                  case 482:
                     this.kingName_ = input.readStringRequireUtf8();
                     break;
                  case 490:
                     this.luckyToken_ = input.readStringRequireUtf8();
                     break;
                  case 496:
                     this.burstClick_ = input.readInt32();
                     break;
                  case 504:
                     this.letterFlag_ = input.readInt32();
                     break;
                  case 514:
                     this.letterContent_ = input.readStringRequireUtf8();
                     break;
                  case 520:
                     this.biz_ = input.readInt32();
                     break;
                  case 530:
                     this.gidStr_ = input.readStringRequireUtf8();
                     break;
                  case 536:
                     this.bizType_ = input.readInt32();
                     break;
                  case 546:
                     this.makeId_ = input.readStringRequireUtf8();
                     break;
                  case 554:
                     this.carNum_ = input.readStringRequireUtf8();
                     break;
                  case 562:
                     if ((mutable_bitField2_ & 32) != 32) {
                        this.receiveList_ = new ArrayList<>();
                        mutable_bitField2_ |= 32;
                     }

                     this.receiveList_.add(input.readMessage(GiftEffectSocketMsg.ReceiveInfo.parser(), extensionRegistry));
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            if ((mutable_bitField2_ & 32) == 32) {
               this.receiveList_ = Collections.unmodifiableList(this.receiveList_);
            }

            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return GiftEffectSocketMsg.contentDescriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return GiftEffectSocketMsg.contentFieldAccessorTable.ensureFieldAccessorsInitialized(GiftEffectSocketMsg.Content.class, GiftEffectSocketMsg.Content.Builder.class);
      }

      public int getActionId() {
         return this.actionId_;
      }

      public int getGiftid() {
         return this.giftid_;
      }

      public String getGiftname() {
         Object ref = this.giftname_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.giftname_ = s;
            return s;
         }
      }

      public ByteString getGiftnameBytes() {
         Object ref = this.giftname_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.giftname_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getNum() {
         return this.num_;
      }

      public int getPrice() {
         return this.price_;
      }

      public String getGiftUrl() {
         Object ref = this.giftUrl_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.giftUrl_ = s;
            return s;
         }
      }

      public ByteString getGiftUrlBytes() {
         Object ref = this.giftUrl_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.giftUrl_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getGiftMobileUrl() {
         Object ref = this.giftMobileUrl_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.giftMobileUrl_ = s;
            return s;
         }
      }

      public ByteString getGiftMobileUrlBytes() {
         Object ref = this.giftMobileUrl_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.giftMobileUrl_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getImage() {
         Object ref = this.image_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.image_ = s;
            return s;
         }
      }

      public ByteString getImageBytes() {
         Object ref = this.image_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.image_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getMobileImage() {
         Object ref = this.mobileImage_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.mobileImage_ = s;
            return s;
         }
      }

      public ByteString getMobileImageBytes() {
         Object ref = this.mobileImage_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.mobileImage_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getIsVideoGift() {
         return this.isVideoGift_;
      }

      public int getSpecialType() {
         return this.specialType_;
      }

      public int getRoomid() {
         return this.roomid_;
      }

      public long getSenderid() {
         return this.senderid_;
      }

      public long getSenderkgid() {
         return this.senderkgid_;
      }

      public String getSendername() {
         Object ref = this.sendername_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.sendername_ = s;
            return s;
         }
      }

      public ByteString getSendernameBytes() {
         Object ref = this.sendername_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.sendername_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getUserLogo() {
         Object ref = this.userLogo_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.userLogo_ = s;
            return s;
         }
      }

      public ByteString getUserLogoBytes() {
         Object ref = this.userLogo_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.userLogo_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getSenderrichlevel() {
         return this.senderrichlevel_;
      }

      public long getReceiverid() {
         return this.receiverid_;
      }

      public String getReceivername() {
         Object ref = this.receivername_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.receivername_ = s;
            return s;
         }
      }

      public ByteString getReceivernameBytes() {
         Object ref = this.receivername_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.receivername_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public long getReceiverkgid() {
         return this.receiverkgid_;
      }

      public int getReceiverrichlevel() {
         return this.receiverrichlevel_;
      }

      public int getHappyObj() {
         return this.happyObj_;
      }

      public int getHappyType() {
         return this.happyType_;
      }

      public int getComboLevel() {
         return this.comboLevel_;
      }

      public int getComboSum() {
         return this.comboSum_;
      }

      public String getComboId() {
         Object ref = this.comboId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.comboId_ = s;
            return s;
         }
      }

      public ByteString getComboIdBytes() {
         Object ref = this.comboId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.comboId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getComboLevelV2() {
         return this.comboLevelV2_;
      }

      public String getComboIdV2() {
         Object ref = this.comboIdV2_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.comboIdV2_ = s;
            return s;
         }
      }

      public ByteString getComboIdV2Bytes() {
         Object ref = this.comboIdV2_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.comboIdV2_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getComboSumV2() {
         return this.comboSumV2_;
      }

      public int getRdiffExp() {
         return this.rdiffExp_;
      }

      public int getSdiffExp() {
         return this.sdiffExp_;
      }

      public int getStarvipLevel() {
         return this.starvipLevel_;
      }

      public int getStarvipType() {
         return this.starvipType_;
      }

      public int getRlight() {
         return this.rlight_;
      }

      public int getSlight() {
         return this.slight_;
      }

      public String getShape() {
         Object ref = this.shape_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.shape_ = s;
            return s;
         }
      }

      public ByteString getShapeBytes() {
         Object ref = this.shape_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.shape_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getShowInNewVer() {
         return this.showInNewVer_;
      }

      public int getMysticStatus() {
         return this.mysticStatus_;
      }

      public int getAllinLevel() {
         return this.allinLevel_;
      }

      public String getEventFrom() {
         Object ref = this.eventFrom_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.eventFrom_ = s;
            return s;
         }
      }

      public ByteString getEventFromBytes() {
         Object ref = this.eventFrom_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.eventFrom_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getType() {
         return this.type_;
      }

      public String getTip() {
         Object ref = this.tip_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.tip_ = s;
            return s;
         }
      }

      public ByteString getTipBytes() {
         Object ref = this.tip_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.tip_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getToken() {
         Object ref = this.token_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.token_ = s;
            return s;
         }
      }

      public ByteString getTokenBytes() {
         Object ref = this.token_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.token_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getIsBoxGift() {
         return this.isBoxGift_;
      }

      public String getBoxDetailId() {
         Object ref = this.boxDetailId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.boxDetailId_ = s;
            return s;
         }
      }

      public ByteString getBoxDetailIdBytes() {
         Object ref = this.boxDetailId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.boxDetailId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getNoCombo() {
         return this.noCombo_;
      }

      public int getShowUp() {
         return this.showUp_;
      }

      public long getDuration() {
         return this.duration_;
      }

      public String getReceiverUserLogo() {
         Object ref = this.receiverUserLogo_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.receiverUserLogo_ = s;
            return s;
         }
      }

      public ByteString getReceiverUserLogoBytes() {
         Object ref = this.receiverUserLogo_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.receiverUserLogo_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getGiftEffectType() {
         return this.giftEffectType_;
      }

      public String getExtJsonData() {
         Object ref = this.extJsonData_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.extJsonData_ = s;
            return s;
         }
      }

      public ByteString getExtJsonDataBytes() {
         Object ref = this.extJsonData_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.extJsonData_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getStarname() {
         Object ref = this.starname_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.starname_ = s;
            return s;
         }
      }

      public ByteString getStarnameBytes() {
         Object ref = this.starname_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.starname_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getExtSocket() {
         Object ref = this.extSocket_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.extSocket_ = s;
            return s;
         }
      }

      public ByteString getExtSocketBytes() {
         Object ref = this.extSocket_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.extSocket_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getVideoUrl() {
         Object ref = this.videoUrl_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.videoUrl_ = s;
            return s;
         }
      }

      public ByteString getVideoUrlBytes() {
         Object ref = this.videoUrl_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.videoUrl_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getVerticalVideoUrl() {
         Object ref = this.verticalVideoUrl_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.verticalVideoUrl_ = s;
            return s;
         }
      }

      public ByteString getVerticalVideoUrlBytes() {
         Object ref = this.verticalVideoUrl_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.verticalVideoUrl_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getMultiVideoUrls() {
         Object ref = this.multiVideoUrls_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.multiVideoUrls_ = s;
            return s;
         }
      }

      public ByteString getMultiVideoUrlsBytes() {
         Object ref = this.multiVideoUrls_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.multiVideoUrls_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getExtResource() {
         Object ref = this.extResource_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.extResource_ = s;
            return s;
         }
      }

      public ByteString getExtResourceBytes() {
         Object ref = this.extResource_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.extResource_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getIsPk() {
         return this.isPk_;
      }

      public int getIsFullShow() {
         return this.isFullShow_;
      }

      public String getKingName() {
         Object ref = this.kingName_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.kingName_ = s;
            return s;
         }
      }

      public ByteString getKingNameBytes() {
         Object ref = this.kingName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.kingName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getLuckyToken() {
         Object ref = this.luckyToken_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.luckyToken_ = s;
            return s;
         }
      }

      public ByteString getLuckyTokenBytes() {
         Object ref = this.luckyToken_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.luckyToken_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getBurstClick() {
         return this.burstClick_;
      }

      public int getLetterFlag() {
         return this.letterFlag_;
      }

      public String getLetterContent() {
         Object ref = this.letterContent_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.letterContent_ = s;
            return s;
         }
      }

      public ByteString getLetterContentBytes() {
         Object ref = this.letterContent_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.letterContent_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getBiz() {
         return this.biz_;
      }

      public String getGidStr() {
         Object ref = this.gidStr_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.gidStr_ = s;
            return s;
         }
      }

      public ByteString getGidStrBytes() {
         Object ref = this.gidStr_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.gidStr_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getBizType() {
         return this.bizType_;
      }

      public String getMakeId() {
         Object ref = this.makeId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.makeId_ = s;
            return s;
         }
      }

      public ByteString getMakeIdBytes() {
         Object ref = this.makeId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.makeId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getCarNum() {
         Object ref = this.carNum_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.carNum_ = s;
            return s;
         }
      }

      public ByteString getCarNumBytes() {
         Object ref = this.carNum_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.carNum_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public List<GiftEffectSocketMsg.ReceiveInfo> getReceiveListList() {
         return this.receiveList_;
      }

      public List<? extends GiftEffectSocketMsg.ReceiveInfoOrBuilder> getReceiveListOrBuilderList() {
         return this.receiveList_;
      }

      public int getReceiveListCount() {
         return this.receiveList_.size();
      }

      public GiftEffectSocketMsg.ReceiveInfo getReceiveList(int index) {
         return this.receiveList_.get(index);
      }

      public GiftEffectSocketMsg.ReceiveInfoOrBuilder getReceiveListOrBuilder(int index) {
         return this.receiveList_.get(index);
      }

      @Override
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.actionId_ != 0) {
            output.writeInt32(1, this.actionId_);
         }

         if (this.giftid_ != 0) {
            output.writeInt32(2, this.giftid_);
         }

         if (!this.getGiftnameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.giftname_);
         }

         if (this.num_ != 0) {
            output.writeInt32(4, this.num_);
         }

         if (this.price_ != 0) {
            output.writeInt32(5, this.price_);
         }

         if (!this.getGiftUrlBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, this.giftUrl_);
         }

         if (!this.getGiftMobileUrlBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, this.giftMobileUrl_);
         }

         if (!this.getImageBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, this.image_);
         }

         if (!this.getMobileImageBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, this.mobileImage_);
         }

         if (this.isVideoGift_ != 0) {
            output.writeInt32(10, this.isVideoGift_);
         }

         if (this.specialType_ != 0) {
            output.writeInt32(11, this.specialType_);
         }

         if (this.roomid_ != 0) {
            output.writeInt32(12, this.roomid_);
         }

         if (this.senderid_ != 0L) {
            output.writeInt64(13, this.senderid_);
         }

         if (this.senderkgid_ != 0L) {
            output.writeInt64(14, this.senderkgid_);
         }

         if (!this.getSendernameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 15, this.sendername_);
         }

         if (!this.getUserLogoBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 16, this.userLogo_);
         }

         if (this.senderrichlevel_ != 0) {
            output.writeInt32(17, this.senderrichlevel_);
         }

         if (this.receiverid_ != 0L) {
            output.writeInt64(18, this.receiverid_);
         }

         if (!this.getReceivernameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 19, this.receivername_);
         }

         if (this.receiverkgid_ != 0L) {
            output.writeInt64(20, this.receiverkgid_);
         }

         if (this.receiverrichlevel_ != 0) {
            output.writeInt32(21, this.receiverrichlevel_);
         }

         if (this.happyObj_ != 0) {
            output.writeInt32(22, this.happyObj_);
         }

         if (this.happyType_ != 0) {
            output.writeInt32(23, this.happyType_);
         }

         if (this.comboLevel_ != 0) {
            output.writeInt32(24, this.comboLevel_);
         }

         if (this.comboSum_ != 0) {
            output.writeInt32(25, this.comboSum_);
         }

         if (!this.getComboIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 26, this.comboId_);
         }

         if (this.comboLevelV2_ != 0) {
            output.writeInt32(27, this.comboLevelV2_);
         }

         if (!this.getComboIdV2Bytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 28, this.comboIdV2_);
         }

         if (this.comboSumV2_ != 0) {
            output.writeInt32(29, this.comboSumV2_);
         }

         if (this.rdiffExp_ != 0) {
            output.writeInt32(30, this.rdiffExp_);
         }

         if (this.sdiffExp_ != 0) {
            output.writeInt32(31, this.sdiffExp_);
         }

         if (this.starvipLevel_ != 0) {
            output.writeInt32(32, this.starvipLevel_);
         }

         if (this.starvipType_ != 0) {
            output.writeInt32(33, this.starvipType_);
         }

         if (this.rlight_ != 0) {
            output.writeInt32(34, this.rlight_);
         }

         if (this.slight_ != 0) {
            output.writeInt32(35, this.slight_);
         }

         if (!this.getShapeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 36, this.shape_);
         }

         if (this.showInNewVer_ != 0) {
            output.writeInt32(37, this.showInNewVer_);
         }

         if (this.mysticStatus_ != 0) {
            output.writeInt32(38, this.mysticStatus_);
         }

         if (this.allinLevel_ != 0) {
            output.writeInt32(39, this.allinLevel_);
         }

         if (!this.getEventFromBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 40, this.eventFrom_);
         }

         if (this.type_ != 0) {
            output.writeInt32(41, this.type_);
         }

         if (!this.getTipBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 42, this.tip_);
         }

         if (!this.getTokenBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 43, this.token_);
         }

         if (this.isBoxGift_ != 0) {
            output.writeInt32(44, this.isBoxGift_);
         }

         if (!this.getBoxDetailIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 45, this.boxDetailId_);
         }

         if (this.noCombo_ != 0) {
            output.writeInt32(46, this.noCombo_);
         }

         if (this.showUp_ != 0) {
            output.writeInt32(47, this.showUp_);
         }

         if (this.duration_ != 0L) {
            output.writeInt64(48, this.duration_);
         }

         if (!this.getReceiverUserLogoBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 49, this.receiverUserLogo_);
         }

         if (this.giftEffectType_ != 0) {
            output.writeInt32(50, this.giftEffectType_);
         }

         if (!this.getExtJsonDataBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 51, this.extJsonData_);
         }

         if (!this.getStarnameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 52, this.starname_);
         }

         if (!this.getExtSocketBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 53, this.extSocket_);
         }

         if (!this.getVideoUrlBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 54, this.videoUrl_);
         }

         if (!this.getVerticalVideoUrlBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 55, this.verticalVideoUrl_);
         }

         if (!this.getMultiVideoUrlsBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 56, this.multiVideoUrls_);
         }

         if (!this.getExtResourceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 57, this.extResource_);
         }

         if (this.isPk_ != 0) {
            output.writeInt32(58, this.isPk_);
         }

         if (this.isFullShow_ != 0) {
            output.writeInt32(59, this.isFullShow_);
         }

         if (!this.getKingNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 60, this.kingName_);
         }

         if (!this.getLuckyTokenBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 61, this.luckyToken_);
         }

         if (this.burstClick_ != 0) {
            output.writeInt32(62, this.burstClick_);
         }

         if (this.letterFlag_ != 0) {
            output.writeInt32(63, this.letterFlag_);
         }

         if (!this.getLetterContentBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 64, this.letterContent_);
         }

         if (this.biz_ != 0) {
            output.writeInt32(65, this.biz_);
         }

         if (!this.getGidStrBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 66, this.gidStr_);
         }

         if (this.bizType_ != 0) {
            output.writeInt32(67, this.bizType_);
         }

         if (!this.getMakeIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 68, this.makeId_);
         }

         if (!this.getCarNumBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 69, this.carNum_);
         }

         for(int i = 0; i < this.receiveList_.size(); ++i) {
            output.writeMessage(70, this.receiveList_.get(i));
         }

      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.actionId_ != 0) {
               size += CodedOutputStream.computeInt32Size(1, this.actionId_);
            }

            if (this.giftid_ != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.giftid_);
            }

            if (!this.getGiftnameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.giftname_);
            }

            if (this.num_ != 0) {
               size += CodedOutputStream.computeInt32Size(4, this.num_);
            }

            if (this.price_ != 0) {
               size += CodedOutputStream.computeInt32Size(5, this.price_);
            }

            if (!this.getGiftUrlBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(6, this.giftUrl_);
            }

            if (!this.getGiftMobileUrlBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(7, this.giftMobileUrl_);
            }

            if (!this.getImageBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(8, this.image_);
            }

            if (!this.getMobileImageBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(9, this.mobileImage_);
            }

            if (this.isVideoGift_ != 0) {
               size += CodedOutputStream.computeInt32Size(10, this.isVideoGift_);
            }

            if (this.specialType_ != 0) {
               size += CodedOutputStream.computeInt32Size(11, this.specialType_);
            }

            if (this.roomid_ != 0) {
               size += CodedOutputStream.computeInt32Size(12, this.roomid_);
            }

            if (this.senderid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(13, this.senderid_);
            }

            if (this.senderkgid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(14, this.senderkgid_);
            }

            if (!this.getSendernameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(15, this.sendername_);
            }

            if (!this.getUserLogoBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(16, this.userLogo_);
            }

            if (this.senderrichlevel_ != 0) {
               size += CodedOutputStream.computeInt32Size(17, this.senderrichlevel_);
            }

            if (this.receiverid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(18, this.receiverid_);
            }

            if (!this.getReceivernameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(19, this.receivername_);
            }

            if (this.receiverkgid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(20, this.receiverkgid_);
            }

            if (this.receiverrichlevel_ != 0) {
               size += CodedOutputStream.computeInt32Size(21, this.receiverrichlevel_);
            }

            if (this.happyObj_ != 0) {
               size += CodedOutputStream.computeInt32Size(22, this.happyObj_);
            }

            if (this.happyType_ != 0) {
               size += CodedOutputStream.computeInt32Size(23, this.happyType_);
            }

            if (this.comboLevel_ != 0) {
               size += CodedOutputStream.computeInt32Size(24, this.comboLevel_);
            }

            if (this.comboSum_ != 0) {
               size += CodedOutputStream.computeInt32Size(25, this.comboSum_);
            }

            if (!this.getComboIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(26, this.comboId_);
            }

            if (this.comboLevelV2_ != 0) {
               size += CodedOutputStream.computeInt32Size(27, this.comboLevelV2_);
            }

            if (!this.getComboIdV2Bytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(28, this.comboIdV2_);
            }

            if (this.comboSumV2_ != 0) {
               size += CodedOutputStream.computeInt32Size(29, this.comboSumV2_);
            }

            if (this.rdiffExp_ != 0) {
               size += CodedOutputStream.computeInt32Size(30, this.rdiffExp_);
            }

            if (this.sdiffExp_ != 0) {
               size += CodedOutputStream.computeInt32Size(31, this.sdiffExp_);
            }

            if (this.starvipLevel_ != 0) {
               size += CodedOutputStream.computeInt32Size(32, this.starvipLevel_);
            }

            if (this.starvipType_ != 0) {
               size += CodedOutputStream.computeInt32Size(33, this.starvipType_);
            }

            if (this.rlight_ != 0) {
               size += CodedOutputStream.computeInt32Size(34, this.rlight_);
            }

            if (this.slight_ != 0) {
               size += CodedOutputStream.computeInt32Size(35, this.slight_);
            }

            if (!this.getShapeBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(36, this.shape_);
            }

            if (this.showInNewVer_ != 0) {
               size += CodedOutputStream.computeInt32Size(37, this.showInNewVer_);
            }

            if (this.mysticStatus_ != 0) {
               size += CodedOutputStream.computeInt32Size(38, this.mysticStatus_);
            }

            if (this.allinLevel_ != 0) {
               size += CodedOutputStream.computeInt32Size(39, this.allinLevel_);
            }

            if (!this.getEventFromBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(40, this.eventFrom_);
            }

            if (this.type_ != 0) {
               size += CodedOutputStream.computeInt32Size(41, this.type_);
            }

            if (!this.getTipBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(42, this.tip_);
            }

            if (!this.getTokenBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(43, this.token_);
            }

            if (this.isBoxGift_ != 0) {
               size += CodedOutputStream.computeInt32Size(44, this.isBoxGift_);
            }

            if (!this.getBoxDetailIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(45, this.boxDetailId_);
            }

            if (this.noCombo_ != 0) {
               size += CodedOutputStream.computeInt32Size(46, this.noCombo_);
            }

            if (this.showUp_ != 0) {
               size += CodedOutputStream.computeInt32Size(47, this.showUp_);
            }

            if (this.duration_ != 0L) {
               size += CodedOutputStream.computeInt64Size(48, this.duration_);
            }

            if (!this.getReceiverUserLogoBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(49, this.receiverUserLogo_);
            }

            if (this.giftEffectType_ != 0) {
               size += CodedOutputStream.computeInt32Size(50, this.giftEffectType_);
            }

            if (!this.getExtJsonDataBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(51, this.extJsonData_);
            }

            if (!this.getStarnameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(52, this.starname_);
            }

            if (!this.getExtSocketBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(53, this.extSocket_);
            }

            if (!this.getVideoUrlBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(54, this.videoUrl_);
            }

            if (!this.getVerticalVideoUrlBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(55, this.verticalVideoUrl_);
            }

            if (!this.getMultiVideoUrlsBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(56, this.multiVideoUrls_);
            }

            if (!this.getExtResourceBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(57, this.extResource_);
            }

            if (this.isPk_ != 0) {
               size += CodedOutputStream.computeInt32Size(58, this.isPk_);
            }

            if (this.isFullShow_ != 0) {
               size += CodedOutputStream.computeInt32Size(59, this.isFullShow_);
            }

            if (!this.getKingNameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(60, this.kingName_);
            }

            if (!this.getLuckyTokenBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(61, this.luckyToken_);
            }

            if (this.burstClick_ != 0) {
               size += CodedOutputStream.computeInt32Size(62, this.burstClick_);
            }

            if (this.letterFlag_ != 0) {
               size += CodedOutputStream.computeInt32Size(63, this.letterFlag_);
            }

            if (!this.getLetterContentBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(64, this.letterContent_);
            }

            if (this.biz_ != 0) {
               size += CodedOutputStream.computeInt32Size(65, this.biz_);
            }

            if (!this.getGidStrBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(66, this.gidStr_);
            }

            if (this.bizType_ != 0) {
               size += CodedOutputStream.computeInt32Size(67, this.bizType_);
            }

            if (!this.getMakeIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(68, this.makeId_);
            }

            if (!this.getCarNumBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(69, this.carNum_);
            }

            for(int i = 0; i < this.receiveList_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(70, this.receiveList_.get(i));
            }

            this.memoizedSize = size;
            return size;
         }
      }

      @Override
      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof GiftEffectSocketMsg.Content)) {
            return super.equals(obj);
         } else {
            GiftEffectSocketMsg.Content other = (GiftEffectSocketMsg.Content)obj;
            boolean result = true;
            result = result && this.getActionId() == other.getActionId();
            result = result && this.getGiftid() == other.getGiftid();
            result = result && this.getGiftname().equals(other.getGiftname());
            result = result && this.getNum() == other.getNum();
            result = result && this.getPrice() == other.getPrice();
            result = result && this.getGiftUrl().equals(other.getGiftUrl());
            result = result && this.getGiftMobileUrl().equals(other.getGiftMobileUrl());
            result = result && this.getImage().equals(other.getImage());
            result = result && this.getMobileImage().equals(other.getMobileImage());
            result = result && this.getIsVideoGift() == other.getIsVideoGift();
            result = result && this.getSpecialType() == other.getSpecialType();
            result = result && this.getRoomid() == other.getRoomid();
            result = result && this.getSenderid() == other.getSenderid();
            result = result && this.getSenderkgid() == other.getSenderkgid();
            result = result && this.getSendername().equals(other.getSendername());
            result = result && this.getUserLogo().equals(other.getUserLogo());
            result = result && this.getSenderrichlevel() == other.getSenderrichlevel();
            result = result && this.getReceiverid() == other.getReceiverid();
            result = result && this.getReceivername().equals(other.getReceivername());
            result = result && this.getReceiverkgid() == other.getReceiverkgid();
            result = result && this.getReceiverrichlevel() == other.getReceiverrichlevel();
            result = result && this.getHappyObj() == other.getHappyObj();
            result = result && this.getHappyType() == other.getHappyType();
            result = result && this.getComboLevel() == other.getComboLevel();
            result = result && this.getComboSum() == other.getComboSum();
            result = result && this.getComboId().equals(other.getComboId());
            result = result && this.getComboLevelV2() == other.getComboLevelV2();
            result = result && this.getComboIdV2().equals(other.getComboIdV2());
            result = result && this.getComboSumV2() == other.getComboSumV2();
            result = result && this.getRdiffExp() == other.getRdiffExp();
            result = result && this.getSdiffExp() == other.getSdiffExp();
            result = result && this.getStarvipLevel() == other.getStarvipLevel();
            result = result && this.getStarvipType() == other.getStarvipType();
            result = result && this.getRlight() == other.getRlight();
            result = result && this.getSlight() == other.getSlight();
            result = result && this.getShape().equals(other.getShape());
            result = result && this.getShowInNewVer() == other.getShowInNewVer();
            result = result && this.getMysticStatus() == other.getMysticStatus();
            result = result && this.getAllinLevel() == other.getAllinLevel();
            result = result && this.getEventFrom().equals(other.getEventFrom());
            result = result && this.getType() == other.getType();
            result = result && this.getTip().equals(other.getTip());
            result = result && this.getToken().equals(other.getToken());
            result = result && this.getIsBoxGift() == other.getIsBoxGift();
            result = result && this.getBoxDetailId().equals(other.getBoxDetailId());
            result = result && this.getNoCombo() == other.getNoCombo();
            result = result && this.getShowUp() == other.getShowUp();
            result = result && this.getDuration() == other.getDuration();
            result = result && this.getReceiverUserLogo().equals(other.getReceiverUserLogo());
            result = result && this.getGiftEffectType() == other.getGiftEffectType();
            result = result && this.getExtJsonData().equals(other.getExtJsonData());
            result = result && this.getStarname().equals(other.getStarname());
            result = result && this.getExtSocket().equals(other.getExtSocket());
            result = result && this.getVideoUrl().equals(other.getVideoUrl());
            result = result && this.getVerticalVideoUrl().equals(other.getVerticalVideoUrl());
            result = result && this.getMultiVideoUrls().equals(other.getMultiVideoUrls());
            result = result && this.getExtResource().equals(other.getExtResource());
            result = result && this.getIsPk() == other.getIsPk();
            result = result && this.getIsFullShow() == other.getIsFullShow();
            result = result && this.getKingName().equals(other.getKingName());
            result = result && this.getLuckyToken().equals(other.getLuckyToken());
            result = result && this.getBurstClick() == other.getBurstClick();
            result = result && this.getLetterFlag() == other.getLetterFlag();
            result = result && this.getLetterContent().equals(other.getLetterContent());
            result = result && this.getBiz() == other.getBiz();
            result = result && this.getGidStr().equals(other.getGidStr());
            result = result && this.getBizType() == other.getBizType();
            result = result && this.getMakeId().equals(other.getMakeId());
            result = result && this.getCarNum().equals(other.getCarNum());
            result = result && this.getReceiveListList().equals(other.getReceiveListList());
            return result;
         }
      }

      @Override
      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getActionId();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getGiftid();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getGiftname().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getNum();
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getPrice();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getGiftUrl().hashCode();
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getGiftMobileUrl().hashCode();
            hash = 37 * hash + 8;
            hash = 53 * hash + this.getImage().hashCode();
            hash = 37 * hash + 9;
            hash = 53 * hash + this.getMobileImage().hashCode();
            hash = 37 * hash + 10;
            hash = 53 * hash + this.getIsVideoGift();
            hash = 37 * hash + 11;
            hash = 53 * hash + this.getSpecialType();
            hash = 37 * hash + 12;
            hash = 53 * hash + this.getRoomid();
            hash = 37 * hash + 13;
            hash = 53 * hash + Internal.hashLong(this.getSenderid());
            hash = 37 * hash + 14;
            hash = 53 * hash + Internal.hashLong(this.getSenderkgid());
            hash = 37 * hash + 15;
            hash = 53 * hash + this.getSendername().hashCode();
            hash = 37 * hash + 16;
            hash = 53 * hash + this.getUserLogo().hashCode();
            hash = 37 * hash + 17;
            hash = 53 * hash + this.getSenderrichlevel();
            hash = 37 * hash + 18;
            hash = 53 * hash + Internal.hashLong(this.getReceiverid());
            hash = 37 * hash + 19;
            hash = 53 * hash + this.getReceivername().hashCode();
            hash = 37 * hash + 20;
            hash = 53 * hash + Internal.hashLong(this.getReceiverkgid());
            hash = 37 * hash + 21;
            hash = 53 * hash + this.getReceiverrichlevel();
            hash = 37 * hash + 22;
            hash = 53 * hash + this.getHappyObj();
            hash = 37 * hash + 23;
            hash = 53 * hash + this.getHappyType();
            hash = 37 * hash + 24;
            hash = 53 * hash + this.getComboLevel();
            hash = 37 * hash + 25;
            hash = 53 * hash + this.getComboSum();
            hash = 37 * hash + 26;
            hash = 53 * hash + this.getComboId().hashCode();
            hash = 37 * hash + 27;
            hash = 53 * hash + this.getComboLevelV2();
            hash = 37 * hash + 28;
            hash = 53 * hash + this.getComboIdV2().hashCode();
            hash = 37 * hash + 29;
            hash = 53 * hash + this.getComboSumV2();
            hash = 37 * hash + 30;
            hash = 53 * hash + this.getRdiffExp();
            hash = 37 * hash + 31;
            hash = 53 * hash + this.getSdiffExp();
            hash = 37 * hash + 32;
            hash = 53 * hash + this.getStarvipLevel();
            hash = 37 * hash + 33;
            hash = 53 * hash + this.getStarvipType();
            hash = 37 * hash + 34;
            hash = 53 * hash + this.getRlight();
            hash = 37 * hash + 35;
            hash = 53 * hash + this.getSlight();
            hash = 37 * hash + 36;
            hash = 53 * hash + this.getShape().hashCode();
            hash = 37 * hash + 37;
            hash = 53 * hash + this.getShowInNewVer();
            hash = 37 * hash + 38;
            hash = 53 * hash + this.getMysticStatus();
            hash = 37 * hash + 39;
            hash = 53 * hash + this.getAllinLevel();
            hash = 37 * hash + 40;
            hash = 53 * hash + this.getEventFrom().hashCode();
            hash = 37 * hash + 41;
            hash = 53 * hash + this.getType();
            hash = 37 * hash + 42;
            hash = 53 * hash + this.getTip().hashCode();
            hash = 37 * hash + 43;
            hash = 53 * hash + this.getToken().hashCode();
            hash = 37 * hash + 44;
            hash = 53 * hash + this.getIsBoxGift();
            hash = 37 * hash + 45;
            hash = 53 * hash + this.getBoxDetailId().hashCode();
            hash = 37 * hash + 46;
            hash = 53 * hash + this.getNoCombo();
            hash = 37 * hash + 47;
            hash = 53 * hash + this.getShowUp();
            hash = 37 * hash + 48;
            hash = 53 * hash + Internal.hashLong(this.getDuration());
            hash = 37 * hash + 49;
            hash = 53 * hash + this.getReceiverUserLogo().hashCode();
            hash = 37 * hash + 50;
            hash = 53 * hash + this.getGiftEffectType();
            hash = 37 * hash + 51;
            hash = 53 * hash + this.getExtJsonData().hashCode();
            hash = 37 * hash + 52;
            hash = 53 * hash + this.getStarname().hashCode();
            hash = 37 * hash + 53;
            hash = 53 * hash + this.getExtSocket().hashCode();
            hash = 37 * hash + 54;
            hash = 53 * hash + this.getVideoUrl().hashCode();
            hash = 37 * hash + 55;
            hash = 53 * hash + this.getVerticalVideoUrl().hashCode();
            hash = 37 * hash + 56;
            hash = 53 * hash + this.getMultiVideoUrls().hashCode();
            hash = 37 * hash + 57;
            hash = 53 * hash + this.getExtResource().hashCode();
            hash = 37 * hash + 58;
            hash = 53 * hash + this.getIsPk();
            hash = 37 * hash + 59;
            hash = 53 * hash + this.getIsFullShow();
            hash = 37 * hash + 60;
            hash = 53 * hash + this.getKingName().hashCode();
            hash = 37 * hash + 61;
            hash = 53 * hash + this.getLuckyToken().hashCode();
            hash = 37 * hash + 62;
            hash = 53 * hash + this.getBurstClick();
            hash = 37 * hash + 63;
            hash = 53 * hash + this.getLetterFlag();
            hash = 37 * hash + 64;
            hash = 53 * hash + this.getLetterContent().hashCode();
            hash = 37 * hash + 65;
            hash = 53 * hash + this.getBiz();
            hash = 37 * hash + 66;
            hash = 53 * hash + this.getGidStr().hashCode();
            hash = 37 * hash + 67;
            hash = 53 * hash + this.getBizType();
            hash = 37 * hash + 68;
            hash = 53 * hash + this.getMakeId().hashCode();
            hash = 37 * hash + 69;
            hash = 53 * hash + this.getCarNum().hashCode();
            if (this.getReceiveListCount() > 0) {
               hash = 37 * hash + 70;
               hash = 53 * hash + this.getReceiveListList().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static GiftEffectSocketMsg.Content parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GiftEffectSocketMsg.Content parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GiftEffectSocketMsg.Content parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GiftEffectSocketMsg.Content parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GiftEffectSocketMsg.Content parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static GiftEffectSocketMsg.Content parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static GiftEffectSocketMsg.Content parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static GiftEffectSocketMsg.Content parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static GiftEffectSocketMsg.Content parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static GiftEffectSocketMsg.Content parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public GiftEffectSocketMsg.Content.Builder newBuilderForType() {
         return newBuilder();
      }

      public static GiftEffectSocketMsg.Content.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static GiftEffectSocketMsg.Content.Builder newBuilder(GiftEffectSocketMsg.Content prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeContent(prototype);
      }

      @Override
      public GiftEffectSocketMsg.Content.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new GiftEffectSocketMsg.Content.Builder() : (new GiftEffectSocketMsg.Content.Builder()).mergeContent(this);
      }

      @Override
      protected GiftEffectSocketMsg.Content.Builder newBuilderForType(BuilderParent parent) {
         GiftEffectSocketMsg.Content.Builder builder = new GiftEffectSocketMsg.Content.Builder(parent);
         return builder;
      }

      public static GiftEffectSocketMsg.Content getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<GiftEffectSocketMsg.Content> parser() {
         return PARSER;
      }

      @Override
      public Parser<GiftEffectSocketMsg.Content> getParserForType() {
         return PARSER;
      }

      @Override
      public GiftEffectSocketMsg.Content getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<GiftEffectSocketMsg.Content.Builder> implements GiftEffectSocketMsg.ContentOrBuilder {
         private int bitField0_;
         private int bitField1_;
         private int bitField2_;
         private int actionId_;
         private int giftid_;
         private Object giftname_;
         private int num_;
         private int price_;
         private Object giftUrl_;
         private Object giftMobileUrl_;
         private Object image_;
         private Object mobileImage_;
         private int isVideoGift_;
         private int specialType_;
         private int roomid_;
         private long senderid_;
         private long senderkgid_;
         private Object sendername_;
         private Object userLogo_;
         private int senderrichlevel_;
         private long receiverid_;
         private Object receivername_;
         private long receiverkgid_;
         private int receiverrichlevel_;
         private int happyObj_;
         private int happyType_;
         private int comboLevel_;
         private int comboSum_;
         private Object comboId_;
         private int comboLevelV2_;
         private Object comboIdV2_;
         private int comboSumV2_;
         private int rdiffExp_;
         private int sdiffExp_;
         private int starvipLevel_;
         private int starvipType_;
         private int rlight_;
         private int slight_;
         private Object shape_;
         private int showInNewVer_;
         private int mysticStatus_;
         private int allinLevel_;
         private Object eventFrom_;
         private int type_;
         private Object tip_;
         private Object token_;
         private int isBoxGift_;
         private Object boxDetailId_;
         private int noCombo_;
         private int showUp_;
         private long duration_;
         private Object receiverUserLogo_;
         private int giftEffectType_;
         private Object extJsonData_;
         private Object starname_;
         private Object extSocket_;
         private Object videoUrl_;
         private Object verticalVideoUrl_;
         private Object multiVideoUrls_;
         private Object extResource_;
         private int isPk_;
         private int isFullShow_;
         private Object kingName_;
         private Object luckyToken_;
         private int burstClick_;
         private int letterFlag_;
         private Object letterContent_;
         private int biz_;
         private Object gidStr_;
         private int bizType_;
         private Object makeId_;
         private Object carNum_;
         private List<GiftEffectSocketMsg.ReceiveInfo> receiveList_;
         private RepeatedFieldBuilderV3<GiftEffectSocketMsg.ReceiveInfo, GiftEffectSocketMsg.ReceiveInfo.Builder, GiftEffectSocketMsg.ReceiveInfoOrBuilder> receiveListBuilder_;

         @Override
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GiftEffectSocketMsg.contentFieldAccessorTable.ensureFieldAccessorsInitialized(GiftEffectSocketMsg.Content.class, GiftEffectSocketMsg.Content.Builder.class);
         }

         private Builder() {
            this.giftname_ = "";
            this.giftUrl_ = "";
            this.giftMobileUrl_ = "";
            this.image_ = "";
            this.mobileImage_ = "";
            this.sendername_ = "";
            this.userLogo_ = "";
            this.receivername_ = "";
            this.comboId_ = "";
            this.comboIdV2_ = "";
            this.shape_ = "";
            this.eventFrom_ = "";
            this.tip_ = "";
            this.token_ = "";
            this.boxDetailId_ = "";
            this.receiverUserLogo_ = "";
            this.extJsonData_ = "";
            this.starname_ = "";
            this.extSocket_ = "";
            this.videoUrl_ = "";
            this.verticalVideoUrl_ = "";
            this.multiVideoUrls_ = "";
            this.extResource_ = "";
            this.kingName_ = "";
            this.luckyToken_ = "";
            this.letterContent_ = "";
            this.gidStr_ = "";
            this.makeId_ = "";
            this.carNum_ = "";
            this.receiveList_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.giftname_ = "";
            this.giftUrl_ = "";
            this.giftMobileUrl_ = "";
            this.image_ = "";
            this.mobileImage_ = "";
            this.sendername_ = "";
            this.userLogo_ = "";
            this.receivername_ = "";
            this.comboId_ = "";
            this.comboIdV2_ = "";
            this.shape_ = "";
            this.eventFrom_ = "";
            this.tip_ = "";
            this.token_ = "";
            this.boxDetailId_ = "";
            this.receiverUserLogo_ = "";
            this.extJsonData_ = "";
            this.starname_ = "";
            this.extSocket_ = "";
            this.videoUrl_ = "";
            this.verticalVideoUrl_ = "";
            this.multiVideoUrls_ = "";
            this.extResource_ = "";
            this.kingName_ = "";
            this.luckyToken_ = "";
            this.letterContent_ = "";
            this.gidStr_ = "";
            this.makeId_ = "";
            this.carNum_ = "";
            this.receiveList_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
               this.getReceiveListFieldBuilder();
            }

         }

         @Override
         public GiftEffectSocketMsg.Content.Builder clear() {
            super.clear();
            this.actionId_ = 0;
            this.giftid_ = 0;
            this.giftname_ = "";
            this.num_ = 0;
            this.price_ = 0;
            this.giftUrl_ = "";
            this.giftMobileUrl_ = "";
            this.image_ = "";
            this.mobileImage_ = "";
            this.isVideoGift_ = 0;
            this.specialType_ = 0;
            this.roomid_ = 0;
            this.senderid_ = 0L;
            this.senderkgid_ = 0L;
            this.sendername_ = "";
            this.userLogo_ = "";
            this.senderrichlevel_ = 0;
            this.receiverid_ = 0L;
            this.receivername_ = "";
            this.receiverkgid_ = 0L;
            this.receiverrichlevel_ = 0;
            this.happyObj_ = 0;
            this.happyType_ = 0;
            this.comboLevel_ = 0;
            this.comboSum_ = 0;
            this.comboId_ = "";
            this.comboLevelV2_ = 0;
            this.comboIdV2_ = "";
            this.comboSumV2_ = 0;
            this.rdiffExp_ = 0;
            this.sdiffExp_ = 0;
            this.starvipLevel_ = 0;
            this.starvipType_ = 0;
            this.rlight_ = 0;
            this.slight_ = 0;
            this.shape_ = "";
            this.showInNewVer_ = 0;
            this.mysticStatus_ = 0;
            this.allinLevel_ = 0;
            this.eventFrom_ = "";
            this.type_ = 0;
            this.tip_ = "";
            this.token_ = "";
            this.isBoxGift_ = 0;
            this.boxDetailId_ = "";
            this.noCombo_ = 0;
            this.showUp_ = 0;
            this.duration_ = 0L;
            this.receiverUserLogo_ = "";
            this.giftEffectType_ = 0;
            this.extJsonData_ = "";
            this.starname_ = "";
            this.extSocket_ = "";
            this.videoUrl_ = "";
            this.verticalVideoUrl_ = "";
            this.multiVideoUrls_ = "";
            this.extResource_ = "";
            this.isPk_ = 0;
            this.isFullShow_ = 0;
            this.kingName_ = "";
            this.luckyToken_ = "";
            this.burstClick_ = 0;
            this.letterFlag_ = 0;
            this.letterContent_ = "";
            this.biz_ = 0;
            this.gidStr_ = "";
            this.bizType_ = 0;
            this.makeId_ = "";
            this.carNum_ = "";
            if (this.receiveListBuilder_ == null) {
               this.receiveList_ = Collections.emptyList();
               this.bitField2_ &= -33;
            } else {
               this.receiveListBuilder_.clear();
            }

            return this;
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return GiftEffectSocketMsg.contentDescriptor;
         }

         @Override
         public GiftEffectSocketMsg.Content getDefaultInstanceForType() {
            return GiftEffectSocketMsg.Content.getDefaultInstance();
         }

         @Override
         public GiftEffectSocketMsg.Content build() {
            GiftEffectSocketMsg.Content result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         @Override
         public GiftEffectSocketMsg.Content buildPartial() {
            GiftEffectSocketMsg.Content result = new GiftEffectSocketMsg.Content(this);
            result.actionId_ = this.actionId_;
            result.giftid_ = this.giftid_;
            result.giftname_ = this.giftname_;
            result.num_ = this.num_;
            result.price_ = this.price_;
            result.giftUrl_ = this.giftUrl_;
            result.giftMobileUrl_ = this.giftMobileUrl_;
            result.image_ = this.image_;
            result.mobileImage_ = this.mobileImage_;
            result.isVideoGift_ = this.isVideoGift_;
            result.specialType_ = this.specialType_;
            result.roomid_ = this.roomid_;
            result.senderid_ = this.senderid_;
            result.senderkgid_ = this.senderkgid_;
            result.sendername_ = this.sendername_;
            result.userLogo_ = this.userLogo_;
            result.senderrichlevel_ = this.senderrichlevel_;
            result.receiverid_ = this.receiverid_;
            result.receivername_ = this.receivername_;
            result.receiverkgid_ = this.receiverkgid_;
            result.receiverrichlevel_ = this.receiverrichlevel_;
            result.happyObj_ = this.happyObj_;
            result.happyType_ = this.happyType_;
            result.comboLevel_ = this.comboLevel_;
            result.comboSum_ = this.comboSum_;
            result.comboId_ = this.comboId_;
            result.comboLevelV2_ = this.comboLevelV2_;
            result.comboIdV2_ = this.comboIdV2_;
            result.comboSumV2_ = this.comboSumV2_;
            result.rdiffExp_ = this.rdiffExp_;
            result.sdiffExp_ = this.sdiffExp_;
            result.starvipLevel_ = this.starvipLevel_;
            result.starvipType_ = this.starvipType_;
            result.rlight_ = this.rlight_;
            result.slight_ = this.slight_;
            result.shape_ = this.shape_;
            result.showInNewVer_ = this.showInNewVer_;
            result.mysticStatus_ = this.mysticStatus_;
            result.allinLevel_ = this.allinLevel_;
            result.eventFrom_ = this.eventFrom_;
            result.type_ = this.type_;
            result.tip_ = this.tip_;
            result.token_ = this.token_;
            result.isBoxGift_ = this.isBoxGift_;
            result.boxDetailId_ = this.boxDetailId_;
            result.noCombo_ = this.noCombo_;
            result.showUp_ = this.showUp_;
            result.duration_ = this.duration_;
            result.receiverUserLogo_ = this.receiverUserLogo_;
            result.giftEffectType_ = this.giftEffectType_;
            result.extJsonData_ = this.extJsonData_;
            result.starname_ = this.starname_;
            result.extSocket_ = this.extSocket_;
            result.videoUrl_ = this.videoUrl_;
            result.verticalVideoUrl_ = this.verticalVideoUrl_;
            result.multiVideoUrls_ = this.multiVideoUrls_;
            result.extResource_ = this.extResource_;
            result.isPk_ = this.isPk_;
            result.isFullShow_ = this.isFullShow_;
            result.kingName_ = this.kingName_;
            result.luckyToken_ = this.luckyToken_;
            result.burstClick_ = this.burstClick_;
            result.letterFlag_ = this.letterFlag_;
            result.letterContent_ = this.letterContent_;
            result.biz_ = this.biz_;
            result.gidStr_ = this.gidStr_;
            result.bizType_ = this.bizType_;
            result.makeId_ = this.makeId_;
            result.carNum_ = this.carNum_;
            if (this.receiveListBuilder_ == null) {
               if ((this.bitField2_ & 32) == 32) {
                  this.receiveList_ = Collections.unmodifiableList(this.receiveList_);
                  this.bitField2_ &= -33;
               }

               result.receiveList_ = this.receiveList_;
            } else {
               result.receiveList_ = this.receiveListBuilder_.build();
            }

            result.bitField0_ = 0;
            result.bitField1_ = 0;
            result.bitField2_ = 0;
            this.onBuilt();
            return result;
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder clone() {
            return super.clone();
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder mergeFrom(Message other) {
            if (other instanceof GiftEffectSocketMsg.Content) {
               return this.mergeContent((GiftEffectSocketMsg.Content)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public GiftEffectSocketMsg.Content.Builder mergeContent(GiftEffectSocketMsg.Content other) {
            if (other == GiftEffectSocketMsg.Content.getDefaultInstance()) {
               return this;
            } else {
               if (other.getActionId() != 0) {
                  this.setActionId(other.getActionId());
               }

               if (other.getGiftid() != 0) {
                  this.setGiftid(other.getGiftid());
               }

               if (!other.getGiftname().isEmpty()) {
                  this.giftname_ = other.giftname_;
                  this.onChanged();
               }

               if (other.getNum() != 0) {
                  this.setNum(other.getNum());
               }

               if (other.getPrice() != 0) {
                  this.setPrice(other.getPrice());
               }

               if (!other.getGiftUrl().isEmpty()) {
                  this.giftUrl_ = other.giftUrl_;
                  this.onChanged();
               }

               if (!other.getGiftMobileUrl().isEmpty()) {
                  this.giftMobileUrl_ = other.giftMobileUrl_;
                  this.onChanged();
               }

               if (!other.getImage().isEmpty()) {
                  this.image_ = other.image_;
                  this.onChanged();
               }

               if (!other.getMobileImage().isEmpty()) {
                  this.mobileImage_ = other.mobileImage_;
                  this.onChanged();
               }

               if (other.getIsVideoGift() != 0) {
                  this.setIsVideoGift(other.getIsVideoGift());
               }

               if (other.getSpecialType() != 0) {
                  this.setSpecialType(other.getSpecialType());
               }

               if (other.getRoomid() != 0) {
                  this.setRoomid(other.getRoomid());
               }

               if (other.getSenderid() != 0L) {
                  this.setSenderid(other.getSenderid());
               }

               if (other.getSenderkgid() != 0L) {
                  this.setSenderkgid(other.getSenderkgid());
               }

               if (!other.getSendername().isEmpty()) {
                  this.sendername_ = other.sendername_;
                  this.onChanged();
               }

               if (!other.getUserLogo().isEmpty()) {
                  this.userLogo_ = other.userLogo_;
                  this.onChanged();
               }

               if (other.getSenderrichlevel() != 0) {
                  this.setSenderrichlevel(other.getSenderrichlevel());
               }

               if (other.getReceiverid() != 0L) {
                  this.setReceiverid(other.getReceiverid());
               }

               if (!other.getReceivername().isEmpty()) {
                  this.receivername_ = other.receivername_;
                  this.onChanged();
               }

               if (other.getReceiverkgid() != 0L) {
                  this.setReceiverkgid(other.getReceiverkgid());
               }

               if (other.getReceiverrichlevel() != 0) {
                  this.setReceiverrichlevel(other.getReceiverrichlevel());
               }

               if (other.getHappyObj() != 0) {
                  this.setHappyObj(other.getHappyObj());
               }

               if (other.getHappyType() != 0) {
                  this.setHappyType(other.getHappyType());
               }

               if (other.getComboLevel() != 0) {
                  this.setComboLevel(other.getComboLevel());
               }

               if (other.getComboSum() != 0) {
                  this.setComboSum(other.getComboSum());
               }

               if (!other.getComboId().isEmpty()) {
                  this.comboId_ = other.comboId_;
                  this.onChanged();
               }

               if (other.getComboLevelV2() != 0) {
                  this.setComboLevelV2(other.getComboLevelV2());
               }

               if (!other.getComboIdV2().isEmpty()) {
                  this.comboIdV2_ = other.comboIdV2_;
                  this.onChanged();
               }

               if (other.getComboSumV2() != 0) {
                  this.setComboSumV2(other.getComboSumV2());
               }

               if (other.getRdiffExp() != 0) {
                  this.setRdiffExp(other.getRdiffExp());
               }

               if (other.getSdiffExp() != 0) {
                  this.setSdiffExp(other.getSdiffExp());
               }

               if (other.getStarvipLevel() != 0) {
                  this.setStarvipLevel(other.getStarvipLevel());
               }

               if (other.getStarvipType() != 0) {
                  this.setStarvipType(other.getStarvipType());
               }

               if (other.getRlight() != 0) {
                  this.setRlight(other.getRlight());
               }

               if (other.getSlight() != 0) {
                  this.setSlight(other.getSlight());
               }

               if (!other.getShape().isEmpty()) {
                  this.shape_ = other.shape_;
                  this.onChanged();
               }

               if (other.getShowInNewVer() != 0) {
                  this.setShowInNewVer(other.getShowInNewVer());
               }

               if (other.getMysticStatus() != 0) {
                  this.setMysticStatus(other.getMysticStatus());
               }

               if (other.getAllinLevel() != 0) {
                  this.setAllinLevel(other.getAllinLevel());
               }

               if (!other.getEventFrom().isEmpty()) {
                  this.eventFrom_ = other.eventFrom_;
                  this.onChanged();
               }

               if (other.getType() != 0) {
                  this.setType(other.getType());
               }

               if (!other.getTip().isEmpty()) {
                  this.tip_ = other.tip_;
                  this.onChanged();
               }

               if (!other.getToken().isEmpty()) {
                  this.token_ = other.token_;
                  this.onChanged();
               }

               if (other.getIsBoxGift() != 0) {
                  this.setIsBoxGift(other.getIsBoxGift());
               }

               if (!other.getBoxDetailId().isEmpty()) {
                  this.boxDetailId_ = other.boxDetailId_;
                  this.onChanged();
               }

               if (other.getNoCombo() != 0) {
                  this.setNoCombo(other.getNoCombo());
               }

               if (other.getShowUp() != 0) {
                  this.setShowUp(other.getShowUp());
               }

               if (other.getDuration() != 0L) {
                  this.setDuration(other.getDuration());
               }

               if (!other.getReceiverUserLogo().isEmpty()) {
                  this.receiverUserLogo_ = other.receiverUserLogo_;
                  this.onChanged();
               }

               if (other.getGiftEffectType() != 0) {
                  this.setGiftEffectType(other.getGiftEffectType());
               }

               if (!other.getExtJsonData().isEmpty()) {
                  this.extJsonData_ = other.extJsonData_;
                  this.onChanged();
               }

               if (!other.getStarname().isEmpty()) {
                  this.starname_ = other.starname_;
                  this.onChanged();
               }

               if (!other.getExtSocket().isEmpty()) {
                  this.extSocket_ = other.extSocket_;
                  this.onChanged();
               }

               if (!other.getVideoUrl().isEmpty()) {
                  this.videoUrl_ = other.videoUrl_;
                  this.onChanged();
               }

               if (!other.getVerticalVideoUrl().isEmpty()) {
                  this.verticalVideoUrl_ = other.verticalVideoUrl_;
                  this.onChanged();
               }

               if (!other.getMultiVideoUrls().isEmpty()) {
                  this.multiVideoUrls_ = other.multiVideoUrls_;
                  this.onChanged();
               }

               if (!other.getExtResource().isEmpty()) {
                  this.extResource_ = other.extResource_;
                  this.onChanged();
               }

               if (other.getIsPk() != 0) {
                  this.setIsPk(other.getIsPk());
               }

               if (other.getIsFullShow() != 0) {
                  this.setIsFullShow(other.getIsFullShow());
               }

               if (!other.getKingName().isEmpty()) {
                  this.kingName_ = other.kingName_;
                  this.onChanged();
               }

               if (!other.getLuckyToken().isEmpty()) {
                  this.luckyToken_ = other.luckyToken_;
                  this.onChanged();
               }

               if (other.getBurstClick() != 0) {
                  this.setBurstClick(other.getBurstClick());
               }

               if (other.getLetterFlag() != 0) {
                  this.setLetterFlag(other.getLetterFlag());
               }

               if (!other.getLetterContent().isEmpty()) {
                  this.letterContent_ = other.letterContent_;
                  this.onChanged();
               }

               if (other.getBiz() != 0) {
                  this.setBiz(other.getBiz());
               }

               if (!other.getGidStr().isEmpty()) {
                  this.gidStr_ = other.gidStr_;
                  this.onChanged();
               }

               if (other.getBizType() != 0) {
                  this.setBizType(other.getBizType());
               }

               if (!other.getMakeId().isEmpty()) {
                  this.makeId_ = other.makeId_;
                  this.onChanged();
               }

               if (!other.getCarNum().isEmpty()) {
                  this.carNum_ = other.carNum_;
                  this.onChanged();
               }

               if (this.receiveListBuilder_ == null) {
                  if (!other.receiveList_.isEmpty()) {
                     if (this.receiveList_.isEmpty()) {
                        this.receiveList_ = other.receiveList_;
                        this.bitField2_ &= -33;
                     } else {
                        this.ensureReceiveListIsMutable();
                        this.receiveList_.addAll(other.receiveList_);
                     }

                     this.onChanged();
                  }
               } else if (!other.receiveList_.isEmpty()) {
                  if (this.receiveListBuilder_.isEmpty()) {
                     this.receiveListBuilder_.dispose();
                     this.receiveListBuilder_ = null;
                     this.receiveList_ = other.receiveList_;
                     this.bitField2_ &= -33;
                     this.receiveListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getReceiveListFieldBuilder() : null;
                  } else {
                     this.receiveListBuilder_.addAllMessages(other.receiveList_);
                  }
               }

               this.onChanged();
               return this;
            }
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         public GiftEffectSocketMsg.Content.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            GiftEffectSocketMsg.Content parsedMessage = null;

            try {
               parsedMessage = GiftEffectSocketMsg.Content.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (GiftEffectSocketMsg.Content)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeContent(parsedMessage);
               }

            }

            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setActionId(int value) {
            this.actionId_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setGiftid(int value) {
            this.giftid_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setNum(int value) {
            this.num_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setPrice(int value) {
            this.price_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setIsVideoGift(int value) {
            this.isVideoGift_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setSpecialType(int value) {
            this.specialType_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setRoomid(int value) {
            this.roomid_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setSenderid(long value) {
            this.senderid_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setSenderkgid(long value) {
            this.senderkgid_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setSenderrichlevel(int value) {
            this.senderrichlevel_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setReceiverid(long value) {
            this.receiverid_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setReceiverkgid(long value) {
            this.receiverkgid_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setReceiverrichlevel(int value) {
            this.receiverrichlevel_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setHappyObj(int value) {
            this.happyObj_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setHappyType(int value) {
            this.happyType_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setComboLevel(int value) {
            this.comboLevel_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setComboSum(int value) {
            this.comboSum_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setComboLevelV2(int value) {
            this.comboLevelV2_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setComboSumV2(int value) {
            this.comboSumV2_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setRdiffExp(int value) {
            this.rdiffExp_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setSdiffExp(int value) {
            this.sdiffExp_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setStarvipLevel(int value) {
            this.starvipLevel_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setStarvipType(int value) {
            this.starvipType_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setRlight(int value) {
            this.rlight_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setSlight(int value) {
            this.slight_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setShowInNewVer(int value) {
            this.showInNewVer_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setMysticStatus(int value) {
            this.mysticStatus_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setAllinLevel(int value) {
            this.allinLevel_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setType(int value) {
            this.type_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setIsBoxGift(int value) {
            this.isBoxGift_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setNoCombo(int value) {
            this.noCombo_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setShowUp(int value) {
            this.showUp_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setDuration(long value) {
            this.duration_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setGiftEffectType(int value) {
            this.giftEffectType_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setIsPk(int value) {
            this.isPk_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setIsFullShow(int value) {
            this.isFullShow_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setBurstClick(int value) {
            this.burstClick_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setLetterFlag(int value) {
            this.letterFlag_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setBiz(int value) {
            this.biz_ = value;
            this.onChanged();
            return this;
         }

         public GiftEffectSocketMsg.Content.Builder setBizType(int value) {
            this.bizType_ = value;
            this.onChanged();
            return this;
         }

         private void ensureReceiveListIsMutable() {
            if ((this.bitField2_ & 32) != 32) {
               this.receiveList_ = new ArrayList<>(this.receiveList_);
               this.bitField2_ |= 32;
            }

         }

         private RepeatedFieldBuilderV3<GiftEffectSocketMsg.ReceiveInfo, GiftEffectSocketMsg.ReceiveInfo.Builder, GiftEffectSocketMsg.ReceiveInfoOrBuilder> getReceiveListFieldBuilder() {
            if (this.receiveListBuilder_ == null) {
               this.receiveListBuilder_ = new RepeatedFieldBuilderV3<>(this.receiveList_, (this.bitField2_ & 32) == 32, this.getParentForChildren(), this.isClean());
               this.receiveList_ = null;
            }

            return this.receiveListBuilder_;
         }

         @Override
         public final GiftEffectSocketMsg.Content.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         @Override
         public final GiftEffectSocketMsg.Content.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}

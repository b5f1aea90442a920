package com.zaltatro.fanxing.push.msg.pb;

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
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public final class FxImExtProtocol {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_IMBusinessExtension_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_IMBusinessExtension_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_GiftExtension_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_GiftExtension_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_GiftExtension_VideoUrlsEntry_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_GiftExtension_VideoUrlsEntry_fieldAccessorTable;

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u0015FxImExtProtocol.proto\"\u00c5\u0001\n\u0013IMBusinessExtension\u0012\u0014\n\ffollowOnEach\u0018\u0001 \u0001(\u0005\u0012\u0016\n\u000einteractiveTag\u0018\u0002 \u0001(\u0005\u0012\u0010\n\bfileName\u0018\u0003 \u0001(\t\u0012\u0010\n\bduration\u0018\u0004 \u0001(\u0003\u0012\u0011\n\tthumbnail\u0018\u0005 \u0001(\t\u0012\t\n\u0001h\u0018\u0006 \u0001(\u0005\u0012\t\n\u0001w\u0018\u0007 \u0001(\u0005\u0012\u0012\n\nsubMsgType\u0018\b \u0001(\u0005\u0012\u001f\n\u0007giftExt\u0018\t \u0001(\u000b2\u000e.GiftExtension\"\u00b6\u0001\n\rGiftExtension\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0003\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003url\u0018\u0003 \u0001(\t\u0012\u000b\n\u0003num\u0018\u0004 \u0001(\u0005\u00120\n\tvideoUrls\u0018\u0005 \u0003(\u000b2\u001d.GiftExtension.VideoUrlsEntry\u0012\r\n\u0005shape\u0018\u0006 \u0001(\t\u001a0\n\u000eVideoUrlsEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002",
              " \u0001(\t:\u00028\u0001B2\n\u001dcom.kugou.fanxing.push.msg.pbB\u000fFxImExtProtocolP\u0000b\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            FxImExtProtocol.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      internal_static_IMBusinessExtension_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_IMBusinessExtension_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_IMBusinessExtension_descriptor, new String[]{"FollowOnEach", "InteractiveTag", "FileName", "Duration", "Thumbnail", "H", "W", "SubMsgType", "GiftExt"});
      internal_static_GiftExtension_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_GiftExtension_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GiftExtension_descriptor, new String[]{"Id", "Name", "Url", "Num", "VideoUrls", "Shape"});
      internal_static_GiftExtension_VideoUrlsEntry_descriptor = (Descriptors.Descriptor)internal_static_GiftExtension_descriptor.getNestedTypes().get(0);
      internal_static_GiftExtension_VideoUrlsEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_GiftExtension_VideoUrlsEntry_descriptor, new String[]{"Key", "Value"});
   }

   public static final class GiftExtension extends GeneratedMessageV3 implements FxImExtProtocol.GiftExtensionOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int ID_FIELD_NUMBER = 1;
      private long id_;
      public static final int NAME_FIELD_NUMBER = 2;
      private volatile Object name_;
      public static final int URL_FIELD_NUMBER = 3;
      private volatile Object url_;
      public static final int NUM_FIELD_NUMBER = 4;
      private int num_;
      public static final int VIDEOURLS_FIELD_NUMBER = 5;
      private MapField<String, String> videoUrls_;
      public static final int SHAPE_FIELD_NUMBER = 6;
      private volatile Object shape_;
      private byte memoizedIsInitialized;
      private static final FxImExtProtocol.GiftExtension DEFAULT_INSTANCE = new FxImExtProtocol.GiftExtension();
      private static final Parser<FxImExtProtocol.GiftExtension> PARSER = new AbstractParser<FxImExtProtocol.GiftExtension>() {
         public FxImExtProtocol.GiftExtension parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new FxImExtProtocol.GiftExtension(input, extensionRegistry);
         }
      };

      private GiftExtension(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private GiftExtension() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
         this.name_ = "";
         this.url_ = "";
         this.num_ = 0;
         this.shape_ = "";
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private GiftExtension(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         int mutable_bitField0_ = 0;

         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.id_ = input.readInt64();
                  break;
               case 18:
                  this.name_ = input.readStringRequireUtf8();
                  break;
               case 26:
                  this.url_ = input.readStringRequireUtf8();
                  break;
               case 32:
                  this.num_ = input.readInt32();
                  break;
               case 42:
                  if ((mutable_bitField0_ & 16) != 16) {
                     this.videoUrls_ = MapField.newMapField(FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry);
                     mutable_bitField0_ |= 16;
                  }

                  MapEntry<String, String> videoUrls__ = (MapEntry)input.readMessage(FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                  this.videoUrls_.getMutableMap().put(videoUrls__.getKey(), videoUrls__.getValue());
                  break;
               case 50:
                  this.shape_ = input.readStringRequireUtf8();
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
         return FxImExtProtocol.internal_static_GiftExtension_descriptor;
      }

      @Override
      protected MapField internalGetMapField(int number) {
         switch(number) {
         case 5:
            return this.internalGetVideoUrls();
         default:
            throw new RuntimeException("Invalid map field number: " + number);
         }
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return FxImExtProtocol.internal_static_GiftExtension_fieldAccessorTable.ensureFieldAccessorsInitialized(FxImExtProtocol.GiftExtension.class, FxImExtProtocol.GiftExtension.Builder.class);
      }

      public long getId() {
         return this.id_;
      }

      public String getName() {
         Object ref = this.name_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
         }
      }

      public ByteString getNameBytes() {
         Object ref = this.name_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.name_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getUrl() {
         Object ref = this.url_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.url_ = s;
            return s;
         }
      }

      public ByteString getUrlBytes() {
         Object ref = this.url_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.url_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getNum() {
         return this.num_;
      }

      private MapField<String, String> internalGetVideoUrls() {
         return this.videoUrls_ == null ? MapField.emptyMapField(FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry) : this.videoUrls_;
      }

      public int getVideoUrlsCount() {
         return this.internalGetVideoUrls().getMap().size();
      }

      public boolean containsVideoUrls(String key) {
         Objects.requireNonNull(key);
         return this.internalGetVideoUrls().getMap().containsKey(key);
      }

      @Deprecated
      public Map<String, String> getVideoUrls() {
         return this.getVideoUrlsMap();
      }

      public Map<String, String> getVideoUrlsMap() {
         return this.internalGetVideoUrls().getMap();
      }

      public String getVideoUrlsOrDefault(String key, String defaultValue) {
         Objects.requireNonNull(key);
         Map<String, String> map = this.internalGetVideoUrls().getMap();
         return map.containsKey(key) ? (String)map.get(key) : defaultValue;
      }

      public String getVideoUrlsOrThrow(String key) {
         Objects.requireNonNull(key);
         Map<String, String> map = this.internalGetVideoUrls().getMap();
         if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
         } else {
            return (String)map.get(key);
         }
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

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
         }

         if (!this.getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.name_);
         }

         if (!this.getUrlBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.url_);
         }

         if (this.num_ != 0) {
            output.writeInt32(4, this.num_);
         }

         GeneratedMessageV3.serializeStringMapTo(output, this.internalGetVideoUrls(), FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry, 5);
         if (!this.getShapeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, this.shape_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.id_ != 0L) {
               size += CodedOutputStream.computeInt64Size(1, this.id_);
            }

            if (!this.getNameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(2, this.name_);
            }

            if (!this.getUrlBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.url_);
            }

            if (this.num_ != 0) {
               size += CodedOutputStream.computeInt32Size(4, this.num_);
            }

            Iterator iterator = this.internalGetVideoUrls().getMap().entrySet().iterator();

            while(iterator.hasNext()) {
               Entry<String, String> entry = (Entry)iterator.next();
               MapEntry<String, String> videoUrls__ = FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry.newBuilderForType().setKey((String)entry.getKey()).setValue((String)entry.getValue()).build();
               size += CodedOutputStream.computeMessageSize(5, videoUrls__);
            }

            if (!this.getShapeBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(6, this.shape_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof FxImExtProtocol.GiftExtension)) {
            return super.equals(obj);
         } else {
            FxImExtProtocol.GiftExtension other = (FxImExtProtocol.GiftExtension)obj;
            if (this.getId() != other.getId()) {
               return false;
            } else if (!this.getName().equals(other.getName())) {
               return false;
            } else if (!this.getUrl().equals(other.getUrl())) {
               return false;
            } else if (this.getNum() != other.getNum()) {
               return false;
            } else if (!this.internalGetVideoUrls().equals(other.internalGetVideoUrls())) {
               return false;
            } else {
               return this.getShape().equals(other.getShape());
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getId());
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getName().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getUrl().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getNum();
            if (!this.internalGetVideoUrls().getMap().isEmpty()) {
               hash = 37 * hash + 5;
               hash = 53 * hash + this.internalGetVideoUrls().hashCode();
            }

            hash = 37 * hash + 6;
            hash = 53 * hash + this.getShape().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static FxImExtProtocol.GiftExtension parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.GiftExtension)PARSER.parseFrom(data);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.GiftExtension)PARSER.parseFrom(data, extensionRegistry);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.GiftExtension)PARSER.parseFrom(data);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.GiftExtension)PARSER.parseFrom(data, extensionRegistry);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(InputStream input) throws IOException {
         return (FxImExtProtocol.GiftExtension)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (FxImExtProtocol.GiftExtension)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static FxImExtProtocol.GiftExtension parseDelimitedFrom(InputStream input) throws IOException {
         return (FxImExtProtocol.GiftExtension)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static FxImExtProtocol.GiftExtension parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (FxImExtProtocol.GiftExtension)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(CodedInputStream input) throws IOException {
         return (FxImExtProtocol.GiftExtension)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FxImExtProtocol.GiftExtension parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (FxImExtProtocol.GiftExtension)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public FxImExtProtocol.GiftExtension.Builder newBuilderForType() {
         return newBuilder();
      }

      public static FxImExtProtocol.GiftExtension.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static FxImExtProtocol.GiftExtension.Builder newBuilder(FxImExtProtocol.GiftExtension prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeGiftExtension(prototype);
      }

      @Override
      public FxImExtProtocol.GiftExtension.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new FxImExtProtocol.GiftExtension.Builder() : (new FxImExtProtocol.GiftExtension.Builder()).mergeGiftExtension(this);
      }

      @Override
      protected FxImExtProtocol.GiftExtension.Builder newBuilderForType(BuilderParent parent) {
         FxImExtProtocol.GiftExtension.Builder builder = new FxImExtProtocol.GiftExtension.Builder(parent);
         return builder;
      }

      public static FxImExtProtocol.GiftExtension getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<FxImExtProtocol.GiftExtension> parser() {
         return PARSER;
      }

      @Override
      public Parser<FxImExtProtocol.GiftExtension> getParserForType() {
         return PARSER;
      }

      @Override
      public FxImExtProtocol.GiftExtension getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<FxImExtProtocol.GiftExtension.Builder> implements FxImExtProtocol.GiftExtensionOrBuilder {
         private int bitField0_;
         private long id_;
         private Object name_ = "";
         private Object url_ = "";
         private int num_;
         private MapField<String, String> videoUrls_;
         private Object shape_ = "";

         @Override
         protected MapField internalGetMapField(int number) {
            switch(number) {
            case 5:
               return this.internalGetVideoUrls();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
            }
         }

         @Override
         protected MapField internalGetMutableMapField(int number) {
            switch(number) {
            case 5:
               return this.internalGetMutableVideoUrls();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
            }
         }

         @Override
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FxImExtProtocol.internal_static_GiftExtension_fieldAccessorTable.ensureFieldAccessorsInitialized(FxImExtProtocol.GiftExtension.class, FxImExtProtocol.GiftExtension.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (FxImExtProtocol.GiftExtension.alwaysUseFieldBuilders) {
            }

         }

         public FxImExtProtocol.GiftExtension.Builder clear() {
            super.clear();
            this.id_ = 0L;
            this.name_ = "";
            this.url_ = "";
            this.num_ = 0;
            this.internalGetMutableVideoUrls().clear();
            this.shape_ = "";
            return this;
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return FxImExtProtocol.internal_static_GiftExtension_descriptor;
         }

         @Override
         public FxImExtProtocol.GiftExtension getDefaultInstanceForType() {
            return FxImExtProtocol.GiftExtension.getDefaultInstance();
         }

         public FxImExtProtocol.GiftExtension build() {
            FxImExtProtocol.GiftExtension result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public FxImExtProtocol.GiftExtension buildPartial() {
            FxImExtProtocol.GiftExtension result = new FxImExtProtocol.GiftExtension(this);
            result.id_ = this.id_;
            result.name_ = this.name_;
            result.url_ = this.url_;
            result.num_ = this.num_;
            result.videoUrls_ = this.internalGetVideoUrls();
            result.videoUrls_.makeImmutable();
            result.shape_ = this.shape_;
            result.bitField0_ = 0;
            this.onBuilt();
            return result;
         }

         public FxImExtProtocol.GiftExtension.Builder clone() {
            return (FxImExtProtocol.GiftExtension.Builder)super.clone();
         }

         public FxImExtProtocol.GiftExtension.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (FxImExtProtocol.GiftExtension.Builder)super.setField(field, value);
         }

         public FxImExtProtocol.GiftExtension.Builder clearField(Descriptors.FieldDescriptor field) {
            return (FxImExtProtocol.GiftExtension.Builder)super.clearField(field);
         }

         public FxImExtProtocol.GiftExtension.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (FxImExtProtocol.GiftExtension.Builder)super.clearOneof(oneof);
         }

         public FxImExtProtocol.GiftExtension.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (FxImExtProtocol.GiftExtension.Builder)super.setRepeatedField(field, index, value);
         }

         public FxImExtProtocol.GiftExtension.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (FxImExtProtocol.GiftExtension.Builder)super.addRepeatedField(field, value);
         }

         public FxImExtProtocol.GiftExtension.Builder mergeFrom(Message other) {
            if (other instanceof FxImExtProtocol.GiftExtension) {
               return this.mergeGiftExtension((FxImExtProtocol.GiftExtension)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public FxImExtProtocol.GiftExtension.Builder mergeGiftExtension(FxImExtProtocol.GiftExtension other) {
            if (other == FxImExtProtocol.GiftExtension.getDefaultInstance()) {
               return this;
            } else {
               if (other.getId() != 0L) {
                  this.setId(other.getId());
               }

               if (!other.getName().isEmpty()) {
                  this.name_ = other.name_;
                  this.onChanged();
               }

               if (!other.getUrl().isEmpty()) {
                  this.url_ = other.url_;
                  this.onChanged();
               }

               if (other.getNum() != 0) {
                  this.setNum(other.getNum());
               }

               this.internalGetMutableVideoUrls().mergeFrom(other.internalGetVideoUrls());
               if (!other.getShape().isEmpty()) {
                  this.shape_ = other.shape_;
                  this.onChanged();
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public FxImExtProtocol.GiftExtension.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            FxImExtProtocol.GiftExtension parsedMessage = null;

            try {
               parsedMessage = (FxImExtProtocol.GiftExtension)FxImExtProtocol.GiftExtension.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (FxImExtProtocol.GiftExtension)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeGiftExtension(parsedMessage);
               }

            }

            return this;
         }

         public FxImExtProtocol.GiftExtension.Builder setId(long value) {
            this.id_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.GiftExtension.Builder setName(String value) {
            Objects.requireNonNull(value);
            this.name_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.GiftExtension.Builder setUrl(String value) {
            Objects.requireNonNull(value);
            this.url_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.GiftExtension.Builder setNum(int value) {
            this.num_ = value;
            this.onChanged();
            return this;
         }

         private MapField<String, String> internalGetVideoUrls() {
            return this.videoUrls_ == null ? MapField.emptyMapField(FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry) : this.videoUrls_;
         }

         private MapField<String, String> internalGetMutableVideoUrls() {
            this.onChanged();
            if (this.videoUrls_ == null) {
               this.videoUrls_ = MapField.newMapField(FxImExtProtocol.GiftExtension.VideoUrlsDefaultEntryHolder.defaultEntry);
            }

            if (!this.videoUrls_.isMutable()) {
               this.videoUrls_ = this.videoUrls_.copy();
            }

            return this.videoUrls_;
         }

         public FxImExtProtocol.GiftExtension.Builder putAllVideoUrls(Map<String, String> values) {
            this.internalGetMutableVideoUrls().getMutableMap().putAll(values);
            return this;
         }

         public FxImExtProtocol.GiftExtension.Builder setShape(String value) {
            Objects.requireNonNull(value);
            this.shape_ = value;
            this.onChanged();
            return this;
         }

         public final FxImExtProtocol.GiftExtension.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final FxImExtProtocol.GiftExtension.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }

      private static final class VideoUrlsDefaultEntryHolder {
         static final MapEntry<String, String> defaultEntry;

         static {
            defaultEntry = MapEntry.newDefaultInstance(FxImExtProtocol.internal_static_GiftExtension_VideoUrlsEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
         }
      }
   }

   public interface GiftExtensionOrBuilder extends MessageOrBuilder {
   }

   public static final class IMBusinessExtension extends GeneratedMessageV3 implements FxImExtProtocol.IMBusinessExtensionOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int FOLLOWONEACH_FIELD_NUMBER = 1;
      private int followOnEach_;
      public static final int INTERACTIVETAG_FIELD_NUMBER = 2;
      private int interactiveTag_;
      public static final int FILENAME_FIELD_NUMBER = 3;
      private volatile Object fileName_;
      public static final int DURATION_FIELD_NUMBER = 4;
      private long duration_;
      public static final int THUMBNAIL_FIELD_NUMBER = 5;
      private volatile Object thumbnail_;
      public static final int H_FIELD_NUMBER = 6;
      private int height_;
      public static final int W_FIELD_NUMBER = 7;
      private int width_;
      public static final int SUBMSGTYPE_FIELD_NUMBER = 8;
      private int subMsgType_;
      public static final int GIFTEXT_FIELD_NUMBER = 9;
      private FxImExtProtocol.GiftExtension giftExt_;
      private byte memoizedIsInitialized;
      private static final FxImExtProtocol.IMBusinessExtension DEFAULT_INSTANCE = new FxImExtProtocol.IMBusinessExtension();
      private static final Parser<FxImExtProtocol.IMBusinessExtension> PARSER = new AbstractParser<FxImExtProtocol.IMBusinessExtension>() {
         public FxImExtProtocol.IMBusinessExtension parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new FxImExtProtocol.IMBusinessExtension(input, extensionRegistry);
         }
      };

      private IMBusinessExtension(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private IMBusinessExtension() {
         this.memoizedIsInitialized = -1;
         this.followOnEach_ = 0;
         this.interactiveTag_ = 0;
         this.fileName_ = "";
         this.duration_ = 0L;
         this.thumbnail_ = "";
         this.height_ = 0;
         this.width_ = 0;
         this.subMsgType_ = 0;
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private IMBusinessExtension(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(true) {
               while(!done) {
                  int tag = input.readTag();
                  FxImExtProtocol.GiftExtension.Builder subBuilder;
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.followOnEach_ = input.readInt32();
                     break;
                  case 16:
                     this.interactiveTag_ = input.readInt32();
                     break;
                  case 26:
                     this.fileName_ = input.readStringRequireUtf8();
                     break;
                  case 32:
                     this.duration_ = input.readInt64();
                     break;
                  case 42:
                     this.thumbnail_ = input.readStringRequireUtf8();
                     break;
                  case 48:
                     this.height_ = input.readInt32();
                     break;
                  case 56:
                     this.width_ = input.readInt32();
                     break;
                  case 64:
                     this.subMsgType_ = input.readInt32();
                     break;
                  case 74:
                     subBuilder = null;
                     if (this.giftExt_ != null) {
                        subBuilder = this.giftExt_.toBuilder();
                     }

                     this.giftExt_ = (FxImExtProtocol.GiftExtension)input.readMessage(FxImExtProtocol.GiftExtension.parser(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeGiftExtension(this.giftExt_);
                        this.giftExt_ = subBuilder.buildPartial();
                     }
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                  }
               }

               return;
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
         return FxImExtProtocol.internal_static_IMBusinessExtension_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return FxImExtProtocol.internal_static_IMBusinessExtension_fieldAccessorTable.ensureFieldAccessorsInitialized(FxImExtProtocol.IMBusinessExtension.class, FxImExtProtocol.IMBusinessExtension.Builder.class);
      }

      public int getFollowOnEach() {
         return this.followOnEach_;
      }

      public int getInteractiveTag() {
         return this.interactiveTag_;
      }

      public String getFileName() {
         Object ref = this.fileName_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.fileName_ = s;
            return s;
         }
      }

      public ByteString getFileNameBytes() {
         Object ref = this.fileName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.fileName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public long getDuration() {
         return this.duration_;
      }

      public String getThumbnail() {
         Object ref = this.thumbnail_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.thumbnail_ = s;
            return s;
         }
      }

      public ByteString getThumbnailBytes() {
         Object ref = this.thumbnail_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.thumbnail_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getH() {
         return this.height_;
      }

      public int getW() {
         return this.width_;
      }

      public int getSubMsgType() {
         return this.subMsgType_;
      }

      public boolean hasGiftExt() {
         return this.giftExt_ != null;
      }

      public FxImExtProtocol.GiftExtension getGiftExt() {
         return this.giftExt_ == null ? FxImExtProtocol.GiftExtension.getDefaultInstance() : this.giftExt_;
      }

      public FxImExtProtocol.GiftExtensionOrBuilder getGiftExtOrBuilder() {
         return this.getGiftExt();
      }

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

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.followOnEach_ != 0) {
            output.writeInt32(1, this.followOnEach_);
         }

         if (this.interactiveTag_ != 0) {
            output.writeInt32(2, this.interactiveTag_);
         }

         if (!this.getFileNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.fileName_);
         }

         if (this.duration_ != 0L) {
            output.writeInt64(4, this.duration_);
         }

         if (!this.getThumbnailBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, this.thumbnail_);
         }

         if (this.height_ != 0) {
            output.writeInt32(6, this.height_);
         }

         if (this.width_ != 0) {
            output.writeInt32(7, this.width_);
         }

         if (this.subMsgType_ != 0) {
            output.writeInt32(8, this.subMsgType_);
         }

         if (this.giftExt_ != null) {
            output.writeMessage(9, this.getGiftExt());
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.followOnEach_ != 0) {
               size += CodedOutputStream.computeInt32Size(1, this.followOnEach_);
            }

            if (this.interactiveTag_ != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.interactiveTag_);
            }

            if (!this.getFileNameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.fileName_);
            }

            if (this.duration_ != 0L) {
               size += CodedOutputStream.computeInt64Size(4, this.duration_);
            }

            if (!this.getThumbnailBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(5, this.thumbnail_);
            }

            if (this.height_ != 0) {
               size += CodedOutputStream.computeInt32Size(6, this.height_);
            }

            if (this.width_ != 0) {
               size += CodedOutputStream.computeInt32Size(7, this.width_);
            }

            if (this.subMsgType_ != 0) {
               size += CodedOutputStream.computeInt32Size(8, this.subMsgType_);
            }

            if (this.giftExt_ != null) {
               size += CodedOutputStream.computeMessageSize(9, this.getGiftExt());
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof FxImExtProtocol.IMBusinessExtension)) {
            return super.equals(obj);
         } else {
            FxImExtProtocol.IMBusinessExtension other = (FxImExtProtocol.IMBusinessExtension)obj;
            if (this.getFollowOnEach() != other.getFollowOnEach()) {
               return false;
            } else if (this.getInteractiveTag() != other.getInteractiveTag()) {
               return false;
            } else if (!this.getFileName().equals(other.getFileName())) {
               return false;
            } else if (this.getDuration() != other.getDuration()) {
               return false;
            } else if (!this.getThumbnail().equals(other.getThumbnail())) {
               return false;
            } else if (this.getH() != other.getH()) {
               return false;
            } else if (this.getW() != other.getW()) {
               return false;
            } else if (this.getSubMsgType() != other.getSubMsgType()) {
               return false;
            } else if (this.hasGiftExt() != other.hasGiftExt()) {
               return false;
            } else {
               if (this.hasGiftExt() && !this.getGiftExt().equals(other.getGiftExt())) {
                  return false;
               }

               return true;
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getFollowOnEach();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getInteractiveTag();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getFileName().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(this.getDuration());
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getThumbnail().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getH();
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getW();
            hash = 37 * hash + 8;
            hash = 53 * hash + this.getSubMsgType();
            if (this.hasGiftExt()) {
               hash = 37 * hash + 9;
               hash = 53 * hash + this.getGiftExt().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.IMBusinessExtension)PARSER.parseFrom(data);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.IMBusinessExtension)PARSER.parseFrom(data, extensionRegistry);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.IMBusinessExtension)PARSER.parseFrom(data);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (FxImExtProtocol.IMBusinessExtension)PARSER.parseFrom(data, extensionRegistry);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(InputStream input) throws IOException {
         return (FxImExtProtocol.IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (FxImExtProtocol.IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static FxImExtProtocol.IMBusinessExtension parseDelimitedFrom(InputStream input) throws IOException {
         return (FxImExtProtocol.IMBusinessExtension)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static FxImExtProtocol.IMBusinessExtension parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (FxImExtProtocol.IMBusinessExtension)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(CodedInputStream input) throws IOException {
         return (FxImExtProtocol.IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FxImExtProtocol.IMBusinessExtension parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (FxImExtProtocol.IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public FxImExtProtocol.IMBusinessExtension.Builder newBuilderForType() {
         return newBuilder();
      }

      public static FxImExtProtocol.IMBusinessExtension.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static FxImExtProtocol.IMBusinessExtension.Builder newBuilder(FxImExtProtocol.IMBusinessExtension prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeIMBusinessExtension(prototype);
      }

      @Override
      public FxImExtProtocol.IMBusinessExtension.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new FxImExtProtocol.IMBusinessExtension.Builder() : (new FxImExtProtocol.IMBusinessExtension.Builder()).mergeIMBusinessExtension(this);
      }

      @Override
      protected FxImExtProtocol.IMBusinessExtension.Builder newBuilderForType(BuilderParent parent) {
         FxImExtProtocol.IMBusinessExtension.Builder builder = new FxImExtProtocol.IMBusinessExtension.Builder(parent);
         return builder;
      }

      public static FxImExtProtocol.IMBusinessExtension getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<FxImExtProtocol.IMBusinessExtension> parser() {
         return PARSER;
      }

      @Override
      public Parser<FxImExtProtocol.IMBusinessExtension> getParserForType() {
         return PARSER;
      }

      @Override
      public FxImExtProtocol.IMBusinessExtension getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<FxImExtProtocol.IMBusinessExtension.Builder> implements FxImExtProtocol.IMBusinessExtensionOrBuilder {
         private int followOnEach_;
         private int interactiveTag_;
         private Object fileName_ = "";
         private long duration_;
         private Object thumbnail_ = "";
         private int height_;
         private int width_;
         private int subMsgType_;
         private FxImExtProtocol.GiftExtension giftExt_;
         private SingleFieldBuilderV3<FxImExtProtocol.GiftExtension, FxImExtProtocol.GiftExtension.Builder, FxImExtProtocol.GiftExtensionOrBuilder> giftExtBuilder_;

         @Override
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FxImExtProtocol.internal_static_IMBusinessExtension_fieldAccessorTable.ensureFieldAccessorsInitialized(FxImExtProtocol.IMBusinessExtension.class, FxImExtProtocol.IMBusinessExtension.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (FxImExtProtocol.IMBusinessExtension.alwaysUseFieldBuilders) {
            }

         }

         public FxImExtProtocol.IMBusinessExtension.Builder clear() {
            super.clear();
            this.followOnEach_ = 0;
            this.interactiveTag_ = 0;
            this.fileName_ = "";
            this.duration_ = 0L;
            this.thumbnail_ = "";
            this.height_ = 0;
            this.width_ = 0;
            this.subMsgType_ = 0;
            if (this.giftExtBuilder_ == null) {
               this.giftExt_ = null;
            } else {
               this.giftExt_ = null;
               this.giftExtBuilder_ = null;
            }

            return this;
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return FxImExtProtocol.internal_static_IMBusinessExtension_descriptor;
         }

         @Override
         public FxImExtProtocol.IMBusinessExtension getDefaultInstanceForType() {
            return FxImExtProtocol.IMBusinessExtension.getDefaultInstance();
         }

         public FxImExtProtocol.IMBusinessExtension build() {
            FxImExtProtocol.IMBusinessExtension result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public FxImExtProtocol.IMBusinessExtension buildPartial() {
            FxImExtProtocol.IMBusinessExtension result = new FxImExtProtocol.IMBusinessExtension(this);
            result.followOnEach_ = this.followOnEach_;
            result.interactiveTag_ = this.interactiveTag_;
            result.fileName_ = this.fileName_;
            result.duration_ = this.duration_;
            result.thumbnail_ = this.thumbnail_;
            result.height_ = this.height_;
            result.width_ = this.width_;
            result.subMsgType_ = this.subMsgType_;
            if (this.giftExtBuilder_ == null) {
               result.giftExt_ = this.giftExt_;
            } else {
               result.giftExt_ = (FxImExtProtocol.GiftExtension)this.giftExtBuilder_.build();
            }

            this.onBuilt();
            return result;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder clone() {
            return (FxImExtProtocol.IMBusinessExtension.Builder)super.clone();
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (FxImExtProtocol.IMBusinessExtension.Builder)super.setField(field, value);
         }

         public FxImExtProtocol.IMBusinessExtension.Builder clearField(Descriptors.FieldDescriptor field) {
            return (FxImExtProtocol.IMBusinessExtension.Builder)super.clearField(field);
         }

         public FxImExtProtocol.IMBusinessExtension.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (FxImExtProtocol.IMBusinessExtension.Builder)super.clearOneof(oneof);
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (FxImExtProtocol.IMBusinessExtension.Builder)super.setRepeatedField(field, index, value);
         }

         public FxImExtProtocol.IMBusinessExtension.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (FxImExtProtocol.IMBusinessExtension.Builder)super.addRepeatedField(field, value);
         }

         public FxImExtProtocol.IMBusinessExtension.Builder mergeFrom(Message other) {
            if (other instanceof FxImExtProtocol.IMBusinessExtension) {
               return this.mergeIMBusinessExtension((FxImExtProtocol.IMBusinessExtension)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public FxImExtProtocol.IMBusinessExtension.Builder mergeIMBusinessExtension(FxImExtProtocol.IMBusinessExtension other) {
            if (other == FxImExtProtocol.IMBusinessExtension.getDefaultInstance()) {
               return this;
            } else {
               if (other.getFollowOnEach() != 0) {
                  this.setFollowOnEach(other.getFollowOnEach());
               }

               if (other.getInteractiveTag() != 0) {
                  this.setInteractiveTag(other.getInteractiveTag());
               }

               if (!other.getFileName().isEmpty()) {
                  this.fileName_ = other.fileName_;
                  this.onChanged();
               }

               if (other.getDuration() != 0L) {
                  this.setDuration(other.getDuration());
               }

               if (!other.getThumbnail().isEmpty()) {
                  this.thumbnail_ = other.thumbnail_;
                  this.onChanged();
               }

               if (other.getH() != 0) {
                  this.setH(other.getH());
               }

               if (other.getW() != 0) {
                  this.setW(other.getW());
               }

               if (other.getSubMsgType() != 0) {
                  this.setSubMsgType(other.getSubMsgType());
               }

               if (other.hasGiftExt()) {
                  this.mergeGiftExt(other.getGiftExt());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            FxImExtProtocol.IMBusinessExtension parsedMessage = null;

            try {
               parsedMessage = (FxImExtProtocol.IMBusinessExtension)FxImExtProtocol.IMBusinessExtension.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (FxImExtProtocol.IMBusinessExtension)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeIMBusinessExtension(parsedMessage);
               }

            }

            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setFollowOnEach(int value) {
            this.followOnEach_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setInteractiveTag(int value) {
            this.interactiveTag_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setFileName(String value) {
            Objects.requireNonNull(value);
            this.fileName_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setDuration(long value) {
            this.duration_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setThumbnail(String value) {
            Objects.requireNonNull(value);
            this.thumbnail_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setH(int value) {
            this.height_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setW(int value) {
            this.width_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setSubMsgType(int value) {
            this.subMsgType_ = value;
            this.onChanged();
            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder setGiftExt(FxImExtProtocol.GiftExtension value) {
            if (this.giftExtBuilder_ == null) {
               Objects.requireNonNull(value);
               this.giftExt_ = value;
               this.onChanged();
            } else {
               this.giftExtBuilder_.setMessage(value);
            }

            return this;
         }

         public FxImExtProtocol.IMBusinessExtension.Builder mergeGiftExt(FxImExtProtocol.GiftExtension value) {
            if (this.giftExtBuilder_ == null) {
               if (this.giftExt_ != null) {
                  this.giftExt_ = FxImExtProtocol.GiftExtension.newBuilder(this.giftExt_).mergeGiftExtension(value).buildPartial();
               } else {
                  this.giftExt_ = value;
               }

               this.onChanged();
            } else {
               this.giftExtBuilder_.mergeFrom(value);
            }

            return this;
         }

         public final FxImExtProtocol.IMBusinessExtension.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final FxImExtProtocol.IMBusinessExtension.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface IMBusinessExtensionOrBuilder extends MessageOrBuilder {
   }
}

package com.zaltatro.fanxing.allinone.watch.msgcenter.entity.pb;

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

public final class FarmImExt {

    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor messageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u0014farm_v2_im_ext.proto\")\n\u0017FarmImBusinessExtension\u0012\u000e\n\u0006roomId\u0018\u0001 \u0001(\u0003BC\n4com.kugou.fanxing.allinone.watch.msgcenter.entity.pbB\tFarmImExtP\0b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[0], assigner);
        messageDescriptor = getFileDescriptor().getMessageTypes().get(0);
        String[] fieldNames = {"RoomId"};
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor, fieldNames);
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public interface FarmImBusinessExtensionOrBuilder extends MessageOrBuilder {

        // no fields

    }

    /**
     * <pre>
     *农场消息扩展字段
     * </pre>
     */
    public static final class FarmImBusinessExtension extends GeneratedMessageV3 implements
            FarmImBusinessExtensionOrBuilder {

        private static final long serialVersionUID = 0L;
        public static final int ROOMID_FIELD_NUMBER = 1;
        private static final FarmImBusinessExtension DEFAULT_INSTANCE = new FarmImBusinessExtension();
        private static final Parser<FarmImBusinessExtension> PARSER = new AbstractParser<FarmImBusinessExtension>() {
            @Override
            public FarmImBusinessExtension parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FarmImBusinessExtension(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private long roomId_;

        private FarmImBusinessExtension(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private FarmImBusinessExtension() {
            roomId_ = 0L;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private FarmImBusinessExtension(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            roomId_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return messageDescriptor;
        }

        public static FarmImBusinessExtension parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FarmImBusinessExtension parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FarmImBusinessExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FarmImBusinessExtension parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FarmImBusinessExtension parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static FarmImBusinessExtension parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static FarmImBusinessExtension parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static FarmImBusinessExtension parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static FarmImBusinessExtension parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static FarmImBusinessExtension parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RoomBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RoomBuilder newBuilder(FarmImBusinessExtension prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeExtension(prototype);
        }

        public static FarmImBusinessExtension getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FarmImBusinessExtension> parser() {
            return PARSER;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FarmImBusinessExtension.class, RoomBuilder.class);
        }

        @Override
        public RoomBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public RoomBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new RoomBuilder() : new RoomBuilder().mergeExtension(this);
        }

        @Override
        protected RoomBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            RoomBuilder builder = new RoomBuilder(parent);
            return builder;
        }

        @Override
        public FarmImBusinessExtension getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<FarmImBusinessExtension> getParserForType() {
            return PARSER;
        }

        /**
         * <pre>
         *直播间id
         * </pre>
         * <p>
         * <code>int64 roomId = 1;</code>
         */
        public long getRoomId() {
            return roomId_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (roomId_ != 0L) {
                output.writeInt64(1, roomId_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (roomId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, roomId_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FarmImBusinessExtension)) {
                return super.equals(obj);
            }
            FarmImBusinessExtension other = (FarmImBusinessExtension) obj;

            if (getRoomId()
                    != other.getRoomId()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ROOMID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getRoomId());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * <pre>
         *农场消息扩展字段
         * </pre>
         */
        public static final class RoomBuilder extends
                GeneratedMessageV3.Builder<RoomBuilder> implements
                FarmImBusinessExtensionOrBuilder {
            private long roomId;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FarmImBusinessExtension.class, RoomBuilder.class);
            }

            private RoomBuilder() {
                maybeForceBuilderInitialization();
            }

            private RoomBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (FarmImBusinessExtension.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public RoomBuilder clear() {
                super.clear();
                roomId = 0L;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return messageDescriptor;
            }

            @Override
            public FarmImBusinessExtension getDefaultInstanceForType() {
                return FarmImBusinessExtension.getDefaultInstance();
            }

            @Override
            public FarmImBusinessExtension build() {
                FarmImBusinessExtension result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FarmImBusinessExtension buildPartial() {
                FarmImBusinessExtension result = new FarmImBusinessExtension(this);
                result.roomId_ = roomId;
                onBuilt();
                return result;
            }

            @Override
            public RoomBuilder clone() {
                return (RoomBuilder) super.clone();
            }

            @Override
            public RoomBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (RoomBuilder) super.setField(field, value);
            }

            @Override
            public RoomBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (RoomBuilder) super.clearField(field);
            }

            @Override
            public RoomBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (RoomBuilder) super.clearOneof(oneof);
            }

            @Override
            public RoomBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (RoomBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public RoomBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (RoomBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public RoomBuilder mergeFrom(Message other) {
                if (other instanceof FarmImBusinessExtension) {
                    return mergeExtension((FarmImBusinessExtension) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public RoomBuilder mergeExtension(FarmImBusinessExtension other) {
                if (other == FarmImBusinessExtension.getDefaultInstance())
                    return this;
                if (other.getRoomId() != 0L) {
                    setRoomId(other.getRoomId());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public RoomBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FarmImBusinessExtension parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FarmImBusinessExtension) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeExtension(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <pre>
             *直播间id
             * </pre>
             * <p>
             * <code>int64 roomId = 1;</code>
             */
            public RoomBuilder setRoomId(long value) {

                roomId = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 roomId = 1;</code>
             */
            public long getRoomId() {
                return roomId;
            }

            /**
             * <code>int64 roomId = 1;</code>
             */
            public RoomBuilder clearRoomId() {

                roomId = 0L;
                onChanged();
                return this;
            }

            @Override
            public final RoomBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final RoomBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

    }
}

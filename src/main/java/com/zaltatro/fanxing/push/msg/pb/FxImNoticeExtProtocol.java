/*
 * Defines one message type, ImNoticeExtension, with four integer fields and two string fields, and
 * converts it to and from the protobuf binary wire format. A static block first builds the schema
 * descriptor and the reflection accessor table, which the message and its builder use for
 * descriptor-driven access. Data comes in through the PARSER, which runs the private streaming
 * constructor, or through ImNoticeExtensionBuilder, whose buildPartial copies its fields into a
 * new immutable message. writeTo and getSerializedSize only emit fields that differ from zero or
 * the empty string, so a default field and an absent field encode the same.
 */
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Outer holder for the schema: it owns the file descriptor, the message descriptor and the
 * accessor table shared by the nested message and builder classes.
 */
public final class FxImNoticeExtProtocol {

    /**
     * Not final, because it is assigned from inside the assigner callback in the static block
     * rather than by a direct initializer.
     */
    private static Descriptors.FileDescriptor fileDescriptor;
    /**
     * Descriptor of the message type; getDescriptor and the builder's getDescriptorForType both
     * return it.
     */
    private static final Descriptors.Descriptor imNoticeExtensionDescriptor;
    /**
     * Lazily initialized reflection table; both internalGetFieldAccessorTable methods call
     * ensureFieldAccessorsInitialized on this shared instance.
     */
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    /**
     * Read-only view shared by the message and its builder; it adds no methods of its own beyond
     * MessageOrBuilder.
     */
    public interface ImNoticeExtensionOrBuilder extends
            MessageOrBuilder {

    }

    /**
     * Valid only after the static block below has run, since fileDescriptor is set from the
     * assigner callback.
     */
    static public Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    static {
        // Serialized schema descriptor, split into string pieces and handed to
        // internalBuildGeneratedFileFrom; its field numbers and types must agree with the tags
        // read in the parsing constructor and written in writeTo.
        java.lang.String[] descriptorData = {
                "\n\033FxImNoticeExtProtocol.proto\"\222\001\n\021ImNoti" +
                        "ceExtension\022\017\n\007subType\030\001 \001(\005\022\024\n\014currentL" +
                        "evel\030\002 \001(\005\022\027\n\017currentIntimacy\030\003 \001(\003\022\020\n\bi" +
                        "sFriend\030\004 \001(\005\022\022\n\nfriendTips\030\005 \001(\t\022\027\n\017int" +
                        "imacyPercent\030\006 \001(\tB8\n\035com.kugou.fanxing." +
                        "push.msg.pbB\025FxImNoticeExtProtocolP\000b\006pr" +
                        "oto3"
        };
        // The library calls this once with the built descriptor; storing it is the only way
        // fileDescriptor gets a value, and returning null means no extension registry is supplied.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        // The empty array means this schema depends on no other descriptor files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Must run after internalBuildGeneratedFileFrom, otherwise getFileDescriptor would still
        // return null here.
        imNoticeExtensionDescriptor =
                getFileDescriptor().getMessageTypes().get(0);
        // These names are combined with prefixes such as get, set and clear to find accessor
        // methods by reflection, in the same order as the descriptor's fields; renaming a getter
        // or setter, or reordering this list, breaks reflective field access.
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                imNoticeExtensionDescriptor,
                new java.lang.String[]{"SubType", "CurrentLevel", "CurrentIntimacy", "IsFriend", "FriendTips", "IntimacyPercent",});
    }

    /**
     * <pre>
     * IM面板通知消息（规范）
     * </pre>
     */
    public static final class ImNoticeExtension extends GeneratedMessageV3 implements
            ImNoticeExtensionOrBuilder {

        private static final long serialVersionUID = 0L;

        // Use ImNoticeExtension.newBuilder() to construct.
        private ImNoticeExtension(GeneratedMessageV3.Builder<?> builder) {
            // The superclass constructor takes only builder-level state; the field values are
            // copied in afterwards by buildPartial.
            super(builder);
        }

        /**
         * Sets every field to its zero or empty default; used for DEFAULT_INSTANCE and as the
         * starting state of the parsing constructor.
         */
        private ImNoticeExtension() {
            subType_ = 0;
            currentLevel_ = 0;
            currentIntimacy_ = 0L;
            isFriend_ = 0;
            friendTips_ = "";
            intimacyPercent_ = "";
        }

        @java.lang.Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads fields until the stream ends, assigning each known field as it appears, so when a
         * field repeats the last occurrence wins; for example, field 1 encoded as 3 and then 7
         * leaves subType_ at 7.
         */
        private ImNoticeExtension(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();


            try {
                boolean done = false;
                while (!done) {
                    int tag;
                    // readTag returns 0 at the end of input, which ends the loop through the final
                    // done = true.
                    tag = input.readTag();
                    if (tag != 0) {

                        // A tag is the field number shifted left three bits, OR the wire type; 8
                        // is field 1 with varint type 0, so the bytes 08 05 set subType_ to 5.
                        // Tags 16, 24 and 32 are fields 2 to 4 the same way.
                        if (tag == 8) {

                            subType_ = input.readInt32();

                            continue;
                        }

                        if (tag == 16) {

                            currentLevel_ = input.readInt32();

                            continue;
                        }

                        if (tag == 24) {

                            // Read as int64 to match the long field; an int32 read here would
                            // truncate values above 2147483647.
                            currentIntimacy_ = input.readInt64();

                            continue;
                        }

                        if (tag == 32) {

                            isFriend_ = input.readInt32();

                            continue;
                        }

                        // 42 is field 5 with wire type 2 (5 << 3 | 2), a length-prefixed byte run;
                        // readStringRequireUtf8 throws InvalidProtocolBufferException if those
                        // bytes are not valid UTF-8.
                        if (tag == 42) {
                            String s = input.readStringRequireUtf8();

                            friendTips_ = s;

                            continue;
                        }

                        // 50 is field 6 with wire type 2 (6 << 3 | 2), read the same way as field
                        // 5.
                        if (tag == 50) {
                            String s = input.readStringRequireUtf8();

                            intimacyPercent_ = s;

                            continue;
                        }

                        // Any other tag is skipped without being kept; skipField returns false on
                        // an end-group tag, which also stops parsing.
                        if (!input.skipField(tag)) {

                            done = true;
                        }
                        continue;
                    }
                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so a caller such as the builder's mergeFrom
                // can still recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Plain I/O failures are wrapped so callers see the same exception type, again
                // carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {

                // Runs on both success and failure, so the partial message attached to an
                // exception is in its finished state too.
                makeExtensionsImmutable();

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return imNoticeExtensionDescriptor;
        }

        /**
         * Lazily binds the shared table to the message and builder classes the first time
         * reflection needs it.
         */
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ImNoticeExtension.class, ImNoticeExtensionBuilder.class);
        }

        /**
         * Field numbers that match the wire tags above; hashCode mixes them in so equal values in
         * different fields hash differently.
         */
        public static final int SUBTYPE_FIELD_NUMBER = 1;
        private int subType_;

        /**
         * <pre>
         * 对应IM房间消息subType
         * </pre>
         *
         * <code>int32 subType = 1;</code>
         */
        public int getSubType() {
            return subType_;
        }

        public static final int CURRENTLEVEL_FIELD_NUMBER = 2;
        private int currentLevel_;

        /**
         * <pre>
         * 当前印象等级
         * </pre>
         *
         * <code>int32 currentLevel = 2;</code>
         */
        public int getCurrentLevel() {
            return currentLevel_;
        }

        public static final int CURRENTINTIMACY_FIELD_NUMBER = 3;
        private long currentIntimacy_;

        /**
         * <pre>
         * 当前印象值
         * </pre>
         *
         * <code>int64 currentIntimacy = 3;</code>
         */
        public long getCurrentIntimacy() {
            return currentIntimacy_;
        }

        public static final int ISFRIEND_FIELD_NUMBER = 4;
        private int isFriend_;

        /**
         * <pre>
         * 我是否已结交印象非必须
         * </pre>
         *
         * <code>int32 isFriend = 4;</code>
         */
        public int getIsFriend() {
            return isFriend_;
        }

        public static final int FRIENDTIPS_FIELD_NUMBER = 5;
        /**
         * Holds either a String or a ByteString: parsing stores a String, while the bytes getter
         * swaps in a ByteString. Volatile so a converted value cached by one thread is seen by
         * others; a race only repeats the conversion.
         */
        private volatile Object friendTips_;

        /**
         * <code>string friendTips = 5;</code>
         */
        public String getFriendTips() {
            // Decodes a ByteString once and caches the String in the field, so later calls skip
            // the UTF-8 decode.
            Object ref = friendTips_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                friendTips_ = s;
                return s;
            }
        }

        /**
         * <code>string friendTips = 5;</code>
         */
        public ByteString
        getFriendTipsBytes() {
            // Encodes once and caches the ByteString; writeTo and getSerializedSize call this, so
            // after serializing, the field holds bytes until getFriendTips converts it back.
            Object ref = friendTips_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                friendTips_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int INTIMACYPERCENT_FIELD_NUMBER = 6;
        /**
         * Same String or ByteString caching scheme as friendTips_.
         */
        private volatile Object intimacyPercent_;

        /**
         * <pre>
         * 印象完成百分比
         * </pre>
         *
         * <code>string intimacyPercent = 6;</code>
         */
        public String getIntimacyPercent() {
            // Same decode-and-cache path as getFriendTips.
            Object ref = intimacyPercent_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                intimacyPercent_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 印象完成百分比
         * </pre>
         *
         * <code>string intimacyPercent = 6;</code>
         */
        public ByteString
        getIntimacyPercentBytes() {
            // Same encode-and-cache path as getFriendTipsBytes; used by the empty check when
            // serializing.
            Object ref = intimacyPercent_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                intimacyPercent_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * -1 means not yet computed, 1 means initialized; nothing here ever stores 0.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The message has no required fields, so the first call stores 1 and every call returns
         * true.
         */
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

        /**
         * Writes fields in field-number order and omits each one at its default; an all-default
         * message writes zero bytes. Must agree with getSerializedSize, which applies the same
         * conditions.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (subType_ != 0) {
                output.writeInt32(1, subType_);
            }
            if (currentLevel_ != 0) {
                output.writeInt32(2, currentLevel_);
            }
            if (currentIntimacy_ != 0L) {
                output.writeInt64(3, currentIntimacy_);
            }
            if (isFriend_ != 0) {
                output.writeInt32(4, isFriend_);
            }
            // Calling the bytes getter both tests for emptiness and caches the ByteString, so
            // writeString then writes bytes without encoding the String a second time.
            if (!getFriendTipsBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, friendTips_);
            }
            if (!getIntimacyPercentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, intimacyPercent_);
            }
        }

        /**
         * Computes the encoded length once and memoizes it in memoizedSize, where -1 means not yet
         * computed; the message is immutable, so the cached value stays valid.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            // Each field costs its tag plus its value. For example, subType_ = 3 with all else
            // default gives computeInt32Size(1, 3) = 2 (one tag byte, one value byte); a negative
            // int32 or int64 always takes ten value bytes.
            size = 0;
            if (subType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, subType_);
            }
            if (currentLevel_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, currentLevel_);
            }
            if (currentIntimacy_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, currentIntimacy_);
            }
            if (isFriend_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, isFriend_);
            }
            // Strings add a tag, a varint length and the UTF-8 bytes; the empty check caches the
            // ByteString just as writeTo does.
            if (!getFriendTipsBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, friendTips_);
            }
            if (!getIntimacyPercentBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, intimacyPercent_);
            }
            memoizedSize = size;
            return size;
        }

        @java.lang.Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other type is handed to the superclass comparison instead of returning false
            // directly.
            if (!(obj instanceof ImNoticeExtension)) {
                return super.equals(obj);
            }
            ImNoticeExtension other = (ImNoticeExtension) obj;

            // Each field is compared through its getter, so string fields are compared as decoded
            // text whether they currently hold a String or a ByteString.
            boolean result = true;
            result = result && (getSubType() == other.getSubType());
            result = result && (getCurrentLevel() == other.getCurrentLevel());
            result = result && (getCurrentIntimacy() == other.getCurrentIntimacy());
            result = result && (getIsFriend() == other.getIsFriend());
            result = result && getFriendTips()
                    .equals(other.getFriendTips());
            result = result && getIntimacyPercent()
                    .equals(other.getIntimacyPercent());
            return result;
        }

        @java.lang.Override
        public int hashCode() {
            // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on
            // every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts from the descriptor hash, then for each field mixes in the field number times
            // 37 and the value times 53, so the result depends on both field position and value.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + SUBTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getSubType();
            hash = (37 * hash) + CURRENTLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + getCurrentLevel();
            hash = (37 * hash) + CURRENTINTIMACY_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getCurrentIntimacy());
            hash = (37 * hash) + ISFRIEND_FIELD_NUMBER;
            hash = (53 * hash) + getIsFriend();
            hash = (37 * hash) + FRIENDTIPS_FIELD_NUMBER;
            hash = (53 * hash) + getFriendTips().hashCode();
            hash = (37 * hash) + INTIMACYPERCENT_FIELD_NUMBER;
            hash = (53 * hash) + getIntimacyPercent().hashCode();
            // Adds the inherited unknownFields hash last, multiplied by 29, before the result is
            // memoized.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The ByteString and byte array overloads go straight to PARSER, which throws
         * InvalidProtocolBufferException on malformed input.
         */
        public static ImNoticeExtension parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImNoticeExtension parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ImNoticeExtension parseFrom(
                byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ImNoticeExtension parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads go through parseWithIOException, so a stream failure comes out as its
         * original IOException rather than a wrapped protocol exception.
         */
        public static ImNoticeExtension parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ImNoticeExtension parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and parses only that many bytes, so several messages
         * can be read one after another from the same stream.
         */
        public static ImNoticeExtension parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ImNoticeExtension parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ImNoticeExtension parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ImNoticeExtension parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Instance form of newBuilder, used by the library's generic message-building paths.
         */
        public ImNoticeExtensionBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ImNoticeExtensionBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ImNoticeExtensionBuilder newBuilder(ImNoticeExtension prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeExtension(prototype);
        }

        /**
         * The default instance gets a plain empty builder, since merging it would copy nothing;
         * any other message is copied field by field through mergeExtension.
         */
        public ImNoticeExtensionBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new ImNoticeExtensionBuilder() : new ImNoticeExtensionBuilder().mergeExtension(this);
        }

        /**
         * Builder tied to a parent builder, used when this message is edited as part of an
         * enclosing message.
         */
        @java.lang.Override
        protected ImNoticeExtensionBuilder newBuilderForType(
                BuilderParent parent) {
            ImNoticeExtensionBuilder builder = new ImNoticeExtensionBuilder(parent);
            return builder;
        }

        /**
         * <pre>
         * IM面板通知消息（规范）
         * </pre>
         */
        public static final class ImNoticeExtensionBuilder extends
                GeneratedMessageV3.Builder<ImNoticeExtensionBuilder> implements
                ImNoticeExtensionOrBuilder {

            /**
             * Uses the same shared table as the message, so reflective access works on both the
             * message and the builder.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ImNoticeExtension.class, ImNoticeExtensionBuilder.class);
            }

            // Construct using com.zaltatro.fanxing.push.msg.pb.FxImNoticeExtProtocol.ImNoticeExtension.newBuilder()
            private ImNoticeExtensionBuilder() {
                maybeForceBuilderInitialization();
            }

            private ImNoticeExtensionBuilder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ImNoticeExtension.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to the same defaults as the message's no-argument constructor,
             * after the superclass clears its own state.
             */
            public ImNoticeExtensionBuilder clear() {
                super.clear();
                subType_ = 0;

                currentLevel_ = 0;

                currentIntimacy_ = 0L;

                isFriend_ = 0;

                friendTips_ = "";

                intimacyPercent_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return imNoticeExtensionDescriptor;
            }

            public ImNoticeExtension getDefaultInstanceForType() {
                return ImNoticeExtension.getDefaultInstance();
            }

            /**
             * isInitialized on the result is always true here, so build never throws and behaves
             * like buildPartial.
             */
            public ImNoticeExtension build() {
                ImNoticeExtension result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * String fields are copied by reference in whichever form the builder holds them,
             * String or ByteString; both are immutable, so the builder can keep being changed
             * after build.
             */
            public ImNoticeExtension buildPartial() {
                ImNoticeExtension result = new ImNoticeExtension(this);
                result.subType_ = subType_;
                result.currentLevel_ = currentLevel_;
                result.currentIntimacy_ = currentIntimacy_;
                result.isFriend_ = isFriend_;
                result.friendTips_ = friendTips_;
                result.intimacyPercent_ = intimacyPercent_;
                onBuilt();
                return result;
            }

            public ImNoticeExtensionBuilder clone() {
                return (ImNoticeExtensionBuilder) super.clone();
            }

            public ImNoticeExtensionBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ImNoticeExtensionBuilder) super.setField(field, value);
            }

            public ImNoticeExtensionBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ImNoticeExtensionBuilder) super.clearField(field);
            }

            public ImNoticeExtensionBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ImNoticeExtensionBuilder) super.clearOneof(oneof);
            }

            public ImNoticeExtensionBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ImNoticeExtensionBuilder) super.setRepeatedField(field, index, value);
            }

            public ImNoticeExtensionBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ImNoticeExtensionBuilder) super.addRepeatedField(field, value);
            }

            /**
             * A message of this exact type is merged field by field; any other message is merged
             * by descriptor through the superclass.
             */
            public ImNoticeExtensionBuilder mergeFrom(Message other) {
                if (other instanceof ImNoticeExtension) {
                    return mergeExtension((ImNoticeExtension) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only fields that differ from their defaults, so a zero or empty value in
             * other never clears a value already set here. For example, a builder with subType 5
             * merged with a message whose subType is 0 keeps 5.
             */
            public ImNoticeExtensionBuilder mergeExtension(ImNoticeExtension other) {
                if (other == ImNoticeExtension.getDefaultInstance()) {
                    return this;
                }
                if (other.getSubType() != 0) {
                    setSubType(other.getSubType());
                }
                if (other.getCurrentLevel() != 0) {
                    setCurrentLevel(other.getCurrentLevel());
                }
                if (other.getCurrentIntimacy() != 0L) {
                    setCurrentIntimacy(other.getCurrentIntimacy());
                }
                if (other.getIsFriend() != 0) {
                    setIsFriend(other.getIsFriend());
                }
                if (!other.getFriendTips().isEmpty()) {
                    // Copies the raw field object, String or ByteString, without converting it.
                    friendTips_ = other.friendTips_;

                    onChanged();
                }
                if (!other.getIntimacyPercent().isEmpty()) {
                    intimacyPercent_ = other.intimacyPercent_;

                    onChanged();
                }
                // Runs even when no field changed, so a parent builder is notified on every merge
                // of a non-default message.
                onChanged();
                return this;
            }

            /**
             * There are no required fields, so the builder is always complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message and merges it into this builder; reading stops at the end of
             * the stream or at an end-group tag.
             */
            public ImNoticeExtensionBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                ImNoticeExtension parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the fields read before the error are recovered from the exception
                    // and merged by the finally block before the exception is rethrown, so the
                    // builder keeps partial data.
                    parsedMessage = (ImNoticeExtension) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeExtension(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder copies of the fields start at Java's zero defaults, matching the message
             * defaults; buildPartial copies them across.
             */
            private int subType_;

            /**
             * <pre>
             * 对应IM房间消息subType
             * </pre>
             *
             * <code>int32 subType = 1;</code>
             */
            public ImNoticeExtensionBuilder setSubType(int value) {

                subType_ = value;
                onChanged();
                return this;
            }

            private int currentLevel_;

            /**
             * <pre>
             * 当前印象等级
             * </pre>
             *
             * <code>int32 currentLevel = 2;</code>
             */
            public ImNoticeExtensionBuilder setCurrentLevel(int value) {

                currentLevel_ = value;
                onChanged();
                return this;
            }

            private long currentIntimacy_;

            /**
             * <pre>
             * 当前印象值
             * </pre>
             *
             * <code>int64 currentIntimacy = 3;</code>
             */
            public ImNoticeExtensionBuilder setCurrentIntimacy(long value) {

                currentIntimacy_ = value;
                onChanged();
                return this;
            }

            private int isFriend_;

            /**
             * <pre>
             * 我是否已结交印象非必须
             * </pre>
             *
             * <code>int32 isFriend = 4;</code>
             */
            public ImNoticeExtensionBuilder setIsFriend(int value) {

                isFriend_ = value;
                onChanged();
                return this;
            }

            public int getSubType() {
                return subType_;
            }

            public ImNoticeExtensionBuilder clearSubType() {
                subType_ = 0;
                onChanged();
                return this;
            }

            public int getCurrentLevel() {
                return currentLevel_;
            }

            public ImNoticeExtensionBuilder clearCurrentLevel() {
                currentLevel_ = 0;
                onChanged();
                return this;
            }

            public long getCurrentIntimacy() {
                return currentIntimacy_;
            }

            public ImNoticeExtensionBuilder clearCurrentIntimacy() {
                currentIntimacy_ = 0L;
                onChanged();
                return this;
            }

            public int getIsFriend() {
                return isFriend_;
            }

            public ImNoticeExtensionBuilder clearIsFriend() {
                isFriend_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the empty String and later holds either a String or a ByteString, like the
             * message field.
             */
            private Object friendTips_ = "";

            /**
             * <code>string friendTips = 5;</code>
             */
            public String getFriendTips() {
                // Decodes a ByteString set through setFriendTipsBytes or merge once and caches the
                // String.
                Object ref = friendTips_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                friendTips_ = s;
                return s;
            }

            public ByteString getFriendTipsBytes() {
                Object ref = friendTips_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    friendTips_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Stores the value as given; getFriendTipsBytes encodes it lazily when needed.
             */
            public ImNoticeExtensionBuilder setFriendTips(String value) {
                friendTips_ = value;
                onChanged();
                return this;
            }

            public ImNoticeExtensionBuilder setFriendTipsBytes(ByteString value) {
                // Stores the bytes as given, without a UTF-8 check; they are decoded only when
                // getFriendTips is called.
                friendTips_ = value;
                onChanged();
                return this;
            }

            public ImNoticeExtensionBuilder clearFriendTips() {
                friendTips_ = "";
                onChanged();
                return this;
            }

            /**
             * Same String or ByteString scheme as friendTips_.
             */
            private Object intimacyPercent_ = "";

            /**
             * <code>string intimacyPercent = 6;</code>
             */
            public String getIntimacyPercent() {
                Object ref = intimacyPercent_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                intimacyPercent_ = s;
                return s;
            }

            public ByteString getIntimacyPercentBytes() {
                Object ref = intimacyPercent_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    intimacyPercent_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public ImNoticeExtensionBuilder setIntimacyPercent(String value) {
                // Stores the value as given and notifies any parent builder through onChanged.
                intimacyPercent_ = value;
                onChanged();
                return this;
            }

            public ImNoticeExtensionBuilder setIntimacyPercentBytes(ByteString value) {
                // Stores the raw bytes as given; decoding happens lazily in getIntimacyPercent.
                intimacyPercent_ = value;
                onChanged();
                return this;
            }

            public ImNoticeExtensionBuilder clearIntimacyPercent() {
                intimacyPercent_ = "";
                onChanged();
                return this;
            }

            /**
             * Returns without storing anything, so unknown fields given to this builder do not
             * carry into built messages.
             */
            public final ImNoticeExtensionBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final ImNoticeExtensionBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Likewise discards the given set, in line with the message's getUnknownFields
                // returning the empty default set.
                return this;
            }

        }

        /**
         * Shared all-default instance; newBuilder, toBuilder and mergeExtension test for it by
         * identity.
         */
        private static final ImNoticeExtension DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ImNoticeExtension();
        }

        public static ImNoticeExtension getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Every parse path ends up here: parsePartialFrom runs the streaming constructor, and the
         * base parser methods built on it handle the byte array, ByteString and stream inputs.
         */
        private static final Parser<ImNoticeExtension>
                PARSER = new AbstractParser<ImNoticeExtension>() {
            public ImNoticeExtension parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ImNoticeExtension(input, extensionRegistry);
            }
        };

        /**
         * The same single parser instance returned by getParserForType.
         */
        public static Parser<ImNoticeExtension> parser() {
            return PARSER;
        }

        @java.lang.Override
        public Parser<ImNoticeExtension> getParserForType() {
            return PARSER;
        }

        public ImNoticeExtension getDefaultInstanceForType() {
            // Returns the shared all-default instance, the same one getDefaultInstance returns.
            return DEFAULT_INSTANCE;
        }

    }


}

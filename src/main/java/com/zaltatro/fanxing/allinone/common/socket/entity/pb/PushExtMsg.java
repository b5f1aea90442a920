/*
 * Holds a protobuf-lite message, FriendImExt, with four signed integer fields and two UTF-8 string
 * fields, and converts it to and from the protobuf wire format. Serialization goes through writeTo
 * and getSerializedSize, which both skip fields holding zero or the empty string, so a message
 * with every field at its default encodes to zero bytes. The static parseFrom overloads hand the
 * shared immutable DEFAULT_INSTANCE to the GeneratedMessageLite runtime. The runtime then calls
 * back into dynamicMethod to create a mutable instance, fill it from the input and return it.
 * Builders are also produced through dynamicMethod, starting from the default instance.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * 扩展字段
 */
public final class PushExtMsg {

    /**
     * Declares no accessors of its own; both FriendImExt and its builder implement it, so it only
     * gives them a shared type that extends MessageLiteOrBuilder.
     */
    public interface PushExtMsgOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * <pre>
     *扩展字段
     * </pre>
     */
    public static final class FriendImExt extends GeneratedMessageLite<FriendImExt, FriendImExt.FriendImExtBuilder> implements PushExtMsgOrBuilder {
        /**
         * Private, so new instances come only from the static initializer and the
         * NEW_MUTABLE_INSTANCE case; field initializers give 0 and "" as starting values.
         */
        private FriendImExt() {
        }

        /**
         * Each field number is combined with a wire type to form the tags used in parsing, as tag
         * = number << 3 | type; for example, field 1 as a varint gives tag 8.
         */
        public static final int FOLLOWONEACH_FIELD_NUMBER = 1;
        private int followOnEach_;
        /**
         * <code>sint32 followOnEach = 1;</code>
         */
        public int getFollowOnEach() {
            return followOnEach_;
        }
        /**
         * <code>sint32 followOnEach = 1;</code>
         */
        private void setFollowOnEach(int value) {

            followOnEach_ = value;
        }
        /**
         * <code>sint32 followOnEach = 1;</code>
         */
        private void clearFollowOnEach() {

            followOnEach_ = 0;
        }

        public static final int INTERACTIVETAG_FIELD_NUMBER = 2;
        private int interactiveTag_;
        /**
         * <code>sint32 interactiveTag = 2;</code>
         */
        public int getInteractiveTag() {
            return interactiveTag_;
        }
        /**
         * <code>sint32 interactiveTag = 2;</code>
         */
        private void setInteractiveTag(int value) {

            interactiveTag_ = value;
        }
        /**
         * <code>sint32 interactiveTag = 2;</code>
         */
        private void clearInteractiveTag() {

            interactiveTag_ = 0;
        }

        public static final int TYPE_FIELD_NUMBER = 3;
        private int type_;
        /**
         * <code>sint32 type = 3;</code>
         */
        public int getType() {
            return type_;
        }
        /**
         * <code>sint32 type = 3;</code>
         */
        private void setType(int value) {

            type_ = value;
        }
        /**
         * <code>sint32 type = 3;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        public static final int MONEY_FIELD_NUMBER = 4;
        /**
         * String fields start as "" and their setters reject null, so the isEmpty checks in
         * writeTo, getSerializedSize and VISIT never see null.
         */
        private String money_ = "";
        /**
         * <code>string money = 4;</code>
         */
        public String getMoney() {
            return money_;
        }
        /**
         * <code>string money = 4;</code>
         */
        public ByteString
        getMoneyBytes() {
            // Encodes a new ByteString on every call; for example, a value of "ab" gives two
            // bytes.
            return ByteString.copyFromUtf8(money_);
        }
        /**
         * <code>string money = 4;</code>
         */
        private void setMoney(
                String value) {
            Objects.requireNonNull(value);

            money_ = value;
        }
        /**
         * <code>string money = 4;</code>
         */
        private void clearMoney() {

            // Resets to the default instance's value, which is the empty string, so the field is
            // again left out when written.
            money_ = getDefaultInstance().getMoney();
        }
        /**
         * <code>string money = 4;</code>
         */
        private void setMoneyBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Throws on invalid UTF-8 before the assignment, so the field keeps its old value when
            // the check fails.
            checkByteStringIsUtf8(value);

            money_ = value.toStringUtf8();
        }

        public static final int USERLOGO_FIELD_NUMBER = 5;
        private String userLogo_ = "";
        /**
         * <code>string userLogo = 5;</code>
         */
        public String getUserLogo() {
            return userLogo_;
        }
        /**
         * <code>string userLogo = 5;</code>
         */
        public ByteString
        getUserLogoBytes() {
            return ByteString.copyFromUtf8(userLogo_);
        }
        /**
         * <code>string userLogo = 5;</code>
         */
        private void setUserLogo(
                String value) {
            Objects.requireNonNull(value);

            userLogo_ = value;
        }
        /**
         * <code>string userLogo = 5;</code>
         */
        private void clearUserLogo() {

            userLogo_ = getDefaultInstance().getUserLogo();
        }
        /**
         * <code>string userLogo = 5;</code>
         */
        private void setUserLogoBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);

            userLogo_ = value.toStringUtf8();
        }

        public static final int ISMATCH_FIELD_NUMBER = 6;
        private int isMatch_;
        /**
         * <code>sint32 isMatch = 6;</code>
         */
        public int getIsMatch() {
            return isMatch_;
        }
        /**
         * <code>sint32 isMatch = 6;</code>
         */
        private void setIsMatch(int value) {

            isMatch_ = value;
        }
        /**
         * <code>sint32 isMatch = 6;</code>
         */
        private void clearIsMatch() {

            isMatch_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field-number order, and zero or empty values are
            // omitted; a reader gets the same 0 or "" back from the missing field.
            if (followOnEach_ != 0) {
                // writeSInt32 uses zigzag encoding, which maps -1 to 1 and 1 to 2, so small
                // negative numbers stay short; for example, followOnEach_ = -1 writes tag byte 8
                // followed by byte 1.
                output.writeSInt32(1, followOnEach_);
            }
            if (interactiveTag_ != 0) {
                output.writeSInt32(2, interactiveTag_);
            }
            if (type_ != 0) {
                output.writeSInt32(3, type_);
            }
            if (!money_.isEmpty()) {
                // Writes tag 34, then the byte length, then the UTF-8 bytes; for example, "5"
                // becomes 34, 1 and the single byte of the character.
                output.writeString(4, getMoney());
            }
            if (!userLogo_.isEmpty()) {
                output.writeString(5, getUserLogo());
            }
            if (isMatch_ != 0) {
                output.writeSInt32(6, isMatch_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation, and later calls return
            // the cached value; fields must not change after that first call, or the cached size
            // no longer matches what writeTo emits.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // These conditions must mirror writeTo exactly so the size matches the bytes written;
            // for example, followOnEach_ = -1 and money_ = "ab" give 2 + (1 + 1 + 2) = 6.
            if (followOnEach_ != 0) {
                size += CodedOutputStream
                        .computeSInt32Size(1, followOnEach_);
            }
            if (interactiveTag_ != 0) {
                size += CodedOutputStream
                        .computeSInt32Size(2, interactiveTag_);
            }
            if (type_ != 0) {
                size += CodedOutputStream
                        .computeSInt32Size(3, type_);
            }
            if (!money_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getMoney());
            }
            if (!userLogo_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getUserLogo());
            }
            if (isMatch_ != 0) {
                size += CodedOutputStream
                        .computeSInt32Size(6, isMatch_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static FriendImExt parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Every overload passes DEFAULT_INSTANCE as the prototype to the runtime's static
            // helpers; malformed input surfaces as InvalidProtocolBufferException, or IOException
            // for streams.
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FriendImExt parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FriendImExt parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FriendImExt parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FriendImExt parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FriendImExt parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * sit back to back on one stream.
         */
        public static FriendImExt parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static FriendImExt parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FriendImExt parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FriendImExt parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FriendImExtBuilder newBuilder() {
            // Goes through the NEW_BUILDER case of dynamicMethod; the cast is needed because
            // toBuilder returns the general builder type.
            return (FriendImExtBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static FriendImExtBuilder newBuilder(FriendImExt prototype) {
            // Copies into the new builder the prototype's fields that are nonzero or non-empty,
            // using the VISIT case.
            return newBuilder().mergeFrom(prototype);
        }

        public static final class FriendImExtBuilder extends
                GeneratedMessageLite.Builder<FriendImExt, FriendImExtBuilder>
                implements PushExtMsgOrBuilder {
            /**
             * The private constructor seeds the builder with DEFAULT_INSTANCE, so callers obtain
             * builders only through newBuilder.
             */
            private FriendImExtBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Serves as the runtime's single entry point for creating instances, builders and
            // parsers, and for merging; any method value not listed ends at the
            // UnsupportedOperationException below.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FriendImExt();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value, so with no required fields every message counts as
                    // initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing needs freezing, since every field is a primitive or a String, with
                    // no repeated or map fields.
                    return null;
                }
                case NEW_BUILDER: {
                    return new FriendImExt.FriendImExtBuilder();
                }
                case VISIT: {
                    // Merges or compares other into this field by field, using nonzero or
                    // non-empty as the presence flag; when merging, a set value in other replaces
                    // this one. For example, this.type_ = 3 with other.type_ = 0 keeps 3.
                    Visitor visitor = (Visitor) arg0;
                    FriendImExt other = (FriendImExt) arg1;
                    followOnEach_ = visitor.visitInt(followOnEach_ != 0, followOnEach_,
                            other.followOnEach_ != 0, other.followOnEach_);
                    interactiveTag_ = visitor.visitInt(interactiveTag_ != 0, interactiveTag_,
                            other.interactiveTag_ != 0, other.interactiveTag_);
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    money_ = visitor.visitString(!money_.isEmpty(), money_,
                            !other.money_.isEmpty(), other.money_);
                    userLogo_ = visitor.visitString(!userLogo_.isEmpty(), userLogo_,
                            !other.userLogo_.isEmpty(), other.userLogo_);
                    isMatch_ = visitor.visitInt(isMatch_ != 0, isMatch_,
                            other.isMatch_ != 0, other.isMatch_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // below.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped and not kept; skipField returns
                                    // false on an end-group tag, which also stops reading.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 8 = field 1 << 3 | wire type 0; a field 1 arriving with another
                                // wire type, such as tag 10, falls to default and is skipped.
                                case 8: {
                                    // When a field repeats in the input, each read overwrites the
                                    // previous one, so the last value wins.
                                    followOnEach_ = input.readSInt32();

                                    break;
                                }
                                case 16: {
                                    interactiveTag_ = input.readSInt32();

                                    break;
                                }
                                case 24: {
                                    type_ = input.readSInt32();

                                    break;
                                }
                                // 34 = field 4 << 3 | wire type 2, which marks a length-delimited
                                // value.
                                case 34: {
                                    // Rejects bytes that are not valid UTF-8 by throwing
                                    // InvalidProtocolBufferException, which the catch below
                                    // rewraps.
                                    String s = input.readStringRequireUtf8();

                                    money_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    userLogo_ = s;
                                    break;
                                }
                                case 48: {
                                    isMatch_ = input.readSInt32();

                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message to the exception before wrapping
                            // it in an unchecked RuntimeException, since dynamicMethod declares no
                            // checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are first converted to
                            // InvalidProtocolBufferException so callers see a single exception
                            // type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return, so once its loop ends control falls through to
                // this case and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation: the volatile PARSER lets the unsynchronized
                    // first check skip the lock, and the second check under the lock ensures only
                    // one parser is ever built.
                    if (PARSER == null) {
                        synchronized (FriendImExt.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<FriendImExt>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final FriendImExt DEFAULT_INSTANCE;
        static {
            // Builds the shared default with every field at 0 or "" and makes it immutable;
            // getDefaultInstance, the builders and the parsers all start from this one object.
            DEFAULT_INSTANCE = new FriendImExt();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static FriendImExt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<FriendImExt> PARSER;

        public static Parser<FriendImExt> parser() {
            // getParserForType reaches the GET_PARSER case, so every caller gets the same lazily
            // built parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}

/*
 * Defines the ModuleRequest protobuf-lite message, which has three int32 fields: cid, subCid and
 * inRoom, numbered 1 to 3. Values are set through the Builder, which takes a private copy of its
 * instance on the first write and then calls the private setters. writeTo and getSerializedSize
 * emit only non-zero fields. Every parseFrom overload delegates to GeneratedMessageLite with
 * DEFAULT_INSTANCE, which calls back into dynamicMethod to create instances and read wire tags.
 * DEFAULT_INSTANCE is built and frozen in a static block and is the starting point for builders,
 * parsing and the parser lookup.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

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

public final class ModuleCommand {

    /**
     * Fields change only through the private setters, which are reached from the Builder or from
     * stream merging inside dynamicMethod.
     */
    public static final class ModuleRequest extends
            GeneratedMessageLite<ModuleRequest, ModuleRequest.Builder> implements
            ModuleRequestOrBuilder {
        /**
         * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE case or
         * the builder machinery.
         */
        private ModuleRequest() {
        }

        /**
         * The field numbers match the wire tags read in MERGE_FROM_STREAM. A tag is the field
         * number shifted left by 3 and ORed with wire type 0 for varints, so fields 1, 2 and 3
         * give tags 8, 16 and 24.
         */
        public static final int CID_FIELD_NUMBER = 1;
        /**
         * Zero means absent: it is neither written nor counted in the size, and a parsed message
         * without field 1 keeps 0.
         */
        private int cid_;

        /**
         * <code>int32 cid = 1;</code>
         */
        public int getCid() {
            return cid_;
        }

        /**
         * <code>int32 cid = 1;</code>
         */
        private void setCid(int value) {

            // Reached only from Builder.setCid2 after copyOnWrite, so DEFAULT_INSTANCE itself is
            // not changed here.
            cid_ = value;
        }

        /**
         * <code>int32 cid = 1;</code>
         */
        private void clearCid() {

            // Resets to 0, the value that writeTo and getSerializedSize treat as absent.
            cid_ = 0;
        }

        public static final int SUBCID_FIELD_NUMBER = 2;
        private int subCid_;

        /**
         * <code>int32 subCid = 2;</code>
         */
        public int getSubCid() {
            return subCid_;
        }

        /**
         * <code>int32 subCid = 2;</code>
         */
        private void setSubCid(int value) {

            subCid_ = value;
        }

        /**
         * <code>int32 subCid = 2;</code>
         */
        private void clearSubCid() {

            subCid_ = 0;
        }

        public static final int INROOM_FIELD_NUMBER = 3;
        private int inRoom_;

        /**
         * <code>int32 inRoom = 3;</code>
         */
        public int getInRoom() {
            return inRoom_;
        }

        /**
         * <code>int32 inRoom = 3;</code>
         */
        private void setInRoom(int value) {

            inRoom_ = value;
        }

        /**
         * <code>int32 inRoom = 3;</code>
         */
        private void clearInRoom() {

            inRoom_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Each field is written only when non-zero, in field-number order, so an all-zero
            // message serializes to zero bytes.
            if (cid_ != 0) {
                output.writeInt32(1, cid_);
            }
            if (subCid_ != 0) {
                output.writeInt32(2, subCid_);
            }
            if (inRoom_ != 0) {
                output.writeInt32(3, inRoom_);
            }
        }

        @Override
        public int getSerializedSize() {
            // GeneratedMessageLite starts memoizedSerializedSize at -1. Any other value is a size
            // cached by an earlier call, which stays valid because a built message does not
            // change.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (cid_ != 0) {
                // Each present field costs one tag byte plus its varint. For example, cid 5 gives
                // 1 + 1 = 2 bytes and cid 300 gives 1 + 2 = 3 bytes. Any negative value gives 1 +
                // 10 = 11 bytes, because int32 is sign-extended to 64 bits.
                size += CodedOutputStream
                        .computeInt32Size(1, cid_);
            }
            if (subCid_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, subCid_);
            }
            if (inRoom_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, inRoom_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * The parseFrom overloads differ only in their input type. Each returns a new message
         * filled through MERGE_FROM_STREAM and throws InvalidProtocolBufferException on malformed
         * bytes.
         */
        public static ModuleRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ModuleRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModuleRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ModuleRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModuleRequest parseFrom(InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ModuleRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream.
         */
        public static ModuleRequest parseDelimitedFrom(InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ModuleRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ModuleRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ModuleRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from DEFAULT_INSTANCE and copies it only on the first setter call.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging copies the prototype's non-zero fields over the default values through the VISIT
         * case.
         */
        public static Builder newBuilder(ModuleRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The setters are named setCid2, setSubCid2 and setInRoom2, and each returns the builder
         * for chaining. The builder has no getters, so values are read back from the built
         * message.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ModuleRequest, Builder> implements
                ModuleRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 cid = 1;</code>
             */
            public Builder setCid2(int value) {
                // copyOnWrite replaces the shared instance with a private copy before the first
                // change, so earlier build() results and DEFAULT_INSTANCE stay unchanged.
                copyOnWrite();
                instance.setCid(value);
                return this;
            }

            /**
             * <code>int32 subCid = 2;</code>
             */
            public Builder setSubCid2(int value) {
                copyOnWrite();
                instance.setSubCid(value);
                return this;
            }

            /**
             * <code>int32 inRoom = 3;</code>
             */
            public Builder setInRoom2(int value) {
                copyOnWrite();
                instance.setInRoom(value);
                return this;
            }
        }

        /**
         * GeneratedMessageLite calls this method with an operation code instead of using
         * reflection, and each case answers one kind of request.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ModuleRequest();
                }
                // Returning a non-null object signals that the message is initialized. With no
                // required fields, there is nothing to check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // There are no repeated or nested fields to freeze, so nothing is done here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // visitInt receives each side's value with a presence flag taken from being
                // non-zero. During a merge, a zero field in other therefore does not overwrite
                // this one.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ModuleRequest other = (ModuleRequest) arg1;
                    cid_ = visitor.visitInt(cid_ != 0, cid_,
                            other.cid_ != 0, other.cid_);
                    subCid_ = visitor.visitInt(subCid_ != 0, subCid_,
                            other.subCid_ != 0, other.subCid_);
                    inRoom_ = visitor.visitInt(inRoom_ != 0, inRoom_,
                            other.inRoom_ != 0, other.inRoom_);
                    MergeFromVisitor mv = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tag after tag until tag 0, which marks the end of input, or until
                    // skipField reports an end-group tag.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                    // Unknown tags are skipped rather than failing the parse. This
                                    // includes a known field number sent with another wire type,
                                    // such as tag 9 for field 1.
                                    default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                    case 8: {

                                    // If a tag repeats, it overwrites the earlier value, so the
                                    // last occurrence wins.
                                    cid_ = input.readInt32();
                                    break;
                                }
                                    case 16: {

                                    subCid_ = input.readInt32();
                                    break;
                                }
                                    case 24: {

                                    inRoom_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The error is wrapped in a RuntimeException that carries the partly
                            // filled message. GeneratedMessageLite's parse methods unwrap it back
                            // into InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // A plain IOException is converted first, so callers see a single
                            // exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // The MERGE_FROM_STREAM case has no return after its loop, so control falls into
                // this case. The merged data lives in this, which was filled in place.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on the volatile PARSER creates one parser lazily,
                    // even when several threads ask at once.
                    if (PARSER == null) {
                        synchronized (ModuleRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ModuleRequest>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any operation code this switch does not handle.
            throw new UnsupportedOperationException();
        }


        private static final ModuleRequest DEFAULT_INSTANCE;

        static {
            // The default is built and made immutable before any static method can use it, so
            // builders and the parser start from a frozen all-zero message.
            DEFAULT_INSTANCE = new ModuleRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ModuleRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile so that the double-checked locking in GET_PARSER publishes a fully built parser
         * to other threads.
         */
        private static volatile com.google.protobuf.Parser<ModuleRequest> PARSER;

        public static com.google.protobuf.Parser<ModuleRequest> parser() {
            // Goes through the GET_PARSER case, so it returns the same lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Declares no accessors, so it adds nothing beyond MessageLiteOrBuilder, and fields are read
     * from ModuleRequest itself.
     */
    public interface ModuleRequestOrBuilder extends
                MessageLiteOrBuilder {
    }
}

package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ScreenCommand {
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public interface ScreenReportOrBuilder extends MessageOrBuilder {
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner internalDescriptorAssigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor2) {
                ScreenCommand.fileDescriptor = fileDescriptor2;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0012ScreenReport.proto\u00123com.kugou.fanxing.allinone.common.socket.entity.pbl\"+\n\fScreenReport\u0012\u000b\n\u0003cmd\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006screen\u0018\u0002 \u0001(\u0005BE\n2com.kugou.fanxing.allinone.common.socket.entity.pbB\rScreenCommandP\u0000b\u0006proto3"}, new Descriptors.FileDescriptor[0], internalDescriptorAssigner);
        Descriptors.Descriptor descriptor2 = getFileDescriptor().getMessageTypes().get(0);
        descriptor = descriptor2;
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"Cmd", "Screen"});
    }

    public static final class ScreenReport extends GeneratedMessageV3 implements ScreenReportOrBuilder {
        public static final int CMD_FIELD_NUMBER = 1;
        private static final ScreenReport DEFAULT_INSTANCE;
        private static final Parser<ScreenReport> PARSER;
        public static final int SCREEN_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private int cmd_;
        private byte memoizedIsInitialized;
        private int screen_;

        private ScreenReport(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ScreenReport() {
            this.memoizedIsInitialized = (byte) -1;
            this.cmd_ = 0;
            this.screen_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ScreenReport(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                // Read tags until end of input or an unskippable field
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.cmd_ = codedInputStream.readInt32();
                        } else if (readTag == 16) {
                            this.screen_ = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ScreenCommand.descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ScreenCommand.fieldAccessorTable.ensureFieldAccessorsInitialized(ScreenReport.class, ScreenReportBuilder.class);
        }

        public int getCmd() {
            return this.cmd_;
        }

        public int getScreen() {
            return this.screen_;
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int cmd = this.cmd_;
            if (cmd != 0) {
                codedOutputStream.writeInt32(1, cmd);
            }
            int screen = this.screen_;
            if (screen != 0) {
                codedOutputStream.writeInt32(2, screen);
            }
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            int cmd = this.cmd_;
            if (cmd != 0) {
                size = 0 + CodedOutputStream.computeInt32Size(1, cmd);
            }
            int screen = this.screen_;
            if (screen != 0) {
                size += CodedOutputStream.computeInt32Size(2, screen);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ScreenReport)) {
                return super.equals(obj);
            }
            ScreenReport screenReport = (ScreenReport) obj;
            return (getCmd() == screenReport.getCmd()) && getScreen() == screenReport.getScreen();
        }

        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = getCmd() + ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53);
            int hash = (((((hashCode * 37) + 2) * 53) + getScreen()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ScreenReport parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ScreenReport parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ScreenReport parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static ScreenReport parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static ScreenReport parseFrom(InputStream inputStream) throws IOException {
            return (ScreenReport) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ScreenReport parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ScreenReport) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ScreenReport parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ScreenReport) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ScreenReport parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ScreenReport) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ScreenReport parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ScreenReport) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ScreenReport parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ScreenReport) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public ScreenReportBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ScreenReportBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ScreenReportBuilder newBuilder(ScreenReport screenReport) {
            return DEFAULT_INSTANCE.toBuilder().mergeReport(screenReport);
        }

        @Override
        public ScreenReportBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ScreenReportBuilder() : new ScreenReportBuilder().mergeReport(this);
        }

        @Override
        protected ScreenReportBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new ScreenReportBuilder(builderParent);
        }

        public static ScreenReport getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ScreenReport> parser() {
            return PARSER;
        }

        @Override
        public Parser<ScreenReport> getParserForType() {
            return PARSER;
        }

        @Override
        public ScreenReport getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            ScreenReport screenReport = new ScreenReport();
            DEFAULT_INSTANCE = screenReport;
            PARSER = new AbstractParser<ScreenReport>() {
                @Override
                public ScreenReport parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new ScreenReport(codedInputStream, extensionRegistryLite);
                }
            };
        }

        public static final class ScreenReportBuilder extends GeneratedMessageV3.Builder<ScreenReportBuilder> implements ScreenReportOrBuilder {
            private int cmd_;
            private int screen_;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ScreenCommand.fieldAccessorTable.ensureFieldAccessorsInitialized(ScreenReport.class, ScreenReportBuilder.class);
            }

            private ScreenReportBuilder() {
                init();
            }

            private ScreenReportBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                init();
            }

            private void init() {
                boolean useFieldBuilders = ScreenReport.alwaysUseFieldBuilders;
            }

            @Override
            public ScreenReportBuilder clear() {
                super.clear();
                this.cmd_ = 0;
                this.screen_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ScreenCommand.descriptor;
            }

            @Override
            public ScreenReport getDefaultInstanceForType() {
                return ScreenReport.getDefaultInstance();
            }

            @Override
            public ScreenReport build() {
                ScreenReport buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            @Override
            public ScreenReport buildPartial() {
                ScreenReport screenReport = new ScreenReport(this);
                screenReport.cmd_ = this.cmd_;
                screenReport.screen_ = this.screen_;
                onBuilt();
                return screenReport;
            }

            @Override
            public ScreenReportBuilder clone() {
                return (ScreenReportBuilder) super.clone();
            }

            @Override
            public ScreenReportBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (ScreenReportBuilder) super.setField(fieldDescriptor, value);
            }

            @Override
            public ScreenReportBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ScreenReportBuilder) super.clearField(fieldDescriptor);
            }

            @Override
            public ScreenReportBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ScreenReportBuilder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public ScreenReportBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (ScreenReportBuilder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            @Override
            public ScreenReportBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (ScreenReportBuilder) super.addRepeatedField(fieldDescriptor, value);
            }

            @Override
            public ScreenReportBuilder mergeFrom(Message message) {
                if (message instanceof ScreenReport) {
                    return mergeReport((ScreenReport) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ScreenReportBuilder mergeReport(ScreenReport screenReport) {
                if (screenReport == ScreenReport.getDefaultInstance()) {
                    return this;
                }
                if (screenReport.getCmd() != 0) {
                    setCmd(screenReport.getCmd());
                }
                if (screenReport.getScreen() != 0) {
                    setScreen(screenReport.getScreen());
                }
                onChanged();
                return this;
            }

            @Override
            public final ScreenReportBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final ScreenReportBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public ScreenReportBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ScreenReport screenReport = null;
                try {
                    try {
                        ScreenReport screenReport2 = (ScreenReport) ScreenReport.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                        if (screenReport2 != null) {
                            mergeReport(screenReport2);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        screenReport = (ScreenReport) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (screenReport != null) {
                        mergeReport(screenReport);
                    }
                    throw th;
                }
            }

            public ScreenReportBuilder setCmd(int value) {
                this.cmd_ = value;
                onChanged();
                return this;
            }

            public ScreenReportBuilder setScreen(int value) {
                this.screen_ = value;
                onChanged();
                return this;
            }
        }
    }
}

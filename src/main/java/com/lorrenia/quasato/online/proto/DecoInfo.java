package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DecoInfo extends GeneratedMessageLite<DecoInfo, DecoInfo.Builder> implements MessageLiteOrBuilder {
    private static final DecoInfo DEFAULT_INSTANCE;
    public static final int DECO_ID_FIELD_NUMBER = 2;
    public static final int DECO_TYPE_FIELD_NUMBER = 1;
    private static volatile Parser<DecoInfo> PARSER;
    private int decoId_;
    private int decoType_;

    static {
        AppMethodBeat.i(106183);
        DecoInfo decoInfo = new DecoInfo();
        DEFAULT_INSTANCE = decoInfo;
        GeneratedMessageLite.registerDefaultInstance(DecoInfo.class, decoInfo);
        AppMethodBeat.o(106183);
    }

    private DecoInfo() {
    }

    // Accessors through which the Builder mutates its wrapped instance.
    static void access$100(DecoInfo obj, int val) {
        AppMethodBeat.i(106170);
        obj.setDecoType(val);
        AppMethodBeat.o(106170);
    }

    static void access$200(DecoInfo obj) {
        AppMethodBeat.i(106174);
        obj.clearDecoType();
        AppMethodBeat.o(106174);
    }

    static void access$300(DecoInfo obj, int val) {
        AppMethodBeat.i(106178);
        obj.setDecoId(val);
        AppMethodBeat.o(106178);
    }

    static void access$400(DecoInfo obj) {
        AppMethodBeat.i(106181);
        obj.clearDecoId();
        AppMethodBeat.o(106181);
    }

    private void clearDecoId() {
        this.decoId_ = 0;
    }

    private void clearDecoType() {
        this.decoType_ = 0;
    }

    public static DecoInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106156);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106156);
        return builderCreateBuilder;
    }

    public static DecoInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106143);
        DecoInfo decoInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106143);
        return decoInfo;
    }

    public static DecoInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106120);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106120);
        return decoInfo;
    }

    public static Parser<DecoInfo> parser() {
        AppMethodBeat.i(106165);
        Parser<DecoInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106165);
        return parserForType;
    }

    private void setDecoId(int value) {
        this.decoId_ = value;
    }

    private void setDecoType(int value) {
        this.decoType_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(106161);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                DecoInfo decoInfo = new DecoInfo();
                AppMethodBeat.o(106161);
                return decoInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106161);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"decoType_", "decoId_"};
                Object objNewMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", objects);
                AppMethodBeat.o(106161);
                return objNewMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(106161);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DecoInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DecoInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(106161);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(106161);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte bValueOf = (byte) 1;
                AppMethodBeat.o(106161);
                return bValueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106161);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106161);
                throw unsupportedOperationException;
        }
    }

    public int getDecoId() {
        return this.decoId_;
    }

    public int getDecoType() {
        return this.decoType_;
    }

    public static Builder newBuilder(DecoInfo decoInfo) {
        AppMethodBeat.i(106158);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder(decoInfo);
        AppMethodBeat.o(106158);
        return builderCreateBuilder;
    }

    public static DecoInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106146);
        DecoInfo decoInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106146);
        return decoInfo;
    }

    public static DecoInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106122);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(106122);
        return decoInfo;
    }

    public static DecoInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106124);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(106124);
        return decoInfo;
    }

    public static DecoInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106128);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(106128);
        return decoInfo;
    }

    public static DecoInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106131);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106131);
        return decoInfo;
    }

    public static DecoInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106134);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106134);
        return decoInfo;
    }

    public static DecoInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106137);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106137);
        return decoInfo;
    }

    public static DecoInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106142);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106142);
        return decoInfo;
    }

    public static DecoInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(106149);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(106149);
        return decoInfo;
    }

    public static DecoInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106152);
        DecoInfo decoInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(106152);
        return decoInfo;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DecoInfo, Builder> implements MessageLiteOrBuilder {
        public Builder setDecoId(int value) {
            AppMethodBeat.i(106112);
            copyOnWrite();
            DecoInfo.access$300(this.instance, value);
            AppMethodBeat.o(106112);
            return this;
        }

        public Builder setDecoType(int value) {
            AppMethodBeat.i(106101);
            copyOnWrite();
            DecoInfo.access$100(this.instance, value);
            AppMethodBeat.o(106101);
            return this;
        }

        private Builder() {
            super(DecoInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(106097);
            AppMethodBeat.o(106097);
        }
    }
}

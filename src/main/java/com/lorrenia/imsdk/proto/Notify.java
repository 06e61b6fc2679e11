package com.lorrenia.imsdk.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class Notify extends GeneratedMessageLite<Notify, Notify.Builder> implements MessageLiteOrBuilder {
    private static final Notify DEFAULT_INSTANCE;
    private static volatile Parser<Notify> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 1;
    private String text_ = "";

    private void clearText() {
        AppMethodBeat.i(4592);
        this.text_ = getDefaultInstance().getText();
        AppMethodBeat.o(4592);
    }

    public static Notify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(4645);
        Notify notify = DEFAULT_INSTANCE;
        Builder builder = (Builder) notify.createBuilder();
        AppMethodBeat.o(4645);
        return builder;
    }

    public static Notify parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(4631);
        Notify notify = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(4631);
        return notify;
    }

    public static Notify parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(4603);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(4603);
        return notify;
    }

    public static Parser<Notify> parser() {
        AppMethodBeat.i(4662);
        Parser<Notify> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(4662);
        return parserForType;
    }

    private void setText(String str) {
        AppMethodBeat.i(4589);
        str.getClass();
        this.text_ = str;
        AppMethodBeat.o(4589);
    }

    private void setTextBytes(ByteString bytes) {
        AppMethodBeat.i(4595);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.text_ = bytes.toStringUtf8();
        AppMethodBeat.o(4595);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        AppMethodBeat.i(4657);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                Notify notify = new Notify();
                AppMethodBeat.o(4657);
                return notify;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(4657);
                return builder;
            case BUILD_MESSAGE_INFO:
                // Schema descriptor for the single string field text_
                Object[] objArr = {"text_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", objArr);
                AppMethodBeat.o(4657);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                Notify notify2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(4657);
                return notify2;
            case GET_PARSER:
                Parser<Notify> parser = PARSER;
                if (parser == null) {
                    synchronized (Notify.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(4657);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(4657);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(4657);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(4657);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(4657);
                throw unsupportedOperationException;
        }
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        AppMethodBeat.i(4585);
        ByteString bytes = ByteString.copyFromUtf8(this.text_);
        AppMethodBeat.o(4585);
        return bytes;
    }

    static {
        AppMethodBeat.i(4680);
        Notify notify = new Notify();
        DEFAULT_INSTANCE = notify;
        GeneratedMessageLite.registerDefaultInstance(Notify.class, notify);
        AppMethodBeat.o(4680);
    }

    private Notify() {
    }

    public static Builder newBuilder(Notify notify) {
        AppMethodBeat.i(4649);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(notify);
        AppMethodBeat.o(4649);
        return builder;
    }

    public static Notify parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(4634);
        Notify notify = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(4634);
        return notify;
    }

    public static Notify parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(4607);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(4607);
        return notify;
    }

    public static Notify parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(4638);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(4638);
        return notify;
    }

    public static Notify parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        AppMethodBeat.i(4615);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        AppMethodBeat.o(4615);
        return notify;
    }

    public static Notify parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(4624);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(4624);
        return notify;
    }

    public static Notify parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(4611);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(4611);
        return notify;
    }

    public static Notify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(4642);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(4642);
        return notify;
    }

    public static Notify parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(4620);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
        AppMethodBeat.o(4620);
        return notify;
    }

    public static Notify parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(4629);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(4629);
        return notify;
    }

    public static Notify parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(4597);
        Notify notify = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(4597);
        return notify;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Notify, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Notify.DEFAULT_INSTANCE);
            AppMethodBeat.i(4576);
            AppMethodBeat.o(4576);
        }

        public Builder setText(String str) {
            AppMethodBeat.i(4586);
            copyOnWrite();
            ((Notify) this.instance).setText(str);
            AppMethodBeat.o(4586);
            return this;
        }
    }
}

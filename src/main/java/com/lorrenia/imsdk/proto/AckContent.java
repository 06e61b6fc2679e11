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

public final class AckContent extends GeneratedMessageLite<AckContent, AckContent.Builder> implements MessageLiteOrBuilder {
    private static final AckContent DEFAULT_INSTANCE;
    private static volatile Parser<AckContent> PARSER = null;
    public static final int URL_FIELD_NUMBER = 1;
    private String url_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<AckContent, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(AckContent.DEFAULT_INSTANCE);
            AppMethodBeat.i(3596);
            AppMethodBeat.o(3596);
        }
    }

    static {
        AppMethodBeat.i(3679);
        AckContent ackContent = new AckContent();
        DEFAULT_INSTANCE = ackContent;
        GeneratedMessageLite.registerDefaultInstance(AckContent.class, ackContent);
        AppMethodBeat.o(3679);
    }

    private AckContent() {
    }

    private void clearUrl() {
        AppMethodBeat.i(3603);
        this.url_ = getDefaultInstance().getUrl();
        AppMethodBeat.o(3603);
    }

    public static AckContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(3646);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(3646);
        return builder;
    }

    public static AckContent parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(3633);
        AckContent ackContent = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(3633);
        return ackContent;
    }

    public static AckContent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3609);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(3609);
        return ackContent;
    }

    public static Parser<AckContent> parser() {
        AppMethodBeat.i(3665);
        Parser<AckContent> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(3665);
        return parserForType;
    }

    private void setUrl(String value) {
        AppMethodBeat.i(3601);
        value.getClass();
        this.url_ = value;
        AppMethodBeat.o(3601);
    }

    private void setUrlBytes(ByteString value) {
        AppMethodBeat.i(3606);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.url_ = value.toStringUtf8();
        AppMethodBeat.o(3606);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(3658);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                AppMethodBeat.o(3658);
                return new AckContent();
            case NEW_BUILDER:
                AppMethodBeat.o(3658);
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"url_"});
                AppMethodBeat.o(3658);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(3658);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AckContent> parser = PARSER;
                if (parser == null) {
                    synchronized (AckContent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(3658);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(3658);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(3658);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(3658);
                throw unsupportedOperationException;
        }
    }

    public String getUrl() {
        return this.url_;
    }

    public ByteString getUrlBytes() {
        AppMethodBeat.i(3599);
        ByteString bytes = ByteString.copyFromUtf8(this.url_);
        AppMethodBeat.o(3599);
        return bytes;
    }

    public static Builder newBuilder(AckContent prototype) {
        AppMethodBeat.i(3650);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(3650);
        return builder;
    }

    public static AckContent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(3635);
        AckContent ackContent = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(3635);
        return ackContent;
    }

    public static AckContent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3611);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(3611);
        return ackContent;
    }

    public static AckContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3613);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(3613);
        return ackContent;
    }

    public static AckContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3615);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(3615);
        return ackContent;
    }

    public static AckContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3618);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(3618);
        return ackContent;
    }

    public static AckContent parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(3625);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(3625);
        return ackContent;
    }

    public static AckContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(3621);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(3621);
        return ackContent;
    }

    public static AckContent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(3629);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(3629);
        return ackContent;
    }

    public static AckContent parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(3639);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(3639);
        return ackContent;
    }

    public static AckContent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(3643);
        AckContent ackContent = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(3643);
        return ackContent;
    }
}

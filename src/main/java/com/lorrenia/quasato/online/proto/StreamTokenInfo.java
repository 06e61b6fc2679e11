package com.lorrenia.quasato.online.proto;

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

public final class StreamTokenInfo extends GeneratedMessageLite<StreamTokenInfo, StreamTokenInfo.Builder> implements MessageLiteOrBuilder {
    public static final int APPID_FIELD_NUMBER = 3;
    public static final int EXPIRES_FIELD_NUMBER = 4;
    private static final StreamTokenInfo DEFAULT_INSTANCE;
    private static volatile Parser<StreamTokenInfo> PARSER = null;
    public static final int SCENARIO_FIELD_NUMBER = 1;
    public static final int TOKEN_FIELD_NUMBER = 2;
    private int expires_;
    private String scenario_ = "";
    private String token_ = "";
    private String appid_ = "";

    private void clearAppid() {
        AppMethodBeat.i(116464);
        this.appid_ = getDefaultInstance().getAppid();
        AppMethodBeat.o(116464);
    }

    private void clearExpires() {
        this.expires_ = 0;
    }

    private void clearScenario() {
        AppMethodBeat.i(116426);
        this.scenario_ = getDefaultInstance().getScenario();
        AppMethodBeat.o(116426);
    }

    private void clearToken() {
        AppMethodBeat.i(116446);
        this.token_ = getDefaultInstance().getToken();
        AppMethodBeat.o(116446);
    }

    public static StreamTokenInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116523);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116523);
        return createBuilder;
    }

    public static StreamTokenInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116507);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116507);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116480);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116480);
        return streamTokenInfo;
    }

    public static Parser<StreamTokenInfo> parser() {
        AppMethodBeat.i(116541);
        Parser<StreamTokenInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116541);
        return parserForType;
    }

    private void setAppid(String value) {
        AppMethodBeat.i(116461);
        value.getClass();
        this.appid_ = value;
        AppMethodBeat.o(116461);
    }

    private void setAppidBytes(ByteString byteString) {
        AppMethodBeat.i(116469);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.appid_ = byteString.toStringUtf8();
        AppMethodBeat.o(116469);
    }

    private void setExpires(int value) {
        this.expires_ = value;
    }

    private void setScenario(String value) {
        AppMethodBeat.i(116422);
        value.getClass();
        this.scenario_ = value;
        AppMethodBeat.o(116422);
    }

    private void setScenarioBytes(ByteString byteString) {
        AppMethodBeat.i(116430);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.scenario_ = byteString.toStringUtf8();
        AppMethodBeat.o(116430);
    }

    private void setToken(String value) {
        AppMethodBeat.i(116443);
        value.getClass();
        this.token_ = value;
        AppMethodBeat.o(116443);
    }

    private void setTokenBytes(ByteString byteString) {
        AppMethodBeat.i(116450);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.token_ = byteString.toStringUtf8();
        AppMethodBeat.o(116450);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        AppMethodBeat.i(116536);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                StreamTokenInfo streamTokenInfo = new StreamTokenInfo();
                AppMethodBeat.o(116536);
                return streamTokenInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116536);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004\u0004", new Object[]{"scenario_", "token_", "appid_", "expires_"});
                AppMethodBeat.o(116536);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                StreamTokenInfo streamTokenInfo2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116536);
                return streamTokenInfo2;
            case GET_PARSER:
                Parser<StreamTokenInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamTokenInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(116536);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(116536);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116536);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116536);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116536);
                throw unsupportedOperationException;
        }
    }

    public String getAppid() {
        return this.appid_;
    }

    public ByteString getAppidBytes() {
        AppMethodBeat.i(116457);
        ByteString bytes = ByteString.copyFromUtf8(this.appid_);
        AppMethodBeat.o(116457);
        return bytes;
    }

    public int getExpires() {
        return this.expires_;
    }

    public String getScenario() {
        return this.scenario_;
    }

    public ByteString getScenarioBytes() {
        AppMethodBeat.i(116419);
        ByteString bytes = ByteString.copyFromUtf8(this.scenario_);
        AppMethodBeat.o(116419);
        return bytes;
    }

    public String getToken() {
        return this.token_;
    }

    public ByteString getTokenBytes() {
        AppMethodBeat.i(116438);
        ByteString bytes = ByteString.copyFromUtf8(this.token_);
        AppMethodBeat.o(116438);
        return bytes;
    }

    public static Builder newBuilder(StreamTokenInfo streamTokenInfo) {
        AppMethodBeat.i(116528);
        Builder mergeFrom = DEFAULT_INSTANCE.createBuilder(streamTokenInfo);
        AppMethodBeat.o(116528);
        return mergeFrom;
    }

    public static StreamTokenInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116510);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116510);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116483);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(116483);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116489);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(116489);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116500);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116500);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(116513);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116513);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116491);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(116491);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116494);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116494);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116497);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116497);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116504);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116504);
        return streamTokenInfo;
    }

    public static StreamTokenInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116518);
        StreamTokenInfo streamTokenInfo = (StreamTokenInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116518);
        return streamTokenInfo;
    }

    static {
        AppMethodBeat.i(116596);
        StreamTokenInfo streamTokenInfo = new StreamTokenInfo();
        DEFAULT_INSTANCE = streamTokenInfo;
        GeneratedMessageLite.registerDefaultInstance(StreamTokenInfo.class, streamTokenInfo);
        AppMethodBeat.o(116596);
    }

    private StreamTokenInfo() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamTokenInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(StreamTokenInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(116410);
            AppMethodBeat.o(116410);
        }
    }
}

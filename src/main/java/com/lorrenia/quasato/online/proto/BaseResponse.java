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

public final class BaseResponse extends GeneratedMessageLite<BaseResponse, BaseResponse.Builder> implements MessageLiteOrBuilder {
    private static final BaseResponse DEFAULT_INSTANCE;
    public static final int DETAIL_CODE_FIELD_NUMBER = 2;
    private static volatile Parser<BaseResponse> PARSER = null;
    public static final int RET_FIELD_NUMBER = 1;
    private int detailCode_;
    private int ret_;

    public static final class Builder extends GeneratedMessageLite.Builder<BaseResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BaseResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(105469);
            AppMethodBeat.o(105469);
        }
    }

    static {
        AppMethodBeat.i(105652);
        BaseResponse baseResponse = new BaseResponse();
        DEFAULT_INSTANCE = baseResponse;
        GeneratedMessageLite.registerDefaultInstance(BaseResponse.class, baseResponse);
        AppMethodBeat.o(105652);
    }

    private BaseResponse() {
    }

    private void clearDetailCode() {
        this.detailCode_ = 0;
    }

    private void clearRet() {
        this.ret_ = 0;
    }

    public static BaseResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105620);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105620);
        return createBuilder;
    }

    public static Builder newBuilder(BaseResponse baseResponse) {
        AppMethodBeat.i(105624);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(baseResponse);
        AppMethodBeat.o(105624);
        return createBuilder;
    }

    public static BaseResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105604);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105604);
        return baseResponse;
    }

    public static BaseResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105576);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105576);
        return baseResponse;
    }

    public static Parser<BaseResponse> parser() {
        AppMethodBeat.i(105635);
        Parser<BaseResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105635);
        return parserForType;
    }

    private void setDetailCode(DecoTypeEnum decoTypeEnum) {
        AppMethodBeat.i(105569);
        this.detailCode_ = decoTypeEnum.getNumber();
        AppMethodBeat.o(105569);
    }

    private void setDetailCodeValue(int value) {
        this.detailCode_ = value;
    }

    private void setRet(ChatHostStatusEnum chatHostStatusEnum) {
        AppMethodBeat.i(105557);
        this.ret_ = chatHostStatusEnum.getNumber();
        AppMethodBeat.o(105557);
    }

    private void setRetValue(int value) {
        this.ret_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(105630);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                BaseResponse baseResponse = new BaseResponse();
                AppMethodBeat.o(105630);
                return baseResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(105630);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"ret_", "detailCode_"};
                BaseResponse baseResponse2 = DEFAULT_INSTANCE;
                Object messageInfo = GeneratedMessageLite.newMessageInfo(baseResponse2, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\f", objects);
                AppMethodBeat.o(105630);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                BaseResponse baseResponse3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(105630);
                return baseResponse3;
            case GET_PARSER:
                Parser<BaseResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (BaseResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(105630);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(105630);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(105630);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105630);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105630);
                throw unsupportedOperationException;
        }
    }

    public DecoTypeEnum getDetailCode() {
        AppMethodBeat.i(105563);
        DecoTypeEnum forNumber = DecoTypeEnum.forNumber(this.detailCode_);
        if (forNumber == null) {
            forNumber = DecoTypeEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(105563);
        return forNumber;
    }

    public int getDetailCodeValue() {
        return this.detailCode_;
    }

    public ChatHostStatusEnum getRet() {
        AppMethodBeat.i(105552);
        ChatHostStatusEnum forNumber = ChatHostStatusEnum.forNumber(this.ret_);
        if (forNumber == null) {
            forNumber = ChatHostStatusEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(105552);
        return forNumber;
    }

    public int getRetValue() {
        return this.ret_;
    }

    public static BaseResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(105607);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(105607);
        return baseResponse;
    }

    public static BaseResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105579);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(105579);
        return baseResponse;
    }

    public static BaseResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105582);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(105582);
        return baseResponse;
    }

    public static BaseResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105585);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(105585);
        return baseResponse;
    }

    public static BaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105588);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105588);
        return baseResponse;
    }

    public static BaseResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105592);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(105592);
        return baseResponse;
    }

    public static BaseResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105598);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105598);
        return baseResponse;
    }

    public static BaseResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(105602);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(105602);
        return baseResponse;
    }

    public static BaseResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(105612);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(105612);
        return baseResponse;
    }

    public static BaseResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(105616);
        BaseResponse baseResponse = (BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(105616);
        return baseResponse;
    }
}

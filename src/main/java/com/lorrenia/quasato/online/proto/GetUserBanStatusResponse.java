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

// 获取kickban或者messageban结果
public final class GetUserBanStatusResponse extends
        GeneratedMessageLite<GetUserBanStatusResponse, GetUserBanStatusResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final GetUserBanStatusResponse DEFAULT_INSTANCE;
    public static final int KICK_BAN_FIELD_NUMBER = 2;
    public static final int MESSAGE_BAN_FIELD_NUMBER = 3;
    private static volatile Parser<GetUserBanStatusResponse> PARSER;
    private BaseResponse base_;
    private boolean kickBan_;
    private boolean messageBan_;

    public static final class Builder extends GeneratedMessageLite.Builder<GetUserBanStatusResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GetUserBanStatusResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(106382);
            AppMethodBeat.o(106382);
        }
    }

    private GetUserBanStatusResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKickBan() {
        this.kickBan_ = false;
    }

    private void clearMessageBan() {
        this.messageBan_ = false;
    }

    public static GetUserBanStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(106411);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(106411);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106466);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106466);
        return builder;
    }

    public static GetUserBanStatusResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106451);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106451);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106427);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106427);
        return getUserBanStatusResponse;
    }

    public static Parser<GetUserBanStatusResponse> parser() {
        AppMethodBeat.i(106481);
        Parser<GetUserBanStatusResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106481);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(106406);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(106406);
    }

    private void setKickBan(boolean kickBan) {
        this.kickBan_ = kickBan;
    }

    private void setMessageBan(boolean messageBan) {
        this.messageBan_ = messageBan;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(106475);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                GetUserBanStatusResponse getUserBanStatusResponse = new GetUserBanStatusResponse();
                AppMethodBeat.o(106475);
                return getUserBanStatusResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106475);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] fields = {"base_", "kickBan_", "messageBan_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0007\u0003\u0007", fields);
                AppMethodBeat.o(106475);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                GetUserBanStatusResponse getUserBanStatusResponse3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106475);
                return getUserBanStatusResponse3;
            case GET_PARSER:
                Parser<GetUserBanStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (GetUserBanStatusResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(106475);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(106475);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(106475);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106475);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106475);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(106402);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(106402);
        return baseResponse;
    }

    public boolean getKickBan() {
        return this.kickBan_;
    }

    public boolean getMessageBan() {
        return this.messageBan_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(GetUserBanStatusResponse getUserBanStatusResponse) {
        AppMethodBeat.i(106469);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(getUserBanStatusResponse);
        AppMethodBeat.o(106469);
        return builder;
    }

    public static GetUserBanStatusResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106455);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106455);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106431);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(106431);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106433);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106433);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106436);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106436);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106440);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106440);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106442);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106442);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106445);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106445);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106448);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106448);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106458);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106458);
        return getUserBanStatusResponse;
    }

    public static GetUserBanStatusResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106462);
        GetUserBanStatusResponse getUserBanStatusResponse = (GetUserBanStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106462);
        return getUserBanStatusResponse;
    }

    static {
        AppMethodBeat.i(106508);
        GetUserBanStatusResponse getUserBanStatusResponse = new GetUserBanStatusResponse();
        DEFAULT_INSTANCE = getUserBanStatusResponse;
        GeneratedMessageLite.registerDefaultInstance(GetUserBanStatusResponse.class, getUserBanStatusResponse);
        AppMethodBeat.o(106508);
    }
}

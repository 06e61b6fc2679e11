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

public final class GetUserBanStatusRequest extends GeneratedMessageLite<GetUserBanStatusRequest, GetUserBanStatusRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final GetUserBanStatusRequest DEFAULT_INSTANCE;
    private static volatile Parser<GetUserBanStatusRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int TARGET_UID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String roomToken_;
    private long targetUid_;

    private GetUserBanStatusRequest() {
        this.roomToken_ = "";
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(106392);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(106392);
    }

    private void clearTargetUid() {
        this.targetUid_ = 0;
    }

    public static GetUserBanStatusRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(106380);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(106380);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106435);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106435);
        return builder;
    }

    public static Parser<GetUserBanStatusRequest> parser() {
        AppMethodBeat.i(106450);
        Parser<GetUserBanStatusRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106450);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(106377);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(106377);
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(106389);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(106389);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(106393);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(106393);
    }

    private void setTargetUid(long value) {
        this.targetUid_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Throwable error;
        AppMethodBeat.i(106444);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                GetUserBanStatusRequest getUserBanStatusRequest = new GetUserBanStatusRequest();
                AppMethodBeat.o(106444);
                return getUserBanStatusRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106444);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003", new Object[]{"base_", "roomToken_", "targetUid_"});
                AppMethodBeat.o(106444);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                GetUserBanStatusRequest getUserBanStatusRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106444);
                return getUserBanStatusRequest2;
            case GET_PARSER:
                // Lazily create the shared parser (double-checked locking).
                Parser<GetUserBanStatusRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetUserBanStatusRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable thrown) {
                            error = thrown;
                            AppMethodBeat.o(106444);
                            throw thrown;
                        }
                    }
                }
                AppMethodBeat.o(106444);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(106444);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106444);
                return null;
            default:
                UnsupportedOperationException unsupported = new UnsupportedOperationException();
                AppMethodBeat.o(106444);
                throw unsupported;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(106373);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(106373);
        return baseRequest;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(106386);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(106386);
        return bytes;
    }

    public long getTargetUid() {
        return this.targetUid_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetUserBanStatusRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GetUserBanStatusRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(106302);
            AppMethodBeat.o(106302);
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(106313);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(106313);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(106336);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(106336);
            return this;
        }

        public Builder setTargetUid(long value) {
            AppMethodBeat.i(106350);
            copyOnWrite();
            this.instance.setTargetUid(value);
            AppMethodBeat.o(106350);
            return this;
        }
    }

    public static GetUserBanStatusRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106403);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106403);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106407);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(106407);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106413);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(106413);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106416);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(106416);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106419);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106419);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106422);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106422);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106423);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106423);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106425);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106425);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106426);
        GetUserBanStatusRequest parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106426);
        return parseDelimitedFrom;
    }

    public static GetUserBanStatusRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106428);
        GetUserBanStatusRequest parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106428);
        return parseDelimitedFrom;
    }

    public static GetUserBanStatusRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106430);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106430);
        return parseFrom;
    }

    public static GetUserBanStatusRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106432);
        GetUserBanStatusRequest parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106432);
        return parseFrom;
    }

    public static Builder newBuilder(GetUserBanStatusRequest getUserBanStatusRequest) {
        AppMethodBeat.i(106438);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(getUserBanStatusRequest);
        AppMethodBeat.o(106438);
        return builder;
    }

    static {
        AppMethodBeat.i(106482);
        GetUserBanStatusRequest getUserBanStatusRequest = new GetUserBanStatusRequest();
        DEFAULT_INSTANCE = getUserBanStatusRequest;
        GeneratedMessageLite.registerDefaultInstance(GetUserBanStatusRequest.class, getUserBanStatusRequest);
        AppMethodBeat.o(106482);
    }
}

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

public final class KtvRoomPkApplyCancelRequest extends GeneratedMessageLite<KtvRoomPkApplyCancelRequest, KtvRoomPkApplyCancelRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KtvRoomPkApplyCancelRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KtvRoomPkApplyCancelRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkApplyCancelRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvRoomPkApplyCancelRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(112411);
            AppMethodBeat.o(112411);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(112424);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(112424);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(112454);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(112454);
            return this;
        }
    }

    static {
        AppMethodBeat.i(112603);
        KtvRoomPkApplyCancelRequest defaultInstance = new KtvRoomPkApplyCancelRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkApplyCancelRequest.class, defaultInstance);
        AppMethodBeat.o(112603);
    }

    private KtvRoomPkApplyCancelRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(112467);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112467);
    }

    public static KtvRoomPkApplyCancelRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(112443);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(112443);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112529);
        Builder defaultInstance = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112529);
        return defaultInstance;
    }

    public static KtvRoomPkApplyCancelRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112507);
        KtvRoomPkApplyCancelRequest deliminatedMessageImmutable = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112507);
        return deliminatedMessageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112477);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112477);
        return messageImmutable;
    }

    public static Parser<KtvRoomPkApplyCancelRequest> parser() {
        AppMethodBeat.i(112565);
        Parser<KtvRoomPkApplyCancelRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112565);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(112436);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(112436);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(112463);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(112463);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(112471);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(112471);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(112554);
        KtvRoomPkApplyCancelRequest result;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                result = new KtvRoomPkApplyCancelRequest();
                AppMethodBeat.o(112554);
                return result;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112554);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "ktvToken_"};
                result = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(result, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", objects);
                AppMethodBeat.o(112554);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                result = DEFAULT_INSTANCE;
                AppMethodBeat.o(112554);
                return result;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<KtvRoomPkApplyCancelRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkApplyCancelRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(112554);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(112554);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(112554);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112554);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(112554);
                throw exception;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(112430);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(112430);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(112456);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(112456);
        return copyFromUtf8;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KtvRoomPkApplyCancelRequest prototype) {
        AppMethodBeat.i(112536);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112536);
        return builder;
    }

    public static KtvRoomPkApplyCancelRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112512);
        KtvRoomPkApplyCancelRequest deliminatedMessageImmutable = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112512);
        return deliminatedMessageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112480);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112480);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112484);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112484);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112486);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112486);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112491);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112491);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112495);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112495);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112499);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112499);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112502);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112502);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112520);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112520);
        return messageImmutable;
    }

    public static KtvRoomPkApplyCancelRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112525);
        KtvRoomPkApplyCancelRequest messageImmutable = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112525);
        return messageImmutable;
    }
}

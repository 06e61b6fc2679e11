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

public final class KtvRoomPkApplyListRequest extends GeneratedMessageLite<KtvRoomPkApplyListRequest, KtvRoomPkApplyListRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KtvRoomPkApplyListRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KtvRoomPkApplyListRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";

    static {
        AppMethodBeat.i(112735);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = new KtvRoomPkApplyListRequest();
        DEFAULT_INSTANCE = ktvRoomPkApplyListRequest;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkApplyListRequest.class, ktvRoomPkApplyListRequest);
        AppMethodBeat.o(112735);
    }

    private KtvRoomPkApplyListRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(112618);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112618);
    }

    public static KtvRoomPkApplyListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(112601);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
            AppMethodBeat.o(112601);
            return;
        }
        this.base_ = value;
        AppMethodBeat.o(112601);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112676);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112676);
        return builder;
    }

    public static KtvRoomPkApplyListRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112657);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112657);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112627);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112627);
        return ktvRoomPkApplyListRequest;
    }

    public static Parser<KtvRoomPkApplyListRequest> parser() {
        AppMethodBeat.i(112698);
        Parser<KtvRoomPkApplyListRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112698);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(112596);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(112596);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(112614);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(112614);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(112621);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(112621);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112688);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = new KtvRoomPkApplyListRequest();
                AppMethodBeat.o(112688);
                return ktvRoomPkApplyListRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112688);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", new Object[]{"base_", "ktvToken_"});
                AppMethodBeat.o(112688);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112688);
                return ktvRoomPkApplyListRequest2;
            case GET_PARSER:
                Parser<KtvRoomPkApplyListRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkApplyListRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(112688);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(112688);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(112688);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112688);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112688);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(112592);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(112592);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(112611);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(112611);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkApplyListRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setBase(BaseRequest base) {
            AppMethodBeat.i(112566);
            copyOnWrite();
            this.instance.setBase(base);
            AppMethodBeat.o(112566);
            return this;
        }

        public Builder setKtvToken(String ktvToken) {
            AppMethodBeat.i(112599);
            copyOnWrite();
            this.instance.setKtvToken(ktvToken);
            AppMethodBeat.o(112599);
            return this;
        }

        private Builder() {
            super(KtvRoomPkApplyListRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(112545);
            AppMethodBeat.o(112545);
        }
    }

    public static KtvRoomPkApplyListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112661);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112661);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112631);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112631);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112635);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112635);
        return ktvRoomPkApplyListRequest;
    }

    public static Builder newBuilder(KtvRoomPkApplyListRequest prototype) {
        AppMethodBeat.i(112681);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112681);
        return builder;
    }

    public static KtvRoomPkApplyListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112639);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112639);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112640);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112640);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112644);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112644);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112648);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112648);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112653);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112653);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112667);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112667);
        return ktvRoomPkApplyListRequest;
    }

    public static KtvRoomPkApplyListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112672);
        KtvRoomPkApplyListRequest ktvRoomPkApplyListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112672);
        return ktvRoomPkApplyListRequest;
    }
}

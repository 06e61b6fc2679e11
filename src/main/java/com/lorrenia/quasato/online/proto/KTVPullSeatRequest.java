package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVPullSeatRequest extends
        GeneratedMessageLite<KTVPullSeatRequest, KTVPullSeatRequest.Builder> implements
        MessageLiteOrBuilder {
    private KTVPullSeatRequest() {
        ktvToken_ = "";
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110022);
        BaseRequest base = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(110022);
        return base;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(110026);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(110026);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(110031);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            BaseRequest.Builder builder = BaseRequest.newBuilder(base_);
            builder.mergeFrom(value);
            base_ = (BaseRequest) builder.buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(110031);
    }

    private void clearBase() {
        base_ = null;
    }

    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private String ktvToken_;

    public String getKtvToken() {
        return ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110043);
        ByteString bytes = ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(110043);
        return bytes;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110048);
        value.getClass();
        ktvToken_ = value;
        AppMethodBeat.o(110048);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110052);
        ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110052);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(110055);
        checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(110055);
    }

    public static final int SEAT_ID_FIELD_NUMBER = 3;
    private int seatId_;

    public int getSeatId() {
        return seatId_;
    }

    private void setSeatId(int value) {

        seatId_ = value;
    }

    private void clearSeatId() {

        seatId_ = 0;
    }

    public static final int USER_ID_FIELD_NUMBER = 4;
    private long userId_;

    public long getUserId() {
        return userId_;
    }

    private void setUserId(long value) {

        userId_ = value;
    }

    private void clearUserId() {

        userId_ = 0L;
    }

    public static KTVPullSeatRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110074);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110074);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(ByteBuffer data,
                                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110079);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110079);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110083);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110083);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(com.google.protobuf.ByteString data,
                                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110087);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110087);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110090);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110090);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(byte[] data,
                                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110095);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110095);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110098);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110098);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110101);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110101);
        return request;
    }

    public static KTVPullSeatRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(110107);
        KTVPullSeatRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110107);
        return request;
    }

    public static KTVPullSeatRequest parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110110);
        KTVPullSeatRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110110);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(110117);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110117);
        return request;
    }

    public static KTVPullSeatRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110122);
        KTVPullSeatRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110122);
        return request;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110128);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110128);
        return builder;
    }

    public static Builder newBuilder(KTVPullSeatRequest prototype) {
        AppMethodBeat.i(110132);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110132);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVPullSeatRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(110005);
            AppMethodBeat.o(110005);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(110017);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(110017);
            return this;
        }

        public Builder setKtvToken(
                String value) {
            AppMethodBeat.i(110045);
            copyOnWrite();
            instance.setKtvToken(value);
            AppMethodBeat.o(110045);
            return this;
        }

        public Builder setSeatId(int value) {
            AppMethodBeat.i(110061);
            copyOnWrite();
            instance.setSeatId(value);
            AppMethodBeat.o(110061);
            return this;
        }

        public Builder setUserId(long value) {
            AppMethodBeat.i(110069);
            copyOnWrite();
            instance.setUserId(value);
            AppMethodBeat.o(110069);
            return this;
        }
    }

    @Override
    @SuppressWarnings({ "unchecked", "fallthrough" })
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(110142);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVPullSeatRequest _builtMessage = new KTVPullSeatRequest();
                AppMethodBeat.o(110142);
                return _builtMessage;
            }
            case NEW_BUILDER: {
                Builder _builtMessage = new Builder();
                AppMethodBeat.o(110142);
                return _builtMessage;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                        "ktvToken_",
                        "seatId_",
                        "userId_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208"
                                +
                                "\u0003\u000b\u0004\u0003";
                Object _builtMessage = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(110142);
                return _builtMessage;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVPullSeatRequest _builtMessage = DEFAULT_INSTANCE;
                AppMethodBeat.o(110142);
                return _builtMessage;
            }
            case GET_PARSER: {
                Parser<KTVPullSeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVPullSeatRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(110142);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(110142);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(110142);
                return null;
            }
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(110142);
                throw exception;
            }
        }
    }

    private static final KTVPullSeatRequest DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(110209);
        DEFAULT_INSTANCE = new KTVPullSeatRequest();
        GeneratedMessageLite.registerDefaultInstance(
                KTVPullSeatRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(110209);
    }

    public static KTVPullSeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVPullSeatRequest> PARSER;

    public static Parser<KTVPullSeatRequest> parser() {
        AppMethodBeat.i(110156);
        Parser<KTVPullSeatRequest> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110156);
        return parser;
    }

}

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

public final class KTVModifySeatRequest extends GeneratedMessageLite<KTVModifySeatRequest, KTVModifySeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVModifySeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVModifySeatRequest> PARSER = null;
    public static final int SEAT_ID_FIELD_NUMBER = 3;
    public static final int STATE_FIELD_NUMBER = 4;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private int seatId_;
    private int state_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVModifySeatRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVModifySeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109151);
            AppMethodBeat.o(109151);
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(109166);
            copyOnWrite();
            instance.setBase(baseRequest);
            AppMethodBeat.o(109166);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(109188);
            copyOnWrite();
            instance.setKtvToken(value);
            AppMethodBeat.o(109188);
            return this;
        }

        public Builder setSeatId(int value) {
            AppMethodBeat.i(109206);
            copyOnWrite();
            instance.setSeatId(value);
            AppMethodBeat.o(109206);
            return this;
        }

        public Builder setState(int value) {
            AppMethodBeat.i(109223);
            copyOnWrite();
            instance.setState(value);
            AppMethodBeat.o(109223);
            return this;
        }
    }

    static {
        AppMethodBeat.i(109377);
        KTVModifySeatRequest kTVModifySeatRequest = new KTVModifySeatRequest();
        DEFAULT_INSTANCE = kTVModifySeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVModifySeatRequest.class, kTVModifySeatRequest);
        AppMethodBeat.o(109377);
    }

    private KTVModifySeatRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(109214);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(109214);
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    private void clearState() {
        this.state_ = 0;
    }

    public static KTVModifySeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109189);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(109189);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109306);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109306);
        return builder;
    }

    public static KTVModifySeatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109290);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109290);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109243);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109243);
        return kTVModifySeatRequest;
    }

    public static Parser<KTVModifySeatRequest> parser() {
        AppMethodBeat.i(109327);
        Parser<KTVModifySeatRequest> defaultInstanceBasedParser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109327);
        return defaultInstanceBasedParser;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109184);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(109184);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(109208);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(109208);
    }

    private void setKtvTokenBytes(ByteString bytes) {
        AppMethodBeat.i(109220);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ktvToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(109220);
    }

    private void setSeatId(int value) {
        this.seatId_ = value;
    }

    private void setState(int value) {
        this.state_ = value;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109179);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109179);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(109201);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(109201);
        return bytes;
    }

    public int getSeatId() {
        return this.seatId_;
    }

    public int getState() {
        return this.state_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109319);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVModifySeatRequest kTVModifySeatRequest = new KTVModifySeatRequest();
                AppMethodBeat.o(109319);
                return kTVModifySeatRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109319);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b\u0004\u000b", new Object[]{"base_", "ktvToken_", "seatId_", "state_"});
                AppMethodBeat.o(109319);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVModifySeatRequest kTVModifySeatRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(109319);
                return kTVModifySeatRequest2;
            case GET_PARSER:
                Parser<KTVModifySeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVModifySeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(109319);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(109319);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b2 = (byte) 1;
                AppMethodBeat.o(109319);
                return b2;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109319);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109319);
                throw unsupportedOperationException;
        }
    }

    public static Builder newBuilder(KTVModifySeatRequest kTVModifySeatRequest) {
        AppMethodBeat.i(109311);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVModifySeatRequest);
        AppMethodBeat.o(109311);
        return createBuilder;
    }

    public static KTVModifySeatRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109294);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109294);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109250);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109250);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109255);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(109255);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109263);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(109263);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109267);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109267);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109273);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109273);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109279);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109279);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109284);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109284);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109299);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109299);
        return kTVModifySeatRequest;
    }

    public static KTVModifySeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109302);
        KTVModifySeatRequest kTVModifySeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109302);
        return kTVModifySeatRequest;
    }
}

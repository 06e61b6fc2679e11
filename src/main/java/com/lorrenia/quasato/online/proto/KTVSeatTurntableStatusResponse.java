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

public final class KTVSeatTurntableStatusResponse extends GeneratedMessageLite<KTVSeatTurntableStatusResponse, KTVSeatTurntableStatusResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatTurntableStatusResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatTurntableStatusResponse> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private SeatTurntableStatus status_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableStatusResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatTurntableStatusResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(111177);
            AppMethodBeat.o(111177);
        }
    }

    static {
        AppMethodBeat.i(111468);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = new KTVSeatTurntableStatusResponse();
        DEFAULT_INSTANCE = kTVSeatTurntableStatusResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableStatusResponse.class, kTVSeatTurntableStatusResponse);
        AppMethodBeat.o(111468);
    }

    private KTVSeatTurntableStatusResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearStatus() {
        this.status_ = null;
    }

    public static KTVSeatTurntableStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(111239);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(111239);
    }

    private void mergeStatus(SeatTurntableStatus value) {
        AppMethodBeat.i(111260);
        value.getClass();
        SeatTurntableStatus seatTurntableStatus = this.status_;
        if (seatTurntableStatus == null || seatTurntableStatus == SeatTurntableStatus.getDefaultInstance()) {
            this.status_ = value;
        } else {
            this.status_ = SeatTurntableStatus.newBuilder(this.status_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(111260);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111376);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111376);
        return createBuilder;
    }

    public static KTVSeatTurntableStatusResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(111335);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111335);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111269);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111269);
        return kTVSeatTurntableStatusResponse;
    }

    public static Parser<KTVSeatTurntableStatusResponse> parser() {
        AppMethodBeat.i(111414);
        Parser<KTVSeatTurntableStatusResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111414);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(111222);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(111222);
    }

    private void setStatus(SeatTurntableStatus value) {
        AppMethodBeat.i(111254);
        value.getClass();
        this.status_ = value;
        AppMethodBeat.o(111254);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111405);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = new KTVSeatTurntableStatusResponse();
                AppMethodBeat.o(111405);
                return kTVSeatTurntableStatusResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(111405);
                return builder;
            case BUILD_MESSAGE_INFO:
                KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse2 = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(kTVSeatTurntableStatusResponse2, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"base_", "status_"});
                AppMethodBeat.o(111405);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111405);
                return kTVSeatTurntableStatusResponse3;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking.
                Parser<KTVSeatTurntableStatusResponse> parserInstance = PARSER;
                if (parserInstance == null) {
                    synchronized (KTVSeatTurntableStatusResponse.class) {
                        try {
                            parserInstance = PARSER;
                            if (parserInstance == null) {
                                parserInstance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parserInstance;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(111405);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(111405);
                return parserInstance;
            case GET_MEMOIZED_IS_INITIALIZED:
                byte b = 1;
                Byte valueOf = Byte.valueOf(b);
                AppMethodBeat.o(111405);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111405);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111405);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(111218);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(111218);
        return baseResponse;
    }

    public SeatTurntableStatus getStatus() {
        AppMethodBeat.i(111249);
        SeatTurntableStatus seatTurntableStatus = this.status_;
        if (seatTurntableStatus == null) {
            seatTurntableStatus = SeatTurntableStatus.getDefaultInstance();
        }
        AppMethodBeat.o(111249);
        return seatTurntableStatus;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasStatus() {
        return this.status_ != null;
    }

    public static Builder newBuilder(KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse) {
        AppMethodBeat.i(111385);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVSeatTurntableStatusResponse);
        AppMethodBeat.o(111385);
        return createBuilder;
    }

    public static KTVSeatTurntableStatusResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111346);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111346);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111277);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111277);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111282);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111282);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111292);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111292);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111301);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111301);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111309);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111309);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(111316);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111316);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111327);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111327);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(111357);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111357);
        return kTVSeatTurntableStatusResponse;
    }

    public static KTVSeatTurntableStatusResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111366);
        KTVSeatTurntableStatusResponse kTVSeatTurntableStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111366);
        return kTVSeatTurntableStatusResponse;
    }
}

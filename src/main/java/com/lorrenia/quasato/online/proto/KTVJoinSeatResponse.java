package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVJoinSeatResponse extends GeneratedMessageLite<KTVJoinSeatResponse, KTVJoinSeatResponse.Builder> implements MessageLiteOrBuilder {
    private static final KTVJoinSeatResponse DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    private static volatile Parser<KTVJoinSeatResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(108814);
        KTVJoinSeatResponse kTVJoinSeatResponse = new KTVJoinSeatResponse();
        DEFAULT_INSTANCE = kTVJoinSeatResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVJoinSeatResponse.class, kTVJoinSeatResponse);
        AppMethodBeat.o(108814);
    }

    private KTVJoinSeatResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVJoinSeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(108690);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(108690);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108765);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108765);
        return builder;
    }

    public static KTVJoinSeatResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108743);
        KTVJoinSeatResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108743);
        return parseDelimitedFrom;
    }

    public static KTVJoinSeatResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108699);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108699);
        return parseFrom;
    }

    public static Parser<KTVJoinSeatResponse> parser() {
        AppMethodBeat.i(108789);
        Parser<KTVJoinSeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108789);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(108683);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(108683);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108781);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVJoinSeatResponse kTVJoinSeatResponse = new KTVJoinSeatResponse();
                AppMethodBeat.o(108781);
                return kTVJoinSeatResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108781);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(108781);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVJoinSeatResponse kTVJoinSeatResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(108781);
                return kTVJoinSeatResponse2;
            case GET_PARSER:
                Parser<KTVJoinSeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVJoinSeatResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(108781);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(108781);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108781);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108781);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108679);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108679);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVJoinSeatResponse prototype) {
        AppMethodBeat.i(108771);
        Builder mergeFrom = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108771);
        return mergeFrom;
    }

    public static KTVJoinSeatResponse parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108749);
        KTVJoinSeatResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108749);
        return parseDelimitedFrom;
    }

    public static KTVJoinSeatResponse parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108704);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108704);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108708);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108708);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108712);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108712);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108719);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108719);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108726);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108726);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108732);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108732);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108738);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108738);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(108754);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108754);
        return parseFrom;
    }

    public static KTVJoinSeatResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108759);
        KTVJoinSeatResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108759);
        return parseFrom;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVJoinSeatResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVJoinSeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108627);
            AppMethodBeat.o(108627);
        }
    }
}

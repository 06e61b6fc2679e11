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

public final class KTVApplySeatResponse extends GeneratedMessageLite<KTVApplySeatResponse, KTVApplySeatResponse.Builder> implements MessageLiteOrBuilder {
    private static final KTVApplySeatResponse DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;
    private static volatile Parser<KTVApplySeatResponse> PARSER;

    private KTVApplySeatResponse() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107362);
        BaseResponse result = this.base_ == null ? BaseResponse.getDefaultInstance() : this.base_;
        AppMethodBeat.o(107362);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(107367);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(107367);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(107371);
        value.getClass();
        if (this.base_ != null && this.base_ != BaseResponse.getDefaultInstance()) {
            this.base_ = ((BaseResponse.Builder)BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        } else {
            this.base_ = value;
        }

        AppMethodBeat.o(107371);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVApplySeatResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107378);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107378);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107383);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107383);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107386);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107386);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107389);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107389);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107393);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107393);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107396);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107396);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(107400);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107400);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107404);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107404);
        return result;
    }

    public static KTVApplySeatResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(107406);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107406);
        return result;
    }

    public static KTVApplySeatResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107409);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107409);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(107412);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107412);
        return result;
    }

    public static KTVApplySeatResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107415);
        KTVApplySeatResponse result = (KTVApplySeatResponse)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107415);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107419);
        Builder result = (Builder)DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107419);
        return result;
    }

    public static Builder newBuilder(KTVApplySeatResponse prototype) {
        AppMethodBeat.i(107423);
        Builder result = (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107423);
        return result;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107430);
        switch(method) {
        case NEW_MUTABLE_INSTANCE:
            KTVApplySeatResponse instance = new KTVApplySeatResponse();
            AppMethodBeat.o(107430);
            return instance;
        case NEW_BUILDER:
            Builder builder = new Builder();
            AppMethodBeat.o(107430);
            return builder;
        case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"base_"};
            // Lite runtime schema describing the single message field
            String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
            Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
            AppMethodBeat.o(107430);
            return messageInfo;
        case GET_DEFAULT_INSTANCE:
            KTVApplySeatResponse defaultInstance = DEFAULT_INSTANCE;
            AppMethodBeat.o(107430);
            return defaultInstance;
        case GET_PARSER:
            Parser<KTVApplySeatResponse> parser = PARSER;
            if (parser == null) {
                synchronized(KTVApplySeatResponse.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }

            AppMethodBeat.o(107430);
            return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
            Byte initialized = (byte)1;
            AppMethodBeat.o(107430);
            return initialized;
        case SET_MEMOIZED_IS_INITIALIZED:
            AppMethodBeat.o(107430);
            return null;
        default:
            UnsupportedOperationException exception = new UnsupportedOperationException();
            AppMethodBeat.o(107430);
            throw exception;
        }
    }

    public static KTVApplySeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVApplySeatResponse> parser() {
        AppMethodBeat.i(107437);
        Parser<KTVApplySeatResponse> result = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107437);
        return result;
    }

    static {
        AppMethodBeat.i(107451);
        DEFAULT_INSTANCE = new KTVApplySeatResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVApplySeatResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107451);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVApplySeatResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVApplySeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107342);
            AppMethodBeat.o(107342);
        }
    }
}

package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVAgreeApplySeatResponse extends
        GeneratedMessageLite<KTVAgreeApplySeatResponse, KTVAgreeApplySeatResponse.Builder> implements MessageLiteOrBuilder {
    private KTVAgreeApplySeatResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107273);
        BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(107273);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(107276);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(107276);
    }

    /**
     * Merges the given value into the current base, or takes it as is when no base is set yet.
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(107279);
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(107279);
    }

    private void clearBase() {  base_ = null;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107284);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107284);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107288);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107288);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107292);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107292);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107296);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107296);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107300);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107300);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107304);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107304);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(107309);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107309);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107312);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107312);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(107315);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107315);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107319);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107319);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(107323);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107323);
        return parsed;
    }
    public static KTVAgreeApplySeatResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107328);
        KTVAgreeApplySeatResponse parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107328);
        return parsed;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107333);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107333);
        return builder;
    }
    public static Builder newBuilder(KTVAgreeApplySeatResponse prototype) {
        AppMethodBeat.i(107338);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107338);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVAgreeApplySeatResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(107231);
            AppMethodBeat.o(107231);
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(107344);
        switch (method) {

            case NEW_MUTABLE_INSTANCE: {
                KTVAgreeApplySeatResponse o = new KTVAgreeApplySeatResponse();
                AppMethodBeat.o(107344);
                return o;
            }
            case NEW_BUILDER: {
                Builder b = new Builder();
                AppMethodBeat.o(107344);
                return b;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVAgreeApplySeatResponse def = DEFAULT_INSTANCE;
                AppMethodBeat.o(107344);
                return def;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                };
                Object ret = newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t",
                        objects);
                AppMethodBeat.o(107344);
                return ret;
            }

            case GET_PARSER: {
                Parser<KTVAgreeApplySeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVAgreeApplySeatResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<KTVAgreeApplySeatResponse>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                AppMethodBeat.o(107344);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Object ret = (byte) 1;
                AppMethodBeat.o(107344);
                return ret;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(107344);
                return null;
            }
        }
        UnsupportedOperationException e = new UnsupportedOperationException();
        AppMethodBeat.o(107344);
        throw e;
    }

    private static final KTVAgreeApplySeatResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(107365);
        DEFAULT_INSTANCE = new KTVAgreeApplySeatResponse();
        GeneratedMessageLite.registerDefaultInstance(
                KTVAgreeApplySeatResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107365);
    }

    public static KTVAgreeApplySeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVAgreeApplySeatResponse> PARSER;

    public static Parser<KTVAgreeApplySeatResponse> parser() {
        AppMethodBeat.i(107349);
        Parser<KTVAgreeApplySeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107349);
        return parserForType;
    }
}

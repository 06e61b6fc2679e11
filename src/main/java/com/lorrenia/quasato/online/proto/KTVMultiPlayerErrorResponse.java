package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVMultiPlayerErrorResponse extends GeneratedMessageLite<KTVMultiPlayerErrorResponse, KTVMultiPlayerErrorResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerErrorResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerErrorResponse> PARSER;
    private BaseResponse base_;

    // Maps MethodToInvoke constants to the case numbers used in dynamicMethod.
    static class SwitchMaps {
        static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;

        static {
            AppMethodBeat.i(109534);
            int[] map = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = map;
            try {
                map[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
            }
            AppMethodBeat.o(109534);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerErrorResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerErrorResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109537);
            AppMethodBeat.o(109537);
        }
    }

    static {
        AppMethodBeat.i(109683);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = new KTVMultiPlayerErrorResponse();
        DEFAULT_INSTANCE = kTVMultiPlayerErrorResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerErrorResponse.class, kTVMultiPlayerErrorResponse);
        AppMethodBeat.o(109683);
    }

    private KTVMultiPlayerErrorResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVMultiPlayerErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(109579);
        value.getClass();
        if (this.base_ != null && this.base_ != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(109579);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109645);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109645);
        return builder;
    }

    public static KTVMultiPlayerErrorResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109624);
        KTVMultiPlayerErrorResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109624);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109586);
        KTVMultiPlayerErrorResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109586);
        return parseFrom;
    }

    public static Parser<KTVMultiPlayerErrorResponse> parser() {
        AppMethodBeat.i(109662);
        Parser<KTVMultiPlayerErrorResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109662);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(109573);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(109573);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(109656);
        switch (SwitchMaps.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = new KTVMultiPlayerErrorResponse();
                AppMethodBeat.o(109656);
                return kTVMultiPlayerErrorResponse;
            case 2:
                Builder builder = new Builder();
                AppMethodBeat.o(109656);
                return builder;
            case 3:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(109656);
                return newMessageInfo;
            case 4:
                KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(109656);
                return kTVMultiPlayerErrorResponse2;
            case 5:
                Parser<KTVMultiPlayerErrorResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerErrorResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(109656);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(109656);
                return parser;
            case 6:
                Byte b = (byte) 1;
                AppMethodBeat.o(109656);
                return b;
            case 7:
                AppMethodBeat.o(109656);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109656);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109567);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(109567);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVMultiPlayerErrorResponse prototype) {
        AppMethodBeat.i(109649);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109649);
        return builder;
    }

    public static KTVMultiPlayerErrorResponse parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109630);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109630);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109591);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109591);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109596);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109596);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109600);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109600);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109604);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109604);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109609);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109609);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109614);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109614);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109618);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109618);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(109635);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109635);
        return kTVMultiPlayerErrorResponse;
    }

    public static KTVMultiPlayerErrorResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109640);
        KTVMultiPlayerErrorResponse kTVMultiPlayerErrorResponse = (KTVMultiPlayerErrorResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109640);
        return kTVMultiPlayerErrorResponse;
    }
}

package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVMultiPlayerDelResponse extends GeneratedMessageLite<KTVMultiPlayerDelResponse, KTVMultiPlayerDelResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerDelResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerDelResponse> PARSER;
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

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerDelResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerDelResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109537);
            AppMethodBeat.o(109537);
        }
    }

    static {
        AppMethodBeat.i(109683);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = new KTVMultiPlayerDelResponse();
        DEFAULT_INSTANCE = kTVMultiPlayerDelResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerDelResponse.class, kTVMultiPlayerDelResponse);
        AppMethodBeat.o(109683);
    }

    private KTVMultiPlayerDelResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVMultiPlayerDelResponse getDefaultInstance() {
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

    public static KTVMultiPlayerDelResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109624);
        KTVMultiPlayerDelResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109624);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerDelResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109586);
        KTVMultiPlayerDelResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109586);
        return parseFrom;
    }

    public static Parser<KTVMultiPlayerDelResponse> parser() {
        AppMethodBeat.i(109662);
        Parser<KTVMultiPlayerDelResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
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
                KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = new KTVMultiPlayerDelResponse();
                AppMethodBeat.o(109656);
                return kTVMultiPlayerDelResponse;
            case 2:
                Builder builder = new Builder();
                AppMethodBeat.o(109656);
                return builder;
            case 3:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(109656);
                return newMessageInfo;
            case 4:
                KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(109656);
                return kTVMultiPlayerDelResponse2;
            case 5:
                Parser<KTVMultiPlayerDelResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerDelResponse.class) {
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

    public static Builder newBuilder(KTVMultiPlayerDelResponse prototype) {
        AppMethodBeat.i(109649);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109649);
        return builder;
    }

    public static KTVMultiPlayerDelResponse parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109630);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109630);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109591);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109591);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109596);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109596);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109600);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109600);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109604);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109604);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109609);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109609);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109614);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109614);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109618);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109618);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(109635);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109635);
        return kTVMultiPlayerDelResponse;
    }

    public static KTVMultiPlayerDelResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109640);
        KTVMultiPlayerDelResponse kTVMultiPlayerDelResponse = (KTVMultiPlayerDelResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109640);
        return kTVMultiPlayerDelResponse;
    }
}

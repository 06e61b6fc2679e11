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

public final class VocalPrepareKickUserResponse extends GeneratedMessageLite<VocalPrepareKickUserResponse, VocalPrepareKickUserResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalPrepareKickUserResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareKickUserResponse> PARSER;
    private BaseResponse base_;

    /* Maps each MethodToInvoke constant to the case index used in dynamicMethod. */
    static class MethodSwitchMap {
        static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;

        static {
            AppMethodBeat.i(118495);
            int[] iArr = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = iArr;
            try {
                iArr[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError unused6) {
            }
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError unused7) {
            }
            AppMethodBeat.o(118495);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareKickUserResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareKickUserResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(118501);
            AppMethodBeat.o(118501);
        }
    }

    static {
        AppMethodBeat.i(118635);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = new VocalPrepareKickUserResponse();
        DEFAULT_INSTANCE = vocalPrepareKickUserResponse;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareKickUserResponse.class, vocalPrepareKickUserResponse);
        AppMethodBeat.o(118635);
    }

    private VocalPrepareKickUserResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static VocalPrepareKickUserResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(118527);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(118527);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118600);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118600);
        return builder;
    }

    public static VocalPrepareKickUserResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118574);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118574);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118536);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118536);
        return vocalPrepareKickUserResponse;
    }

    public static Parser<VocalPrepareKickUserResponse> parser() {
        AppMethodBeat.i(118619);
        Parser<VocalPrepareKickUserResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118619);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(118521);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(118521);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<VocalPrepareKickUserResponse> createdParser;
        AppMethodBeat.i(118612);
        switch (MethodSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                VocalPrepareKickUserResponse vocalPrepareKickUserResponse = new VocalPrepareKickUserResponse();
                AppMethodBeat.o(118612);
                return vocalPrepareKickUserResponse;
            case 2:
                Builder builder = new Builder();
                AppMethodBeat.o(118612);
                return builder;
            case 3:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(118612);
                return newMessageInfo;
            case 4:
                VocalPrepareKickUserResponse vocalPrepareKickUserResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(118612);
                return vocalPrepareKickUserResponse2;
            case 5:
                Parser<VocalPrepareKickUserResponse> currentParser = PARSER;
                if (currentParser == null) {
                    synchronized (VocalPrepareKickUserResponse.class) {
                        try {
                            createdParser = PARSER;
                            if (createdParser == null) {
                                createdParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = createdParser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(118612);
                            throw th;
                        }
                    }
                    currentParser = createdParser;
                }
                AppMethodBeat.o(118612);
                return currentParser;
            case 6:
                Byte b = (byte) 1;
                AppMethodBeat.o(118612);
                return b;
            case 7:
                AppMethodBeat.o(118612);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118612);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(118514);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(118514);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(VocalPrepareKickUserResponse vocalPrepareKickUserResponse) {
        AppMethodBeat.i(118605);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalPrepareKickUserResponse);
        AppMethodBeat.o(118605);
        return builder;
    }

    public static VocalPrepareKickUserResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118581);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118581);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118540);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(118540);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118544);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(118544);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118549);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(118549);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118554);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118554);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118559);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118559);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118564);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118564);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118570);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118570);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(118587);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(118587);
        return vocalPrepareKickUserResponse;
    }

    public static VocalPrepareKickUserResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118595);
        VocalPrepareKickUserResponse vocalPrepareKickUserResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(118595);
        return vocalPrepareKickUserResponse;
    }
}

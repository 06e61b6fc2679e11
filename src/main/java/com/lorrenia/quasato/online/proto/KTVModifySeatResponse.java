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

public final class KTVModifySeatResponse extends GeneratedMessageLite<KTVModifySeatResponse, KTVModifySeatResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVModifySeatResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVModifySeatResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVModifySeatResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVModifySeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109185);
            AppMethodBeat.o(109185);
        }
    }

    static {
        AppMethodBeat.i(109330);
        KTVModifySeatResponse defaultInstance = new KTVModifySeatResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVModifySeatResponse.class, defaultInstance);
        AppMethodBeat.o(109330);
    }

    private KTVModifySeatResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVModifySeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109218);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(109218);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109293);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109293);
        return builder;
    }

    public static KTVModifySeatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109271);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109271);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109230);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109230);
        return kTVModifySeatResponse;
    }

    public static Parser<KTVModifySeatResponse> parser() {
        AppMethodBeat.i(109312);
        Parser<KTVModifySeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109312);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109209);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109209);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(109305);
        switch (MethodSwitchMap.ORDINALS[methodToInvoke.ordinal()]) {
            case 1:
                KTVModifySeatResponse kTVModifySeatResponse = new KTVModifySeatResponse();
                AppMethodBeat.o(109305);
                return kTVModifySeatResponse;
            case 2:
                Builder builder = new Builder();
                AppMethodBeat.o(109305);
                return builder;
            case 3:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(109305);
                return newMessageInfo;
            case 4:
                KTVModifySeatResponse kTVModifySeatResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(109305);
                return kTVModifySeatResponse2;
            case 5:
                Parser<KTVModifySeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVModifySeatResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(109305);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(109305);
                return parser;
            case 6:
                Byte b = (byte) 1;
                AppMethodBeat.o(109305);
                return b;
            case 7:
                AppMethodBeat.o(109305);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109305);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109203);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(109203);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVModifySeatResponse kTVModifySeatResponse) {
        AppMethodBeat.i(109298);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVModifySeatResponse);
        AppMethodBeat.o(109298);
        return builder;
    }

    public static KTVModifySeatResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109275);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109275);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109234);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109234);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109241);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(109241);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109245);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(109245);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109248);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109248);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109253);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109253);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109259);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109259);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109265);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109265);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(109280);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(109280);
        return kTVModifySeatResponse;
    }

    public static KTVModifySeatResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109287);
        KTVModifySeatResponse kTVModifySeatResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(109287);
        return kTVModifySeatResponse;
    }

    // Maps MethodToInvoke constants to the case numbers used in dynamicMethod.
    static class MethodSwitchMap {

        static final int[] ORDINALS;

        static {
            AppMethodBeat.i(109175);
            int[] iArr = new int[GeneratedMessageLite.MethodToInvoke.values().length];
            ORDINALS = iArr;
            try {
                iArr[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                ORDINALS[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                ORDINALS[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                ORDINALS[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                ORDINALS[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                ORDINALS[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError unused6) {
            }
            try {
                ORDINALS[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError unused7) {
            }
            AppMethodBeat.o(109175);
        }
    }
}

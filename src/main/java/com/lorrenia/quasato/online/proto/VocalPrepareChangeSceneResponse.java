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

public final class VocalPrepareChangeSceneResponse extends GeneratedMessageLite<VocalPrepareChangeSceneResponse, VocalPrepareChangeSceneResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalPrepareChangeSceneResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareChangeSceneResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(118274);
        VocalPrepareChangeSceneResponse vocalPrepareChangeSceneResponse = new VocalPrepareChangeSceneResponse();
        DEFAULT_INSTANCE = vocalPrepareChangeSceneResponse;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareChangeSceneResponse.class, vocalPrepareChangeSceneResponse);
        AppMethodBeat.o(118274);
    }

    private VocalPrepareChangeSceneResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static VocalPrepareChangeSceneResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(118173);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(118173);
    }

    public static VocalPrepareChangeSceneResponse.Builder newBuilder() {
        AppMethodBeat.i(118233);
        VocalPrepareChangeSceneResponse.Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118233);
        return createBuilder;
    }

    public static VocalPrepareChangeSceneResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118215);
        VocalPrepareChangeSceneResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118215);
        return parseDelimitedFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118178);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118178);
        return parseFrom;
    }

    public static Parser<VocalPrepareChangeSceneResponse> parser() {
        AppMethodBeat.i(118249);
        Parser<VocalPrepareChangeSceneResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118249);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(118167);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(118167);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(118241);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                VocalPrepareChangeSceneResponse vocalPrepareChangeSceneResponse = new VocalPrepareChangeSceneResponse();
                AppMethodBeat.o(118241);
                return vocalPrepareChangeSceneResponse;
            case NEW_BUILDER:
                VocalPrepareChangeSceneResponse.Builder builder = new VocalPrepareChangeSceneResponse.Builder();
                AppMethodBeat.o(118241);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(118241);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalPrepareChangeSceneResponse vocalPrepareChangeSceneResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(118241);
                return vocalPrepareChangeSceneResponse2;
            case GET_PARSER:
                Parser<VocalPrepareChangeSceneResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareChangeSceneResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(118241);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(118241);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b2 = (byte) 1;
                AppMethodBeat.o(118241);
                return b2;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(118241);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118241);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(118162);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(118162);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static VocalPrepareChangeSceneResponse.Builder newBuilder(VocalPrepareChangeSceneResponse vocalPrepareChangeSceneResponse) {
        AppMethodBeat.i(118237);
        VocalPrepareChangeSceneResponse.Builder createBuilder = DEFAULT_INSTANCE.createBuilder(vocalPrepareChangeSceneResponse);
        AppMethodBeat.o(118237);
        return createBuilder;
    }

    public static VocalPrepareChangeSceneResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118219);
        VocalPrepareChangeSceneResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(118219);
        return parseDelimitedFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118182);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(118182);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118186);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(118186);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118192);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(118192);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118195);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118195);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118201);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(118201);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118206);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118206);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118211);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(118211);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(118224);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(118224);
        return parseFrom;
    }

    public static VocalPrepareChangeSceneResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(118230);
        VocalPrepareChangeSceneResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(118230);
        return parseFrom;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareChangeSceneResponse, VocalPrepareChangeSceneResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareChangeSceneResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(118150);
            AppMethodBeat.o(118150);
        }
    }
}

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

public final class KTVGetQueueRequest extends GeneratedMessageLite<KTVGetQueueRequest, KTVGetQueueRequest.Builder>
        implements MessageLiteOrBuilder {

    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVGetQueueRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVGetQueueRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";

    static {
        AppMethodBeat.i(107914);
        DEFAULT_INSTANCE = new KTVGetQueueRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVGetQueueRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107914);
    }

    private KTVGetQueueRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107791);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107791);
    }

    public static KTVGetQueueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107768);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest)BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(107768);
    }

    public static KTVGetQueueRequest.Builder newBuilder() {
        AppMethodBeat.i(107858);
        KTVGetQueueRequest.Builder builder = (KTVGetQueueRequest.Builder)DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107858);
        return builder;
    }

    public static KTVGetQueueRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107835);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107835);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107800);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107800);
        return kTVGetQueueRequest;
    }

    public static Parser<KTVGetQueueRequest> parser() {
        AppMethodBeat.i(107882);
        Parser<KTVGetQueueRequest> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107882);
        return parser;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107761);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(107761);
    }

    private void setKtvToken(String string) {
        AppMethodBeat.i(107785);
        string.getClass();
        this.ktvToken_ = string;
        AppMethodBeat.o(107785);
    }

    private void setKtvTokenBytes(ByteString byteString) {
        AppMethodBeat.i(107795);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(107795);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object object, Object object2) {
        AppMethodBeat.i(107874);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVGetQueueRequest request = new KTVGetQueueRequest();
                AppMethodBeat.o(107874);
                return request;
            }
            case NEW_BUILDER: {
                KTVGetQueueRequest.Builder builder = new KTVGetQueueRequest.Builder();
                AppMethodBeat.o(107874);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] fields = new Object[]{"base_", "ktvToken_"};
                // Encoded schema of the two fields for the lite runtime
                Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", fields);
                AppMethodBeat.o(107874);
                return info;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(107874);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KTVGetQueueRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVGetQueueRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<KTVGetQueueRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(107874);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte)1;
                AppMethodBeat.o(107874);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(107874);
                return null;
            }
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(107874);
                throw exception;
            }
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107758);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107758);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107780);
        ByteString byteString = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107780);
        return byteString;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVGetQueueRequest.Builder newBuilder(KTVGetQueueRequest request) {
        AppMethodBeat.i(107864);
        KTVGetQueueRequest.Builder builder = (KTVGetQueueRequest.Builder)DEFAULT_INSTANCE.createBuilder(request);
        AppMethodBeat.o(107864);
        return builder;
    }

    public static KTVGetQueueRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107839);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107839);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107804);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107804);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107807);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107807);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107811);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(107811);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107816);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(107816);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107820);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(107820);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107824);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107824);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107828);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107828);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(107845);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(107845);
        return kTVGetQueueRequest;
    }

    public static KTVGetQueueRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107852);
        KTVGetQueueRequest kTVGetQueueRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(107852);
        return kTVGetQueueRequest;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<KTVGetQueueRequest, KTVGetQueueRequest.Builder>
            implements MessageLiteOrBuilder {

        public KTVGetQueueRequest.Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(107755);
            this.copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(107755);
            return this;
        }

        public KTVGetQueueRequest.Builder setKtvToken(String string) {
            AppMethodBeat.i(107784);
            this.copyOnWrite();
            this.instance.setKtvToken(string);
            AppMethodBeat.o(107784);
            return this;
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(107747);
            AppMethodBeat.o(107747);
        }
    }

}

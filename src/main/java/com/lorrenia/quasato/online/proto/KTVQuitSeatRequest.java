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

public final class KTVQuitSeatRequest extends GeneratedMessageLite<KTVQuitSeatRequest, KTVQuitSeatRequest.KTVQuitSeatRequestBuilder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVQuitSeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVQuitSeatRequest> PARSER = null;
    public static final int SEAT_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String ktvToken_;
    private int seatId_;

    private KTVQuitSeatRequest() {
        this.ktvToken_ = "";
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110237);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110237);
        return baseRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(110242);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(110242);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(110248);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(110248);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110258);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(110258);
        return copyFromUtf8;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110264);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(110264);
    }

    private void setKtvTokenBytes(ByteString byteString) {
        AppMethodBeat.i(110274);
        checkByteStringIsUtf8(byteString);
        this.ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(110274);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110269);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110269);
    }

    public int getSeatId() {
        return this.seatId_;
    }

    private void setSeatId(int value) {
        this.seatId_ = value;
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    public static KTVQuitSeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KTVQuitSeatRequestBuilder newBuilder() {
        AppMethodBeat.i(110338);
        KTVQuitSeatRequestBuilder kTVQuitSeatRequestBuilder = (KTVQuitSeatRequestBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110338);
        return kTVQuitSeatRequestBuilder;
    }

    public static KTVQuitSeatRequestBuilder newBuilder(KTVQuitSeatRequest kTVQuitSeatRequest) {
        AppMethodBeat.i(110343);
        KTVQuitSeatRequestBuilder kTVQuitSeatRequestBuilder = (KTVQuitSeatRequestBuilder) DEFAULT_INSTANCE.createBuilder(kTVQuitSeatRequest);
        AppMethodBeat.o(110343);
        return kTVQuitSeatRequestBuilder;
    }

    // Protobuf-lite dispatch: new instances, builders, schema info and the shared parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(110355);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVQuitSeatRequest kTVQuitSeatRequest = new KTVQuitSeatRequest();
                AppMethodBeat.o(110355);
                return kTVQuitSeatRequest;
            case NEW_BUILDER:
                KTVQuitSeatRequestBuilder kTVQuitSeatRequestBuilder = new KTVQuitSeatRequestBuilder();
                AppMethodBeat.o(110355);
                return kTVQuitSeatRequestBuilder;
            case BUILD_MESSAGE_INFO:
                KTVQuitSeatRequest kTVQuitSeatRequest2 = DEFAULT_INSTANCE;
                Object[] objects = {"base_", "ktvToken_", "seatId_"};
                Object messageInfo = newMessageInfo(kTVQuitSeatRequest2, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u000b", objects);
                AppMethodBeat.o(110355);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVQuitSeatRequest kTVQuitSeatRequest3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(110355);
                return kTVQuitSeatRequest3;
            case GET_PARSER:
                Parser<KTVQuitSeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVQuitSeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(110355);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(110355);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b2 = (byte) 1;
                AppMethodBeat.o(110355);
                return b2;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110355);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110355);
                throw unsupportedOperationException;
        }
    }

    public static final class KTVQuitSeatRequestBuilder extends GeneratedMessageLite.Builder<KTVQuitSeatRequest, KTVQuitSeatRequestBuilder> implements MessageLiteOrBuilder {
        private KTVQuitSeatRequestBuilder() {
            super(KTVQuitSeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110219);
            AppMethodBeat.o(110219);
        }

        public KTVQuitSeatRequestBuilder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(110230);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(110230);
            return this;
        }

        public KTVQuitSeatRequestBuilder setKtvToken(String value) {
            AppMethodBeat.i(110255);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(110255);
            return this;
        }

        public KTVQuitSeatRequestBuilder setSeatId(int value) {
            AppMethodBeat.i(110277);
            copyOnWrite();
            this.instance.setSeatId(value);
            AppMethodBeat.o(110277);
            return this;
        }
    }

    public static KTVQuitSeatRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110305);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110305);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110288);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110288);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110314);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110314);
        return kTVQuitSeatRequest;
    }

    public static Parser<KTVQuitSeatRequest> parser() {
        AppMethodBeat.i(110363);
        Parser<KTVQuitSeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110363);
        return parserForType;
    }

    static {
        AppMethodBeat.i(110415);
        KTVQuitSeatRequest kTVQuitSeatRequest = new KTVQuitSeatRequest();
        DEFAULT_INSTANCE = kTVQuitSeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVQuitSeatRequest.class, kTVQuitSeatRequest);
        AppMethodBeat.o(110415);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVQuitSeatRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110291);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(110291);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(110320);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(110320);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110294);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(110294);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(110325);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(110325);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110298);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(110298);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110301);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110301);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(110333);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(110333);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110303);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(110303);
        return kTVQuitSeatRequest;
    }

    public static KTVQuitSeatRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(110310);
        KTVQuitSeatRequest kTVQuitSeatRequest = (KTVQuitSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(110310);
        return kTVQuitSeatRequest;
    }
}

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

public final class KTVSeatPlaySongRequest extends GeneratedMessageLite<KTVSeatPlaySongRequest, KTVSeatPlaySongRequest.Builder>
        implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatPlaySongRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVSeatPlaySongRequest> PARSER;
    public static final int SING_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private int singId_;
    private String ktvToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatPlaySongRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(110762);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(110762);
            return this;
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(110731);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(110731);
            return this;
        }

        public Builder setSingId(int value) {
            AppMethodBeat.i(110778);
            copyOnWrite();
            this.instance.setSingId(value);
            AppMethodBeat.o(110778);
            return this;
        }

        private Builder() {
            super(KTVSeatPlaySongRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110717);
            AppMethodBeat.o(110717);
        }
    }

    static {
        AppMethodBeat.i(110944);
        DEFAULT_INSTANCE = new KTVSeatPlaySongRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVSeatPlaySongRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(110944);
    }

    private KTVSeatPlaySongRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110799);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110799);
    }

    private void clearSingId() {
        this.singId_ = 0;
    }

    public static KTVSeatPlaySongRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(110784);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(110784);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110872);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110872);
        return builder;
    }

    public static KTVSeatPlaySongRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110852);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110852);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110815);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110815);
        return kTVSeatPlaySongRequest;
    }

    public static Parser<KTVSeatPlaySongRequest> parser() {
        AppMethodBeat.i(110895);
        Parser<KTVSeatPlaySongRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110895);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(110779);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(110779);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110794);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(110794);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(110801);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(110801);
    }

    private void setSingId(int value) {
        this.singId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110887);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatPlaySongRequest kTVSeatPlaySongRequest = new KTVSeatPlaySongRequest();
                AppMethodBeat.o(110887);
                return kTVSeatPlaySongRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110887);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "ktvToken_", "singId_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u000b", objects);
                AppMethodBeat.o(110887);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(110887);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KTVSeatPlaySongRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatPlaySongRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(110887);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(110887);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(110887);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110887);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110887);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110776);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110776);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110789);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(110789);
        return bytes;
    }

    public int getSingId() {
        return this.singId_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVSeatPlaySongRequest kTVSeatPlaySongRequest) {
        AppMethodBeat.i(110878);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVSeatPlaySongRequest);
        AppMethodBeat.o(110878);
        return builder;
    }

    public static KTVSeatPlaySongRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110855);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110855);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110820);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110820);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110824);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110824);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110829);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110829);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110834);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110834);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110838);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110838);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110842);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110842);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110847);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110847);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110862);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110862);
        return kTVSeatPlaySongRequest;
    }

    public static KTVSeatPlaySongRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110867);
        KTVSeatPlaySongRequest kTVSeatPlaySongRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110867);
        return kTVSeatPlaySongRequest;
    }
}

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

public final class KTVSeatGetSongListRequest extends GeneratedMessageLite<KTVSeatGetSongListRequest, KTVSeatGetSongListRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static final KTVSeatGetSongListRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatGetSongListRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatGetSongListRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatGetSongListRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110626);
            AppMethodBeat.o(110626);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(110640);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(110640);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(110670);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(110670);
            return this;
        }
    }

    static {
        AppMethodBeat.i(110811);
        DEFAULT_INSTANCE = new KTVSeatGetSongListRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVSeatGetSongListRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(110811);
    }

    private KTVSeatGetSongListRequest() {
        this.ktvToken_ = "";
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110652);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110652);
        return baseRequest;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(110657);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(110657);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(110663);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(110663);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110677);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(110677);
        return bytes;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110682);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(110682);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110684);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110684);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(110690);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(110690);
    }

    public static KTVSeatGetSongListRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110694);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110694);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110699);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110699);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110705);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110705);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110710);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110710);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110715);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110715);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110723);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110723);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110728);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110728);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110734);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110734);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110741);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110741);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110747);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110747);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110751);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110751);
        return kTVSeatGetSongListRequest;
    }

    public static KTVSeatGetSongListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110756);
        KTVSeatGetSongListRequest kTVSeatGetSongListRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110756);
        return kTVSeatGetSongListRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110761);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110761);
        return builder;
    }

    public static Builder newBuilder(KTVSeatGetSongListRequest prototype) {
        AppMethodBeat.i(110764);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110764);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110772);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatGetSongListRequest kTVSeatGetSongListRequest = new KTVSeatGetSongListRequest();
                AppMethodBeat.o(110772);
                return kTVSeatGetSongListRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110772);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0208", new Object[]{"base_", "ktvToken_"});
                AppMethodBeat.o(110772);
                return messageInfo;
            case GET_PARSER:
                Parser<KTVSeatGetSongListRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVSeatGetSongListRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(110772);
                        throw e;
                    }
                }
                AppMethodBeat.o(110772);
                return parser;
            case GET_DEFAULT_INSTANCE:
                KTVSeatGetSongListRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(110772);
                return defaultInstance;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(110772);
                return memoized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110772);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110772);
                throw unsupportedOperationException;
        }
    }

    public static KTVSeatGetSongListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVSeatGetSongListRequest> parser() {
        AppMethodBeat.i(110782);
        Parser<KTVSeatGetSongListRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110782);
        return parserForType;
    }
}

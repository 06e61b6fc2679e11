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

public final class KTVGetSingStatisticRequest extends
        GeneratedMessageLite<KTVGetSingStatisticRequest, KTVGetSingStatisticRequest.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static final KTVGetSingStatisticRequest DEFAULT_INSTANCE;
    public static final int SINGING_ID_FIELD_NUMBER = 3;
    private static volatile com.google.protobuf.Parser<KTVGetSingStatisticRequest>
            PARSER;
    private BaseRequest base_;
    private String ktvToken_;
    private long singingId_;

    static {
        AppMethodBeat.i(108303);
        DEFAULT_INSTANCE = new KTVGetSingStatisticRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVGetSingStatisticRequest.class,
                DEFAULT_INSTANCE);
        AppMethodBeat.o(108303);
    }

    private KTVGetSingStatisticRequest() {
        ktvToken_ = "";
    }

    private void clearBase() {
        base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(108068);
        ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(108068);
    }

    private void clearSingingId() {
        singingId_ = 0L;
    }

    public static KTVGetSingStatisticRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(108038);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            base_ =
                    BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(108038);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108187);
        Builder builder =
                (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108187);
        return builder;
    }

    public static KTVGetSingStatisticRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(108152);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108152);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(108096);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data);
        AppMethodBeat.o(108096);
        return kTVGetSingStatisticRequest;
    }

    public static com.google.protobuf.Parser<KTVGetSingStatisticRequest> parser() {
        AppMethodBeat.i(108219);
        Parser<KTVGetSingStatisticRequest> parserForType =
                DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108219);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(108030);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(108030);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(108062);
        value.getClass();

        ktvToken_ = value;
        AppMethodBeat.o(108062);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(108074);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(108074);
    }

    private void setSingingId(long value) {

        singingId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
                                         Object arg1) {
        AppMethodBeat.i(108209);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVGetSingStatisticRequest kTVGetSingStatisticRequest = new KTVGetSingStatisticRequest();
                AppMethodBeat.o(108209);
                return kTVGetSingStatisticRequest;
            }
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108209);
                return builder;
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "base_",
                        "ktvToken_",
                        "singingId_"
                };
                Object object = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003", objects);
                AppMethodBeat.o(108209);
                return object;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVGetSingStatisticRequest kTVGetSingStatisticRequest = DEFAULT_INSTANCE;
                AppMethodBeat.o(108209);
                return kTVGetSingStatisticRequest;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KTVGetSingStatisticRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVGetSingStatisticRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser
                                    = new DefaultInstanceBasedParser<KTVGetSingStatisticRequest>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(108209);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte byteValue = (byte) 1;
                AppMethodBeat.o(108209);
                return byteValue;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(108209);
                return null;
            }
        }
        UnsupportedOperationException unsupportedOperationException =
                new UnsupportedOperationException();
        AppMethodBeat.o(108209);
        throw unsupportedOperationException;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(108022);
        BaseRequest value = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(108022);
        return value;
    }

    public String getKtvToken() {
        return ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(108055);
        ByteString byteString = ByteString.copyFromUtf8(ktvToken_);
        AppMethodBeat.o(108055);
        return byteString;
    }

    public long getSingingId() {
        return singingId_;
    }

    public boolean hasBase() {
        return base_ != null;
    }

    public static KTVGetSingStatisticRequest.Builder newBuilder(KTVGetSingStatisticRequest prototype) {
        AppMethodBeat.i(108198);
        KTVGetSingStatisticRequest.Builder builder =
                (KTVGetSingStatisticRequest.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108198);
        return builder;
    }

    public static KTVGetSingStatisticRequest parseDelimitedFrom(InputStream input,
                                                               ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108161);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108161);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(ByteBuffer data,
                                                      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108103);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108103);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108111);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data);
        AppMethodBeat.o(108111);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(ByteString data,
                                                      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108118);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
        AppMethodBeat.o(108118);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108124);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data);
        AppMethodBeat.o(108124);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(108130);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
        AppMethodBeat.o(108130);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(108137);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input);
        AppMethodBeat.o(108137);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(108143);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
        AppMethodBeat.o(108143);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108170);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input);
        AppMethodBeat.o(108170);
        return kTVGetSingStatisticRequest;
    }

    public static KTVGetSingStatisticRequest parseFrom(CodedInputStream input,
                                                      ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108178);
        KTVGetSingStatisticRequest kTVGetSingStatisticRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
        AppMethodBeat.o(108178);
        return kTVGetSingStatisticRequest;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<KTVGetSingStatisticRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(107953);
            AppMethodBeat.o(107953);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(107972);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(107972);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(108006);
            copyOnWrite();
            instance.setKtvToken(value);
            AppMethodBeat.o(108006);
            return this;
        }

        public Builder setSingingId(long value) {
            AppMethodBeat.i(108025);
            copyOnWrite();
            instance.setSingingId(value);
            AppMethodBeat.o(108025);
            return this;
        }
    }
}

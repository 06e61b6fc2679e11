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

public final class KtvRoomPkGiveUpRequest extends GeneratedMessageLite<KtvRoomPkGiveUpRequest, KtvRoomPkGiveUpRequest.Builder>
        implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KtvRoomPkGiveUpRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KtvRoomPkGiveUpRequest> PARSER = null;
    public static final int PK_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String pkId_ = "";

    private KtvRoomPkGiveUpRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(112808);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112808);
    }

    private void clearPkId() {
        AppMethodBeat.i(112824);
        this.pkId_ = getDefaultInstance().getPkId();
        AppMethodBeat.o(112824);
    }

    public static KtvRoomPkGiveUpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(112778);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(112778);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112877);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112877);
        return builder;
    }

    public static KtvRoomPkGiveUpRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112862);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112862);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112832);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(112832);
        return ktvRoomPkGiveUpRequest;
    }

    public static Parser<KtvRoomPkGiveUpRequest> parser() {
        AppMethodBeat.i(112895);
        Parser<KtvRoomPkGiveUpRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112895);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(112773);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(112773);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(112802);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(112802);
    }

    private void setKtvTokenBytes(ByteString byteString) {
        AppMethodBeat.i(112811);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(112811);
    }

    private void setPkId(String value) {
        AppMethodBeat.i(112820);
        value.getClass();
        this.pkId_ = value;
        AppMethodBeat.o(112820);
    }

    private void setPkIdBytes(ByteString byteString) {
        AppMethodBeat.i(112828);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pkId_ = byteString.toStringUtf8();
        AppMethodBeat.o(112828);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(112886);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = new KtvRoomPkGiveUpRequest();
                AppMethodBeat.o(112886);
                return ktvRoomPkGiveUpRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112886);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208", new Object[]{"base_", "ktvToken_", "pkId_"});
                AppMethodBeat.o(112886);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112886);
                return ktvRoomPkGiveUpRequest2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<KtvRoomPkGiveUpRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkGiveUpRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(112886);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(112886);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(112886);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112886);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112886);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(112769);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(112769);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(112793);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(112793);
        return copyFromUtf8;
    }

    public String getPkId() {
        return this.pkId_;
    }

    public ByteString getPkIdBytes() {
        AppMethodBeat.i(112817);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.pkId_);
        AppMethodBeat.o(112817);
        return copyFromUtf8;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkGiveUpRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvRoomPkGiveUpRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(112747);
            AppMethodBeat.o(112747);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(112757);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(112757);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(112780);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(112780);
            return this;
        }

        public Builder setPkId(String value) {
            AppMethodBeat.i(112804);
            copyOnWrite();
            this.instance.setPkId(value);
            AppMethodBeat.o(112804);
            return this;
        }
    }

    static {
        AppMethodBeat.i(112942);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = new KtvRoomPkGiveUpRequest();
        DEFAULT_INSTANCE = ktvRoomPkGiveUpRequest;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkGiveUpRequest.class, ktvRoomPkGiveUpRequest);
        AppMethodBeat.o(112942);
    }

    public static Builder newBuilder(KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest) {
        AppMethodBeat.i(112880);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(ktvRoomPkGiveUpRequest);
        AppMethodBeat.o(112880);
        return createBuilder;
    }

    public static KtvRoomPkGiveUpRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(112866);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(112866);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112836);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(112836);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112839);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(112839);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112844);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(112844);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112848);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112848);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112853);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(112853);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112857);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112857);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(112860);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(112860);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(112869);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(112869);
        return ktvRoomPkGiveUpRequest;
    }

    public static KtvRoomPkGiveUpRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(112873);
        KtvRoomPkGiveUpRequest ktvRoomPkGiveUpRequest = (KtvRoomPkGiveUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(112873);
        return ktvRoomPkGiveUpRequest;
    }
}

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

public final class KTVChangeSeatRequest extends GeneratedMessageLite<KTVChangeSeatRequest, KTVChangeSeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVChangeSeatRequest DEFAULT_INSTANCE;
    public static final int FROM_SEAT_ID_FIELD_NUMBER = 3;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVChangeSeatRequest> PARSER = null;
    public static final int TO_SEAT_ID_FIELD_NUMBER = 4;
    private BaseRequest base_;
    private int fromSeatId_;
    private String ktvToken_ = "";
    private int toSeatId_;

    private void clearBase() {
        this.base_ = null;
    }

    private void clearFromSeatId() {
        this.fromSeatId_ = 0;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107579);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107579);
    }

    private void clearToSeatId() {
        this.toSeatId_ = 0;
    }

    private KTVChangeSeatRequest() {
    }

    public static KTVChangeSeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        AppMethodBeat.i(107739);
        KTVChangeSeatRequest kTVChangeSeatRequest = new KTVChangeSeatRequest();
        DEFAULT_INSTANCE = kTVChangeSeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVChangeSeatRequest.class, kTVChangeSeatRequest);
        AppMethodBeat.o(107739);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107549);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107549);
        return baseRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107554);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(107554);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107560);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(107560);
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107571);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107571);
        return copyFromUtf8;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(107576);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(107576);
    }

    private void setKtvTokenBytes(ByteString byteString) {
        AppMethodBeat.i(107584);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(107584);
    }

    public int getFromSeatId() {
        return this.fromSeatId_;
    }

    private void setFromSeatId(int value) {
        this.fromSeatId_ = value;
    }

    public int getToSeatId() {
        return this.toSeatId_;
    }

    private void setToSeatId(int value) {
        this.toSeatId_ = value;
    }

    public static KTVChangeSeatRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107603);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107603);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107608);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(107608);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107613);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107613);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107615);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(107615);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107621);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107621);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107624);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(107624);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107629);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107629);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(107634);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(107634);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107640);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107640);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(107647);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(107647);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(107652);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(107652);
        return kTVChangeSeatRequest;
    }

    public static KTVChangeSeatRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(107657);
        KTVChangeSeatRequest kTVChangeSeatRequest = (KTVChangeSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(107657);
        return kTVChangeSeatRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107662);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107662);
        return builder;
    }

    public static Builder newBuilder(KTVChangeSeatRequest kTVChangeSeatRequest) {
        AppMethodBeat.i(107667);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVChangeSeatRequest);
        AppMethodBeat.o(107667);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVChangeSeatRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(107510);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(107510);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(107534);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(107534);
            return this;
        }

        public Builder setFromSeatId(int value) {
            AppMethodBeat.i(107561);
            copyOnWrite();
            this.instance.setFromSeatId(value);
            AppMethodBeat.o(107561);
            return this;
        }

        public Builder setToSeatId(int value) {
            AppMethodBeat.i(107574);
            copyOnWrite();
            this.instance.setToSeatId(value);
            AppMethodBeat.o(107574);
            return this;
        }

        private Builder() {
            super(KTVChangeSeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(107493);
            AppMethodBeat.o(107493);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(107680);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVChangeSeatRequest kTVChangeSeatRequest = new KTVChangeSeatRequest();
                AppMethodBeat.o(107680);
                return kTVChangeSeatRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(107680);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b\u0004\u000b", new Object[]{"base_", "ktvToken_", "fromSeatId_", "toSeatId_"});
                AppMethodBeat.o(107680);
                return newMessageInfo;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107680);
                return null;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(107680);
                return b;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KTVChangeSeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(107680);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(107680);
                return parser;
            case GET_DEFAULT_INSTANCE:
                KTVChangeSeatRequest kTVChangeSeatRequest3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(107680);
                return kTVChangeSeatRequest3;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107680);
                throw unsupportedOperationException;
        }
    }
}

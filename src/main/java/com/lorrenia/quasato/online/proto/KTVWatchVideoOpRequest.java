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
import java.util.Objects;

public final class KTVWatchVideoOpRequest extends GeneratedMessageLite<KTVWatchVideoOpRequest, KTVWatchVideoOpRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CUR_PROGRESS_FIELD_NUMBER = 6;
    private static final KTVWatchVideoOpRequest DEFAULT_INSTANCE;
    public static final int DURATION_FIELD_NUMBER = 5;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int OP_FIELD_NUMBER = 3;
    private static volatile Parser<KTVWatchVideoOpRequest> PARSER = null;
    public static final int VIDEO_ID_FIELD_NUMBER = 4;
    public static final int VIDEO_SPEED_FIELD_NUMBER = 7;
    private BaseRequest base_;
    private long curProgress_;
    private long duration_;
    private double videoSpeed_;
    private String ktvToken_ = "";
    private String op_ = "";
    private String videoId_ = "";

    static {
        AppMethodBeat.i(112211);
        DEFAULT_INSTANCE = new KTVWatchVideoOpRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoOpRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(112211);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearCurProgress() {
        this.curProgress_ = 0L;
    }

    private void clearDuration() {
        this.duration_ = 0L;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(111793);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(111793);
    }

    private void clearOp() {
        AppMethodBeat.i(111824);
        this.op_ = getDefaultInstance().getOp();
        AppMethodBeat.o(111824);
    }

    private void clearVideoId() {
        AppMethodBeat.i(111862);
        this.videoId_ = getDefaultInstance().getVideoId();
        AppMethodBeat.o(111862);
    }

    private void clearVideoSpeed() {
        this.videoSpeed_ = 0.0;
    }

    public static KTVWatchVideoOpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111770);
        Objects.requireNonNull(baseRequest);
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(111770);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112019);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112019);
        return builder;
    }

    public static KTVWatchVideoOpRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111992);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111992);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111935);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111935);
        return kTVWatchVideoOpRequest;
    }

    public static Parser<KTVWatchVideoOpRequest> parser() {
        AppMethodBeat.i(112055);
        Parser<KTVWatchVideoOpRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112055);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111764);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(111764);
    }

    private void setCurProgress(long value) {
        this.curProgress_ = value;
    }

    private void setDuration(long value) {
        this.duration_ = value;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(111788);
        Objects.requireNonNull(value);
        this.ktvToken_ = value;
        AppMethodBeat.o(111788);
    }

    private void setKtvTokenBytes(ByteString bytes) {
        AppMethodBeat.i(111801);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ktvToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(111801);
    }

    private void setOp(String value) {
        AppMethodBeat.i(111819);
        Objects.requireNonNull(value);
        this.op_ = value;
        AppMethodBeat.o(111819);
    }

    private void setOpBytes(ByteString bytes) {
        AppMethodBeat.i(111834);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.op_ = bytes.toStringUtf8();
        AppMethodBeat.o(111834);
    }

    private void setVideoId(String value) {
        AppMethodBeat.i(111852);
        Objects.requireNonNull(value);
        this.videoId_ = value;
        AppMethodBeat.o(111852);
    }

    private void setVideoIdBytes(ByteString bytes) {
        AppMethodBeat.i(111869);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.videoId_ = bytes.toStringUtf8();
        AppMethodBeat.o(111869);
    }

    private void setVideoSpeed(double value) {
        this.videoSpeed_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112044);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVWatchVideoOpRequest kTVWatchVideoOpRequest = new KTVWatchVideoOpRequest();
                AppMethodBeat.o(112044);
                return kTVWatchVideoOpRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112044);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "ktvToken_", "op_", "videoId_", "duration_", "curProgress_", "videoSpeed_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0002\u0006\u0002\u0007\0", objects);
                AppMethodBeat.o(112044);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVWatchVideoOpRequest kTVWatchVideoOpRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112044);
                return kTVWatchVideoOpRequest2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<KTVWatchVideoOpRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVWatchVideoOpRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(112044);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(112044);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b2 = (byte) 1;
                AppMethodBeat.o(112044);
                return b2;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112044);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112044);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111759);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111759);
        return baseRequest;
    }

    public long getCurProgress() {
        return this.curProgress_;
    }

    public long getDuration() {
        return this.duration_;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(111782);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(111782);
        return bytes;
    }

    public String getOp() {
        return this.op_;
    }

    public ByteString getOpBytes() {
        AppMethodBeat.i(111813);
        ByteString bytes = ByteString.copyFromUtf8(this.op_);
        AppMethodBeat.o(111813);
        return bytes;
    }

    public String getVideoId() {
        return this.videoId_;
    }

    public ByteString getVideoIdBytes() {
        AppMethodBeat.i(111846);
        ByteString bytes = ByteString.copyFromUtf8(this.videoId_);
        AppMethodBeat.o(111846);
        return bytes;
    }

    public double getVideoSpeed() {
        return this.videoSpeed_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private KTVWatchVideoOpRequest() {
    }

    public static Builder newBuilder(KTVWatchVideoOpRequest kTVWatchVideoOpRequest) {
        AppMethodBeat.i(112027);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVWatchVideoOpRequest);
        AppMethodBeat.o(112027);
        return builder;
    }

    public static KTVWatchVideoOpRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111996);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111996);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111947);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111947);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111955);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(111955);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111960);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(111960);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111966);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111966);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111973);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111973);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111978);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111978);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111987);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111987);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112004);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112004);
        return kTVWatchVideoOpRequest;
    }

    public static KTVWatchVideoOpRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112012);
        KTVWatchVideoOpRequest kTVWatchVideoOpRequest = (KTVWatchVideoOpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112012);
        return kTVWatchVideoOpRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVWatchVideoOpRequest, KTVWatchVideoOpRequest.Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(111724);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(111724);
            return this;
        }

        public Builder setCurProgress(long value) {
            AppMethodBeat.i(111810);
            copyOnWrite();
            this.instance.setCurProgress(value);
            AppMethodBeat.o(111810);
            return this;
        }

        public Builder setDuration(long value) {
            AppMethodBeat.i(111799);
            copyOnWrite();
            this.instance.setDuration(value);
            AppMethodBeat.o(111799);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(111748);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(111748);
            return this;
        }

        public Builder setOp(String value) {
            AppMethodBeat.i(111768);
            copyOnWrite();
            this.instance.setOp(value);
            AppMethodBeat.o(111768);
            return this;
        }

        public Builder setVideoId(String value) {
            AppMethodBeat.i(111785);
            copyOnWrite();
            this.instance.setVideoId(value);
            AppMethodBeat.o(111785);
            return this;
        }

        public Builder setVideoSpeed(double value) {
            AppMethodBeat.i(111823);
            copyOnWrite();
            this.instance.setVideoSpeed(value);
            AppMethodBeat.o(111823);
            return this;
        }

        private Builder() {
            super(KTVWatchVideoOpRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111711);
            AppMethodBeat.o(111711);
        }
    }
}

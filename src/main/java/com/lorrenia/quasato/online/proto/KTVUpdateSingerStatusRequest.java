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

public final class KTVUpdateSingerStatusRequest extends GeneratedMessageLite<KTVUpdateSingerStatusRequest, KTVUpdateSingerStatusRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CHORUS_UID_FIELD_NUMBER = 4;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static final KTVUpdateSingerStatusRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVUpdateSingerStatusRequest> PARSER = null;
    public static final int REASEON_FIELD_NUMBER = 7;
    public static final int SCORE_INFO_FIELD_NUMBER = 9;
    public static final int SINGING_ID_FIELD_NUMBER = 6;
    public static final int STATUS_FIELD_NUMBER = 3;
    public static final int STREAM_INFO_FIELD_NUMBER = 5;
    public static final int STREAM_TYPE_FIELD_NUMBER = 8;
    private BaseRequest base_;
    private long chorusUid_;
    private int reaseon_;
    private KTVQueueScoreInfo scoreInfo_;
    private long singingId_;
    private int status_;
    private int streamType_;
    private String ktvToken_ = "";
    private String streamInfo_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVUpdateSingerStatusRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(111434);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(111434);
            return this;
        }

        public Builder setChorusUid(long value) {
            AppMethodBeat.i(111501);
            copyOnWrite();
            this.instance.setChorusUid(value);
            AppMethodBeat.o(111501);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(111463);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(111463);
            return this;
        }

        public Builder setReaseon(int value) {
            AppMethodBeat.i(111549);
            copyOnWrite();
            this.instance.setReaseon(value);
            AppMethodBeat.o(111549);
            return this;
        }

        public Builder setScoreInfo(KTVQueueScoreInfo kTVQueueScoreInfo) {
            AppMethodBeat.i(111569);
            copyOnWrite();
            this.instance.setScoreInfo(kTVQueueScoreInfo);
            AppMethodBeat.o(111569);
            return this;
        }

        public Builder setSingingId(long value) {
            AppMethodBeat.i(111535);
            copyOnWrite();
            this.instance.setSingingId(value);
            AppMethodBeat.o(111535);
            return this;
        }

        public Builder setStatusValue(int value) {
            AppMethodBeat.i(111483);
            copyOnWrite();
            this.instance.setStatusValue(value);
            AppMethodBeat.o(111483);
            return this;
        }

        public Builder setStreamInfo(String value) {
            AppMethodBeat.i(111513);
            copyOnWrite();
            this.instance.setStreamInfo(value);
            AppMethodBeat.o(111513);
            return this;
        }

        public Builder setStreamType(int value) {
            AppMethodBeat.i(111558);
            copyOnWrite();
            this.instance.setStreamType(value);
            AppMethodBeat.o(111558);
            return this;
        }

        private Builder() {
            super(KTVUpdateSingerStatusRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111422);
            AppMethodBeat.o(111422);
        }
    }

    static {
        AppMethodBeat.i(111760);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = new KTVUpdateSingerStatusRequest();
        DEFAULT_INSTANCE = kTVUpdateSingerStatusRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVUpdateSingerStatusRequest.class, kTVUpdateSingerStatusRequest);
        AppMethodBeat.o(111760);
    }

    private KTVUpdateSingerStatusRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearChorusUid() {
        this.chorusUid_ = 0;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(111482);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(111482);
    }

    private void clearReaseon() {
        this.reaseon_ = 0;
    }

    private void clearScoreInfo() {
        this.scoreInfo_ = null;
    }

    private void clearSingingId() {
        this.singingId_ = 0;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    private void clearStreamInfo() {
        AppMethodBeat.i(111531);
        this.streamInfo_ = getDefaultInstance().getStreamInfo();
        AppMethodBeat.o(111531);
    }

    private void clearStreamType() {
        this.streamType_ = 0;
    }

    public static KTVUpdateSingerStatusRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111454);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(111454);
    }

    private void mergeScoreInfo(KTVQueueScoreInfo kTVQueueScoreInfo) {
        AppMethodBeat.i(111578);
        kTVQueueScoreInfo.getClass();
        KTVQueueScoreInfo current = this.scoreInfo_;
        if (current == null || current == KTVQueueScoreInfo.getDefaultInstance()) {
            this.scoreInfo_ = kTVQueueScoreInfo;
        } else {
            this.scoreInfo_ = (KTVQueueScoreInfo) ((KTVQueueScoreInfo.Builder) KTVQueueScoreInfo.newBuilder(this.scoreInfo_).mergeFrom(kTVQueueScoreInfo)).buildPartial();
        }
        AppMethodBeat.o(111578);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111640);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111640);
        return builder;
    }

    public static KTVUpdateSingerStatusRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111618);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111618);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111585);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111585);
        return kTVUpdateSingerStatusRequest;
    }

    public static Parser<KTVUpdateSingerStatusRequest> parser() {
        AppMethodBeat.i(111660);
        Parser<KTVUpdateSingerStatusRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111660);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111448);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(111448);
    }

    private void setChorusUid(long value) {
        this.chorusUid_ = value;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(111478);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(111478);
    }

    private void setKtvTokenBytes(ByteString byteString) {
        AppMethodBeat.i(111485);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.ktvToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(111485);
    }

    private void setReaseon(int value) {
        this.reaseon_ = value;
    }

    private void setScoreInfo(KTVQueueScoreInfo kTVQueueScoreInfo) {
        AppMethodBeat.i(111573);
        kTVQueueScoreInfo.getClass();
        this.scoreInfo_ = kTVQueueScoreInfo;
        AppMethodBeat.o(111573);
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void setStatus(HostStatusEnum hostStatusEnum) {
        AppMethodBeat.i(111498);
        this.status_ = hostStatusEnum.getNumber();
        AppMethodBeat.o(111498);
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    private void setStreamInfo(String value) {
        AppMethodBeat.i(111526);
        value.getClass();
        this.streamInfo_ = value;
        AppMethodBeat.o(111526);
    }

    private void setStreamInfoBytes(ByteString byteString) {
        AppMethodBeat.i(111534);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.streamInfo_ = byteString.toStringUtf8();
        AppMethodBeat.o(111534);
    }

    private void setStreamType(int value) {
        this.streamType_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111655);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = new KTVUpdateSingerStatusRequest();
                AppMethodBeat.o(111655);
                return kTVUpdateSingerStatusRequest;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(111655);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"base_", "ktvToken_", "status_", "chorusUid_", "streamInfo_", "singingId_", "reaseon_", "streamType_", "scoreInfo_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\t\0\0\u0001\t\t\0\0\0\u0001\t\u0002\u0208\u0003\f\u0004\u0003\u0005\u0208\u0006\u0003\u0007\u0004\b\u000b\t\t",
                        objects);
                AppMethodBeat.o(111655);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = DEFAULT_INSTANCE;
                AppMethodBeat.o(111655);
                return kTVUpdateSingerStatusRequest;
            }
            case GET_PARSER: {
                // Lazily create the shared parser with double-checked locking
                Parser<KTVUpdateSingerStatusRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVUpdateSingerStatusRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(111655);
                        throw e;
                    }
                }
                AppMethodBeat.o(111655);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte memoized = (byte) 1;
                AppMethodBeat.o(111655);
                return memoized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111655);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(111655);
                throw e;
            }
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111442);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111442);
        return baseRequest;
    }

    public long getChorusUid() {
        return this.chorusUid_;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(111471);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(111471);
        return bytes;
    }

    public int getReaseon() {
        return this.reaseon_;
    }

    public KTVQueueScoreInfo getScoreInfo() {
        AppMethodBeat.i(111567);
        KTVQueueScoreInfo kTVQueueScoreInfo = this.scoreInfo_;
        if (kTVQueueScoreInfo == null) {
            kTVQueueScoreInfo = KTVQueueScoreInfo.getDefaultInstance();
        }
        AppMethodBeat.o(111567);
        return kTVQueueScoreInfo;
    }

    public long getSingingId() {
        return this.singingId_;
    }

    public HostStatusEnum getStatus() {
        AppMethodBeat.i(111492);
        HostStatusEnum forNumber = HostStatusEnum.forNumber(this.status_);
        if (forNumber == null) {
            forNumber = HostStatusEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(111492);
        return forNumber;
    }

    public int getStatusValue() {
        return this.status_;
    }

    public String getStreamInfo() {
        return this.streamInfo_;
    }

    public ByteString getStreamInfoBytes() {
        AppMethodBeat.i(111517);
        ByteString bytes = ByteString.copyFromUtf8(this.streamInfo_);
        AppMethodBeat.o(111517);
        return bytes;
    }

    public int getStreamType() {
        return this.streamType_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasScoreInfo() {
        return this.scoreInfo_ != null;
    }

    public static Builder newBuilder(KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest) {
        AppMethodBeat.i(111644);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVUpdateSingerStatusRequest);
        AppMethodBeat.o(111644);
        return builder;
    }

    public static KTVUpdateSingerStatusRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111625);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111625);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111589);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111589);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111593);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111593);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111597);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(111597);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111602);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111602);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111606);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111606);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111610);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111610);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111614);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111614);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(111632);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(111632);
        return kTVUpdateSingerStatusRequest;
    }

    public static KTVUpdateSingerStatusRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111636);
        KTVUpdateSingerStatusRequest kTVUpdateSingerStatusRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(111636);
        return kTVUpdateSingerStatusRequest;
    }
}

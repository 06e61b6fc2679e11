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

public final class KTVJoinQueueRequest extends GeneratedMessageLite<KTVJoinQueueRequest, KTVJoinQueueRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVJoinQueueRequest DEFAULT_INSTANCE;
    public static final int DURATION_FIELD_NUMBER = 4;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVJoinQueueRequest> PARSER = null;
    public static final int POINTS_INFO_FIELD_NUMBER = 8;
    public static final int SING_PART_FIELD_NUMBER = 7;
    public static final int SING_WAY_FIELD_NUMBER = 6;
    public static final int SONG_ID_FIELD_NUMBER = 3;
    public static final int SONG_NAME_FIELD_NUMBER = 5;
    private BaseRequest base_;
    private int duration_;
    private String ktvToken_ = "";
    private String pointsInfo_ = "";
    private int singPart_;
    private int singWay_;
    private long songId_;
    private String songName_ = "";

    static {
        AppMethodBeat.i(108657);
        DEFAULT_INSTANCE = new KTVJoinQueueRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVJoinQueueRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(108657);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<KTVJoinQueueRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVJoinQueueRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(108308);
            AppMethodBeat.o(108308);
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(108347);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(108347);
            return this;
        }

        public Builder setSongId(long value) {
            AppMethodBeat.i(108366);
            copyOnWrite();
            this.instance.setSongId(value);
            AppMethodBeat.o(108366);
            return this;
        }

        public Builder setDuration(int value) {
            AppMethodBeat.i(108380);
            copyOnWrite();
            this.instance.setDuration(value);
            AppMethodBeat.o(108380);
            return this;
        }

        public Builder setSongName(String value) {
            AppMethodBeat.i(108398);
            copyOnWrite();
            this.instance.setSongName(value);
            AppMethodBeat.o(108398);
            return this;
        }

        public Builder setSingWayValue(int value) {
            AppMethodBeat.i(108418);
            copyOnWrite();
            this.instance.setSingWayValue(value);
            AppMethodBeat.o(108418);
            return this;
        }

        public Builder setSingPart(int value) {
            AppMethodBeat.i(108438);
            copyOnWrite();
            this.instance.setSingPart(value);
            AppMethodBeat.o(108438);
            return this;
        }

        public Builder setPointsInfo(String value) {
            AppMethodBeat.i(108452);
            copyOnWrite();
            this.instance.setPointsInfo(value);
            AppMethodBeat.o(108452);
            return this;
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(108320);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(108320);
            return this;
        }
    }

    private KTVJoinQueueRequest() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(108330);
        BaseRequest result = this.base_ == null ? BaseRequest.getDefaultInstance() : this.base_;
        AppMethodBeat.o(108330);
        return result;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(108336);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(108336);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(108342);
        value.getClass();
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            BaseRequest.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = builder.buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(108342);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(108355);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(108355);
        return bytes;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(108361);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(108361);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(108365);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(108365);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(108371);
        checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(108371);
    }

    public long getSongId() {
        return this.songId_;
    }

    private void setSongId(long value) {
        this.songId_ = value;
    }

    private void clearSongId() {
        this.songId_ = 0;
    }

    public int getDuration() {
        return this.duration_;
    }

    private void setDuration(int value) {
        this.duration_ = value;
    }

    private void clearDuration() {
        this.duration_ = 0;
    }

    public String getSongName() {
        return this.songName_;
    }

    public ByteString getSongNameBytes() {
        AppMethodBeat.i(108399);
        ByteString bytes = ByteString.copyFromUtf8(this.songName_);
        AppMethodBeat.o(108399);
        return bytes;
    }

    private void setSongName(String value) {
        AppMethodBeat.i(108404);
        value.getClass();
        this.songName_ = value;
        AppMethodBeat.o(108404);
    }

    private void clearSongName() {
        AppMethodBeat.i(108409);
        this.songName_ = getDefaultInstance().getSongName();
        AppMethodBeat.o(108409);
    }

    private void setSongNameBytes(ByteString value) {
        AppMethodBeat.i(108412);
        checkByteStringIsUtf8(value);
        this.songName_ = value.toStringUtf8();
        AppMethodBeat.o(108412);
    }

    public int getSingWayValue() {
        return this.singWay_;
    }

    public SingWay getSingWay() {
        AppMethodBeat.i(108423);
        SingWay result = SingWay.forNumber(this.singWay_);
        if (result == null) {
            result = SingWay.UNRECOGNIZED;
        }
        AppMethodBeat.o(108423);
        return result;
    }

    private void setSingWayValue(int value) {
        this.singWay_ = value;
    }

    private void setSingWay(SingWay value) {
        AppMethodBeat.i(108430);
        this.singWay_ = value.getNumber();
        AppMethodBeat.o(108430);
    }

    private void clearSingWay() {
        this.singWay_ = 0;
    }

    public int getSingPart() {
        return this.singPart_;
    }

    private void setSingPart(int value) {
        this.singPart_ = value;
    }

    private void clearSingPart() {
        this.singPart_ = 0;
    }

    public String getPointsInfo() {
        return this.pointsInfo_;
    }

    public ByteString getPointsInfoBytes() {
        AppMethodBeat.i(108448);
        ByteString bytes = ByteString.copyFromUtf8(this.pointsInfo_);
        AppMethodBeat.o(108448);
        return bytes;
    }

    private void setPointsInfo(String value) {
        AppMethodBeat.i(108453);
        value.getClass();
        this.pointsInfo_ = value;
        AppMethodBeat.o(108453);
    }

    private void clearPointsInfo() {
        AppMethodBeat.i(108456);
        this.pointsInfo_ = getDefaultInstance().getPointsInfo();
        AppMethodBeat.o(108456);
    }

    private void setPointsInfoBytes(ByteString value) {
        AppMethodBeat.i(108461);
        checkByteStringIsUtf8(value);
        this.pointsInfo_ = value.toStringUtf8();
        AppMethodBeat.o(108461);
    }

    public static KTVJoinQueueRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108464);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108464);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108468);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108468);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108472);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108472);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108478);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108478);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108483);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108483);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108487);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108487);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108491);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108491);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108496);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108496);
        return result;
    }

    public static KTVJoinQueueRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108505);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108505);
        return result;
    }

    public static KTVJoinQueueRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108510);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108510);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108515);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108515);
        return result;
    }

    public static KTVJoinQueueRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108519);
        KTVJoinQueueRequest result = (KTVJoinQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108519);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108524);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108524);
        return builder;
    }

    public static Builder newBuilder(KTVJoinQueueRequest prototype) {
        AppMethodBeat.i(108529);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108529);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108538);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVJoinQueueRequest request = new KTVJoinQueueRequest();
                AppMethodBeat.o(108538);
                return request;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108538);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "ktvToken_", "songId_", "duration_", "songName_", "singWay_", "singPart_", "pointsInfo_"};
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\t\u0002\u0208\u0003\u0003\u0004\u000b\u0005\u0208\u0006\f\u0007\u0004\b\u0208", objects);
                AppMethodBeat.o(108538);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVJoinQueueRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(108538);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVJoinQueueRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVJoinQueueRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(108538);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(108538);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108538);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108538);
                throw unsupportedOperationException;
        }
    }

    public static KTVJoinQueueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVJoinQueueRequest> parser() {
        AppMethodBeat.i(108547);
        Parser<KTVJoinQueueRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108547);
        return parserForType;
    }
}

package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class KTVWatchVideoGetStatusResponse extends GeneratedMessageLite<KTVWatchVideoGetStatusResponse, KTVWatchVideoGetStatusResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int HOST_OP_TIME_FIELD_NUMBER = 8;
    public static final int HOST_UID_FIELD_NUMBER = 7;
    private static final KTVWatchVideoGetStatusResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVWatchVideoGetStatusResponse> PARSER = null;
    public static final int ROOM_STATUS_FIELD_NUMBER = 2;
    public static final int VIDEO_DURATION_FIELD_NUMBER = 5;
    public static final int VIDEO_ID_FIELD_NUMBER = 3;
    public static final int VIDEO_PROGRESS_FIELD_NUMBER = 6;
    public static final int VIDEO_SPEED_FIELD_NUMBER = 9;
    public static final int VIDEO_STATUS_FIELD_NUMBER = 4;
    private BaseResponse base_;
    private long hostOpTime_;
    private long hostUid_;
    private int roomStatus_;
    private long videoDuration_;
    private String videoId_ = "";
    private long videoProgress_;
    private double videoSpeed_;
    private int videoStatus_;

    static {
        AppMethodBeat.i(111951);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = new KTVWatchVideoGetStatusResponse();
        DEFAULT_INSTANCE = kTVWatchVideoGetStatusResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoGetStatusResponse.class, kTVWatchVideoGetStatusResponse);
        AppMethodBeat.o(111951);
    }

    private KTVWatchVideoGetStatusResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearHostOpTime() {
        this.hostOpTime_ = 0;
    }

    private void clearHostUid() {
        this.hostUid_ = 0;
    }

    private void clearRoomStatus() {
        this.roomStatus_ = 0;
    }

    private void clearVideoDuration() {
        this.videoDuration_ = 0;
    }

    private void clearVideoId() {
        AppMethodBeat.i(111723);
        this.videoId_ = getDefaultInstance().getVideoId();
        AppMethodBeat.o(111723);
    }

    private void clearVideoProgress() {
        this.videoProgress_ = 0;
    }

    private void clearVideoSpeed() {
        this.videoSpeed_ = 0;
    }

    private void clearVideoStatus() {
        this.videoStatus_ = 0;
    }

    public static KTVWatchVideoGetStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111695);
        Objects.requireNonNull(baseResponse);
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(111695);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111832);
        Builder builder = (Builder) ((GeneratedMessageLite.Builder) DEFAULT_INSTANCE.createBuilder());
        AppMethodBeat.o(111832);
        return builder;
    }

    public static KTVWatchVideoGetStatusResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111817);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111817);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111783);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111783);
        return kTVWatchVideoGetStatusResponse;
    }

    public static Parser<KTVWatchVideoGetStatusResponse> parser() {
        AppMethodBeat.i(111855);
        Parser<KTVWatchVideoGetStatusResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111855);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111688);
        Objects.requireNonNull(baseResponse);
        this.base_ = baseResponse;
        AppMethodBeat.o(111688);
    }

    private void setHostOpTime(long value) {
        this.hostOpTime_ = value;
    }

    private void setHostUid(long value) {
        this.hostUid_ = value;
    }

    private void setRoomStatus(int value) {
        this.roomStatus_ = value;
    }

    private void setVideoDuration(long value) {
        this.videoDuration_ = value;
    }

    private void setVideoId(String value) {
        AppMethodBeat.i(111719);
        Objects.requireNonNull(value);
        this.videoId_ = value;
        AppMethodBeat.o(111719);
    }

    private void setVideoIdBytes(com.google.protobuf.ByteString byteString) {
        AppMethodBeat.i(111728);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.videoId_ = byteString.toStringUtf8();
        AppMethodBeat.o(111728);
    }

    private void setVideoProgress(long value) {
        this.videoProgress_ = value;
    }

    private void setVideoSpeed(double value) {
        this.videoSpeed_ = value;
    }

    private void setVideoStatus(int value) {
        this.videoStatus_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111847);
        if (method == GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE) {
            KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = new KTVWatchVideoGetStatusResponse();
            AppMethodBeat.o(111847);
            return kTVWatchVideoGetStatusResponse;
        } else if (method != GeneratedMessageLite.MethodToInvoke.NEW_BUILDER) {
            if (method == GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO) {
                Object[] objects = {"base_", "roomStatus_", "videoId_", "videoStatus_", "videoDuration_", "videoProgress_", "hostUid_", "hostOpTime_", "videoSpeed_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\t\0\0\u0001\t\t\0\0\0\u0001\t\u0002\u0004\u0003\u0208\u0004\u0004\u0005\u0002\u0006\u0002\u0007\u0003\b\u0002\t\0", objects);
                AppMethodBeat.o(111847);
                return newMessageInfo;
            } else if (method == GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE) {
                KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111847);
                return kTVWatchVideoGetStatusResponse2;
            } else if (method != GeneratedMessageLite.MethodToInvoke.GET_PARSER) {
                if (method == GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED) {
                    Byte isInitialized = (byte) 1;
                    AppMethodBeat.o(111847);
                    return isInitialized;
                } else if (method == GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED) {
                    AppMethodBeat.o(111847);
                    return null;
                } else {
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(111847);
                    throw unsupportedOperationException;
                }
            } else {
                Parser<KTVWatchVideoGetStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVWatchVideoGetStatusResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(111847);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(111847);
                return parser;
            }
        } else {
            Builder builder = new Builder();
            AppMethodBeat.o(111847);
            return builder;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(111683);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(111683);
        return baseResponse;
    }

    public long getHostOpTime() {
        return this.hostOpTime_;
    }

    public long getHostUid() {
        return this.hostUid_;
    }

    public int getRoomStatus() {
        return this.roomStatus_;
    }

    public long getVideoDuration() {
        return this.videoDuration_;
    }

    public String getVideoId() {
        return this.videoId_;
    }

    public com.google.protobuf.ByteString getVideoIdBytes() {
        AppMethodBeat.i(111715);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.videoId_);
        AppMethodBeat.o(111715);
        return bytes;
    }

    public long getVideoProgress() {
        return this.videoProgress_;
    }

    public double getVideoSpeed() {
        return this.videoSpeed_;
    }

    public int getVideoStatus() {
        return this.videoStatus_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVWatchVideoGetStatusResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVWatchVideoGetStatusResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(111659);
            AppMethodBeat.o(111659);
        }
    }

    public static Builder newBuilder(KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse) {
        AppMethodBeat.i(111837);
        Builder builder = (Builder) ((GeneratedMessageLite.Builder) DEFAULT_INSTANCE.createBuilder(kTVWatchVideoGetStatusResponse));
        AppMethodBeat.o(111837);
        return builder;
    }

    public static KTVWatchVideoGetStatusResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111822);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111822);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111786);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111786);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111790);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111790);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111794);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(111794);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111798);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111798);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111804);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111804);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111809);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111809);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111812);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111812);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(111825);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111825);
        return kTVWatchVideoGetStatusResponse;
    }

    public static KTVWatchVideoGetStatusResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111829);
        KTVWatchVideoGetStatusResponse kTVWatchVideoGetStatusResponse = (KTVWatchVideoGetStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111829);
        return kTVWatchVideoGetStatusResponse;
    }
}

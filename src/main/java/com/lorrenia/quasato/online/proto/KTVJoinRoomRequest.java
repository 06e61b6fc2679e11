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

public final class KTVJoinRoomRequest extends GeneratedMessageLite<KTVJoinRoomRequest, KTVJoinRoomRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_FIELD_NUMBER = 6;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CHANNEL_FIELD_NUMBER = 11;
    private static final KTVJoinRoomRequest DEFAULT_INSTANCE;
    public static final int FROM_ROOM_ID_FIELD_NUMBER = 8;
    public static final int OS_FIELD_NUMBER = 7;
    private static volatile Parser<KTVJoinRoomRequest> PARSER = null;
    public static final int PASSWORD_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int SCENARIO_FIELD_NUMBER = 10;
    public static final int SOURCE_FIELD_NUMBER = 12;
    public static final int STREAM_TYPE_FIELD_NUMBER = 9;
    public static final int USER_NICK_FIELD_NUMBER = 4;
    public static final int USER_VERNAME_FIELD_NUMBER = 5;
    private String app_;
    private BaseRequest base_;
    private String channel_;
    private long fromRoomId_;
    private String os_;
    private String password_;
    private long roomId_;
    private String scenario_;
    private String source_;
    private String streamType_;
    private String userNick_;
    private String userVername_;

    static {
        AppMethodBeat.i(109164);
        DEFAULT_INSTANCE = new KTVJoinRoomRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVJoinRoomRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109164);
    }

    private KTVJoinRoomRequest() {
        this.password_ = "";
        this.userNick_ = "";
        this.userVername_ = "";
        this.app_ = "";
        this.os_ = "";
        this.streamType_ = "";
        this.scenario_ = "";
        this.channel_ = "";
        this.source_ = "";
    }

    private void clearApp() {
        AppMethodBeat.i(108613);
        this.app_ = getDefaultInstance().getApp();
        AppMethodBeat.o(108613);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearChannel() {
        AppMethodBeat.i(108775);
        this.channel_ = getDefaultInstance().getChannel();
        AppMethodBeat.o(108775);
    }

    private void clearFromRoomId() {
        this.fromRoomId_ = 0;
    }

    private void clearOs() {
        AppMethodBeat.i(108656);
        this.os_ = getDefaultInstance().getOs();
        AppMethodBeat.o(108656);
    }

    private void clearPassword() {
        AppMethodBeat.i(108506);
        this.password_ = getDefaultInstance().getPassword();
        AppMethodBeat.o(108506);
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearScenario() {
        AppMethodBeat.i(108737);
        this.scenario_ = getDefaultInstance().getScenario();
        AppMethodBeat.o(108737);
    }

    private void clearSource() {
        AppMethodBeat.i(108807);
        this.source_ = getDefaultInstance().getSource();
        AppMethodBeat.o(108807);
    }

    private void clearStreamType() {
        AppMethodBeat.i(108698);
        this.streamType_ = getDefaultInstance().getStreamType();
        AppMethodBeat.o(108698);
    }

    private void clearUserNick() {
        AppMethodBeat.i(108537);
        this.userNick_ = getDefaultInstance().getUserNick();
        AppMethodBeat.o(108537);
    }

    private void clearUserVername() {
        AppMethodBeat.i(108577);
        this.userVername_ = getDefaultInstance().getUserVername();
        AppMethodBeat.o(108577);
    }

    public static KTVJoinRoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(108458);
        Objects.requireNonNull(baseRequest);
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(108458);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108912);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108912);
        return builder;
    }

    public static KTVJoinRoomRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108879);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108879);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108822);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(108822);
        return kTVJoinRoomRequest;
    }

    public static Parser<KTVJoinRoomRequest> parser() {
        AppMethodBeat.i(108945);
        Parser<KTVJoinRoomRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108945);
        return parserForType;
    }

    private void setApp(String value) {
        AppMethodBeat.i(108605);
        Objects.requireNonNull(value);
        this.app_ = value;
        AppMethodBeat.o(108605);
    }

    private void setAppBytes(ByteString value) {
        AppMethodBeat.i(108622);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.app_ = value.toStringUtf8();
        AppMethodBeat.o(108622);
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(108450);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(108450);
    }

    private void setChannel(String value) {
        AppMethodBeat.i(108768);
        Objects.requireNonNull(value);
        this.channel_ = value;
        AppMethodBeat.o(108768);
    }

    private void setChannelBytes(ByteString value) {
        AppMethodBeat.i(108782);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.channel_ = value.toStringUtf8();
        AppMethodBeat.o(108782);
    }

    private void setFromRoomId(long value) {
        this.fromRoomId_ = value;
    }

    private void setOs(String value) {
        AppMethodBeat.i(108646);
        Objects.requireNonNull(value);
        this.os_ = value;
        AppMethodBeat.o(108646);
    }

    private void setOsBytes(ByteString value) {
        AppMethodBeat.i(108661);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.os_ = value.toStringUtf8();
        AppMethodBeat.o(108661);
    }

    private void setPassword(String value) {
        AppMethodBeat.i(108501);
        Objects.requireNonNull(value);
        this.password_ = value;
        AppMethodBeat.o(108501);
    }

    private void setPasswordBytes(ByteString value) {
        AppMethodBeat.i(108513);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.password_ = value.toStringUtf8();
        AppMethodBeat.o(108513);
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setScenario(String value) {
        AppMethodBeat.i(108729);
        Objects.requireNonNull(value);
        this.scenario_ = value;
        AppMethodBeat.o(108729);
    }

    private void setScenarioBytes(ByteString value) {
        AppMethodBeat.i(108744);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.scenario_ = value.toStringUtf8();
        AppMethodBeat.o(108744);
    }

    private void setSource(String value) {
        AppMethodBeat.i(108801);
        Objects.requireNonNull(value);
        this.source_ = value;
        AppMethodBeat.o(108801);
    }

    private void setSourceBytes(ByteString value) {
        AppMethodBeat.i(108816);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.source_ = value.toStringUtf8();
        AppMethodBeat.o(108816);
    }

    private void setStreamType(String value) {
        AppMethodBeat.i(108693);
        Objects.requireNonNull(value);
        this.streamType_ = value;
        AppMethodBeat.o(108693);
    }

    private void setStreamTypeBytes(ByteString value) {
        AppMethodBeat.i(108706);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.streamType_ = value.toStringUtf8();
        AppMethodBeat.o(108706);
    }

    private void setUserNick(String value) {
        AppMethodBeat.i(108533);
        Objects.requireNonNull(value);
        this.userNick_ = value;
        AppMethodBeat.o(108533);
    }

    private void setUserNickBytes(ByteString value) {
        AppMethodBeat.i(108545);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userNick_ = value.toStringUtf8();
        AppMethodBeat.o(108545);
    }

    private void setUserVername(String value) {
        AppMethodBeat.i(108570);
        Objects.requireNonNull(value);
        this.userVername_ = value;
        AppMethodBeat.o(108570);
    }

    private void setUserVernameBytes(ByteString value) {
        AppMethodBeat.i(108587);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userVername_ = value.toStringUtf8();
        AppMethodBeat.o(108587);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108934);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVJoinRoomRequest kTVJoinRoomRequest = new KTVJoinRoomRequest();
                AppMethodBeat.o(108934);
                return kTVJoinRoomRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108934);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomId_", "password_", "userNick_", "userVername_", "app_", "os_", "fromRoomId_", "streamType_", "scenario_", "channel_", "source_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0003\t\u0208\n\u0208\u000b\u0208\f\u0208", objects);
                AppMethodBeat.o(108934);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVJoinRoomRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(108934);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVJoinRoomRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVJoinRoomRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(108934);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(108934);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(108934);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108934);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108934);
                throw unsupportedOperationException;
        }
    }

    public String getApp() {
        return this.app_;
    }

    public ByteString getAppBytes() {
        AppMethodBeat.i(108598);
        ByteString bytes = ByteString.copyFromUtf8(this.app_);
        AppMethodBeat.o(108598);
        return bytes;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(108445);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(108445);
        return baseRequest;
    }

    public String getChannel() {
        return this.channel_;
    }

    public ByteString getChannelBytes() {
        AppMethodBeat.i(108760);
        ByteString bytes = ByteString.copyFromUtf8(this.channel_);
        AppMethodBeat.o(108760);
        return bytes;
    }

    public long getFromRoomId() {
        return this.fromRoomId_;
    }

    public String getOs() {
        return this.os_;
    }

    public ByteString getOsBytes() {
        AppMethodBeat.i(108639);
        ByteString bytes = ByteString.copyFromUtf8(this.os_);
        AppMethodBeat.o(108639);
        return bytes;
    }

    public String getPassword() {
        return this.password_;
    }

    public ByteString getPasswordBytes() {
        AppMethodBeat.i(108492);
        ByteString bytes = ByteString.copyFromUtf8(this.password_);
        AppMethodBeat.o(108492);
        return bytes;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public String getScenario() {
        return this.scenario_;
    }

    public ByteString getScenarioBytes() {
        AppMethodBeat.i(108722);
        ByteString bytes = ByteString.copyFromUtf8(this.scenario_);
        AppMethodBeat.o(108722);
        return bytes;
    }

    public String getSource() {
        return this.source_;
    }

    public ByteString getSourceBytes() {
        AppMethodBeat.i(108794);
        ByteString bytes = ByteString.copyFromUtf8(this.source_);
        AppMethodBeat.o(108794);
        return bytes;
    }

    public String getStreamType() {
        return this.streamType_;
    }

    public ByteString getStreamTypeBytes() {
        AppMethodBeat.i(108684);
        ByteString bytes = ByteString.copyFromUtf8(this.streamType_);
        AppMethodBeat.o(108684);
        return bytes;
    }

    public String getUserNick() {
        return this.userNick_;
    }

    public ByteString getUserNickBytes() {
        AppMethodBeat.i(108525);
        ByteString bytes = ByteString.copyFromUtf8(this.userNick_);
        AppMethodBeat.o(108525);
        return bytes;
    }

    public String getUserVername() {
        return this.userVername_;
    }

    public ByteString getUserVernameBytes() {
        AppMethodBeat.i(108562);
        ByteString bytes = ByteString.copyFromUtf8(this.userVername_);
        AppMethodBeat.o(108562);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVJoinRoomRequest kTVJoinRoomRequest) {
        AppMethodBeat.i(108917);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVJoinRoomRequest);
        AppMethodBeat.o(108917);
        return builder;
    }

    public static KTVJoinRoomRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108884);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108884);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108830);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(108830);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(ByteString value) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108838);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value);
        AppMethodBeat.o(108838);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(ByteString value, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108844);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
        AppMethodBeat.o(108844);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108850);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108850);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108856);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108856);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108863);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108863);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108871);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108871);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108894);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108894);
        return kTVJoinRoomRequest;
    }

    public static KTVJoinRoomRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108903);
        KTVJoinRoomRequest kTVJoinRoomRequest = (KTVJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108903);
        return kTVJoinRoomRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVJoinRoomRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setSource(String value) {
            AppMethodBeat.i(108665);
            copyOnWrite();
            this.instance.setSource(value);
            AppMethodBeat.o(108665);
            return this;
        }

        public Builder setStreamType(String value) {
            AppMethodBeat.i(108592);
            copyOnWrite();
            this.instance.setStreamType(value);
            AppMethodBeat.o(108592);
            return this;
        }

        public Builder setUserNick(String value) {
            AppMethodBeat.i(108485);
            copyOnWrite();
            this.instance.setUserNick(value);
            AppMethodBeat.o(108485);
            return this;
        }

        public Builder setUserVername(String value) {
            AppMethodBeat.i(108507);
            copyOnWrite();
            this.instance.setUserVername(value);
            AppMethodBeat.o(108507);
            return this;
        }

        public Builder setApp(String value) {
            AppMethodBeat.i(108530);
            copyOnWrite();
            this.instance.setApp(value);
            AppMethodBeat.o(108530);
            return this;
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(108415);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(108415);
            return this;
        }

        public Builder setChannel(String value) {
            AppMethodBeat.i(108644);
            copyOnWrite();
            this.instance.setChannel(value);
            AppMethodBeat.o(108644);
            return this;
        }

        public Builder setFromRoomId(long value) {
            AppMethodBeat.i(108573);
            copyOnWrite();
            this.instance.setFromRoomId(value);
            AppMethodBeat.o(108573);
            return this;
        }

        public Builder setOs(String value) {
            AppMethodBeat.i(108553);
            copyOnWrite();
            this.instance.setOs(value);
            AppMethodBeat.o(108553);
            return this;
        }

        public Builder setPassword(String value) {
            AppMethodBeat.i(108465);
            copyOnWrite();
            this.instance.setPassword(value);
            AppMethodBeat.o(108465);
            return this;
        }

        public Builder setRoomId(long value) {
            AppMethodBeat.i(108442);
            copyOnWrite();
            this.instance.setRoomId(value);
            AppMethodBeat.o(108442);
            return this;
        }

        public Builder setScenario(String value) {
            AppMethodBeat.i(108615);
            copyOnWrite();
            this.instance.setScenario(value);
            AppMethodBeat.o(108615);
            return this;
        }

        private Builder() {
            super(KTVJoinRoomRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(108397);
            AppMethodBeat.o(108397);
        }
    }
}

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

public final class KTVMultiPlayerAddRequest extends GeneratedMessageLite<KTVMultiPlayerAddRequest, KTVMultiPlayerAddRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int DURATION_FIELD_NUMBER = 4;
    private static final KTVMultiPlayerAddRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerAddRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int SONG_ARTIST_FIELD_NUMBER = 6;
    public static final int SONG_ID_FIELD_NUMBER = 3;
    public static final int SONG_NAME_FIELD_NUMBER = 5;
    private BaseRequest base_;
    private int duration_;
    private long songId_;
    private String roomToken_ = "";
    private String songName_ = "";
    private String songArtist_ = "";

    static {
        AppMethodBeat.i(109523);
        DEFAULT_INSTANCE = new KTVMultiPlayerAddRequest();
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerAddRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109523);
    }

    private KTVMultiPlayerAddRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearDuration() {
        this.duration_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(109291);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(109291);
    }

    private void clearSongArtist() {
        AppMethodBeat.i(109346);
        this.songArtist_ = getDefaultInstance().getSongArtist();
        AppMethodBeat.o(109346);
    }

    private void clearSongId() {
        this.songId_ = 0;
    }

    private void clearSongName() {
        AppMethodBeat.i(109328);
        this.songName_ = getDefaultInstance().getSongName();
        AppMethodBeat.o(109328);
    }

    public static KTVMultiPlayerAddRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(109268);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            GeneratedMessageLite.Builder newBuilder = BaseRequest.newBuilder(this.base_);
            newBuilder.mergeFrom(value);
            this.base_ = (BaseRequest) newBuilder.buildPartial();
        }
        AppMethodBeat.o(109268);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109414);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109414);
        return createBuilder;
    }

    public static KTVMultiPlayerAddRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109397);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109397);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109354);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109354);
        return kTVMultiPlayerAddRequest;
    }

    public static Parser<KTVMultiPlayerAddRequest> parser() {
        AppMethodBeat.i(109436);
        Parser<KTVMultiPlayerAddRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109436);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(109261);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(109261);
    }

    private void setDuration(int value) {
        this.duration_ = value;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(109285);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(109285);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(109296);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(109296);
    }

    private void setSongArtist(String value) {
        AppMethodBeat.i(109341);
        value.getClass();
        this.songArtist_ = value;
        AppMethodBeat.o(109341);
    }

    private void setSongArtistBytes(ByteString value) {
        AppMethodBeat.i(109349);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.songArtist_ = value.toStringUtf8();
        AppMethodBeat.o(109349);
    }

    private void setSongId(long value) {
        this.songId_ = value;
    }

    private void setSongName(String value) {
        AppMethodBeat.i(109323);
        value.getClass();
        this.songName_ = value;
        AppMethodBeat.o(109323);
    }

    private void setSongNameBytes(ByteString value) {
        AppMethodBeat.i(109331);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.songName_ = value.toStringUtf8();
        AppMethodBeat.o(109331);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109428);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVMultiPlayerAddRequest request = new KTVMultiPlayerAddRequest();
                AppMethodBeat.o(109428);
                return request;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(109428);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"base_", "roomToken_", "songId_", "duration_", "songName_", "songArtist_"};
                Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\t\u0002\u0208\u0003\u0003\u0004\u000b\u0005\u0208\u0006\u0208",
                        objects);
                AppMethodBeat.o(109428);
                return info;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVMultiPlayerAddRequest request = DEFAULT_INSTANCE;
                AppMethodBeat.o(109428);
                return request;
            }
            case GET_PARSER: {
                // Lazily create the shared parser with double-checked locking
                Parser<KTVMultiPlayerAddRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVMultiPlayerAddRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(109428);
                        throw e;
                    }
                }
                AppMethodBeat.o(109428);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(109428);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109428);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(109428);
                throw e;
            }
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109256);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109256);
        return baseRequest;
    }

    public int getDuration() {
        return this.duration_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(109281);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(109281);
        return bytes;
    }

    public String getSongArtist() {
        return this.songArtist_;
    }

    public ByteString getSongArtistBytes() {
        AppMethodBeat.i(109338);
        ByteString bytes = ByteString.copyFromUtf8(this.songArtist_);
        AppMethodBeat.o(109338);
        return bytes;
    }

    public long getSongId() {
        return this.songId_;
    }

    public String getSongName() {
        return this.songName_;
    }

    public ByteString getSongNameBytes() {
        AppMethodBeat.i(109320);
        ByteString bytes = ByteString.copyFromUtf8(this.songName_);
        AppMethodBeat.o(109320);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVMultiPlayerAddRequest prototype) {
        AppMethodBeat.i(109420);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109420);
        return createBuilder;
    }

    public static KTVMultiPlayerAddRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109400);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109400);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109361);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109361);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109366);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109366);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109370);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109370);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109375);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109375);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109381);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109381);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109386);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109386);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109392);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109392);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109403);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109403);
        return kTVMultiPlayerAddRequest;
    }

    public static KTVMultiPlayerAddRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109408);
        KTVMultiPlayerAddRequest kTVMultiPlayerAddRequest = (KTVMultiPlayerAddRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109408);
        return kTVMultiPlayerAddRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerAddRequest, Builder> implements MessageLiteOrBuilder {

        private Builder() {
            super(KTVMultiPlayerAddRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109207);
            AppMethodBeat.o(109207);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(109224);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(109224);
            return this;
        }

        public Builder setDuration(int value) {
            AppMethodBeat.i(109277);
            copyOnWrite();
            this.instance.setDuration(value);
            AppMethodBeat.o(109277);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109244);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(109244);
            return this;
        }

        public Builder setSongArtist(String value) {
            AppMethodBeat.i(109315);
            copyOnWrite();
            this.instance.setSongArtist(value);
            AppMethodBeat.o(109315);
            return this;
        }

        public Builder setSongId(long value) {
            AppMethodBeat.i(109262);
            copyOnWrite();
            this.instance.setSongId(value);
            AppMethodBeat.o(109262);
            return this;
        }

        public Builder setSongName(String value) {
            AppMethodBeat.i(109297);
            copyOnWrite();
            this.instance.setSongName(value);
            AppMethodBeat.o(109297);
            return this;
        }
    }

}

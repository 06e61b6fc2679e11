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

public final class KTVSeatAddSongRequest extends GeneratedMessageLite<KTVSeatAddSongRequest, KTVSeatAddSongRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static final KTVSeatAddSongRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatAddSongRequest> PARSER = null;
    public static final int SONG_ITEM_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private SeatSongItem songItem_;

    static {
        AppMethodBeat.i(110610);
        KTVSeatAddSongRequest instance = new KTVSeatAddSongRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatAddSongRequest.class, instance);
        AppMethodBeat.o(110610);
    }

    private KTVSeatAddSongRequest() {
    }

    // Static accessors through which the Builder changes the message.
    static void access$100(KTVSeatAddSongRequest message, BaseRequest value) {
        AppMethodBeat.i(110564);
        message.setBase(value);
        AppMethodBeat.o(110564);
    }

    static void access$200(KTVSeatAddSongRequest message, BaseRequest value) {
        AppMethodBeat.i(110570);
        message.mergeBase(value);
        AppMethodBeat.o(110570);
    }

    static void access$300(KTVSeatAddSongRequest message) {
        AppMethodBeat.i(110574);
        message.clearBase();
        AppMethodBeat.o(110574);
    }

    static void access$400(KTVSeatAddSongRequest message, String value) {
        AppMethodBeat.i(110581);
        message.setKtvToken(value);
        AppMethodBeat.o(110581);
    }

    static void access$500(KTVSeatAddSongRequest message) {
        AppMethodBeat.i(110584);
        message.clearKtvToken();
        AppMethodBeat.o(110584);
    }

    static void access$600(KTVSeatAddSongRequest message, ByteString value) {
        AppMethodBeat.i(110590);
        message.setKtvTokenBytes(value);
        AppMethodBeat.o(110590);
    }

    static void access$700(KTVSeatAddSongRequest message, SeatSongItem value) {
        AppMethodBeat.i(110594);
        message.setSongItem(value);
        AppMethodBeat.o(110594);
    }

    static void access$800(KTVSeatAddSongRequest message, SeatSongItem value) {
        AppMethodBeat.i(110599);
        message.mergeSongItem(value);
        AppMethodBeat.o(110599);
    }

    static void access$900(KTVSeatAddSongRequest message) {
        AppMethodBeat.i(110604);
        message.clearSongItem();
        AppMethodBeat.o(110604);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110458);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110458);
    }

    private void clearSongItem() {
        this.songItem_ = null;
    }

    public static KTVSeatAddSongRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(110437);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(110437);
    }

    private void mergeSongItem(SeatSongItem value) {
        AppMethodBeat.i(110472);
        value.getClass();
        SeatSongItem seatSongItem = this.songItem_;
        if (seatSongItem == null || seatSongItem == SeatSongItem.getDefaultInstance()) {
            this.songItem_ = value;
        } else {
            this.songItem_ = SeatSongItem.newBuilder(this.songItem_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(110472);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110539);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110539);
        return builder;
    }

    public static KTVSeatAddSongRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110520);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110520);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110477);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110477);
        return message;
    }

    public static Parser<KTVSeatAddSongRequest> parser() {
        AppMethodBeat.i(110556);
        Parser<KTVSeatAddSongRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110556);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(110432);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(110432);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110454);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(110454);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(110461);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(110461);
    }

    private void setSongItem(SeatSongItem value) {
        AppMethodBeat.i(110470);
        value.getClass();
        this.songItem_ = value;
        AppMethodBeat.o(110470);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110550);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatAddSongRequest message = new KTVSeatAddSongRequest();
                AppMethodBeat.o(110550);
                return message;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110550);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "ktvToken_", "songItem_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\t", objects);
                AppMethodBeat.o(110550);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatAddSongRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(110550);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVSeatAddSongRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatAddSongRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(110550);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(110550);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(110550);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110550);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110550);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110428);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110428);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110451);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(110451);
        return bytes;
    }

    public SeatSongItem getSongItem() {
        AppMethodBeat.i(110466);
        SeatSongItem seatSongItem = this.songItem_;
        if (seatSongItem == null) {
            seatSongItem = SeatSongItem.getDefaultInstance();
        }
        AppMethodBeat.o(110466);
        return seatSongItem;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasSongItem() {
        return this.songItem_ != null;
    }

    public static Builder newBuilder(KTVSeatAddSongRequest prototype) {
        AppMethodBeat.i(110543);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110543);
        return builder;
    }

    public static KTVSeatAddSongRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110527);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110527);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110482);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110482);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110487);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110487);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110494);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110494);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110499);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110499);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110505);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110505);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110510);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110510);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110516);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110516);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110531);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110531);
        return message;
    }

    public static KTVSeatAddSongRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110536);
        KTVSeatAddSongRequest message = (KTVSeatAddSongRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110536);
        return message;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatAddSongRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatAddSongRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110378);
            AppMethodBeat.o(110378);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(110391);
            copyOnWrite();
            KTVSeatAddSongRequest.access$100(this.instance, value);
            AppMethodBeat.o(110391);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(110423);
            copyOnWrite();
            KTVSeatAddSongRequest.access$400(this.instance, value);
            AppMethodBeat.o(110423);
            return this;
        }

        public Builder setSongItem(SeatSongItem value) {
            AppMethodBeat.i(110444);
            copyOnWrite();
            KTVSeatAddSongRequest.access$700(this.instance, value);
            AppMethodBeat.o(110444);
            return this;
        }
    }
}

package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatGetSongListResponse extends GeneratedMessageLite<KTVSeatGetSongListResponse, KTVSeatGetSongListResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatGetSongListResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatGetSongListResponse> PARSER = null;
    public static final int SONG_ITEM_LIST_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private SeatSongInfo songItemList_;

    static {
        AppMethodBeat.i(110837);
        KTVSeatGetSongListResponse defaultInstance = new KTVSeatGetSongListResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatGetSongListResponse.class, defaultInstance);
        AppMethodBeat.o(110837);
    }

    private KTVSeatGetSongListResponse() {
    }

    public static KTVSeatGetSongListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVSeatGetSongListResponse> parser() {
        AppMethodBeat.i(110804);
        Parser<KTVSeatGetSongListResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110804);
        return parserForType;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110689);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(110689);
        return baseResponse;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110692);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(110692);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110698);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(110698);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public boolean hasSongItemList() {
        return this.songItemList_ != null;
    }

    public SeatSongInfo getSongItemList() {
        AppMethodBeat.i(110709);
        SeatSongInfo seatSongInfo = this.songItemList_;
        if (seatSongInfo == null) {
            seatSongInfo = SeatSongInfo.getDefaultInstance();
        }
        AppMethodBeat.o(110709);
        return seatSongInfo;
    }

    private void setSongItemList(SeatSongInfo seatSongInfo) {
        AppMethodBeat.i(110714);
        seatSongInfo.getClass();
        this.songItemList_ = seatSongInfo;
        AppMethodBeat.o(110714);
    }

    private void mergeSongItemList(SeatSongInfo seatSongInfo) {
        AppMethodBeat.i(110720);
        seatSongInfo.getClass();
        SeatSongInfo current = this.songItemList_;
        if (current == null || current == SeatSongInfo.getDefaultInstance()) {
            this.songItemList_ = seatSongInfo;
        } else {
            this.songItemList_ = (SeatSongInfo) ((SeatSongInfo.Builder) SeatSongInfo.newBuilder(this.songItemList_).mergeFrom(seatSongInfo)).buildPartial();
        }
        AppMethodBeat.o(110720);
    }

    private void clearSongItemList() {
        this.songItemList_ = null;
    }

    public static KTVSeatGetSongListResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110730);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110730);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110737);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110737);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110743);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110743);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110748);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110748);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110753);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(110753);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(byte[] bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110758);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(110758);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110763);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110763);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110766);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110766);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110769);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110769);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110775);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110775);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(110780);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110780);
        return kTVSeatGetSongListResponse;
    }

    public static KTVSeatGetSongListResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110783);
        KTVSeatGetSongListResponse kTVSeatGetSongListResponse = (KTVSeatGetSongListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110783);
        return kTVSeatGetSongListResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110785);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110785);
        return builder;
    }

    public static Builder newBuilder(KTVSeatGetSongListResponse kTVSeatGetSongListResponse) {
        AppMethodBeat.i(110787);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVSeatGetSongListResponse);
        AppMethodBeat.o(110787);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatGetSongListResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatGetSongListResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(110668);
            AppMethodBeat.o(110668);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110795);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatGetSongListResponse kTVSeatGetSongListResponse = new KTVSeatGetSongListResponse();
                AppMethodBeat.o(110795);
                return kTVSeatGetSongListResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110795);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object dynamicMethod = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"base_", "songItemList_"});
                AppMethodBeat.o(110795);
                return dynamicMethod;
            case GET_DEFAULT_INSTANCE:
                KTVSeatGetSongListResponse kTVSeatGetSongListResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(110795);
                return kTVSeatGetSongListResponse2;
            case GET_PARSER:
                Parser<KTVSeatGetSongListResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatGetSongListResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(110795);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(110795);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(110795);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110795);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110795);
                throw unsupportedOperationException;
        }
    }
}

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

public final class KTVGetSingStatisticResponse extends GeneratedMessageLite<KTVGetSingStatisticResponse, KTVGetSingStatisticResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CHORUS_ROOM_CREATOR_GOLD_FIELD_NUMBER = 7;
    public static final int CHORUS_SINGER_GOLD_FIELD_NUMBER = 6;
    public static final int CHORUS_STARLIGHT_FIELD_NUMBER = 8;
    private static final KTVGetSingStatisticResponse DEFAULT_INSTANCE;
    public static final int ROOM_CREATOR_GOLD_FIELD_NUMBER = 3;
    public static final int SINGER_GOLD_FIELD_NUMBER = 2;
    private static volatile Parser<KTVGetSingStatisticResponse> PARSER = null;
    public static final int SINGING_ID_FIELD_NUMBER = 5;
    public static final int STARLIGHT_FIELD_NUMBER = 4;
    private BaseResponse base_;
    private int chorusRoomCreatorGold_;
    private int chorusSingerGold_;
    private int chorusStarlight_;
    private int roomCreatorGold_;
    private int singerGold_;
    private long singingId_;
    private int starlight_;

    private KTVGetSingStatisticResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVGetSingStatisticResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVGetSingStatisticResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108045);
            AppMethodBeat.o(108045);
        }
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108064);
        BaseResponse defaultInstance = this.base_;
        if (defaultInstance == null) {
            defaultInstance = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108064);
        return defaultInstance;
    }

    private void setBase(BaseResponse base) {
        AppMethodBeat.i(108070);
        base.getClass();
        this.base_ = base;
        AppMethodBeat.o(108070);
    }

    private void mergeBase(BaseResponse base) {
        AppMethodBeat.i(108075);
        base.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = base;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(base).buildPartial();
        }
        AppMethodBeat.o(108075);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public int getSingerGold() {
        return this.singerGold_;
    }

    private void setSingerGold(int value) {
        this.singerGold_ = value;
    }

    private void clearSingerGold() {
        this.singerGold_ = 0;
    }

    public int getRoomCreatorGold() {
        return this.roomCreatorGold_;
    }

    private void setRoomCreatorGold(int value) {
        this.roomCreatorGold_ = value;
    }

    private void clearRoomCreatorGold() {
        this.roomCreatorGold_ = 0;
    }

    public int getStarlight() {
        return this.starlight_;
    }

    private void setStarlight(int value) {
        this.starlight_ = value;
    }

    private void clearStarlight() {
        this.starlight_ = 0;
    }

    public long getSingingId() {
        return this.singingId_;
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void clearSingingId() {
        this.singingId_ = 0;
    }

    public int getChorusSingerGold() {
        return this.chorusSingerGold_;
    }

    private void setChorusSingerGold(int value) {
        this.chorusSingerGold_ = value;
    }

    private void clearChorusSingerGold() {
        this.chorusSingerGold_ = 0;
    }

    public int getChorusRoomCreatorGold() {
        return this.chorusRoomCreatorGold_;
    }

    private void setChorusRoomCreatorGold(int value) {
        this.chorusRoomCreatorGold_ = value;
    }

    private void clearChorusRoomCreatorGold() {
        this.chorusRoomCreatorGold_ = 0;
    }

    public int getChorusStarlight() {
        return this.chorusStarlight_;
    }

    private void setChorusStarlight(int value) {
        this.chorusStarlight_ = value;
    }

    private void clearChorusStarlight() {
        this.chorusStarlight_ = 0;
    }

    public static KTVGetSingStatisticResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108148);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108148);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108155);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108155);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108160);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108160);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108166);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108166);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108169);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108169);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108174);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108174);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108180);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108180);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108184);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108184);
        return response;
    }

    public static KTVGetSingStatisticResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108190);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108190);
        return response;
    }

    public static KTVGetSingStatisticResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108196);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108196);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108201);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108201);
        return response;
    }

    public static KTVGetSingStatisticResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108204);
        KTVGetSingStatisticResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108204);
        return response;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108208);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108208);
        return builder;
    }

    public static Builder newBuilder(KTVGetSingStatisticResponse prototype) {
        AppMethodBeat.i(108211);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108211);
        return builder;
    }

    public static Parser<KTVGetSingStatisticResponse> parser() {
        AppMethodBeat.i(108229);
        Parser<KTVGetSingStatisticResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108229);
        return parserForType;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108218);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVGetSingStatisticResponse newInstance = new KTVGetSingStatisticResponse();
                AppMethodBeat.o(108218);
                return newInstance;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108218);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] fields = {"base_", "singerGold_", "roomCreatorGold_", "starlight_", "singingId_", "chorusSingerGold_", "chorusRoomCreatorGold_", "chorusStarlight_"};
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\t\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u0003\u0006\u000b\u0007\u000b\b\u000b", fields);
                AppMethodBeat.o(108218);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVGetSingStatisticResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(108218);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVGetSingStatisticResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVGetSingStatisticResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(108218);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(108218);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108218);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108218);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108218);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(108318);
        KTVGetSingStatisticResponse instance = new KTVGetSingStatisticResponse();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(KTVGetSingStatisticResponse.class, instance);
        AppMethodBeat.o(108318);
    }

    public static KTVGetSingStatisticResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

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

public final class FinishSingingData extends GeneratedMessageLite<FinishSingingData, FinishSingingData.Builder> implements MessageLiteOrBuilder {
    public static final int CHORUS_ROOM_CREATOR_GOLD_FIELD_NUMBER = 6;
    public static final int CHORUS_SINGER_GOLD_FIELD_NUMBER = 5;
    public static final int CHORUS_SINGER_UID_FIELD_NUMBER = 10;
    public static final int CHORUS_STARLIGHT_FIELD_NUMBER = 7;
    private static final FinishSingingData DEFAULT_INSTANCE;
    private static volatile Parser<FinishSingingData> PARSER = null;
    public static final int ROOM_CREATOR_GOLD_FIELD_NUMBER = 2;
    public static final int SINGER_GOLD_FIELD_NUMBER = 1;
    public static final int SINGER_UID_FIELD_NUMBER = 9;
    public static final int SINGING_ID_FIELD_NUMBER = 4;
    public static final int SING_WAY_FIELD_NUMBER = 8;
    public static final int STARLIGHT_FIELD_NUMBER = 3;
    private int chorusRoomCreatorGold_;
    private int chorusSingerGold_;
    private long chorusSingerUid_;
    private int chorusStarlight_;
    private int roomCreatorGold_;
    private int singWay_;
    private int singerGold_;
    private long singerUid_;
    private long singingId_;
    private int starlight_;

    private FinishSingingData() {
    }

    private void clearChorusRoomCreatorGold() {
        this.chorusRoomCreatorGold_ = 0;
    }

    private void clearChorusSingerGold() {
        this.chorusSingerGold_ = 0;
    }

    private void clearChorusSingerUid() {
        this.chorusSingerUid_ = 0L;
    }

    private void clearChorusStarlight() {
        this.chorusStarlight_ = 0;
    }

    private void clearRoomCreatorGold() {
        this.roomCreatorGold_ = 0;
    }

    private void clearSingWay() {
        this.singWay_ = 0;
    }

    private void clearSingerGold() {
        this.singerGold_ = 0;
    }

    private void clearSingerUid() {
        this.singerUid_ = 0L;
    }

    private void clearSingingId() {
        this.singingId_ = 0L;
    }

    private void clearStarlight() {
        this.starlight_ = 0;
    }

    public static FinishSingingData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106509);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106509);
        return createBuilder;
    }

    public static FinishSingingData parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106484);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106484);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106439);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106439);
        return finishSingingData;
    }

    public static Parser<FinishSingingData> parser() {
        AppMethodBeat.i(106535);
        Parser<FinishSingingData> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106535);
        return parserForType;
    }

    private void setChorusRoomCreatorGold(int value) {
        this.chorusRoomCreatorGold_ = value;
    }

    private void setChorusSingerGold(int value) {
        this.chorusSingerGold_ = value;
    }

    private void setChorusSingerUid(long value) {
        this.chorusSingerUid_ = value;
    }

    private void setChorusStarlight(int value) {
        this.chorusStarlight_ = value;
    }

    private void setRoomCreatorGold(int value) {
        this.roomCreatorGold_ = value;
    }

    private void setSingWay(SingWay value) {
        AppMethodBeat.i(106409);
        this.singWay_ = value.getNumber();
        AppMethodBeat.o(106409);
    }

    private void setSingWayValue(int value) {
        this.singWay_ = value;
    }

    private void setSingerGold(int value) {
        this.singerGold_ = value;
    }

    private void setSingerUid(long value) {
        this.singerUid_ = value;
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void setStarlight(int value) {
        this.starlight_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(106527);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                FinishSingingData finishSingingData = new FinishSingingData();
                AppMethodBeat.o(106527);
                return finishSingingData;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106527);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b\u0004\u0003\u0005\u000b\u0006\u000b\u0007\u000b\b\f\t\u0003\n\u0003", new Object[]{"singerGold_", "roomCreatorGold_", "starlight_", "singingId_", "chorusSingerGold_", "chorusRoomCreatorGold_", "chorusStarlight_", "singWay_", "singerUid_", "chorusSingerUid_"});
                AppMethodBeat.o(106527);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                FinishSingingData finishSingingData2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106527);
                return finishSingingData2;
            case GET_PARSER:
                Parser<FinishSingingData> parser = PARSER;
                if (parser == null) {
                    synchronized (FinishSingingData.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(106527);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(106527);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(106527);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106527);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106527);
                throw unsupportedOperationException;
        }
    }

    public int getChorusRoomCreatorGold() {
        return this.chorusRoomCreatorGold_;
    }

    public int getChorusSingerGold() {
        return this.chorusSingerGold_;
    }

    public long getChorusSingerUid() {
        return this.chorusSingerUid_;
    }

    public int getChorusStarlight() {
        return this.chorusStarlight_;
    }

    public int getRoomCreatorGold() {
        return this.roomCreatorGold_;
    }

    public SingWay getSingWay() {
        AppMethodBeat.i(106399);
        SingWay forNumber = SingWay.forNumber(this.singWay_);
        if (forNumber == null) {
            forNumber = SingWay.UNRECOGNIZED;
        }
        AppMethodBeat.o(106399);
        return forNumber;
    }

    public int getSingWayValue() {
        return this.singWay_;
    }

    public int getSingerGold() {
        return this.singerGold_;
    }

    public long getSingerUid() {
        return this.singerUid_;
    }

    public long getSingingId() {
        return this.singingId_;
    }

    public int getStarlight() {
        return this.starlight_;
    }

    public static Builder newBuilder(FinishSingingData prototype) {
        AppMethodBeat.i(106515);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106515);
        return createBuilder;
    }

    public static FinishSingingData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106490);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106490);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106447);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106447);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106453);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106453);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106459);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106459);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106465);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106465);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106472);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106472);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106474);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106474);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106479);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106479);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106495);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106495);
        return finishSingingData;
    }

    public static FinishSingingData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106503);
        FinishSingingData finishSingingData = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106503);
        return finishSingingData;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FinishSingingData, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(FinishSingingData.DEFAULT_INSTANCE);
            AppMethodBeat.i(106290);
            AppMethodBeat.o(106290);
        }
    }

    static {
        AppMethodBeat.i(106659);
        FinishSingingData finishSingingData = new FinishSingingData();
        DEFAULT_INSTANCE = finishSingingData;
        GeneratedMessageLite.registerDefaultInstance(FinishSingingData.class, finishSingingData);
        AppMethodBeat.o(106659);
    }
}

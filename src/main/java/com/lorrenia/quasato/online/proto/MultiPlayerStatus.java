package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class MultiPlayerStatus extends GeneratedMessageLite<MultiPlayerStatus, MultiPlayerStatus.Builder> implements MessageLiteOrBuilder {
    private static final MultiPlayerStatus DEFAULT_INSTANCE;
    public static final int PLAY_INFO_FIELD_NUMBER = 3;
    private static volatile Parser<MultiPlayerStatus> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int SEQ_ID_FIELD_NUMBER = 1;
    public static final int SONG_LIST_FIELD_NUMBER = 4;
    private MultiPlayerInfo playInfo_;
    private long roomId_;
    private long seqId_;
    private Internal.ProtobufList<MultiPlayerSongInfo> songList_;

    public static final class Builder extends GeneratedMessageLite.Builder<MultiPlayerStatus, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MultiPlayerStatus.DEFAULT_INSTANCE);
            AppMethodBeat.i(114295);
            AppMethodBeat.o(114295);
        }
    }

    static {
        AppMethodBeat.i(114619);
        MultiPlayerStatus multiPlayerStatus = new MultiPlayerStatus();
        DEFAULT_INSTANCE = multiPlayerStatus;
        GeneratedMessageLite.registerDefaultInstance(MultiPlayerStatus.class, multiPlayerStatus);
        AppMethodBeat.o(114619);
    }

    private MultiPlayerStatus() {
        AppMethodBeat.i(114379);
        this.songList_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114379);
    }

    private void addAllSongList(Iterable<? extends MultiPlayerSongInfo> iterable) {
        AppMethodBeat.i(114464);
        ensureSongListIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.songList_);
        AppMethodBeat.o(114464);
    }

    private void addSongList(MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(114455);
        multiPlayerSongInfo.getClass();
        ensureSongListIsMutable();
        this.songList_.add(multiPlayerSongInfo);
        AppMethodBeat.o(114455);
    }

    private void clearPlayInfo() {
        this.playInfo_ = null;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearSeqId() {
        this.seqId_ = 0;
    }

    private void clearSongList() {
        AppMethodBeat.i(114468);
        this.songList_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114468);
    }

    private void ensureSongListIsMutable() {
        AppMethodBeat.i(114444);
        if (!this.songList_.isModifiable()) {
            this.songList_ = GeneratedMessageLite.mutableCopy(this.songList_);
        }
        AppMethodBeat.o(114444);
    }

    public static MultiPlayerStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergePlayInfo(MultiPlayerInfo multiPlayerInfo) {
        AppMethodBeat.i(114418);
        multiPlayerInfo.getClass();
        MultiPlayerInfo current = this.playInfo_;
        if (current == null || current == MultiPlayerInfo.getDefaultInstance()) {
            this.playInfo_ = multiPlayerInfo;
        } else {
            this.playInfo_ = MultiPlayerInfo.newBuilder(this.playInfo_).mergeFrom(multiPlayerInfo).buildPartial();
        }
        AppMethodBeat.o(114418);
    }

    public static MultiPlayerStatus.Builder newBuilder() {
        AppMethodBeat.i(114547);
        MultiPlayerStatus.Builder builder = (MultiPlayerStatus.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114547);
        return builder;
    }

    public static MultiPlayerStatus parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114528);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114528);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(java.nio.ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114478);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(114478);
        return multiPlayerStatus;
    }

    public static Parser<MultiPlayerStatus> parser() {
        AppMethodBeat.i(114563);
        Parser<MultiPlayerStatus> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114563);
        return parserForType;
    }

    private void removeSongList(int index) {
        AppMethodBeat.i(114472);
        ensureSongListIsMutable();
        this.songList_.remove(index);
        AppMethodBeat.o(114472);
    }

    private void setPlayInfo(MultiPlayerInfo multiPlayerInfo) {
        AppMethodBeat.i(114414);
        multiPlayerInfo.getClass();
        this.playInfo_ = multiPlayerInfo;
        AppMethodBeat.o(114414);
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setSeqId(long value) {
        this.seqId_ = value;
    }

    private void setSongList(int index, MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(114449);
        multiPlayerSongInfo.getClass();
        ensureSongListIsMutable();
        this.songList_.set(index, multiPlayerSongInfo);
        AppMethodBeat.o(114449);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(114557);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                MultiPlayerStatus multiPlayerStatus = new MultiPlayerStatus();
                AppMethodBeat.o(114557);
                return multiPlayerStatus;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114557);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"seqId_", "roomId_", "playInfo_", "songList_", MultiPlayerSongInfo.class};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0002\u0002\u0003\u0003\t\u0004\u001b", objects);
                AppMethodBeat.o(114557);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                MultiPlayerStatus multiPlayerStatus2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114557);
                return multiPlayerStatus2;
            case GET_PARSER:
                Parser<MultiPlayerStatus> parserVar = PARSER;
                if (parserVar == null) {
                    synchronized (MultiPlayerStatus.class) {
                        try {
                            parserVar = PARSER;
                            if (parserVar == null) {
                                parserVar = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parserVar;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114557);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114557);
                return parserVar;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(114557);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114557);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114557);
                throw unsupportedOperationException;
        }
    }

    public MultiPlayerInfo getPlayInfo() {
        AppMethodBeat.i(114409);
        MultiPlayerInfo multiPlayerInfo = this.playInfo_;
        if (multiPlayerInfo == null) {
            multiPlayerInfo = MultiPlayerInfo.getDefaultInstance();
        }
        AppMethodBeat.o(114409);
        return multiPlayerInfo;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public long getSeqId() {
        return this.seqId_;
    }

    public MultiPlayerSongInfo getSongList(int index) {
        AppMethodBeat.i(114435);
        MultiPlayerSongInfo multiPlayerSongInfo = this.songList_.get(index);
        AppMethodBeat.o(114435);
        return multiPlayerSongInfo;
    }

    public int getSongListCount() {
        AppMethodBeat.i(114432);
        int size = this.songList_.size();
        AppMethodBeat.o(114432);
        return size;
    }

    public List<MultiPlayerSongInfo> getSongListList() {
        return this.songList_;
    }

    public MultiPlayerSongInfoOrBuilder getSongListOrBuilder(int index) {
        AppMethodBeat.i(114440);
        MultiPlayerSongInfoOrBuilder queueItemOrBuilder = this.songList_.get(index);
        AppMethodBeat.o(114440);
        return queueItemOrBuilder;
    }

    public List<? extends MultiPlayerSongInfoOrBuilder> getSongListOrBuilderList() {
        return this.songList_;
    }

    public boolean hasPlayInfo() {
        return this.playInfo_ != null;
    }

    public static MultiPlayerStatus.Builder newBuilder(MultiPlayerStatus multiPlayerStatus) {
        AppMethodBeat.i(114551);
        MultiPlayerStatus.Builder builder = (MultiPlayerStatus.Builder) DEFAULT_INSTANCE.createBuilder(multiPlayerStatus);
        AppMethodBeat.o(114551);
        return builder;
    }

    public static MultiPlayerStatus parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(114533);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(114533);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(java.nio.ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114487);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(114487);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114496);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(114496);
        return multiPlayerStatus;
    }

    private void addSongList(int index, MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(114459);
        multiPlayerSongInfo.getClass();
        ensureSongListIsMutable();
        this.songList_.add(index, multiPlayerSongInfo);
        AppMethodBeat.o(114459);
    }

    public static MultiPlayerStatus parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114502);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(114502);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114508);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114508);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114514);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(114514);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114519);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114519);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(114524);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(114524);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(114540);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(114540);
        return multiPlayerStatus;
    }

    public static MultiPlayerStatus parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(114544);
        MultiPlayerStatus multiPlayerStatus = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(114544);
        return multiPlayerStatus;
    }
}

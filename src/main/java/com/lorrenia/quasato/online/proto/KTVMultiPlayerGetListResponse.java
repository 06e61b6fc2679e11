package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class KTVMultiPlayerGetListResponse extends
        GeneratedMessageLite<KTVMultiPlayerGetListResponse, KTVMultiPlayerGetListResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerGetListResponse DEFAULT_INSTANCE;
    public static final int PLAY_INFO_FIELD_NUMBER = 2;
    private static volatile Parser<KTVMultiPlayerGetListResponse> PARSER = null;
    public static final int SONG_LIST_FIELD_NUMBER = 3;
    private BaseResponse base_;
    private MultiPlayerInfo playInfo_;
    private Internal.ProtobufList<MultiPlayerSongInfo> songList_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerGetListResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerGetListResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109674);
            AppMethodBeat.o(109674);
        }
    }

    static {
        AppMethodBeat.i(109946);
        DEFAULT_INSTANCE = new KTVMultiPlayerGetListResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerGetListResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109946);
    }

    private KTVMultiPlayerGetListResponse() {
        AppMethodBeat.i(109690);
        this.songList_ = emptyProtobufList();
        AppMethodBeat.o(109690);
    }

    private void addAllSongList(Iterable<? extends MultiPlayerSongInfo> iterable) {
        AppMethodBeat.i(109788);
        ensureSongListIsMutable();
        AbstractMessageLite.addAll(iterable, this.songList_);
        AppMethodBeat.o(109788);
    }

    private void addSongList(MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(109775);
        multiPlayerSongInfo.getClass();
        ensureSongListIsMutable();
        this.songList_.add(multiPlayerSongInfo);
        AppMethodBeat.o(109775);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearPlayInfo() {
        this.playInfo_ = null;
    }

    private void clearSongList() {
        AppMethodBeat.i(109793);
        this.songList_ = emptyProtobufList();
        AppMethodBeat.o(109793);
    }

    private void ensureSongListIsMutable() {
        AppMethodBeat.i(109765);
        Internal.ProtobufList<MultiPlayerSongInfo> songList = this.songList_;
        if (!songList.isModifiable()) {
            this.songList_ = GeneratedMessageLite.mutableCopy(songList);
        }
        AppMethodBeat.o(109765);
    }

    public static KTVMultiPlayerGetListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109714);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(109714);
    }

    private void mergePlayInfo(MultiPlayerInfo multiPlayerInfo) {
        AppMethodBeat.i(109737);
        multiPlayerInfo.getClass();
        MultiPlayerInfo current = this.playInfo_;
        if (current == null || current == MultiPlayerInfo.getDefaultInstance()) {
            this.playInfo_ = multiPlayerInfo;
        } else {
            this.playInfo_ = (MultiPlayerInfo) ((MultiPlayerInfo.Builder) MultiPlayerInfo.newBuilder(
                    this.playInfo_).mergeFrom(multiPlayerInfo)).buildPartial();
        }
        AppMethodBeat.o(109737);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109852);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109852);
        return builder;
    }

    public static KTVMultiPlayerGetListResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109834);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109834);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109800);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109800);
        return response;
    }

    public static Parser<KTVMultiPlayerGetListResponse> parser() {
        AppMethodBeat.i(109875);
        Parser<KTVMultiPlayerGetListResponse> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109875);
        return parser;
    }

    private void removeSongList(int index) {
        AppMethodBeat.i(109796);
        ensureSongListIsMutable();
        this.songList_.remove(index);
        AppMethodBeat.o(109796);
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109707);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109707);
    }

    private void setPlayInfo(MultiPlayerInfo multiPlayerInfo) {
        AppMethodBeat.i(109731);
        multiPlayerInfo.getClass();
        this.playInfo_ = multiPlayerInfo;
        AppMethodBeat.o(109731);
    }

    private void setSongList(int index, MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(109769);
        multiPlayerSongInfo.getClass();
        ensureSongListIsMutable();
        this.songList_.set(index, multiPlayerSongInfo);
        AppMethodBeat.o(109769);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(109866);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerGetListResponse response = new KTVMultiPlayerGetListResponse();
                AppMethodBeat.o(109866);
                return response;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109866);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u001b", new Object[]{"base_",
                        "playInfo_",
                        "songList_",
                        MultiPlayerSongInfo.class});
                AppMethodBeat.o(109866);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(109866);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily with double-checked locking.
                Parser<KTVMultiPlayerGetListResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerGetListResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(109866);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109866);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109866);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(109866);
                throw exception;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109701);
        BaseResponse baseResponse = this.base_;
        BaseResponse result = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(109701);
        return result;
    }

    public MultiPlayerInfo getPlayInfo() {
        AppMethodBeat.i(109726);
        MultiPlayerInfo multiPlayerInfo = this.playInfo_;
        MultiPlayerInfo result = multiPlayerInfo == null ? MultiPlayerInfo.getDefaultInstance() : multiPlayerInfo;
        AppMethodBeat.o(109726);
        return result;
    }

    public MultiPlayerSongInfo getSongList(int index) {
        AppMethodBeat.i(109755);
        MultiPlayerSongInfo songInfo = this.songList_.get(index);
        AppMethodBeat.o(109755);
        return songInfo;
    }

    public int getSongListCount() {
        AppMethodBeat.i(109751);
        int count = this.songList_.size();
        AppMethodBeat.o(109751);
        return count;
    }

    public List<MultiPlayerSongInfo> getSongListList() {
        return this.songList_;
    }

    public MultiPlayerSongInfoOrBuilder getSongListOrBuilder(int index) {
        AppMethodBeat.i(109761);
        MultiPlayerSongInfoOrBuilder songInfo = this.songList_.get(index);
        AppMethodBeat.o(109761);
        return songInfo;
    }

    public List<? extends MultiPlayerSongInfoOrBuilder> getSongListOrBuilderList() {
        return this.songList_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasPlayInfo() {
        return this.playInfo_ != null;
    }

    public static Builder newBuilder(KTVMultiPlayerGetListResponse kTVMultiPlayerGetListResponse) {
        AppMethodBeat.i(109857);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVMultiPlayerGetListResponse);
        AppMethodBeat.o(109857);
        return builder;
    }

    public static KTVMultiPlayerGetListResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109838);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE,
                inputStream,
                extensionRegistry);
        AppMethodBeat.o(109838);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109803);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109803);
        return response;
    }

    private void addSongList(int index, MultiPlayerSongInfo multiPlayerSongInfo) {
        AppMethodBeat.i(109782);
        multiPlayerSongInfo.getClass();
        ensureSongListIsMutable();
        this.songList_.add(index, multiPlayerSongInfo);
        AppMethodBeat.o(109782);
    }

    public static KTVMultiPlayerGetListResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109815);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109815);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109821);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109821);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109824);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109824);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109830);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109830);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109807);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(109807);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109812);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(109812);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(109842);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(109842);
        return response;
    }

    public static KTVMultiPlayerGetListResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109847);
        KTVMultiPlayerGetListResponse response = (KTVMultiPlayerGetListResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(109847);
        return response;
    }
}

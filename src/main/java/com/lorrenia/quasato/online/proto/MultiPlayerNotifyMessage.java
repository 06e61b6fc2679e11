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

public final class MultiPlayerNotifyMessage extends GeneratedMessageLite<MultiPlayerNotifyMessage, MultiPlayerNotifyMessage.MultiPlayerNotifyMessageBuilder> implements MessageLiteOrBuilder {
    public static final int ERR_CODE_FIELD_NUMBER = 4;
    public static final int INFO_FIELD_NUMBER = 2;
    public static final int OP_SONG_FIELD_NUMBER = 3;
    public static final int OP_UID_FIELD_NUMBER = 5;
    private static volatile Parser<MultiPlayerNotifyMessage> PARSER;
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final MultiPlayerNotifyMessage DEFAULT_INSTANCE;
    private int errCode_;
    private MultiPlayerStatus info_;
    private long opUid_;
    private int type_;
    private Internal.ProtobufList<MultiPlayerSongInfo> opSong_;

    private MultiPlayerNotifyMessage() {
        AppMethodBeat.i(114221);
        this.opSong_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114221);
    }

    public static final class MultiPlayerNotifyMessageBuilder extends GeneratedMessageLite.Builder<MultiPlayerNotifyMessage, MultiPlayerNotifyMessage.MultiPlayerNotifyMessageBuilder> implements MessageLiteOrBuilder {
        private MultiPlayerNotifyMessageBuilder() {
            super(MultiPlayerNotifyMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(114226);
            AppMethodBeat.o(114226);
        }
    }

    private void addAllOpSong(Iterable<? extends MultiPlayerSongInfo> value) {
        AppMethodBeat.i(114303);
        ensureOpSongIsMutable();
        AbstractMessageLite.addAll(value, this.opSong_);
        AppMethodBeat.o(114303);
    }

    private void addOpSong(MultiPlayerSongInfo value) {
        AppMethodBeat.i(114291);
        value.getClass();
        ensureOpSongIsMutable();
        this.opSong_.add(value);
        AppMethodBeat.o(114291);
    }

    private void addOpSong(int index, MultiPlayerSongInfo value) {
        AppMethodBeat.i(114298);
        value.getClass();
        ensureOpSongIsMutable();
        this.opSong_.add(index, value);
        AppMethodBeat.o(114298);
    }

    private void clearErrCode() {
        this.errCode_ = 0;
    }

    private void clearInfo() {
        this.info_ = null;
    }

    private void clearOpSong() {
        AppMethodBeat.i(114308);
        this.opSong_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114308);
    }

    private void clearOpUid() {
        this.opUid_ = 0;
    }

    private void clearType() {
        this.type_ = 0;
    }

    private void ensureOpSongIsMutable() {
        AppMethodBeat.i(114280);
        if (!this.opSong_.isModifiable()) {
            this.opSong_ = GeneratedMessageLite.mutableCopy(this.opSong_);
        }
        AppMethodBeat.o(114280);
    }

    public static MultiPlayerNotifyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeInfo(MultiPlayerStatus value) {
        AppMethodBeat.i(114256);
        value.getClass();
        if (this.info_ == null || this.info_ == MultiPlayerStatus.getDefaultInstance()) {
            this.info_ = value;
        } else {
            this.info_ = (MultiPlayerStatus) MultiPlayerStatus.newBuilder(this.info_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(114256);
    }

    public static MultiPlayerNotifyMessage.MultiPlayerNotifyMessageBuilder newBuilder() {
        AppMethodBeat.i(114405);
        MultiPlayerNotifyMessageBuilder multiPlayerNotifyMessageBuilder = (MultiPlayerNotifyMessageBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114405);
        return multiPlayerNotifyMessageBuilder;
    }

    public static MultiPlayerNotifyMessage parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114386);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114386);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114346);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114346);
        return multiPlayerNotifyMessage;
    }

    public static Parser<MultiPlayerNotifyMessage> parser() {
        AppMethodBeat.i(114426);
        Parser<MultiPlayerNotifyMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114426);
        return parserForType;
    }

    private void removeOpSong(int index) {
        AppMethodBeat.i(114311);
        ensureOpSongIsMutable();
        this.opSong_.remove(index);
        AppMethodBeat.o(114311);
    }

    private void setErrCode(int value) {
        this.errCode_ = value;
    }

    private void setInfo(MultiPlayerStatus value) {
        AppMethodBeat.i(114248);
        value.getClass();
        this.info_ = value;
        AppMethodBeat.o(114248);
    }

    private void setOpSong(int index, MultiPlayerSongInfo value) {
        AppMethodBeat.i(114286);
        value.getClass();
        ensureOpSongIsMutable();
        this.opSong_.set(index, value);
        AppMethodBeat.o(114286);
    }

    private void setOpUid(long value) {
        this.opUid_ = value;
    }

    private void setType(PlayerAnalytics value) {
        AppMethodBeat.i(114233);
        this.type_ = value.getNumber();
        AppMethodBeat.o(114233);
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114420);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                MultiPlayerNotifyMessage multiPlayerNotifyMessage = new MultiPlayerNotifyMessage();
                AppMethodBeat.o(114420);
                return multiPlayerNotifyMessage;
            case NEW_BUILDER:
                MultiPlayerNotifyMessageBuilder multiPlayerNotifyMessageBuilder = new MultiPlayerNotifyMessageBuilder();
                AppMethodBeat.o(114420);
                return multiPlayerNotifyMessageBuilder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"type_", "info_", "opSong_", MultiPlayerSongInfo.class, "errCode_", "opUid_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0005\0\0\u0001\u0005\u0005\0\u0001\0\u0001\f\u0002\t\u0003\u001b\u0004\u0004\u0005\u0003",
                        objects);
                AppMethodBeat.o(114420);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                MultiPlayerNotifyMessage multiPlayerNotifyMessage2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114420);
                return multiPlayerNotifyMessage2;
            case GET_PARSER:
                Parser<MultiPlayerNotifyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (MultiPlayerNotifyMessage.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(114420);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(114420);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = (byte) 1;
                AppMethodBeat.o(114420);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114420);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114420);
                throw unsupportedOperationException;
        }
    }

    public int getErrCode() {
        return this.errCode_;
    }

    public MultiPlayerStatus getInfo() {
        AppMethodBeat.i(114244);
        if (this.info_ == null) {
            AppMethodBeat.o(114244);
            return MultiPlayerStatus.getDefaultInstance();
        }
        AppMethodBeat.o(114244);
        return this.info_;
    }

    public MultiPlayerSongInfo getOpSong(int index) {
        AppMethodBeat.i(114271);
        MultiPlayerSongInfo multiPlayerSongInfo = this.opSong_.get(index);
        AppMethodBeat.o(114271);
        return multiPlayerSongInfo;
    }

    public int getOpSongCount() {
        AppMethodBeat.i(114268);
        int size = this.opSong_.size();
        AppMethodBeat.o(114268);
        return size;
    }

    public List<MultiPlayerSongInfo> getOpSongList() {
        return this.opSong_;
    }

    public MultiPlayerSongInfoOrBuilder getOpSongOrBuilder(int index) {
        AppMethodBeat.i(114275);
        MultiPlayerSongInfoOrBuilder queueItemOrBuilder = this.opSong_.get(index);
        AppMethodBeat.o(114275);
        return queueItemOrBuilder;
    }

    public List<? extends MultiPlayerSongInfoOrBuilder> getOpSongOrBuilderList() {
        return this.opSong_;
    }

    public long getOpUid() {
        return this.opUid_;
    }

    public PlayerAnalytics getType() {
        AppMethodBeat.i(114228);
        PlayerAnalytics forNumber = PlayerAnalytics.forNumber(this.type_);
        if (forNumber == null) {
            forNumber = PlayerAnalytics.UNRECOGNIZED;
        }
        AppMethodBeat.o(114228);
        return forNumber;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public boolean hasInfo() {
        return this.info_ != null;
    }

    public static MultiPlayerNotifyMessageBuilder newBuilder(MultiPlayerNotifyMessage prototype) {
        AppMethodBeat.i(114411);
        MultiPlayerNotifyMessageBuilder multiPlayerNotifyMessageBuilder = (MultiPlayerNotifyMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114411);
        return multiPlayerNotifyMessageBuilder;
    }

    public static MultiPlayerNotifyMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114392);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114392);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114352);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114352);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114358);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114358);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114362);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114362);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114367);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114367);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114371);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114371);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114376);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114376);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114382);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114382);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114396);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114396);
        return multiPlayerNotifyMessage;
    }

    public static MultiPlayerNotifyMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114401);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = (MultiPlayerNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114401);
        return multiPlayerNotifyMessage;
    }

    static {
        AppMethodBeat.i(114510);
        MultiPlayerNotifyMessage multiPlayerNotifyMessage = new MultiPlayerNotifyMessage();
        DEFAULT_INSTANCE = multiPlayerNotifyMessage;
        GeneratedMessageLite.registerDefaultInstance(MultiPlayerNotifyMessage.class, multiPlayerNotifyMessage);
        AppMethodBeat.o(114510);
    }
}

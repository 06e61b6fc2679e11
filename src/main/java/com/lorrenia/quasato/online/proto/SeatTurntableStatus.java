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

public final class SeatTurntableStatus extends GeneratedMessageLite<SeatTurntableStatus, SeatTurntableStatus.Builder>
        implements MessageLiteOrBuilder {
    public static final int COUNT_LIMIT_FIELD_NUMBER = 6;
    public static final int CYCLE_NUM_FIELD_NUMBER = 13;
    public static final int CYCLE_TIME_FIELD_NUMBER = 14;
    private static final SeatTurntableStatus DEFAULT_INSTANCE;
    public static final int GAME_USERS_FIELD_NUMBER = 7;
    public static final int GOLD_FIELD_NUMBER = 5;
    public static final int JOIN_TYPE_FIELD_NUMBER = 17;
    public static final int NEED_ANNOUNCEMENT_FIELD_NUMBER = 16;
    public static final int OUTER_FIELD_NUMBER = 10;
    public static final int OUT_USERS_FIELD_NUMBER = 8;
    public static final int PLAYER_FIELD_NUMBER = 9;
    public static final int PRIZE_FIELD_NUMBER = 15;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int SEQ_ID_FIELD_NUMBER = 1;
    public static final int STATUS_FIELD_NUMBER = 4;
    public static final int TIMEOUT_FIELD_NUMBER = 12;
    public static final int TURNTABLE_ID_FIELD_NUMBER = 3;
    public static final int WINNER_FIELD_NUMBER = 11;
    private static volatile Parser<SeatTurntableStatus> PARSER;
    private int countLimit_;
    private int cycleNum_;
    private int cycleTime_;
    private int gold_;
    private int joinType_;
    private boolean needAnnouncement_;
    private SimpleUserInfo outer_;
    private SimpleUserInfo player_;
    private int prize_;
    private long roomId_;
    private long seqId_;
    private int status_;
    private int timeout_;
    private String turntableId_;
    private SimpleUserInfo winner_;
    private Internal.ProtobufList<SimpleUserInfo> gameUsers_;
    private Internal.ProtobufList<SimpleUserInfo> outUsers_;


    static {
        AppMethodBeat.i(116165);
        SeatTurntableStatus defaultInstance = new SeatTurntableStatus();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SeatTurntableStatus.class, defaultInstance);
        AppMethodBeat.o(116165);
    }

    private SeatTurntableStatus() {
        AppMethodBeat.i(115646);
        this.turntableId_ = "";
        this.gameUsers_ = emptyProtobufList();
        this.outUsers_ = emptyProtobufList();
        AppMethodBeat.o(115646);
    }

    private void addAllGameUsers(Iterable<? extends SimpleUserInfo> values) {
        AppMethodBeat.i(115749);
        this.ensureGameUsersIsMutable();
        AbstractMessageLite.addAll(values, this.gameUsers_);
        AppMethodBeat.o(115749);
    }

    private void addAllOutUsers(Iterable<? extends SimpleUserInfo> values) {
        AppMethodBeat.i(115790);
        this.ensureOutUsersIsMutable();
        AbstractMessageLite.addAll(values, this.outUsers_);
        AppMethodBeat.o(115790);
    }

    private void addGameUsers(SimpleUserInfo value) {
        AppMethodBeat.i(115743);
        value.getClass();
        this.ensureGameUsersIsMutable();
        this.gameUsers_.add(value);
        AppMethodBeat.o(115743);
    }

    private void addOutUsers(SimpleUserInfo value) {
        AppMethodBeat.i(115784);
        value.getClass();
        this.ensureOutUsersIsMutable();
        this.outUsers_.add(value);
        AppMethodBeat.o(115784);
    }

    private void clearCountLimit() {
        this.countLimit_ = 0;
    }

    private void clearCycleNum() {
        this.cycleNum_ = 0;
    }

    private void clearCycleTime() {
        this.cycleTime_ = 0;
    }

    private void clearGameUsers() {
        AppMethodBeat.i(115753);
        this.gameUsers_ = emptyProtobufList();
        AppMethodBeat.o(115753);
    }

    private void clearGold() {
        this.gold_ = 0;
    }

    private void clearJoinType() {
        this.joinType_ = 0;
    }

    private void clearNeedAnnouncement() {
        this.needAnnouncement_ = false;
    }

    private void clearOutUsers() {
        AppMethodBeat.i(115794);
        this.outUsers_ = emptyProtobufList();
        AppMethodBeat.o(115794);
    }

    private void clearOuter() {
        this.outer_ = null;
    }

    private void clearPlayer() {
        this.player_ = null;
    }

    private void clearPrize() {
        this.prize_ = 0;
    }

    private void clearRoomId() {
        this.roomId_ = 0L;
    }

    private void clearSeqId() {
        this.seqId_ = 0L;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    private void clearTimeout() {
        this.timeout_ = 0;
    }

    private void clearTurntableId() {
        AppMethodBeat.i(115674);
        this.turntableId_ = getDefaultInstance().getTurntableId();
        AppMethodBeat.o(115674);
    }

    private void clearWinner() {
        this.winner_ = null;
    }

    private void ensureGameUsersIsMutable() {
        AppMethodBeat.i(115733);
        Internal.ProtobufList<SimpleUserInfo> list = this.gameUsers_;
        if (!list.isModifiable()) {
            this.gameUsers_ = GeneratedMessageLite.mutableCopy(list);
        }

        AppMethodBeat.o(115733);
    }

    private void ensureOutUsersIsMutable() {
        AppMethodBeat.i(115778);
        Internal.ProtobufList<SimpleUserInfo> list = this.outUsers_;
        if (!list.isModifiable()) {
            this.outUsers_ = GeneratedMessageLite.mutableCopy(list);
        }

        AppMethodBeat.o(115778);
    }

    public static SeatTurntableStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeOuter(SimpleUserInfo value) {
        AppMethodBeat.i(115832);
        value.getClass();
        SimpleUserInfo current = this.outer_;
        if (current != null && current != SimpleUserInfo.getDefaultInstance()) {
            SimpleUserInfo.Builder builder = SimpleUserInfo.newBuilder(this.outer_);
            builder.mergeFrom(value);
            this.outer_ = (SimpleUserInfo) builder.buildPartial();
        } else {
            this.outer_ = value;
        }

        AppMethodBeat.o(115832);
    }

    private void mergePlayer(SimpleUserInfo value) {
        AppMethodBeat.i(115809);
        value.getClass();
        SimpleUserInfo current = this.player_;
        if (current != null && current != SimpleUserInfo.getDefaultInstance()) {
            SimpleUserInfo.Builder builder = SimpleUserInfo.newBuilder(this.player_);
            builder.mergeFrom(value);
            this.player_ = (SimpleUserInfo) builder.buildPartial();
        } else {
            this.player_ = value;
        }

        AppMethodBeat.o(115809);
    }

    private void mergeWinner(SimpleUserInfo value) {
        AppMethodBeat.i(115853);
        value.getClass();
        SimpleUserInfo current = this.winner_;
        if (current != null && current != SimpleUserInfo.getDefaultInstance()) {
            SimpleUserInfo.Builder builder = SimpleUserInfo.newBuilder(this.winner_);
            builder.mergeFrom(value);
            this.winner_ = (SimpleUserInfo) builder.buildPartial();
        } else {
            this.winner_ = value;
        }

        AppMethodBeat.o(115853);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115945);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115945);
        return builder;
    }

    public static SeatTurntableStatus parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115934);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115934);
        return message;
    }

    public static SeatTurntableStatus parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115903);
        SeatTurntableStatus message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115903);
        return message;
    }

    public static Parser<SeatTurntableStatus> parser() {
        AppMethodBeat.i(115964);
        Parser<SeatTurntableStatus> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115964);
        return parser;
    }

    private void removeGameUsers(int index) {
        AppMethodBeat.i(115757);
        this.ensureGameUsersIsMutable();
        this.gameUsers_.remove(index);
        AppMethodBeat.o(115757);
    }

    private void removeOutUsers(int index) {
        AppMethodBeat.i(115796);
        this.ensureOutUsersIsMutable();
        this.outUsers_.remove(index);
        AppMethodBeat.o(115796);
    }

    private void setCountLimit(int value) {
        this.countLimit_ = value;
    }

    private void setCycleNum(int value) {
        this.cycleNum_ = value;
    }

    private void setCycleTime(int value) {
        this.cycleTime_ = value;
    }

    private void setGameUsers(int index, SimpleUserInfo value) {
        AppMethodBeat.i(115737);
        value.getClass();
        this.ensureGameUsersIsMutable();
        this.gameUsers_.set(index, value);
        AppMethodBeat.o(115737);
    }

    private void setGold(int value) {
        this.gold_ = value;
    }

    private void setJoinType(int value) {
        this.joinType_ = value;
    }

    private void setNeedAnnouncement(boolean value) {
        this.needAnnouncement_ = value;
    }

    private void setOutUsers(int index, SimpleUserInfo value) {
        AppMethodBeat.i(115781);
        value.getClass();
        this.ensureOutUsersIsMutable();
        this.outUsers_.set(index, value);
        AppMethodBeat.o(115781);
    }

    private void setOuter(SimpleUserInfo value) {
        AppMethodBeat.i(115825);
        value.getClass();
        this.outer_ = value;
        AppMethodBeat.o(115825);
    }

    private void setPlayer(SimpleUserInfo value) {
        AppMethodBeat.i(115806);
        value.getClass();
        this.player_ = value;
        AppMethodBeat.o(115806);
    }

    private void setPrize(int value) {
        this.prize_ = value;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setSeqId(long value) {
        this.seqId_ = value;
    }

    private void setStatus(int value) {
        this.status_ = value;
    }

    private void setTimeout(int value) {
        this.timeout_ = value;
    }

    private void setTurntableId(String value) {
        AppMethodBeat.i(115670);
        value.getClass();
        this.turntableId_ = value;
        AppMethodBeat.o(115670);
    }

    private void setTurntableIdBytes(ByteString value) {
        AppMethodBeat.i(115679);
        checkByteStringIsUtf8(value);
        this.turntableId_ = value.toStringUtf8();
        AppMethodBeat.o(115679);
    }

    private void setWinner(SimpleUserInfo value) {
        AppMethodBeat.i(115849);
        value.getClass();
        this.winner_ = value;
        AppMethodBeat.o(115849);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {

        try {
            AppMethodBeat.i(115957);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    SeatTurntableStatus instance = new SeatTurntableStatus();
                    AppMethodBeat.o(115957);
                    return instance;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(115957);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object[] fields = new Object[]{"seqId_",
                            "roomId_",
                            "turntableId_",
                            "status_",
                            "gold_",
                            "countLimit_",
                            "gameUsers_",
                            SimpleUserInfo.class,
                            "outUsers_",
                            SimpleUserInfo.class,
                            "player_",
                            "outer_",
                            "winner_",
                            "timeout_",
                            "cycleNum_",
                            "cycleTime_",
                            "prize_",
                            "needAnnouncement_",
                            "joinType_"};
                    String info = "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0002\u0000\u0001\u0002\u0002\u0003\u0003\u0208\u0004\u0004\u0005\u000b\u0006\u000b\u0007\u001b\b\u001b\t\t\n\t\u000b\t\f\u0004\r\u0004\u000e\u0004\u000f\u000b\u0010\u0007\u0011\u0004";
                    Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, fields);
                    AppMethodBeat.o(115957);
                    return messageInfo;
                case GET_DEFAULT_INSTANCE:
                    AppMethodBeat.o(115957);
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Lazily create the parser with double-checked locking
                    Parser<SeatTurntableStatus> parser = PARSER;
                    if (parser == null) {
                        synchronized (SeatTurntableStatus.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<SeatTurntableStatus>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    AppMethodBeat.o(115957);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(115957);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(115957);
                    return null;
                default:
                    UnsupportedOperationException exception = new UnsupportedOperationException();
                    AppMethodBeat.o(115957);
                    throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int getCountLimit() {
        return this.countLimit_;
    }

    public int getCycleNum() {
        return this.cycleNum_;
    }

    public int getCycleTime() {
        return this.cycleTime_;
    }

    public SimpleUserInfo getGameUsers(int index) {
        AppMethodBeat.i(115724);
        SimpleUserInfo info = this.gameUsers_.get(index);
        AppMethodBeat.o(115724);
        return info;
    }

    public int getGameUsersCount() {
        AppMethodBeat.i(115719);
        int count = this.gameUsers_.size();
        AppMethodBeat.o(115719);
        return count;
    }

    public List<SimpleUserInfo> getGameUsersList() {
        return this.gameUsers_;
    }

    public SimpleUserInfoOrBuilder getGameUsersOrBuilder(int index) {
        AppMethodBeat.i(115728);
        SimpleUserInfoOrBuilder info = this.gameUsers_.get(index);
        AppMethodBeat.o(115728);
        return info;
    }

    public List<? extends SimpleUserInfoOrBuilder> getGameUsersOrBuilderList() {
        return this.gameUsers_;
    }

    public int getGold() {
        return this.gold_;
    }

    public int getJoinType() {
        return this.joinType_;
    }

    public boolean getNeedAnnouncement() {
        return this.needAnnouncement_;
    }

    public SimpleUserInfo getOutUsers(int index) {
        AppMethodBeat.i(115772);
        SimpleUserInfo info = this.outUsers_.get(index);
        AppMethodBeat.o(115772);
        return info;
    }

    public int getOutUsersCount() {
        AppMethodBeat.i(115767);
        int count = this.outUsers_.size();
        AppMethodBeat.o(115767);
        return count;
    }

    public List<SimpleUserInfo> getOutUsersList() {
        return this.outUsers_;
    }

    public SimpleUserInfoOrBuilder getOutUsersOrBuilder(int index) {
        AppMethodBeat.i(115775);
        SimpleUserInfoOrBuilder info = this.outUsers_.get(index);
        AppMethodBeat.o(115775);
        return info;
    }

    public List<? extends SimpleUserInfoOrBuilder> getOutUsersOrBuilderList() {
        return this.outUsers_;
    }

    public SimpleUserInfo getOuter() {
        AppMethodBeat.i(115819);
        SimpleUserInfo outer = this.outer_;
        if (outer == null) {
            outer = SimpleUserInfo.getDefaultInstance();
        }

        AppMethodBeat.o(115819);
        return outer;
    }

    public SimpleUserInfo getPlayer() {
        AppMethodBeat.i(115802);
        SimpleUserInfo player = this.player_;
        if (player == null) {
            player = SimpleUserInfo.getDefaultInstance();
        }

        AppMethodBeat.o(115802);
        return player;
    }

    public int getPrize() {
        return this.prize_;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public long getSeqId() {
        return this.seqId_;
    }

    public int getStatus() {
        return this.status_;
    }

    public int getTimeout() {
        return this.timeout_;
    }

    public String getTurntableId() {
        return this.turntableId_;
    }

    public ByteString getTurntableIdBytes() {
        AppMethodBeat.i(115666);
        ByteString bytes = ByteString.copyFromUtf8(this.turntableId_);
        AppMethodBeat.o(115666);
        return bytes;
    }

    public SimpleUserInfo getWinner() {
        AppMethodBeat.i(115844);
        SimpleUserInfo winner = this.winner_;
        if (winner == null) {
            winner = SimpleUserInfo.getDefaultInstance();
        }

        AppMethodBeat.o(115844);
        return winner;
    }

    public boolean hasOuter() {
        boolean result;
        if (this.outer_ != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean hasPlayer() {
        boolean result;
        if (this.player_ != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean hasWinner() {
        boolean result;
        if (this.winner_ != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static Builder newBuilder(SeatTurntableStatus prototype) {
        AppMethodBeat.i(115950);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115950);
        return builder;
    }

    public static SeatTurntableStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(115937);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115937);
        return message;
    }

    public static SeatTurntableStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115907);
        SeatTurntableStatus message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115907);
        return message;
    }

    public static SeatTurntableStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115912);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115912);
        return message;
    }

    public static SeatTurntableStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115917);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115917);
        return message;
    }

    private void addGameUsers(int index, SimpleUserInfo value) {
        AppMethodBeat.i(115745);
        value.getClass();
        this.ensureGameUsersIsMutable();
        this.gameUsers_.add(index, value);
        AppMethodBeat.o(115745);
    }

    private void addOutUsers(int index, SimpleUserInfo value) {
        AppMethodBeat.i(115787);
        value.getClass();
        this.ensureOutUsersIsMutable();
        this.outUsers_.add(index, value);
        AppMethodBeat.o(115787);
    }

    public static SeatTurntableStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115919);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115919);
        return message;
    }

    public static SeatTurntableStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(115924);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115924);
        return message;
    }

    public static SeatTurntableStatus parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115927);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115927);
        return message;
    }

    public static SeatTurntableStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(115931);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115931);
        return message;
    }

    public static SeatTurntableStatus parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(115939);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115939);
        return message;
    }

    public static SeatTurntableStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(115942);
        SeatTurntableStatus message = (SeatTurntableStatus) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115942);
        return message;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<SeatTurntableStatus, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(SeatTurntableStatus.DEFAULT_INSTANCE);
            AppMethodBeat.i(115633);
            AppMethodBeat.o(115633);
        }

    }
}

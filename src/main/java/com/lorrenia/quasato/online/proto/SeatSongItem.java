package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class SeatSongItem extends
        com.google.protobuf.GeneratedMessageLite<
                SeatSongItem, SeatSongItem.Builder> implements
        SeatSongItemOrBuilder {
    private SeatSongItem() {
        userName_ = "";
        songName_ = "";
    }

    public static final int SEAT_ID_FIELD_NUMBER = 1;
    private int seatId_;

    public int getSeatId() {
        return seatId_;
    }

    private void setSeatId(int value) {

        seatId_ = value;
    }

    private void clearSeatId() {

        seatId_ = 0;
    }

    public static final int USER_ID_FIELD_NUMBER = 2;
    private long userId_;

    public long getUserId() {
        return userId_;
    }

    private void setUserId(long value) {

        userId_ = value;
    }

    private void clearUserId() {

        userId_ = 0L;
    }

    public static final int USER_NAME_FIELD_NUMBER = 3;
    private String userName_;

    public String getUserName() {
        return userName_;
    }

    public com.google.protobuf.ByteString
    getUserNameBytes() {
        AppMethodBeat.i(115545);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(userName_);
        AppMethodBeat.o(115545);
        return bytes;
    }

    private void setUserName(
            String value) {
        AppMethodBeat.i(115550);
        value.getClass();

        userName_ = value;
        AppMethodBeat.o(115550);
    }

    private void clearUserName() {
        AppMethodBeat.i(115555);
        userName_ = getDefaultInstance().getUserName();
        AppMethodBeat.o(115555);
    }

    private void setUserNameBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(115560);
        checkByteStringIsUtf8(value);
        userName_ = value.toStringUtf8();
        AppMethodBeat.o(115560);
    }

    public static final int SING_ID_FIELD_NUMBER = 4;
    private int singId_;

    public int getSingId() {
        return singId_;
    }

    private void setSingId(int value) {

        singId_ = value;
    }

    private void clearSingId() {

        singId_ = 0;
    }

    public static final int SONG_ID_FIELD_NUMBER = 5;
    private long songId_;

    public long getSongId() {
        return songId_;
    }

    private void setSongId(long value) {

        songId_ = value;
    }

    private void clearSongId() {

        songId_ = 0L;
    }

    public static final int SONG_NAME_FIELD_NUMBER = 6;
    private String songName_;

    public String getSongName() {
        return songName_;
    }

    public com.google.protobuf.ByteString
    getSongNameBytes() {
        AppMethodBeat.i(115582);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(songName_);
        AppMethodBeat.o(115582);
        return bytes;
    }

    private void setSongName(
            String value) {
        AppMethodBeat.i(115587);
        value.getClass();

        songName_ = value;
        AppMethodBeat.o(115587);
    }

    private void clearSongName() {
        AppMethodBeat.i(115591);
        songName_ = getDefaultInstance().getSongName();
        AppMethodBeat.o(115591);
    }

    private void setSongNameBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(115596);
        checkByteStringIsUtf8(value);
        songName_ = value.toStringUtf8();
        AppMethodBeat.o(115596);
    }

    public static final int SONG_DURATION_FIELD_NUMBER = 7;
    private int songDuration_;

    public int getSongDuration() {
        return songDuration_;
    }

    private void setSongDuration(int value) {

        songDuration_ = value;
    }

    private void clearSongDuration() {

        songDuration_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 8;
    private int status_;

    public int getStatus() {
        return status_;
    }

    private void setStatus(int value) {

        status_ = value;
    }

    private void clearStatus() {

        status_ = 0;
    }

    public static SeatSongItem parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(115615);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115615);
        return item;
    }

    public static SeatSongItem parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(115619);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115619);
        return item;
    }

    public static SeatSongItem parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(115621);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115621);
        return item;
    }

    public static SeatSongItem parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(115623);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115623);
        return item;
    }

    public static SeatSongItem parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(115626);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115626);
        return item;
    }

    public static SeatSongItem parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(115630);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115630);
        return item;
    }

    public static SeatSongItem parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(115631);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115631);
        return item;
    }

    public static SeatSongItem parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(115632);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115632);
        return item;
    }

    public static SeatSongItem parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(115634);
        SeatSongItem item = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115634);
        return item;
    }

    public static SeatSongItem parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(115636);
        SeatSongItem item = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115636);
        return item;
    }

    public static SeatSongItem parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(115638);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115638);
        return item;
    }

    public static SeatSongItem parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(115641);
        SeatSongItem item = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115641);
        return item;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115645);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115645);
        return builder;
    }

    public static Builder newBuilder(SeatSongItem prototype) {
        AppMethodBeat.i(115648);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115648);
        return builder;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    SeatSongItem, Builder> implements
            SeatSongItemOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(115509);

            AppMethodBeat.o(115509);
        }

        public Builder setSeatId(int value) {
            AppMethodBeat.i(115515);
            copyOnWrite();
            instance.setSeatId(value);
            AppMethodBeat.o(115515);
            return this;
        }

        public Builder setUserId(long value) {
            AppMethodBeat.i(115525);
            copyOnWrite();
            instance.setUserId(value);
            AppMethodBeat.o(115525);
            return this;
        }

        public Builder setUserName(
                String value) {
            AppMethodBeat.i(115538);
            copyOnWrite();
            instance.setUserName(value);
            AppMethodBeat.o(115538);
            return this;
        }

        public Builder setSingId(int value) {
            AppMethodBeat.i(115553);
            copyOnWrite();
            instance.setSingId(value);
            AppMethodBeat.o(115553);
            return this;
        }

        public Builder setSongId(long value) {
            AppMethodBeat.i(115566);
            copyOnWrite();
            instance.setSongId(value);
            AppMethodBeat.o(115566);
            return this;
        }

        public Builder setSongName(
                String value) {
            AppMethodBeat.i(115581);
            copyOnWrite();
            instance.setSongName(value);
            AppMethodBeat.o(115581);
            return this;
        }

        public Builder setSongDuration(int value) {
            AppMethodBeat.i(115599);
            copyOnWrite();
            instance.setSongDuration(value);
            AppMethodBeat.o(115599);
            return this;
        }
    }

    // Lite runtime hook: creates instances and builders, supplies the schema, default instance and parser.
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(115652);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                SeatSongItem seatSongItem = new SeatSongItem();
                AppMethodBeat.o(115652);
                return seatSongItem;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(115652);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "seatId_",
                        "userId_",
                        "userName_",
                        "singId_",
                        "songId_",
                        "songName_",
                        "songDuration_",
                        "status_",
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u000b\u0002\u0003\u0003\u0208"
                                +
                                "\u0004\u000b\u0005\u0003\u0006\u0208\u0007\u000b\b\u000b";
                Object object = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(115652);
                return object;
            }
            case GET_DEFAULT_INSTANCE: {
                SeatSongItem seatSongItem2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115652);
                return seatSongItem2;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<SeatSongItem> parser = PARSER;
                if (parser == null) {
                    synchronized (SeatSongItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            SeatSongItem>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(115652);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(115652);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(115652);
                return null;
            }
        }
        AppMethodBeat.o(115652);
        throw new UnsupportedOperationException();
    }

    public static SeatSongItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final SeatSongItem DEFAULT_INSTANCE;

    private static volatile com.google.protobuf.Parser<SeatSongItem> PARSER;

    static {
        AppMethodBeat.i(115739);
        DEFAULT_INSTANCE = new SeatSongItem();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                SeatSongItem.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(115739);
    }

    public static com.google.protobuf.Parser<SeatSongItem> parser() {
        AppMethodBeat.i(115658);
        com.google.protobuf.Parser<SeatSongItem> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115658);
        return parserForType;
    }
}

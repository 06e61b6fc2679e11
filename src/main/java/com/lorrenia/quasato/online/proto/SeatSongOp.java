package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the SeatSongOp protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum SeatSongOp implements Internal.EnumLite {
    SEAT_SONG_OP_NONE(0),
    UNRECOGNIZED(-1);

    public static final int SEAT_SONG_OP_NONE_VALUE = 0;

    private final int value;

    SeatSongOp(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static SeatSongOp forNumber(int value) {
        switch (value) {
            case 0:
                return SEAT_SONG_OP_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new SeatSongOp$InternalValueMap();
    }

}

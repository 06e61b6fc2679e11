package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the SongSourceEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum SongSourceEnum implements Internal.EnumLite {
    SONG_SOURCE_NONE(0),
    UNRECOGNIZED(-1);

    public static final int SONG_SOURCE_NONE_VALUE = 0;

    private final int value;

    SongSourceEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static SongSourceEnum forNumber(int value) {
        switch (value) {
            case 0:
                return SONG_SOURCE_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new SongSourceEnum$InternalValueMap();
    }

}

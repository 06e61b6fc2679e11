package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the SongTypeEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum SongTypeEnum implements Internal.EnumLite {
    SONG_TYPE_NORMAL(0),
    UNRECOGNIZED(-1);

    public static final int SONG_TYPE_NORMAL_VALUE = 0;

    private final int value;

    SongTypeEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static SongTypeEnum forNumber(int value) {
        switch (value) {
            case 0:
                return SONG_TYPE_NORMAL;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new SongTypeEnum$InternalValueMap();
    }

}

package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the RoomType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum RoomType implements Internal.EnumLite {
    ROOM_TYPE_UNKNOWN(0),
    UNRECOGNIZED(-1);

    public static final int ROOM_TYPE_UNKNOWN_VALUE = 0;

    private final int value;

    RoomType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static RoomType forNumber(int value) {
        switch (value) {
            case 0:
                return ROOM_TYPE_UNKNOWN;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new RoomType$InternalValueMap();
    }

}

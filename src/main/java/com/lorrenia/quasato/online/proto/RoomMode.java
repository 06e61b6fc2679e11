package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the RoomMode protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum RoomMode implements Internal.EnumLite {
    ROOM_MODE_DEFAULT(0),
    UNRECOGNIZED(-1);

    public static final int ROOM_MODE_DEFAULT_VALUE = 0;

    private final int value;

    RoomMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static RoomMode forNumber(int value) {
        switch (value) {
            case 0:
                return ROOM_MODE_DEFAULT;
            default:
                return null;
        }
    }

}

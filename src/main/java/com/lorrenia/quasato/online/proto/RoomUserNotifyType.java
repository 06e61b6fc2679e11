package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the RoomUserNotifyType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum RoomUserNotifyType implements Internal.EnumLite {
    ROOM_USER_NOTIFY_NONE(0),
    UNRECOGNIZED(-1);

    public static final int ROOM_USER_NOTIFY_NONE_VALUE = 0;

    private final int value;

    RoomUserNotifyType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static RoomUserNotifyType forNumber(int value) {
        switch (value) {
            case 0:
                return ROOM_USER_NOTIFY_NONE;
            default:
                return null;
        }
    }

}

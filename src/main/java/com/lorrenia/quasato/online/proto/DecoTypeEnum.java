package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the DecoTypeEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum DecoTypeEnum implements Internal.EnumLite {
    SUCCESS(0),
    ROOM_OP_NO_AUTH(1),
    LOGIC_REQUEST_DENIED(2),
    UNRECOGNIZED(-1);

    public static final int SUCCESS_VALUE = 0;
    public static final int ROOM_OP_NO_AUTH_VALUE = 1;
    public static final int LOGIC_REQUEST_DENIED_VALUE = 2;

    private final int value;

    DecoTypeEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static DecoTypeEnum forNumber(int value) {
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return ROOM_OP_NO_AUTH;
            case 2:
                return LOGIC_REQUEST_DENIED;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new DecoTypeEnum$InternalValueMap();
    }

}

package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the QueueStateEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum QueueStateEnum implements Internal.EnumLite {
    QUEUE_STATE_NONE(0),
    UNRECOGNIZED(-1);

    public static final int QUEUE_STATE_NONE_VALUE = 0;

    private final int value;

    QueueStateEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static QueueStateEnum forNumber(int value) {
        switch (value) {
            case 0:
                return QUEUE_STATE_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new QueueStateEnum$InternalValueMap();
    }

}

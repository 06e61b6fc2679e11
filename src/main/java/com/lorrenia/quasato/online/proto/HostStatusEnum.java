package com.lorrenia.quasato.online.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the HostStatusEnum protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum HostStatusEnum implements Internal.EnumLite {
    INIT(0),
    SINGING(1),
    FINISH(2),
    GIVEUP(3),
    UNRECOGNIZED(-1);

    public static final int INIT_VALUE = 0;
    public static final int SINGING_VALUE = 1;
    public static final int FINISH_VALUE = 2;
    public static final int GIVEUP_VALUE = 3;

    private final int value;

    HostStatusEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static HostStatusEnum forNumber(int value) {
        switch (value) {
            case 0:
                return INIT;
            case 1:
                return SINGING;
            case 2:
                return FINISH;
            case 3:
                return GIVEUP;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new HostStatusEnumMap();
    }

}

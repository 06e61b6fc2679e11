package com.lorrenia.gateway.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the GatewayType protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum GatewayType implements Internal.EnumLite {
    GATEWAY_TYPE_NONE(0),
    UNRECOGNIZED(-1);

    public static final int GATEWAY_TYPE_NONE_VALUE = 0;

    private final int value;

    GatewayType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static GatewayType forNumber(int value) {
        switch (value) {
            case 0:
                return GATEWAY_TYPE_NONE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new GatewayTypeValueMap();
    }

}

package com.lorrenia.gateway.proto;

import com.google.protobuf.Internal;

/**
 * Wire values of the GatewayCode protobuf enum; numbers the client does not know map to UNRECOGNIZED.
 */
public enum GatewayCode implements Internal.EnumLite {
    GATEWAY_CODE_OK(0),
    UNRECOGNIZED(-1);

    public static final int GATEWAY_CODE_OK_VALUE = 0;

    private final int value;

    GatewayCode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static GatewayCode forNumber(int value) {
        switch (value) {
            case 0:
                return GATEWAY_CODE_OK;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return new GatewayCodeValueMap();
    }

}

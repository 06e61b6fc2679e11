package com.lorrenia.common.smdialogs;

import android.content.DialogInterface;

/**
 * The SMAlertDialog button that was clicked. getValue() is the matching DialogInterface button
 * constant, which is what wrapped DialogInterface.OnClickListeners receive as their which
 * argument.
 */
public enum ButtonType {
    POSITIVE(DialogInterface.BUTTON_POSITIVE),
    NEGATIVE(DialogInterface.BUTTON_NEGATIVE);

    private final int value;

    ButtonType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

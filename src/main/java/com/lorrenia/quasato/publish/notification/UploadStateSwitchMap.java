/*
 * Maps each PublishState ordinal to a fixed case number from 1 to 6, so a switch can branch on an
 * int. For example, STATE_SAVING's ordinal maps to 2.
 */
package com.lorrenia.quasato.publish.notification;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.publish.upload.PublishState;

public final class UploadStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        AppMethodBeat.i(36443);
        // The array is sized by the enum's value count, so any ordinal not assigned below stays 0.
        $EnumSwitchMapping$0 = new int[PublishState.values().length];
        $EnumSwitchMapping$0[PublishState.STATE_INIT.ordinal()] = 1;
        $EnumSwitchMapping$0[PublishState.STATE_SAVING.ordinal()] = 2;
        $EnumSwitchMapping$0[PublishState.STATE_PUBLISHING.ordinal()] = 3;
        $EnumSwitchMapping$0[PublishState.STATE_PUBLISH_SUCCESS.ordinal()] = 4;
        $EnumSwitchMapping$0[PublishState.STATE_SAVE_FAILED.ordinal()] = 5;
        $EnumSwitchMapping$0[PublishState.STATE_PUBLISH_FAILED.ordinal()] = 6;
        AppMethodBeat.o(36443);
    }
}

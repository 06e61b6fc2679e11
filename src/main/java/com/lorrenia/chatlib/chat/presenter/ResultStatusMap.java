/*
 * Builds a table indexed by MissiveStatus ordinal in which PROCEED maps to 1, FAILURE to 2 and
 * every other status to 0, for switches over these statuses.
 */
package com.lorrenia.chatlib.chat.presenter;

import com.lorrenia.imsdk.entity.MissiveStatus;

public final class ResultStatusMap {
    // Case indices for switches over ResultStatus
    public static final int[] $SwitchMap$com$lorrenia$imsdk$entity$ResultStatus;

    static {
        $SwitchMap$com$lorrenia$imsdk$entity$ResultStatus = new int[MissiveStatus.values().length];
        $SwitchMap$com$lorrenia$imsdk$entity$ResultStatus[MissiveStatus.PROCEED.ordinal()] = 1;
        $SwitchMap$com$lorrenia$imsdk$entity$ResultStatus[MissiveStatus.FAILURE.ordinal()] = 2;
    }
}

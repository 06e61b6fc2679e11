/*
 * Holds one lookup table indexed by RecordState ordinal and filled once in the static initializer:
 * DOWNLOADING gives 1, READY 2, PENDING_RECORD 3 and INIT 4. The array covers every enum value, so
 * any other state, FINISH for example, reads the default 0.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.RecordState;

/**
 * Switch table mapping RecordState ordinals to case indexes.
 */
public final class DownloadStateMap {
    public static final int[] $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState;

    static {
        AppMethodBeat.i(135117);
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState = new int[RecordState.values().length];
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState[RecordState.DOWNLOADING.ordinal()] = 1;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState[RecordState.READY.ordinal()] = 2;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState[RecordState.PENDING_RECORD.ordinal()] = 3;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState[RecordState.INIT.ordinal()] = 4;
        AppMethodBeat.o(135117);
    }
}

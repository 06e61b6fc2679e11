/*
 * Holds three lookup tables, each indexed by a RecordState's ordinal and giving a small 1-based
 * case number for that state. All three are built once in the static initializer and sized to the
 * full enum, so every state has a slot. States not listed keep the int default of 0.
 */
package com.lorrenia.recorder.recorderlib.record.ui;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.RecordState;

/**
 * Switch tables mapping RecordState ordinals to case indexes.
 */
public final class RecordStateMaps {
    /**
     * First table: INIT gives 1 and DOWNLOADING gives 2; any other state reads 0.
     */
    public static final int[] $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState;
    /**
     * Second table: READY 1, PAUSE 2, RECORDING 3, RECORDING_DELAY 4; any other state reads 0.
     */
    public static final int[] $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$;
    /**
     * Third table numbers eight states, from INIT as 1 through RECORDING_DELAY as 8, in the order
     * assigned below; any state outside those eight reads 0.
     */
    public static final int[] $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$;

    static {
        AppMethodBeat.i(134978);
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState = new int[RecordState.values().length];
        // The constants fetched into locals here are reused when filling the later tables.
        RecordState init = RecordState.INIT;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState[init.ordinal()] = 1;
        RecordState downloading = RecordState.DOWNLOADING;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState[downloading.ordinal()] = 2;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$ = new int[RecordState.values().length];
        RecordState ready = RecordState.READY;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$[ready.ordinal()] = 1;
        RecordState pause = RecordState.PAUSE;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$[pause.ordinal()] = 2;
        RecordState recording = RecordState.RECORDING;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$[recording.ordinal()] = 3;
        RecordState recordingDelay = RecordState.RECORDING_DELAY;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$[recordingDelay.ordinal()] = 4;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$ = new int[RecordState.values().length];
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[init.ordinal()] = 1;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[downloading.ordinal()] = 2;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[ready.ordinal()] = 3;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[recording.ordinal()] = 4;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[pause.ordinal()] = 5;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[RecordState.PENDING_RECORD.ordinal()] = 6;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[RecordState.FINISH.ordinal()] = 7;
        $SwitchMap$com$lorrenia$recorder$recorderlib$RecordState$$[recordingDelay.ordinal()] = 8;
        AppMethodBeat.o(134978);
    }
}

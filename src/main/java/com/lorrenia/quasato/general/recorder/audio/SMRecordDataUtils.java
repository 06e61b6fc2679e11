package com.lorrenia.quasato.general.recorder.audio;

/**
 * Entry point used by the recorder screens for the persisted recording settings; the settings
 * themselves live in {@link RecordParamsStore}.
 */
public final class SMRecordDataUtils {

    private SMRecordDataUtils() {
    }

    public static RecordParamsStore get() {
        return RecordParamsStore.getInstance();
    }
}

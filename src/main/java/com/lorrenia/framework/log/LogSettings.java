package com.lorrenia.framework.log;

/**
 * Settings of the event log store. defaultMaxRecordCount is how many stored events trigger an
 * upload until the server sets another count (route /log/updateMaxRecordCount).
 */
public final class LogSettings {
    public static int defaultMaxRecordCount = 50;

    private LogSettings() {
    }
}

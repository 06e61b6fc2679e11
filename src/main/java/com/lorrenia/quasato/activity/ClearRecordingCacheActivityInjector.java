/*
 * Writes a given LocalConfigManager into ClearRecordingCacheActivity's mSMAppDataUtils field with
 * no check, so a null argument is stored as is.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.LocalConfigManager;

public final class ClearRecordingCacheActivityInjector {
    public static void injectSMAppDataUtils(ClearRecordingCacheActivity target, LocalConfigManager mSMAppDataUtils) {
        target.mSMAppDataUtils = mSMAppDataUtils;
    }
}

/*
 * Hands a LocalConfigManager to ClearCacheActivity by writing it straight into the activity's
 * mSMAppDataUtils field.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.LocalConfigManager;

public final class ClearCacheActivityInjector {
    public static void injectSMAppDataUtils(ClearCacheActivity target, LocalConfigManager mSMAppDataUtils) {
        target.mSMAppDataUtils = mSMAppDataUtils;
    }
}

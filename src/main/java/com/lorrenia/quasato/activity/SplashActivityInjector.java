/*
 * Writes a LocalConfigManager into SplashActivity's SMAppDataUtils field by direct assignment,
 * which is all this class does.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.LocalConfigManager;

public final class SplashActivityInjector {
    public static void injectSMAppDataUtils(SplashActivity target, LocalConfigManager SMAppDataUtils) {
        target.SMAppDataUtils = SMAppDataUtils;
    }
}

/*
 * Fills three SettingsActivity fields by direct assignment: a QuasatoApiClient and two
 * LocalConfigManager references, each through its own setter.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

public final class SettingsActivityInjector {
    public static void injectHttpClient(SettingsActivity target, QuasatoApiClient httpClient) {
        target.httpClient = httpClient;
    }

    public static void injectSMAppDataUtils(SettingsActivity target, LocalConfigManager mSMAppDataUtils) {
        target.mSMAppDataUtils = mSMAppDataUtils;
    }

    /**
     * This setter writes the separate SMAppDataUtils field, not mSMAppDataUtils, so each of the
     * two fields must be injected on its own.
     */
    public static void injectLegacySMAppDataUtils(SettingsActivity target, LocalConfigManager legacySMAppDataUtils) {
        target.SMAppDataUtils = legacySMAppDataUtils;
    }
}

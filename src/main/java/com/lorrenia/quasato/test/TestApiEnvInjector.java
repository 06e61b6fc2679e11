/*
 * Static setters that place an API client and a local config manager into a TestApiEnvActivity's
 * fields, overwriting whatever those fields held before.
 */
package com.lorrenia.quasato.test;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

public final class TestApiEnvInjector {
    public static void setHttpClient(TestApiEnvActivity target, QuasatoApiClient arg) {
        target.httpClient = arg;
    }

    public static void setSMAppDataUtils(TestApiEnvActivity target, LocalConfigManager arg) {
        target.SMAppDataUtils = arg;
    }
}

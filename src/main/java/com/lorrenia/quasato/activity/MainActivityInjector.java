/*
 * Sets two dependencies on a MainActivity by direct field writes: a LocalConfigManager into
 * appData and a QuasatoApiClient into httpClient. Each setter stands alone, so they can run in
 * either order.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

public final class MainActivityInjector {
    public static void injectAppData(MainActivity target, LocalConfigManager appData) {
        target.appData = appData;
    }

    public static void injectHttpClient(MainActivity target, QuasatoApiClient httpClient) {
        target.httpClient = httpClient;
    }
}

/*
 * Injects two dependencies into a BackgroundService by assigning its fields directly: the local
 * config manager becomes its state store, and the API client becomes its API service.
 */
package com.lorrenia.quasato.publish.upload;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

public final class BackgroundServiceConfigurator {

    public static void setCommonConfig(BackgroundService instance, LocalConfigManager localConfigManager) {
        instance.stateStore = localConfigManager;
    }

    public static void setApiConfig(BackgroundService instance, QuasatoApiClient quasatoApiClient) {
        instance.apiService = quasatoApiClient;
    }
}

/*
 * Static setters that assign the API client and the local config manager to the package-private
 * fields of a MySongsPresenter instance.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

public final class MySongsPresenterHelper {

    public static void setApiService(MySongsPresenter instance, QuasatoApiClient value) {
        instance.apiService = value;
    }

    public static void setCommonApi(MySongsPresenter instance, LocalConfigManager value) {
        instance.commonApi = value;
    }
}

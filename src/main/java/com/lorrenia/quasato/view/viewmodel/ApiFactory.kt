/*
 * Function object that returns the application component's apiClient, so that lazy(ApiFactory)
 * delays the lookup until a view model first uses its api.
 */
package com.lorrenia.quasato.view.viewmodel

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient

internal object ApiFactory : () -> QuasatoApiClient {

    override fun invoke(): QuasatoApiClient {
        AppMethodBeat.i(47176)
        createApi().apply {
            AppMethodBeat.o(47176)
            return this
        }
    }

    private fun createApi(): QuasatoApiClient {
        AppMethodBeat.i(47180)
        // Each call reads apiClient from the component again; this object keeps no reference to
        // it.
        QuasaToApplication.getApplicationComponent().apiClient.apply {
            AppMethodBeat.o(47180)
            return this
        }
    }


}

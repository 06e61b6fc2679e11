/*
 * Builds a new LocationUploader on the app instance on each call and serves as a lazy initializer.
 */
package com.lorrenia.quasato.trend.main

import com.lorrenia.framework.App
import com.lorrenia.quasato.common.LocationUploader

internal object CommonManagerProvider : () -> LocationUploader {
    override fun invoke(): LocationUploader {
       return LocationUploader(App.INSTANCE)
    }
}

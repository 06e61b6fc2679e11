@file:JvmName("FeatureFlags")

package com.lorrenia.common.flags

import com.lorrenia.common.R
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils

// Each flag is evaluated once and cached for later calls.
private var featureOne: Boolean = false
private var featureOneChecked: Boolean = false

private var featureTwo: Boolean = false
private var featureTwoChecked: Boolean = false

/**
 * The separate checked flag caches a false result too, so a package installed after the first call
 * is only seen after the process restarts.
 */
fun isFeatureTwo(): Boolean {
    if (!featureTwoChecked) {
        featureTwo = DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.feature_two_package))
        featureTwoChecked = true
    }
    return featureTwo
}

fun isFeatureOne(): Boolean {
    if (!featureOneChecked) {
        featureOne = DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.feature_one_package))
        featureOneChecked = true
    }

    return featureOne
}

/*
 * Exposes two cached feature flags. Each is true when the package named by a string resource is
 * installed. The first call for a flag asks DeviceInfoUtils and stores the answer, and later calls
 * return the stored value. Several aliases forward to one of the two flags.
 */
package com.lorrenia.common.flags

import com.lorrenia.common.R
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils

object FeatureFlags {
    // Each flag is evaluated once and cached for later calls.
    private var featureOne: Boolean = false
    /**
     * Kept apart from featureOne because false is also a valid cached answer.
     */
    private var featureOneChecked: Boolean = false

    private var featureTwo: Boolean = false
    private var featureTwoChecked: Boolean = false

    @JvmStatic
    fun isFeatureTwo(): Boolean {
        // The first call might find the package missing and store false with featureTwoChecked
        // true. Later calls then return false without asking again.
        if (!featureTwoChecked) {
            featureTwo = DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.feature_two_package))
            featureTwoChecked = true
        }
        return featureTwo
    }

    @JvmStatic
    fun isFeatureOne(): Boolean {
        // Once cached, a later install or removal of the package is not seen by this process.
        if (!featureOneChecked) {
            featureOne = DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.feature_one_package))
            featureOneChecked = true
        }

        return featureOne
    }

    // The names the share screens call: feature one is the WhatsApp share, feature two the Facebook share.
    @JvmStatic
    fun isWhatsAppShareEnabled(): Boolean = isFeatureOne()
    @JvmStatic
    fun isWhatsAppEnabled(): Boolean = isFeatureOne()
    @JvmStatic
    fun isShareWhatsAppEnabled(): Boolean = isFeatureOne()
    @JvmStatic
    fun isEnableWhatsappSharing(): Boolean = isFeatureOne()
    /**
     * The share menu follows feature one alone, so it reads false when only feature two's package
     * is installed.
     */
    @JvmStatic
    fun isShareMenuEnabled(): Boolean = isFeatureOne()
    @JvmStatic
    fun isFacebookShareEnabled(): Boolean = isFeatureTwo()
    @JvmStatic
    fun isFacebookEnabled(): Boolean = isFeatureTwo()
}

package com.lorrenia.quasato.profile.listener

import com.lorrenia.quasato.general.bean.MedalDataEntity

/**
 * Told when the profile overview starts or ends its medal animation, and which medal is worn.
 */
interface MedalAnimationCallback {
    fun onMedalAnimationStart(isAnimationStart: Boolean)

    fun updateMedalEnquipState(medalDataEntity: MedalDataEntity)
}

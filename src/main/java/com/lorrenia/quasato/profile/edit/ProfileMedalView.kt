package com.lorrenia.quasato.profile.edit

import com.lorrenia.quasato.general.bean.MedalDataEntity

/** The medal wall editor: a medal's worn state changed, a medal animation started or ended. */
interface ProfileMedalView {
    fun onMedalAnimationStart(isAnimationStart: Boolean)

    fun updateMedalEnquipState(medalDataEntity: MedalDataEntity)
}

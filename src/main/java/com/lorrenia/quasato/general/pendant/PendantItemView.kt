/*
 * Contract for a pendant view: load a pendant, then control its animation.
 */
package com.lorrenia.quasato.general.pendant

import com.lorrenia.live.model.PendantInfoModel

interface PendantItemView {
    fun loadResourse(pendant: PendantInfoModel)
    fun playAnimation()
    fun pauseAnimation()
    fun resumeAnimation()
}

/*
 * Contract for the reward screen presenter: loading the reward list and changing a decoration's
 * activation.
 */
package com.lorrenia.quasato.user.level.reward

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LevelRewardPresenter : BasePresenter<LevelRewardView>() {
    abstract fun loadRewards()
    abstract fun setDecorationActive(isActive: Boolean, model: DecorationRewardComponent.Model)
}

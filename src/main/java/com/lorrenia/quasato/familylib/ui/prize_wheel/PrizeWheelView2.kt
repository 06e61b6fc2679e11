/*
 * View contract that shows the prize wheel guide dialog, whose info may be null.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.lorrenia.framework.base.mvp.MvpView

interface PrizeWheelView2 : MvpView {
    fun showPrizeWheelGuideDialog(info: PrizeWheelInfo?)
}

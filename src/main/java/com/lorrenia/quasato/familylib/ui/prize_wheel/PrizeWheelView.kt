/*
 * Callbacks PrizeWheelDrawPresenter uses: the draw result with its full response, a draw failure,
 * and closing the dialog after login.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.lorrenia.framework.base.mvp.MvpView

interface PrizeWheelView : MvpView {
    fun showDrawPrizeWheelGiftResult(response: ApiResponse<PrizeWheelDetail>)
    fun showDrawPrizeWheelError()
    fun dismissDialog()
}

/*
 * Chooses a LottiePendantView when the model reports the Lottie state type, otherwise a plain
 * PendantView.
 */
package com.lorrenia.quasato.general.pendant

import android.content.Context
import com.lorrenia.live.model.PendantInfoModel

object PendantViewFactory {

    fun create(pendantInfoModel: PendantInfoModel, context: Context): PendantItemView {
        return if (pendantInfoModel.isLottieStateType()) {
            LottiePendantView(context)
        } else {
            PendantView(context)
        }
    }
}

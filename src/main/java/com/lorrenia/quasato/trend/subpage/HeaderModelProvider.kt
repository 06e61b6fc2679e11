/*
 * Lazy initializer that supplies the fragment's header model, starting with a count of zero.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel

internal object HeaderModelProvider : Function0<MomentsHeaderCountViewModel> {
    override fun invoke(): MomentsHeaderCountViewModel {
        return MomentsHeaderCountViewModel(0)
    }
}

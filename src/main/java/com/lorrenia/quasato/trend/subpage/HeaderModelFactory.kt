package com.lorrenia.quasato.trend.subpage

import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel

/**
 * Makes new header count models that start at zero; it serves as a lazy initializer.
 */
internal object HeaderModelFactory : () -> MomentsHeaderCountViewModel {
    override fun invoke(): MomentsHeaderCountViewModel {
        return create()
    }

    fun create(): MomentsHeaderCountViewModel {
        return MomentsHeaderCountViewModel(0)
    }
}

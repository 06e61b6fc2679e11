package com.lorrenia.quasato.familylib.model

import com.lorrenia.quasato.familylib.bean.FamilyRankUserBean
import com.lorrenia.quasato.user.model.UserModel

/**
 * One ranked user of the family rank list. Subclasses pick the row layout (top three or normal)
 * and fill these fields from a FamilyRankUserBean in toModel.
 */
abstract class FamilyRankBaseViewModel {
    @JvmField
    var user: UserModel? = null

    @JvmField
    var rank: Int? = null

    @JvmField
    var rankScore: String? = null

    abstract fun toModel(bean: FamilyRankUserBean): FamilyRankBaseViewModel
}

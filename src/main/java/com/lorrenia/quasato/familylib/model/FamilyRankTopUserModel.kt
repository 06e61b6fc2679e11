/*
 * A top-ranked family user row, filled from a FamilyRankUserBean by copying the user, rank and
 * score into the model itself.
 */
package com.lorrenia.quasato.familylib.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.bean.FamilyRankUserBean

class FamilyRankTopUserModel : FamilyRankBaseViewModel() {
    /**
     * Set once from hashCode() at construction and not changed by toModel.
     */
    @JvmField
    var index = hashCode().toString()

    /**
     * Mutates and returns this same instance rather than creating a new one.
     */
    override fun toModel(rankUserBean: FamilyRankUserBean): FamilyRankTopUserModel {
        AppMethodBeat.i(145447)
        this.user = rankUserBean.user
        this.rank = rankUserBean.rank
        this.rankScore = rankUserBean.rankScore
        AppMethodBeat.o(145447)
        return this
    }
}

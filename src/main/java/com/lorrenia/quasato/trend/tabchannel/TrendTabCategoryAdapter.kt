/*
 * A LegoAdapter for the category list that turns on move detection and model-changed diffing, then
 * registers three components. The edit and add components receive the listener passed to the
 * constructor.
 */
package com.lorrenia.quasato.trend.tabchannel

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat

class TrendTabCategoryAdapter(mItemClickListener: TrendCategoryHoler.ItemClickListener) : LegoAdapter() {
    /**
     * Assigning a new listener later updates only this field; the components registered in init
     * keep the one given at construction.
     */
    var mItemClickListener: TrendCategoryHoler.ItemClickListener = mItemClickListener
        set(value){
            AppMethodBeat.i(34251)
            field = value
            AppMethodBeat.o(34251)
        }

    init {
        AppMethodBeat.i(34252)
        setDiffUtilDetectMoves(true)
        setDiffModelChanged(true)
        register(TrendCategoryEditAdapter(this.mItemClickListener))
        register(TrendTabDefTitleComonent())
        register(TrendCategoryAddAdapter(this.mItemClickListener))
        AppMethodBeat.o(34252)
    }
}

/*
 * Supplies the content for a BaseKtvGuideDialog through its hooks: the same title for every
 * position, three pages that each pair a drawable with a string, and the text for the last button.
 */
package com.lorrenia.ktvlib.dialog

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.IntPair

class KtvStageSetGuideDialog : BaseKtvGuideDialog() {

    override fun getGuideTitle(position: Int): String = getString(R.string.ktv_G1)

    override fun getGuideContentList(): List<IntPair> {
        AppMethodBeat.i(157653)
        val list = listOf(
            IntPair(R.drawable.ktv_u0, R.string.ktv_L1),
			IntPair(R.drawable.ktv_w0, R.string.ktv_M1),
			IntPair(R.drawable.ktv_v0, R.string.ktv_N1)
        )
        AppMethodBeat.o(157653)
        return list
    }

    override fun getGuideLastButtonText(): String = getString(R.string.ktv_K1)

}

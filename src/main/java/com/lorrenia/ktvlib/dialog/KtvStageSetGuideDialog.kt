package com.lorrenia.ktvlib.dialog

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.IntPair

class KtvStageSetGuideDialog : BaseKtvGuideDialog() {

    /**
     * Every page shows the same title, whatever the position.
     */
    override fun getGuideTitle(position: Int): String = getString(R.string.G1)

    override fun getGuideContentList(): List<IntPair> {
        AppMethodBeat.i(157653)
        // Three guide pages in display order. Each pairs an image with its text.
        val list = listOf(
            IntPair(R.drawable.u0, R.string.L1),
			IntPair(R.drawable.w0, R.string.M1),
			IntPair(R.drawable.v0, R.string.N1)
        )
        AppMethodBeat.o(157653)
        return list
    }

    override fun getGuideLastButtonText(): String = getString(R.string.K1)

}

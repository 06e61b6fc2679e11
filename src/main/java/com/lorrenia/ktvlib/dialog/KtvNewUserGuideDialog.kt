/*
 * Feeds BaseKtvGuideDialog the new-user walkthrough: four pages, in list order, each pairing a
 * drawable with a text resource. It also gives a finish label for the last page's button and one
 * title that every page uses whatever its position.
 */
package com.lorrenia.ktvlib.dialog

import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.IntPair

class KtvNewUserGuideDialog : BaseKtvGuideDialog() {
    override fun getGuideContentList(): List<IntPair> {
        return listOf(
            IntPair(R.drawable.ktv_new_user_guide_image_1, R.string.ktv_new_user_guide_content_1),
            IntPair(R.drawable.ktv_new_user_guide_image_2, R.string.ktv_new_user_guide_content_2),
            IntPair(R.drawable.ktv_new_user_guide_image_3, R.string.ktv_new_user_guide_content_3),
            IntPair(R.drawable.ktv_new_user_guide_image_4, R.string.ktv_new_user_guide_content_4)
        )
    }

    override fun getGuideLastButtonText(): String {
        return getString(R.string.ktv_new_user_guide_finish)
    }

    override fun getGuideTitle(position: Int): String {
        return getString(R.string.ktv_new_user_guide_title_new)
    }
}

/*
 * Three-page drawer guide that supplies titles, image/text pairs and the final button text to the
 * base dialog. It also attaches a listener that clears the drawer-guide preference on show.
 */
package com.lorrenia.ktvlib.dialog

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.IntPair

class KtvDrawerGuideDialog : BaseKtvGuideDialog() {

    /**
     * Resolved when the object is constructed; index order matches the three content pairs.
     */
    private val title = arrayOf(
        ResourceUtils.getString(R.string.ktv_drawer_guide_title_first),
        ResourceUtils.getString(R.string.ktv_drawer_guide_title_second),
        ResourceUtils.getString(R.string.ktv_drawer_guide_title_third)
    )

    /**
     * Set at construction, so every instance records the guide as shown.
     */
    init {
        guideDialogListener = DrawerGuideShowListener()
    }


    /**
     * Positions 0 to 2 only; the pager has exactly three pages.
     */
    override fun getGuideTitle(position: Int): String {
        return title[position]
    }

    override fun getGuideContentList(): List<IntPair> {
        return listOf(IntPair(R.drawable.ktv_drawer_guide_image_first, R.string.ktv_drawer_guide_content_first),
            IntPair(R.drawable.ktv_drawer_guide_image_second, R.string.ktv_drawer_guide_content_second),
            IntPair(R.drawable.ktv_drawer_guide_image_third, R.string.ktv_drawer_guide_content_third))
    }

    /**
     * Uses the fragment's getString, which needs an attached context; it is called only on page
     * selection, after the view exists.
     */
    override fun getGuideLastButtonText(): String {
        return getString(R.string.ktv_bottom_guide_complete)
    }

}

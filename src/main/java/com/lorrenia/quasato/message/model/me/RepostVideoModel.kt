/*
 * Binds the multi-user template message model to type 22 and two fixed string resource ids, and
 * gives each instance a legoIndex.
 */
package com.lorrenia.quasato.message.model.me

import androidx.annotation.StringRes
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel

/**
 * 转发MV/原声
 * @item_type 22
 */
class RepostVideoModel : MultiUserTemplateMessageModel() {

    companion object {
        const val TYPE = 22
    }

    /**
     * Taken once from ID_PROVIDER via getAndIncrement when the instance is built, and never
     * reassigned.
     */
    @JvmField
    internal val legoIndex: Int = ID_PROVIDER.getAndIncrement()

    override val type: Int get() {
        return TYPE
    }

    @StringRes
    override fun oneUserStrResource(): Int {
        return R.string.a2_
    }

    @StringRes
    override fun moreUserStrResource(): Int {
        return R.string.a2a
    }
}

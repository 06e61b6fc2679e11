/*
 * Binds the multi-user template message model to type 24 and two fixed string resource ids, and
 * holds no state of its own.
 */
package com.lorrenia.quasato.message.model.me

import androidx.annotation.StringRes
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel

/**
 * 转发转发
 * @item_type 24
 */
class RepostRepostModel : MultiUserTemplateMessageModel() {
    companion object {
        const val TYPE = 24
    }

    /**
     * Reads the companion constant, so TYPE is the single source of this code.
     */
    override val type: Int get() {
        return TYPE
    }

    @StringRes
    override fun oneUserStrResource(): Int {
        return R.string.a26
    }

    @StringRes
    override fun moreUserStrResource(): Int {
        return R.string.a27
    }
}

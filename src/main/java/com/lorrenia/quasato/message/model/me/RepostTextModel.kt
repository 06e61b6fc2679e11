/*
 * Binds the multi-user template message model to type 23 and two fixed string resource ids, and
 * holds no state of its own.
 */
package com.lorrenia.quasato.message.model.me

import androidx.annotation.StringRes
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel

/**
 * 转发歌词
 * @item_type 23
 */
class RepostTextModel : MultiUserTemplateMessageModel() {
    companion object {
        const val TYPE = 23
    }

    /**
     * Reads the companion constant, so TYPE and the instance's type cannot differ.
     */
    override val type: Int get() {
        return TYPE
    }

    @StringRes
    override fun oneUserStrResource(): Int {
        return R.string.a28
    }

    @StringRes
    override fun moreUserStrResource(): Int {
        return R.string.a29
    }
}

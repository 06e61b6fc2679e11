/*
 * Supplies VocalTemplateMessageModel with four string resource ids through its override hooks and
 * reports type 34 for the pick-song notice.
 */
package com.lorrenia.quasato.message.model.me

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel

/**
 * 我的消息-选歌通知
 */
class PickVocalModel : VocalTemplateMessageModel() {
    override fun vocalStrResource(): Int {
        return R.string.a1p
    }

    override fun vocalStrTwoResource(): Int {
        return R.string.a1s
    }

    override fun vocalStrThreeResource(): Int {
        return R.string.a1r
    }

    override fun vocalStrOtherResource(): Int {
        return R.string.a1q
    }

    override val type: Int get() {
        return TYPE
    }

    companion object {
        const val TYPE = 34
    }
}

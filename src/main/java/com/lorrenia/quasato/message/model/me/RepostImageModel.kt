/*
 * Declares type 21 and the string resources for the one-user and multi-user wordings. All other
 * behaviour is inherited from MultiUserTemplateMessageModel.
 */
package com.lorrenia.quasato.message.model.me

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel

class RepostImageModel : MultiUserTemplateMessageModel() {
    @JvmField
    val legoIndex = BaseModel.ID_PROVIDER.getAndIncrement()

    override val type: Int get() = TYPE

    override fun moreUserStrResource() = R.string.a25

    override fun oneUserStrResource() = R.string.a24

    companion object {
        const val TYPE = 21
    }
}

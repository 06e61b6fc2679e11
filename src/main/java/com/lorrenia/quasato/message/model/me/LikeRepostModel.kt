/*
 * Binds message type 32 to two template string resources, which reach the
 * MultiUserTemplateMessageModel base through oneUserStrResource and moreUserStrResource.
 */
package com.lorrenia.quasato.message.model.me

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel

class LikeRepostModel : MultiUserTemplateMessageModel() {
    override val type: Int get() = TYPE

    override fun oneUserStrResource() = R.string.a1b
    override fun moreUserStrResource() = R.string.a1c

    companion object {
        const val TYPE = 32
    }

}

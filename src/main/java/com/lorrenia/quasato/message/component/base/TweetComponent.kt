/*
 * Row for tweet-style messages. It uses a plain holder from its own layout and, on an item tap,
 * logs the tap and then opens the model's action URL.
 */
package com.lorrenia.quasato.message.component.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseTweetMessageModel
import android.view.View

open class TweetComponent<VH : MessageEmptyHolder, M : BaseTweetMessageModel> : MessageComponent2<VH, M>() {
    override fun createHolder(parent: ViewGroup): VH {
        return MessageEmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.a5y, parent, false)) as VH
    }


    override fun onItemClick(v: View) {
        super.onItemClick(v)
        v.getBaseModel()?.run {
            // The cast matches because g tags the row with the bound model, which M restricts to
            // BaseTweetMessageModel.
            DeepLinkRouter.openUrl(v.context, (this as BaseTweetMessageModel).actionUrl)
        }
    }
}

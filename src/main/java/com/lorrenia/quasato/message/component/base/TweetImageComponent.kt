/*
 * Tweet row variant with a cover image whose tap opens the model's action URL rather than a
 * recording. Holder creation goes through createImageHolder, which subclasses can override.
 * bindImage stores the URL and the model on the cover for onCoverClick to read back.
 */
package com.lorrenia.quasato.message.component.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel

open class TweetImageComponent<VH:MessageImageHolder,M:BaseTweetImageMessageModel>:TweetComponent<VH,M>(){

    override fun createHolder(parent: ViewGroup): VH {
        return createImageHolder(parent)
    }

    open fun bindImage(holder: VH, model: M) {
        super.g(holder, model)
        // The URL sits in the plain tag and the model in the R.id.bal tag, so onCoverClick gets
        // both from the one view.
        holder.coverImg.tag = model.actionUrl
        holder.coverImg.setTag(R.id.bal, model)
        ViewHelper.loadRoundedImage(holder.coverImg, model.image)
    }

    @Suppress("UNCHECKED_CAST")
    open fun  createImageHolder(parent: ViewGroup): VH {
        val holder=MessageImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.a5v,parent,false))
        holder.coverImg.setOnClickListener {onCoverClick(it)  }
        return holder as VH
    }


    open fun onCoverClick(view: View) {
        view.getBaseModel()?.run{
            NotificationTracker.trackCover(type)
        }
        val url=view.tag as? String
        // Without a string URL in the tag, the tap is only tracked.
        DeepLinkRouter.openUrl(view.context,url?:return)
    }



}

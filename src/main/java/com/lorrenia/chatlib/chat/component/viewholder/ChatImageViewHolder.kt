/*
 * Binds the image view of an image message and the FrameLayout around it.
 */
package com.lorrenia.chatlib.chat.component.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.framework.utils.binding.bindView

open class ChatImageViewHolder(itemView: View): ChatBaseComponent.ChatBaseHolder(itemView){

    /**
     * Narrows the override's return type to FrameLayout, so callers holding this type get the
     * container without a cast.
     */
    override fun getContentView(): FrameLayout {
        return this.imgContainer
    }

    val messageImg: ImageView by bindView(R.id.message_img)

    val imgContainer: FrameLayout by bindView(R.id.img_container)

}

/*
 * Shows a repost preview inside a LinearLayout. Construction inflates the layout into the view
 * itself, and bind fills in the title and content through HashTagTextUtils.applyText and loads the
 * image with Glide.
 */
package com.lorrenia.quasato.lofter.composer.repost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class RepostItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr),
        ComposerView<RepostAttachment> {

    val ivImage: ImageView by bindView(R.id.b2r)
    val tvTitle: TextView by bindView(R.id.dwc)
    val tvContent: TextView by bindView(R.id.dco)

    init {
        // attachToRoot is true, so the inflated children become children of this view, where the
        // bindView fields look up their ids.
        LayoutInflater.from(context).inflate(R.layout.aja, this, true)
    }

    override fun onCreate() {
    }

    override fun bind(attachment: RepostAttachment) {
        if (attachment == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        HashTagTextUtils.applyText(attachment.title, tvTitle)
        HashTagTextUtils.applyText(attachment.content, tvContent)

        // The same drawable serves as the placeholder while loading and as the error image, and
        // the loaded image crossfades in over 200 ms, cropped to fill ivImage.
        GlideHelper.withView(ivImage)
                .load(attachment.imageUrl)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(200))
                .centerCrop()
                .into(ivImage)
    }

    fun getType(): Int {
        return 5
    }
}

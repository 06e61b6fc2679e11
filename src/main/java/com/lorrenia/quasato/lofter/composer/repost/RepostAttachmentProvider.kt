/*
 * Supplies the composer item for reposts. It keeps the RepostAttachment it is given and returns it
 * unchanged from getAttachment, and onCreateView builds a RepostItemView, adds it to the parent
 * and returns it.
 */
package com.lorrenia.quasato.lofter.composer.repost

import android.view.ViewGroup
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem

/**
 * @Desc 转载item provider
 */
class RepostAttachmentProvider : BaseComposerItem<RepostAttachment>() {

    private var attachment: RepostAttachment? = null

    override fun getType(): Int {
        return 5
    }

    override fun getAttachment(): RepostAttachment? {
        return attachment
    }

    override fun setAttachment(attachment: RepostAttachment?) {
        this.attachment = attachment
    }

    override fun onCreateView(parent: ViewGroup): RepostItemView {
        return RepostItemView(parent.context).also {
            parent.addView(it)
        }
    }
}

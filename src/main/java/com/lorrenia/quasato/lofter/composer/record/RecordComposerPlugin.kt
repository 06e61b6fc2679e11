/*
 * Composer item for a recording. It keeps the bound RecordAttachment and builds a RecordCoverView2
 * whose cover clicks are forwarded to coverClickListener. The cover methods act on that view only
 * once it exists; before that they do nothing or return null or false.
 */
package com.lorrenia.quasato.lofter.composer.record

import android.view.ViewGroup
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class RecordComposerPlugin() : BaseComposerItem<ComposerAttachment>() {

    var recordAttachment: RecordAttachment? = null

    var coverClickListener: CoverClickListener? = null

    /**
     * A null attachment clears the stored one, and an attachment of another type fails the cast.
     */
    override fun onBind(attachment: ComposerAttachment?) {
        recordAttachment = attachment as RecordAttachment?
    }

    override fun onCreateView(container: ViewGroup): RecordCoverView2 {
        return createCoverView(container)
    }

    fun clearCover() {
        (view as RecordCoverView2?)?.resetCover()
    }

    fun setCoverUrl(coverUrl: String) {
        (view as RecordCoverView2?)?.updateCover(coverUrl)
    }

    fun observeCoverPath() = (view as RecordCoverView2?)?.getCoverPath()

    fun isCoverReady(): Boolean {
        return (view as RecordCoverView2?)?.hasCoverChanged() ?: false
    }

    override fun getAttachment(): ComposerAttachment? = recordAttachment

    /**
     * Adds the new view to parent itself before returning it.
     */
    fun createCoverView(parent: ViewGroup): RecordCoverView2 {
        val view = RecordCoverView2(parent.context)
        parent.addView(view)
        view.coverClickListener = (object : RecordCoverView2.OnCoverClickListener {
            override fun onCoverClick() {
                coverClickListener?.onCoverClick()
            }
        })
        return view
    }

    override fun getType(): Int {
        return 6
    }

    interface CoverClickListener {
        fun onCoverClick()
    }
}

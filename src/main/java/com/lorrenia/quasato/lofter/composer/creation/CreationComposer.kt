/*
 * Connects the composer framework to a CreationEditView. onCreateView builds the view, attaches it
 * to the parent and hooks up the text listener. The setters pass background, color and hint text
 * on to the view, and do nothing when the current view is not a CreationEditView. getAttachment
 * turns the current view into a CreationAttachment by capturing the edited area to a JPEG file,
 * while setAttachment leaves the view unchanged.
 */
package com.lorrenia.quasato.lofter.composer.creation

import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class CreationComposer(private val listener: TextChangeListener) : BaseComposerItem<ComposerAttachment>() {

    fun resetView() {
        AppMethodBeat.i(37658)
        (view as? CreationEditView)?.reset()
        AppMethodBeat.o(37658)
    }

    fun onAttachmentSet(attachment: CreationAttachment?) {
        // not used;
    }

    fun createEditView(parent: ViewGroup): CreationEditView {
        AppMethodBeat.i(37646)
        return CreationEditView(parent.context).apply {
            setOnTextChangeListener(listener)
            // The view is already added to the parent here, so the view returned by onCreateView
            // is attached when the framework receives it.
            parent.addView(this)
        }.also {
            AppMethodBeat.o(37646)
        }
    }

    override fun onCreateView(parent: ViewGroup): ComposerView<ComposerAttachment> {
        AppMethodBeat.i(37647)
        return createEditView(parent)
                .also {
                    AppMethodBeat.o(37647)
                }
    }

    override fun getType(): Int {
        // Matches the type 3 used by CreationAttachment and CreationEditView.
        return 3
    }

    override fun setAttachment(attachment: ComposerAttachment?) {
        AppMethodBeat.i(37661)
        onAttachmentSet(attachment as CreationAttachment?)
        AppMethodBeat.o(37661)
    }

    fun setBackground(drawable: BitmapDrawable) {
        AppMethodBeat.i(37653)
        (view as? CreationEditView)?.setPicassoBackground(drawable)
        AppMethodBeat.o(37653)
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        AppMethodBeat.i(37656)
        (view as? CreationEditView)?.setPicassoBackgroundColor(color)
        AppMethodBeat.o(37656)
    }

    fun setText(text: String?) {
        AppMethodBeat.i(37679)
        (view as? CreationEditView)?.setText(text)
        AppMethodBeat.o(37679)
    }

    fun buildAttachment(): CreationAttachment? {
        AppMethodBeat.i(37670)
        // Yields null when no background has been set, because captureCroppedPath then returns
        // null. Otherwise blockingFirst waits for the capture-and-save chain and wraps the temp
        // file path it emits.
        val attachment = (view as? CreationEditView)?.captureCroppedPath()?.let {
            CreationAttachment(it.blockingFirst()).apply {
                image?.run {
                    // A -1 in either dimension means the size is unknown, so both are read from
                    // the saved file. The first two entries of the returned array are used as
                    // width and height.
                    if (imageWidth == -1 || imageHeight == -1) {
                        val size = BitmapUtils2.getImageSize4Path(imagePath)
                        imageWidth = size[0]
                        imageHeight = size[1]
                    }
                }
            }
        }
        AppMethodBeat.o(37670)
        return attachment
    }

    override fun getAttachment(): ComposerAttachment? {
        AppMethodBeat.i(37673)
        return buildAttachment().also {
            AppMethodBeat.o(37673)
        }
    }
}

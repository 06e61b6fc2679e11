/*
 * Connects the composer to a TextEditView. onCreateView creates the view and adds it to the
 * parent, getAttachment reads the edited text back out as a TextAttachment, and the remaining
 * methods forward to the view. Each forwarding method does nothing while view is null.
 */
package com.lorrenia.quasato.lofter.composer.text

import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem

/**
 * @Desc 正文文本编辑框 Provider
 */
class TextAttachmentProvider : BaseComposerItem<TextAttachment>() {

    override fun getType(): Int {
        return 1
    }

    /**
     * A missing view and blank text both yield a TextAttachment with an empty string. Otherwise
     * the spannable is turned into plain text by HashTagTextUtils.spannableToText, and every match
     * of blankLinePattern is replaced by two newlines; when nothing matches, the text is kept as
     * it is.
     */
    override fun getAttachment(): TextAttachment {
        return (view as TextEditView?)?.getEditableText()?.let {
            if (it.isBlank()) {
                TextAttachment("")

            } else {
                val text = HashTagTextUtils.spannableToText(it)
                val matcher = HashTagTextUtils.blankLinePattern.matcher(text)
                TextAttachment(if (matcher.find()) matcher.replaceAll("\n\n") else text)
            }
        } ?: TextAttachment("")
    }

    override fun setAttachment(attachment: TextAttachment?) {
    }

    override fun onCreateView(parent: ViewGroup): TextEditView {
        return TextEditView(parent.context).also {
            parent.addView(it)
        }
    }

    fun setMinTextViewHeight(minHeight: Int) {
        (view as TextEditView?)?.setMinTextViewHeight(minHeight)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        (view as TextEditView?)?.addTextWatcher(textWatcher)
    }

    fun setInputFilter(filter: InputFilter?) {
        (view as TextEditView?)?.setFilters(filter)
    }

    /**
     * Schedules the keyboard to open on the edit field 300 ms later.
     */
    fun refreshWithDelay() {
        (view as TextEditView?)?.showKeyboardDelayed(300)
    }

    fun insertMention(userId: String, userName: String) {
        (view as TextEditView?)?.insertMention(userId, userName)
    }

    fun insertTopic(topicContent: String, official: Boolean) {
        (view as TextEditView?)?.insertTopic(topicContent, official)
    }

    fun insertText(input: String) {
        (view as TextEditView?)?.insertText(input)
    }

}

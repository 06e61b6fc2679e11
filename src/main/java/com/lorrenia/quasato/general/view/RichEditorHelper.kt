package com.lorrenia.quasato.general.view

import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.EditText
import com.lorrenia.quasato.general.view.hashtag.AtTagSpan
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.general.view.hashtag.TagConfig
import com.lorrenia.quasato.general.view.hashtag.TopicSpan
import com.lorrenia.quasato.general.view.hashtag.model.AtTag
import com.lorrenia.quasato.general.view.hashtag.model.TopicTag

/**
 * Inserts mentions and topics into a post or comment editor. Each one is a span over its text, so
 * HashTagTextUtils.toMarkup turns the text back into the at-user and topic markup when it is sent.
 */
object RichEditorHelper {

    /** "@name " at the cursor (replacing a selection). Nothing happens without a name. */
    @JvmStatic
    fun insertAtUser(editText: EditText, userName: String?, userId: String?) {
        if (userName.isNullOrEmpty()) return
        val mention = SpannableString("@$userName")
        val span = AtTagSpan(AtTag(userName, userId), null, HashTagTextUtils.atColor, HashTagTextUtils.atColor)
        mention.setSpan(span, 0, mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        insert(editText, SpannableStringBuilder(mention).append(" "))
    }

    /** "#topic# " at the cursor (replacing a selection); official topics are marked as such. */
    @JvmStatic
    @JvmOverloads
    fun insertTopic(editText: EditText, topic: String?, official: Boolean = false) {
        if (topic.isNullOrEmpty()) return
        val text = "#$topic#"
        val topicText = SpannableString(text)
        val span = TopicSpan(TopicTag(null, null, text, official), null)
        topicText.setSpan(span, 0, topicText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        insert(editText, SpannableStringBuilder(topicText).append(" "))
    }

    /** Same as insertTopic for a topic that is not official. */
    @JvmStatic
    fun addTopic(editText: EditText, topic: String?) {
        insertTopic(editText, topic, false)
    }

    private fun insert(editText: EditText, content: CharSequence) {
        val editable: Editable = editText.text ?: return
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceIn(0, editable.length)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceIn(0, editable.length)
        editable.replace(start, end, content)
        editText.setSelection((start + content.length).coerceAtMost(editable.length))
    }
}

/** Extension form of [RichEditorHelper.insertAtUser] used by the comment and chat inputs. */
fun EditText.insertAtUser(userName: String?, userId: String?) = RichEditorHelper.insertAtUser(this, userName, userId)

/** Plain text at the cursor (replacing a selection), as the chat input's quick replies insert it. */
fun EditText.insertText(text: CharSequence?) {
    if (text.isNullOrEmpty()) return
    val editable: Editable = this.text ?: return
    val start = minOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
    val end = maxOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
    editable.replace(start, end, text)
    setSelection((start + text.length).coerceAtMost(editable.length))
}

/** The input as a draft string: mentions are kept as at-tag markup so [restoreDraft] can rebuild them. */
fun EditText.saveDraft(): String = HashTagTextUtils.spannableToText(text) ?: ""

/** Puts a draft saved by [saveDraft] back into the input, with its mentions as spans again. */
fun EditText.restoreDraft(draft: String?) {
    if (draft.isNullOrEmpty()) return
    setText(HashTagTextUtils.replaceTagSpans(draft, TagConfig(null, null, HashTagTextUtils.atColor, HashTagTextUtils.atColor)))
}

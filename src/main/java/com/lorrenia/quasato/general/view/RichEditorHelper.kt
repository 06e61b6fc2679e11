package com.lorrenia.quasato.general.view

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.general.view.hashtag.AtTagSpan
import com.lorrenia.quasato.general.view.hashtag.TopicSpan
import com.lorrenia.quasato.general.view.hashtag.model.AtTag
import com.lorrenia.quasato.general.view.hashtag.model.TopicTag
import kotlin.math.max

/**
 * 插入一个话题
 * @param withDrawable 带表情
 */
fun RichEditText.insertTopic(topicContent: String, withDrawable: Boolean = false) {
    val startIndex = selectionStart
    // A '#' just before the cursor is reused. Only the rest is inserted, and the span starts one
    // char earlier to cover it.
    val isSpecialTopic = editableText.getOrNull(startIndex - 1) == "#".getOrNull(0)
    val text = if (isSpecialTopic) topicContent + "# " else "#" + topicContent + "# "
    insertText(text)
    if (withDrawable) {
        insertText(" ")
        val drawable = ResourceUtils.getDrawable(R.drawable.ic_topic)
        drawable.setBounds(0, 0, ResourceUtils.getDimension(R.dimen.topic_icon_size).toInt(), ResourceUtils.getDimension(R.dimen.topic_icon_size).toInt())
        // The image replaces the space that ends text; the extra space follows it.
        this.text.setSpan(PaddedImageSpan(drawable, ImageSpan.ALIGN_CENTER),
            startIndex + text.length - 1, startIndex + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val finalStartIndex = if (!isSpecialTopic) startIndex else startIndex - 1
    val finalStartEndIndex = startIndex + text.length + if (withDrawable) 1 else 0
    // Example: at cursor 0, topic "abc" without drawable inserts "#abc# ", giving span [0,6) and
    // tag text "#abc#". The tag text always drops the last char.
    StringUtils.setSpan(this.text, max(finalStartIndex, 0), finalStartEndIndex, TopicSpan(TopicTag(null, null, this.text.subSequence(max(finalStartIndex, 0),
            finalStartEndIndex - 1).toString(), withDrawable), null))
}

/**
 * 插入一个@用户标签
 */
fun RichEditText.insertAtUser(nickName: String?, userId: String?) {
    if (nickName == null || userId == null) {
        return
    }
    val startIndex = selectionStart
    // A typed '@' is reused in the same way. "@bob " at 0 gives span [0,5), trailing space
    // included.
    val isForwardAt = editableText.getOrNull(startIndex - 1) == "@".getOrNull(0)
    val text = if (isForwardAt) {
        "$nickName "
    } else {
        "@$nickName "
    }
    insertText(text)

    val finalStartIndex = max(if (!isForwardAt) startIndex else startIndex - 1, 0)
    val finalStartEndIndex = startIndex + text.length
    StringUtils.setSpan(this.text, finalStartIndex, finalStartEndIndex, AtTagSpan().apply {
        atTag = AtTag(nickName, userId)
    })
}


/**
 * 插入文字
 */
fun RichEditText.insertText(text: CharSequence) {
    // selectionStart is -1 without a cursor; clamping inserts at the start. Any selected text is
    // replaced.
    val selectionStart = max(selectionStart, 0)
    val selectionEnd = max(selectionEnd, 0)

    editableText.apply {
        delete(selectionStart, selectionEnd)
        insert(selectionStart, text, 0, text.length)
    }
}

/**
 * 插入指定 drawable, 用 {img} 替代
 */
fun RichEditText.insertDrawable(drawable: Drawable, verticalAlignment: Int) {
    val startIndex = selectionStart
    insertText("{img}")
    // 5 is the length of "{img}", so the image covers exactly the placeholder.
    text.setSpan(PaddedImageSpan(drawable, ImageSpan.ALIGN_BASELINE, verticalAlignment),
            max(startIndex, 0), max(startIndex, 0) + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * 恢复草稿
 */
fun RichEditText.restoreDraft(source: String) {
    // Any parse failure, such as the plain text saveDraft writes, shows source unchanged.
    try {
        val model = Gsons.defaultGson().fromJson(source, DraftData::class.java)
        val spannableString = SpannableString(model.content)
        model.spanList.forEach { spanInfo ->
            StringUtils.setSpan(spannableString, spanInfo.start, spanInfo.end, AtTagSpan().apply { atTag = spanInfo.atUser })
        }
        this.setText(spannableString)
    } catch (e: Exception) {
        this.setText(source)
    }
}

/**
 * 保存草稿
 */
fun RichEditText.saveDraft(): String {
    // Plain text when there are no @ spans, JSON otherwise. Only @ spans are saved, so topics and
    // images come back as plain text.
    val spans = text.getSpans(0, text.length, AtTagSpan::class.java)
    return if (spans.size == 0) {
        text.toString()
    } else {
        val draft = DraftData(text.toString())
        spans.forEach { item ->
            draft.spanList.add(AtSpanInfo(text.getSpanStart(item), text.getSpanEnd(item), item.atTag))
        }
        try {
            Gsons.defaultGson().toJson(draft)
        } catch (e: Exception) {
            text.toString()
        }
    }
}

/*
 * Turns categories into clickable, bold hashtag text: each category becomes "#name " with a link
 * span that opens its action URL through LinkRouter, and the list version joins those pieces in
 * list order. A null category or a null list yields an empty builder.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.bean.Category
import com.lorrenia.quasato.general.view.hashtag.DefaultUrlSpan
import com.lorrenia.quasato.general.view.hashtag.UrlClickSpan

// 构建标签的 span
fun buildHashtagSpan(ctx: Context, category: Category?, textColor: Int, highlightColor: Int): SpannableStringBuilder {
    return if (category != null) {
        // The trailing space separates tags when buildHashtagSpans appends them one after another,
        // and it falls inside both the link span and the bold span.
        val text = "#${category.name} "
        val spannableString = SpannableStringBuilder(text)
        // A null actionUrl becomes an empty string; on click, the URL the span passes back goes to
        // LinkRouter with the context given here.
        StringUtils.setSpan(spannableString, text, DefaultUrlSpan(category.actionUrl
                ?: "", object : UrlClickSpan.OnUrlClickListener {
            override fun onClick(v: View, url: String?) {
                LinkRouter.openUrl(ctx, url)
            }
        }, textColor, highlightColor))
        StringUtils.setTypeFace(spannableString, text, Typeface.BOLD)
        spannableString
    } else {
        SpannableStringBuilder()
    }
}

// 构建多个标签的 span
fun buildHashtagSpans(ctx: Context, categories: List<Category>?, textColor: Int, highlightColor: Int): SpannableStringBuilder {
    return if (categories != null) {
        val result = SpannableStringBuilder()
        categories.forEach { category -> result.append(buildHashtagSpan(ctx, category, textColor, highlightColor)) }
        result
    } else {
        SpannableStringBuilder()
    }
}

/*
 * Turns text carrying inline markup tags into a SpannableStringBuilder in which each tag is
 * replaced by styled, clickable span text. parseTags runs the <a> pass before the <ht> pass, and
 * each pass goes through replaceWithTransform, which rebuilds the text match by match and carries
 * over the spans of the text between matches. For each tag, parseAttributeMap reads its attributes
 * and the type attribute picks a builder; a missing or unknown type drops the tag. Link, text and
 * topic spans open their URL through LinkRouter themselves, while at and hashtag clicks go to the
 * listeners in TagConfig.
 */
package com.lorrenia.quasato.general.view.hashtag

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import androidx.collection.ArrayMap
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.general.view.hashtag.model.AtTag
import com.lorrenia.quasato.general.view.hashtag.model.HashTag
import com.lorrenia.quasato.general.view.hashtag.model.LinkTag
import com.lorrenia.quasato.general.view.hashtag.model.TextTag
import com.lorrenia.quasato.general.view.hashtag.model.TopicTag

object TagSpanParser {

    /**
     * Matches an <a tag up to the nearest closing </a>, or its self-closing form; for example <a
     * type="at" id="7" stage_name="Ann"/> is one whole match.
     */
    private val anchorPattern = "<a[^>]*?((>[\\s\\S]*?</a>)|(/>))".toRegex()
    private val hashTagPattern = "<ht[^>]*?((>[\\s\\S]*?</ht>)|(/>))".toRegex()
    /**
     * Group 1 is the name and group 2 the quoted value. A value must be non-empty and cannot
     * contain a double quote, so name="" is not collected.
     */
    private val attributePattern = "(\\S+)=\"([^\"]+)\"".toRegex()
    /**
     * Captures at least one character between the first > and the next </. A self-closing tag has
     * no such text, so extractTopicText returns null for it.
     */
    private val contentPattern = ">([\\s\\S]+?)</".toRegex()

    @JvmStatic
    fun parseTags(text: CharSequence?, tagConfig: TagConfig?): SpannableStringBuilder? {
        AppMethodBeat.i(82554)
        // A null input yields null rather than an empty builder.
        val result = text?.let {
            // Wrapping the input keeps any spans it already carries, and replaceWithTransform then
            // copies them piece by piece.
            var builder: SpannableStringBuilder? = SpannableStringBuilder(text)
            // Both checks test the original text, so the hashtag pass runs only if the input
            // itself contained an <ht tag.
            if (anchorPattern.containsMatchIn(it)) {
                builder = replaceAnchors(builder, tagConfig)
            }
            if (hashTagPattern.containsMatchIn(it)) {
                builder = replaceHashTags(builder, tagConfig)
            }
            builder
        }
        AppMethodBeat.o(82554)
        return result
    }

    @JvmStatic
    fun replaceAnchors(text: SpannableStringBuilder?, tagConfig: TagConfig?): SpannableStringBuilder? {
        AppMethodBeat.i(82556)
        val result = text?.run {
            val replaced = anchorPattern.replaceWithTransform(this@run) { matchResult ->
                val value = matchResult.value
                val attributes = parseAttributeMap(value)
                if (attributes == null) {
                    ""
                } else {
                    // For example, <a type="at" id="42" stage_name="Ann"/> becomes "@Ann ". A tag
                    // with no type or an unrecognised one is replaced by nothing, which removes it
                    // from the text.
                    when (attributes["type"]) {
                        "at" -> {
                            val userId = attributes["id"]
                            val nickName = attributes["stage_name"]
                            // Decodes HTML entities, so stage_name="Tom &amp; Jo" displays as
                            // "@Tom & Jo ".
                            val newNickName = if (nickName.isNullOrEmpty()) {
                                nickName
                            } else {
                                // &amp; is decoded last, so "&amp;lt;" ends up as the literal
                                // "&lt;" rather than being decoded twice into "<".
                                nickName?.replace("&quot;", "\"")
                                    ?.replace("&apos;", "'")
                                    ?.replace("&gt;", ">")
                                    ?.replace("&lt;", "<")
                                    ?.replace("&amp;", "&")
                            }
                            atSpan(newNickName, userId, tagConfig)
                        }
                        "link" -> {
                            val linkUrl = attributes["href"]
                            // A self-closing link tag has no body, so the result holds only the
                            // leading icon.
                            linkSpan(linkUrl, extractTopicText(value), tagConfig)
                        }
                        "text" -> {
                            // A text tag without a body is removed entirely.
                            val text = extractTopicText(value) ?: return@replaceWithTransform ""
                            textSpan(attributes["deeplink"], text, attributes["color"], attributes["font-weight"])
                        }
                        "topic" -> {
                            // Topic colors come from TagConfig, but clicks are handled by the
                            // span's own listener, and official="1" adds a badge.
                            val id = attributes["id"]
                            val deeplink = attributes["deeplink"]
                            val official = attributes["official"]
                            topicSpan(extractTopicText(value), id, deeplink, tagConfig, official)
                        }
                        else -> ""
                    }
                }
            }
            replaced
        }
        AppMethodBeat.o(82556)
        return result
    }

    @JvmStatic
    fun replaceHashTags(text: SpannableStringBuilder?, tagConfig: TagConfig?): SpannableStringBuilder? {
        AppMethodBeat.i(82560)
        val result = text?.run {
            // Only type="hashtag" is kept. Its visible text comes from the tagname attribute, and
            // any body between <ht> and </ht> is dropped along with the rest of the match.
            val replaced = hashTagPattern.replaceWithTransform(this@run) { matchResult ->
                val value = matchResult.value
                val attributes = parseAttributeMap(value)
                if (attributes == null) {
                    ""
                } else {
                    when (attributes["type"]) {
                        "hashtag" -> hashTagSpan(attributes["url"], attributes["tagname"], tagConfig)
                        else -> ""
                    }
                }
            }
            replaced
        }
        AppMethodBeat.o(82560)
        return result
    }

    private fun atSpan(text: String?, id: String?, tagConfig: TagConfig?): SpannableStringBuilder {
        AppMethodBeat.i(82596)
        val atTag = AtTag(text, id)
        // The trailing space is inside the span, so it is also clickable and highlighted.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the span.
        val displayText = "@$text "
        val builder = SpannableStringBuilder(displayText)
        builder.setSpan(
            AtTagSpan(
                atTag, tagConfig?.atTagListener,
                tagConfig?.textColor ?: 0,
                tagConfig?.highlightColor ?: 0
            ), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        AppMethodBeat.o(82596)
        return builder
    }

    private fun hashTagSpan(actionUrl: String?, text: String?, tagConfig: TagConfig?): SpannableStringBuilder {
        AppMethodBeat.i(82635)
        val hashTag = HashTag(text, actionUrl)
        val builder = SpannableStringBuilder(text ?: "")
        val span = HashTagSpan(
            hashTag, tagConfig?.hashTagListener,
            tagConfig?.textColor ?: 0,
            tagConfig?.highlightColor ?: 0
        )
        builder.setSpan(span, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        AppMethodBeat.o(82635)
        return builder
    }

    private fun linkSpan(linkUrl: String?, text: String?, tagConfig: TagConfig?): SpannableStringBuilder {
        AppMethodBeat.i(82622)
        val linkTag = LinkTag(linkUrl)
        val builder = SpannableStringBuilder()
        val icon = createLeadingIcon()
        // The span set below covers both the icon and the text, so tapping the icon also opens the
        // link.
        builder.append(icon)
            .append(text ?: "")
        val span = LinkSpan(
            linkTag, object : LinkSpan.OnLinkClickListener {
                // This ignores the TagConfig listeners and opens the tag's URL directly with the
                // application instance.
                override fun onLinkClick(v: View, tag: LinkTag) {
                    AppMethodBeat.i(82540)
                    LinkRouter.openUrl(App.INSTANCE, tag.linkUrl)
                    AppMethodBeat.o(82540)
                }

            }, tagConfig?.textColor ?: 0, tagConfig?.highlightColor ?: 0
        )
        builder.setSpan(span, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        AppMethodBeat.o(82622)
        return builder
    }

    private fun createLeadingIcon(): SpannableString {
        AppMethodBeat.i(82628)
        // The string has two characters: the image span covers the first, and the space stays as a
        // gap before the link text.
        val icon = "L "
        val spannable = SpannableString(icon)
        val drawable = ResourceUtils.getDrawable(R.drawable.ic_tag_link)
        // The drawable gets square 12dp bounds, which the ImageSpan uses when it draws.
        val width = DensityUtils.dpToPx(12f)
        drawable.setBounds(0, 0, width, width)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        AppMethodBeat.o(82628)
        return spannable
    }

    private fun textSpan(
        actionUrl: String?,
        text: String,
        textColor: String?,
        fontWeight: String?
    ): SpannableStringBuilder {
        AppMethodBeat.i(82640)
        // If parsing throws, color stays 0, and because 0 is passed as both text and highlight
        // color, BaseTagSpan then leaves the paint color untouched. A parsed color is used for
        // both states, so highlighting changes only the background.
        var color = 0
        try {
            color = Color.parseColor(textColor)
        } catch (e: java.lang.Exception) {
        }
        val textTag = TextTag(text, actionUrl)
        val builder = SpannableStringBuilder(textTag.text)
        val span = UrlClickSpan(
            textTag.actionUrl,
            object : UrlClickSpan.OnUrlClickListener {
                override fun onClick(v: View, url: String?) {
                    AppMethodBeat.i(82541)
                    LinkRouter.openUrl(App.INSTANCE, url)
                    AppMethodBeat.o(82541)
                }
            },
            color,
            color,
            "bold" == fontWeight
        )
        builder.setSpan(span, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        AppMethodBeat.o(82640)
        return builder
    }

    private fun topicSpan(
        text: String?,
        id: String?,
        deeplink: String?,
        tagConfig: TagConfig?,
        official: String?
    ): SpannableStringBuilder {
        AppMethodBeat.i(82611)
        val isOfficialMark = "1" == official
        val topicTag = TopicTag(deeplink, id)
        val builder = SpannableStringBuilder(text ?: "")
        val span = TopicSpan(
            topicTag,
            object : TopicSpan.OnTopicClickListener {
                override fun onTopicClick(v: View, tag: TopicTag) {
                    AppMethodBeat.i(82542)
                    // Navigation is skipped when the tag has no action URL, so the span stays
                    // clickable but does nothing.
                    if (!tag.actionUrl.isNullOrEmpty()) {
                        LinkRouter.openUrl(App.INSTANCE, tag.actionUrl)
                    }
                    AppMethodBeat.o(82542)
                }
            },
            tagConfig?.textColor ?: 0,
            tagConfig?.highlightColor ?: 0
        )
        // The span is set before the badge is appended, and its exclusive end keeps the official
        // icon outside the clickable range.
        builder.setSpan(span, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isOfficialMark) {
            // The badge span is set on the first of these two spaces only.
            val officialStr = "  "
            val visitedIcon = SpannableString(officialStr)
            val drawable = ResourceUtils.getDrawable(R.drawable.ic_topic_official)
            val size = ResourceUtils.getDimension(R.dimen.topic_official_icon_size).toInt()
            drawable.setBounds(0, 0, size, size)
            val imageSpan = PaddedImageSpan(drawable, 2)
            visitedIcon.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(visitedIcon)
        }
        AppMethodBeat.o(82611)
        return builder
    }

    private fun extractTopicText(tagText: CharSequence): String? {
        AppMethodBeat.i(82585)
        // For example, <a type="link" href="u">Read</a> yields "Read"; only the first body found
        // is taken.
        val result = contentPattern.find(tagText)?.groupValues?.get(1)
        AppMethodBeat.o(82585)
        return result
    }

    // Collects the key="value" attributes of a tag
    private fun parseAttributeMap(value: CharSequence): ArrayMap<String, String> {
        AppMethodBeat.i(82579)
        val result = ArrayMap<String, String>()
        // The result is never null. A tag without attributes gives an empty map, so the type
        // lookup falls to the else branch.
        attributePattern.findAll(value).forEach { matchResult ->
            val attribute = matchResult.destructured.toList()
            // Each match destructures into exactly two groups, so this loop runs once with i = 0
            // and maps the name to its value; a repeated name keeps its last value.
            for (i in 0 until attribute.size / 2) {
                result[attribute[i]] = attribute[i + 1]
            }
        }
        AppMethodBeat.o(82579)
        return result
    }


    // Replaces each match with the transformed text, keeping the spans of the text in between
    @JvmStatic
    fun Regex.replaceWithTransform(input: CharSequence, transform: (MatchResult) -> CharSequence):
        SpannableStringBuilder {
        AppMethodBeat.i(82567)
        // For example, in a 13-character input with one match at 3..10, chars 0..2 are appended,
        // then the transform result, then lastStart becomes 11 and chars 11..12 are appended after
        // the loop.
        var lastStart = 0
        this.find(input)?.let { match ->
            val length = input.length
            val builder = SpannableStringBuilder()
            var nextMatch: MatchResult? = match
            do {
                val foundMatch = nextMatch!!
                // Appending a slice of a Spanned input copies that slice's spans too, which is
                // what keeps formatting between tags.
                builder.append(input, lastStart, foundMatch.range.first)
                builder.append(transform(foundMatch))
                // range.last is inclusive, hence the + 1.
                lastStart = foundMatch.range.last + 1
                nextMatch = foundMatch.next()
            } while (lastStart < length && nextMatch != null)

            if (lastStart < length) {
                builder.append(input, lastStart, length)
            }
            // Each return path closes the trace with the same id that opened it.
            AppMethodBeat.o(82567)
            return builder
        }?: run {
            // Without any match the caller still gets a new builder holding the input's text and
            // spans.
            val result = SpannableStringBuilder(input)
            AppMethodBeat.o(82567)
            return result
        }

    }
}

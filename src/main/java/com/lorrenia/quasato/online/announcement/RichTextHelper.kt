/*
 * Turns an HTML-like string into styled text through an Observable that runs the conversion only
 * when subscribed, on whatever thread the subscription uses. During conversion, images are loaded
 * through an image getter, and each clickable tag gets a span from a caller-supplied factory. The
 * tag is matched to a user by its type attribute, or else by the tagged text equalling a user's
 * nickname. Leading and trailing whitespace is trimmed from the result.
 */
package com.lorrenia.quasato.online.announcement

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ClickableSpan
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.getAttribute
import com.lorrenia.framework.utils.view.toHtml
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R
import io.reactivex.Observable
import org.xml.sax.XMLReader
import java.util.concurrent.Callable

/**
 * ========================================
 *
 *
 * 封装更细粒度的工具类
 * ========================================
 */
object RichTextHelper {

    /**
     * Nothing is parsed until subscription, and each subscription rebuilds the text from the same
     * callable.
     */
    fun buildRichText(text: String, users: Map<String, UserInfo>?, spanFactory: SpanFactory?): Observable<CharSequence> {
        return Observable.fromCallable(RichTextCallable(text, spanFactory, users))
    }

    /**
     * Called once per closing clickable tag, with the matched user or null when no user matched.
     */
    interface SpanFactory {
        /** Null leaves the tagged text plain. */
        fun createSpan(user: UserInfo?): ClickableSpan?
    }

    private class DrawableImageGetter : Html.ImageGetter {
        private fun defaultDrawable(): Drawable {
            return ResourceUtils.getDrawable(R.drawable.icon_gift)
        }

        /**
         * Every image is sized to an 18 dp square whatever its source; empty sources and any load
         * failure, including out-of-memory, fall back to the gift icon.
         */
        override fun getDrawable(source: String?): Drawable? {
            val size = DensityUtils.dpToPx(18.0f)
            var drawable: Drawable?
            try {
                if (source.isNullOrEmpty()) {
                    drawable = defaultDrawable()
                } else if (source.startsWith("res/")) {
                    // A source such as res/123 is read as a numeric resource id from the text
                    // after the last slash; non-numeric text throws and ends in the default icon.
                    val id = source.substringAfterLast("/").toInt()
                    drawable = ResourceUtils.getDrawable(id)
                } else {
                    // Glide's get() blocks until the image is loaded, so this getter is meant to
                    // run off the main thread.
                    drawable = GlideHelper.withContext(App.INSTANCE.applicationContext).load(source)
                            .submit(size, size)
                            .get()
                }
            } catch (e: Exception) {
                drawable = defaultDrawable()
            } catch (err: OutOfMemoryError) {
                drawable = defaultDrawable()
            }
            drawable?.setBounds(0, 0, size, size)
            return drawable
        }
    }

    private class ClickableTagHandler(private val spanFactory: SpanFactory?,
                                      private val users: Map<String, UserInfo>?) : Html.TagHandler {

        /**
         * Only one clickable tag is tracked at a time, because each opening tag overwrites the
         * stored start position and type.
         */
        private var startIndex = 0
        private var endIndex = 0
        private var clickType: String? = null

        override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
            // Without a factory, every tag is ignored and the text stays plain.
            if (spanFactory != null) {
                when (tag) {
                    "clickable" -> {
                        if (opening) {
                            startIndex = output.length
                            clickType = xmlReader.getAttribute("type")
                        } else {
                            endIndex = output.length
                            // 尝试从用户选择
                            val subText = output.subSequence(startIndex, endIndex)
                            var user: UserInfo? = null
                            // The type attribute is used as a key into the users map; on a miss,
                            // the tagged text is compared with each nickname and the first match
                            // wins.
                            user = users?.get(clickType)

                            if (users != null && user == null) {
                                // 尝试从名字找到equal的
                                user = users.values.firstOrNull { u ->
                                    TextUtils.equals(subText, u.nickName)
                                }
                            }

                            // The span covers exactly the text written between the opening and
                            // closing tags.
                            spanFactory.createSpan(user)?.let { output.setSpan(it, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private class RichTextCallable(private val text: String,
                                   private val spanFactory: SpanFactory?,
                                   private val users: Map<String, UserInfo>?) : Callable<CharSequence> {
        override fun call(): CharSequence {
            return buildText()
        }

        fun buildText(): CharSequence {
            return text.toHtml(0, imageGetter = DrawableImageGetter(),
                    tagHandler = ClickableTagHandler(spanFactory, users))
                    .trim()
        }
    }

}

/*
 * Shows an announcement as a banner view inside a DanmakuLayout. show picks the text for the
 * device locale, inflates the banner, and wires up show/click tracking. It then loads the head,
 * tail, background and inline images with Glide on an io thread, waiting on one shared
 * CountDownLatch. The collected inline drawables move to the main thread, where TextLoadConsumer
 * renders the HTML through DrawableImageGetter and AnnouncementTagHandler and queues the view.
 */
package com.lorrenia.quasato.online.danmaku.announcement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.engine.GlideException
import com.lorrenia.common.utils.ninepatch.Div
import com.lorrenia.common.utils.ninepatch.NinePatchChunk
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.getAttribute
import com.lorrenia.quasato.online.bean.BroadcastAnnouncementContent
import com.lorrenia.quasato.online.danmaku.DanmakuLayout
import com.lorrenia.quasato.online.danmaku.DanmakuMovementMethod
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.xml.sax.XMLReader

/**
 * 站内信公告的显示banner控件
 */
class AnnouncementBanner(private val logParams: PageSourceProvider, private val context: Context) {
    /**
     * Lets a host take over a banner's href. Returning true skips both click tracking and
     * LinkRouter.
     */
    interface UrlClickInterceptor {
        fun onHrefClick(href: String?): Boolean
    }

    /**
     * Read on every click, so setting it after show still affects banners already shown.
     */
    var listener: UrlClickInterceptor? = null

    /**
     * The LayoutInflater is fetched only when show first inflates through inflater.
     */
    private val inflaterLazy = lazy { LayoutInflater.from(context) }

    /**
     * Builds one banner and queues it once its images finish or time out. Returns with nothing
     * shown when no text matches.
     */
    fun show(parent: DanmakuLayout, data: BroadcastAnnouncementContent) {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country

        // Fallback order for zh/CN is "zh-CN", "zh_CN", "zh", then "en". lang and cc keep the
        // chosen locale for direction detection, with an empty country for the last two.
        val (matching, lang, cc) = when {
            data.textMap?.containsKey("$language-$country") == true ->
                Triple("$language-$country", language, country)
            data.textMap?.containsKey("${language}_$country") == true ->
                Triple("${language}_$country", language, country)
            data.textMap?.containsKey(language) == true ->
                Triple(language, language, "")
            data.textMap?.containsKey("en") == true ->
                Triple("en", "en", "")
            else -> {
                // 所有语言都没有，不显示这条消息
                return
            }
        }
        // A matched key whose value is null also ends here with nothing shown.
        val text = data.textMap?.get(matching) ?: return
        val isRtl = try {
            // Direction comes from the first character of the locale's name written in its own
            // language. Any exception, such as an empty name, falls back to ResourceUtils.isRtl().
            val directionality = Character.getDirectionality(Locale(lang, cc).let { it.getDisplayName(it) }[0])
            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        } catch (e: Exception) {
            ResourceUtils.isRtl()
        }

        // Inflated unattached; parent only supplies layout params until enqueueView.
        val headerView = inflater.inflate(R.layout.announcement_banner, parent, false)

        val imgHead: ImageView = headerView.findViewById(R.id.img_head)
        val imgTail: ImageView = headerView.findViewById(R.id.img_tail)
        val lytNpbg: ViewGroup = headerView.findViewById(R.id.lyt_npbg)
        val txtText: AppCompatTextView = headerView.findViewById(R.id.txt_text)
        txtText.textDirection = if (isRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        txtText.movementMethod = DanmakuMovementMethod.getInstance()
        txtText.isClickable = false
        txtText.isLongClickable = false
        // The same parameters go to both show and click tracking.
        val trackParams = mapOf(
            "user_id" to UserManager.currentUserId,
            "announcement_id" to data.id,
            "r_info" to data.rInfo
        )
        headerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            // Fires on every attach, so a banner that is re-attached is counted again.
            override fun onViewAttachedToWindow(view: View) {
                AppEventLogger.getInstance().trackShow(logParams.currentPageName, "announcement", null, trackParams)
            }

            override fun onViewDetachedFromWindow(view: View) {
            }
        })
        headerView.setOnClickListener {
            // The default path is skipped only when a listener exists and returns true. A null
            // listener or false tracks the click and opens href.
            if (listener != null && listener?.onHrefClick(data.href) == true) {
                // 链接已由 listener 处理
            } else {
                AppEventLogger.getInstance().trackClick(logParams.currentPageName, "announcement", null, trackParams)
                LinkRouter.openUrl(context, data.href)
            }
        }
        // Measured with no constraints, so the view has a natural size before any image or text
        // arrives.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        Single.create<Map<String, Drawable>> { source ->
            val html = Html.fromHtml(text)
            val spans = html.getSpans(0, html.length, ImageSpan::class.java)
            // One count per inline image plus head, tail and background. For example, two img tags
            // give 5. Each ImageLoadListener counts down once, whether the load succeeds or fails.
            val latch = CountDownLatch(spans.size + 3)

            // skipMemoryCache makes these loads bypass Glide's in-memory cache.
            val headImg = Glide.with(context).load(data.parseImagePath(data.headImg)).addListener(ImageLoadListener(latch)).skipMemoryCache(true)
            headImg.into(VisibilityImageTarget(imgHead))

            val tailImg = Glide.with(context).load(data.parseImagePath(data.tailImg)).addListener(ImageLoadListener(latch)).skipMemoryCache(true)
            tailImg.into(VisibilityImageTarget(imgTail))

            val bgImg = Glide.with(context).asBitmap().load(data.parseImagePath(data.backgroundImg)).addListener(ImageLoadListener(latch)).skipMemoryCache(true)
            bgImg.into(NinePatchBackgroundTarget(context, lytNpbg))
            // Inline images are fetched one after another, each blocking up to 10 seconds. Each
            // drawable is set not visible before use. Duplicate sources collapse to one map entry.
            val images = spans.map { it.source to Glide.with(context).load(data.parseImagePath(it.source)).addListener(ImageLoadListener(latch)).skipMemoryCache(true).submit() }.map { it.first to (it.second as FutureTarget<Drawable>).get(10L, TimeUnit.SECONDS) }.onEach { (it.second as Drawable).setVisible(false, true) }.toMap()
            // Also waits for the head, tail and background loads, but no longer than 30 seconds.
            // It then emits the inline images that were collected.
            latch.await(30L, TimeUnit.SECONDS)
            source.onSuccess(images)
        }.timeout(30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextLoadConsumer(text, txtText, parent, headerView), ErrorLogConsumer)
    }

    private val inflater get() = inflaterLazy.value

    /**
     * Runs on the main thread with the preloaded drawables. It parses the HTML again with the
     * image getter and tag handler, then hands the view to the layout.
     */
    private class TextLoadConsumer(private val text: String, private val textView: AppCompatTextView, private val layout: DanmakuLayout, private val view: View) : Consumer<Map<String, Drawable>> {
        private fun showText(map: Map<String, Drawable>) {
            @Suppress("DEPRECATION")
            val spanned = Html.fromHtml(text, DrawableImageGetter(map), AnnouncementTagHandler())
            // Text layout is precomputed with the text view's current metrics params rather than
            // on the main thread during measure.
            val future = PrecomputedTextCompat.getTextFuture(spanned, TextViewCompat.getTextMetricsParams(textView), null)
            textView.setTextFuture(future)
            // The view is queued only after its text future is set.
            layout.enqueueView(view)
        }

        override fun accept(o: Map<String, Drawable>) = showText(o)
    }

    /**
     * Failures end here, including the 30-second timeout, so the banner is never queued.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Both callbacks return false, so Glide still delivers the result or failure to the target.
     */
    private class ImageLoadListener<R>(private val latch: CountDownLatch) : RequestListener<R> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>?, isFirstResource: Boolean): Boolean {
            latch.countDown()
            return false
        }

        override fun onResourceReady(resource: R, model: Any?, target: Target<R>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            latch.countDown()
            return false
        }
    }

    /**
     * Shows the ImageView when its image loads and removes it from layout when the load fails.
     */
    private class VisibilityImageTarget(view: ImageView) : DrawableImageViewTarget(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            setDrawable(resource, transition)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // GONE rather than INVISIBLE, so a missing head or tail image takes no space.
            view.visibility = View.GONE
            super.onLoadFailed(errorDrawable)
        }

        private fun setDrawable(drawable: Drawable, transition: Transition<in Drawable>?) {
            view.visibility = View.VISIBLE
            super.onResourceReady(drawable, transition)
        }
    }

    private class NinePatchBackgroundTarget(private val context: Context, private val view: View) : CustomTarget<Bitmap>() {
        companion object {
            /**
             * Built once and shared by every background. It adds one x div to the chunk that
             * createEmptyChunk returns.
             */
            private val NINE_PATCH_CHUNK = NinePatchChunk.createEmptyChunk().apply {
                xDivs.add(Div(408, 411))
            }.apply {
                // Needs one entry per region, (2·xDivs+1)·(2·yDivs+1). With one x div and no y
                // divs that is 3. Every entry is set to 1.
                colors = IntArray((xDivs.size * 2 + 1) * (yDivs.size * 2 + 1)) { 1 }
            }.toBytes()
        }

        private fun showBitmap(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            // Marking the bitmap 480 dpi makes NinePatchDrawable scale it to the screen density
            // like an xxhdpi resource.
            bitmap.density = DisplayMetrics.DENSITY_XXHIGH
            // The empty Rect gives the background no padding.
            val drawable = NinePatchDrawable(context.resources, bitmap, NINE_PATCH_CHUNK, Rect(), null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Flips the background in RTL layouts on API 19 and above.
                drawable.isAutoMirrored = true
            }
            view.background = drawable
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            showBitmap(resource, transition)
        }

        /**
         * The background stays set when Glide clears the request.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * On failure the background is left unchanged.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }
    }

    internal class DrawableImageGetter(private val images: Map<String, Drawable>) : Html.ImageGetter {
        companion object {
            /**
             * Read once when the class loads and shared by all getters.
             */
            private val densityScale = ResourceUtils.getDensityDpi()
            private val maxHeight = ResourceUtils.getDimension(R.dimen.announcement_image_max_height)
        }

        /**
         * Looks up the preloaded drawable by img src and returns null for any source that is
         * absent from images.
         */
        override fun getDrawable(source: String?): Drawable? {
            val drawable = images[source]
            if (drawable != null) {
                // 按 480 DPI 缩放
                val scale = densityScale / DisplayMetrics.DENSITY_XXHIGH

                var w = drawable.intrinsicWidth * scale
                var h = drawable.intrinsicHeight * scale
                // Only height is capped, and width shrinks by the same factor to keep the aspect
                // ratio. For example, 200x100 with maxHeight 50 gives times 2, so the result is
                // 100x50.
                if (h > maxHeight) {
                    // 需要缩放
                    val times = h / maxHeight
                    w /= times
                    h /= times
                }
                drawable.setBounds(0, 0, w.toInt(), h.toInt())
            } else {
                return null
            }
            (drawable as? Animatable)?.start()

            return drawable
        }
    }

    /**
     * Leaves the listed tags to Html's own handling. Any other tag is replaced by a placeholder
     * that draws its holder attribute instead of the tag's content.
     */
    @Suppress("DEPRECATION")
    internal class AnnouncementTagHandler : Html.TagHandler {
        /**
         * A zero-length marker that holds an open unknown tag and its holder until the matching
         * close tag.
         */
        class TagInfo(val tag: String, val holder: String?)
        /**
         * Covers the tag's content. It draws holder at the baseline and reports holder's width as
         * its size, so the covered text is never drawn.
         */
        class PlaceholderSpan(private val holder: String) : ReplacementSpan() {
            override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                canvas.drawText(holder, x, y.toFloat(), paint)
            }

            override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
                return paint.measureText(holder).toInt()
            }
        }

        override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
            // Assumes Html passes a SpannableStringBuilder; any other Editable throws here.
            output as SpannableStringBuilder
            // Tag names match case-insensitively; the listed tags are a no-op here.
            when (tag.lowercase(Locale.ENGLISH)) {
                "html", "body", "span", "font", "b", "i", "u", "sub", "sup", "del", "img" -> {
                }

                else -> {
                    val length = output.length

                    if (opening) {
                        // 遇到一个未知 tag, 放一个带 holder 的 Span
                        val holder = xmlReader.getAttribute("holder")
                        // Records where the tag's content starts, as a zero-length span at the
                        // current end of output.
                        output.setSpan(TagInfo(tag, holder), length, length, Spannable.SPAN_MARK_POINT)
                    } else {
                        // Takes the last TagInfo that getSpans returns with the same name. A close
                        // tag with no open marker is ignored.
                        val tagInfo = output.getSpans(0, output.length, TagInfo::class.java)?.findLast { it.tag == tag }
                        if (tagInfo != null) {
                            val start = output.getSpanStart(tagInfo)
                            output.removeSpan(tagInfo)
                            // A tag without a holder attribute gets an empty placeholder.
                            val holder = tagInfo.holder ?: ""
                            // Spans from the recorded start to the current end, covering
                            // everything output inside the tag.
                            output.setSpan(PlaceholderSpan(holder), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
    }
}

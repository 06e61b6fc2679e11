/*
 * Renders a system notice danmu whose text is HTML. createView inflates the layout named by
 * layoutId, which subclasses override, and RoomNoticeDanMuHolder binds the bean. The holder shows
 * the HTML at once without images. It then reparses the HTML through an Observable whose
 * HtmlImageGetter loads each img source with Glide, and replaces the text when that emits. Each
 * image load blocks until it finishes, and every image is sized to an 18 dp square.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.view.anim.MarqueeTextView
import com.lorrenia.quasato.onlinelib.R
import io.reactivex.Observable

open class RoomNoticeDanMuView : DanMuItemView {
    constructor(context: Context) : super(context)

    override fun createView(bean: DanMuAnimBean?): View {
        return View.inflate(context, layoutId, this)
    }

    override fun bindView(rootView: View, bean: DanMuAnimBean?) {
        RoomNoticeDanMuHolder(bean, rootView).bindBean(bean)
    }

    /**
     * Open so LiveGiftDanMuView can inflate another layout while keeping this holder.
     */
    open val layoutId: Int
        get() = R.layout.online_F

    class RoomNoticeDanMuHolder(bean: DanMuAnimBean?, rootView: View) : BaseDanMuViewHolder(bean, rootView) {

        private val textView by lazy {
            rootView.findViewById<MarqueeTextView>(R.id.Y1)
        }
        private val containerLayout by lazy {
            rootView.findViewById<LinearLayout>(R.id.w1)
        }

        fun bindBean(bean: DanMuAnimBean?) {
            // A missing third_id counts as 0, so only notices without a positive third_id get the
            // leading icon. A positive id leaves the compound drawables untouched.
            if ((bean?.roomSystemDanMuBean?.third_id
                            ?: 0L) <= 0) textView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.y0), null, null, null)

            textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            containerLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            textView.marqueeMaxWidth = DensityUtils.dpToPx(90f)

            try {
                // This first pass has no image getter, so text appears immediately. trim drops the
                // leading and trailing whitespace the HTML parser can add around block tags.
                textView.text = Html.fromHtml(bean?.text).trim()
                // When the image-bearing Spanned is emitted, it replaces the first-pass text. Any
                // exception here leaves the text as set so far.
                createSpannedObservable(bean?.text).compose(CacheTransformers.defaultTransformer()).subscribe {
                    textView.text = it.trim()
                }
            } catch (e: Exception) {

            }
            textView.resetMarquee()
        }

        // Parses the HTML again with remote images loaded by HtmlImageGetter
        private fun createSpannedObservable(text: String?): Observable<Spanned> {
            return Observable.create<Spanned> { e ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and later, a null text is parsed as an empty string, and legacy mode
                    // keeps the older paragraph spacing.
                    e.onNext(Html.fromHtml(if (text == null) "" else text, Html.FROM_HTML_MODE_LEGACY, HtmlImageGetter(), null))
                } else {
                    e.onNext(Html.fromHtml(text, HtmlImageGetter(), null))
                }
                e.onComplete()
            }
        }
    }

    /**
     * Fetches each img source synchronously while Html.fromHtml parses, so the whole parse waits
     * on the network.
     */
    private class HtmlImageGetter : Html.ImageGetter {

        override fun getDrawable(source: String?): Drawable? {
            val target = DensityUtils.dpToPx(18f)
            try {
                // submit(target, target).get() blocks until Glide decodes the bitmap at the 18 dp
                // target, or throws and sends control to the fallback below.
                val bitmap: Bitmap = GlideHelper.withContext(App.INSTANCE.applicationContext).asBitmap().load(source).submit(target, target).get()
                val drawable = BitmapUtils2.toDrawable(bitmap)
                drawable.setBounds(0, 0, target, target)
                return drawable
            } catch (e: Exception) {
                // Only a non-null source gets the bundled placeholder at the same 18 dp square. A
                // null source, or a placeholder lookup that returns null, yields null.
                if (source != null) {
                    return ResourceUtils.getDrawable(R.drawable.u0)?.apply {
                        setBounds(0, 0, DensityUtils.dpToPx(18f), DensityUtils.dpToPx(18f))
                    }
                }
            }
            return null
        }

    }
}

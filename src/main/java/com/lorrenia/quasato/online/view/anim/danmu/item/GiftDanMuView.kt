/*
 * Renders a gift broadcast danmu: createView inflates the layout into this view, and bindView
 * passes the root to a GiftDanMuHolder. The holder builds a sentence from the bean's
 * giftBroadcast, puts an 18 dp icon into the text's image spans and restarts the marquee. If the
 * icon step throws, it shows the plain sentence instead.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.replaceImageSpans
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.view.anim.MarqueeTextView
import com.lorrenia.quasato.onlinelib.R

class GiftDanMuView : DanMuItemView {
    constructor(context: Context) : super(context)

    override fun createView(bean: DanMuAnimBean?): View {
        return View.inflate(context, R.layout.online_G, this)
    }

    override fun bindView(rootView: View, bean: DanMuAnimBean?) {
        GiftDanMuHolder(bean, rootView).bindGift(bean)
    }

    class GiftDanMuHolder(bean: DanMuAnimBean?, rootView: View) : BaseDanMuViewHolder(bean, rootView) {
        private val containerLayout by lazy {
            rootView.findViewById<LinearLayout>(R.id.w1)
        }
        private val textView by lazy {
            rootView.findViewById<MarqueeTextView>(R.id.Y1)
        }

        @SuppressLint("SetTextI18n")
        fun bindGift(bean: DanMuAnimBean?) {
            bean?.run {
                // LIVE sources get the three-argument string; every other source uses the string
                // that also names the room and its index.
                val text = if (source == DanMuItemView.DanMuSource.LIVE) {
                    ResourceUtils.getString(R.string.online_D, giftBroadcast?.fromUserName, giftBroadcast?.count.toString(), giftBroadcast?.toUserName.toString())
                } else {
                    ResourceUtils.getString(R.string.l0, giftBroadcast?.fromUserName, giftBroadcast?.count.toString(), giftBroadcast?.roomName, giftBroadcast?.fromRoomIndex.toString())
                }
                try {
                    val originBitmap = bean.bitmap
                    // A missing or recycled bean bitmap is swapped for a bundled drawable, so a
                    // recycled bitmap is never passed on for scaling.
                    val bitmap = if (originBitmap == null || originBitmap.isRecycled) ResourceUtils.getBitmap(R.drawable.z0) else originBitmap
                    val newWidth = DensityUtils.dpToPx(18f)
                    val width = bitmap?.width ?: newWidth
                    val height = bitmap?.height ?: newWidth
                    val matrix = Matrix()
                    // The factors bring any size to an 18 dp square. At a density where newWidth
                    // is 54 px, a 108×27 bitmap gets factors 0.5 and 2.0. With no bitmap at all,
                    // width and height equal newWidth and both factors are 1.
                    matrix.postScale(newWidth / width.toFloat(), newWidth / height.toFloat())
                    val scaleBitmap = BitmapUtils2.createSafeBitmap(bitmap, 0, 0, width, height, matrix, true)
                    val spanString = SpannableString(text)
                    spanString.replaceImageSpans(textView.context, arrayOf(scaleBitmap))
                    textView.text = spanString
                    textView.marqueeMaxWidth = DensityUtils.dpToPx(110f)
                    textView.resetMarquee()
                } catch (e: Exception) {
                    textView.text = text
                }
                // Both widths go back to wrap content on either path, so the item sizes to its
                // text.
                textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                containerLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}

/*
 * Shows a task-reward danmu item. createView inflates the layout into this view, and bindView
 * wraps the result in a new TaskViewHolder. The holder sets the avatar, loads the background
 * through Glide and builds a one-line styled reward text. That text embeds the reward bitmap
 * through RewardImageSpan, which centers the image on the text line. If any binding step throws
 * out of bind, the holder falls back to plain reward text.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.onlinelib.R

/**
 * Description: 任务
 */
class TaskDanMuView(context: Context) : DanMuItemView(context) {
    class TaskViewHolder(bean: DanMuAnimBean?, rootView: View) : BaseDanMuViewHolder(bean, rootView) {
        /**
         * Each view is looked up on first use and then cached for this holder, and bindView builds
         * a new holder every time.
         */
        private val backgroundLayout by lazy { rootView.findViewById<LinearLayout>(R.id.w1) }

        private val contentText by lazy { rootView.findViewById<TextView>(R.id.Y1) }

        private val avatarView by lazy { rootView.findViewById<AvatarView>(R.id.v2) }

        /**
         * The shortened name and the round from taskEnergyReward are passed as format arguments to
         * the online_V0 string.
         */
        private fun buildRewardText(bean: DanMuAnimBean): String? {
            // User names longer than 12 characters are cut and end with "..."
            val name = bean.taskEnergyReward?.userName?.let {
                if (it.length > 12)
                    StringUtils.substring(it, 0, 12) + "..."
                else it
            }
            return ResourceUtils.getString(R.string.online_V0, name, bean.taskEnergyReward?.round)
        }

        @SuppressLint("SetTextI18n")
        fun bind(bean: DanMuAnimBean?) {
            // A null bean leaves the inflated views untouched.
            bean ?: return
            try {
                // A missing or recycled bitmap falls back to a bundled drawable, because drawing a
                // recycled bitmap throws.
                avatarView.setImageBitmap(bean.bitmap?.takeIf { !it.isRecycled }
                        ?: ResourceUtils.getBitmap(R.drawable.n0))
                backgroundLayout.loadBackground(R.drawable.b)

                bindReward(bean)
            } catch (e: Exception) {
                contentText.text = buildRewardText(bean)
                Logger.verbose("TaskDanMuAnimView  Exception:${e.message}")
            }
        }

        /**
         * Glide decodes the resource asynchronously and, once it is ready, sets it as the
         * background and resizes the group's height. If setting up the request throws, the
         * drawable is set directly and the height is not changed.
         */
        private fun ViewGroup?.loadBackground(@DrawableRes res: Int) {
            try {
                GlideHelper.withContext(App.INSTANCE).asBitmap().load(res).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(get: Bitmap, transition: Transition<in Bitmap>?) {
                        applyBitmap(get, transition)
                    }

                    // Scales the background height so the image fills the screen width
                    fun applyBitmap(get: Bitmap, transition: Transition<in Bitmap>?) {
                        val targetWidth = get.width
                        // Multiplying before dividing keeps integer precision. For example, a
                        // 750x200 image on a 1080-pixel-wide screen gives 200*1080/750 = 288.
                        val targetHeight = get.height * DisplayUtils.getScreenWidth() / targetWidth
                        this@loadBackground?.background = BitmapDrawable(App.INSTANCE.resources, get)
                        this@loadBackground?.layoutParams?.height = targetHeight
                    }

                })
            } catch (e: Exception) {
                this?.background = ResourceUtils.getDrawable(res)
            }
        }

        private fun bindReward(bean: DanMuAnimBean) {
            val rewardName = buildRewardText(bean)

            // These characters only reserve room for the image span, which draws in place of that
            // range.
            val bitmapName = "[bitmap]"
            val prefix = rewardName + bitmapName

            // A missing count is treated as 0, which also chooses the plural form used for zero.
            val rewardCount = bean.taskEnergyReward?.rewardCount ?: 0
            val rewardCountText = ResourceUtils.getQuantityString(R.plurals.a, rewardCount)

            // Reward types 1 and 2 show the plain count, others the plural text
            val text: String
            if (bean.taskEnergyReward?.rewardType == 1) {
                text = "$prefix X $rewardCount"
            } else if (bean.taskEnergyReward?.rewardType == 2) {
                text = "$prefix X $rewardCount"
            } else {
                text = "$prefix X $rewardCountText"
            }

            val imageDrawable = BitmapDrawable(App.INSTANCE.resources, bean.rewardBitmap)
            imageDrawable.setBounds(0, 0, imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight)
            // Example: if rewardName is "Ann won" (7 chars), prefix is 15 chars long, so the image
            // covers 7..15 and bold covers " X 3" from 15 to the end.
            val spannableString = SpannableString(text)
            val span = RewardImageSpan(imageDrawable, 2)
            // The image replaces the "[bitmap]" placeholder, the count after it is bold
            spannableString.setSpan(span, rewardName?.length ?: 0, prefix.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), prefix.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentText.text = spannableString
        }
    }

    override fun createView(danMuBean: DanMuAnimBean?): View {
        return inflate(context, R.layout.online_H, this)
    }

    override fun bindView(rootView: View, danMuBean: DanMuAnimBean?) {
        TaskViewHolder(danMuBean, rootView).bind(danMuBean)
    }

    /**
     * bindReward passes 2, which equals MARGIN, so draw takes the centered branch. ALIGN_BASELINE
     * and ALIGN_BOTTOM keep ImageSpan's usual placement.
     */
    class RewardImageSpan(imageDrawable: Drawable, verticalAlignment: Int) : ImageSpan(imageDrawable, verticalAlignment) {
        private val MARGIN = 2

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            // The starting value aligns the image's bottom edge with the line's bottom, which is
            // the result kept for ALIGN_BOTTOM.
            var transY = bottom - b.bounds.bottom

            canvas.save()
            val fm = paint.fontMetricsInt
            if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
                transY -= fm.descent
            } else if (mVerticalAlignment == MARGIN) {
                // The image is centered between the ascent and descent lines. For example, with
                // baseline y=40, ascent -30, descent 8 and an image 24 high: (48+10)/2 - 12 = 17,
                // so the image spans 17..41 around 29.
                transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            }
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }

        /**
         * The line's metrics are changed so the image's center sits a quarter of the font height
         * above the baseline. For example, with font top -36 and bottom 10 the height is 46,
         * giving an offset of 11. A 24-high image then gives centerY 12, top and ascent -23, and
         * bottom and descent 1.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
            val d = drawable
            val rect = d.bounds
            if (fmi != null) {
                // Centers the image against the text line
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.bottom - fmPaint.top
                val drHeight = rect.bottom - rect.top
                val centerY = drHeight / 2
                val offsetFontHeight = fontHeight / 4
                val offsetImgHeight = centerY - offsetFontHeight
                fmi.top = -(centerY + offsetFontHeight)
                fmi.ascent = fmi.top
                fmi.bottom = offsetImgHeight
                fmi.descent = offsetImgHeight
            }
            // The width reserved is the bounds' right edge. This equals the intrinsic width
            // because bindReward sets the bounds starting at 0.
            return rect.right
        }
    }
}

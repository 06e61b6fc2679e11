/*
 * Turns a tweet into a celebrity review video item and builds the review text layout ahead of
 * drawing. toModel runs the base conversion, adopts the given container id, keeps the first video
 * of the tweet and builds reviewTextLayout from reviewContent. buildStaticLayout adds hashtag
 * spans, cuts the text to four lines ending in an ellipsis through shortText, and lays it out with
 * the paint and width that the companion object computes once. The container id falls back to the
 * instance hash code.
 */
package com.lorrenia.quasato.newsing.bean

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint

import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.bean.tweet.VideoRespBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.user.model.UserModel

class CelebrityReviewVideoModel : TrendBaseTweetViewModel() {

    @JvmField
    var reviewContent: String? = null
    @JvmField
    var reviewUser: UserModel? = null
    @JvmField
    var reviewTextLayout: Layout? = null
    @JvmField
    var video: VideoRespBean? = null
    @JvmField
    var index: String

    init {
        index = hashCode().toString()
    }

    override fun getContainerId(): String {
        return index
    }

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): CelebrityReviewVideoModel {
        super.toModel(tweetBean, containerId, containerType)
        if (containerId != null) {
            index = containerId
        }
        video = ListUtils.safeGet(tweetBean.videos, 0)
        // reviewContent has to be set before toModel runs; if it is null or empty at this point,
        // reviewTextLayout becomes null.
        reviewTextLayout = buildStaticLayout(App.INSTANCE, reviewContent)
        return this
    }

    private fun buildStaticLayout(context: Context?, originText: CharSequence?): Layout? {
        if (originText == null || originText.isEmpty()) {
            return null
        }
        // If shortText returns null, an empty string is laid out instead.
        val text = shortText(HashTagTextUtils.buildSpannable(originText, context)) ?: ""

        // On API 23 and later the builder is used so text direction can follow RTL; older versions
        // use the constructor with the same 1.2 line spacing multiplier and padding.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val dir = if (ResourceUtils.isRtl()) TextDirectionHeuristics.RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setTextDirection(dir)
                    .setLineSpacing(0f, 1.2f)
                    .setIncludePad(true)
                    .setEllipsizedWidth(0)
                    .setEllipsize(null)
                    .setMaxLines(Int.MAX_VALUE)
                    .build()
        } else {
            StaticLayout(
                    text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, true
            )
        }
    }

    /**
     * 显示4行且第4行带省略
     * @param originText CharSequence? 输入文本 不超过4行的话不改变
     * @return CharSequence? 超过4行的话截断到第4行并追加省略号
     */
    private fun shortText(originText: CharSequence?): CharSequence? {
        return if (originText == null || originText.isEmpty()) {
            originText
        } else {
            // Measured with the same paint, width and spacing as the final layout so the line
            // breaks match; padding does not change where lines break.
            val layout = StaticLayout(
                    originText, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false
            )
            if (layout.lineCount > 4) {// 超过4行
                val lineStart = layout.getLineStart(3)// ...之前的行的起始位置
                val lineEnd = layout.getLineEnd(3)// ...之前的行的结束位置
                val dotStringLayout = StaticLayout(
                        ELLIPSIZE_CHAR, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false
                )
                val dotLayoutLineEnd = dotStringLayout.getLineEnd(0)// ...字符所占行的宽度
                // dotLayoutLineEnd is the number of characters of "..." on its first line, 3 when
                // it fits on one line. If the fourth line holds 40 characters, the count is 13, so
                // endDraw is 9 and the kept text stops 9 characters before the end of the fourth
                // line. A fourth line of 2 characters gives 0, and only 1 character is cut.
                val dotLayoutRepeatCount = (lineEnd - lineStart) / dotLayoutLineEnd// ...之前的行会被...遮挡的行数
                val endDraw = when (dotLayoutRepeatCount) {// 要显示的文本会被多少行...遮挡
                    0 -> 1
                    1 -> 1 * dotLayoutLineEnd
                    2 -> 2 * dotLayoutLineEnd
                    else -> 3 * dotLayoutLineEnd
                }
                SpannableStringBuilder(originText, 0, lineEnd - endDraw).append(ELLIPSIZE_CHAR)
            } else originText
        }
    }


    companion object {
        private const val ELLIPSIZE_CHAR = "..."
        /**
         * These values are computed once, when the class is first loaded, so a later change in
         * screen width does not update them.
         */
        private val shadowColor = ResourceUtils.getColor(R.color.d3)
        private val textPaint: TextPaint
        private val placeW: Int
        private val textWidth: Int

        init {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = ResourceUtils.getDimension(R.dimen.q8)
            paint.color = ResourceUtils.getColor(R.color.a5w)
            paint.setShadowLayer(1f, 0f, 2f, shadowColor)
            textPaint = paint
            // Integer math runs left to right: at a width of 1080px with 1dp equal to 3px, (1080 -
            // 72) * 3 / 5 gives 604, and 604 * 3 / 5 gives 362.
            placeW = (DeviceInfoUtils.getScreenWidth() - ResourceUtils.dpToPx(24)) * 3 / 5 * 3 / 5
            // Continuing the example, 1080 - 72 - 362 - 96 gives a text width of 550px.
            textWidth = DeviceInfoUtils.getScreenWidth() - ResourceUtils.dpToPx(24) - placeW - ResourceUtils.dpToPx(32)
        }
    }
}

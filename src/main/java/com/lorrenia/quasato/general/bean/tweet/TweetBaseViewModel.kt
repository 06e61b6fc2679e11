/*
 * Base view model for a tweet. toModel copies fields from a TweetBean; when that bean carries a
 * repost, the counters and comment state come from the repost instead. It also precomputes a text
 * Layout for drawing. The companion holds one shared TextPaint and one width, set once from the
 * tweet text size and the screen width minus 94 dp, so every layout is measured against the same
 * values. buildStaticLayout either colors invalid text whole, or adds hashtag spans to valid text
 * and passes it through shortText, which trims past seven lines and adds a colored expand hint;
 * the result becomes a direction-aware StaticLayout.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.user.model.UserModel

abstract class TweetBaseViewModel {

    @JvmField
    var tweetId: String? = null
    @JvmField
    var tweetType: String? = null
    @JvmField
    var containerType: String? = null
    @JvmField
    var containerId: String? = null
    @JvmField
    var commentNum: Int? = null
    @JvmField
    var likeNum: Int? = null
    @JvmField
    var rePostNum: Int? = null
    /**
     * toModel never sets this, so it keeps whatever value a caller gave it across calls.
     */
    @JvmField
    var isShow: Boolean = false
    @JvmField
    var shareNum: Int? = null
    @JvmField
    var displayNum: Int? = null
    @JvmField
    var isPublic: Boolean? = null
    @JvmField
    var isFavored: Boolean? = null
    @JvmField
    var isTop: Boolean? = null
    @JvmField
    var isLiked: Boolean? = null
    @JvmField
    var user: UserModel? = null
    @JvmField
    var userId: String? = null
    @JvmField
    var language: String?  =null
    @JvmField
    var fromFamily: FromBean? = null
    @JvmField
    var commentStatus: Int? = null
    @JvmField
    var isCommentOpen: Boolean? = null
    @JvmField
    var location: LocationResBean? = null
    @JvmField
    var webUrl: String? = null
    @JvmField
    var webDesc: String? = null
    @JvmField
    var promotionCard: PromotionCard? = null
    @JvmField
    var hashLabels: List<String>? = null
    @JvmField
    var grade: Int? = null
    /**
     * Set by toModel through buildStaticLayout; it is null when the tweet text is null or empty.
     */
    @JvmField
    var textLayout: Layout? = null
    /**
     * toModel does not set this; realTweet reads it first.
     */
    @JvmField
    var repost: TweetBaseViewModel? = null
    @JvmField
    var tweetBean: TweetBean? = null
    @JvmField
    var isFromEventNotify = false

    /**
     * Gives the bean of the repost model when repost is set and holds one, otherwise this model's
     * own bean.
     */
    val realTweet: TweetBean?
        get() = repost?.tweetBean ?: tweetBean

    companion object {
        private val mTextPaint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        /**
         * Set once from the screen width minus 94 dp. For example, if 94 dp is 282 px on a 1080 px
         * screen, every layout wraps at 798 px.
         */
        private val mTextWidth: Int
        private const val ELLIPSIZE = " .."
        /**
         * Loaded lazily, so the string resource is read only when shortText first needs the hint.
         */
        private val mTrimExpandedText: String by lazy { ResourceUtils.getString(R.string.trim_expanded_text) }

        /**
         * Runs once, before any layout is built. Both values are private and are not reassigned
         * later, so a later change in screen width is not reflected.
         */
        init {
            mTextPaint.textSize = ResourceUtils.getDimension(R.dimen.tweet_text_size)
            mTextWidth = DeviceInfoUtils.getScreenWidth() - DensityUtils.dpToPx(94f)
        }

        // Text longer than seven lines is cut inside the seventh line and gets the ellipsis plus a colored expand hint.
        private fun shortText(originText: CharSequence?): CharSequence? {
            // Each return path records the matching exit call before leaving: the early return
            // here, and both branches through the apply below.
            AppMethodBeat.i(80352)
            if (originText.isNullOrEmpty()) {
                AppMethodBeat.o(80352)
                return originText
            }
            val staticLayout = StaticLayout(originText, mTextPaint, mTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
            return if (staticLayout.lineCount > 7) {
                // Line index 6 is the seventh line: end6 is the offset of its first character and
                // end7 the offset just after its last.
                val end6 = staticLayout.getLineStart(6)
                val end7 = staticLayout.getLineEnd(6)
                val ellipsizeLayout = StaticLayout("$ELLIPSIZE$mTrimExpandedText", mTextPaint, mTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
                // The character count of the hint's first line, used as the rough number of
                // characters the hint takes up.
                val width = ellipsizeLayout.getLineEnd(0)
                // Number of characters removed from the end of the seventh line to make room for the hint
                val ellipsizedWidth: Int = when (((end7 - end6) / width)) {
                    0 -> {
                        1
                    }
                    1 -> {
                        width
                    }
                    2 -> {
                        width * 2
                    }
                    else -> {
                        width * 3
                    }
                }

                // Keeps the text up to end7 minus the cut and drops everything after the seventh
                // line. The literal here matches ELLIPSIZE, which is used for measuring.
                val spannableString = SpannableStringBuilder(originText, 0, (end7 - ellipsizedWidth)).append(" ..").append(mTrimExpandedText)
                // Only the hint takes the hashtag topic color; the ellipsis keeps the paint's
                // default color.
                spannableString.setSpan(ForegroundColorSpan(HashTagTextUtils.topicColor), spannableString.length - mTrimExpandedText.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            } else {
                originText
            }.apply {
                AppMethodBeat.o(80352)
            }
        }

        /**
         * Returns null for null or empty text. Valid text gets hashtag spans and the seven-line
         * trim; invalid text is shown in full in the invalid-text color, with neither spans nor
         * trimming.
         */
        fun buildStaticLayout(valid: Boolean, context: Context, originText: CharSequence?): Layout? {
            AppMethodBeat.i(80350)
            if (originText.isNullOrEmpty()) {
                AppMethodBeat.o(80350)
                return null
            }

            val noticeTxt: CharSequence
            if (valid) {
                // The empty fallback covers a null from shortText, which returns null only for
                // null input.
                noticeTxt = shortText(HashTagTextUtils.buildSpannable(originText, context)) ?: ""
            } else {
                val content = SpannableString(originText)
                content.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.tweet_invalid_text)), 0, originText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                noticeTxt = content
            }

            // The result is treated as nullable, so the builder below falls back to a length of 0.
            val bidiFormatted = ResourceUtils.formatBidi(noticeTxt)
            val textLayout = when {
                // From API 23 the builder sets the direction explicitly: RTL for right-to-left
                // locales, otherwise first-strong with a left-to-right default. Older versions use
                // the plain constructor, which sets no explicit direction.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    val textDirectionHeuristic = if (ResourceUtils.isRtl()) {
                        TextDirectionHeuristics.RTL
                    } else {
                        TextDirectionHeuristics.FIRSTSTRONG_LTR
                    }

                    // The line spacing matches shortText's measuring layout (multiplier 1.2, no
                    // extra). Lines are unlimited and there is no ellipsizing, because valid text
                    // has already been trimmed to seven lines.
                    StaticLayout.Builder.obtain(bidiFormatted, 0, bidiFormatted?.length ?: 0, mTextPaint, mTextWidth)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setTextDirection(textDirectionHeuristic)
                            .setLineSpacing(0f, 1.2f)
                            .setIncludePad(true)
                            .setEllipsizedWidth(0)
                            .setEllipsize(null)
                            .setMaxLines(Int.MAX_VALUE)
                            .build()
                }
                else -> {
                    StaticLayout(bidiFormatted, mTextPaint, mTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, true)
                }
            }
            AppMethodBeat.o(80350)
            return textLayout
        }
    }

    /**
     * Overwrites every copied field and returns this for chaining. Comment, like and repost
     * counts, the liked flag and the comment status are taken from tweetBean.repost when it is
     * non-null; every other field comes from the outer bean.
     */
    open fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TweetBaseViewModel {
        this.containerType = containerType
        this.containerId = containerId
        this.tweetBean = tweetBean
        tweetId = tweetBean.tweetId
        tweetType = tweetBean.tweetType
        displayNum = tweetBean.displayNum
        fromFamily = tweetBean.fromFamily
        if (tweetBean.repost == null) {
            commentNum = tweetBean.commentNum
            likeNum = tweetBean.likeNum
            rePostNum = tweetBean.repostNum
            isLiked = tweetBean.isLiked
            // True only when commentStatus equals 1; a null status gives false.
            isCommentOpen = tweetBean.commentStatus == 1
            commentStatus = tweetBean.commentStatus
        } else {
            commentNum = tweetBean.repost.commentNum
            likeNum = tweetBean.repost.likeNum
            rePostNum = tweetBean.repost.repostNum
            isLiked = tweetBean.repost.isLiked
            isCommentOpen = tweetBean.repost.commentStatus == 1
            commentStatus = tweetBean.repost.commentStatus
        }
        isPublic = tweetBean.isPublic
        isTop = tweetBean.isTop
        user = tweetBean.user
        userId = tweetBean.userId
        language = tweetBean.language
        location = tweetBean.location
        webDesc = tweetBean.webDesc
        webUrl = tweetBean.webUrl
        isFavored = tweetBean.isFavored
        grade = tweetBean.grade
        // Built from the outer bean's text, not the repost's. The valid flag decides between the
        // hashtag-and-trim path and the invalid-color path.
        textLayout = buildStaticLayout(tweetBean.valid, App.INSTANCE, tweetBean.text)
        shareNum = tweetBean.shareNum
        hashLabels = tweetBean.hashLabels
        promotionCard = tweetBean.promotionCard
        return this
    }

    /**
     * Non-null by its signature, whereas the containerId field set by toModel may be null.
     */
    abstract fun getContainerId(): String
}

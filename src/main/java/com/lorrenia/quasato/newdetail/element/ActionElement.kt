/*
 * A tweet detail action bar with comment, like, share, gift and download buttons, built as a
 * ConstraintLayout. At construction a styleable boolean picks one of two layouts, and only the
 * bottom layout provides the download button and the share dot. Button taps go to the
 * OnActionListener, but comment and download taps are first checked against the current
 * mTweetBean. setTweetBean must be called to fill in counts, visibility and the like state, and
 * refreshLike later updates the like count with an animation.
 */
package com.lorrenia.quasato.newdetail.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.framework.utils.CountFormatter
import com.lorrenia.quasato.user.addPlayListDotShown
import com.lorrenia.quasato.user.isAddPlayListDotShown
import com.lorrenia.quasato.user.isRecordingDownloadEnabled

/**
 * 详情评论 点赞 分享等操作
 */
class ActionElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 事件监听 是否启用
     */
    interface OnActionListener {
        fun onClickComment()
        fun onClickLike()
        fun onClickShare()
        /**
         * This view only ever calls onClickGift and onClickDownload with true.
         */
        fun onClickGift(enable: Boolean)
        fun onClickDownload(enable: Boolean)
    }

    /**
     * Click handlers read this when a tap happens, not when it was set, so it always reflects the
     * latest setTweetBean call.
     */
    var mTweetBean: TweetBean? = null
    var listener: OnActionListener? = null

    /**
     * Each of these views is used whatever the layout, so both ahq and ahp must contain these ids.
     */
    private val tvDetailBottomDetailComment by ViewFinder.bindView<TextView>(this, R.id.deh)
    private val rlDetailBottomDetailLike by ViewFinder.bindView<RelativeLayout>(this, R.id.cko)
    private val ivDetailBottomDetailLike by ViewFinder.bindView<LottieAnimationView>(this, R.id.b07)
    private val tvDetailBottomDetailLike by ViewFinder.bindView<TextView>(this, R.id.dek)
    private val tvDetailBottomDetailShare by ViewFinder.bindView<TextView>(this, R.id.del)
    private val tvDetailBottomDetailGift by ViewFinder.bindView<TextView>(this, R.id.dej)
    private val ivDetailBottomDetailLiked by ViewFinder.bindView<ImageView>(this, R.id.b08)

    private val isBottom: Boolean
    /**
     * This stays null in the non-bottom layout, and every use goes through ?. so that layout skips
     * download and dot logic.
     */
    private var tvDetailBottomDetailDownload: TextView? = null
    private var ivShareDot: ImageView? = null

    init {
        val array = context.obtainStyledAttributes(attrs, com.lorrenia.quasato.R.styleable.ActionElement)
        // The first styleable entry is read by index, and it defaults to the non-bottom layout
        // when the attribute is absent.
        isBottom = array.getBoolean(0, false)
        array.recycle()
        if (isBottom) {
            inflate(context, R.layout.ahq, this)
            tvDetailBottomDetailDownload = findViewById(R.id.dei)
            ivShareDot = findViewById(R.id.ci_)
        } else {
            inflate(context, R.layout.ahp, this)
        }

        tvDetailBottomDetailComment.setOnClickListener {
            // Commenting is allowed when the tweet is public or belongs to the current user;
            // otherwise a toast is shown and the listener is not called.
            if (mTweetBean?.isPublic
                            ?: false || mTweetBean?.userId == UserManager2.getCurrentUserId()) {
                listener?.onClickComment()
            } else {
                ToastUtils.showShortRes(R.string.bzj)
            }
        }
        rlDetailBottomDetailLike.setOnClickListener {
            listener?.onClickLike()
        }
        tvDetailBottomDetailShare.setOnClickListener {
            listener?.onClickShare()
            // When the dot was visible at tap time, the preference is recorded, so
            // showAddPlayListDot will not show it again.
            ivShareDot?.apply {
                if (visibility == View.VISIBLE) {
                    UserPrefs.addPlayListDotShown = true
                }
                visibility = View.GONE
            }
        }
        tvDetailBottomDetailGift.setOnClickListener {
            listener?.onClickGift(true)
        }
        tvDetailBottomDetailDownload?.setOnClickListener {
            // The button stays clickable even when dimmed, so a disallowed download shows a toast
            // instead of reaching the listener.
            if (checkDownloadDurationLimit()) {
                listener?.onClickDownload(true)
            } else {
                ToastUtils.showShortRes(R.string.a6j)
            }
        }
        // Gift and the static liked image start hidden until setTweetBean or refreshLike decides
        // otherwise.
        tvDetailBottomDetailGift.visibility = View.GONE
        ivDetailBottomDetailLiked.visibility = View.INVISIBLE
    }

    /**
     * 检查作品是否允许下载
     */
    private fun checkDownloadDurationLimit(): Boolean {
        // The inner returns exit the function directly. A null bean or a type other than "record"
        // or "video" gives false, and for videos only the first entry is checked.
        return mTweetBean?.let { tweetBean ->
            return when (tweetBean.tweetType) {
                "record" -> {
                    return tweetBean.recoding?.recording?.isAllowDownload ?: false
                }
                "video" -> {
                    return tweetBean.videos?.getOrNull(0)?.isAllowDownload() ?: false
                }
                else -> false
            }
        } ?: false
    }

    /**
     * This has an effect only in the bottom layout, because ivShareDot is null otherwise.
     */
    private fun showAddPlayListDot() {
        if (this.mTweetBean?.recoding?.recording?.isSupportAddPlayList == true
                && !UserPrefs.isAddPlayListDotShown()) {
            ivShareDot?.visibility = View.VISIBLE
        }
    }

    private fun updateTextNum(num: Int, textView: TextView, @StringRes res: Int) {
        // A zero or negative count shows the label text instead of a number: likeNum 0 shows the
        // a46 string, while 1200 shows CountFormatter's output.
        if (num <= 0) {
            textView.text = ResourceUtils.getString(res)
        } else {
            textView.text = CountFormatter.format(num)
        }
    }

    /**
     * A null bean leaves the view unchanged. Any running Lottie or view animation is stopped first
     * so repeated calls don't overlap.
     */
    fun refreshLike(tweetBean: TweetBean?) {
        tweetBean?.run {
            updateTextNum(likeNum, tvDetailBottomDetailLike, R.string.a46)
            ivDetailBottomDetailLike.cancelAnimation()
            ivDetailBottomDetailLike.clearAnimation()
            ivDetailBottomDetailLiked.visibility = View.INVISIBLE
            if (isLiked) {
                ivDetailBottomDetailLike.playAnimation()
            } else {
                ivDetailBottomDetailLike.progress = 0f
                // On unlike, the static liked image is shown and then shrunk to zero about its
                // centre over 200 ms, then hidden. post runs once layout has given it a width and
                // height for the pivot.
                ivDetailBottomDetailLiked.visibility = View.VISIBLE
                ivDetailBottomDetailLiked.post {
                    val animation = ScaleAnimation(1f, 0f, 1f, 0f, ivDetailBottomDetailLiked.width / 2f, ivDetailBottomDetailLiked.height / 2f)
                    animation.duration = 200
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            ivDetailBottomDetailLiked.visibility = View.INVISIBLE
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    ivDetailBottomDetailLiked.startAnimation(animation)
                }

            }
        }
    }

    fun setTweetBean(tweetBean: TweetBean?) {
        this.mTweetBean = tweetBean
        // The dot is reset here and decided again by showAddPlayListDot below, so a dot from a
        // previous tweet does not carry over.
        ivShareDot?.visibility = View.GONE
        if (tweetBean?.tweetType == "record") {
            tvDetailBottomDetailGift.visibility = View.VISIBLE
        } else {
            tvDetailBottomDetailGift.visibility = View.GONE
        }
        if (tweetBean?.isLiked == true) {
            // Like state is set directly without animation; only refreshLike plays it.
            ivDetailBottomDetailLike.progress = 1f
        } else {
            ivDetailBottomDetailLike.progress = 0f
        }
        // Download shows only for "record" tweets with the preference enabled, and at half opacity
        // when checkDownloadDurationLimit refuses.
        if ((tweetBean?.tweetType
                        ?: "") == "record" && UserPrefs.isRecordingDownloadEnabled()) {
            if (tvDetailBottomDetailDownload != null) {
                if (checkDownloadDurationLimit()) {
                    tvDetailBottomDetailDownload?.alpha = 1f
                } else {
                    tvDetailBottomDetailDownload?.alpha = 0.5f
                }
            }
            tvDetailBottomDetailDownload?.visibility = View.VISIBLE
        } else {
            tvDetailBottomDetailDownload?.visibility = View.GONE
        }

        showAddPlayListDot()

        updateTextNum(tweetBean?.likeNum
                ?: 0, tvDetailBottomDetailLike, R.string.a46)
        // The comment count is filled only in the non-bottom layout. Another user's private tweet
        // shows the label, the same as a count of 0.
        if (!isBottom) {
            when {
                tweetBean?.isPublic == true -> updateTextNum(tweetBean.commentNum, tvDetailBottomDetailComment, R.string.a43)
                mTweetBean?.userId == UserManager2.getCurrentUserId() -> updateTextNum(tweetBean?.commentNum ?: 0, tvDetailBottomDetailComment, R.string.a43)
                else -> updateTextNum(0, tvDetailBottomDetailComment, R.string.a43)
            }
        }
        // Shares and reposts are summed, so 3 shares and 2 reposts show 5.
        updateTextNum((tweetBean?.shareNum
                ?: 0) + (tweetBean?.repostNum ?: 0), tvDetailBottomDetailShare, R.string.a48)
        if (isBottom) {
            // In the bottom layout a commentStatus of 2 dims the comment button to 0.6, but the
            // tap is still handled by its click listener.
            if (tweetBean?.commentStatus == 2) {
                tvDetailBottomDetailComment.alpha = 0.6f
            } else {
                tvDetailBottomDetailComment.alpha = 1f
            }
        }
        ivDetailBottomDetailLiked.visibility = View.GONE
    }

}

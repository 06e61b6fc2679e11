/*
 * Shows either a vote card or a props/template label for a tweet, never both. bind stores the
 * tweet and optional vote data, hides every section, then shows the vote card when vote data
 * exists and otherwise the label for the first video's template or first prop. The click handlers
 * set up in init read the stored beans when the click happens, so they act on whatever the last
 * bind supplied. Vote clicks and props events go to the listener from setPropsVoteListener, which
 * should be set before bind because bind reports the props display only to a listener already
 * present.
 */
package com.lorrenia.quasato.newdetail.element

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.flyco.tablayout.widget.MsgView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.AutoScrollTextView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.activity.VideoGroupRecordingVideoActivity
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean

class PropsOrVoteElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val llProps: View by bindView(R.id.box)
    val tvPropsName: AutoScrollTextView by bindView(R.id.dph)
    val ivPropsIcon: ImageView by bindView(R.id.b6k)
    val llVote: View by bindView(R.id.bqr)
    val ivVoteIcon: ImageView by bindView(R.id.b_h)
    val tvVoteTitle: TextView by bindView(R.id.dz7)
    val tvVoteBtn: MsgView by bindView(R.id.dz6)
    val tvReason: TextView by bindView(R.id.dpx)
    /**
     * Set by bind. When it is null, the props/template branch is shown and vote clicks do nothing.
     */
    private var recordingVoteBean: RecordingVoteBean? = null
    private var voteListener: RecordingVoteListener? = null
    private var tweetBean: TweetBean? = null

    init {
        LinearLayout.inflate(context, R.layout.aht, this)
        // Both vote handlers fire only when a listener and vote data are both present; otherwise
        // the click is ignored.
        llVote.setOnClickListener {
            voteListener?.let { listener ->
                recordingVoteBean?.let { listener.onVoteCardClick(it) }
            }
        }
        tvVoteBtn.setOnClickListener {
            voteListener?.let { listener ->
                recordingVoteBean?.let { listener.onVoteButtonClick(it) }
            }
        }
        llProps.setOnClickListener {
            val videoRespBean = tweetBean?.videos?.getOrNull(0)
            // Only a video with neither template type opens the prop square for its first prop,
            // reporting the click with fromLabel false. A video with either template opens the
            // recording screen instead.
            if (videoRespBean?.videoTpl == null && videoRespBean?.videoSelfTpl == null) {
                videoRespBean?.let {
                    val props = videoRespBean.propsList?.getOrNull(0)
                    if (props != null) {
                        voteListener?.onPropsClick(false, props.propsId.toString())
                        LinkRouter.openUrl(context, DeepLinkUtils.getPropSquareUrl(props.propsId.toString()))
                    }
                }

            } else {
                // The logged template name comes only from videoTpl, so a video with only a self
                // template logs a null name.
                AppEventLogger.getInstance().trackClick("playdetail", "Jam", null, mapOf("template_name" to videoRespBean?.videoTpl?.tplName))

                // The self template's id takes priority over the regular template's id when both
                // exist.
                val id = if (videoRespBean?.videoSelfTpl != null) videoRespBean.videoSelfTpl?.tplId else videoRespBean?.videoTpl?.tplId
                VideoGroupRecordingVideoActivity.open(StateManager.getInstance().topActivity as Context, id.toString())
            }
        }
        // Both sections stay hidden until bind decides which one applies.
        llProps.visibility = View.GONE
        llVote.visibility = View.GONE
    }

    /**
     * Only a non-empty reason is shown. bind hides tvReason first, so a null or empty reason
     * leaves it hidden.
     */
    private fun setRecommendReason(reason: String?) {
        if (!reason.isNullOrEmpty()) {
            tvReason.visibility = View.VISIBLE
            tvReason.text = reason
        }
    }

    fun bind(tweetBean: TweetBean, recordingVoteBean: RecordingVoteBean?, reason: String?) {
        this.recordingVoteBean = recordingVoteBean
        this.tweetBean = tweetBean
        // Resetting all visibility here keeps state from a previous bind from carrying over.
        tvReason.visibility = View.GONE
        setRecommendReason(reason)
        llProps.visibility = View.GONE
        llVote.visibility = View.GONE
        if (recordingVoteBean != null) {
            llVote.visibility = View.VISIBLE
            // GranularRoundedCorners takes radii in the order top-left, top-right, bottom-right,
            // bottom-left, so only the left corners are rounded by 5dp.
            GlideHelper.withView(this).asDrawable()
                    .withUrl(recordingVoteBean.voteCardInfo?.imageUrl)
                    .withBitmapTransform(GranularRoundedCorners(DensityUtils.dpToPx(5f).toFloat(), 0f, 0f, DensityUtils.dpToPx(5f).toFloat()))
                    .withErrorResource(R.drawable.cn3)
                    .into(ivVoteIcon)
            recordingVoteBean.voteCardInfo?.cardDesc?.let {
                tvVoteTitle.text = Html.fromHtml(it)
            }
            tvVoteBtn.text = recordingVoteBean.buttonText
            // The fixed color is used only when buttonColor is null; any supplied string goes
            // straight to Color.parseColor.
            tvVoteBtn.setBackgroundColor(Color.parseColor(recordingVoteBean.buttonColor
                    ?: "#FF0AB8AC"))
        } else {
            val videoBean = tweetBean.videos?.getOrNull(0)

            tvPropsName.setTextScrolled(true)

            // Uses the same template test as the props click handler, so the label and the click
            // action agree.
            if (videoBean?.videoTpl == null && videoBean?.videoSelfTpl == null) {
                videoBean?.propsList?.getOrNull(0)?.let {
                    ivPropsIcon.setBackgroundResource(R.drawable.bil)
                    llProps.visibility = View.VISIBLE
                    tvPropsName.text = it.name
                    // Reports the label display with fromLabel true on every bind that shows a
                    // prop.
                    voteListener?.onPropsClick(true, it.propsId.toString())
                }
            } else {
                ivPropsIcon.setBackgroundResource(R.drawable.bly)
                llProps.visibility = View.VISIBLE
                // self templates and category 3 templates show the formatted name, others the plain name
                tvPropsName.text = when {
                    videoBean?.videoSelfTpl != null -> ResourceUtils.getString(R.string.d0m, videoBean.videoSelfTpl?.tplName)
                    // Category 3 is checked only when there is no self template. Either match
                    // formats the name with the d0m string.
                    videoBean?.videoTpl?.tplCateGory == 3 -> ResourceUtils.getString(R.string.d0m, videoBean.videoTpl?.tplName)
                    else -> videoBean?.videoTpl?.tplName
                }
            }


        }
    }

    fun setPropsVoteListener(recordingVoteListener: RecordingVoteListener?) {
        this.voteListener = recordingVoteListener
    }

    interface RecordingVoteListener {
        fun onVoteCardClick(recordingVoteBean: RecordingVoteBean)
        fun onVoteButtonClick(recordingVoteBean: RecordingVoteBean)
        /**
         * fromLabel is true when bind shows a prop label and false when the props label is
         * clicked.
         */
        fun onPropsClick(fromLabel: Boolean, id: String?)
    }
}

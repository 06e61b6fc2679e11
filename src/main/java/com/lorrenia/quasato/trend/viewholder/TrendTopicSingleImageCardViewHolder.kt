/*
 * Binds a topic card that shows one recording cover and a like count. bindData sizes the outer
 * CardView from the screen width and gives the inner frame a 5:6.65 ratio. It then calls
 * bindRecordingInfo, which shows the card and cover only when the model has a recording, and which
 * sets the like row. loadRecordingCover keeps the last URL in mCoverUrl, so rebinding the same
 * cover skips another Glide load. setMusicViewVisibility is open, so subclasses can toggle more
 * views along with the cover.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.framework.view.EnhancedImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.okhttp.ImageUrlResizer
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import io.reactivex.disposables.Disposable

open class TrendTopicSingleImageCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val originParent: CardView by bindView(R.id.bdv)
    val ivRecordingCover: EnhancedImageView by bindView(R.id.aqh)
    private val mLytCoverInner: AspectFrameLayout by bindView(R.id.bvv)
    private val txtLikeNum: TextView by bindView(R.id.dkc)
    private val llLike: View by bindView(R.id.bqn)

    var logShowTimeDown: Disposable? = null
    /**
     * Stores the cover URL last passed to Glide, with a null cover stored as empty.
     * loadRecordingCover compares against it to avoid reloading on rebinds.
     */
    var mCoverUrl = ""

    private fun bindRecordingInfo(holder: TrendTopicSingleImageCardViewHolder?, model: TrendTweetMusicViewModel?) {
        holder ?: return
        if (model == null)
            return

        // Without a recording, the cover and the whole card are hidden. With one, both are made
        // visible before the cover is loaded.
        if (model.theMusic?.recording != null) {
            holder.originParent.visibility = View.VISIBLE
            setMusicViewVisibility(holder, View.VISIBLE)
            loadRecordingCover(holder, model.theMusic?.recording)
        } else {
            setMusicViewVisibility(holder, View.GONE)
            holder.originParent.visibility = View.GONE
        }

        // A null or non-positive likeNum hides the like row. The count text is written only when
        // it is positive.
        model.likeNum?.let { likeNum ->
            if (likeNum > 0) {
                llLike.visibility = View.VISIBLE
                holder.txtLikeNum.text = model.likeNum?.integerToDisplayString() ?: ""
            } else {
                llLike.visibility = View.GONE
            }
        } ?: run {
            llLike.visibility = View.GONE
        }
    }

    private fun loadRecordingCover(holder: TrendTopicSingleImageCardViewHolder, recordingBean: RecordingBean?) {
        recordingBean ?: return

        // A cover equal to the stored URL skips the load, so the image already in ivRecordingCover
        // stays when the same recording is rebound.
        if (mCoverUrl != recordingBean.cover_image) {
            mCoverUrl = if (recordingBean.cover_image == null) "" else recordingBean.cover_image!!
            // Glide receives the resized URL, while mCoverUrl keeps the unresized one for the next
            // comparison.
            val url = ImageUrlResizer.resizeUrl(mCoverUrl, 150)
            GlideHelper.withContext(CommonUtils.getAppContext()).load(url).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.cny).into(holder.ivRecordingCover)
        }
    }

    fun bindData(model: TrendTweetMusicViewModel) {
        var imageWidth: Float
        var imageHeight: Float
        // Same sizing as the popular card: (screen width - 4 × 7dp) / 3, then × 6.65 / 5. A 1080px
        // screen where 7dp is 21px gives 332 and then 441.56.
        imageWidth = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(7) * 4f).div(3f)
        imageHeight = imageWidth.div(5f).times(6.65f)

        var contentHeight: Float
        contentHeight = imageHeight

        (originParent.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.height = contentHeight.toInt()
            originParent.layoutParams = it
        } ?: run {
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.height = contentHeight.toInt()
            originParent.layoutParams = lp
        }

        // width : height = 5 : 6.65
        val contentAspectRatio = 0.7518797f
        // 0.7518797 equals 5 / 6.65.
        mLytCoverInner.aspectRatio = contentAspectRatio
        bindRecordingInfo(this, model)
        itemView.contentDescription = "topic_single_image_item"
    }

    /**
     * The base version toggles only ivRecordingCover. It is called with VISIBLE before the cover
     * loads and with GONE when there is no recording.
     */
    open fun setMusicViewVisibility(holder: TrendTopicSingleImageCardViewHolder?, visibility: Int) {
        holder?.ivRecordingCover?.visibility = visibility
    }
}

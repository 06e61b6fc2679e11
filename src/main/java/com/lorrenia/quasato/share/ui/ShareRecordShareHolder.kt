/*
 * Shows a share prompt: a cover image, a grid of share apps, and an optional activity section with
 * a title, HTML info and award items. bind() loads the recording cover, fills the grid, and then
 * applies the activity record. When a record exists, its image is loaded into the same ImageView
 * and replaces the cover. Clicks in the grid go to whatever listener setShareHolderCallback
 * installed.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.bean.ActivityRecord
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.share.model.ShareDataModel

class ShareRecordShareHolder(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    internal var shareData: ShareDataModel? = null
    /**
     * Each lazy lookup only works after the layout has been inflated in init. These views are
     * first touched after that inflate.
     */
    private val mIvProfile: ImageView by lazy { findViewById<ImageView>(R.id.bii) }
    val mShareAppContainer: ShareRecordGridLayout by lazy { findViewById<ShareRecordGridLayout>(R.id.a4o) }
    private val rlShareTitle by lazy { findViewById<View>(R.id.dbu) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.ckb) }
    private val llTipGift by lazy { findViewById<LinearLayout>(R.id.aw5) }
    private val playShareInfo by lazy { findViewById<TextView>(R.id.d3c) }
    private val llShareBottom by lazy { findViewById<View>(R.id.ao5) }

    companion object {
        fun getGiftLimit() = giftLimit
        private val giftLimit = 4
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ak0, this, true)
        // An empty listener still makes the title row clickable, so taps on it are consumed here
        // and do not reach views behind it.
        rlShareTitle.setOnClickListener {
        }
        // The title aligns to the right in right-to-left locales and to the left otherwise.
        if (ResourceUtils.isRtl()) {
            tvTitle.setGravity(Gravity.RIGHT)
        } else {
            tvTitle.setGravity(Gravity.LEFT)
        }
    }

    private fun loadProfileImage(url: String?) {
        GlideHelper.withContext(context)
                .load(url)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .dontAnimate()
                .into(mIvProfile)
    }

    private fun bindActivityRecord(mRecordingActivityBean: RecordingActivityBean?) {
        // Everything is hidden first, so binding with no record clears an activity section left
        // from an earlier bind.
        llTipGift.setVisibility(View.GONE)
        rlShareTitle.setVisibility(View.GONE)
        playShareInfo.setVisibility(View.GONE)
        val activityReocrd: ActivityRecord? = mRecordingActivityBean?.getActivityRecord()
        if (null != activityReocrd) {
            llTipGift.setVisibility(View.VISIBLE)
            rlShareTitle.setVisibility(View.VISIBLE)
            playShareInfo.setVisibility(View.VISIBLE)
            tvTitle.setText(activityReocrd.getTitle())

            // The info string is rendered as HTML, so its markup shows as styled text.
            playShareInfo.setText(Html.fromHtml(activityReocrd.getInfo()))

            GlideHelper.withView(this)
                    .load(activityReocrd.getImgUrl())
                    .transform(RoundedCorners(DensityUtils.dpToPx(4f)))
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .dontAnimate()
                    .into(mIvProfile)

            activityReocrd.getAwards()?.apply {
                // Only as many awards are shown as llTipGift has children. For example, 5 awards
                // and 3 children show the first 3, while 2 awards update children 0 and 1 only.
                // Children past the award count are not changed here.
                val giftList = subList(0, if (size > llTipGift.getChildCount()) llTipGift.getChildCount() else size)
                for (i in 0 until giftList.size) {
                    val award = giftList[i]
                    // Each child must contain the image and text views looked up below, or those
                    // lookups return null.
                    val itemView = llTipGift.getChildAt(i)

                    val gift = itemView.findViewById<ImageView>(R.id.b21)
                    // Inside apply, this refers to the awards list, so the holder view is named
                    // explicitly for Glide.
                    GlideHelper.withView(this@ShareRecordShareHolder)
                            .load(award.getImgUrl())
                            .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                            .placeholder(R.drawable.cn3)
                            .error(R.drawable.cn3)
                            .dontAnimate()
                            .into(gift)

                    val tvAward = itemView.findViewById<TextView>(R.id.dh_)
                    tvAward.text = award.getText()
                    itemView.visibility = View.VISIBLE
                }
            }

        }

    }

    fun bind(recordings: MyRecordings?, shareItems: MutableList<ShareItemModel>?, mRecordingActivityBean: RecordingActivityBean?) {
        loadProfileImage(recordings?.getCoverPath())
        // The grid is filled before the activity section is applied, and the show event is logged
        // on every bind.
        mShareAppContainer.fillShareItems(shareItems)
        bindActivityRecord(mRecordingActivityBean)
        AppEventLogger.getInstance().trackShow("strongshare", "share_guide", null, null)
    }

    // No-op.
    fun bindShareData(shareData: ShareDataModel) {
    }

    fun setShareHolderCallback(callback: ShareRecordGridLayout.ShareItemListener) {
        mShareAppContainer.mShareItemListener = callback
    }

}

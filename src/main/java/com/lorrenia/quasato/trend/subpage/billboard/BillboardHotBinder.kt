/*
 * Binds one billboard entry, held as a BillboardHotModel, into a staggered-grid card. It inflates
 * the card, reports one exposure per model, sizes the cover image, loads the avatar and cover
 * through GlideHelper, fills in name, title and like state, and picks a rank badge. The rank comes
 * from the holder's adapter position: position 1 gets the first badge image, positions 2 and 3 the
 * next two, and later positions a text label. Holders are recycled, so each bind hides both rank
 * views first and rewrites every field it uses. A click reports a play, then passes the tweet and
 * the current position to the TweetActionListener.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.asInstanceOf
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.utils.TrackTypeChecker

/**
 * 排行榜热门条目
 */
class BillboardHotBinder(
    val page: String,
    val source: String,
    private val billboartItemClickListener: TweetActionListener,
    private val area: () -> String,
    private val fullSpan: Boolean
) : LegoComponent<RecyclerView.ViewHolder, BillboardHotModel>() {


    override fun onCreateViewHolder(parent: ViewGroup) = createHolder(parent)

    /**
     * The holder is cast to TrendBillboardHotHolder, so this binder only works with holders made
     * by createHolder; any other holder type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: BillboardHotModel) = bindHolder(holder as TrendBillboardHotHolder, data as BillboardHotModel)

    fun createHolder(parent: ViewGroup): TrendBillboardHotHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.aaz, parent, false)
        return TrendBillboardHotHolder(itemView)
    }

    fun bindHolder(holder: TrendBillboardHotHolder, model: BillboardHotModel) {
        // The exposed flag lives on the model, so rebinding the same model instance after
        // scrolling does not report again, while a freshly built model reports once more. area()
        // is evaluated at bind time, so the report carries whatever it returns at that moment.
        if (!model.exposed) {
            TrendRecordingLogger.reportExposure(page, source, model.tweetBean, holder.adapterPosition, area())
            model.exposed = true
        }
        // Sizing runs only in full-span mode; otherwise the item and image heights are left as the
        // layout inflated them.
        if (fullSpan) {
            // Only the item at adapter position 1 spans all columns. isFullSpan is set to false
            // for every other position, so a recycled holder drops an earlier full span. The safe
            // cast yields null when the params are not staggered-grid params, and then nothing is
            // set.
            holder.itemView.layoutParams.asInstanceOf(StaggeredGridLayoutManager.LayoutParams::class.java)?.isFullSpan = holder.adapterPosition == 1
            if (holder.adapterPosition == 1) {
                holder.ivImg.layoutParams.height = ResourceUtils.dpToPx(163)
            } else {
                // For these media types the height follows the recording's aspect ratio: a ratio
                // above the threshold gives half the screen width minus 12dp, and a lower ratio
                // gives 7/5 of that. Example: width 720 and height 1280 give 0.5625, which is
                // below 0.59375; on a 1080px screen with 12dp as 36px, the height is (540 − 36) ×
                // 7 / 5 = 705px after integer division.
                if (TrackTypeChecker.isVideoCollabOrFreestyle(model.mediaType)) {
                    val height = model.height ?: 1
                    // width / height, with a zero height treated as 1
                    val ratio = (model.width ?: 1).toFloat() / (if (height == 0) 1 else height)
                    if (ratio > 0.59375f) {
                        holder.ivImg.layoutParams.height = DisplayUtils.getScreenWidth() / 2 - ResourceUtils.dpToPx(12)
                    } else {
                        holder.ivImg.layoutParams.height = (DisplayUtils.getScreenWidth() / 2 - ResourceUtils.dpToPx(12)) * 7 / 5
                    }
                } else {
                    // Other media types always get the shorter height, half the screen width minus
                    // 12dp, whatever their width and height.
                    holder.ivImg.layoutParams.height = DisplayUtils.getScreenWidth() / 2 - ResourceUtils.dpToPx(12)
                }
            }
        }
        GlideHelper.withContext(holder.itemView.context).load(model.avatarUrl)
            .placeholder(R.drawable.cmm)
            .into(holder.ivAvatar)

        GlideHelper.withContext(holder.itemView.context).load(model.imageUrl)
            .placeholder(R.drawable.cny)
            .centerCrop()
            .into(holder.ivImg)
        holder.txtUserName.text = model.userName
        // ivPlay is hidden on every bind, and nothing in this binder shows it again.
        holder.ivPlay.setVisibility(View.GONE)
        holder.tvTitle.text = model.title
        // Both rank views are hidden first so that the when block below shows exactly one of them,
        // even on a recycled holder.
        holder.ivNO.setVisibility(View.GONE)
        holder.tvNO.setVisibility(View.GONE)
        // The icon follows tweetBean.isLiked, which BillboardPresenter changes in place when a
        // like event arrives.
        if (model.tweetBean.isLiked) {
            holder.heartView.setImageResource(R.drawable.c5n)
        } else {
            holder.heartView.setImageResource(R.drawable.c5m)
        }
        // An empty string is shown when the formatted like count comes back null.
        holder.txtLikeNum.text = model.tweetBean.likeNum.integerToDisplayString() ?: ""
        // Subtracting one maps adapter position 1 to the first badge. Size and top margin are set
        // in every badge branch because the first badge is larger, and a recycled view may still
        // carry another branch's values. The margin cast requires the badge's parent to use margin
        // layout params.
        when (holder.adapterPosition - 1) {
            0 -> {
                holder.ivNO.setVisibility(View.VISIBLE)
                holder.ivNO.setImageResource(R.drawable.cnr)
                holder.ivNO.layoutParams.width = ResourceUtils.dpToPx(68)
                holder.ivNO.layoutParams.height = ResourceUtils.dpToPx(50)
                (holder.ivNO.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ResourceUtils.floatDpToPx(1f)
            }
            1 -> {
                holder.ivNO.setVisibility(View.VISIBLE)
                holder.ivNO.setImageResource(R.drawable.cns)
                holder.ivNO.layoutParams.width = ResourceUtils.dpToPx(56)
                holder.ivNO.layoutParams.height = ResourceUtils.dpToPx(41)
                (holder.ivNO.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ResourceUtils.floatDpToPx(2f)
            }
            2 -> {
                holder.ivNO.setVisibility(View.VISIBLE)
                holder.ivNO.setImageResource(R.drawable.cnt)
                holder.ivNO.layoutParams.width = ResourceUtils.dpToPx(56)
                holder.ivNO.layoutParams.height = ResourceUtils.dpToPx(41)
                (holder.ivNO.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ResourceUtils.floatDpToPx(2f)
            }
            else -> {
                holder.tvNO.setVisibility(View.VISIBLE)
                // The label uses the raw adapter position, so position 7 shows NO.7 and position 0
                // shows NO.0.
                holder.tvNO.text = "NO." + holder.adapterPosition
            }
        }
        // The listener reads holder.adapterPosition when tapped, not when bound, so the reported
        // position follows later moves of the item.
        holder.itemView.setOnClickListener {
            TrendRecordingLogger.reportPlay(page, source, model.tweetBean, holder.adapterPosition, null)
            billboartItemClickListener.onTweetAction(model.tweetBean, holder.adapterPosition)
        }
    }

}

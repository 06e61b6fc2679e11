/*
 * A rounded card for one room in a party ranking, built on RelativeLayout. It shows the room's
 * cover with a default or animated border, a level badge, a rank-number box, the name, the id and
 * the score. The constructor inflates the layout and reads styleable sizes, then resizes the child
 * views to match. bindRoom then fills the children for one item, or puts them into an empty state
 * when there is no room info. resetCoverBorder is the one fallback for the border, and three paths
 * share it: empty data, no border URL, and a failed border load.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData

class PartyTopRoomItemHeadView : RelativeLayout {

    /**
     * Each child is read through a delegate bound to this view and an id. The constructor inflates
     * the layout before any of these properties is touched.
     */
    private val coverLay: View by ViewDelegateUtils.bindView(this, R.id.i5)
    private val coverImg: ImageView by ViewDelegateUtils.bindView(this, R.id.g5)
    private val coverBorderImg: ImageView by ViewDelegateUtils.bindView(this, R.id.h5)
    private val coverDefaultBorderImg: ImageView by ViewDelegateUtils.bindView(this, R.id.j5)
    private val roomLevelImg: ImageView by ViewDelegateUtils.bindView(this, R.id.Sc)
    private val roomIndexTxv: TextView by ViewDelegateUtils.bindView(this, R.id.Mc)
    private val roomNameTxv: TextView by ViewDelegateUtils.bindView(this, R.id.Tc)
    private val roomIdTxv: TextView by ViewDelegateUtils.bindView(this, R.id.Rc)
    private val roomStarLightTxv: TextView by ViewDelegateUtils.bindView(this, R.id.Wc)
    private val roomStarLightLay: View by ViewDelegateUtils.bindView(this, R.id.Xc)

    /**
     * Built once per view, with the same CenterCrop and 8dp rounding as the real cover. bindRoom
     * passes it as the Glide thumbnail, so drawable p2 shows while the cover URL loads.
     */
    private val coverGlideRequest: GlideRequest<Drawable> =
        GlideHelper.withContext(context).load(R.drawable.p2).withTransformations(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(8f)))

    /**
     * Clears the custom border's background and shows the default border again, so the card never
     * shows neither border.
     */
    private fun resetCoverBorder() {
        coverBorderImg.background = null
        coverDefaultBorderImg.visibility = View.VISIBLE
    }

    /**
     * The XML inflation constructor; it passes 0 as the default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Attaching to this view makes the inflated children its own, so the bound properties can
        // find them below.
        LayoutInflater.from(context).inflate(R.layout.a4, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PartyTopRoomItemHeadView)
        // Styleable dimensions come back in pixels, so each dp default is converted first. For
        // example, on a 3x density screen the 60dp default cover becomes 180px.
        val coverWidth = typedArray.getDimension(R.styleable.PartyTopRoomItemHeadView_headCoverWidth, DensityUtils.dpToPx(60f).toFloat())
        val coverMarginTop = typedArray.getDimension(R.styleable.PartyTopRoomItemHeadView_headCoverMarginTop, DensityUtils.dpToPx(40f).toFloat())
        val levelWidth = typedArray.getDimension(R.styleable.PartyTopRoomItemHeadView_headLevelWidth, DensityUtils.dpToPx(16f).toFloat())
        val indexWidth = typedArray.getDimension(R.styleable.PartyTopRoomItemHeadView_headIndexWidth, DensityUtils.dpToPx(24f).toFloat())
        // -1 marks that no index background was set; the check further down only applies a
        // background that was actually set.
        val indexBg = typedArray.getResourceId(R.styleable.PartyTopRoomItemHeadView_headIndexBackground, -1)
        val indexMarginTop = typedArray.getDimension(R.styleable.PartyTopRoomItemHeadView_headIndexMarginTop, DensityUtils.dpToPx(88f).toFloat())
        val indexMarginBottom = typedArray.getDimension(R.styleable.PartyTopRoomItemHeadView_headIndexMarginBottom, DensityUtils.dpToPx(5f).toFloat())
        val isWorldRank = typedArray.getBoolean(R.styleable.PartyTopRoomItemHeadView_headWorldRank, false)
        // All values are copied out first, because the TypedArray must not be read after recycle.
        typedArray.recycle()
        // Each resize has its own try, so a child whose params are not MarginLayoutParams only
        // skips its own sizing. The others are still sized, and the exception is only printed.
        try {
            coverLay.layoutParams = (coverLay.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val coverLayWidth = coverWidth.toInt()
                // The cover container is 4dp larger than the cover on each axis. With a 180px
                // cover at 3x density it is 192px square.
                width = coverLayWidth + DensityUtils.dpToPx(4f)
                height = coverLayWidth + DensityUtils.dpToPx(4f)
                topMargin = coverMarginTop.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            coverImg.layoutParams = (coverImg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = coverWidth.toInt()
                height = coverWidth.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            coverDefaultBorderImg.layoutParams = (coverDefaultBorderImg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val coverLayWidth = coverWidth.toInt()
                // The default border is only 1dp larger than the cover, for example 183px for a
                // 180px cover at 3x density.
                width = coverLayWidth + DensityUtils.dpToPx(1f)
                height = coverLayWidth + DensityUtils.dpToPx(1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The custom border is the same size as the cover container, which is cover plus 4dp.
            coverBorderImg.layoutParams = (coverBorderImg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val coverLayWidth = coverWidth.toInt()
                width = coverLayWidth + DensityUtils.dpToPx(4f)
                height = coverLayWidth + DensityUtils.dpToPx(4f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            roomLevelImg.layoutParams = (roomLevelImg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = levelWidth.toInt()
                height = levelWidth.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            roomIndexTxv.layoutParams = (roomIndexTxv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = indexWidth.toInt()
                height = indexWidth.toInt()
                // The margins place the rank box relative to its neighbours in the layout; the
                // defaults are 88dp above and 5dp below.
                topMargin = indexMarginTop.toInt()
                bottomMargin = indexMarginBottom.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (indexBg != -1) {
            roomIndexTxv.setBackgroundResource(indexBg)
        }

        if (isWorldRank) {
            // bindRoom sets the id text but never touches its visibility, so in world-rank mode
            // the id stays hidden.
            roomIdTxv.visibility = View.GONE
        }
    }


    fun bindRoom(data: PartyRankRoomData?, index: Int) {
        // A null item and an item with null roomInfo both take the empty branch.
        if (data?.roomInfo == null) {
            coverImg.setImageResource(R.drawable.d1)
            roomNameTxv.text = "——"
            roomIdTxv.text = ""
            roomStarLightTxv.text = ""
            // The level background is cleared as well as hidden, so no badge from an earlier bind
            // can stay behind.
            roomLevelImg.background = null
            roomLevelImg.visibility = View.INVISIBLE
            roomStarLightLay.visibility = View.INVISIBLE
            resetCoverBorder()
        } else {
            val roomInfo = data.roomInfo
            roomNameTxv.text = roomInfo?.roomName ?: ""
            // The badge shows only for a positive level. A null level or a level of 0 or below
            // hides it, and Glide loads levelImageUrl into the badge.
            if (roomInfo?.level != null && roomInfo.level > 0) {
                roomLevelImg.visibility = View.VISIBLE
                GlideHelper.withContext(context).load(roomInfo.levelImageUrl).into(roomLevelImg)
            } else {
                roomLevelImg.visibility = View.INVISIBLE
            }
            // The room's index is formatted into string resource a8.
            roomIdTxv.text = ResourceUtils.getString(R.string.a8, roomInfo?.index)
            roomStarLightTxv.text = data.rankScore.toString()
            roomStarLightLay.visibility = View.VISIBLE
            // When the context is no longer alive, no Glide request is made. The cover and both
            // borders then keep whatever an earlier bind left.
            if (ActivityStateUtils.isContextAlive(context)) {
                GlideHelper.withContext(context).load(roomInfo?.coverImageUrl).transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(8f)))
                        .thumbnail(coverGlideRequest)
                        .into(coverImg)
                // A non-empty border URL hides the default border and loads the URL as a GIF. An
                // exception while the request is being built or started falls back to the default
                // border.
                if (!TextUtils.isEmpty(roomInfo?.borderImageUrl)) {
                    coverDefaultBorderImg.visibility = View.INVISIBLE
                    try {
                        GlideHelper.withContext(context).asGif().load(roomInfo?.borderImageUrl).into(coverBorderImg)
                    } catch (e: Exception) {
                        resetCoverBorder()
                    }
                } else {
                    resetCoverBorder()
                }
            }

        }
    }

}

/*
 * Binds a party-room feed item to a card in a multi-type RecyclerView list and reports each room's
 * exposure once. bindView first hides every optional badge, then shows at most one of them by a
 * fixed priority. It also loads the border, cover and level images through GlideHelper and routes
 * clicks to the listener given at construction. onBindFinished runs after binding: it checks the
 * card's window position against the screen height, then sets the bean's logged flag before
 * tracking, so later rebinds of the same bean skip the event. mode controls the cover shadow and
 * voice icon, and roomPage names the page in the exposure event.
 */
package com.lorrenia.ktvlib.binder.feed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.KtvFeedIconView
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean

import java.util.HashMap

/**
 * The init block at the end stores the constructor values. mode 1 shows the cover shadow, and mode
 * 0 selects the normal voice icon.
 */
class PartyFeedRoomBinder(mode: Int, roomPage: String, itemClickListener: ItemClickListener?) : ItemViewBinder<PartyFeedRoomBean, PartyFeedRoomBinder.ViewHolder>() {
    private var mode: Int
    private var roomPage: String

    /**
     * The same string is the room card's view tag and the container_type in the exposure map, so
     * the two always match.
     */
    private val containerType = "room_card"
    /**
     * This may be null, and then clicks do nothing; only the init block assigns it.
     */
    var itemClickListener: ItemClickListener?
        private set

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_party_feed_room, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * A recycled holder may still show the previous item's badge, so every optional view is reset
     * to GONE before bindView chooses one.
     */
    private fun hideOptionalViews(holder: ViewHolder) {
        holder.visitedContainer.setVisibility(View.GONE)
        holder.turntableIcon.setVisibility(View.GONE)
        holder.roomFlagText.setVisibility(View.GONE)
        holder.activityIcon.setVisibility(View.GONE)
        holder.medalIcon.setVisibility(View.GONE)
        holder.watchVideoIcon.setVisibility(View.GONE)
    }

    override fun bindView(holder: ViewHolder, item: PartyFeedRoomBean) {
        // Only mode 1 shows the shadow; any other value hides it.
        if (mode != 1) {
            holder.coverShadow.setVisibility(View.GONE)
        } else {
            holder.coverShadow.setVisibility(View.VISIBLE)
        }
        holder.roomCard.setTag(containerType)
        hideOptionalViews(holder)
        val visitedRecord: PartyFeedRoomBean.VisitedRecord? = item.visitedRecord

        // The first branch that matches wins: an item with both a medal and an activity icon shows
        // only the medal. The label is bound only when no badge applies. This branch sets no
        // visibility itself; it only passes the data to the view.
        if (item.watchVideoIcon != null) {
            holder.watchVideoIcon.setData(item.watchVideoIcon)
        } else if (item.isShowMedalIcon && !item.medalIcon.isNullOrEmpty()) {
            holder.medalIcon.setVisibility(View.VISIBLE)
            GlideHelper.withContext(holder.itemView.context).load(item.medalIcon).into(holder.medalIcon)
        } else if (item.isShowActivityIcon && !item.activityIcon.isNullOrEmpty()) {
            // 显示运营活动返回的入口ICON
            holder.activityIcon.setVisibility(View.VISIBLE)
            GlideHelper.withContext(holder.itemView.context).load(item.activityIcon).into(holder.activityIcon)
        } else if (visitedRecord != null && visitedRecord.isNotEmpty()) {
            holder.visitedContainer.setVisibility(View.VISIBLE)
            GlideHelper.withContext(holder.itemView.context).load(visitedRecord.icon).into(holder.ivVisited)
            holder.tvVisited.setText(visitedRecord.title)
        } else if (item.isPlayingTurntable && !TextUtils.isEmpty(item.turntableIcon)) {
            holder.turntableIcon.setVisibility(View.VISIBLE)
            GlideHelper.withContext(holder.itemView.context).load(item.turntableIcon).into(holder.turntableIcon)
        } else {
            bindRoomLabel(item, holder)
        }
        // A null or empty border URL hides the border view, so a recycled card does not keep an
        // old frame.
        if (TextUtils.isEmpty(item.borderImageUrl)) {
            holder.borer.setVisibility(View.GONE)
        } else {
            holder.borer.setVisibility(View.VISIBLE)
            GlideHelper.withContext(holder.itemView.context).load(item.borderImageUrl)
                    .placeholder(0)
                    .into(holder.borer)
        }
        // An empty cover URL uses the fixed default drawable without calling Glide. Otherwise the
        // placeholder shows until the image arrives.
        if (TextUtils.isEmpty(item.coverImageUrl)) {
            holder.roomCover.setImageResource(R.drawable.bg_party_room_cover_default)
        } else {
            GlideHelper.withContext(holder.itemView.context).load(item.coverImageUrl)
                    .placeholder(R.drawable.bg_party_room_cover_placeholder)
                    .into(holder.roomCover)
        }
        // The level image is loaded with no emptiness check, unlike the border and cover.
        GlideHelper.withContext(holder.itemView.context).load(item.levelImageUrl).into(holder.roomLevel)
        holder.roomName.setText(item.roomName)
        holder.onlineUsersCount.setText(item.onlinePeopleCount.toString())
        // A new listener is set on each bind, so it captures the current item. itemClickListener
        // is read at click time.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemClickListener?.onItemClick(holder.itemView, item)
            }
        })
        holder.voiceQueueCount.setText(item.queueCount.toString())
        // Mode 0 uses the normal voice icon; every other mode uses the secondary one.
        holder.voiceIcon.setBackgroundResource(if (mode == 0) R.drawable.ic_party_voice_normal else R.drawable.ic_party_voice_secondary)
    }

    override fun onBindFinished(holder: ViewHolder, item: PartyFeedRoomBean) {
        super.onBindFinished(holder, item)
        if (item.logged) {
            return
        }
        // getLocationInWindow fills [x, y], so index 1 is the card's top edge in window
        // coordinates.
        val positions = IntArray(2)
        holder.itemView.getLocationInWindow(positions)
        val finalTop: Int = positions[1]
        val visibility: Int = holder.itemView.getHeight()
        // The exposure is logged if the top is above the visible screen height, or if the bottom
        // edge is above the full screen height. Example: top 1200 with a visible height of 1800
        // passes the first test.
        if (finalTop < DeviceInfoUtils.getVisibleScreenHeight() || finalTop + visibility < DeviceInfoUtils.getScreenHeight()) {
            // The flag is set before logging, so another bind of the same bean returns early at
            // the logged check.
            item.logged = true
            logRoomExposure(item)
        }
    }

    private fun logRoomExposure(item: PartyFeedRoomBean) {
        val param: MutableMap<String, Any?> = HashMap()
        param["room_id"] = item.roomId
        param["room_index"] = item.index
        param["people"] = item.onlinePeopleCount
        param["container_type"] = containerType
        param["index"] = item.posInList
        // Extra fields from item.rInfo, tagged "room", are filled into the same map before
        // trackShow sends it under roomPage.
        LogBypassBean(item.rInfo, "room").fillMap(param)
        AppEventLogger.getInstance().trackShow(roomPage, "room", "", param)
    }

    private fun bindRoomLabel(item: PartyFeedRoomBean, holder: ViewHolder) {
        if (!TextUtils.isEmpty(item.label)) {
            holder.roomFlagText.text = item.label
            holder.roomFlagText.visibility = View.VISIBLE
            val imgUrl: String?
            imgUrl = if (ResourceUtils.isRtl()) {
                item.labelImgMirror
            } else {
                item.labelImg
            }
            // The label text is already visible; the bitmap then arrives through LabelImageTarget,
            // which applies it as the flag text's nine-patch background.
            GlideHelper.withContext(holder.itemView.context)
                    .asBitmap()
                    .load(imgUrl)
                    .onlyRetrieveFromCache(false)
                    .into(LabelImageTarget(imgUrl, holder, holder.itemView.context, holder.roomFlagText))
        } else {
            // The text is cleared as well as hidden, so a recycled card keeps no stale label.
            holder.roomFlagText.text = ""
            holder.roomFlagText.visibility = View.GONE
        }
    }

    /**
     * Each view is looked up by id through a bindViewById delegate on the item view.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val roomFlagText: TextView by bindViewById(R.id.room_flag_text)
        val roomCover: ImageView by bindViewById(R.id.room_cover)
        val roomLevel: ImageView by bindViewById(R.id.room_level)
        val onlineUsersCount: TextView by bindViewById(R.id.online_users_count)
        val voiceQueueCount: TextView by bindViewById(R.id.voice_queue_count)
        val roomName: TextView by bindViewById(R.id.room_name)
        val borer: ImageView by bindViewById(R.id.room_border)
        val coverShadow: View by bindViewById(R.id.cover_shadow)
        val voiceIcon: View by bindViewById(R.id.voice_icon)
        val roomCard: View by bindViewById(R.id.room_card)
        val turntableIcon: ImageView by bindViewById(R.id.turntable_icon)
        val activityIcon: ImageView by bindViewById(R.id.activity_icon)
        val tvVisited: TextView by bindViewById(R.id.tv_visited)
        val ivVisited: ImageView by bindViewById(R.id.iv_visited)
        val visitedContainer: View by bindViewById(R.id.visited_container)
        val medalIcon: ImageView by bindViewById(R.id.medal_icon)
        val watchVideoIcon: KtvFeedIconView by bindViewById(R.id.watch_video_icon)

    }

    /**
     * This keeps the URL and holder so applyBackground can reset the flag's background and
     * re-request the image after the load.
     */
    private class LabelImageTarget(private val imageUrl: String?, private val holder: ViewHolder, context: Context, view: View) : NinePatchTarget(context, view) {
        override fun applyBackground(drawable: Drawable) {
            // Set before the superclass call, so the loaded image replaces this fixed flag background.
            holder.roomFlagText.setBackgroundResource(R.drawable.bg_party_room_flag)
            super.applyBackground(drawable)
            // The same URL is preloaded with DiskCacheStrategy.ALL through App.INSTANCE rather
            // than the item view's context.
            GlideHelper.withContext(App.INSTANCE).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
        }

    }

    init {
        this.mode = mode
        this.roomPage = roomPage
        this.itemClickListener = itemClickListener
    }
}

/*
 * Fills one lobby room row in a multi-type RecyclerView list from a RoomBean. The list calls
 * createViewHolder to inflate the row and wire its clicks, then calls bindView each time the row
 * is used or reused. bindView loads the images with Glide, sets the counts and texts, toggles the
 * optional badges and logs one impression per bean. Because holders are recycled, every optional
 * view's visibility is set again on each bind. Subclasses can change the holder type VH by
 * overriding both createRoomViewHolder and bindRoom.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.RoomBean

/**
 * VH is only an unchecked cast target. Unless createRoomViewHolder is overridden, the holder
 * really is a plain ViewHolder.
 */
open class LobbyRoomBinder<VH : LobbyRoomBinder.ViewHolder> @JvmOverloads constructor(
    context: Context,
    clickListener: ItemClickListener?,
    longClickListener: RecyclerItemListener? = null
) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    private val context: Context
    protected val clickListener: ItemClickListener?
    protected val longClickListener: RecyclerItemListener?
    private val coverRequest: GlideRequest<Drawable>

    init {
        this.context = context
        this.clickListener = clickListener
        this.longClickListener = longClickListener
        // Built once and reused as the error fallback for every cover load. It shows the
        // placeholder with the same 4dp rounding as the real cover.
        coverRequest = GlideHelper.withContext(context).loadResourceId(R.drawable.bg_room_cover_placeholder).withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(4f)))
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createRoomViewHolder(inflater, group)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, item: Any) {
        // The item must be a RoomBean and the holder a VH, or this throws ClassCastException.
        bindRoom(holder as VH, item as RoomBean)
    }

    protected open fun bindRoom(holder: VH, entity: RoomBean) {
        holder.entity = entity
        GlideHelper.withContext(context).loadString(entity.coverImage).withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(4f))).withErrorRequest(coverRequest).into(holder.cover)
        // Hidden until LevelDrawableTarget.onResourceReady shows it, so a recycled row never keeps
        // the previous room's icon while the new one loads.
        holder.roomLevel.visibility = View.GONE
        // INVISIBLE rather than GONE, so the border keeps its space in the layout.
        holder.border.visibility = View.INVISIBLE
        if (!TextUtils.isEmpty(entity.borderImage)) {
            holder.border.visibility = View.VISIBLE
            GlideHelper.withContext(context).loadString(entity.borderImage).into(holder.border)
        }
        val guardian = entity.guardian
        // Only the first angel's avatar is shown. A null guardian, or one with no angels, leaves
        // the guardian area invisible.
        if (guardian != null && !guardian.angels.isNullOrEmpty()) {
            holder.guardian.visibility = View.VISIBLE
            GlideHelper.withContext(context).loadString(guardian.angels!![0].avatar).withoutAnimation().into(holder.avatar)
        } else {
            holder.guardian.visibility = View.INVISIBLE
        }
        // Only roomMode 1 shows the multi-voice mark. Any other value hides it.
        holder.roomMultiVoice.visibility = if (entity.roomMode == 1)
            View.VISIBLE
        else
            View.GONE
        GlideHelper.withContext(context).loadResourceId(R.drawable.bg_room_cover_shadow).withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(4f))).into(holder.coverShadow)
        // A null mission compares as null here, not true, so it falls to the else branch.
        if (entity.mission?.isVisibleAt(1) == true) {
            holder.mission.visibility = View.VISIBLE
            GlideHelper.withContext(context).loadString(entity.mission!!.badge).into(holder.mission)
        } else {
            holder.mission.visibility = View.INVISIBLE
        }
        holder.count.text = entity.onlineCount.toString()
        holder.order.text = entity.singerCount.toString()

        holder.title.text = entity.name
        if (!TextUtils.isEmpty(entity.currentSongName)) {
            holder.txtSong.visibility = View.VISIBLE
            holder.txtSong.text = entity.currentSongName
        } else {
            holder.txtSong.visibility = View.INVISIBLE
        }

        // For a level of 0 or less no load starts, and the icon stays hidden. A load still pending
        // for the row's previous room is cleared, so it cannot show that room's icon here.
        holder.levelTarget?.let { GlideHelper.withContext(context).clear(it) }
        // Stays null when the level is 0 or less, so the next bind has nothing to clear.
        holder.levelTarget = null
        if (entity.level > 0) {
            // into returns the same target it was given. Keeping it lets the next bind of this
            // holder cancel the load.
            holder.levelTarget = GlideHelper.withContext(context).loadString(entity.levelImage).into(LevelDrawableTarget(holder))
        }
        holder.title.text = entity.name.toString()
        // Log the room impression only once per bean
        if (!entity.isShowed) {
            // The context must implement PageSourceProvider, or this throws ClassCastException the
            // first time a bean is shown.
            val provider = context as PageSourceProvider
            AppEventLogger.getInstance().trackShow(provider.currentPageName, null, provider.sourceName, mapOf(
                "room_id" to entity.id,
                "people" to entity.onlineCount,
                "queue" to entity.singerCount
            ))
            // The flag lives on the bean, so rebinding the same instance while scrolling logs
            // nothing more. A new bean for the same room logs again.
            entity.isShowed = true
        }
    }

    protected open fun createRoomViewHolder(inflater: LayoutInflater, group: ViewGroup): VH {
        val view = inflater.inflate(R.layout.item_lobby_room, group, false)
        val vh = ViewHolder(view)
        // vh.entity is read at click time, so the listener gets the room that is currently bound.
        // Before the first bind it gets null.
        vh.itemView.setOnClickListener {
            clickListener?.onItemClick(it, vh.entity)
        }
        vh.itemView.setOnLongClickListener {
            // With no long-click listener this returns false, so the long press is not consumed.
            longClickListener?.onItemLongClick(view, vh.entity) ?: false
        }
        // Unchecked. A subclass whose VH is a different holder type must override this method.
        return vh as VH
    }

    open class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * Set on each bind and read by the click handlers in createRoomViewHolder.
         */
        internal var entity: RoomBean? = null

        /**
         * The pending or finished level-icon load for this row. bindRoom clears it before starting
         * the next one.
         */
        internal var levelTarget: LevelDrawableTarget? = null

        val cover: ImageView by ViewFinder.findView(this, R.id.iv_room_cover)
        val coverShadow: ImageView by ViewFinder.findView(this, R.id.iv_room_cover_shadow)

        val guardian: View by ViewFinder.findView(this, R.id.layout_guardian)
        val avatar: ImageView by ViewFinder.findView(this, R.id.iv_guardian_avatar)
        val mission: ImageView by ViewFinder.findView(this, R.id.iv_room_mission)
        val count: TextView by ViewFinder.findView(this, R.id.tv_online_count)
        val order: TextView by ViewFinder.findView(this, R.id.tv_singer_count)

        val roomLevel: ImageView by ViewFinder.findView(this, R.id.iv_room_level)
        val title: TextView by ViewFinder.findView(this, R.id.tv_room_title)
        val border: ImageView by ViewFinder.findView(this, R.id.iv_room_border)
        val txtSong: TextView by ViewFinder.findView(this, R.id.tv_current_song)

        val roomMultiVoice: LinearLayout by ViewFinder.findView(this, R.id.layout_room_multi_voice)
    }
}

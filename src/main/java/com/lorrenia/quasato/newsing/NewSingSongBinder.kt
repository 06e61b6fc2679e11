/*
 * Binds song rows into a RecyclerView, wiring their views, click callbacks and a one-time show
 * event. createViewHolder inflates the row and attaches click listeners that read the holder's
 * item when clicked. bindView stores the song in that item and fills the views, including a
 * play-state icon taken from the global player at bind time. onViewVisible logs a show event the
 * first time a song's row is on screen and marks it in the song's isShow flag, so later rebinds of
 * the same SongBean are not logged again.
 */
package com.lorrenia.quasato.newsing

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.binder.SubItemBinder

/**
 * SubItemBinder used by the NewSing page.
 */
class NewSingSongBinder(context: Context, listener: SubItemBinder.OnSubItemClickListener?, private val pageName: String, private val sourceName: String) : SubItemBinder<SongBean, RecyclerView.ViewHolder>(context, listener) {

    /**
     * Logs at most one show event per SongBean object, because the isShow flag is kept on the
     * bean, not on the recycled holder.
     */
    override fun onViewVisible(holder: RecyclerView.ViewHolder, viewModel: SongBean) {
        super.onViewVisible(holder, viewModel)
        val song = viewModel as SongBean
        if (song.isShow) return
        // getLocationInWindow writes [x, y] into the array, so process[1] is the row's top edge in
        // window coordinates.
        val process = IntArray(2)
        holder?.itemView?.getLocationInWindow(process)
        val height = holder?.itemView?.height ?: 0
        // Returns without setting isShow when the top is at or below the visible screen height and
        // the bottom reaches the screen height. For example, with visible height 1800, screen
        // height 1920, top 1850 and height 200, both checks hold, so nothing is logged and a later
        // call can still log. With top 1700 the event is sent.
        if (process[1] >= DeviceInfoUtils.getVisibleScreenHeight() && process[1] + height >= DeviceInfoUtils.getScreenHeight()) return
        song.isShow = true
        // Both show_song_position and index carry the same adapter position.
        val params = CollectionUtils.buildMap<Any>("song_id", song.id, "show_song_position", getAdapterPos(holder), "index", getAdapterPos(holder))
        // Flags are 1 when rankList or recommenDesc has content and 0 when it is null or empty;
        // bindSong uses the same tests to show ivPlayState and llFollowingSing.
        params["recommend_recording"] = if (song.rankList.isNullOrEmpty()) 0 else 1
        params["friend_recording"] = if (song.recommenDesc.isNullOrEmpty()) 0 else 1
        LogBypassBean(song.rInfo, pageName, getAdapterPos(holder).toString()).fillMap(params)
        AppEventLogger.getInstance().trackShow(pageName, "song_show", sourceName, params)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder46(inflater, parent)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, item: SongBean) {
        // Both casts assume the holder came from createViewHolder46 and the item is a SongBean.
        bindSong(holder as ViewHolder, item as SongBean)
    }

    protected fun bindSong(holder: ViewHolder, model: SongBean) {
        // The click listeners set up in createViewHolder46 read this field when clicked, so a
        // recycled holder reports the song bound last.
        holder.item = model
        // The same drawable serves as placeholder and error image; corners are rounded by 2dp.
        GlideApp.with(context)
                .load(model.cover_image)
                .error(R.drawable.cny)
                .placeholder(R.drawable.cny)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .into(holder.cover)
        holder.title.setText(model.title)
        // Holders are reused, so the typeface is reset on every bind before the tags are applied.
        holder.title.setTypeFace(Typeface.DEFAULT)
        TagStyler.applyTags(holder.title, model.is_vip, model.token_price, model.hd, model.showScore, model.isSupoortCorrectAudio(), model.isLimitFree)
        holder.artist.text = model.artist
        // These states are set on every bind so that values left by an earlier song in a reused
        // holder do not carry over.
        holder.normal.visibility = View.VISIBLE
        holder.record.visibility = View.GONE
        holder.summary.isClickable = false

        // Only showType 1 sets padding, so it is cleared first to keep other types from inheriting
        // it.
        holder.uploader.setPadding(0, 0, 0, 0)
        // Type 1 shows showDesc on a background with padding and no icon; type 3 shows showDesc
        // with a leading icon; any other value shows the app name with a different leading icon. A
        // null showDesc becomes an empty string.
        when (model.showType) {
            1 -> {
                holder.uploader.background = ResourceUtils.getDrawable(R.drawable.t5)
                holder.uploader.setTextColor(ResourceUtils.getColor(R.color.jj))
                holder.uploader.text = ResourceUtils.formatText(model.showDesc ?: "")
                holder.uploader.setPadding(ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2))
                holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            3 -> {
                holder.uploader.background = null
                holder.uploader.setTextColor(ResourceUtils.getColor(R.color.a1r))
                holder.uploader.text = ResourceUtils.formatText(model.showDesc ?: "")
                holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bki, 0, 0, 0)
            }
            else -> {
                holder.uploader.background = null
                holder.uploader.setTextColor(ResourceUtils.getColor(R.color.a1r))
                holder.uploader.setText(R.string.app_name)
                holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0)
            }
        }
        if (model.rankList.isNullOrEmpty()) {
            holder.ivPlayState.visibility = View.GONE
        } else {
            holder.ivPlayState.visibility = View.VISIBLE
            // rankList is known to be non-empty here, so index 0 exists, but the element can still
            // be null.
            val recordingFirst: Recordings? = model.rankList?.get(0)
            if (recordingFirst != null) {
                // A null current player counts as not current.
                val isCurrent = PlayerFacade.currentPlayer()?.matchesRecordingId(recordingFirst.recording.id) ?: false
                if (isCurrent) {
                    // For the current recording, paused gives one drawable, while playing or
                    // active-but-unprepared gives the other. Any remaining state, and every
                    // non-current or null recording, falls back to the paused drawable.
                    if (PlayerController.get().isPaused()) {
                        holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                    } else if (PlayerController.get().isPlaying()) {
                        holder.ivPlayState.setBackgroundResource(R.drawable.bx_)
                    } else if ((PlayerController.get().isActive() && !PlayerController.get().isPrepared())) {
                        holder.ivPlayState.setBackgroundResource(R.drawable.bx_)
                    } else {
                        holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                    }
                } else {
                    holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                }
            } else {
                holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
            }
        }
        if (model.recommenDesc.isNullOrEmpty()) {
            holder.llFollowingSing.visibility = View.GONE
        } else {
            holder.llFollowingSing.visibility = View.VISIBLE
            holder.tvFollowingSing.text = model.recommenDesc
        }
        // Each branch sets visibility explicitly so a reused holder never keeps a stale value.
        if (model.isUnlockVipSongPlayad) {
            holder.ivFree.visibility = View.VISIBLE
        } else {
            holder.ivFree.visibility = View.GONE
        }
    }

    protected fun createViewHolder46(inflater: LayoutInflater?, parent: ViewGroup?): ViewHolder {
        // Inflates from the parent's context instead of the passed inflater; the parent must not
        // be null.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.a6k, parent, false)
        val holder = ViewHolder(view)
        val binderClass = NewSingSongBinder::class.java
        // Row clicks report the binder's runtime class, while the child views below report
        // NewSingSongBinder::class.java; the two differ only when a subclass is used.
        holder.itemView.setOnClickListener(View.OnClickListener {
            holder.item?.let { listener?.onSubItemClick(holder.itemView, this@NewSingSongBinder.javaClass, it) }
        })
        // Clicks before the first bind, when item is null, produce no callback.
        holder.flSingBt.setOnClickListener {
            if (listener != null) {
                holder.item?.let { listener?.onSubItemClick(holder.flSingBt, binderClass, it) }
            }
        }
        holder.ivPlayState.setOnClickListener {
            if (listener != null) {
                holder.item?.let { listener?.onSubItemClick(holder.ivPlayState, binderClass, it) }
            }
        }
        holder.llFollowingSing.setOnClickListener {
            if (listener != null) {
                holder.item?.let { listener?.onSubItemClick(holder.llFollowingSing, binderClass, it) }
            }
        }
        return holder
    }

    /**
     * Views are found lazily on first access, except flSingBt, which uses bindViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var item: SongBean? = null
        internal val cover: ImageView by lazy { view.findViewById<ImageView>(R.id.aoa) }
        internal val title: MultiTagTextView by lazy { view.findViewById<MultiTagTextView>(R.id.e76) }
        internal val artist: TextView by lazy { view.findViewById<TextView>(R.id.e0f) }
        internal val sing: TextView by lazy { view.findViewById<TextView>(R.id.o_) }
        val flSingBt: FrameLayout by bindViewById(R.id.bpt)
        internal val summary: View by lazy { view.findViewById<View>(R.id.byk) }
        internal val normal: View by lazy { view.findViewById<View>(R.id.bwl) }
        internal val uploader: TextView by lazy { view.findViewById<TextView>(R.id.e7n) }
        internal val count: TextView by lazy { view.findViewById<TextView>(R.id.e16) }
        internal val record: View by lazy { view.findViewById<View>(R.id.bxa) }
        internal val stage: TextView by lazy { view.findViewById<TextView>(R.id.e4f) }
        internal val llFollowingSing: View by lazy { view.findViewById<View>(R.id.bnn) }
        internal val ivPlayState: View by lazy { view.findViewById<View>(R.id.b5v) }
        internal val tvFollowingSing: TextView by lazy { view.findViewById<TextView>(R.id.dgy) }
        internal val ivFree: View by lazy { view.findViewById<View>(R.id.b1w) }

        /**
         * Touching title here resolves it when the holder is created and sets a fixed size and
         * color once; bindSong does not reset them.
         */
        init {
            title.setTextSize(15f)
            title.setTextColor(ResourceUtils.getColor(R.color.m4))
        }
    }

}

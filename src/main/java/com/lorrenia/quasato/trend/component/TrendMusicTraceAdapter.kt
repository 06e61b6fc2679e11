/*
 * Turns music cards in a RecyclerView into click callbacks and tracking reports for a
 * TrendMusicActionListener. onCreateViewHolder wires the click listeners once per holder, and each
 * listener reads the current model back from the tag that onBindViewHolder stores under R.id.bal.
 * bindItem starts a delayed main-thread show report for a card in view, and the holder's pending
 * Disposable is cancelled on rebind and on detach. The model's isShow flag is shared by the timer
 * and the clicks, so show is reported once per model.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendBaseSmallRecordingCardViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 支持埋点的TrendMusicAdapter
 *
 * */
abstract class TrendMusicTraceAdapter<VH : TrendBaseSmallRecordingCardViewHolder, M : TrendTweetMusicViewModel> constructor(
    private var mListener: TrendMusicActionListener<M>?,
    /**是否额外属性(log参数会在原有基础融合 如果有相关的key-value会覆盖)*/
    private val extraParams: Map<String, Any?>? = null,
    /**是否携带userId*/
    private val includeUserId: Boolean? = false
) : TraceBindComponent<VH, M>() {

    /**
     * Holders are reused for many models, so no listener captures a model; each one reads the
     * view's tag, and a view tapped before any bind has no tag and does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val holder = createViewHolder(parent)
        holder.itemView.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                // Clicks on the body or music parts record show and expose before dispatching;
                // itemPosition comes from getHolderPosition and sourcePosition from
                // adapterPosition, so the two differ only when a subclass overrides
                // getHolderPosition.
                trackItemExposure(holder, model)
                getListener()?.onMusicItemClick(it.context, getHolderPosition(holder), model, holder.adapterPosition)
            }
        }
        holder.ivCloseForYou.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                // Closing sends only the close report, never show or expose.
                getListener()?.reportClose(buildLogParams(holder, model))
                getListener()?.onCloseForYouClick(it.context, model)
            }
        }
        holder.originParent.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                trackItemExposure(holder, model)
                getListener()?.onMusicPartClick(it.context, getHolderPosition(holder), model, holder.adapterPosition)
            }
        }
        holder.musicParent.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                trackItemExposure(holder, model)
                getListener()?.onMusicPartClick(it.context, getHolderPosition(holder), model, holder.adapterPosition)
            }
        }
        holder.txtSongName.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                trackItemExposure(holder, model)
                getListener()?.onMusicPartClick(it.context, getHolderPosition(holder), model, holder.adapterPosition)
            }
        }
        holder.ivRecordingCover.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                trackItemExposure(holder, model)
                getListener()?.onMusicPartClick(it.context, getHolderPosition(holder), model, holder.adapterPosition)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, model: M) {
        // A pending timer still holds the previous model and would report it with this holder's
        // new position, so it is cancelled before rebinding.
        holder.cancelLogTimer("onBindData")
        holder.itemView.setTag(R.id.bal, model)
        holder.ivRecordingCover.setTag(R.id.bal, model)
        holder.musicParent.setTag(R.id.bal, model)
        holder.originParent.setTag(R.id.bal, model)
        holder.ivCloseForYou.setTag(R.id.bal, model)
        holder.txtSongName.setTag(R.id.bal, model)
        holder.bindData(model)
        // 仅转发内容的原作区域可点击
        holder.originParent.isClickable = model.tweetType == "repost"
    }

    /**
     * Nothing happens once the model is reported. The card counts as in view if its top is above
     * the visible screen height or its bottom is above the full screen height; with top 1500,
     * height 300 and visible height 1600, the first test passes and the timer starts.
     */
    override fun bindItem(holder: VH, model: M) {
        if (model.isShow) return
        val xy = IntArray(2)
        holder.itemView.getLocationInWindow(xy)
        val height = holder.itemView.height
        if (xy[1] < DeviceInfoUtils.getVisibleScreenHeight() || (xy[1] + height) < DeviceInfoUtils.getScreenHeight()) {
            holder.cancelLogTimer("onViewVisible")
            holder.logShowTimeDown = AndroidSchedulers.mainThread()
                .scheduleDirect({
                    // During the delay a click may already have reported show, or the holder may
                    // have been detached or removed, so all three checks run again here.
                    if (!model.isShow && isHolderAttached(holder) && holder.adapterPosition != RecyclerView.NO_POSITION) {
                        model.isShow = true
                        getListener()?.reportShow(buildLogParams(holder, model))
                    }
                }, AppPreferences.getShowLogDelayMillis(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * A card scrolled away before the delay ends is never reported as shown.
     */
    override fun onViewDetached(holder: VH) {
        super.onViewDetached(holder)
        holder.cancelLogTimer("onDetached")
    }

    private fun VH.cancelLogTimer(msg: String) {
        if (this.logShowTimeDown?.isDisposed == false) {
            this.logShowTimeDown?.dispose()
            this.logShowTimeDown = null
        }
    }

    /**
     * The cast is unchecked under erasure, so this returns whatever is stored under id, or null
     * when nothing is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun View.readTagModel(@IdRes id: Int): M? {
        return getTag(id) as M?
    }

    /**
     * isAttachedToWindow needs KitKat, so older versions treat having a parent as attached.
     */
    private fun isHolderAttached(holder: VH): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return holder.itemView.isAttachedToWindow
        } else {
            return holder.itemView.parent != null // Approximation for pre-KitKat
        }
    }

    /**
     * Show is reported at most once per model and expose on every click, each with its own freshly
     * built map.
     */
    private fun trackItemExposure(holder: VH, model: M) {
        if (!model.isShow) {
            mListener?.reportShow(buildLogParams(holder, model))
            model.isShow = true
        }
        mListener?.reportExpose(buildLogParams(holder, model))
    }

    /**
     * index and data_source_index both hold adapterPosition, which is -1 (NO_POSITION) when the
     * holder is not in the adapter. Each other model field is added only when non-null, except
     * r_info, and user_id when enabled. extraParams is merged last.
     */
    fun buildLogParams(holder: VH, model: M?): MutableMap<String, Any?> {
        return androidx.collection.ArrayMap<String, Any?>().apply {
            put(
                "index",
                holder.adapterPosition
            )
            put(
                "data_source_index",
                holder.adapterPosition
            )
            model?.tweetId?.apply {
                put("sm_id", this)
            }
            model?.tweetType?.apply {
                put("container_type", this)
            }
            model?.theMusic?.song?.apply {
                put("song_id", id)
                put("duration", duration)
            }
            model?.theMusic?.recording?.apply {
                put("recording_id", id)
                put("media_type", media_type)
            }
            model?.tweetBean?.rReason?.apply {
                put("reason", this)
            }
            // A null includeUserId counts as false.
            if (includeUserId == true) {
                put("user_id", model?.theMusic?.user?.userID)
            }
            put("r_info", model?.tweetBean?.rInfo)
            extraParams?.apply {
                putAll(this)
            }
        }
    }

    abstract fun createViewHolder(parent: ViewGroup): VH

    fun getListener(): TrendMusicActionListener<M>? {
        return mListener
    }

    /**
     * Open so that subclasses can pass a position other than adapterPosition as itemPosition.
     */
    open fun getHolderPosition(holder: TrendBaseSmallRecordingCardViewHolder): Int {
        return holder.adapterPosition
    }

    /**
     * The report methods get maps from buildLogParams. The click methods get the tapped view's
     * context and its tagged model.
     */
    interface TrendMusicActionListener<M : TrendTweetMusicViewModel> {
        fun reportClose(params: MutableMap<String, Any?>)
        fun reportExpose(params: MutableMap<String, Any?>)
        fun reportShow(params: MutableMap<String, Any?>)

        /**点击item的点击事件*/
        fun onMusicItemClick(targetContext: Context?, itemPosition: Int, item: M, sourcePosition: Int)

        /**点击关闭按钮*/
        fun onCloseForYouClick(targetContext: Context?, item: M)

        /**点击item中的part*/
        fun onMusicPartClick(targetContext: Context?, itemPosition: Int, item: M, sourcePosition: Int)
    }
}

/*
 * Base for tweet music cards: binds a model into a TrendTopicSingleImageCardViewHolder, turns taps
 * on the card and its cover into callback events, and reports exposure. d gets a holder from the
 * subclass and wires its listeners once. g tags the model onto three views under R.id.bal so those
 * listeners find the current model. bindItem schedules a delayed first-show report in
 * holder.logShowTimeDown, which g, i and any later schedule dispose first. Every reported map
 * comes from buildParams.
 */
package com.lorrenia.quasato.trend.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTopicSingleImageCardViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@SuppressLint("LongLogTag")
abstract class TrendTweetMusicComponent<VH : TrendTopicSingleImageCardViewHolder, M : TrendTweetMusicViewModel>(
    val callback: TrendTweetMusicCallback<M>?,
    private val extraParams: Map<String, Any?>?,
    private val includeUserId: Boolean?
) :
    TraceBindComponent<VH, M>() {


    override fun d(parent: ViewGroup): VH {
        val holder = createViewHolder(parent)
        // Both taps report exposure before the click callback, so a click on an item whose timer
        // has not fired still counts as its first show. position and sourcePosition both receive
        // adapterPosition.
        holder.itemView.setOnClickListener(View.OnClickListener {
            AppMethodBeat.i(33106)
            findModelFromView(this, it, R.id.bal)?.let { model ->

                reportShow(holder, model)
                this.callback?.onItemClick(it.context, holder.adapterPosition, model, holder.adapterPosition)

            }
            AppMethodBeat.o(33106)
        })
        holder.ivRecordingCover.setOnClickListener(View.OnClickListener {
            AppMethodBeat.i(33805)
            findModelFromView(this, it, R.id.bal)?.let { model ->

                reportShow(holder, model)
                this.callback?.onCoverClick(it.context, holder.adapterPosition, model, holder.adapterPosition)

            }
            AppMethodBeat.o(33805)
        })
        return holder
    }

    abstract fun createViewHolder(parent: ViewGroup): VH


    override fun g(holder: VH, model: M) {
        // Disposed before rebinding, so a timer from the previous bind cannot mark the old model
        // shown or report it with this holder's new position.
        cancelShowTimer(holder, "onBindData")
        holder.itemView.setTag(R.id.bal, model)
        holder.ivRecordingCover.setTag(R.id.bal, model)
        holder.originParent.setTag(R.id.bal, model)
        holder.bindData(model)
        // Only repost tweets make originParent clickable; its tag is set for every tweet type.
        holder.originParent.isClickable = model.tweetType == "repost"
    }

    override fun i(holder: VH) {
        super.i(holder)
        cancelShowTimer(holder, "onDetached")
    }

    override fun bindItem(holder: VH, model: M) {
        // An already shown model schedules nothing.
        if (model.isShow) return
        val position = IntArray(2)
        holder.itemView.getLocationInWindow(position)

        val itemHeight = holder.itemView.height
        val top = position[1]
        // top is the item's y in the window. If both heights were 2000, an item at top 1900 passes
        // the first test. One at top 2100 with height 300 fails both tests and schedules nothing.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + itemHeight < DeviceInfoUtils.getScreenHeight()) {

            // At most one timer is pending per holder; each qualifying call restarts the delay
            // read from AppPreferences.
            cancelShowTimer(holder, "onViewVisible")
            holder.logShowTimeDown = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                AppMethodBeat.i(33107)
                // Rechecked when the delay ends, because meanwhile the item may have been
                // detached, clicked (setting isShow) or removed from the adapter (NO_POSITION).
                if (isViewAttached(holder) && !model.isShow) {
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        model.isShow = true
                        this.callback?.onItemFirstShow(buildParams(holder, model))
                    }
                }
                AppMethodBeat.o(33107)
            }, AppPreferences.getShowLogDelayMillis().toLong(), TimeUnit.MILLISECONDS)
        }
    }


    private fun cancelShowTimer(holder: VH, from: String) {
        // Does nothing when no timer is pending or the timer already ran or was disposed.
        if (holder.logShowTimeDown != null && !holder.logShowTimeDown!!.isDisposed) {
            holder.logShowTimeDown?.dispose()
            holder.logShowTimeDown = null
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun getTagModel(view: View, tagKey: Int): M? =
        view.getTag(tagKey) as M?
    

    private fun isViewAttached(holder: VH): Boolean {
        // View.isAttachedToWindow exists from API 19 (KITKAT); older devices fall back to checking
        // for a parent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            holder.itemView.isAttachedToWindow
        } else {
            holder.itemView.parent != null
        }
    }

    private fun reportShow(holder: VH, model: M) {
        // onItemFirstShow fires once per model instance and comes before onItemShow, which fires
        // on every call.
        if (!model.isShow) {
            this.callback?.onItemFirstShow(buildParams(holder, model))
            model.isShow = true
        }
        this.callback?.onItemShow(buildParams(holder, model))
    }

    /**
     * song_id and duration appear only when the music has a song, and recording_id and media_type
     * only when it has a recording. user_id appears only when includeUserId is true, with null
     * treated like false. r_info is always put, possibly as null. extraParams are copied last, so
     * a key there such as index overrides the computed value.
     */
    fun buildParams(holder: VH, model: M?): MutableMap<String, Any?> {
        return ArrayMap<String, Any?>().apply {
            put("index", holder.adapterPosition)
            put("data_source_index", holder.adapterPosition)
            model?.tweetId?.let { tweetId -> put("sm_id", tweetId) }//作品id
            model?.theMusic?.let { music ->
                music.song?.let { song ->
                    put("song_id", song.id) //音乐id
                    put("duration", song.duration) //音乐时长
                }
            }
            //录音
            model?.theMusic?.let { music ->
                music.recording?.let { recoring ->
                    put("recording_id", recoring.id) //录音id
                    put("media_type", recoring.media_type) //资源类型
                }
            }
            //用户id
            if (includeUserId == true) {
                put("user_id", model?.theMusic?.user?.userID)
            }
            put("r_info", model?.tweetBean?.rInfo)
            extraParams?.run {
                putAll(this)
            }
        }
    }

    interface TrendTweetMusicCallback<M : TrendTweetMusicViewModel> {
        fun onItemFirstShow(params: MutableMap<String, Any?>)
        fun onItemShow(params: MutableMap<String, Any?>)
        fun onItemClick(context: Context, position: Int, model: M, sourcePosition: Int)
        fun onCoverClick(context: Context, position: Int, model: M, sourcePosition: Int)
    }

    companion object {

        fun <VH : TrendTopicSingleImageCardViewHolder, M : TrendTweetMusicViewModel> findModelFromView(component: TrendTweetMusicComponent<VH, M>, view: View, tagKey: Int): M? {
            return component.getTagModel(view, tagKey)
        }

        fun <VH : TrendTopicSingleImageCardViewHolder, M : TrendTweetMusicViewModel> isHolderAttached(component: TrendTweetMusicComponent<VH, M>, holder: VH): Boolean {
            return component.isViewAttached(holder)
        }

        fun <VH : TrendTopicSingleImageCardViewHolder, M : TrendTweetMusicViewModel> dispatchShow(component: TrendTweetMusicComponent<VH, M>, holder: VH, model: M) {
            return component.reportShow(holder, model)
        }

    }
}

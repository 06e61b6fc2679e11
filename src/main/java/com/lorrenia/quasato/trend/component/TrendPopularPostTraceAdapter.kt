/*
 * Turns post cards in a RecyclerView into click callbacks and tracking reports for a
 * TrendPostActionListener. Listeners are set once per holder in onCreateViewHolder and find the
 * current model through the R.id.bal tag that onBindViewHolder stores on the card and its close
 * button. bindItem schedules a delayed show report while the card is in view. The Disposable kept
 * on the holder is dropped on rebind and on detach, and the model's isShow flag keeps show to one
 * report per model across the timer and the clicks.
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
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularPostBaseCardViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 支持埋点的TrendPopularPostBaseComponent
 *
 * */
abstract class TrendPopularPostTraceAdapter<VH : TrendPopularPostBaseCardViewHolder, M : TrendBaseTweetViewModel> constructor(
    private var mListener: TrendPostActionListener<M>?,
    /**是否额外属性(log参数会在原有基础融合 如果有相关的key-value会覆盖)*/
    private val extraParams: Map<String, Any?>? = null,
    /**是否携带userId*/
    private val includeUserId: Boolean? = false
) : TraceBindComponent<VH, M>() {

    /**
     * Only the card body and the close button are wired. Each reads its tag when tapped, because
     * the holder outlives any single model.
     */
    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val holder = createViewHolder(parent)
        holder.itemView.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                // A body click records show if it has not happened yet and expose every time, then
                // dispatches with getHolderPosition as itemPosition and adapterPosition as
                // sourcePosition.
                trackItemExposure(holder, model)
                getListener()?.onItemClick(it.context, getHolderPosition(holder), model, holder.adapterPosition)
            }
        }
        holder.ivCloseForYou.setOnClickListener {
            val model = it.readTagModel(R.id.bal)
            if (model != null) {
                // The close report goes out before the close callback and carries no show or
                // expose.
                getListener()?.reportClose(buildLogParams(holder, model))
                getListener()?.onCloseForYouClick(it.context, model)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, model: M) {
        // Cancelling here stops a timer that still holds the old model from reporting it at the
        // reused holder's new position.
        holder.cancelLogTimer("onBindData")
        holder.itemView.setTag(R.id.bal, model)
        holder.ivCloseForYou.setTag(R.id.bal, model)
        holder.bindData(model)
    }

    /**
     * A model that is already shown is skipped. Example: with top 1500, height 300, visible height
     * 1600 and screen height 1700, the top test passes and the timer starts. With top 1650, both
     * tests fail.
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
                    // A click during the delay may already have set isShow, or the card may be
                    // gone, so all three conditions are checked again before reporting.
                    if (!model.isShow && isHolderAttached(holder) && holder.adapterPosition != RecyclerView.NO_POSITION) {
                        model.isShow = true
                        getListener()?.reportShow(buildLogParams(holder, model))
                    }
                }, AppPreferences.getShowLogDelayMillis(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Leaving the window before the delay ends means the card is not counted as shown.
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

    @Suppress("UNCHECKED_CAST")
    private fun View.readTagModel(@IdRes id: Int): M? {
        return getTag(id) as M?
    }

    private fun isHolderAttached(holder: VH): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return holder.itemView.isAttachedToWindow
        } else {
            // Having a parent is the attachment test on versions before KitKat.
            return holder.itemView.parent != null // Approximation for pre-KitKat
        }
    }

    private fun trackItemExposure(holder: VH, model: M) {
        if (!model.isShow) {
            mListener?.reportShow(buildLogParams(holder, model))
            model.isShow = true
        }
        mListener?.reportExpose(buildLogParams(holder, model))
    }

    /**
     * Both index keys carry adapterPosition, which is -1 when the holder is unattached. The
     * user_id value comes from tweetBean here and is put even when null. A null includeUserId
     * counts as false, and the extraParams entries are merged last.
     */
    fun buildLogParams(holder: VH, model: M?): MutableMap<String, Any?> {
        return ArrayMap<String, Any?>().apply {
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
            if (includeUserId == true) {
                put("user_id", model?.tweetBean?.userId)
            }
            model?.tweetBean?.rReason?.apply {
                put("reason", this)
            }
            put("r_info", model?.tweetBean?.rInfo)
            extraParams?.apply {
                putAll(this)
            }
        }
    }

    abstract fun createViewHolder(parent: ViewGroup): VH

    fun getListener(): TrendPostActionListener<M>? {
        return mListener
    }

    open fun getHolderPosition(holder: TrendPopularPostBaseCardViewHolder): Int {
        return holder.adapterPosition
    }

    /**
     * Declared with `in`, so a listener written for a supertype of M can be passed in.
     */
    interface TrendPostActionListener<in M : TrendBaseTweetViewModel> {
        fun reportClose(params: MutableMap<String, Any?>)
        fun reportExpose(params: MutableMap<String, Any?>)
        fun reportShow(params: MutableMap<String, Any?>)

        /**点击item的点击事件*/
        fun onItemClick(targetContext: Context?, itemPosition: Int, item: M, sourcePosition: Int)

        /**点击关闭*/
        fun onCloseForYouClick(targetContext: Context?, item: M)

    }
}

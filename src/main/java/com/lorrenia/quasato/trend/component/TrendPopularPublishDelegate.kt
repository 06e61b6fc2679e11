/*
 * Binds popular-topic cards for a RecyclerView: it creates holders, fills in cover, title, view
 * text and labels, and wires a click that logs the tap and opens the card's link. Exposure
 * reporting relies on a one-shot main-thread timer stored in holder.logShowTimeDown. bindItem
 * starts the timer, and rebinding, clicking and detaching dispose it. model.selected is the shared
 * flag that stops exposure from being reported again for a model once the timer or a click has
 * reported it. Every log event sends a fresh map from buildLogParams.
 */
package com.lorrenia.quasato.trend.component

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TrendPopularPublishDelegate(interaction: TrendTrackingCallback, map: Map<String, Any?>?) : TraceBindComponent<TrendPopularPublishHolder, TrendRecommendItem2>() {
    val interaction: TrendTrackingCallback
    /**
     * Merged last into every log map, so its keys win over the fixed ones.
     */
    private var extraParams: Map<String, Any?>?

    init {
        AppMethodBeat.i(33067)
        this.interaction = interaction
        this.extraParams = map
        AppMethodBeat.o(33067)
    }

    fun buildLogParams(holder: TrendPopularPublishHolder, model: TrendRecommendItem2?): Map<String, Any?> {
        AppMethodBeat.i(33060)
        val logParams = ArrayMap<String, Any?>()
        // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder has no current adapter
        // position.
        logParams["index"] = holder.adapterPosition
        logParams["r_info"] = model?.rInfo
        logParams["container_type"] = "topic"
        val map = this.extraParams
        if (map != null) {
            // putAll runs after the fixed keys, so a duplicate key overrides them. For example,
            // extraParams {"container_type": "feed"} leaves "feed" in the map.
            logParams.putAll(map)
        }
        AppMethodBeat.o(33060)
        return logParams
    }

    /**
     * Only schedules exposure; the views are filled in by onBindViewHolder through bindData.
     */
    override fun bindItem(holder: TrendPopularPublishHolder, model: TrendRecommendItem2) {
        AppMethodBeat.i(33035)
        scheduleShowLog(holder, model)
        AppMethodBeat.o(33035)
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrendPopularPublishHolder {
        AppMethodBeat.i(33057)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(33057)
        return createHolder
    }

    fun createHolder(parent: ViewGroup): TrendPopularPublishHolder {
        AppMethodBeat.i(33055)
        // attachToRoot is false because the RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.abu, parent, false)
        val trendPopularPublishHolder = TrendPopularPublishHolder(itemView)
        AppMethodBeat.o(33055)
        return trendPopularPublishHolder
    }

    override fun onBindViewHolder(holder: TrendPopularPublishHolder, model: TrendRecommendItem2) {
        AppMethodBeat.i(33053)
        bindData(holder, model)
        AppMethodBeat.o(33053)
    }

    fun bindData(holder: TrendPopularPublishHolder, model: TrendRecommendItem2) {
        AppMethodBeat.i(33051)
        // A timer started for the previous model on this recycled holder would otherwise fire
        // later, mark that old model as selected and log it with this holder's position.
        cancelShowTimer(holder, "onBindData")
        val cover = model.cover
        // Only GIF covers show the shadow.
        if (cover != null && cover.endsWith("gif")) {
            holder.shadow.visibility = View.VISIBLE
        } else {
            holder.shadow.visibility = View.GONE
        }
        GlideHelper.withContext(holder.iv_bg.context).load(model.cover).into(holder.iv_bg)
        val title = model.title
        // A null title or showData skips the assignment, so the text view keeps the text it
        // already had.
        if (title != null) {
            holder.tv_topic.text = title
        }
        val showData = model.showData
        if (showData != null) {
            holder.tvViews.text = showData
        }
        bindLabels(holder, model)
        // Each bind replaces the listener, so the click always acts on the model bound most
        // recently.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(33742)
            cancelShowTimer(holder, "onClick")
            // If the timer has not reported yet, the click reports exposure first, so onExposure
            // comes before onClick on the first tap.
            if (!model.selected) {
                model.selected = true
                interaction.onExposure(buildLogParams(holder, model))
            }
            interaction.onClick(buildLogParams(holder, model))
            val link = model.link
            if (link != null && link.startsWith("sm://topic")) {
                RxEventBus.getInstance().postSticky(model)
            }
            LinkRouter.openUrl(holder.itemView.context, model.link)
            AppMethodBeat.o(33742)
        }
        AppMethodBeat.o(33051)
    }

    override fun onViewDetachedFromWindow(holder: TrendPopularPublishHolder) {
        AppMethodBeat.i(33043)
        handleDetached(holder)
        AppMethodBeat.o(33043)
    }

    fun handleDetached(holder: TrendPopularPublishHolder) {
        AppMethodBeat.i(33041)
        // The superclass handling runs before the pending exposure timer is disposed.
        super.onViewDetachedFromWindow(holder)
        cancelShowTimer(holder, "onDetached")
        AppMethodBeat.o(33041)
    }

    private fun cancelShowTimer(holder: TrendPopularPublishHolder, reason: String) {
        AppMethodBeat.i(33047)
        val logShowTimeDown = holder.logShowTimeDown
        // A null or already-disposed timer is left in the field as it is; only a live timer is
        // disposed and cleared.
        if (logShowTimeDown != null && !logShowTimeDown.isDisposed) {
            holder.logShowTimeDown?.dispose()
            holder.logShowTimeDown = null
        }
        AppMethodBeat.o(33047)
    }

    // View.isAttachedToWindow() is only available from API 19 on.
    private fun isItemAttached(holder: TrendPopularPublishHolder): Boolean {
        AppMethodBeat.i(33038)
        val attached: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attached = holder.itemView.isAttachedToWindow
        } else {
            // Before API 19, having a parent counts as being attached.
            attached = holder.itemView.parent != null
        }
        AppMethodBeat.o(33038)
        return attached
    }

    // Reports the exposure once the item is still on screen after the configured delay.
    fun scheduleShowLog(holder: TrendPopularPublishHolder, model: TrendRecommendItem2) {
        AppMethodBeat.i(33032)
        // Once exposure has been reported, no timer is started.
        if (model.selected) {
            AppMethodBeat.o(33032)
            return
        }
        val location = IntArray(2)
        // location[1] is the card's top edge in window coordinates.
        holder.itemView.getLocationInWindow(location)
        val height = holder.itemView.height
        val top = location[1]
        // Example: with a visible height of 1800, a screen height of 2200, top 2000 and height
        // 300, both tests fail (2000 ≥ 1800, 2300 ≥ 2200), so no timer starts.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            // Disposing first keeps this holder to at most one pending timer.
            cancelShowTimer(holder, "onViewVisible")
            holder.logShowTimeDown = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                AppMethodBeat.i(33031)
                // The card may have scrolled off or been removed during the delay, so attachment
                // and position are checked again when the timer fires.
                if (isItemAttached(holder) && holder.adapterPosition != -1) {
                    model.selected = true
                    interaction.onExposure(buildLogParams(holder, model))
                }
                AppMethodBeat.o(33031)
            }, AppPreferences.getExposureDelayMillis(), TimeUnit.MILLISECONDS)
        }
        AppMethodBeat.o(33032)
    }
}

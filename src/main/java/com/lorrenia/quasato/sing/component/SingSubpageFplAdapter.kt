/*
 * Shows FLPInfo cards in a traced list and reports clicks and delayed impressions through
 * FplInteraction. Click listeners are attached once per holder, and each bind stores the current
 * FLPInfo as the R.id.bal tag, so a reused holder always reports the model it now shows. bindItem
 * starts a delayed show timer kept in holder.logShowTimeDown, and the i hook disposes it.
 * info.isShow ensures that each model is reported as shown only once.
 */
package com.lorrenia.quasato.sing.component

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.sing.bean.FLPInfo
import com.lorrenia.quasato.sing.viewholder.SingSubpageFplViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SingSubpageFplAdapter(
    private var extraParams: Map<String,@JvmSuppressWildcards Any?>?,
    val interaction: FplInteraction
) : TraceBindComponent<SingSubpageFplViewHolder, FLPInfo>() {

    interface FplInteraction {
        fun onFplClick(info: FLPInfo, logParams: Map<String,@JvmSuppressWildcards Any?>)

        fun onFplShow(logParams: Map<String,@JvmSuppressWildcards Any?>)
    }

    override fun d(parent: ViewGroup): SingSubpageFplViewHolder = createHolder(parent)

    override fun g(holder: SingSubpageFplViewHolder, model: FLPInfo) = bindHolder(holder, model)

    override fun i(holder: SingSubpageFplViewHolder) = recycleHolder(holder)

    override fun bindItem(holder: SingSubpageFplViewHolder, model: FLPInfo) = scheduleShowLog(holder, model)


    /**
     * index and data_source_index both hold adapterPosition at call time, which is NO_POSITION if
     * the holder has left the list. reason is added only when rReason is non-null.
     */
    fun buildLogParams(holder: SingSubpageFplViewHolder, info: FLPInfo?): Map<String, Any?> = ArrayMap<String, Any?>().apply {
        put("index", holder.adapterPosition)
        put("data_source_index",holder.adapterPosition)
        put("media_type", info?.type)
        info?.rReason?.let {
            put("reason", it)
        }
    }


    private fun createHolder(parent: ViewGroup): SingSubpageFplViewHolder {
        return SingSubpageFplViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_d, parent, false)
        ).apply {
            itemView.setOnClickListener {
                // Reads the model from the tag, not a captured variable, so the click reflects the
                // latest bind; a row with no tag does nothing.
                val info = it.getTag(R.id.bal) as FLPInfo? ?: return@setOnClickListener
                interaction.onFplClick(info, buildLogParams(this, info))
            }
            musicParent.setOnClickListener {
                val info = it.getTag(R.id.bal) as FLPInfo? ?: return@setOnClickListener
                interaction.onFplClick(info, buildLogParams(this, info))
            }
        }
    }

    private fun bindHolder(holder: SingSubpageFplViewHolder, model: FLPInfo) {
        holder.bindData(model)
        holder.itemView.setTag(R.id.bal, model)
        holder.musicParent.setTag(R.id.bal, model)
    }


    private fun recycleHolder(holder: SingSubpageFplViewHolder) {
        super.i(holder)
        // Cancels any pending show timer so that a holder leaving the list cannot report an
        // impression.
        cancelLogTimer(holder, "onDetached")
    }

    private fun scheduleShowLog(holder: SingSubpageFplViewHolder, info: FLPInfo) {
        // A model already reported stays silent, even when it scrolls back into view.
        if (info.isShow) {
            return
        }
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val viewHeight: Int = holder.itemView.height
        val viewTop: Int = location[1]
        val isViewVisible: Boolean =
            viewTop < DeviceInfoUtils.getVisibleScreenHeight() || viewTop + viewHeight < DeviceInfoUtils.getScreenHeight()
        if (isViewVisible) {
            // Rebinding the holder replaces the earlier timer, so at most one timer runs per
            // holder.
            cancelLogTimer(holder, "onViewVisible")

            holder.logShowTimeDown = AndroidSchedulers.mainThread().scheduleDirect(
                Runnable {
                    // When the delay ends, the holder may already be detached or recycled; in that
                    // case nothing is logged, and isShow stays false, so a later bind can retry.
                    if (!isHolderAttached(holder) || holder.adapterPosition == RecyclerView.NO_POSITION) {
                        return@Runnable
                    }
                    info.isShow = true
                    interaction.onFplShow(buildLogParams(holder, info))
                },
                AppPreferences.getShowLogDelayMillis(),
                TimeUnit.MILLISECONDS
            )
        }
    }

    private fun cancelLogTimer(holder:SingSubpageFplViewHolder, reason: String) {
        // Disposes the timer only if it exists and is still live, then clears the field.
        if (holder.logShowTimeDown != null && !holder.logShowTimeDown?.isDisposed!!) {
            holder.logShowTimeDown?.dispose()
            holder.logShowTimeDown = null
        }
    }

    private fun isHolderAttached(holder: SingSubpageFplViewHolder): Boolean {
        // KitKat and later use isAttachedToWindow; older versions treat a non-null parent as
        // attached.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            holder.itemView.isAttachedToWindow
        } else {
            holder.itemView.parent != null
        }
    }
}

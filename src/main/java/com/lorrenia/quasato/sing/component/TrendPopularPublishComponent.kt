/*
 * Binds a topic card (cover, title, view count, labels and click routing) and logs a delayed
 * exposure once the card is on screen. The holder's pending timer is cancelled on every bind, on
 * detach and before each new schedule. The item's selected flag is set when the timer fires, so
 * later visibility checks skip that item. A click logs exposure and click with fresh tracking
 * params, then opens the item's link.
 */
package com.lorrenia.quasato.sing.component

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.trend.component.TrendPopularPublishHolder
import com.lorrenia.quasato.trend.component.TrendRecommendItem2
import com.lorrenia.quasato.trend.component.TrendTrackingCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TrendPopularPublishComponent(val interaction: TrendTrackingCallback, private val extraParams: Map<String, Any>?) : TraceBindComponent<TrendPopularPublishHolder, TrendRecommendItem2>() {

    override fun g(holder: TrendPopularPublishHolder, item: TrendRecommendItem2) {
        cancelShowTimer(holder, "onBindData")
        // A cover URL containing the text gif anywhere in the string shows the shadow overlay.
        if (item.cover?.contains("gif") == true) {
            holder.shadow.visibility = View.VISIBLE
        } else {
            holder.shadow.visibility = View.GONE
        }
        GlideHelper.withContext(holder.iv_bg.context).load(item.cover).into(holder.iv_bg)
        // A null title or view count leaves the text the view already held.
        item.title?.let { holder.tv_topic.text = it }
        item.showData?.let { holder.tvViews.text = it }
        PopularPublishLabels.bindLabels(holder, item)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onExposure(buildTrackParams(holder, item))
                interaction.onClick(buildTrackParams(holder, item))
                if (item.link?.startsWith("sm://topic") == true) {
                    RxEventBus.getInstance().postSticky(item)
                }
                LinkRouter.openUrl(holder.itemView.context, item.link)
            }
        })
    }

    override fun d(parent: ViewGroup): TrendPopularPublishHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a_f, parent, false)
        return TrendPopularPublishHolder(view)
    }

    /**
     * extraParams is added last, so any key it shares with the defaults, such as container_type,
     * replaces the default value. index is the holder's adapter position at call time.
     */
    fun buildTrackParams(holder: TrendPopularPublishHolder, item: TrendRecommendItem2?): Map<String, Any?> {
        return ArrayMap<String, Any?>().apply {
            put("index", holder.adapterPosition)
            put("r_info", item?.rInfo)
            put("container_type", "topic")
            extraParams?.let { putAll(it) }
        }
    }

    override fun i(holder: TrendPopularPublishHolder) {
        super.i(holder)
        cancelShowTimer(holder, "onDetached")
    }

    override fun bindItem(holder: TrendPopularPublishHolder, item: TrendRecommendItem2) {
        if (item.selected) return
        val loc = IntArray(2)
        holder.itemView.getLocationInWindow(loc)
        val height = holder.itemView.height
        val top = loc[1]
        // Example: with a visible height of 1800, a card whose top is at 1500 passes the first
        // test even if its bottom lies below the screen.
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            // now it's within the screen area
            cancelShowTimer(holder, "onViewVisible")
            // Runs on the main thread after the preference delay in milliseconds, and only if the
            // card is still attached and in the adapter. Setting selected makes the early return
            // at the top of this method skip the item from then on.
            holder.logShowTimeDown = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                if (checkHolderAttached(holder) && holder.adapterPosition != RecyclerView.NO_POSITION) {
                    item.selected = true
                    interaction.onExposure(buildTrackParams(holder, item))
                }
            }, AppPreferences.getExposureLogDelay(), TimeUnit.MILLISECONDS)
        }
    }

    private fun cancelShowTimer(holder: TrendPopularPublishHolder, tag: String) {
        // Disposing and clearing the reference stops a pending exposure from firing for a card
        // that was rebound or detached.
        if (holder.logShowTimeDown != null && !holder.logShowTimeDown!!.isDisposed) {
            holder.logShowTimeDown?.dispose()
            holder.logShowTimeDown = null
        }
    }

    private fun checkHolderAttached(holder: TrendPopularPublishHolder): Boolean {
        // isAttachedToWindow exists only from KitKat on, so earlier versions check for a parent
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            holder.itemView.isAttachedToWindow
        } else {
            holder.itemView.parent != null
        }
    }

}

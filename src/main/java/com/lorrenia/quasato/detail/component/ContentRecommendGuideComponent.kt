/*
 * Shows a guide card for the related-content list, with a dismiss control wired to listener. When
 * a bind finds the card's vertical centre inside the screen, it stores a preference flag saying
 * the guide was shown. It also marks the model so that the flag is written only once.
 */
package com.lorrenia.quasato.detail.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.detail.bean.ContentRecommendGuideModel

class ContentRecommendGuideComponent : LegoComponent<RecyclerView.ViewHolder, ContentRecommendGuideModel>() {

    var listener: DismissListener? = null

    interface DismissListener {
        fun onClickDismiss(model: ContentRecommendGuideModel)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: ContentRecommendGuideModel) {
        bindHolder(holder as ViewHolder, model)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.a0t,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    fun bindHolder(holder: ViewHolder, model: ContentRecommendGuideModel) {
        // The listener is re-registered on every bind, so a recycled holder dismisses the model it
        // currently shows.
        holder.ok.setOnClickListener {
            listener?.onClickDismiss(model)
        }
        logExposure(model, holder)
    }

    /**
     * 引导卡片中心进入屏幕后记录为已展示
     */
    private fun logExposure(model: ContentRecommendGuideModel, holder: ViewHolder) {
        if (!model.isShowed) {
            val loc = IntArray(2)
            holder.itemView.getLocationInWindow(loc)
            // Only the vertical position is checked: the top must lie below the window origin and
            // the centre above the screen bottom. For example, a top of 1500 with height 600 on a
            // 2000-pixel screen gives 1500+300=1800, so it counts.
            if (loc[1] > 0 && loc[1] + holder.itemView.measuredHeight / 2 < DeviceInfoUtils.getScreenHeight()) {
                AppPreferences.setContentRecommendGuideShown(true)
                model.isShowed = true
            }
        }
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val ok: View by bindView(R.id.c6b)

        var isShowed: Boolean = false
    }
}

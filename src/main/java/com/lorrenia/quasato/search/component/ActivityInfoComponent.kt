package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.ActivityInfo

/**
 * Activity (event) banner at the top of the search "all" tab; a click opens the activity url.
 */
class ActivityInfoComponent : com.quavarex.lego.LegoComponent<ActivityInfoComponent.ViewHolder, ActivityInfo>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.j3)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_all_banner_feed, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: ActivityInfo) {
        GlideHelper.withContext(holder.itemView.context)
            .load(model.banner)
            .centerCrop()
            .dontAnimate()
            .placeholder(R.drawable.a6g)
            .into(holder.image)
        holder.itemView.setOnClickListener {
            AppEventLogger.getInstance().trackClick("search_result", "search_activity", null,
                CollectionUtils.buildMap<Any>("activity_id", model.activityId))
            LinkRouter.openWithDefault(it.context, model.activityUrl)
        }
    }
}

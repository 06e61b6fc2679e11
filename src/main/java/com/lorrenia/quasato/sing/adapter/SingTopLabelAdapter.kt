/*
 * Shows library labels with an icon and a title, plus a badge on the play-list label that follows
 * a user preference. Each bind logs a show event. Each tap logs a click, opens the label's link
 * and hides the badge; tapping the play-list label also turns the stored preference off. Items are
 * replaced through a delegate that rebinds the whole list.
 */
package com.lorrenia.quasato.sing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.user.UserPrefs
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import com.lorrenia.quasato.user.showPlayListBadge
import com.lorrenia.quasato.user.shouldShowPlayListBadge

class SingTopLabelAdapter(private val context: Context) : RecyclerView.Adapter<SingTopLabelAdapter.ViewHolder>() {

    var items: List<LabelBean>? by LabelItemsObserver(null, this)

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.getOrNull(position)
        // The show event fires on every bind, including rebinds after scrolling or a data change,
        // and sends the adapter position as sort_index.
        AppEventLogger.getInstance().trackShow("library", item?.value, null, mapOf("sort_index" to position))
        // The divisor is the item count, capped at 4, or 4.5 once there are more than 4 items. On
        // a 1080-pixel screen, 4 items are 270 pixels each and 6 items are 240 pixels each.
        holder.itemView.layoutParams.width = (DeviceInfoUtils.getScreenWidth() / minOf(itemCount.toFloat(), if (itemCount > 4) 4.5f else 4f)).toInt()
        // A missing icon clears the drawable so a recycled holder does not keep the previous
        // label's image.
        if (!item?.icon.isNullOrEmpty()) {
            GlideHelper.withContext(context).load(item?.icon).into(holder.icon)
        } else {
            holder.icon.setImageDrawable(null)
        }
        holder.title.text = item?.text
        // Only the PlayList value can show the badge; every other label forces it gone, for the
        // same recycling reason.
        if (item?.value?.equals(LEBEL_PLAY_LIST_KEY) == true) {
            holder.badgeView.visibility = if (UserPrefs.shouldShowPlayListBadge()) View.VISIBLE else View.GONE
        } else {
            holder.badgeView.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            AppEventLogger.getInstance().trackClick("library", item?.value, null, mapOf("sort_index" to position))
            LinkRouter.openRoute(context, item?.url)
            if (item?.value?.equals(LEBEL_PLAY_LIST_KEY) == true) {
                UserPrefs.showPlayListBadge = false
            }
            // The badge is hidden on tap for any label, not just the play list.
            holder.badgeView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.a6l, parent, false))
    }

    class LabelItemsObserver(private val owner: Any?, private val adapter: SingTopLabelAdapter) :
        ObservableProperty<List<LabelBean>?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: List<LabelBean>?, newValue: List<LabelBean>?) {
            adapter.notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView by bindView(R.id.dtx)
        val icon: ImageView by bindView(R.id.b3q)
        val badgeView: View by bindView(R.id.ec5)
    }

    companion object {
        private const val LEBEL_PLAY_LIST_KEY = "PlayList"
    }
}

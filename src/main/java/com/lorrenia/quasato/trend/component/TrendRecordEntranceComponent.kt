/*
 * Inflates and binds the entry row that invites the current user to create a new record. Binding
 * stores the view model as a tag on the row's views, shows its text and loads the user's avatar
 * cropped to a circle. The title's click listener reads that tag back, logs a "create_new" event
 * with the text and opens the recording screen. Because the listener is attached once at
 * inflation, it relies on bindHolder having tagged the title first.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel
import com.lorrenia.quasato.user.UserManager2

class TrendRecordEntranceComponent : LegoComponent<RecyclerView.ViewHolder, TrendRecordEntranceViewModel>() {
    override fun d(parent: ViewGroup) = inflateHolder(parent)

    /**
     * The non-null cast throws if the holder is null or was not made by inflateHolder.
     */
    override fun g(holder: RecyclerView.ViewHolder?, model: TrendRecordEntranceViewModel) {
        bindHolder(holder as TrendRecordEntranceViewHolder, model)
    }

    fun inflateHolder(parent: ViewGroup): TrendRecordEntranceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ab7, parent, false)
        return TrendRecordEntranceViewHolder(itemView).apply {
            // The model is read from the tag on each click, not captured, so a recycled holder
            // acts on whatever was bound most recently.
            title.setOnClickListener {
                val viewModel = it.readModelTag(R.id.bal)
                // With no tag, as before the first bind, a click neither logs nor navigates.
                viewModel?.let { vm ->
                    val params = ArrayMap<String, Any?>()
                    params["description"] = vm.content
                    TrendLogHelper.logStateEvent("create_new", params)

                    MixRecordActivity.launchMe(it.context, 1.toString(), null, mapOf("hide_mode_switcher" to "false"))
                }
            }
        }
    }

    fun bindHolder(holder: TrendRecordEntranceViewHolder, viewModel: TrendRecordEntranceViewModel) {
        // The same key is set on three views, but only the title's tag is read in this class.
        holder.itemView.setTag(R.id.bal, viewModel)
        holder.container.setTag(R.id.bal, viewModel)
        holder.title.setTag(R.id.bal, viewModel)
        holder.title.text = viewModel.content
        // With no current user, the safe call passes a null avatar to the loader.
        val imageModel = UserManager2.getCurrentUser()
        GlideHelper.withView(holder.headView).loadString(imageModel?.avatar)
                .transform(CircleCrop())
                .placeholder(R.drawable.cmm)
                .error(R.drawable.cmm)
                .into(holder.headView)
    }

    private fun View.readModelTag(id: Int): TrendRecordEntranceViewModel? {
        // A missing tag yields null, but a tag of any other type throws ClassCastException.
        return this.getTag(id) as TrendRecordEntranceViewModel?
    }

    class TrendRecordEntranceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by ViewFinder.bindView(this, R.id.text)
        val headView: ImageView by ViewFinder.bindView(this, R.id.b2i)
        val container: View by ViewFinder.bindView(this, R.id.xn)
    }
}

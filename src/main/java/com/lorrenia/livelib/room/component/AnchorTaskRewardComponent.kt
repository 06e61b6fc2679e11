/*
 * Renders one reward entry in a RecyclerView list: d inflates the row, and g casts the holder and
 * model before bindReward loads the icon URL and writes the count text. It keeps no state and
 * handles no clicks.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R

class AnchorTaskRewardComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {
	override fun g(holder: RecyclerView.ViewHolder?, model: Any?) {
		bindReward(holder as ViewHolder, model as Model)
	}

	override fun d(parent: ViewGroup?): RecyclerView.ViewHolder {
		return createViewHolder(parent!!)
	}

	fun createViewHolder(parent: ViewGroup): ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.livelib_P0, parent, false)
		return ViewHolder(view)
	}

	fun bindReward(holder: ViewHolder, model: Model) {
		// One drawable serves as both the loading placeholder and the fallback on failure, with
		// animation turned off.
		GlideHelper.withContext(holder.itemView.context).load(model.iconUrl)
			.withErrorResource(R.drawable.V1).withPlaceholderResource(R.drawable.V1)
			.withoutAnimation().into(holder.rewardIcon)
		// The text is shown as given; a null value shows an empty view.
		holder.rewardCount.text = model.num
	}

	class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val rewardIcon: ImageView = view.findViewById(R.id.l4)
		val rewardCount: TextView = view.findViewById(R.id.v6)
	}

	data class Model(
		var iconUrl: String?,
		var num: String?
	)
}

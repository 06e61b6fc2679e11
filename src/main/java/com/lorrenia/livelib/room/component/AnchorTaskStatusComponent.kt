/*
 * Renders one task level row in a RecyclerView list: d inflates the row, and g casts the holder
 * and model before bindStatus loads the level icon. It also wires the status text so that a tap
 * reports the model's level to the optional listener. Unlike the reward row, it sets no
 * placeholder or error image.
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

class AnchorTaskStatusComponent(val listener: RewardClickListener?) : LegoComponent<RecyclerView.ViewHolder, Any>() {
	override fun g(holder: RecyclerView.ViewHolder?, model: Any?) {
		bindStatus(holder as ViewHolder, model as Model)
	}

	override fun d(parent: ViewGroup?): RecyclerView.ViewHolder {
		return createViewHolder(parent!!)
	}

	fun createViewHolder(parent: ViewGroup): ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.livelib_Q0, parent, false)
		return ViewHolder(view)
	}

	fun bindStatus(holder: ViewHolder, model: Model) {
		GlideHelper.withContext(holder.itemView.context).load(model.icon)
			.into(holder.levelIcon)

		// Only the status text is clickable, not the whole row. The lambda captures this model's
		// level, and binding again replaces it.
		holder.taskStatus.setOnClickListener {
			listener?.onRewardClick(model.level)
		}
	}

	class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val levelIcon: ImageView = view.findViewById(R.id.k4)
		val taskStatus: TextView = view.findViewById(R.id.w6)
	}

	/**
	 * level is the value sent back on click; icon is loaded as an image URL.
	 */
	data class Model(
		var level: Int,
		var icon: String?,

		)

	interface RewardClickListener {
		fun onRewardClick(level: Int)
	}
}

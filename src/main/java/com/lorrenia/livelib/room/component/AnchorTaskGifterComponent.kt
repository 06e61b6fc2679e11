/*
 * Renders one gifter seat in a RecyclerView list: d inflates the row through createViewHolder, and
 * g casts the holder and model and hands them to bindGifter. Binding picks the count background
 * and avatar border from the holder's adapter position and the model's isEmpty flag, and a tap on
 * the row reports the gifter to the optional listener.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskGifterBean

class AnchorTaskGifterComponent(val listener: GifterClickListener?) : LegoComponent<RecyclerView.ViewHolder, Any>() {

	/**
	 * Border drawables for adapter positions 0, 1 and 2, matching the position check in
	 * bindGifter.
	 */
	private val seatBorderRes = arrayListOf(R.drawable.H0, R.drawable.I0, R.drawable.J0)

	/**
	 * Count backgrounds looked up by adapter position, so positions 0 to 4 have entries; positions
	 * 3 and 4 share one drawable.
	 */
	private val countBgRes = arrayListOf(
		R.drawable.e0,
		R.drawable.f0,
		R.drawable.g0,
		R.drawable.h0,
		R.drawable.h0)

	override fun g(holder: RecyclerView.ViewHolder?, model: Any?) {
		// Both casts throw ClassCastException if given another holder or model type.
		bindGifter(holder as ViewHolder, model as Model)
	}

	override fun d(parent: ViewGroup?): RecyclerView.ViewHolder {
		// The !! throws if parent is null.
		return createViewHolder(parent!!)
	}

	fun createViewHolder(parent: ViewGroup): ViewHolder {
		val itemVList = LayoutInflater.from(parent.context)
			.inflate(R.layout.livelib_O0, parent, false)
		return ViewHolder(itemVList)
	}

	fun bindGifter(holder: ViewHolder, model: Model) {
		holder.avatar.setAvatarUrlWithPlaceholder(model.gifter?.profileImage, R.drawable.i0)

		if (!model.isEmpty) {
			// A null todayIntegral is shown as a formatted 0.
			holder.counts.text = StringUtils.formatCount(model.gifter?.todayIntegral ?: 0)
			holder.counts.setBackgroundResource(countBgRes[holder.adapterPosition])
		} else {
			holder.counts.text = "——"
			holder.counts.setBackgroundResource(R.drawable.j0)
		}

		// only the first three seats get a border
		if (holder.adapterPosition < 3 && !model.isEmpty) {
			holder.avatar.setBackgroundResource(seatBorderRes[holder.adapterPosition])
		} else {
			// Clearing is needed because RecyclerView reuses holders, so a top-three border would
			// otherwise stay on a later row.
			holder.avatar.background = null
		}

		// Does nothing when listener is null; the gifter passed may be null.
		holder.itemView.setOnClickListener {
			listener?.onGifterClick(model.gifter)
		}
	}

	class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val avatar: AvatarView = view.findViewById(R.id.j)
		val counts: TextView = view.findViewById(R.id.c0)
	}

	data class Model(
		var gifter: LiveAnchorTaskGifterBean?,
		var isEmpty: Boolean
	)

	interface GifterClickListener {
		fun onGifterClick(gifter: LiveAnchorTaskGifterBean?)
	}
}

/*
 * Shows a ranked strip of picture items, reading the shared list and context from SubListAdapter.
 * Each view gets its width when created, then is bound with its cover image, a rank number
 * starting at 1 with a background chosen by rank, and the user's stage name as its title.
 */
package com.lorrenia.quasato.trend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.discover.bean.PictureItemBean

import java.util.Locale

/**
 * An itemSize of zero or less, including the default -1, makes each cell a third of the screen
 * width.
 */
class PictureChartAdapter(context: Context, listener: SubListAdapter.OnItemClickListener, private val itemSize: Int = -1) : SubListAdapter<PictureItemBean, PictureChartAdapter.ViewHolder>(context, listener) {

    override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.a13, parent, false)
        with(view.layoutParams as RecyclerView.LayoutParams) {
            // For example, a 1080px-wide screen gives 360px cells, and integer division drops any
            // remainder.
            if (itemSize <= 0) {
                width = DeviceInfoUtils.getScreenWidth() / 3
            } else {
                width = itemSize
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        GlideHelper.withContext(mContext)
            .load(item.image?.pictureUrl ?: "").into(holder.cover)
        // The rank is adapterPosition plus one, so the first row shows 1. Ranks 1 to 9 get one
        // background and ranks from 10 on get the other.
        val counter = holder.adapterPosition + 1
        holder.rank.text = String.format(Locale.getDefault(), "%1\$d", counter)
        holder.rank.setBackgroundResource(if (counter < 10) R.drawable.auk else R.drawable.auj)

        // The video tag is always hidden and the second text line is cleared, so only the title is
        // filled.
        holder.videotag.visibility = View.INVISIBLE
        holder.title.text = item.user?.stageName
        holder.stagename.text = ""
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by bindView(R.id.aoa)
        val rank: TextView by bindView(R.id.e4a)
        val videotag: ImageView by bindView(R.id.as_)
        val title: TextView by bindView(R.id.e76)
        val stagename: TextView by bindView(R.id.e6d)
    }

}

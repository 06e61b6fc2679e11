/*
 * Lists label entries as rows with an optional icon and a title, and reports the tapped entry to
 * an optional listener. setData replaces the backing list without calling notify, so the caller
 * must refresh the view afterwards. Each holder gets one click listener when it is created, and
 * that listener looks up the entry by the holder's position at the moment of the tap.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.LabelBean

class BgmLabelAdapter @JvmOverloads constructor(private val context: Context, private val itemClick: OnItemClickListener? = null)
    : RecyclerView.Adapter<BgmLabelAdapter.ViewHolder>() {

    val items = mutableListOf<LabelBean>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data:List<LabelBean>){
        items.clear()
        items.addAll(data)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.entity = item

        holder.icon.run {
            // A null or empty icon URL hides the image view, so the row shows only its title.
            visibility = if (item.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val iconUrl = items[position].icon
        // The Glide load runs only for a non-empty URL and a context that is still alive.
        if (!iconUrl.isNullOrEmpty() && ActivityStateUtils.isContextAlive(context)) {
            GlideHelper.withContext(context).load(items[position].icon).into(holder.icon)
        }
        holder.title.text = item.text
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bgm_label, parent, false)
        return ViewHolder(view).also { viewHolder ->
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // These are Matrix method-tracing markers; i and o with the same id bracket
                    // the click work.
                    AppMethodBeat.i(124558)
                    val adapterPosition = viewHolder.adapterPosition
                    val itemCount = itemCount
                    // adapterPosition is -1 while the holder has no settled position, so both
                    // bounds are checked before items is indexed.
                    if ((adapterPosition >= 0) && (itemCount > adapterPosition)) {
                        itemClick?.onItemClick(items[viewHolder.adapterPosition])
                    }
                    AppMethodBeat.o(124558)
                }

            })
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView by bindView(R.id.iv_label_icon)
        val title: TextView by bindView(R.id.tv_label_title)

        var entity: LabelBean? = null
    }

    interface OnItemClickListener {
        fun onItemClick(entity: LabelBean)
    }
}

/*
 * Backs a RecyclerView list of record-mode labels in which the entry at selectedPosition is drawn
 * bold and the rest normal. Each bound row reports its adapter position through
 * SwitcherItemClickListener when tapped. Changing selectedPosition shows only on rows that are
 * bound again.
 */
package com.quasato.lorrenia.capturelib.capture.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView

class RecordModeSwitcherAdapter(
    var datas: Array<String>?,
    var selectedPosition: Int = 0,
    var itemClickListener: SwitcherItemClickListener? = null
) : RecyclerView.Adapter<RecordModeSwitcherAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        AppMethodBeat.i(122583)
        // Null datas gives an empty list.
        val count = datas?.size ?: 0
        AppMethodBeat.o(122583)
        return count
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        AppMethodBeat.i(122588)
        viewHolder.tvName.apply {
            text = datas?.get(position)
            // Both branches set the typeface because holders are recycled; without the else a
            // reused row could keep the bold style of an earlier selected item.
            if (position == selectedPosition) {
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppMethodBeat.i(122569)
                    // Reports the position captured when this row was bound; the adapter itself
                    // does not update selectedPosition.
                    itemClickListener?.onItemClick(position)
                    AppMethodBeat.o(122569)
                }
            })
        }
        AppMethodBeat.o(122588)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        AppMethodBeat.i(122578)
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.u0, viewGroup, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(122578)
        return holder
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row's label TextView, found by id J2 in the inflated item layout.
         */
        val tvName by bindView<TextView>(R.id.J2)
    }


    interface SwitcherItemClickListener {
        fun onItemClick(position: Int)
    }
}

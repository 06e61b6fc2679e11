/*
 * Shows a list of integers as text rows and, on a tap, passes the tapped value rather than its
 * position to OnItemClickListener after a short delay.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.ktvlib.R

class TurntableSettingsSelectorAdapter(val context: Context, val data: List<Int>, val listener: OnItemClickListener) : RecyclerView.Adapter<TurntableSettingsSelectorAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(value: Int)
    }

    override fun getItemCount(): Int {
        val size = data.size
        return size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvValue.text = data[position].toString()
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The callback runs 200 ms after the tap, posted on the row view, and reads
                // data[position] only then.
                holder.itemView.postDelayed(object : Runnable {
                    override fun run() {
                        listener.onItemClick(data[position])
                    }
                }, 200)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.H2, parent, false)
        val viewHolder = ViewHolder(inflate)
        return viewHolder
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The TextView is looked up on first access and reused for later binds of the same holder.
         */
        val tvValue by lazy { view.findViewById<TextView>(R.id.oe) }
    }
}

/*
 * Holds the view for the "no more data" row. Its content TextView is found by id the first time it
 * is used.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasato.lorrenia.capturelib.R

object BgmNoMoreDataComponent {
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView by lazy { itemView.findViewById<TextView>(R.id.n2) }
    }
}

/*
 * Feeds a RecyclerView with winner names that seem to scroll without end. `getItemCount` reports
 * `Int.MAX_VALUE`, and each position maps to `winUsers[position % size]`; for example, position 7
 * with 3 names shows index 1.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.familylib.R

class PrizeWheelAdapter(winUsers: List<String>) : RecyclerView.Adapter<PrizeWheelHolder>() {
    /**
     * The setter only stores the list and sends no change notification, so callers must refresh
     * the adapter themselves.
     */
    var winUsers: List<String> = winUsers
        set(value) {
            field = value
        }

    override fun onBindViewHolder(holder: PrizeWheelHolder, position: Int) {
        // Prevents a modulo by zero when the list is empty, leaving the row's text unchanged.
        if (winUsers.isEmpty()) return
        (holder.itemView as? TextView)?.text = winUsers[position % winUsers.size]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeWheelHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prize_wheel_win_users, parent, false)
        return PrizeWheelHolder(view)
    }

    // 无限循环滚动
    override fun getItemCount(): Int {
        // The huge count lets positions keep growing, and binding wraps them back into the list.
        return Int.MAX_VALUE
    }
}

/*
 * Wraps an empty search row view and binds no data.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchAllEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}

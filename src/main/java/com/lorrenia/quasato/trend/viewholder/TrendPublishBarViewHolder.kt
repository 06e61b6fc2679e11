/*
 * Holds a row that hosts a RecordingPublishBar. It only exposes that bar, looked up by view id,
 * for whoever binds the row to configure.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.publish.view.RecordingPublishBar

class TrendPublishBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val sendBar: RecordingPublishBar by bindView(R.id.cus)

}

/*
 * Holds only a ViewHolder whose tvContent TextView is looked up through bindView with
 * R.id.tv_content.
 */
package com.lorrenia.quasato.user.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R

class LoginDialogComponent {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView by bindView(R.id.tv_content)
    }
}

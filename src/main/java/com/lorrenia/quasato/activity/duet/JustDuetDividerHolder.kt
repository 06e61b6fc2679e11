package com.lorrenia.quasato.activity.duet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

//list分隔线
class JustDuetDividerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

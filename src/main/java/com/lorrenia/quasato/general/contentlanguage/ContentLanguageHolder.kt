/*
 * Row holder for the language list. It looks up its two text views, checkbox and layout view once
 * at construction, so each rebind reuses them. contentLan holds the row's LanguageItem and starts
 * as null.
 */
package com.lorrenia.quasato.general.contentlanguage

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.R

class ContentLanguageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemTv: TextView?
    var itemEnglishTv: TextView?
    var itemCheckbox: CheckBox?
    var mLyt: View?
    var contentLan: LanguageItem? = null
    init {
        AppMethodBeat.i(83674)
        itemTv = itemView.findViewById(R.id.A0)
        itemEnglishTv = itemView.findViewById(R.id.y0)
        itemCheckbox = itemView.findViewById(R.id.x0)
        mLyt = itemView.findViewById(R.id.Y0)
        AppMethodBeat.o(83674)
    }
}

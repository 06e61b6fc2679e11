/*
 * A RecyclerView view holder for one trend category row. Its init block looks up the name label
 * and the add, delete, sort and layout views once, so binding code reads these fields instead of
 * searching the view tree again. mCategoryTab and mItemClickListener are assigned from outside,
 * and the listener is handed this holder along with a type string. Edit mode is kept in the
 * companion, so one flag is shared by every holder in the process.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat

class TrendCategoryHoler(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mCategoryTab: TrendTabCategory? = null
    var mItemClickListener: ItemClickListener? = null

    var mCategoryName: TextView? = null
    var mCategoryAdd: View? = null
    var mCategoryDel: View? = null
    var mCategorySort: View? = null
    var mCategoryLyt: View? = null


    interface ItemClickListener {
        fun eidtCategory(type: String, holder: TrendCategoryHoler)

        fun startEdit(): Boolean
    }

    companion object {
        // Edit mode flag shared by all category holders
        private var isEdit = false

        /**
         * Reads and writes go through isEdit() and setIsEdit(), so property access gets the same
         * AppMethodBeat bracketing as direct calls.
         */
        var edit: Boolean
            get() = isEdit()
            set(value) = setIsEdit(value)
        fun isEdit(): Boolean {
            AppMethodBeat.i(34147)
            val editing = isEdit
            AppMethodBeat.o(34147)
            return editing
        }

        fun setIsEdit(isEdit: Boolean) {
            AppMethodBeat.i(34150)
            TrendCategoryHoler.isEdit = isEdit
            AppMethodBeat.o(34150)
        }
    }

    init {
        AppMethodBeat.i(34164)
        // findViewById returns null when the layout lacks the id, so each of these fields can be
        // null and callers must check.
        mCategoryName = itemView.findViewById(R.id.d4e)
        mCategoryAdd = itemView.findViewById(R.id.dxm)
        mCategoryDel = itemView.findViewById(R.id.al_)
        mCategorySort = itemView.findViewById(R.id.ala)
        mCategoryLyt = itemView.findViewById(R.id.bw2)
        AppMethodBeat.o(34164)
    }
}

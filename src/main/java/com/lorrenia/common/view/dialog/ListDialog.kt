/*
 * Dialog fragment showing a title above a vertical list, built from the title, LegoAdapter and
 * data assigned to its fields before the view is created.
 */
package com.lorrenia.common.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.R
import android.os.Bundle

class ListDialog<M : LegoAdapter> : CommonBaseDialogFragment() {

    var title: String? = null
    var data : ArrayList<Any>? = null
    var adapter: M? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requested before the returned layout becomes the dialog's content, since window features
        // must come before content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        if (activity == null) {
            // Without an activity there is no inflater to use, so the dialog closes and the base
            // view is returned.
            dismiss()
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        val inflater = activity!!.layoutInflater
        val layout  = inflater.inflate(R.layout.c, null)
        val tvTitle = layout.findViewById<View>(R.id.C0) as TextView
        val rvList = layout.findViewById<View>(R.id.j0) as RecyclerView
        tvTitle.text = title
        rvList.layoutManager = LinearLayoutManager(activity)
        adapter?.let { adapter ->
            rvList.adapter = adapter
            // Data is committed only when an adapter is set; with a null adapter the list stays
            // empty and data is ignored.
            data?.let {
                adapter.commitData(it)
            }
        }


        return layout
    }
}

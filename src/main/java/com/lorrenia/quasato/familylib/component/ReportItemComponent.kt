/*
 * Provides the holder and binding for one report row. d inflates family_report_item through
 * createHolder and wraps it in ViewHolder. g passes each FamilyReportItem to bindHolder, which
 * leaves all display work to ViewHolder.showData. Every method wraps its body in an
 * AppMethodBeat.i and o pair that share one number.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyReportBean

class ReportItemComponent : LegoComponent<ViewHolder, FamilyReportBean.FamilyReportItem>() {

    fun bindHolder(holder: ViewHolder, item: FamilyReportBean.FamilyReportItem) {
        AppMethodBeat.i(144844)
        holder.showData(item)
        AppMethodBeat.o(144844)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(144856)
        val holder = createHolder(parent)
        AppMethodBeat.o(144856)
        return holder
    }

    override fun g(holder: ViewHolder, model: FamilyReportBean.FamilyReportItem) {
        AppMethodBeat.i(144848)
        bindHolder(holder, model)
        AppMethodBeat.o(144848)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(144852)
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated unattached, so parent is used only for layout params and context.
        val view = inflater.inflate(R.layout.family_report_item, parent, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(144852)
        return holder
    }
}

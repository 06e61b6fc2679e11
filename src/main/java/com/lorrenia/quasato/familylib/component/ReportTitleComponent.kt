/*
 * Provides the holder and binding for the title row of a report. d builds a
 * FamilyReportTitleViewHolder over the inflated family_report_title_item layout through
 * createHolder. g forwards each FamilyReportTitleBean to bindHolder, which leaves rendering to the
 * holder's showData. Each AppMethodBeat.i call has an o call with the same number before the
 * method returns.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyReportTitleBean

class ReportTitleComponent : LegoComponent<FamilyReportTitleViewHolder, FamilyReportTitleBean>() {

    fun bindHolder(holder: FamilyReportTitleViewHolder, item: FamilyReportTitleBean) {
        AppMethodBeat.i(144847)
        holder.showData(item)
        AppMethodBeat.o(144847)
    }

    override fun d(parent: ViewGroup): FamilyReportTitleViewHolder {
        AppMethodBeat.i(144857)
        val holder = createHolder(parent)
        AppMethodBeat.o(144857)
        return holder
    }

    override fun g(holder: FamilyReportTitleViewHolder, model: FamilyReportTitleBean) {
        AppMethodBeat.i(144850)
        bindHolder(holder, model)
        AppMethodBeat.o(144850)
    }

    fun createHolder(parent: ViewGroup): FamilyReportTitleViewHolder {
        AppMethodBeat.i(144855)
        val inflater = LayoutInflater.from(parent.context)
        // Passing false keeps the row unattached while it still takes layout params from parent.
        val view = inflater.inflate(R.layout.family_report_title_item, parent, false)
        val holder = FamilyReportTitleViewHolder(view)
        AppMethodBeat.o(144855)
        return holder
    }
}

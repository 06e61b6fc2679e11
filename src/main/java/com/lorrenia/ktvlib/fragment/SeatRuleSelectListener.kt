/*
 * Applies a seat rule picked from a list dialog: shows the chosen option's name in txtSeatRule and
 * sends its optionId to the presenter's updateExtraStatus.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.contract.RoomExtraPresenter
import com.lorrenia.quasato.ktv.bean.RoomConfigOptionItem

/**
 * 更新麦位规则
 *
 */
internal class SeatRuleSelectListener(private val options: List<RoomConfigOptionItem>,
                                      private val buildModifyFragment: BuildModifyFragment) : DialogInterface.OnClickListener {
    /**
     * which must index into options, as list-item clicks do; the dialog is not dismissed here.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppMethodBeat.i(151075)
        buildModifyFragment.txtSeatRule.text = options[which].optionName
        (buildModifyFragment.presenter() as RoomExtraPresenter).updateExtraStatus(options[which].optionId)
        AppMethodBeat.o(151075)
    }
}

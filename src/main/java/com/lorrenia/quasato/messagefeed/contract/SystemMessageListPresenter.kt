/*
 * Paged list presenter for system family messages. SystemFamilyDataSource supplies raw items, and
 * convert maps each one to a display model before it reaches the PagedListView. convert accepts
 * only two source types and throws for anything else.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.quasato.general.base.PagedListView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.component.system.SystemFamilyJoinComponent.FamilyJoinModel
import com.lorrenia.quasato.message.model.system.SystemCommonModel
import com.lorrenia.quasato.message.model.system.SystemFamilyModel
import com.lorrenia.quasato.x0.family.SystemFamilyDataSource

class SystemMessageListPresenter : PagedListPresenter<Any, PagedListView>(SystemFamilyDataSource(), {
    AppMethodBeat.i(39517)
    /**
     * Delegates to the companion convert, so an unsupported item surfaces here as an
     * IllegalArgumentException while the list is being converted.
     */
    val result = convert(it)
    AppMethodBeat.o(39517)
    result
}, null) {
    init {
        AppMethodBeat.i(39518)
        AppMethodBeat.o(39518)
    }

    companion object {
        /**
         * 将数据源对象转换为系统消息模型
         */
        fun convert(sourceMode: Any): Any {
            AppMethodBeat.i(39520)
            // A MessageItemBean becomes a common system model. A join bean becomes a
            // FamilyJoinModel built from its join users, join count, role id and unread-style
            // flag, in that argument order.
            val result = when (sourceMode) {
                is MessageItemBean -> SystemCommonModel.convertFromFamilyMessageBean(sourceMode)
                is SystemFamilyModel.MessageJoinBean -> FamilyJoinModel.factory.create(
                    sourceMode.familyJoinUsers,
                    sourceMode.joinUserNum,
                    sourceMode.roleId,
                    sourceMode.useUnreadStyle
                )
                else -> {
                    val exception = IllegalArgumentException("unsupport source type: ${sourceMode.javaClass.simpleName}")
                    // The trace exit is recorded before the throw, so i(39520) gets its matching o
                    // on this path too. For a String input the message reads "unsupport source
                    // type: String".
                    AppMethodBeat.o(39520)
                    throw exception
                }
            }
            AppMethodBeat.o(39520)
            return result
        }
    }
}

/*
 * Handles a join-type choice in the bottom sheet, ignoring a null type. Otherwise it stores the
 * title on the fragment, refreshes the adapter and closes the sheet. It logs the choice under the
 * current page name, null outside SMBaseActivity, and hands the type to the fragment last.
 */
package com.lorrenia.chatlib.group.detail

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger

internal class JoinTypeSelectListener(
    private val adapter: LegoAdapter,
    private val dialog: BottomSheetDialog,
    private val fragment: FamilyChatGroupDetailFragment
) : FamilyJoinTypeComponent.OnJoinListener {

    override fun onJoin(type: Int?, title: String?) {
        if (type == null) {
            return
        }
        fragment.clickJoinTitle = title
        adapter.notifyDataSetChanged()
        dialog.dismiss()
        AppEventLogger.getInstance().trackClick((fragment.activity as? SMBaseActivity)?.currentPageName, "family_join_set", null, mapOf("set" to type))
        fragment.onJoinTypeClick(type)
    }
}

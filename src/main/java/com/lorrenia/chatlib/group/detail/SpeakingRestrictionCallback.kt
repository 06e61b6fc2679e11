/*
 * Handles SpeakingRestrictionView events inside a bottom sheet. The action button only closes the
 * sheet. Picking an item reports the group through the activity's GroupDetailPresenter, then
 * closes the sheet.
 */
package com.lorrenia.chatlib.group.detail

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.chatlib.view.SpeakingRestrictionView
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicExtraSpeechBean

class SpeakingRestrictionCallback(private val dialog: BottomSheetDialog, private val activity: ChatGroupDetailActivity) : SpeakingRestrictionView.Listener {
    override fun onActionClick() {
        dialog.dismiss()
    }

    override fun onItemClick(item: GroupTopicExtraSpeechBean) {
        (activity.presenter() as GroupDetailPresenter).reportGroup(item.id ?: 0, item.desc ?: "")
        dialog.dismiss()
    }
}

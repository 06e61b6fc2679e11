/*
 * Supplies BuildModifyFragment's confirm step for the room name: needsConfirm compares the saved
 * name with the editor fragment's content, and applyChange hands that content to the room extra
 * presenter.
 */
package com.lorrenia.ktvlib.fragment

import android.text.TextUtils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.contract.RoomExtraPresenter
import com.lorrenia.ktvlib.fragment.BuildModifyFragment.ConfirmCallback

/**
 * 修改房间名称的编辑器，处理修改时需要的业务逻辑
 *
 */
class RoomNameEditor(private val buildModifyFragment: BuildModifyFragment) : ConfirmCallback(buildModifyFragment) {
    override fun needsConfirm(): Boolean {
        AppMethodBeat.i(151044)
        // Despite the variable name, this tests the room name; it is true only when the text
        // differs and canEditRoomInfo is true.
        val announcementChanged = !TextUtils.equals(buildModifyFragment.mRoomExtra?.room?.name, buildModifyFragment.edittextFragment?.content)
                && buildModifyFragment.mRoomExtra?.canEditRoomInfo == true
        AppMethodBeat.o(151044)
        return announcementChanged
    }

    override fun applyChange() {
        AppMethodBeat.i(151046)
        (buildModifyFragment.presenter() as RoomExtraPresenter).updateExtraImage(buildModifyFragment.edittextFragment?.content ?: "")
        AppMethodBeat.o(151046)
    }

}

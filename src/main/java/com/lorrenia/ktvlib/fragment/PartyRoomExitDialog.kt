/*
 * Builds and shows a confirmation dialog for leaving a party room. The title and button texts
 * depend first on the user's room state and then on roomType: on mic, in chorus, in the queue or
 * in the seat song list; otherwise in the seat list; otherwise lacking float-window permission;
 * otherwise the default case. The confirm button runs handleQuit, which minimizes, switches or
 * exits through QuitListener depending on roomType. The cancel button runs handleExit, which acts
 * only for roomType 1. The close click is logged on every showQuitDialog call, even when no dialog
 * appears.
 */
package com.lorrenia.ktvlib.fragment

import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission
import android.app.Activity
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.action.DialogUtils

/**
 * 退出房间的弹窗
 */
class PartyRoomExitDialog(private val roomType: Int, private val listener: QuitListener?) {

    /**
     * Set to null whenever no complete set of texts matched, so a dialog from an earlier call is
     * not shown again.
     */
    private var dialog: SMAlertDialog? = null

    fun showQuitDialog(activity: Activity) {
        var titleStringId = 0
        var yesStringId = 0
        var noStringId = 0
        // The first matching state wins, so being on mic outranks being in the seat list. This
        // branch has texts only for roomTypes 4 to 7.
        if (KtvRoomManager.roomState.isMeInMic() || KtvRoomManager.roomState.isChorusActive()
            || KtvRoomManager.roomState.isMeInQueue() || KtvRoomManager.roomState.isMeInSeatSongList()
        ) {
            when (roomType) {
                4 -> {
                    titleStringId = R.string.ktv_J
                    yesStringId = R.string.ktv_I
                    noStringId = R.string.sa
                }
                5 -> {
                    titleStringId = R.string.Y5
                    yesStringId = R.string.ktv_K
                    noStringId = R.string.sa
                }
                6 -> {
                    titleStringId = R.string.Z5
                    yesStringId = R.string.ktv_K
                    noStringId = R.string.sa
                }
                7 -> {
                    titleStringId = R.string.ktv_T2
                    yesStringId = R.string.cb
                    noStringId = R.string.sa
                }
            }
        } else if (KtvRoomManager.roomState.isMeInSeatList()) {
            // Only roomTypes 2, 3 and 8 have texts here; for example, roomType 1 in the seat list
            // gets no dialog.
            when (roomType) {
                2 -> {
                    titleStringId = R.string.ktv_L
                    yesStringId = R.string.ktv_I
                    noStringId = R.string.sa
                }
                3 -> {
                    titleStringId = R.string.a6
                    yesStringId = R.string.ktv_K
                    noStringId = R.string.sa
                }
                8 -> {
                    titleStringId = R.string.ktv_h5
                    yesStringId = R.string.cb
                    noStringId = R.string.sa
                }
            }
        } else if (!FloatWindowPermission(activity).isGranted2()) {
            titleStringId = R.string.b6
            yesStringId = R.string.cb
            noStringId = R.string.D5
        } else {
            // Same room types as the seat-list branch but with different titles, used when the
            // user holds no seat and the permission is granted.
            when (roomType) {
                2 -> {
                    titleStringId = R.string.ktv_m4
                    yesStringId = R.string.ktv_I
                    noStringId = R.string.sa
                }
                3 -> {
                    titleStringId = R.string.n4
                    yesStringId = R.string.ktv_K
                    noStringId = R.string.sa
                }
                8 -> {
                    titleStringId = R.string.ktv_g5
                    yesStringId = R.string.cb
                    noStringId = R.string.sa
                }
            }
        }
        // A roomType that has no branch in the matching case leaves the ids at 0. In that case no
        // dialog is shown.
        if (titleStringId != 0 && yesStringId != 0 && noStringId != 0) {
            dialog = DialogUtils.createMessageDialog(
                activity, null, ResourceUtils.getString(titleStringId),
                ResourceUtils.getString(yesStringId),
                { dialog, which -> onQuitClicked() },
                ResourceUtils.getString(noStringId),
                { dialog, which -> onExitClicked() })
        } else {
            dialog = null
        }
        // show() is skipped when this dialog is already on screen.
        if (dialog != null && !dialog!!.isShowing) {
            dialog!!.show()
        }
        AppEventLogger.getInstance()
            .trackClick("party_room", "close_party_room", "", null)
    }


    private fun onQuitClicked() {
        handleQuit()
    }

    // 确认按钮：按 roomType 最小化、切换或退出
    private fun handleQuit() {
        // For example, roomType 3 on confirm calls onQuitMinimize and logs "Minimize", while
        // roomType 2 falls to else and exits.
        when (roomType) {
            1, 3, 5, 6 -> {
                // Only roomType 1 also records a refusal on confirm, by incrementing the count and
                // stamping the current time.
                if (roomType == 1) {
                    PartyPreferences.floatWindowPermissionRefuseCount =
                        PartyPreferences.floatWindowPermissionRefuseCount + 1
                    PartyPreferences.floatWindowPermissionRefuseTime =
                        System.currentTimeMillis()
                }
                listener?.onQuitMinimize()
                AppEventLogger.getInstance().trackClick("party_room", "Minimize", "", null)
            }
            // Switch types 7 and 8 log no click event here.
            7, 8 -> listener?.onQuitSwitch()
            else -> {

                listener?.onQuitExit()

                AppEventLogger.getInstance().trackClick("party_room", "exit", "", null)
            }
        }
    }


    private fun onExitClicked() {
        handleExit()
    }

    // 取消按钮：仅 roomType 为 1 时退出
    private fun handleExit() {
        // For any other roomType the cancel button triggers no callback and no logging from this
        // code.
        if (roomType == 1) {
            val preferences =
                PartyPreferences
            preferences.floatWindowPermissionRefuseCount =
                preferences.floatWindowPermissionRefuseCount + 1
            preferences.floatWindowPermissionRefuseTime =
                System.currentTimeMillis()

            listener?.onQuitExit()
            AppEventLogger.getInstance().trackClick("party_room", "exit", "", null)
        }
    }


    /**
     * Implemented by the room screen to carry out the chosen leave action.
     */
    interface QuitListener {
        fun onQuitSwitch()
        fun onQuitMinimize()
        fun onQuitExit()
    }
}

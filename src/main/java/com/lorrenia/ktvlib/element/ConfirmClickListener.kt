/*
 * On a dialog button click, sends a starlight gift using the current singer's singing id, and does
 * nothing when there is no singer or no id.
 */
package com.lorrenia.ktvlib.element

import android.content.DialogInterface
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.ktvlib.room.KtvRoomManager

internal object ConfirmClickListener : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    val ktvRoomManager = KtvRoomManager
    val roomState = ktvRoomManager.roomState

    val singId = roomState.getSinger()?.singing_id
    if (singId != null) {
      ktvRoomManager.sendStarlightGift(singId).subscribeQuietly()
    }
  }
}

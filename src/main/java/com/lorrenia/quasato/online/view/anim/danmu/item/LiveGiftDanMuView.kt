/*
 * Reuses the room notice binding unchanged and swaps only the inflated layout through layoutId.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import com.lorrenia.quasato.onlinelib.R

class LiveGiftDanMuView(context: Context) : RoomNoticeDanMuView(context) {

    override val layoutId: Int
        get() = R.layout.online_E

}

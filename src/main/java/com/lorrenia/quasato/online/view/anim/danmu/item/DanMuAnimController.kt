/*
 * Builds a fresh danmu item view on every updateAnim call and keeps it in view. The view class is
 * chosen from the room type, then it is given the danmu source and the bean. setClickListener only
 * reaches the view stored at that moment, so it must be called after updateAnim, and again after
 * each later update.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.view.View
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean

class DanMuAnimController(private val context: Context, private val danMuSource: DanMuItemView.DanMuSource) {

    var view: DanMuItemView? = null
        private set

    fun updateAnim(roomType: Int, bean: DanMuAnimBean?) {
        // Types 4, 6 and any other unlisted number fall to SimpleDanMuView. For type 5, a null
        // bean or any noticeType other than 1 gives RoomNoticeDanMuView.
        view = when (roomType) {
            1 -> {
                NobleDanMuAnimView(context)
            }

            2 -> {
                PlainDanMuView(context)
            }

            3 -> {
                GiftDanMuView(context)
            }

            5 -> {
                val systemDanMu = bean?.roomSystemDanMuBean
                if (systemDanMu?.noticeType == 1) LiveGiftDanMuView(context) else RoomNoticeDanMuView(context)
            }

            7 -> {
                TaskDanMuView(context)
            }

            else -> {
                SimpleDanMuView(context)
            }

        }
        view?.setMDanMuSource(danMuSource)
        view?.bindData(bean)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }
}

/*
 * Callback contract that room views use to report taps on a singer, a user avatar or a queue
 * entry, the queue tap carrying optional extra values.
 */
package com.lorrenia.ktvlib.callback

import android.view.View
import com.lorrenia.quasato.online.smgateway.bean.QueueItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**用于处理事件的回调接口
 */
interface RoomItemClickListener {

    fun onSingerItemClick(rootView:View, singer: Singer)

    fun onAvatarClick(userInfo:UserInfo)

    fun onQueueItemClick(rootView:View, item:QueueItem, vararg args:Any?)
}

/*
 * Constants for integer chat message ids, where zero means no id.
 */
package com.lorrenia.quasato.online.bean

object ChatMessageId {
    // 空
    const val MSG_ID_NONE = 0

    //KTV派对房活动
    const val KTV_ROOM_PK = 100001
}

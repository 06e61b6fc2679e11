package com.lorrenia.livelib.room.pk

import com.lorrenia.livelib.bean.PkNotifyBean

/**
 * 处理通过Gateway接收到的PK相关事件
 */
interface PkNotifyHandler {

    /**
     * ws消息接收
     *
     * @param notifyMsg 示例见[PkNotifyBean]
     */
    fun onPkNotify(notifyMsg: PkNotifyBean)

    /**
     * 销毁时调用
     */
    fun release()

    /**
     * 重置状态
     */
    fun reset()

}

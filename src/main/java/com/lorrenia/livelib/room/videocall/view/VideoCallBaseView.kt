package com.lorrenia.livelib.room.videocall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.lorrenia.livelib.room.videocall.model.VideoCallModel
import com.lorrenia.livelib.room.videocall.model.VideoCallTime
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 连麦View的基类，包含所有类型连麦Item的公用方法和要求
 */
abstract class VideoCallBaseView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 绑定连麦需要的Model
     */
    abstract fun bindCallModel(model: VideoCallModel, showLoading: Boolean)

    /**
     * 是否连麦已经准备就绪的状态
     */
    abstract fun isCallReady(): Boolean

    /**
     * 用户信息
     */
    abstract fun getUserInfo(): UserInfo?

    /**
     * 连麦人的UID
     */
    abstract fun getCallerUid(): Long

    /**
     * 是否在加载状态
     */
    abstract fun isLoading(): Boolean

    /**
     * 用户主动挂断连麦
     */
    abstract fun hangUp()

    /**
     * 是否在连麦状态
     */
    abstract fun isInCall(): Boolean

    /**
     * 更新连麦时长
     */
    abstract fun updateCallTime(callTime: VideoCallTime)

    /**
     * 设置房间监听
     */
    abstract fun setRoomVideoCallListener(viewListener: VideoCallViewListener?)
}

/*
 * Base presenter for the live status display. It holds an optional status view whose background
 * follows the room's stream type, and a start time used to measure elapsed time in error reports.
 * reportLiveError gathers room and user fields into a map for sendErrorLog, and sendLiveEndMessage
 * is a hook for subclasses.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.UserPrefs

abstract class LiveStatusComponent(activity: Activity, proxy: LiveRoomDelegate?) : LiveRoomBasePresenter(activity, proxy) {

    private var statusView : View? = null
    /**
     * Subclasses set this value; cost_time in error reports is the current time minus it.
     */
    protected var startTimeMillis : Long = 0

    protected fun setStatusVisibility(visibility : Int){
        statusView?.visibility = visibility
    }

    open fun sendLiveEndMessage(result : Int, endType : Int? = 0){
        // Does nothing by default; subclasses override it.
    }

    /**
     * 上传视频错误日志
     */
    protected fun reportLiveError(errCode : String, message : String){
        // Any exception, including one thrown by a !! on a null uid or user id, is caught and
        // printed, so no log is sent in that case.
        try {
            val map = HashMap<String, Any>()
            // Room fields are added only when liveModel is present; user_id and live_id are always
            // added.
            liveModel?.let { liveModel ->
                map["stream_type"] = liveModel.stream_type
                map["end_type"] = liveModel.end_type
                map["result"] = liveModel.result
                map["video_load_time"] = liveModel.getLiveTime()
                map["people"] = liveModel.online_users
                map["cost_time"] = (System.currentTimeMillis() - startTimeMillis)
                map["host_id"] = liveModel.creator.uid!!
                map["stream_url"] = liveModel.creatorPeerInfo
                if(LiveRoomState.isAudioRoom()){
                    map["creatorPeerInfo"] = liveModel.creatorPeerInfo
                }
            }
            map["user_id"] = UserPrefs.getCurrentUserId()!!
            map["live_id"] = liveId
            sendErrorLog(errCode, message, map)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun setVideoStatusView(videoStatusView : View){
        this.statusView = videoStatusView
        // The background is applied only if liveModel exists at the time of the call.
        liveModel?.let { liveModel ->
            applyStreamTypeBackground(liveModel.stream_type)
        }
    }

    private fun applyStreamTypeBackground(streamType : String){
        // Unmatched stream types keep this default, and several types share a drawable.
        var drawable = R.drawable.Q1
        if(TextUtils.equals("kax", streamType)){
            drawable = R.drawable.Q1
        }else if(TextUtils.equals("3T", streamType)){
            drawable = R.drawable.R1
        }else if(TextUtils.equals("zorro", streamType)){
            drawable = R.drawable.U1
        }else if(TextUtils.equals("zego", streamType)){
            drawable = R.drawable.T1
        }else if(TextUtils.equals("zegoplus", streamType)){
            drawable = R.drawable.S1
        }else if(TextUtils.equals("zego_hybrid", streamType)){
            drawable = R.drawable.S1
        } else if(TextUtils.equals("bigo",streamType)){
            drawable = R.drawable.R1
        }
        statusView?.let {
            it.setBackgroundResource(drawable)
        }
    }
}

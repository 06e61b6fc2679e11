/*
 * Collects call quality samples for one session and reduces them to averages and a rating. Each
 * add method adds a sample to a running total and bumps its count, and the matching property
 * getter divides total by count, reporting zero before any sample arrives. Remote frame loss is
 * not averaged: updateRemoteVideoLossRate replaces the latest lost and received frame counts, and
 * remoteVideoLossRate and connectGood derive from them together with startTime and endTime.
 * toString dumps the raw totals and counts rather than the averages.
 */
package com.lorrenia.livelib.bean

class LiveQualityBean {
    var uid: String = ""
    var broadcasterId: String = ""
    var liveId: Long = 0
    var streamType: String = ""
    var callType: String = ""
    var startTime: Long = 0
    /**
     * Left at 0 by both constructors; connectGood needs it set after startTime to measure the
     * call's duration.
     */
    var endTime: Long = 0

    /**
     * Latest frame counts from updateRemoteVideoLossRate, overwritten on each call rather than
     * summed.
     */
    private var lostFrameNum = 0
    private var receiveFrameNum = 0


    /**
     * 连麦-质量-自己看直播流（推流）
     */
    private var totalLocalFps = 0L//fps
    /**
     * Each total has a count beside it, and only the add methods change them, raising both
     * together so the pair yields a mean.
     */
    private var totalLocalFpsNum = 0L
    var localVideoFps = 0L
        get() {
            if (totalLocalFpsNum == 0L) {
                return 0L
            }
            // Integer division truncates: samples 30 and 29 give 59 / 2 = 29.
            return this.totalLocalFps / this.totalLocalFpsNum
        }

    private var totalLocalAudioRtt = 0L//Rtt
    private var totalLocalAudioRttNum = 0L
    var localAudioRtt = 0L
        get() {
            if (totalLocalAudioRttNum == 0L) {
                return 0L
            }
            return totalLocalAudioRtt / totalLocalAudioRttNum
        }

    private var totalLocalKbps = 0f//Kbps
    private var totalLocalKbpsNum = 0L
    var localVideoKbps = 0f
        get() {
            if (totalLocalKbpsNum == 0L) {
                return 0f
            }
            // Float mean, so samples 800.0 and 900.0 give 850.0.
            return totalLocalKbps / totalLocalKbpsNum
        }

    private var totalLocalLossRate = 0f
    private var totalLocalLossRateNum = 0L
    var localVideoLossRate = 0f
        get() {
            if (totalLocalLossRateNum == 0L) {
                return 0f
            }
            return totalLocalLossRate / totalLocalLossRateNum
        }

    /**
     * 连麦-质量-对方观看zorro直播流（推流）
     */
    private var totalRemoteFpsZorro = 0L//fps
    private var totalRemoteFpsNumZorro = 0L
    var remoteVideoFpsZorro = 0L
        get() {
            if (totalRemoteFpsNumZorro == 0L) {
                return 0L
            }
            return this.totalRemoteFpsZorro / this.totalRemoteFpsNumZorro
        }

    private var totalRemoteKbpsZorro = 0f//Kbps
    private var totalRemoteKbpsNumZorro = 0L
    var remoteVideoKbpsZorro = 0f
        get() {
            if (totalRemoteKbpsNumZorro == 0L) {
                return 0f
            }
            return this.totalRemoteKbpsZorro / this.totalRemoteKbpsNumZorro
        }

    private var totalRemoteLossRateZorro = 0f
    private var totalRemoteLossRateNumZorro = 0L
    /**
     * Reads the remote Zorro loss totals fed by addRemoteVideoLossRateZorro.
     */
    var localVideoLossRateZorro = 0f
        get() {
            if (totalRemoteLossRateNumZorro == 0L) {
                return 0f
            }
            return totalRemoteLossRateZorro / totalRemoteLossRateNumZorro
        }

    /**
     * RemoteLossRate = 对方机器丢包率
     */
    var remoteVideoLossRate = 0f
        get() {
            // Share of frames lost: 5 lost and 95 received give 5 / 100 = 0.05, while zero frames
            // in total give 0 instead of dividing by zero.
            val value = if (lostFrameNum + receiveFrameNum == 0) 0f
            else lostFrameNum / (lostFrameNum + receiveFrameNum).toFloat()
            return value
        }
        set(value){
            field = value
        }

    /**
     * 连麦时质量
     */
    var connectGood = 0
        get() {
            /**
             * 0：未超过30s且无丢帧
             * 1:极好：超过30s且无丢帧
             * 2：较好（有丢帧）
             */
             return if (remoteVideoLossRate == 0f && (endTime - startTime) > 30000) {
                 // Reached only when no frame was lost and endTime minus startTime exceeds 30000;
                 // while endTime is still 0 the difference is negative, so a loss-free call rates
                 // 0.
                 1
             } else if(remoteVideoLossRate>0){
                 // Any loss at all rates 2, whatever the duration.
                 2
             }else{
                 0
             }
        }


    /**
     * Defaults callType to audio; every other field keeps its initial value.
     */
    constructor() {
        uid = ""
        broadcasterId = ""
        streamType = ""
        callType = "audio"
    }

    /**
     * Leaves endTime at 0 and all sample totals empty, so endTime must be set before connectGood
     * can report 1.
     */
    constructor(
        uid: String,
        broadcasterId: String,
        liveId: Long,
        streamType: String,
        callType: String,
        startTime: Long
    ) : super() {
        this.uid = uid
        this.broadcasterId = broadcasterId
        this.streamType = streamType
        this.callType = callType
        this.liveId = liveId
        this.startTime = startTime
    }

    /**
     * The last call wins, so remoteVideoLossRate reflects only the most recent pair of counts.
     */
    fun updateRemoteVideoLossRate(lostFrameNum: Int, receiveFrameNum: Int) {
        this.lostFrameNum = lostFrameNum
        this.receiveFrameNum = receiveFrameNum
    }

    fun addLocalVideoFps(fps: Int) {
        totalLocalFps += fps
        totalLocalFpsNum++
    }


    /**
     * This Float overload feeds the kbps total read by localVideoKbps, not the fps total.
     */
    fun addLocalVideoFps(kbps: Float) {
        totalLocalKbps += kbps
        totalLocalKbpsNum++
    }

    /**
     * Int samples are summed into a Long total, so many samples do not overflow the running sum.
     */
    fun addlocalAudioRtt(rtt: Int) {
        totalLocalAudioRtt += rtt
        totalLocalAudioRttNum++
    }

    fun addLocalVideoLossRate(lossRate: Float) {
        totalLocalLossRate += lossRate
        totalLocalLossRateNum++
    }

    fun addRemoteVideoFpsZorro(fps: Int) {
        totalRemoteFpsZorro += fps
        totalRemoteFpsNumZorro++
    }


    fun addRemoteVideoKbpsZorro(kbps: Float) {
        totalRemoteKbpsZorro += kbps
        totalRemoteKbpsNumZorro++
    }

    fun addRemoteVideoLossRateZorro(lossRate: Float) {
        totalRemoteLossRateZorro += lossRate
        totalRemoteLossRateNumZorro++
    }

    /**
     * Shows totals and counts, not the derived averages or connectGood; each average is a total
     * divided by its count.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("LiveQualityBean")
        builder.append("(")
        builder.append("uid='").append(uid).append('\'')
        builder.append(", broadcasterId='").append(broadcasterId).append('\'')
        builder.append(", liveId=").append(liveId)
        builder.append(", streamType='").append(streamType).append('\'')
        builder.append(", callType='").append(callType).append('\'')
        builder.append(", startTime=").append(startTime)
        builder.append(", endTime=").append(endTime)
        builder.append(", lostFrameNum=").append(lostFrameNum)
        builder.append(", receiveFrameNum=").append(receiveFrameNum)
        builder.append(", totalLocalLossRate=").append(totalLocalLossRate)
        builder.append(", totalLocalLossRateNum=").append(totalLocalLossRateNum)
        builder.append(", totalRemoteLossRateZorro=").append(totalRemoteLossRateZorro)
        builder.append(", totalRemoteLossRateNumZorro=").append(totalRemoteLossRateNumZorro)
        builder.append(" ,totalLocalFps=").append(totalLocalFps)
        builder.append(" ,totalLocalFpsNum=").append(totalLocalFpsNum)
        builder.append(" ,totalLocalKbps=").append(totalLocalKbps)
        builder.append(" ,totalLocalKbpsNum=").append(totalLocalKbpsNum)
        builder.append(" ,totalLocalAudioRtt=").append(totalLocalAudioRtt)
        builder.append(" ,totalLocalAudioRttNum=").append(totalLocalAudioRttNum)
        builder.append(" ,totalRemoteFpsZorro=").append(totalRemoteFpsZorro)
        builder.append(" ,totalRemoteFpsNumZorro=").append(totalRemoteFpsNumZorro)
        builder.append(" ,totalRemoteKbpsZorro=").append(totalRemoteKbpsZorro)
        builder.append(" ,totalRemoteKbpsNumZorro=").append(totalRemoteKbpsNumZorro)
        builder.append(" )")
        return builder.toString()
    }
}

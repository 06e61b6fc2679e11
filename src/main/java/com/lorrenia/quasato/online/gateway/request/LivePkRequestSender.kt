/*
 * Sends live-room and PK requests to the gateway through helpers inherited from GatewayRequester.
 * Status, room, user and custom messages go through sendCommonMessage with a numeric kind, a
 * target id or 0, and the current stage name from UserManager2. PK actions go through
 * sendCommonMethod as a named method with a string-to-string body. Joining a room returns an
 * Observable whose subscription builds and sends a KTVJoinRoomRequest and, on success, stores the
 * returned token in ktvToken, which sendPkStatus later puts into its LivePKStatusRequest.
 */
package com.lorrenia.quasato.online.gateway.request

import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.bean.UserHorseBean
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.proto.KTVJoinRoomRequest
import com.lorrenia.quasato.online.proto.LivePKStatusRequest
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonMessage
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 直播PK 和直播间相关的房间内外的交互
 */
class LivePkRequestSender : GatewayRequester() {

    /**
     * 发送直播间相关的状态信息
     */
    fun sendStatusThree(sendListener: GatewayCallback<*>) {
        // Sends kind 3 with the stage name as both the content and the last argument;
        // sendStatusFour does the same with kind 4.
        val userManager = UserManager2
        val msgContent = userManager.stageName
        sendCommonMessage(3, userManager.stageName, 0, msgContent, sendListener)
    }

    /**
     * 发送直播间相关的状态信息
     */
    fun sendStatusTwo(sendListener: GatewayCallback<*>, liveStatus: Int) {
        // The live status becomes its decimal text, e.g. 5 becomes "5"; appending the empty string
        // changes nothing.
        val msgContent = liveStatus.toString() + ""
        val userManager = UserManager2
        sendCommonMessage(2, msgContent, 0, userManager.stageName, sendListener)
    }

    /**
     * 发送直播间相关的状态信息 退出
     */
    fun sendLiveExit(liveExitInfo: String, sendListener: GatewayCallback<*>) {
        // The exit text is passed through unchanged as kind 1 with no target id.
        val msgContent = liveExitInfo
        val userManager = UserManager2
        sendCommonMessage(1, msgContent, 0, userManager.stageName, sendListener)
    }

    /**
     * 发送直播间相关的状态信息
     */
    fun sendStatusFour(sendListener: GatewayCallback<*>) {
        val userManager = UserManager2
        val msgContent = userManager.stageName
        sendCommonMessage(4, userManager.stageName, 0, msgContent, sendListener)
    }

    /**
     * 发送房间信息
     */
    fun sendRoomMessage(sendListener: GatewayCallback<*>, msg: String, roomId: Long) {
        // Kind 11 carries the caller's text with the given room id in the id slot.
        val userManager = UserManager2
        sendCommonMessage(11, msg, roomId, userManager.stageName, sendListener)
    }

    /**
     * 发送房间Id
     */
    fun sendRoomId(roomId: Long, sendListener: GatewayCallback<*>) {
        // Kind 7 sends empty content with the room id in the id slot.
        val userManager = UserManager2
        sendCommonMessage(7, "", roomId, userManager.stageName, sendListener)
    }

    /**
     * 发送消息给指定用户
     */
    fun sendMessageToUser(toUserId: String, message: String, sendListener: GatewayCallback<*>?) {
        val msgContent = message
        // The target user id arrives as text and is converted with StringUtils.parseLong before
        // being used as the id; the listener may be null here.
        val toId = StringUtils.parseLong(toUserId)
        val userManager = UserManager2
        sendCommonMessage(6, msgContent, toId, userManager.stageName, sendListener)
    }

    /**
     * 发送用户座驾信息
     */
    fun sendUserHorse(data: UserHorseBean.UserHorseData?, sendListener: GatewayCallback<*>) {
        // A null payload returns without sending and without calling the listener, so the caller
        // gets no callback.
        if (data == null) return
        val userManager = UserManager2
        // The caller's object is changed in place: its nick and portrait are overwritten with the
        // current user's values before it is serialized to JSON.
        data.nick = userManager.stageName
        // The !! throws if there is no current user id, before anything is sent.
        val uid = userManager.getCurrentUserId()!!.toLong()
        data.portrait = UserInfo.getUserProfileByUID(uid)
        val msgContent = JsonUtils.toJson(data)
        sendCommonMessage(8, msgContent, 0, userManager.stageName, sendListener)
    }

    /**
     * 发送自定义消息
     */
    fun sendCommonMessage(message: CommonMessage?, sendListener: GatewayCallback<*>?) {
        // A null message is ignored silently; otherwise it is sent as JSON under kind 9 with no
        // target id.
        if (message == null) return
        val userManager = UserManager2
        sendCommonMessage(9, JsonUtils.toJson(message), 0,
                userManager.stageName, sendListener)
    }

    /**
     * 进房间
     */
    fun joinRoom(req: JoinRoomRequest): Observable<JoinRoomRes> {
        // This log line is written when joinRoom is called, but the request is built and sent only
        // when the returned Observable is subscribed, and each subscription sends its own join.
        Logger.verboseTagged("SMGateway", "joinLiveRoom===>" + req.source)
        // Results and errors are delivered on the Android main thread.
        return Observable.create(JoinRoomSubscriber(req))
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 开始pk
     */
    fun startPkAction(pkId: String, pointType: String, sendListener: GatewayCallback<*>) {
        // The point value is copied as given; the body is sent as method live_pk_action_start.
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        body["point"] = "" + pointType
        sendCommonMethod("live_pk_action_start", body, sendListener)
    }

    /**
     * 停止pk
     */
    fun stopPkAction(pkId: String, roomId: Long, uid: Long, sendListener: GatewayCallback<*>) {
        // roomId and uid become decimal text by concatenation with an empty string, e.g. 42
        // becomes "42".
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        body["roomId"] = "" + roomId
        body["uid"] = "" + uid
        sendCommonMethod("live_pk_action_stop", body, sendListener)
    }

    /**
     * 申请pk
     */
    fun applyPk(fromRoomId: Long, fromUid: Long, toRoomId: Long, toUid: Long, pkType: Int, sendListener: GatewayCallback<*>) {
        // Both sides of the request, room and user, go into one body together with pkType as text.
        val body: MutableMap<String, String> = HashMap()
        body["fromRoomId"] = "" + fromRoomId
        body["fromUid"] = "" + fromUid
        body["toRoomId"] = "" + toRoomId
        body["toUid"] = "" + toUid
        body["pkType"] = "" + pkType
        sendCommonMethod("live_pk_apply", body, sendListener)
    }

    /**
     * 接受pk
     */
    fun acceptPk(pkId: String, sendListener: GatewayCallback<*>) {
        // acceptPk and refusePk send only the pkId, under different method names.
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        sendCommonMethod("live_pk_accept", body, sendListener)
    }

    /**
     * 拒绝pk
     */
    fun refusePk(pkId: String, sendListener: GatewayCallback<*>) {
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        sendCommonMethod("live_pk_refuse", body, sendListener)
    }

    /**
     * 请求pk status
     */
    fun requestPkStatus(roomId: Long, sendListener: GatewayCallback<*>) {
        // Passes a non-null Long, so the !! in sendPkStatus holds on this path.
        sendPkStatus(roomId, sendListener)
    }

    /**
     * Builds a LivePKStatusRequest with the base request, the stored ktvToken and the room id,
     * logs its fields, and sends it with the fixed code 33554710. The !! on roomId throws for
     * null. ktvToken holds the token from the last successful joinRoom subscription; if no join
     * has succeeded, the request carries whatever the field held before.
     */
    protected fun sendPkStatus(roomId: Long?, sendListener: GatewayCallback<*>) {
        val builder = LivePKStatusRequest.newBuilder()
        builder.setBase(buildBaseRequest())
        builder.setKtvToken(ktvToken)
        builder.setRoomId(roomId!!)
        val request = builder.build()
        // This map is passed only to logRequest, not sent; it mirrors the request's room type,
        // token and room id.
        val options: MutableMap<String, Any?> = HashMap(3)
        options["roomType"] = request.base.roomType
        options["ktvToken"] = ktvToken
        options["roomId"] = roomId
        logRequest("pkStatusMethodRequest", options)
        sendRequest(request, 33554710, sendListener)
    }

    /**
     * 取消pk
     */
    fun cancelPk(pkId: String, roomId: Long, uid: Long, sendListener: GatewayCallback<*>) {
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        body["roomId"] = "" + roomId
        body["uid"] = "" + uid
        sendCommonMethod("live_pk_cancel", body, sendListener)
    }

    /**
     * 撤销pk申请
     */
    fun cancelPkApply(roomId: Long, sendListener: GatewayCallback<*>) {
        val body: MutableMap<String, String> = HashMap()
        // Only the requesting room id is sent, under the key fromRoomId.
        body["fromRoomId"] = "" + roomId
        sendCommonMethod("live_pk_apply_cancel", body, sendListener)
    }

    /**
     * 确认pk
     */
    fun confirmPk(pkId: String, pointType: String, sendListener: GatewayCallback<*>) {
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        body["point"] = "" + pointType
        sendCommonMethod("live_pk_confirm", body, sendListener)
    }

    /**
     * 上报pk异常
     */
    fun reportPkError(pkId: String, fromRoomId: Long, toRoomId: Long, errorCode: Int, errorSource: String,
                      attachInfo: String, sendListener: GatewayCallback<*>) {
        // errorSource is sent under the key errorPoint; attachInfo is passed through as given.
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        body["fromRoomId"] = "" + fromRoomId
        body["toRoomId"] = "" + toRoomId
        body["errorCode"] = "" + errorCode
        body["errorPoint"] = errorSource
        body["attachInfo"] = attachInfo
        sendCommonMethod("live_pk_error", body, sendListener)
    }

    /**
     * 停止惩罚
     */
    fun stopPkPunish(pkId: String, roomId: Long, uid: Long, sendListener: GatewayCallback<*>) {
        // Same body shape as stopPkAction and cancelPk, sent under method live_pk_punish_stop.
        val body: MutableMap<String, String> = HashMap()
        body["pkId"] = pkId
        body["roomId"] = "" + roomId
        body["uid"] = "" + uid
        sendCommonMethod("live_pk_punish_stop", body, sendListener)
    }

    /**
     * Runs once per subscription of the joinRoom Observable and bridges the callback-based gateway
     * send into the emitter.
     */
    private inner class JoinRoomSubscriber(private val request: JoinRoomRequest) : ObservableOnSubscribe<JoinRoomRes> {
        override fun subscribe(emitter: ObservableEmitter<JoinRoomRes>) {
            val sender = this@LivePkRequestSender
            // Nullable fields are replaced with empty text or 0 because protobuf builder setters
            // reject null; userVerName, app and os are passed as they are.
            val builder = KTVJoinRoomRequest.newBuilder()
            builder.setBase(sender.buildBaseRequest())
            builder.setRoomId(request.roomId)
            builder.setPassword(sender.nullToEmpty(request.password))
            builder.setUserNick(sender.nullToEmpty(request.userNick))
            builder.setUserVername(request.userVerName)
            builder.setApp(request.app)
            builder.setOs(request.os)
            builder.setFromRoomId(request.fromRoomId ?: 0L)
            builder.setStreamType(sender.nullToEmpty(request.streamType))
            builder.setScenario(sender.nullToEmpty(request.scenario))
            builder.setChannel(sender.nullToEmpty(request.channel))
            builder.setSource(sender.nullToEmpty(request.source))
            val ktvRequest = builder.build()
            // The callback turns gateway success into one onNext followed by onComplete, and turns
            // failure into onError with a GatewayException.
            val listener: GatewayCallback<SMGatewayResponse<*>?> = object : GatewayCallback<SMGatewayResponse<*>?>() {
                override fun onSuccess(response: SMGatewayResponse<*>?) {
                    // A null response, or one that is not a JoinRoomRes, makes this cast throw.
                    onJoinRoomResult(response as JoinRoomRes)
                }

                override fun onError(code: Int, msg: String) {
                    // The disposed check keeps events from reaching a subscriber that has already
                    // gone.
                    if (!emitter.isDisposed) {
                        emitter.onError(GatewayException(code, msg))
                    }
                }

                fun onJoinRoomResult(result: JoinRoomRes) {
                    if (!emitter.isDisposed) {
                        // The token is stored before onNext, so observers reacting to the result
                        // already see it in ktvToken; if the subscription was disposed, the token
                        // is not stored.
                        sender.ktvToken = result.token
                        emitter.onNext(result)
                        emitter.onComplete()
                    }
                }
            }
            // The logged values substitute 0 and empty text for a missing origin room id and nick,
            // matching what is sent.
            val options: MutableMap<String, Any?> = HashMap()
            options["roomType"] = ktvRequest.base.roomType
            options["roomId"] = request.roomId
            options["originRoomId"] = request.fromRoomId ?: 0L
            options["nickName"] = request.userNick ?: ""
            sender.logRequest("joinRoom", options)
            // Sent with the fixed code 33554689 and the local callback above.
            sender.sendRequest(ktvRequest, 33554689, listener)
        }
    }

    /**
     * Overrides the room type hook of GatewayRequester with the fixed value 1.
     */
    override fun getRoomType(): Int {
        return 1
    }
}

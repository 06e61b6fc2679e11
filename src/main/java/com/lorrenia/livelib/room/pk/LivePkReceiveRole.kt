package com.lorrenia.livelib.room.pk

import android.text.TextUtils
import com.jalbetec.listener.PkCallback
import com.jalbetec.streamer.LiveMainStreamer
import com.lorrenia.common.device.TrackUploader
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import app.filelog.FileLog
import java.util.Collections
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * Handler implementation for the PK receiver (invitee) side.
 *
 * Incoming PK invites that arrive while another one is being handled are queued
 * and shown one by one.
 */
class LivePkReceiveRole(listener: PkListener?, liveStreamer: LiveMainStreamer?) :
	PkRequestHandler(listener, liveStreamer), PkUserFilter {

	/** Set while a PK invite is being handled. */
	private var pkBusy: Boolean = false

	/** The PK invite currently being handled, if any. */
	private var currentPk: PkNotifyBean? = null

	/** Set when the PK window is removed while a PK is ongoing; consumed by the next exception. */
	private var pendingRecovery: Boolean = false

	// Incoming PK invites that arrived while we were busy, handled one by one.
	private val pkQueue = LinkedList<PkNotifyBean>()

	// PK ids that are skipped when dequeued.
	private val ignoredPkIds: MutableSet<String> = Collections.newSetFromMap(WeakHashMap())
	private var engineListener: PkCallback? = PkEngineListener()

	override fun getSenderId(): String = "to"

	override fun getPkStateListener(): PkCallback? = engineListener

	/** Picks the next queued invite and either starts it or skips it if it was rejected meanwhile. */
	private fun processNextRequest() {
		if (pkQueue.size > 0) {
			val pkBean = pkQueue.poll()
			val pkId = pkBean.pkId
			// Ids are removed as they are skipped, so each id skips only one dequeued invite. The
			// recursion goes as deep as the number of skipped invites in a row.
			if (ignoredPkIds.size > 0 && ignoredPkIds.contains(pkId)) {
				ignoredPkIds.remove(pkId)
				processNextRequest()
			} else {
				startPkRequest(pkBean)
			}
		} else {
			// An empty queue is the only place where the busy state ends without an accept reply.
			pkBusy = false
			currentPk = null
		}
	}

	/** Marks [pkBean] as the active request and surfaces it to the UI layer. */
	private fun startPkRequest(pkBean: PkNotifyBean) {
		currentPk = pkBean
		pkBusy = true
		callback?.onPkResult(pkBean)
	}

	private fun isCurrentPk(pk: PkNotifyBean): Boolean =
		if (currentPk != null) pk.pkId == currentPk?.pkId else false

	private fun resetPkSession() {
		callback?.onPkClose()
		startPk(PkManager.instance.getPkId())
	}

	/** Adds [pk] to the queue unless an invite with the same pkId is already waiting. */
	private fun enqueueRequest(pk: PkNotifyBean) {
		// A duplicate pkId keeps the earlier invite's place in the queue, and the newer bean is
		// dropped.
		for (bean in pkQueue) {
			if (bean.pkId == pk.pkId) {
				return
			}
		}
		pkQueue.offer(pk)
	}

	/** Accepts [pkId]: notifies the server and clears any queued invites. */
	private fun consumerFilteredUser(pkId: String) {
		Logger.verboseTagged(
			"send_pk_accept_response",
			"pkid:$pkId"
		)
		RoomSessionHolder.session?.acceptPk(pkId, object : GatewayCallback<SMGatewayResponse<*>>() {
			override fun onSuccess(baseRes: SMGatewayResponse<*>?) {
				onAcceptResponse(baseRes as CommonRes?)
			}

			fun onAcceptResponse(baseRes: CommonRes?) {
				Logger.verboseTagged(
					"send_pk_accept_response",
					baseRes?.retCode.toString()
				)
				// Once accepted, every waiting invite is discarded rather than shown next.
				clearPkQueue()
				pkBusy = false
				currentPk = null
			}

			override fun onError(code: Int, message: String?) {
				Logger.verboseTagged(
					"send_pk_accept_response_error",
					code.toString()
				)
				when (code) {
					102012, 102013 -> ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_E1))
					102014 -> ToastUtils.showShort(
						ResourceUtils.getFormattedString(
							R.string.livelib_L1,
							PkManager.instance.opponentUser?.shortNickName
						)
					)
					102016 -> ToastUtils.showShortRes(R.string.livelib_C1)
				}
				// On failure the accept is abandoned and the next queued invite is shown.
				processNextRequest()
			}
		})
	}

	/** Rejects [pkId] on the server (errors are only logged) and moves on to the next queued invite. */
	private fun refusalFilteredUser(pkId: String) {
		Logger.verboseTagged(
			"send_pk_refusalPkReq_response",
			"pkid:$pkId"
		)
		RoomSessionHolder.session?.refusePk(pkId, RefusalResponseCallback())
		// This does not wait for the refuse reply. The next invite is shown at once.
		processNextRequest()
	}

	/** Accepts the PK invite with [pkId]. */
	override fun onFilterAdd(pkId: String) {
		consumerFilteredUser(pkId)
	}

	/** Refuses the PK invite with [pkId]. */
	override fun onFilterRemove(pkId: String) {
		refusalFilteredUser(pkId)
	}

	/** Engine events specific to the receiver side of a PK session. */
	inner class PkEngineListener : PkCallback {
		override fun onPkStart() {
			callback?.onPkIdle()
			if (PkManager.instance.isPkActive()) {
				Logger.debugTagged(
					tag,
					"requestNewEngine,changePushEngine ok"
				)
				if (!TextUtils.isEmpty(PkManager.instance.getPkId())) {
					PkManager.instance.controllerPkId
				}
			}
		}

		override fun onPkInvite(sendUid: String, receiveUid: String) {
			Logger.verboseTagged("send_pk_receive_ttt_onPkStartNotify", "seeUid:$sendUid,receiveUid:$receiveUid")
			PkManager.instance.log(msg = "receiveRole:onPkStartNotify{sendUid:$sendUid,receiveUid:$receiveUid}")
			callback?.onPkActionBind(object : PkAction {
				override fun execute() {
					// This runs only when the UI executes the bound action. It closes the PK view
					// and restarts with PkManager's current pkId.
					resetPkSession()
					PkManager.instance.log(msg = "receiveRole:joinPkSuccess from consumerAfter")
				}
			})
		}

		override fun onPkError(errorCode: Int, userId: String, description: String) {
			Logger.verboseTagged(
				"send_pk_receive_ttt_onPkErrorNotify",
				"error:$errorCode"
			)
			TrackUploader.instance.track(
				"publish",
				"PKReceiveRole_PK_onPkErrorNotify",
				"error=$errorCode",
				"uid=$userId",
				"description=$description"
			)
			when (errorCode) {
				106 -> {
					val mgr = PkManager.instance
					val from =
						if (mgr.isLiveOwner()) mgr.getInviteUserId() else mgr.getBeinviteUserId()
					mgr.pushError(
						102004,
						from
					)
					mgr.reportPkError("104007016", "")
				}
				else -> {
					val pkManager = PkManager.instance
					getMainStreamer()?.stopPk(pkManager.activeInviteUserId.toString())
					val error = "103001_$errorCode"
					pkManager.extraInfo?.errorCode = error
					pkManager.log(msg = "receiveRole:onPkErrorNotify:{errorCode$error}")
					pkManager.pushError(
						102002,
						userId.toLong(),
						reason = "sdkErrorCode:$errorCode,description:$description"
					)
					pkManager.reportPkError(
						"104007014",
						"errorCode:$errorCode,description:$description"
					)
				}
			}
		}

		override fun onPkStop() {
			Logger.verboseTagged("send_pk_recive_ttt_onPKWindowRemoveNotify", "onPKWindowRemoveNotify")
			val pkManager = PkManager.instance
			pkManager.log(msg = "receiveRole:onPKWindowRemoveNotify")
			pkManager.extraInfo?.stop()
			if (pkManager.isPkOngoing()) {
				val pkId = pkManager.getPkId()
				pkManager.pushError(
					102001,
					pkManager.getInviteUserId(),
					pkId,
					pkManager.getInviteLiveId(),
					pkManager.beInviteLiveId
				)
				// Consumed by the next handlePkMessage, which reports it once and clears it.
				pendingRecovery = true
			}
			if (pkManager.isPkActive() && !pkManager.isPkPending()) {
				ToastUtils.showShortRes(R.string.livelib_B1)
			}
			callback?.onPkTimeout()
		}
	}

	override fun release() {
		super.release()
		// After release, streamer returns null.
		engineListener = null
	}

	/**
	 * Only the current invite is cleared. pkBusy and the queue are kept.
	 */
	override fun reset() {
		currentPk = null
	}

	/** Drops all queued invites and forgets every remembered request id. */
	fun clearPkQueue() {
		pkQueue.clear()
		ignoredPkIds.clear()
	}

	/** Dispatches incoming [PkNotifyBean] events to the matching [PkListener] callback. */
	public override fun onPkNotify(notifyMsg: PkNotifyBean) {
		super.onPkNotify(notifyMsg)
		when (notifyMsg.type) {
			2 -> {
				TrackUploader.instance.track(
					"publish",
					"PKRecvRole_PK_NOTIFY_PK_NOTIFY",
					"uid=" + notifyMsg.inviteUserId
				)
				callback?.onPkProgress(notifyMsg)
			}
			8 -> {
				// An end notice for another PK is ignored only when both ids are non-empty and
				// differ. If either id is empty, it is handled.
				if (!TextUtils.isEmpty(PkManager.instance.getPkId()) && !TextUtils.isEmpty(notifyMsg.pkId) && notifyMsg.pkId != PkManager.instance.getPkId()) {
					return
				}
				if (!PkManager.instance.isPkPending() && notifyMsg.stopType == 1) {
					ToastUtils.showShortRes(R.string.livelib_B1)
				}
				TrackUploader.instance.track(
					"publish",
					"PKRecvRole_PK_END_NOTIFY",
					"uid=" + notifyMsg.inviteUserId
				)
				// This is read before onPkEnd runs, so stopPk uses the pre-callback value.
				val rivals = PkManager.instance.getInviteUserId()
				callback?.onPkEnd(notifyMsg)
				getMainStreamer()?.stopPk(rivals.toString())
			}
			1 -> {
				if (com.lorrenia.livelib.utils.DeviceLimits.isLowRamDevice) {
					return
				}

				val model = LiveRoomState.liveModel
				// When the receive setting is off, only pkType 1 invites get through. A null model
				// lets everything through.
				if (model != null && !model.isReceviePk && notifyMsg.pkType != 1) {
					return
				}

				//有释放麦在通话中，不接听pk邀请
				val liveCallManager: LiveCallManager = LiveCallManager.instance
				if (liveCallManager.isActive || liveCallManager.hasActiveCallers) {
					return
				}

				// Invites other than pkType 1 skip the queue and the busy check, so they can show
				// over an active one.
				if (notifyMsg.pkType != 1) {
					callback?.onPkResult(notifyMsg)
					return
				}

				// A repeat of the invite being shown is dropped. Repeats already queued are
				// dropped in enqueueRequest.
				if (isCurrentPk(notifyMsg)) {
					return
				}

				TrackUploader.instance.track(
                    "publish", "PKRecvRole_PK_REQ_NOTIFY",
					"uid=" + notifyMsg.inviteUserId
                )

				// An invite starts at once only when the queue is empty and nothing is active.
				// Otherwise it waits in arrival order.
				if (pkQueue.size <= 0 && !pkBusy) {
					startPkRequest(notifyMsg)
				} else {
					enqueueRequest(notifyMsg)
				}
			}
			10 -> {
				callback?.onPkCancel()
			}
			3 -> {
				TrackUploader.instance.track(
					"publish",
					"PKRecvRole_PK_PREPARE_NOTIFY",
					"uid=" + notifyMsg.inviteUserId
				)
				callback?.onPkSettle(notifyMsg)
				val fromAudioRaw = PkManager.instance.isStreamSwitchOn()
				getMainStreamer()?.startPk(
					notifyMsg.streamTokenInfo,
					notifyMsg.inviteUserId.toString(),
					fromAudioRaw
				)
			}
		}
	}

	/** Handles a PK exception notification: reports it, shows a toast when needed and stops the PK stream. */
	public override fun handlePkMessage(notifyMsg: PkNotifyBean) {
		FileLog.info("live_pk","LivePKReceiveRole onException: $notifyMsg")
		if (pendingRecovery) {
			pendingRecovery = false
			// Both users in state 1 report 104007013. Any other combination reports 104007018.
			if (notifyMsg.inviteUserState == 1 && notifyMsg.beinviteUserState == 1) {
				PkManager.instance.reportPkError("104007013", tag)
			} else {
				PkManager.instance.reportPkError("104007018", tag)
			}
		}
		// A toast appears only while a PK is active, and only for error 101001 or errPoint "from".
		if (PkManager.instance.isPkActive()) {
			if (notifyMsg.errorCode == 101001) {
				ToastUtils.showShortRes(R.string.livelib_B1)
			} else {
				val errPoint = notifyMsg.errPoint
				if (errPoint != null && errPoint == "from") {
					ToastUtils.showShortRes(R.string.livelib_B1)
				}
			}
		}
		// The stream is stopped even when no PK is active.
		getMainStreamer()?.stopPk(PkManager.instance.getInviteUserId().toString())
		callback?.onPkError(LivePkException(notifyMsg.errorCode, notifyMsg))
	}

	companion object {
		private const val tag = "LivePKReceiveRole"
	}
}

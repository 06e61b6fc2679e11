/*
 * Wraps the native multi-room calls behind a Java API and turns their answers into main-thread
 * callbacks. Each request method checks its input, calls the static bridge `ZegoMultiRoomJNI`, and
 * keeps the caller's callback in a map keyed by the room id or the sequence number the bridge
 * returns. When the bridge reports a result through the interface methods here, the matching
 * callback is looked up, posted to the main looper and removed. Room-wide events go to the one
 * listener given to `setZegoMultiRoomCallback`. `loginMultiRoom` registers this object with the
 * bridge, and `logoutMultiRoom` drops all pending callbacks and unregisters it.
 */
package com.zego.zegomultiroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.zego.zegomultiroom.callback.IZegoLoginMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomBigRoomMessageCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCustomCommandCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomMessageCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomRelayCallback;
import com.zego.zegomultiroom.callback.IZegoSetMultiRoomExtraInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class ZegoMultiRoom implements ZegoMultiRoomJNI.IJniZegoMultiRoomCallback{
	/**
	 * Replaces the listener for room-wide events. Each forwarder below reads the field once when
	 * an event arrives, so passing null stops forwarding for later events, and posts already
	 * queued still run.
	 */
	public void setZegoMultiRoomCallback(IZegoMultiRoomCallback zegoMultiRoomCallback){

		mZegoMultiRoomCallback = zegoMultiRoomCallback;
	}

	/**
	 * Every callback here is posted through a handler bound to the main looper, so callers receive
	 * results on the UI thread whatever thread delivered the native event.
	 */
	public ZegoMultiRoom(){

		mZegoMultiRoomCallback = null;
		mMapZegoLoginMultiRoomCallback = null;
		mMapMultiRoomIMCallback = null;
		mMapMultiRoomCustomCommandCallback = null;
		mMapMultiRoomRelayCallback = null;

		mMapMultiRoomExtraInfoCallback = null;

		mUIHandler = new Handler(Looper.getMainLooper());
		mMapMultiRoomIMCallback = new HashMap<Object, Object>();
		mMapZegoLoginMultiRoomCallback = new HashMap<String, IZegoLoginMultiRoomCallback>();
		mMapMultiRoomCustomCommandCallback = new HashMap<Integer, IZegoMultiRoomCustomCommandCallback>();
		mMapMultiRoomRelayCallback = new HashMap<Integer, IZegoMultiRoomRelayCallback>();
		mMapMultiRoomExtraInfoCallback = new HashMap<Integer, IZegoSetMultiRoomExtraInfoCallback>();
	}

	/**
	 * Keeps, in their original order, only the entries that are non-null and have a non-empty
	 * `userID` and `userName`. It returns null rather than an empty array both for null or empty
	 * input and when nothing passes, so the caller needs one null check. Example: [A(id "a", name
	 * "x"), null, B(id "", name "y")] gives [A].
	 */
	private ZegoUser[] getListOfLegalUser(ZegoUser[] listMember) {

		if (listMember == null || listMember.length == 0) {

			return null;
		}

		List<ZegoUser> listLegalUser = new ArrayList<ZegoUser>();
		for (int i = 0; i < listMember.length; i++) {

			if (listMember[i] != null
					&& !TextUtils.isEmpty(listMember[i].userID)
					&& !TextUtils.isEmpty(listMember[i].userName)) {

				listLegalUser.add(listMember[i]);
			}
		}

		int legalUserCount = listLegalUser.size();
		if (legalUserCount == 0) {

			return null;
		}

		// Copies into an array sized exactly to the count because the native send receives both
		// the array and its length.
		ZegoUser[] outputArray = new ZegoUser[legalUserCount];
		for (int i = 0; i < legalUserCount; i++) {

			outputArray[i] = listLegalUser.get(i);
		}

		return outputArray;
	}

	/**
	 * 清除所有聊天室回调
	 * 
	 */
	private synchronized void removeAllMultiRoomCallback(){

		// Pending callbacks are dropped without being invoked. A result that arrives later for one
		// of their keys finds no entry and is ignored. The lock keeps this from interleaving with
		// the lookups in the result handlers.
		mMapZegoLoginMultiRoomCallback.clear();
		mMapMultiRoomIMCallback.clear();
		mMapMultiRoomCustomCommandCallback.clear();
		mMapMultiRoomRelayCallback.clear();
		mMapMultiRoomExtraInfoCallback.clear();
	}

	/**
	 * 登陆聊天室
	 * 
	 * 发起登陆聊天室，用户登陆聊天室
	 * 
	 * @param listRoomId
	 *            房间id
	 * @param token
	 *            鉴权token
	 * @param callback
	 *            登陆聊天室回调
	 * @return true 执行成功 fasle 执行失败
	 */
	public synchronized boolean loginMultiRoom(String listRoomId, String token,
			int loginFlag, IZegoLoginMultiRoomCallback callback) {

		// Registers this instance with the bridge before any check, so even a call rejected for a
		// null callback leaves this object installed as the bridge listener.
		ZegoMultiRoomJNI.setZegoMultiRoomCallback(this);

		if (null == callback) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom] failed, callback is null");
			return false;
		}

		// The native call only reports whether the request was started. The login outcome arrives
		// later through `onLoginMultiRoom`.
		boolean bReturn = ZegoMultiRoomJNI.loginMultiRoom(listRoomId, loginFlag,
				token);

		if (bReturn == true) {

			// A login to the same room id may still be waiting for its answer. Its callback is
			// overwritten at the next step and will never be invoked; the code only logs a
			// warning.
			if (mMapZegoLoginMultiRoomCallback.get(listRoomId) != null) {
				ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom], unfinished Multiroom login");
			}

			// Keyed by the room id string, so `onLoginMultiRoom` finds the callback only if the
			// bridge reports exactly the same string.
			mMapZegoLoginMultiRoomCallback.put(listRoomId, callback);
		} else {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom] failed, ret: " + bReturn);
		}

		return bReturn;
	}
	/**
	 * 退出聊天室
	 * 
	 * 发起退出聊天室，用户离开聊天室
	 * 
	 * @return true 执行成功 fasle 执行失败
	 */
	public boolean logoutMultiRoom() {

		// Pending callbacks are cleared before the listener is removed and before the native
		// logout, so results for earlier requests are never delivered.
		removeAllMultiRoomCallback();

		// After this the bridge has no listener for this object until `loginMultiRoom` registers
		// it again.
		ZegoMultiRoomJNI.setZegoMultiRoomCallback(null);

		return ZegoMultiRoomJNI.logoutMultiRoom();
	}

	/**
	 * 设置多房间最大用户数
	 * 
	 * @param maxUsers
	 *            最大用户数
	 */
	public void setMultiRoomMaxUserCount(int maxUsers) {

		ZegoMultiRoomJNI.setMultiRoomMaxUserCount(maxUsers);
	}

	/**
	 * 设置多房间支持进入多个房间和使用自定义token
	 * 
	 * @param bEnterMultiRoom
	 *            true为进入多个房间，fasle则进入一个房间
	 * @param bUseCustomToken
	 *            Multiroom token是否使用自定义规则
	 */
	public void setMultiRoomConfig(boolean bEnterMultiRoom,
			boolean bUseCustomToken) {

		ZegoMultiRoomJNI.setMultiRoomConfig(bEnterMultiRoom, bUseCustomToken);
	}

	/**
	 * 发送房间消息
	 * 
	 * @param messageCategory
	 *            消息的内容类型
	 * @param messageType
	 *            消息的广播类型
	 * @param content
	 *            消息内容
	 * @param callback
	 *            发送房间消息回调
	 * @return true 执行成功 fasle 执行失败
	 */
	public synchronized boolean sendMultiRoomMessage(int messageCategory, int messageType,
			String content, IZegoMultiRoomMessageCallback callback) {

		// A callback is mandatory here, while `sendMultiRoomBigRoomMessage` proceeds without one.
		if (null == callback) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, callback is null");

			return false;
		}

		if (TextUtils.isEmpty(content)) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, content is empty");

			return false;
		}

		// -1 means the native layer refused the send. Any other value is the sequence number that
		// `onSendMultiRoomMessage` later reports back.
		int sendSeq = ZegoMultiRoomJNI.sendMultiRoomMessage(messageCategory,
				messageType, content);

		if (sendSeq != -1) {

			// A sequence number still pending is only logged. The new callback replaces the old
			// one, which is then never called.
			if (mMapMultiRoomIMCallback.get(sendSeq) != null) {
				ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage], unfinished send broad message, seq:"
								+ sendSeq);
			}

			// This map is shared with big-room messages. `onSendMultiRoomMessage` casts the entry
			// it finds to the regular-message callback type.
			mMapMultiRoomIMCallback.put(sendSeq, callback);

			return true;
		} else {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, sendSeq:" + sendSeq);

			return false;
		}
	}

	/**
	 * 发送大房间消息
	 * 
	 * @param messageCategory
	 *            消息的内容类型
	 * @param messageType
	 *            消息的广播类型
	 * @param content
	 *            消息内容
	 * @param callback
	 *            发送大房间消息回调
	 * @return true 执行成功 fasle 执行失败
	 */
	public synchronized boolean sendMultiRoomBigRoomMessage(int messageCategory,
			int messageType, String content,
			IZegoMultiRoomBigRoomMessageCallback callback) {

		// A null callback is only logged and the send still goes ahead; the registration below is
		// then skipped, so no completion is reported for this send.
		if (null == callback) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] callback is null");
		}

		if (TextUtils.isEmpty(content)) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] failed, content is empty");

			return false;
		}

		int sendSeq = ZegoMultiRoomJNI.sendMultiRoomBigRoomMessage(
				messageCategory, messageType, content);

		if (sendSeq != -1) {

			if (mMapMultiRoomIMCallback.get(sendSeq) != null) {
				ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage], unfinished send room message, seq:"
								+ sendSeq);
			}

			if (callback != null) {
				mMapMultiRoomIMCallback.put(sendSeq, callback);
			}

			return true;
		} else {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] failed, seq:" + sendSeq);

			return false;
		}
	}

	/**
	 * 发送自定义信息
	 * 
	 * @param listMember
	 *            成员列表
	 * @param content
	 *            消息内容
	 * @param callback
	 *            发送自定义信息回调
	 * @return true 执行成功 fasle 执行失败
	 */
	public synchronized boolean sendMultiRoomCustomCommand(ZegoUser[] listMember,
			String content, IZegoMultiRoomCustomCommandCallback callback) {

		if (null == callback) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, callback is null");

			return false;
		}

		// Invalid users are filtered out first, so a list holding only invalid users fails with
		// the "listMember is empty" log.
		ZegoUser[] outputArray = getListOfLegalUser(listMember);
		if (outputArray == null) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, listMember is empty");
			return false;
		}

		if (TextUtils.isEmpty(content)) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, content is empty");

			return false;
		}

		// Passes the filtered array, not the caller's, together with its length.
		int sendSeq = ZegoMultiRoomJNI.sendMultiRoomCustomCommand(outputArray,
				outputArray.length, content);

		if (sendSeq != -1) {

			if (mMapMultiRoomCustomCommandCallback.get(sendSeq) != null) {
				ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand], unfinished custom command, seq:"
								+ sendSeq);
			}

			mMapMultiRoomCustomCommandCallback.put(sendSeq, callback);

			return true;
		}

		// A refused send (-1) returns false here without writing a log line.
		return false;
	}

	/**
	 * 设置多房间扩展信息，多房间扩展信息给给同一个多房间下用户共享
	 *
	 * @param key
	 *            扩展信息key
	 * @param value
	 *            扩展信息value
	 * @param zegoSetMultiRoomExtraInfoCallback
	 *            回调
	 * @return 是否发送成功
	 */
	public synchronized boolean setMultiRoomExtraInfo(String key, String value, IZegoSetMultiRoomExtraInfoCallback zegoSetMultiRoomExtraInfoCallback){

		// The key must be non-empty and a callback must be given. The value is passed on
		// unchecked.
		if (TextUtils.isEmpty(key) || zegoSetMultiRoomExtraInfoCallback == null){
			return false;
		}

		int seq = ZegoMultiRoomJNI.setMultiRoomExtraInfo(key, value);

		// Any negative sequence number counts as failure here, whereas the other senders compare
		// only against -1.
		if (seq < 0){
			return false;
		}

		if (mMapMultiRoomExtraInfoCallback.get(seq) != null){
			ZegoMultiRoomJNI.logPrint("[Java_ZegoLiveRoomExtraInfo_setMultiRoomExtraInfo], unfinished custom command, seq:"	+ seq);
		}

		mMapMultiRoomExtraInfoCallback.put(seq, zegoSetMultiRoomExtraInfoCallback);

		return true;
	}

	/**
	 * 发送中继请求
	 * 
	 * @param relayType
	 *            中继数据类型， 请参考 ZegoMultiRelayData.ZegoRelayType
	 * @param relayData
	 *            中继数据
	 * @param callback
	 *            中继请求回调
	 * @return true 执行成功 fasle 执行失败
	 */
	public synchronized boolean relayMultiRoom(int relayType, final String relayData,
			IZegoMultiRoomRelayCallback callback) {

		// Checks run in this order: empty data, then relay type 1, then the callback. A null
		// callback is only logged and does not stop the relay.
		if (TextUtils.isEmpty(relayData)) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, relayData is empty");

			return false;
		} else if (1 == relayType) {
			// 1 is RelayTypeNone

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, relayType is RelayTypeNone");

			return false;
		} else if (null == callback) {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] callback is null");
		}

		int relaySeq = ZegoMultiRoomJNI
				.relayMultiRoom(relayType, relayData);

		if (relaySeq != -1) {

			if (mMapMultiRoomRelayCallback.get(relaySeq) != null) {
				ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom], unfinished send relay, seq:"
								+ relaySeq);
			}

			// Stored even when null. `onMultiRoomRelay` then finds null, posts nothing and does
			// not remove the entry, so it stays until `logoutMultiRoom` clears the maps.
			mMapMultiRoomRelayCallback.put(relaySeq, callback);

			return true;
		} else {

			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, seq:" + relaySeq);

			return false;
		}
	}

	// ///////////////////////////ZegoMultiRoomCallback///////////
	// 响应ZegoMultiRoomJNI的回调，并将回调传给主线程
	@Override
	public void onKickOutMultiRoom(final int reason, final String roomId,
			final String customReason) {

		// Copying the volatile field into a final local lets the posted Runnable call the same
		// listener even if it is replaced before the Runnable runs. Every event forwarder below
		// follows this pattern.
		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onKickOutMultiRoom(reason, roomId,
							customReason);
				}
			});
		}
	}

	@Override
	public synchronized void onLoginMultiRoom(final int errorCode, final String roomId,
			final ZegoStreamInfo[] listStream) {

		// Looked up by the room id the bridge reports. The entry is removed after posting, so each
		// login callback fires at most once. The lock covers only the lookup and removal; the
		// callback itself runs later on the main thread.
		IZegoLoginMultiRoomCallback callback = mMapZegoLoginMultiRoomCallback.get(roomId);
		if (callback != null) {

			mUIHandler.post(new Runnable() {
				public void run() {

					callback.onLoginMultiRoom(errorCode, listStream);
				}
			});

			mMapZegoLoginMultiRoomCallback.remove(roomId);
		}
	}

	@Override
	public void onMultiRoomCustomTokenWillExpired(final String roomId,
			final int remainTimeInSecond) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomCustomTokenWillExpired(
							roomId, remainTimeInSecond);
				}
			});
		}
	}

	@Override
	public void onMultiRoomDisconnect(final int errorCode, final String roomID) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomDisconnect(errorCode,
							roomID);
				}
			});
		}
	}

	@Override
	public void onMultiRoomExtraInfoUpdated(final String roomId,
			final ZegoRoomExtraInfo[] extraInfoArray) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomExtraInfoUpdated(roomId,
							extraInfoArray);
				}
			});
		}

	}

	@Override
	public void onMultiRoomInfoUpdated(final ZegoRoomInfo roomInfo,
			final String roomID) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomInfoUpdated(roomInfo,
							roomID);
				}
			});
		}
	}

	@Override
	public void onMultiRoomReconnect(final int errorCode, final String roomID) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomReconnect(errorCode,
							roomID);
				}
			});
		}
	}

	@Override
	public synchronized void onMultiRoomRelay(final int errorCode, final String roomID, int relaySeq,
								 final String retMultiData) {

		// Matched by the sequence number that `relayMultiRoom` received from the native call.
		IZegoMultiRoomRelayCallback callback = mMapMultiRoomRelayCallback
				.get(relaySeq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					callback.onMultiRoomRelay(errorCode, roomID, retMultiData);
				}
			});

			// Removing the entry after the post makes a second report with the same sequence
			// number a no-op.
			mMapMultiRoomRelayCallback.remove(relaySeq);
		}
	}

	@Override
	public void onMultiRoomStreamExtraInfoUpdated(final ZegoStreamInfo[] listStream,	final String roomID) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomStreamExtraInfoUpdated(listStream, roomID);
				}
			});
		}
	}

	@Override
	public void onMultiRoomStreamUpdated(final int updateType, final ZegoStreamInfo[] listStream, final String roomID) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {

					zegoMultiRoomCallback.onMultiRoomStreamUpdated(updateType, listStream, roomID);
				}
			});
		}
	}

	@Override
	public void onMultiRoomTempBroken(final int errorCode, final String roomID) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {

					zegoMultiRoomCallback.onMultiRoomTempBroken(errorCode, roomID);
				}
			});
		}
	}

	@Override
	public void onMultiRoomUpdateOnlineCount(final String roomID,
			final int onlineCount) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomUpdateOnlineCount(roomID,
							onlineCount);
				}
			});
		}
	}

	/**
	 * Unlike the other events, this one carries no room id, so the listener is not told which room
	 * the user list belongs to.
	 */
	@Override
	public void onMultiRoomUserUpdate(final ZegoUserState[] listUser, final int updateType) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onMultiRoomUserUpdate(listUser,
							updateType);
				}
			});
		}
	}

	@Override
	public void onRecvMultiRoomBigRoomMessage(final String roomId,
			final ZegoBigRoomMessage[] listMessage) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onRecvMultiRoomBigRoomMessage(
							roomId, listMessage);
				}
			});
		}
	}

	@Override
	public void onRecvMultiRoomCustomCommand(final String userId,
			final String userName, final String content, final String roomId) {

		IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					callback.onRecvMultiRoomCustomCommand(userId, userName, content, roomId);
				}
			});
		}
	}

	@Override
	public void onRecvMultiRoomMessage(final String roomId,
			final ZegoRoomMessage[] listMessage) {

		final IZegoMultiRoomCallback zegoMultiRoomCallback = mZegoMultiRoomCallback;
		if (zegoMultiRoomCallback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					zegoMultiRoomCallback.onRecvMultiRoomMessage(roomId,
							listMessage);
				}
			});
		}
	}

	@Override
	public synchronized void onSendMultiRoomBigRoomMessage(final int errorCode,
			final String roomId, int sendSeq, final String messageId) {

		// The entry is cast to the big-room callback type. Because the shared map holds both
		// message callback kinds, this sequence number is expected to have been registered by
		// `sendMultiRoomBigRoomMessage`.
		IZegoMultiRoomBigRoomMessageCallback callback = (IZegoMultiRoomBigRoomMessageCallback) mMapMultiRoomIMCallback
				.get(sendSeq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					callback.onSendMultiRoomBigRoomMessage(errorCode,
							roomId, messageId);
				}
			});

			mMapMultiRoomIMCallback.remove(sendSeq);
		}
	}

	@Override
	public synchronized void onSendMultiRoomCustomCommand(final int errorCode,
			int sendSeq, final String roomId) {

		// Matched against the sequence number stored by `sendMultiRoomCustomCommand`, and removed
		// after posting so it fires once.
		IZegoMultiRoomCustomCommandCallback callback = mMapMultiRoomCustomCommandCallback
				.get(sendSeq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					callback.onSendMultiRoomCustomCommand(errorCode, roomId);
				}
			});

			mMapMultiRoomCustomCommandCallback.remove(sendSeq);
		}
	}

	@Override
	public synchronized void onSendMultiRoomMessage(final int errorCode, final String roomId,
			int sendSeq, final long messageId) {

		// The cast relies on this sequence number having been registered by `sendMultiRoomMessage`
		// in the shared map.
		IZegoMultiRoomMessageCallback callback = (IZegoMultiRoomMessageCallback) mMapMultiRoomIMCallback
				.get(sendSeq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				public void run() {
					// The listener method takes the message id before the room id, the reverse of
					// the order in which this handler receives them.
					callback.onSendMultiRoomMessage(errorCode, messageId, roomId);
				}
			});

			mMapMultiRoomIMCallback.remove(sendSeq);
		}
	}

	@Override
	public synchronized void onSetMultiRoomExtraInfo(int errorCode, final String roomID, int seq, final String key) {

		// Copied into a final local so the Runnable can capture it.
		final int _errorCode = errorCode;
		IZegoSetMultiRoomExtraInfoCallback callback = mMapMultiRoomExtraInfoCallback.get(seq);
		// Unlike the other result handlers, this one removes the entry before the null check. A
		// sequence number with no callback is thus removed too, which has no effect.
		mMapMultiRoomExtraInfoCallback.remove(seq);
		if (callback != null){
			mUIHandler.post(new Runnable() {
				public void run() {
					callback.onSetMultiRoomExtraInfo(_errorCode, roomID, key);
				}
			});
		}

	}

	/**
	 * Volatile because the event forwarders read it without taking the object lock.
	 */
	private volatile IZegoMultiRoomCallback	mZegoMultiRoomCallback;

	/**
	 * Pending login callbacks keyed by room id, removed once `onLoginMultiRoom` has posted them.
	 */
	private Map<String, IZegoLoginMultiRoomCallback> mMapZegoLoginMultiRoomCallback;
	/**
	 * Holds both regular and big-room message callbacks, keyed by boxed sequence numbers. Both
	 * send methods store their callbacks in it, and the two result handlers cast what they
	 * retrieve.
	 */
	private Map<Object, Object> mMapMultiRoomIMCallback;
	/**
	 * Custom-command callbacks keyed by the sequence number the native send returned.
	 */
	private Map<Integer, IZegoMultiRoomCustomCommandCallback> mMapMultiRoomCustomCommandCallback;
	/**
	 * Relay callbacks keyed by the relay sequence number. This map can hold null values.
	 */
	private Map<Integer, IZegoMultiRoomRelayCallback> mMapMultiRoomRelayCallback;
	/**
	 * Extra-info callbacks keyed by a non-negative sequence number from `setMultiRoomExtraInfo`.
	 */
	private Map<Integer, IZegoSetMultiRoomExtraInfoCallback> mMapMultiRoomExtraInfoCallback;

	/**
	 * Bound to the main looper in the constructor. Every callback invocation in this class is
	 * posted through it.
	 */
	private Handler mUIHandler;
}

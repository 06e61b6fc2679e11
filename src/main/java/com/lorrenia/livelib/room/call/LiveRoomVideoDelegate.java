/*
 * Drives video watching for a live room by translating streamer engine callbacks (signal levels,
 * accompaniment events, publisher background, quality changes) into live-room message codes, and
 * room messages (exit, room switch, stream change, quality dialog) into calls on the LiveViewer. A
 * weakly referenced DelegateHandler runs the delayed work: live status polling (what 4), status
 * view updates (what 5) and a bitrate monitor report (what 6). Polling repeats every 30 seconds
 * while the server reports status 1 and every 10 seconds after a failure. Any other status tears
 * down the viewer and exits the room. State shared with other components lives in
 * LiveRoomState.INSTANCE, such as the moderator flag, viewer count and chat lock. The constructor
 * registers the headset receiver, and onDestroy unregisters it, cancels the pending request and
 * clears the handler.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalbetec.config.EngineSettings;
import com.jalbetec.listener.StreamerCallback;
import com.jalbetec.qos.StreamStats;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveDrawerItemBean;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.bean.LiveLyricNotifyBean;
import com.lorrenia.livelib.bean.LiveStatusResponse;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.livelib.event.StreamChangeParams;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.livelib.room.LiveRoomLoader;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.dialog.LiveVideoQualityDialogFragment;
import com.lorrenia.livelib.room.dialog.LiveVideoQualitySwitchGuideDialog;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.online.audio.EffectSound;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;

import app.filelog.FileLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LiveRoomVideoDelegate extends LiveStatusComponent implements StreamerCallback {

  /**
   * Set to null in onDestroy, so the callbacks that check it stop scheduling further polls or
   * state updates.
   */
  private DelegateHandler handler;
  private ViewGroup videoContainer;

  /**
   * Holds the subscription of the latest status request. It is disposed on exit, on room switch
   * and on destroy, so a late response cannot act on a room that is gone.
   */
  private Disposable disposable;

  /**
   * Guards unregisterHeadsetReceiver. It stays false when there was no activity to register with.
   */
  private boolean receiverRegistered = false;
  private HeadsetReceiver headsetReceiver;
  private boolean headsetPlugged = false;

  private LiveVideoQualityDialogFragment qualityDialog;
  private LiveVideoQualitySwitchGuideDialog qualitySwitchGuideDialog;

  /**
   * Set when the user picks a quality. onQualityChanged shows the confirmation toast once the
   * engine reports that level, and a room switch clears it.
   */
  private boolean pendingQualityTip = false;

  public LiveRoomVideoDelegate(Activity activity, LiveRoomDelegate delegate) {
    super(activity, delegate);
    handler = new DelegateHandler(this);
    registerHeadsetReceiver();
  }

  private static class DelegateHandler extends Handler {

    /**
     * A weak reference, so queued delayed messages do not keep the delegate alive. Messages that
     * arrive after it is collected are dropped.
     */
    private WeakReference<LiveRoomVideoDelegate> delegateRef;

    public DelegateHandler(LiveRoomVideoDelegate delegate) {
      delegateRef = new WeakReference<>(delegate);
    }

    /**
     * Reports the data and network bitrates from the viewer's quality stats, and does nothing when
     * the viewer or its stats are null.
     */
    private void reportMonitor(LiveRoomVideoDelegate delegate) {
      if (delegate.getLiveViewer() != null) {
        StreamStats stats = delegate.getLiveViewer().getQualityStats();
        if (stats != null) {
          Map<String, Object> map = new HashMap<>();
          map.put("databr", stats.dataBr);
          map.put("netbr", stats.netBr);
          delegate.trackView("live_room", "monitor", map);
        }
      }
    }

    @Override
    public void handleMessage(Message msg) {
      LiveRoomVideoDelegate delegate = delegateRef.get();
      if (delegate != null) {
        // 4: poll live status, 5: update status view, 6: periodic stream monitor report
        if (msg.what == 4) {
          delegate.startStatusPolling();
        } else if (msg.what == 5) {
          delegate.setStatusVisibility(msg.arg1);
        } else if (msg.what == 6) {
          reportMonitor(delegate);
          // Rescheduling itself turns the report into a 30-second loop that runs until
          // removeCallbacksAndMessages clears the queue.
          sendEmptyMessageDelayed(6, 30 * 1000);
        }
      }
    }
  }

  /**
   * Acts only when the background state changes and the timestamp is newer than the last sync.
   * Example: with pending false and last sync 100, (true, 150) toggles and toasts; a later (true,
   * 160) is skipped because nothing changed; (false, 120) is skipped because it is older than 150.
   * The log line runs in every case.
   */
  private void handlePublisherBackground(boolean background, long timestamp){
    LiveRoomState state = LiveRoomState.INSTANCE;
    if (((state.getGuardianCheckPending() != background && timestamp > state.getLastSyncTime()))) {
      state.setGuardianCheckPending(background);
      state.setLastSyncTime(timestamp);
      // The toast is scheduled on the Android main thread instead of being shown from within the
      // callback.
      AndroidSchedulers.mainThread().scheduleDirect(() -> {
        ToastUtils.showShort(ResourceUtils.getString(background ? R.string.livelib_s3 : R.string.livelib_r3));
      });
    }
    Logger.warningTagged("LiveRoomVideoDelegate", "onRecvPublisherBackground, background:" + background + ", time:" + timestamp);
  }

  @Override
  public void onStreamerBackground(boolean background, long timestamp, String sid) {
    handlePublisherBackground(background, timestamp);
  }

  @Override
  public void onStreamerAccompanyPlaying(String songId, Long position, Long timestamp, String url, Long liveId) {
    // The first LiveLyricNotifyBean argument encodes the event: 1 for playing here, 0 for stop and
    // 2 for pause in the two callbacks below. All three are sent as message 3017.
    sendLiveMessageWithData(3017, new LiveLyricNotifyBean(1, songId, position, timestamp, url, liveId, getLiveId(),0));
  }

  @Override
  public void onStreamerAccompanyStop(String songId, Long position, Long timestamp, String url, Long liveId) {
    sendLiveMessageWithData(3017, new LiveLyricNotifyBean(0, songId, position, timestamp, url, liveId, getLiveId(),0));
  }

  @Override
  public void onStreamerAccompanyPause(String songId, Long position, Long timestamp, String url, Long liveId) {
    sendLiveMessageWithData(3017, new LiveLyricNotifyBean(2, songId, position, timestamp, url, liveId, getLiveId(),0));
  }

  /**
   * Sends 3002 and pushes status 0 to the view at once, which also cancels a pending delayed
   * status 8.
   */
  private void onStreamStopped() {
    sendLiveMessageWithCode(3002);
    postStateMessage(0);
  }

  private void reportWatchEvent(int result) {
    LiveModel liveModel = getLiveModel();
    LiveReporter.instance.reportWatchResult(liveModel, getSourceName(), result);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * ACTION_HEADSET_PLUG is a sticky broadcast, so registerReceiver returns the last one sent, and
   * its "state" extra gives the initial plug status. AudioManager.isWiredHeadsetOn is checked only
   * when that does not already report a plugged headset.
   */
  private void registerHeadsetReceiver() {
    if (activity == null) {
      return;
    }
    headsetReceiver = new HeadsetReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    intentFilter.setPriority(Integer.MAX_VALUE);
    Intent intent = null;
    try {
      intent = activity.registerReceiver(headsetReceiver, intentFilter);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (intent != null) {
      if (intent.hasExtra("state")) {
        headsetPlugged = (intent.getIntExtra("state", 0) > 0);
      }
    }

    if (!headsetPlugged) {
      AudioManager am  = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
      if (am.isWiredHeadsetOn()) {
        headsetPlugged = true;
      }
    }

    receiverRegistered = true;
  }

  private void exitLiveWithError(int error) {
    exitLive(error, 0);
  }

  private void exitLive(int error, int data) {
    sendLiveMessageWithData(4001, new LiveExitBean(false, error, data));
  }

  /**
   * Levels 20002 and 20006 both mark the host online, send 3003, schedule status 8 after 3 seconds
   * and record a successful watch. 20002 reports result 1, while 20006 reports 5 and also stamps
   * the stream start and connected times. 20004 does the same without reporting, 20003 handles a
   * stopped stream and 20005 only toasts. Other levels are ignored.
   */
  @Override
  public void onSignalLevel(int level) {
    switch (level) {
      case 20001:
        sendLiveMessageWithCode(3003);
        break;
      case 20002:
        LiveRoomState.INSTANCE.setHostOnline(true);
        sendLiveMessageWithCode(3003);
        postStateMessage(8);
        if (getLiveModel() != null) {
          getLiveModel().result = "success";
          reportWatchEvent(1);
        }
        RxEventBus.getInstance().post(new LiveTextCountEvent("video_delegate_video_start"));
        break;
      case 20003:
        onStreamStopped();
        break;
      case 20004:
        sendLiveMessageWithCode(3003);
        postStateMessage(8);
        break;
      case 20005:
        ToastUtils.showLongRes(R.string.livelib_o1);
        break;
      case 20006:
        LiveRoomState.INSTANCE.setHostOnline(true);
        sendLiveMessageWithCode(3003);
        postStateMessage(8);
        LiveModel model = getLiveModel();
        if (model != null) {
          model.result = "success";
          model.live_stream_start_time = System.currentTimeMillis();
          model.live_stream_connected_time = System.currentTimeMillis();
          reportWatchEvent(5);
        }
        break;
    }
  }

  /**
   * Stores the moderator flag in the shared state, then broadcasts 90 so other components can
   * react to it.
   */
  private void updateSwitchState(boolean enable) {
    LiveRoomState.INSTANCE.setModerator(enable);
    sendLiveMessageWithCode(90);
  }

  @Override
  public void onMessage(Message msg) {

    LiveViewer viewer = getLiveViewer();
    switch (msg.what) {
      // On exit the delegate only cancels the status request, all handler messages and its
      // dialogs. Case 3010 is where the viewer itself is released.
      case 4001:
      case 6004:
        if (disposable != null && !disposable.isDisposed()) {
          disposable.dispose();
        }
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        dismissDialogs();
        break;
      // Room switch: old polling is cancelled first so its responses cannot exit the new room.
      // Watching restarts without recreating the viewer, then the existing viewer is moved to the
      // new room's engine settings.
      case 18:
        FileLog.info("switch_live_call","switch_room_stream on videoDelegate");
        if (disposable != null && !disposable.isDisposed()) {
          disposable.dispose();
        }
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        pendingQualityTip = false;
        startLiveWatch(false);

        LiveModel liveModel = getLiveModel();
        if (liveModel != null && viewer != null) {
          BaseUserModel user = UserManager.INSTANCE.getCurrentUser();
          Map<String, Object> bus = new HashMap<>();
          bus.put("roomIndex", liveModel.index);
          // A user index of 0 is sent when there is no current user.
          bus.put("userIndex", user != null ? user.sid : 0L);

          viewer.setExtraParams(bus);
          EngineSettings settings = new EngineSettings();
          settings.singleStreamerEngineType = liveModel.stream_type;
          settings.connectEngineType = liveModel.rtc_type;
          settings.pullUrl = liveModel.creatorPeerInfo;
          // The moderator flag is read here, before updateSwitchState(false) below resets it, so
          // the switch uses the previous room's role.
          viewer.switchRoom(settings, liveModel.creator.userID, LiveRoomState.INSTANCE.isModerator());
          // Reapplies the stored viewer count as the stream mode, keeping the chosen quality
          // across the switch.
          viewer.setStreamMode(LiveRoomState.INSTANCE.getViewerCount());
        }
        updateSwitchState(false);
        dismissDialogs();
        break;
      // If a restart is requested, the delegate recreates the whole viewer. Otherwise it
      // reconfigures the existing viewer with the host's peer info and the scene, using "unknown"
      // when the scene is empty. Moderators first get 85 and 84 sent.
      case 71:
        Object obj = msg.obj;
        if (obj instanceof StreamChangeParams) {
          StreamChangeParams params = (StreamChangeParams) obj;
          if (params.getRestart()) {
            EventTracker.instance.trackEvent("viewer","createLiveViewer_on_stream_change");
            getDelegate().reCreateLiveViewer();
          } else {
            if (viewer != null) {
              LiveRoomState state = LiveRoomState.INSTANCE;
              if (state.isModerator()) {
                sendLiveMessageWithCode(85);
                sendLiveMessageWithCode(84);
              }

              String cdnToken = TextUtils.isEmpty(params.getScene()) ?
                  "unknown" : params.getScene();
              viewer.config(getLiveModel().creatorPeerInfo, cdnToken, UserManager.INSTANCE.getCurrentUserId());
              viewer.setStreamMode(state.getViewerCount());
            }
          }
        }
        break;
      case 99:
        dismissDialogs();
        break;
      // arg1 of 1 only leaves the room and keeps the viewer. Any other value also deinitializes
      // it.
      case 3010:
        if (viewer == null) {
          break;
        }
        if (msg.arg1 == 1) {
          viewer.exitRoom();
        } else {
          viewer.exitRoom();
          viewer.deinit();
        }
        break;
      // A non-null obj must be an EffectSound, or the cast throws.
      case 5006:
          Object songObj = msg.obj;
        if (songObj != null) {
          EffectSound effectSound = (EffectSound)songObj;
          if (viewer != null) {
            viewer.playSound(effectSound.soundPath);
          }
        }
        break;
      case 106:
        if (viewer != null) {
          viewer.setStreamMode(LiveRoomState.INSTANCE.getViewerCount());
        }
        break;
      // Moderators get a toast and no dialog. For others the dialog opens with the viewer's
      // current resolution and state, and the chosen value goes to switchQuality.
      case 7013:
        if (LiveRoomState.INSTANCE.isModerator()) {
          ToastUtils.showShortRes(R.string.livelib_f4);
          return;
        }

        if (viewer != null) {
          qualityDialog = LiveVideoQualityDialogFragment.newInstance(viewer.getStreamResolution(), viewer.getStreamState());
          qualityDialog.setListener(this::switchQuality);
          ViewExtKt.showAllowingStateLoss(qualityDialog, getHostFragmentManager(), LiveVideoQualityDialogFragment.class.getSimpleName());
        }

        break;
    }
  }

  /**
   * Applies the value as the viewer's stream mode and stores it as the shared viewer count, so
   * later setStreamMode calls in cases 18, 71 and 106 reapply it. Nothing happens without a
   * viewer.
   */
  private void switchQuality(int viewerCount) {
    LiveViewer viewer = getLiveViewer();
    if (viewer != null) {
      pendingQualityTip = true;
      viewer.setStreamMode(viewerCount);
      LiveRoomState.INSTANCE.setViewerCount(viewerCount);
      ToastUtils.showShortRes(R.string.livelib_h4);
    }
  }

  /**
   * A false result or an exception from recreation exits the room with error 10080101.
   */
  private void recreateViewer() {
    boolean result = false;
    try {
      EventTracker.instance.trackEvent("viewer","createLiveViewer_delegate_init");
      result = getDelegate().reCreateLiveViewer();
    } catch (Exception e) {
      if (AppConfig.INSTANCE.isDebug()) {
        e.printStackTrace();
      }
    }
    if (!result) {
      exitLiveWithError(10080101);
    }
  }

  @Override
  public void onHide() {
    super.onHide();
  }

  public void muteStream() {
    LiveViewer liveViewer = getLiveViewer();
    if (liveViewer != null) {
      liveViewer.setPaused(true);
    }
  }

  /**
   * The receiver is unregistered and pending work cancelled before the handler is nulled. The
   * moderator flag is reset so it does not carry over to the next room.
   */
  @Override
  public void onDestroy() {
    unregisterHeadsetReceiver();
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    LiveRoomState.INSTANCE.setModerator(false);
    handler = null;
    super.onDestroy();
  }

  public void restartWatch(boolean reCreate) {
    startLiveWatch(reCreate);
  }

  /**
   * The flag is cleared only when unregistering succeeds, but the receiver reference is dropped
   * either way.
   */
  private void unregisterHeadsetReceiver() {
    if (receiverRegistered) {
      try {
        activity.unregisterReceiver(headsetReceiver);
        receiverRegistered = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
      headsetReceiver = null;
    }
  }

  private class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts that arrive after the activity is finished or destroyed are ignored.
      if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
        return;
      }
      if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
        headsetPlugged = (intent.getIntExtra("state", 0) > 0);
      }
    }
  }

  /**
   * The start time is recorded before the model check. A null live model exits with error 10020101
   * instead of watching.
   */
  private void startLiveWatch(boolean reCreate) {
    String stat = "";
    setStartTimeMillis(System.currentTimeMillis());
    if (getLiveModel() == null) {
      stat = "why live model null ?!!!!";
      Logger.debugTagged("LiveRoomVideoDelegate", stat);
      exitLiveWithError(10020101);
      return;
    }
    watchLive(reCreate);
  }

  public void unmuteStream() {
    LiveViewer viewer = getLiveViewer();
    if (viewer != null) {
      // The audio mode is set back to normal before the stream is unpaused.
      SystemUtils.setAudioMode(activity, AudioManager.MODE_NORMAL);
      viewer.setPaused(false);
    }
  }

  /**
   * Parses the live model and looks up the video container, and recreates the viewer only when
   * asked to. The first status poll starts 500 ms later if the handler still exists.
   */
  private void watchLive(boolean reCreate) {
    Logger.warningTagged("LiveRoomVideoDelegate", "liveWatch");
    LiveModel model = getLiveModel();
    LiveRoomLoader.parseLiveModel(model);
    Logger.warningTagged("LiveRoomVideoDelegate", "liveWatch," + getLiveModel().creatorPeerInfo);
    videoContainer = activity.findViewById(R.id.e1);

    if (reCreate) {
      recreateViewer();
    }

    if (handler != null) {
      handler.postDelayed(() -> {
        startStatusPolling();
      }, 500);
    }
  }

  /**
   * Without a positive live id no request is made, and the check is retried in 10 seconds.
   */
  private void startStatusPolling() {
    if (getLiveId() <= 0) {
      handler.sendEmptyMessageDelayed(4, 10000);
      return;
    }

    ResponseCallback<LiveStatusResponse> callback = new ResponseCallback<LiveStatusResponse>() {

      // Failures retry in 10 seconds while the activity exists. Codes -3 and -5 are retried
      // without being reported as live errors.
      @Override
      public void onFailure(int code, String msg) {
        String stat;
        if (activity != null) {
          if (handler != null) {
            handler.sendEmptyMessageDelayed(4, 10000);
          }
          stat = "code:" + code + "; msg:" + msg;
          if (code != -3 && code != -5) {
            reportLiveError("104001025", stat);
          }
        }
      }

      @Override
      public void onSuccess(LiveStatusResponse response) {
        onStatusResponse(response);
      }

      // Status 1 means the stream is live, so the next poll comes in 30 seconds. Any other status
      // releases the viewer and sets end type 2. Status -4 sends 4002 with LiveExitBean(true), and
      // any other status exits with 10010101, passing the status as data.
      public void onStatusResponse(LiveStatusResponse response) {
        Logger.warningTagged("LiveRoomVideoDelegate","liveStatus, status = " + response.data.status);
        if (response.data.status == 1) {
          if (handler != null) {
            handler.sendEmptyMessageDelayed(4, 30000);
          }
        } else {
          LiveViewer viewer = getLiveViewer();
          if (viewer != null) {
            viewer.exitRoom();
            viewer.deinit();
          }
          if (activity != null) {
            setLiveEndType(2);
            if (response.data.status == -4) {
              sendLiveMessageWithData(4002, new LiveExitBean(true));
            } else {
              exitLive(10010101, response.data.status);
            }
          }
        }
      }
    };

    DisposableCacheObserver<LiveStatusResponse> subscriber = new ResponseSubscriber<>(callback);
    LiveApiRepository.INSTANCE.fetchLiveStatus(getLiveId(), subscriber);
    // Replaces the previous subscription, so later teardown cancels only the newest request.
    disposable = subscriber.getDisposable();
  }

  /**
   * Removing queued what-5 messages keeps only the latest state. State 8 is delayed 3 seconds and
   * others are immediate, so a stop (0) within those 3 seconds cancels a pending 8.
   */
  private void postStateMessage(int state) {
    if (handler != null) {
      handler.removeMessages(5);
      Message message = handler.obtainMessage(5);
      message.arg1 = state;
      if (8 ==  state) {
        handler.sendMessageDelayed(message, 3000);
      } else {
        handler.sendMessage(message);
      }
    }
  }

  /**
   * Only dialogs that are currently added are dismissed, so calling this with nothing shown is
   * harmless.
   */
  private void dismissDialogs() {
    if (qualityDialog != null && qualityDialog.isAdded()) {
      qualityDialog.dismissAllowingStateLoss();
    }
    if (qualitySwitchGuideDialog != null && qualitySwitchGuideDialog.isAdded()) {
      qualitySwitchGuideDialog.dismissAllowingStateLoss();
    }
  }

  private void onQualitySwitchConfirmed(int viewerCount) {
    switchQuality(viewerCount);
  }

  /**
   * A new guide is created only when none is showing. Once shown, it locks chat, which makes
   * onChangeQualityTip ignore further tips, and it hides the quality dialog. Confirming the guide
   * applies the suggested level through switchQuality.
   */
  private void showQualitySwitchGuide(int viewerCount) {
    if (qualitySwitchGuideDialog == null || !qualitySwitchGuideDialog.isAdded()) {
      qualitySwitchGuideDialog = LiveVideoQualitySwitchGuideDialog.newInstance();
      qualitySwitchGuideDialog.setListener(() -> onQualitySwitchConfirmed(viewerCount));
      if (ActivityStateUtils.isAlive(getActivity())) {
        ViewExtKt.showAllowingStateLoss(qualitySwitchGuideDialog,
            getHostFragmentManager(), LiveVideoQualitySwitchGuideDialog.class.getSimpleName());
        LiveRoomState.INSTANCE.setChatLocked(true);
        if (qualityDialog != null && qualityDialog.isAdded()) {
          qualityDialog.dismissAllowingStateLoss();
        }
      }
    }
  }

  @Override
  public void onQualityChanged(int level) {
    Logger.warningTagged("LiveRoomVideoDelegate", "onQualityChanged, level:" + level);
    // The toast appears only for a quality the user requested, once the reported level matches the
    // stored count.
    if (pendingQualityTip && level == LiveRoomState.INSTANCE.getViewerCount()) {
      pendingQualityTip = false;
      ToastUtils.showShortRes(R.string.livelib_g4);
    }
  }

  @Override
  public void onChangeQualityTip(int viewerCount) {
    Logger.warningTagged("LiveRoomVideoDelegate", "onChangeQualityTip, level:" + viewerCount);
    // The guide is shown only when chat is not locked and the drawer contains a "video_quality"
    // item. It is scheduled on the main thread because it shows a dialog.
    if (!(LiveRoomState.INSTANCE.getChatLocked() ||
        !LiveDrawerItemBean.Companion.isContainsDrawerItem("video_quality"))) {
      AndroidSchedulers.mainThread().scheduleDirect(() -> showQualitySwitchGuide(viewerCount));
    }
  }

  @Override
  public void onQualityAvailable(int[] availableQuality) {
    // Available levels are only logged and not used.
    Logger.warningTagged("LiveRoomVideoDelegate", "onQualityAvailable, levels:" + Arrays.toString(availableQuality));
  }
}

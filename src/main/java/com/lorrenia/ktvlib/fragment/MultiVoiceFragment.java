/*
 * Runs the multi-voice party room screen. It assembles the room's child fragments into one view,
 * connects the shared voice-chat controller to the current room, and reacts to room, socket and
 * queue events that arrive in handleMessage as integer codes. The lifecycle drives the setup:
 * onAttach injects dependencies and records timing, onCreate registers a headset receiver, and
 * onViewCreated binds views, adds the children, joins the chat SDK, schedules effect preloading
 * and subscribes to event-bus events. Leaving the room goes through finishRoomAndDo or
 * handleErrorMsg, which stop the presenter, leave KtvRoomManager and finish the host activity.
 * switchFloatWindow instead hands the room over to PartyFloatController and sets the static
 * MultiChatController.switchingFloatWindow flag, which stops destroyChatSDK from tearing the chat
 * room down.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalbetec.config.StreamTokenInfo2;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.device.TrackUploader;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.NoOpObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.view.OrderlyRelativeLayout;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.controller.PartyFloatController;
import com.lorrenia.ktvlib.controller.MultiChatController;
import com.lorrenia.ktvlib.contract.RoomStateView;
import com.lorrenia.ktvlib.contract.RoomDetailView;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.event.KtvBgImgEvent;
import com.lorrenia.ktvlib.event.RoomExitEvent;
import com.lorrenia.ktvlib.event.RoomRelationEvent;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.log.QueueErrorReporter;
import com.lorrenia.ktvlib.request.RequestException;
import com.lorrenia.ktvlib.request.PartyBaseModel;
import com.lorrenia.ktvlib.presenter.RoomDetailPresenter;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.viewmodel.MultiVideoViewModel;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.giftanim.RechargeConfigLoader;
import com.lorrenia.live.giftanim.RechargeDialogHelper;
import com.lorrenia.live.model.RechargeDialogConfig;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.ktv.bean.PartyRoomAnnouncement;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomRelationBean;
import com.lorrenia.quasato.online.RtcVendor;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.smgateway.bean.MultiVideoNotify;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse;
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus;
import com.lorrenia.quasato.online.view.LiveWebPageLayout;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import app.filelog.FileLog;

public class MultiVoiceFragment extends PartyBaseFragment
        implements RoomDetailView, View.OnClickListener, PartyRoomExitDialog.QuitListener {
    /**
     * Tag used to find, add and remove the guardian fragment. The back handler, the
     * recharge-dialog check and guardian refreshing all look it up by this tag, so it must match
     * the tag passed to transaction.add.
     */
    public static final String FM_TAG_GUARDIAN = "fm_tag_guardian";
  @BindView(R.id.img_party_beautify) protected ImageView mRoomBgImg;
  @BindView(R.id.party_buleBg) protected ImageView mRoomBuleBgImg;

  @BindView(R.id.multi_voice_root) OrderlyRelativeLayout root;

  @BindView(R.id.web_page_stub) ViewStub webPageStub;
  @BindView(R.id.non_space) View shadowCover;
  LiveWebPageLayout webPage;

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the fragment.
   * Dialogs and room teardown are posted through it, so those steps run after the current message
   * finishes.
   */
  private Handler mMainHandler = new Handler();

  /**
   * Set once registerReceiver has run, so unregisterHeadsetPlugReceiver only unregisters a
   * receiver that was actually registered.
   */
  private boolean mHeadphoneRegistered = false;
  /**
   * True when a wired headset is plugged in. It is seeded from the sticky headset intent and
   * AudioManager at registration, then updated by the receiver on each plug event.
   */
  private boolean mHasHeadphones = false;

  private HeadsetPlugReceiver mHeadphoneReceiver;

  /**
   * Holds the error dialog currently shown by showErrorDialog. handleErrorMsg and
   * handleJoinRoomErrorMsg skip their teardown while it is showing, so repeated errors do not
   * leave the room twice or stack dialogs.
   */
  private SMAlertDialog mErrorDialog;

  /**
   * Created lazily by getRoomPresenter from the host activity's intent; read it through that
   * method rather than directly.
   */
  @Nullable private RoomStateView mPresenter;

  private QueueErrorReporter mPartyLogger;

  private Fragment mGuideFragment;

  private MultiVoiceSeatFragment seatFragment;
  private MultiVoiceBottomFragment bottomFragment;
  private MultiVoiceHeadFragment headFragment;
  private MultiVoiceShowyFragment showyFragment;
  private KtvFamilyActivityFragment ktvFamilyActivityFragment;
  private KtvRoomPkFragment ktvRoomPkFragment;

  private YouTubePlayerFragment ktvYouTubePlayerFragment;

  private MultiVoiceRechargeEnterFragment rechargeEnterFragment;

  private MultiTurntableFragment turntableFragment;

  private MultiVideoViewModel videoViewModel;

  /**
   * Created in initRechargeTask and released in onDestroy; it calls showRechargeDialog through a
   * method reference.
   */
  private RechargeConfigLoader rechargeTaskManager;

  public static MultiVoiceFragment newInstance() {
    return new MultiVoiceFragment();
  }

  public MultiVoiceFragment() {
    super();
  }

  /**
   * Back presses are consumed in a fixed priority order: an open guardian panel is closed first,
   * then the slider guide, then an open gift selector, then the family-activity and YouTube
   * children, and only then the child back stack is popped. Returns false when the host is gone or
   * destroyed, or when any step throws, so the activity handles the press.
   */
  @Override
  public boolean onBackPressed() {
    try {
      PartyBaseActivity activity = (PartyBaseActivity) getHostActivity();
      if (activity == null || activity.isActivityDestroyed()) {
        return false;
      }

      final FragmentManager childFragmentManager = getChildFragmentManager();
      Fragment guardianFragment =
          childFragmentManager.findFragmentByTag(FM_TAG_GUARDIAN);
      // The guardian panel is removed with the same slide animations used to add it, and
      // commitAllowingStateLoss lets the removal run even after state has been saved.
      if (guardianFragment != null) {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.remove(guardianFragment);
        transaction.commitAllowingStateLoss();
        return true;
      }

      // When the guide preference is set and a guide fragment is tracked, the guide is popped and
      // the field cleared, so a later press falls through to the next branch.
      if (AppPreferences.INSTANCE.shouldShowSliderChangeRoomGuide()
          && mGuideFragment != null) {
        getChildFragmentManager().popBackStack();
        mGuideFragment = null;
        showSliderChangeRoomGuide();
        return true;
      } else if (showyFragment != null && showyFragment.getGiftController() != null && showyFragment.getGiftController().isGiftSelectorShowing()) {
        // Sends message 700307 when the gift selector is showing; the press is consumed either
        // way.
        sendMessage(700307);
        return true;
      } else if (ktvFamilyActivityFragment != null && ktvFamilyActivityFragment.onBackPressed()) {
        return true;
      } else if (ktvYouTubePlayerFragment != null && ktvYouTubePlayerFragment.onBackPressed()) {
        return true;
      } else {
        // popBackStackImmediate returns false when the child back stack is empty, which lets the
        // host activity handle the press.
        return getChildFragmentManager().popBackStackImmediate();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger.debugTagged(TAG, e.getLocalizedMessage());
    }
    return false;
  }

  public void showSliderChangeRoomGuide() {
    AppPreferences.INSTANCE.shouldShowSliderChangeRoomGuide();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    PartyRoomStats.subRoomStartTime = SystemClock.elapsedRealtime();
    // The view model is scoped to the host activity, so sibling fragments of the same activity
    // share the video-mode state posted by setVideoRoomStatus.
    videoViewModel = ViewModelProviders.of(getHostActivity()).get(MultiVideoViewModel.class);
    PartyInjectorImpl.newBuilder()
        .setActivityModule(new PartyActivityModule(((PartyActivity) getHostActivity())))
        .build()
        .injectMultiVoiceFragment(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      // Registering in onCreate needs the host reference from mRefBaseActivity; when that is null
      // or empty, no receiver is registered and mHeadphoneRegistered stays false.
      registerHeadsetPlugReceiver();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_multi_voice, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
      TrackUploader.instance.newTrack(UserPrefs.INSTANCE.getCurrentUserId(),
              "ktv", "");
    ButterKnife.bind(this, view);

    if (DeviceInfoUtils.isX86Abi()) {
      handleError(ResourceUtils.getString(R.string.device_not_support_party));
      return;
    }

    if (!checkRoomBeanIsNull()) {
      initView();
      init();
      initEffectRes();
        showSliderChangeRoomGuide();
        initRxBus();
    }

    sendMessage2Activity(740009);

  }

  /**
   * Points KtvRoomManager events at the activity's event manager, and joins the chat SDK right
   * away if the manager already reports being in a room. The join passes no socket response, so
   * initMultiVoiceSdk fetches a token. It then clears the float-window flag and callback, which
   * takes the room back from any floating-window session before the background image, KTV task and
   * recharge timers start.
   */
  private void init() {
    PartyBaseActivity baseActivity = mRefBaseActivity.get();
    if (baseActivity == null) {
      return;
    }
    KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
    roomManager.setListener(baseActivity.getPartyEventManage());
    if (roomManager.isInRoom()) {
      initMultiVoiceSdk(null);
    }

    MultiChatController.switchingFloatWindow = false;
    PartyFloatController.INSTANCE.setActiveCallback(null);
    showBgImg();
    initKtvTask();
    initRechargeTask();
  }

  /**
   * Effect and backpack preloading waits 3000 ms after view creation. The isAdded check drops the
   * work if the fragment has been removed in the meantime.
   */
  private void initEffectRes() {
      if (mMainHandler != null) {
          mMainHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                if (isAdded()) {
                  EffectResourceManager.getInstance().preloadAllEffects();
                  EffectResourceManager.getInstance().loadUserEffects();
                  GiftBackpackState.INSTANCE.reloadAssets();
                }
              }
          },3000L);
      }

  }

    @Override
    public void onResume() {
        super.onResume();
        PartyRoomStats.uiSubRoomCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.subRoomStartTime;
        PartyRoomStats.uiTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.uiStartTime;
    }

    @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void loadAlbumSuccess(RoomExtraBean roomExtraBean) {
    sendMessage(900302, roomExtraBean);
  }

  @Override
  public void showRoomDetail() {
    sendMessage(750001);
    showBgImg();
  }

  @Override
  public void sendRegisterLoginMessage(final long expireTime) {
    sendMessage(720204, new Long(expireTime));
  }

    @Override
    public void handleMessage(Message msg) {
        if (!(isAdded() && getView() != null) && msg.what != 700010) {
            return;
        }
        switch (msg.what) {
            case 740001:
                leavePartyRoom();
                break;
            case 700005:
                getLogger().reportLoginError((String) msg.obj);
                handleErrorMsg(
                        ResourceUtils.getString(R.string.room_error) +
                                "(" + ResourceUtils.getString(R.string.error_code) + " : 300003)");
                break;
            case 700006:
            case 700007:
                Message extraMsg = (Message) msg.obj;
                getLogger().reportDisconnectError(extraMsg.what, (String) extraMsg.obj);
                handleErrorMsg(
                        ResourceUtils.getString(R.string.room_error) +
                                "(" + ResourceUtils.getString(R.string.error_code) + " : 300004)");
                break;
            // On 700010 the presenter is first told the room was left and closed, and then the
            // chat SDK is joined with the socket's join response. The seat fragment can veto this
            // one join through its flag. The flag is then set back to true, so the next 700010
            // rejoins unless it is vetoed again. Without a seat fragment the join always happens.
            case 700010: {
                getRoomPresenter().onLeaveRoom();
                getRoomPresenter().onRoomClosed();
                boolean needReJoinRoomBySocket = true;
                if (seatFragment != null) {
                    needReJoinRoomBySocket = seatFragment.getNeedReJoinRoomBySocket();
                }
                FileLog.debug(TAG, "socket join room success needReJoinRoomBySocket:" +
                        needReJoinRoomBySocket);
                final JoinRoomRes res = (JoinRoomRes) msg.obj;
                if (needReJoinRoomBySocket) {
                    initMultiVoiceSdk(res);
                }

                if (seatFragment != null) {
                    seatFragment.setNeedReJoinRoomBySocket(true);
                }
                break;
            }
            case 700012:
                joinRoomError((Throwable) msg.obj);
                break;
            case 700011:
                getRoomPresenter().onRoomClosed();
                break;
            case 700013:
                mHeartBeatTimeoutCnt = 0;
                break;
            case 700014:
                reciviedRoomHeartBeatFailed((int) msg.obj);
                break;
            case 720203: {
                String url = (String) msg.obj;
                // The link is opened inside the finish runnable. That runnable runs before
                // finishAtOnce, so the host activity is still available to start the link.
                finishRoomAndDo(() -> {
                    FragmentActivity activity = getHostActivity();
                    if (activity != null) {
                        LinkRouter.INSTANCE.openWithDefault(activity, url);
                    }
                });
            }
            break;

            // Video open and close notifications take effect only when the room's extra data has
            // watchVideoSupport set. Operation types other than op_open and op_close are ignored.
            case 700233:
                if (msg.obj instanceof MultiVideoNotify) {
                    if (getRoomExtraBean() != null && getRoomExtraBean().watchVideoSupport) {
                        MultiVideoNotify notify = (MultiVideoNotify) msg.obj;
                        if ("op_open".equals(notify.getOpType())) {
                            setVideoRoomStatus(true);
                        } else if ("op_close".equals(notify.getOpType())) {
                            setVideoRoomStatus(false);
                        }
                    }
                }
                break;
            case 700234:
                if (msg.obj instanceof MultiWatchVideoStatusRes) {
                    if (getRoomExtraBean() != null && getRoomExtraBean().watchVideoSupport) {
                        MultiWatchVideoStatusRes multiWatchVideoStatusRes = (MultiWatchVideoStatusRes) msg
                                .obj;
                        // The full status is stored in the shared view model before the open or
                        // close is applied. roomStatus 1 opens the video, 0 closes it, and any
                        // other value only updates the view model.
                        videoViewModel.setRoomVideoStatusData(multiWatchVideoStatusRes);
                        // 如果会话是开启状态
                        if (1 == multiWatchVideoStatusRes.roomStatus) {
                            setVideoRoomStatus(true);
                        } else if (0 == multiWatchVideoStatusRes.roomStatus) {
                            setVideoRoomStatus(false);
                        }
                    }
                }
                break;
            case 730004:
                handleErrorMsg(ResourceUtils.getString(R.string.exit_room) +
                        "(" + ResourceUtils.getString(R.string.error_code) + " : " + msg.arg1 + " - " +
                        msg.arg2 + ")");
                break;
            case 730005:
                handleErrorMsg(ResourceUtils.getString(R.string.exit_room) +
                        "(" + ResourceUtils.getString(R.string.error_code) + " : " + msg
                        .arg1 + ")");
                break;
            case 720002:
                getLogger().reportQueueStatusError((Message) msg.obj);
                break;
            case 720004:
                getLogger().reportQueueGetError((Message) msg.obj);
                break;
            case 720006:
                getLogger().reportQueueJoinError((Message) msg.obj);
                break;
            case 720008:
                getLogger().reportQueueLeaveError((Message) msg.obj);
                break;
            case 720010:
                getLogger().reportQueueTimeoutError((Message) msg.obj);
                break;
            case 720012:
                getLogger().reportQueueCancelError((Message) msg.obj);
                break;
            case 780005:
                // In host mode the close is requested from the server, and the local player is
                // removed later when a status notification arrives. Other users close the local
                // player directly.
                if (videoViewModel.isHostMode()) {
                    applyVideoRoomStatusChange(false);
                } else {
                    setVideoRoomStatus(false);
                }
                break;
            case 780001:
                // Acts as a toggle. If the player is already present, the user confirms closing it
                // through a dialog; otherwise an open request is sent to the server.
                if (null != ktvYouTubePlayerFragment) {
                    showVideoCloseDialog();
                } else {
                    applyVideoRoomStatusChange(true);
                }
                break;
            case 700501:
                onSystemCommand((SystemCommand) msg.obj);
                break;
            case 723002:
            case 723004:
            case 723006:
            case 723008:
            case 723012: {
                Object data = msg.obj;
                // Only Message payloads are passed on; any other payload for these codes is
                // ignored without a message.
                if (data instanceof Message) {
                    handleSeatSongSocketException((Message) data);
                }
            }
            break;
            case 740003:
                // Asks for the overlay permission; switchFloatWindow runs only if it is granted.
                // The subscription is registered with addDispose.
                addDispose(new FloatWindowPermission(getContext()).requestPermission()
                        .subscribe(this::onFloatWindowRequest));
                break;
            case 900401: {
                RoomMessageCommand command = (RoomMessageCommand) msg.obj;
                // Only tinyType 9 carries an announcement. Its JSON content is parsed and the
                // notice copied onto the room bean. If parsing yields null or there is no room,
                // nothing changes.
                if (command.tinyType == 9) {
                    BaseRoomBean roomBean = getMPartyDataManager().getRoom();
                    PartyRoomAnnouncement announcement = JsonUtils.fromJson(command
                            .tinyContent, PartyRoomAnnouncement.class);
                    if (roomBean != null && announcement != null) {
                        roomBean.setAnnouncement(announcement.notice);
                    }
                }
            }
            break;
            case 800004:
                if (msg.obj instanceof RechargeDialogConfig) {
                    showRechargeDialog((RechargeDialogConfig) msg.obj);
                }
                break;
            case 700204:
                if (msg.obj instanceof GuardianBean) {
                    getMPartyDataManager().setGuardianStatus((GuardianBean) msg.obj);
                }
                break;
            case 800002:
                refreshGuardianFragment();
                break;
            case 800001:
                // Opens the guardian panel if it is not already present. If it is present, the
                // panel is refreshed with the latest guardian data instead of a second copy being
                // added. It goes into the same mvHorseFragment container that holds the horse
                // fragment.
                FragmentManager fragmentManager = getChildFragmentManager();
                final PartyGuardianFragment partyGuardianFragment =
                        (PartyGuardianFragment) fragmentManager
                                .findFragmentByTag(FM_TAG_GUARDIAN);
                if (partyGuardianFragment == null && isAdded()) {
                    PartyGuardianFragment guardianFragment = PartyGuardianFragment.newInstance(getRoomBean());
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                    transaction.add(R.id.mvHorseFragment, guardianFragment, FM_TAG_GUARDIAN);
                    transaction.commitAllowingStateLoss();
                } else {
                    if (partyGuardianFragment != null) {
                        partyGuardianFragment.showChangedData(getGuardian());
                    }
                }
                break;
            case 740020:
                if (msg.obj instanceof String) {
                    showWebPageInHalfScreen((String) msg.obj);
                }
                break;
            case 900402:
                onRoomUserNotifyCommand((RoomMessageCommand) msg.obj);
                break;
            case 900404:
                onTurntableNotifyCommand((RoomMessageCommand) msg.obj);
                break;

            default:
                break;
        }
    }

    private void initRechargeTask() {
        // The loader is created with type 4, the same type showRechargeDialog passes to
        // RechargeDialogHelper, and it calls showRechargeDialog when its timers fire. Each call
        // still passes through canShowRechargeDialog.
        rechargeTaskManager = new RechargeConfigLoader(4, this::showRechargeDialog);
        rechargeTaskManager.scheduleTimers();

    }

    /**
     * Restarts the presenter of the guardian panel if the panel is present, so it reloads its
     * data; otherwise does nothing.
     */
    public void refreshGuardianFragment() {
        final PartyGuardianFragment partyGuardianFragment =
                (PartyGuardianFragment) getChildFragmentManager()
                        .findFragmentByTag(FM_TAG_GUARDIAN);
        if (partyGuardianFragment != null && isAdded()) {
            partyGuardianFragment.getPresenter().start();
        }
    }

    /**
     * Adds the child fragments, then changes the drawing order so the turntable container is drawn
     * last. The lookup maps drawing position to child index. For example, with 5 children and the
     * turntable at index 2: positions 0 and 1 map to 0 and 1, positions 2 and 3 map to 3 and 4,
     * and the last position 4 maps to 2. Every child is drawn once, and the turntable is drawn on
     * top.
     */
    private void initView() {
        addFragment();
        root.setChildrenDrawingOrderEnabled(true);
        View rtl = root.findViewById(R.id.mvTurntableFragment);
        int idx = root.indexOfChild(rtl);
        // the turntable container is drawn last
        root.setChildOrderLookup((viewGroup, count, pos) -> {
            if (pos == count - 1) {
                return idx;
            } else if(pos <idx){
                return pos;
            }else {
                return pos + 1;
            }
        });
    }

    /**
     * All children go into one transaction committed with commitNowAllowingStateLoss, so they are
     * attached before init runs and can be used right away (for example, seatFragment in
     * joinSdkRoom). Head, bottom, family-activity, PK, seat, showy and turntable instances are
     * reused if they already exist. Task-play, horse, pendant and recharge fragments are created
     * fresh on every call.
     */
    private void addFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        addHeadFragment(ft);
        addBottomFragment(ft);
        addFamilyActivityFragment(ft);
        addRoomPkFragment(ft);
        addTurntableFragment(ft);
        addShowyFragment(ft);
        addSeatFragment(ft);
        addHorseAndAngelFragment(ft);
        addPendantFragment(ft);
        addRechargeFragment(ft);
        addTaskPlayFragment(ft);
        ft.commitNowAllowingStateLoss();
    }

    private void addHeadFragment(FragmentTransaction fragmentTransaction) {
        if (headFragment == null) {
            headFragment = new MultiVoiceHeadFragment();
        }
        fragmentTransaction.replace(R.id.mvHeadFragments, headFragment);
    }

    private void addTaskPlayFragment(FragmentTransaction fragmentTransaction) {
        final MultiVoiceTaskPlayFragment multiVoiceTaskPlayFragment = MultiVoiceTaskPlayFragment.newInstance();
        fragmentTransaction.replace(R.id.mvTaskPlayFragment, multiVoiceTaskPlayFragment);
    }

    private void addBottomFragment(FragmentTransaction fragmentTransaction) {
        if (bottomFragment == null) {
            bottomFragment = MultiVoiceBottomFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.multiVoiceBottomFragment, bottomFragment);
    }

    private void addHorseAndAngelFragment(FragmentTransaction fragmentTransaction) {
        final MultiVoiceHorseFragment multiVoiceHorseFragment = MultiVoiceHorseFragment.Companion.newInstance();
        fragmentTransaction.replace(R.id.mvHorseFragment, multiVoiceHorseFragment);
    }

    private void addPendantFragment(FragmentTransaction fragmentTransaction) {
        final MultiVoicePendantFragment multiVoicePendantFragment = MultiVoicePendantFragment.newInstance();
        fragmentTransaction.replace(R.id.mvPendantFragment, multiVoicePendantFragment);
    }

    private void addRechargeFragment(FragmentTransaction fragmentTransaction) {
        rechargeEnterFragment = MultiVoiceRechargeEnterFragment.newInstance();
        fragmentTransaction.replace(R.id.mvRechargeFragment, rechargeEnterFragment);
    }

    private void addFamilyActivityFragment(FragmentTransaction fragmentTransaction) {
        if (ktvFamilyActivityFragment == null) {
            ktvFamilyActivityFragment = new KtvFamilyActivityFragment();
        }
        fragmentTransaction.replace(R.id.mvFamilyActivityFragment, ktvFamilyActivityFragment);
    }

    private void addRoomPkFragment(FragmentTransaction fragmentTransaction) {
        if (ktvRoomPkFragment == null) {
            ktvRoomPkFragment = KtvRoomPkFragment.Companion.create();
        }
        fragmentTransaction.replace(R.id.mvRoomPkFragment, ktvRoomPkFragment);
    }

    private void addSeatFragment(FragmentTransaction fragmentTransaction) {
        if (seatFragment == null) {
            seatFragment = MultiVoiceSeatFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.mvSeatFragment, seatFragment);
    }

    private void addShowyFragment(FragmentTransaction fragmentTransaction) {
        if (showyFragment == null) {
            showyFragment = MultiVoiceShowyFragment.Companion.newInstance();
        }
        fragmentTransaction.replace(R.id.mvShowyFragment, showyFragment);
    }

    private void addTurntableFragment(FragmentTransaction fragmentTransaction) {
        if (turntableFragment == null) {
            turntableFragment = MultiTurntableFragment.Companion.newInstance();
        }
        fragmentTransaction.replace(R.id.mvTurntableFragment, turntableFragment);
    }

    /**
     * The player is added only when none is tracked, and committed immediately so the field and
     * the attached fragment stay in step.
     */
    private void addYouTubeFragment() {
        if (ktvYouTubePlayerFragment == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ktvYouTubePlayerFragment = YouTubePlayerFragment.newInstance();
            ft.add(R.id.mvYouTubeFragment, ktvYouTubePlayerFragment);
            ft.commitNowAllowingStateLoss();
        }
    }

    /**
     * The field is cleared after removal, so the next open creates a fresh player and 780001 stops
     * showing the close dialog.
     */
    private void hideYouTubeFragment() {
        if (ktvYouTubePlayerFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(ktvYouTubePlayerFragment);
            ft.commitNowAllowingStateLoss();
            ktvYouTubePlayerFragment = null;
        }
    }

    /**
     * Joins the SDK only when no KTV float session is active, a local room exists, and the
     * controller is not already on that room's id. For example, if room 42 is open and the
     * controller already reports 42, the else branch only re-attaches the event manager. When a
     * socket join response is given, its stream token is used; otherwise a token is fetched. On a
     * fetch error the join still goes ahead with a null token.
     */
    private void initMultiVoiceSdk(JoinRoomRes res){
        FragmentActivity act = getHostActivity();
        if(!(act instanceof PartyBaseActivity)) return;
        PartyBaseActivity activity = (PartyBaseActivity) act;
        RoomBean room = activity.getDataManager().getRoom();
        // 当前已经有映射, 或者本地没房间了不处理
        if(!PartyFloatController.INSTANCE.isKtvMode() && room != null && room.id !=
                MultiChatController.instance.getRoomId()) {
            // Resets the audio mode to normal before the new chat session starts.
            SystemUtils.setAudioMode(getContext(),AudioManager.MODE_NORMAL);
            if (res != null ) {
                joinSdkRoom(room, res.streamTokenInfo);
            } else {
                DisposableCacheObserver<KtvGetRTCTokenResponse> sub = new
                        PartyBaseModel<KtvGetRTCTokenResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        joinSdkRoom(room,null);
                    }

                    @Override
                    public void onResult(KtvGetRTCTokenResponse data) {
                        joinSdkRoom(room, data.getStreamTokenInfo());
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                KtvRoomManager.INSTANCE.getRtcToken(room.id,
                        RtcVendor.getVendorName(room.chatStreamType))
                        .subscribe(sub);
                // The token subscription is registered with addDispose.
                addDispose(sub.getDisposable());
            }
        }else {
            MultiChatController.switchingFloatWindow = false;
            MultiChatController.instance.setEventManager(activity.getPartyEventManage());
        }

    }

    /**
     * Does nothing unless the host is a PartyBaseActivity. Otherwise it sets up the shared
     * controller with the room and token, routes its events to the activity's event manager,
     * starts the chat and binds the seat fragment.
     */
    private void joinSdkRoom(RoomBean room , StreamTokenInfo2 tokenInfo){
        FragmentActivity act = getHostActivity();
        if(!(act instanceof PartyBaseActivity)) return;
        PartyBaseActivity activity = (PartyBaseActivity) act;
        MultiChatController conn = MultiChatController.instance;
        conn.initRoom(room,tokenInfo);
        conn.setEventManager(activity.getPartyEventManage());
        conn.startChat();
        conn.release();
        conn.bindSeatFragment(seatFragment);
    }


    /**
     * Users who are on the mic or waiting in the queue get an exit dialog first (type 2, with this
     * fragment as the listener). Other users leave at once. If the fragment is no longer added,
     * the room is left and the activity finished directly, with no logging or presenter stop.
     */
    public void leavePartyRoom() {
        if (isAdded()) {
            KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
            if (roomManager.getRoomState().isMeOnMic() || roomManager.getRoomState().isMeInQueue()) {
                FragmentActivity activity = getHostActivity();
                if (activity == null || ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                    return;
                }
                new PartyRoomExitDialog(2, this).showQuitDialog(activity);
            } else {
                finishRoomAndDo(null);
            }
        } else {
            KtvRoomManager.INSTANCE.leaveRoom();
            finishAtOnce();
        }
    }

    @Override
    public void onQuitExit() {
        finishRoomAndDo(null);
    }

    @Override
    public void onQuitSwitch() {
    }

    /**
     * Minimizing goes through the same permission request as message 740003, so the floating
     * window appears only if the overlay permission is granted.
     */
    @Override
    public void onQuitMinimize() {
        sendMessage(740003);
    }

    /**
     * Loads the blurred cover into the back layer and the room's own background on top. Any
     * exception or OutOfMemoryError hides the top background image instead of failing the screen.
     */
    private void showBgImg() {
        try {
            RoomBean bean = (RoomBean) getMPartyDataManager().getRoom();
            if (getMPartyDataManager() == null || bean == null) {
                return;
            }
            com.lorrenia.live.giftanim.ImageLoader.loadBlurredImage(bean.coverImage, mRoomBuleBgImg,
                    R.drawable.ic_load_failed);
            setRoomBgImg(bean.getBgImg());
        } catch (Exception e) {
            e.printStackTrace();
            mRoomBgImg.setVisibility(View.GONE);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            mRoomBgImg.setVisibility(View.GONE);
        }
    }

    /**
     * An empty icon hides the background image and shows the shadow cover view instead. A
     * non-empty icon does the reverse and loads the image with Glide using the application
     * context.
     */
    private void setRoomBgImg(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            mRoomBgImg.setVisibility(View.VISIBLE);
      com.lorrenia.glidesdk.GlideApp.with(App.INSTANCE).load(icon).into(mRoomBgImg);
            shadowCover.setVisibility(View.GONE);
        } else {
            mRoomBgImg.setVisibility(View.GONE);
            shadowCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishRoomAndDo(@Nullable final Runnable run) {
        sendMessage(740002);
        logLeaveRoom();
        getRoomPresenter().stop();
        if (seatFragment != null) {
            seatFragment.finishRoomAndDo(null);
        }
        mMainHandler.post(() -> {
                dismissLoadingDialog();
                KtvRoomManager.INSTANCE.leaveRoom();

                PartyRoomStats.INSTANCE.report();
                PartyRoomStats.INSTANCE.reset();
                if (run != null) {
                    run.run();
                }
                finishAtOnce();

        });
    }

    private void logLeaveRoom() {
        getLogger().logLeaveRoom("initiative");
    }

    /**
     * Called with the result of the overlay permission request; a denial leaves the room screen as
     * it is.
     */
    private void onFloatWindowRequest(Boolean granted) throws Exception {
        if (granted) {
            switchFloatWindow();
        }
    }

    /**
     * Hands the live room to the floating window. The float controller becomes the room listener
     * and the chat controller's event manager. switchingFloatWindow is set to true so that
     * destroyChatSDK, called from onDestroy, does not destroy the chat room. The activity is then
     * marked as finished by the float window and closed.
     */
    private void switchFloatWindow() {
        if (null != seatFragment) {
            seatFragment.finishRoomAndDo(null);
        }
        MultiChatController.switchingFloatWindow = true;
        PartyFloatController.INSTANCE.setActiveCallback(MultiChatController.instance);
        PartyFloatController.INSTANCE.showFloatWindow();
        KtvRoomManager.INSTANCE.setListener(PartyFloatController.INSTANCE);
        if (null != KtvRoomManager.INSTANCE.getGiftHelper()) {
            KtvRoomManager.INSTANCE.getGiftHelper().release();
        }

        MultiChatController.instance.release();
        MultiChatController.instance.setEventManager(PartyFloatController.INSTANCE);
        PartyRoomStats.INSTANCE.report();
        logLeaveRoom();
        getRoomPresenter().stop();
        FragmentActivity activity =  getHostActivity();
        if (activity instanceof PartyActivity) {
            ((PartyActivity) activity).setFinishByFloatWindow(true);
        }
        finishAtOnce();

    }

    @Override
    public void finishAtOnce() {
        Activity hostActivity = mRefBaseActivity.get();
        if (hostActivity != null) {
            Intent intent = new Intent();
            if (hostActivity.isTaskRoot()) {
                if (!UserManager2.INSTANCE.isLoggedIn()) {
                    LinkRouter.INSTANCE.openWithDefault(hostActivity, DeepLinkUtils.getSplashUrl());
                } else {
                    intent.setClass(hostActivity, LobbyActivity.class);
                    hostActivity.startActivity(intent);
                }
            }
            hostActivity.setResult(PartyBaseActivity.BACK_CODE_PARTY_ROOM_EXIT, intent);
            hostActivity.finish();
        }
    }

    public void onLoading() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void handleErrorMsg(String msg) {
        if (mMainHandler != null) {
            if (mErrorDialog == null || !mErrorDialog.isShowing()) {
                sendMessage(740002);
                destroyChatSDK();
                logLeaveRoom();
                getRoomPresenter().stop();
                KtvRoomManager.INSTANCE.leaveRoom();
                mMainHandler.post(() -> showKickedDialog(msg));
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Tapping OK sets result 10001 on the activity and finishes
     * it. RoomExitEvent is posted on the bus as the dialog is shown.
     */
    private void showKickedDialog(String msg) {
        showErrorDialog(msg, false, true, 10001);
        RxEventBus.getInstance().post(new RoomExitEvent());
    }

    /**
     * Disposes the running KTV task before tearing down. Unlike handleErrorMsg, it does not log
     * the leave or stop the presenter. The finish dialog it shows is not stored in mErrorDialog,
     * so the showing-dialog guard does not see it.
     */
    public void handleJoinRoomErrorMsg(String msg, int errCode) {
        if (getKtvTaskDisposable() != null && !getKtvTaskDisposable().isDisposed()) {
            getKtvTaskDisposable().dispose();
        }
        if (mMainHandler != null) {
            if (mErrorDialog == null || !mErrorDialog.isShowing()) {
                sendMessage(740002);
                destroyChatSDK();
                KtvRoomManager.INSTANCE.leaveRoom();
                mMainHandler.post(() -> showFinishDialog(msg));
            }
        }
    }

    private void joinRoomError(Throwable e) {
        // Only RequestException is turned into a message; any other throwable is ignored.
        if (e instanceof RequestException) {
            RequestException exception = (RequestException) e;
            int errCode = exception.errCode;
            handleJoinRoomErrorMsg(KtvRoomUtils.getErrorMessage(exception), errCode);
        }
    }

    /**
     * Shows a non-cancelable dialog only while the host is alive; OK dismisses it and finishes the
     * activity. Exceptions while building or showing the dialog are only logged.
     */
    private void showFinishDialog(String msg) {
        try {
            final BaseActivity baseActivity = (BaseActivity) getHostActivity();
            if (baseActivity != null && ActivityStateUtils.isAlive(baseActivity)) {
                SMAlertDialog dialog = DialogUtils.createTextDialog(baseActivity,
                        "",
                        msg,
                        ResourceUtils.getString(R.string.alert_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (ActivityStateUtils.isAlive(baseActivity) && dialog != null) {
                                    dialog.dismiss();
                                    baseActivity.finish();
                                }
                            }
                        });
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            Logger.debugTagged(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * The dialog is stored in mErrorDialog before it is shown, so the guards in handleErrorMsg see
     * it at once. OK clears the field, and when needFinish is set it finishes the activity, first
     * setting the given result code if it is not null.
     */
    private void showErrorDialog(String msg, boolean cancelAble, boolean needFinish, final
    Integer code) {
        try {
            final BaseActivity baseActivity = (BaseActivity) getHostActivity();
            if (baseActivity != null && ActivityStateUtils.isAlive(baseActivity)) {
                SMAlertDialog dialog = DialogUtils.createTextDialog(baseActivity,
                        "",
                        msg,
                        ResourceUtils.getString(R.string.alert_dialog_ok),
                        (dialog1, whichButton) -> {
                            if (mErrorDialog != null) {
                                mErrorDialog.dismiss();
                                mErrorDialog = null;
                            }
                            if (needFinish) {
                                if (code != null) {
                                    baseActivity.setResult(code);
                                }
                                baseActivity.finish();
                            }
                        });
                mErrorDialog = dialog;
                if (dialog != null) {
                    dialog.setCancelable(cancelAble);
                    mErrorDialog.show();
                }
            }
        } catch (Exception e) {
            Logger.debugTagged(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Used for the unsupported-device case. The dialog cannot be cancelled, and OK leaves the room
     * and finishes the activity. Nothing is shown if the host reference is missing.
     */
    public void handleError(String msg) {
        if (mRefBaseActivity != null) {
            final PartyBaseActivity activity = mRefBaseActivity.get();
            if (activity != null) {

                SMAlertDialog dialog = DialogUtils.createTextDialog(activity,
                        "",
                        msg,
                        ResourceUtils.getString(R.string.alert_dialog_ok),
                        (dialog1, which) -> {

                    KtvRoomManager.INSTANCE.leaveRoom();
                    if (null != dialog1) {
                        dialog1.dismiss();
                    }
                    activity.finish();

                });
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }

    }

    /**
     * Skipped during a float-window switch so the chat room stays alive in the floating window.
     * Otherwise the room is destroyed using the presenter's room id.
     */
    private void destroyChatSDK() {
        if (!MultiChatController.switchingFloatWindow) {
            MultiChatController.instance.destroyRoom(getRoomPresenter().getRoomId());
        }
    }

    public void setPresenter(RoomStateView roomStateView) {
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getRoomPresenter();
    }

    /**
     * Builds the presenter on first use. The room id comes from the "ktv_room_bean" parcelable
     * extra if present; otherwise the "roomId" string extra is converted with
     * TextExtKt.toLongOrZero. If there is no host activity and no presenter exists yet, this
     * throws instead of returning null, and that includes calls from onDestroyView.
     */
    public RoomStateView getRoomPresenter() {
        if (mPresenter == null) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                Parcelable roomBean = intent.getParcelableExtra("ktv_room_bean");
                long roomId;
                if (roomBean != null) {
                    roomId = ((RoomBean) roomBean).id;
                } else {
                    roomId = TextExtKt.toLongOrZero(intent.getStringExtra("roomId"));
                }
                mPresenter = new RoomDetailPresenter(this, roomId,
                        getMPartyDataManager());
            }
        }
        if (mPresenter == null) {
            throw new RuntimeException("mPresenter is null");
        }
        return mPresenter;
    }

    /**
     * Tracks wired-headset plug events. The intent's "state" extra is 1 when plugged and 0 when
     * unplugged, and it defaults to 0 when missing. Events are ignored once the host activity is
     * gone.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mRefBaseActivity != null) {
                PartyBaseActivity baseActivity = mRefBaseActivity.get();
                if (baseActivity == null) {
                    return;
                }

                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    mHasHeadphones = intent.getIntExtra("state", 0) > 0;
                }
            }
        }
    }

    private int mHeartBeatTimeoutCnt = 0;

    /**
     * Only code 100404 causes an exit: the server clean-up is reported and the user leaves through
     * handleErrorMsg with that code shown. Other codes are ignored here.
     */
    private void reciviedRoomHeartBeatFailed(int httpCode) {
        String reasonText = ResourceUtils.getString(R.string.exit_room);
        if (httpCode == 100404) {
            getLogger().reportServerCleanUserError("User Clear By Socket Server");
            handleErrorMsg(reasonText + "(" + ResourceUtils.getString(R.string.error_code) + " : " +
                    httpCode + ")");
        }
    }

    /**
     * Returns false when the recharge entry fragment was never added; otherwise the result
     * handling is left to that fragment.
     */
    public boolean rechargeResult(int requestCode, int resultCode, Intent data) {
        if (null == rechargeEnterFragment) {
            return false;
        }

        return rechargeEnterFragment.rechargeResult(requestCode, resultCode, data);
    }

    private void onVideoCloseConfirmed(DialogInterface dialog, int which) {
        applyVideoRoomStatusChange(false);
    }

    /**
     * Confirming closes the video through applyVideoRoomStatusChange(false); cancelling does
     * nothing.
     */
    private void showVideoCloseDialog() {
        SMAlertDialog alertDialog =
                DialogUtils.createMessageDialog(getContext(), null, ResourceUtils.getString(R.string.party_close_video_tip),
                        ResourceUtils.getString(R.string.party_quit_close), this::onVideoCloseConfirmed,
                        ResourceUtils.getString(R.string.cancel), (dialog, which) -> {
                        });
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Sends an open or close watch-video request to the server and ignores the response through a
     * NoOpObserver. The local player changes only when a later status message arrives. Each
     * request is also tracked as a click event.
     */
    private void applyVideoRoomStatusChange(boolean open) {
        if (open) {
            KtvRoomManager.INSTANCE.openWatchVideo().subscribe(new NoOpObserver<>());
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "watch_video_open", getSourceName(), null);
        } else {
            KtvRoomManager.INSTANCE.stopWatchVideo().subscribe(new NoOpObserver<>());
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "watch_video_close", getSourceName(), null);
        }
    }

    /**
     * The open state is posted to the shared view model before the player is changed. On API level
     * 23 (M) and below, opening sends 780006 instead of adding the YouTube fragment.
     */
    private void setVideoRoomStatus(boolean open) {
        videoViewModel.getVideoModeOpenState().postValue(open);
        if (open) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                sendMessage(780006);
            } else {
                addYouTubeFragment();
            }
        } else {
            hideYouTubeFragment();
        }
    }

    /**
     * The stub is inflated only the first time. A ViewStub can be inflated once, so the layout it
     * creates is cached in webPage and reused for later URLs.
     */
    public void showWebPageInHalfScreen(String url) {
        if(!isAdded()){
            return;
        }
        if(webPage == null){
            webPageStub.inflate();
            webPage = root.findViewById(R.id.web_page_layout);
        }
        webPage.show(url, getChildFragmentManager());
    }

    private GuardianBean getGuardian() {
        return getMPartyDataManager().getGuardian();
    }

    /**
     * Created on first use and registered with the data manager so other users of the manager
     * share it; released and cleared in onDestroy.
     */
    private QueueErrorReporter getLogger() {
        if (mPartyLogger == null) {
            mPartyLogger = new QueueErrorReporter(getMPartyDataManager());
            getMPartyDataManager().setPartyLogger(mPartyLogger);
        }
        return mPartyLogger;
    }

    /**
     * The receiver reference is cleared even if unregistering throws.
     */
    private void unregisterHeadsetPlugReceiver() {
        if (mRefBaseActivity != null) {
            final PartyBaseActivity activity = (PartyBaseActivity) mRefBaseActivity.get();
            if (activity != null) {
                if (mHeadphoneRegistered) {
                    try {
                        activity.unregisterReceiver(mHeadphoneReceiver);
                        mHeadphoneRegistered = false;
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                    mHeadphoneReceiver = null;
                }
            }
        }
    }


    /**
     * registerReceiver returns the current sticky headset intent when there is one, which sets the
     * initial state without waiting for a plug event. AudioManager.isWiredHeadsetOn is OR-ed in as
     * a fallback when the intent is missing or reports unplugged. A registration that throws is
     * only logged, but mHeadphoneRegistered is still set to true.
     */
    private void registerHeadsetPlugReceiver() {
        if (mRefBaseActivity != null) {
            final PartyBaseActivity activity = (PartyBaseActivity) mRefBaseActivity.get();
            if (activity != null) {

                mHeadphoneReceiver =
                        new HeadsetPlugReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_HEADSET_PLUG);
                filter.setPriority(Integer.MAX_VALUE);

                Intent headsetIntent = null;
                try {
                    headsetIntent = activity.registerReceiver(mHeadphoneReceiver, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (headsetIntent != null) {
                    if (headsetIntent.hasExtra("state")) {
                        mHasHeadphones = headsetIntent.getIntExtra("state", 0) > 0;
                    }
                }
                mHasHeadphones =
                        mHasHeadphones || ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                                .isWiredHeadsetOn();
                mHeadphoneRegistered = true; // 注册成功,用于下次去关闭
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterHeadsetPlugReceiver();
        destroyChatSDK();
        super.onDestroy();
        if (mPartyLogger != null) {
            mPartyLogger.release();
            mPartyLogger = null;
        }
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
            rechargeDialog = null;
        }
        if (rechargeTaskManager != null) {
            rechargeTaskManager.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        logLeaveRoom();
        if (getRoomPresenter() != null) {
            getRoomPresenter().stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // region Turntable view
    private BaseRechargeDialog rechargeDialog = null;

    /**
     * Type 1 means the user was cleaned from the room, and type 2 shows the mic-disabled text;
     * both include the type as the error code. Type 0 shows the room-closed text. Other types are
     * ignored. Each handled type tears down through handleErrorMsg.
     */
    private void onRoomUserNotifyCommand(RoomMessageCommand command) {
        switch (command.roomUserNotifyType) {
            case 1:
                Logger.verboseTagged(TAG, "onRoomUserNotifyCommand---CLEAN_USER");
                handleErrorMsg(ResourceUtils.getString(R.string.exit_room) +
                        "(" + ResourceUtils.getString(R.string.error_code) + " : " + command
                        .roomUserNotifyType + ")");
                break;

            case 2:
                handleErrorMsg(ResourceUtils.getString(R.string.room_mic_disabled)
                        + "(" + ResourceUtils.getString(R.string.error_code) + " : " + command
                        .roomUserNotifyType + ")");
                break;

            // 显示房间被删除
            case 0:
                handleErrorMsg(ResourceUtils.getString
                        (R.string.party_closed));
                break;
        }
    }

    /**
     * Types 0 to 4 are handled the same way. The custom drawing order that keeps the turntable on
     * top stays on only while the current user appears in the status's game users or out users.
     * For example, a status with the user in outUsers alone still enables it, and a null status
     * leaves the order unchanged.
     */
    private void onTurntableNotifyCommand(RoomMessageCommand command) {
        switch (command.turntableNotifyType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                TurntableStatus status = command.turntableStatus;
                boolean enableGesture = false;
                if (status != null) {
                    if (status.gameUsers != null) {
                        for (UserInfo info : status.gameUsers) {
                            if (UserManager2.INSTANCE.isCurrentUser(info.uid + "")) {
                                enableGesture = true;
                                break;
                            }
                        }
                    }
                    if (!enableGesture) {
                        if (status.outUsers != null) {
                            for (UserInfo info : status.outUsers) {
                                if (UserManager2.INSTANCE.isCurrentUser(info.uid + "")) {
                                    enableGesture = true;
                                    break;
                                }
                            }
                        }
                    }
                    root.setChildrenDrawingOrderEnabled(enableGesture);
                }
                break;
            default:
                break;
        }
    }
    // endregion

    private boolean canShowRechargeDialog() {
        // Returns false if the fragment or host is not usable, the window has no focus, the
        // guardian panel is open, the gift picker or super-winner view is showing, or the user is
        // anonymous.
        final Activity activity = getHostActivity();
        if (!isFragmentAvailable() || !ActivityStateUtils.isAlive(activity)) {
            return false;
        }
        if (!activity.hasWindowFocus()) {
            return false;
        }
        if (isFragmentShowing(FM_TAG_GUARDIAN)) {
            return false;
        }
        if (showyFragment != null && showyFragment.isGiftPickerShowing()) {
             return false;
        }
        if (turntableFragment != null && turntableFragment.isSuperWinnerViewShowing()) {
             return false;
        }

        if (UserManager2.INSTANCE.isAnonymous()) { // 未登录的隐藏入口
            return false;
        }
        return true;
    }

    /**
     * Stores the shown dialog so onDestroy can dismiss it. When the checks fail, the request is
     * dropped and the previous reference is kept.
     */
    public void showRechargeDialog(RechargeDialogConfig config) {
        if (canShowRechargeDialog()) {
            rechargeDialog = RechargeDialogHelper.INSTANCE.showDialog(getContext(), config, 4);
        }
    }

    /**
     * Only tries the multi-player guide in the head fragment; the relation data itself is not read
     * here.
     */
    private void onGetRoomRelation(RoomRelationBean relationBean) {
        if (isFragmentAvailable(headFragment)) {
            headFragment.tryShowMultiPlayerGuide();
        }
    }

    /**
     * Type 1 commands aimed at the current user, compared after converting the id string to a
     * long, make the user leave with the speak-forbidden message.
     */
    private void onSystemCommand(SystemCommand command) {
        if (1 == command.type
                && command.uid == TextExtKt.toLongOrZero(UserManager2.INSTANCE.getCurrentUserId())) {
            handleErrorMsg(ResourceUtils.getString(R.string.current_user_speak_forbidden));
        }
    }


    /**
     * 和房间相关事件监听
     */

    private void onRoomBgEvent(KtvBgImgEvent event) throws Exception {
        // Updates both the shared room state and the view, so later calls to showBgImg read the
        // new background.
        RoomBean roomBean = (RoomBean) KtvRoomManager.INSTANCE.getRoomState().getRoom();
        if (roomBean != null) {
            roomBean.setBgImg(event.getBgImgBean().icon);
        }
        setRoomBgImg(event.getBgImgBean().icon);
    }

    private void onRoomRelationEvent(RoomRelationEvent event) throws Exception {
        onGetRoomRelation(event.getRelation());
    }

    /**
     * Both subscriptions deliver on the main thread, because the handlers touch views. They are
     * registered with addDispose.
     */
    private void initRxBus() {
        addDispose(RxEventBus.getInstance().observe(KtvBgImgEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRoomBgEvent));
        addDispose(RxEventBus.getInstance().observe(RoomRelationEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRoomRelationEvent));
    }

    /**
     * Known song-socket codes show a specific hint as a toast, and unknown codes show the default
     * hint in a cancelable dialog that leaves the room open. For example, what 102303 shows the
     * file-issue text followed by the error-code tag with 102303. An unlisted code shows the
     * default third-party hint with that code in the tag.
     */
    private void handleSeatSongSocketException(Message msg) {
        if (msg == null) {
            return;
        }
        String socketDefaultHint = ResourceUtils.getString(R.string.party_ktv_third_part_hints);
        String errorTag = "(" + ResourceUtils.getString(R.string.error_code) + " : " + msg.what +
                ")";
        boolean showToast = false;
        String errorHint = socketDefaultHint;
        switch (msg.what) {
            case 102302:
            case 102307:
                errorHint = ResourceUtils.getString(R.string.ktv_open_exception_not_ready);
                showToast = true;
                break;
            case 102303:
                errorHint = ResourceUtils.getString(R.string.ktv_open_exception_file_issue);
                showToast = true;
                break;
            case 102304:
                errorHint = ResourceUtils.getString(R.string.ktv_open_exception_interrupted);
                showToast = true;
                break;
            case 102305:
            case 102306:
                errorHint = ResourceUtils.getString(R.string.ktv_open_exception_mic_miss);
                showToast = true;
                break;
            case 102309:
                errorHint = ResourceUtils.getString(R.string.ktv_open_exception_busy);
                showToast = true;
                break;
            default:
                break;
        }

        String fullErrorMsg = errorHint + errorTag;

        if (showToast) {
            ToastUtils.showShort(fullErrorMsg);
        } else {
            showErrorDialog(fullErrorMsg, true, false, null);
        }
    }

}

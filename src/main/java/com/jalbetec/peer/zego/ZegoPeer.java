package com.jalbetec.peer.zego;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalbetec.StreamLayout;
import com.jalbetec.log.Spdlog;
import com.jalbetec.config.RawData;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.config.Marker;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.EngineSettings;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.peer.PeerLivePkStateListener;
import com.jalbetec.peer.PeerLiveStreamerListener;
import com.jalbetec.peer.PeerLiveViewerListener;
import com.jalbetec.qos.StreamStats;
import com.jalbetec.sideinfo.AccompanySideInfo;
import com.jalbetec.sideinfo.BackgroundSideInfo;
import com.jalbetec.sideinfo.VideoSideInfoHelper;
import com.jalbetec.util.EventTracker;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.EffectTypeConverter;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;
import com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.zego.zegomultiroom.ZegoMultiRoom;
import com.zego.zegomultiroom.callback.IZegoLoginMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZegoPeer implements BasePeerInterface {

    public static final String	TAG								= "ZegoPeer";

    private static final int 	NONE				 			= 0;

    private static final int 	ADD				 				= 1;

    private static final int 	MIX				 				= 2;

    /**
     * Written as the "scene" field of the layout message by genCustomMsg; RecvCustomCommandProcess
     * drops any incoming message whose scene equals SCENE_PK, so only connect-scene layouts reach
     * the listener.
     */
    private static final String SCENE_PK 						= "pk";//主播pk场景

    private static final String SCENE_CONNECT 					= "connect";//主播连麦场景

    /**
     * Layout rectangles from StreamLayout are in a 352 by 640 space and are scaled by width /
     * MCU_VIDEO_WIDTH and height / MCU_VIDEO_HEIGHT into the output canvas; for a 704 by 1280
     * output both ratios are 2.0, so a rectangle at x 176 with width 176 maps to left 352 and
     * right 704.
     */
    private static final float MCU_VIDEO_WIDTH = 352;                 //mcu 下发流的宽度
    private static final float MCU_VIDEO_HEIGHT = 640;                //mcu 下发流的高度

    /**
     * configPkMixStream always sets the PK image as the mix background; configMixStream sets the
     * split image only when the room's own entry sits in slot WHITE_BOARD_VIEW_ID, and otherwise
     * leaves the background empty.
     */
    private static final String ZEGO_PK_BACKGROUND_IMAGE_URL   = "preset-id://APP_ID_PLACEHOLDER_20200610_1.jpg";           //背景填充图
    private static final String ZEGO_SPLIT_BACKGROUND_IMAGE_URL = "preset-id://APP_ID_PLACEHOLDER_20200610_1.jpg";            //背景填充图

    //AppID，请填写即构提供的对应数字 ID
    public long APP_ID = 3947161574L;
    //AppSign，由推流参数设置
    public byte[] APP_SIGN;

    //即构通信SDK的对象
    private ZegoLiveRoom  zegoLiveRoom;

    /**
     * One config object is reused for every mix request: configMixStream and configPkMixStream
     * overwrite its output fields and input list, and exitRoom and the single-anchor branch of
     * startPublishToCDN set inputStreamList to null and resend it to end the mix.
     */
    private ZegoMixStreamConfig zegoMixStreamConfig;

    /**
     * Created on the first startPublishToCDN call that sees more than one streamer, together with
     * its result callback, and kept from then on.
     */
    private ZegoStreamMixer zegoStreamMixer;

    private MyZegoSoundLevelCallback zegoSoundLevelCallback;

    private MyZegoMixStreamExCallback zegoMixStreamExCallback;

    private MyZegoMediaPlayerWithIndexCallback zegoMediaPlayerWithIndexCallback;

    /**
     * The three players are given indexes 0, 1 and 2 at init, and
     * MyZegoMediaPlayerWithIndexCallback uses that index to tell accompaniment, guide and
     * sound-effect events apart; the effect player's index matches none of its branches, so its
     * events are only logged.
     */
    private ZegoMediaPlayer zegoAccMediaPlayer;

    private ZegoMediaPlayer zegoGuidMediaPlayer;

    private ZegoMediaPlayer zegoEffectMediaPlayer;

    /**
     * Receives each camera texture through onVideoFrameAvailable and hands it to the SDK as
     * external capture for channel 0, as registered in init.
     */
    private ZegoVideoCaptureTextureFactory zegoVideoCaptureTextureFactory;

    private MyZegoInitSDKCompletionCallback zegoInitSDKCompletionCallback;

    private MyZegoRoomCallback zegoRoomCallback;

    private MyZegoLoginCompletionCallback zegoLoginCompletionCallback;

    private MyZegoLivePublisherCallback zegoLivePublisherCallback;

    private MyZegoLivePlayerCallback zegoLivePlayerCallback;

    private MyZegoAVEngineCallback zegoAVEngineCallback;

    private MyZegoUpdatePublishTargetCallback zegoUpdatePublishTargetCallback;

    private ZegoMultiRoom zegoMultiRoom;

    private MyZegoMultiRoomCallback zegoMultiRoomCallback;

    private MyZegoLoginMultiRoomCallback zegoLoginMultiRoomCallback;

    private MyZegoIMCallback zegoIMCallback;

    private MYZegoCustomCommandCallback zegoCustomCommandCallback;

    private Context context;

    //主播的id
    private String userId;

    //房间id
    private String roomId;

    //主播数据
    private List<VideoSurfaceConfig> streamerInfoList;

    /**
     * Content of the last custom command handed to RecvCustomCommandProcess; a new command with
     * exactly the same text is ignored.
     */
    private String currentReceivedMsg;

    /**
     * Room role passed to loginRoom and to its retries; set only in enterRoom.
     */
    private int zegoRole;

    private Handler handler;//用于延时执行重试等任务

    /**
     * Armed on every successful login and cleared by the first frame that follows, so at most one
     * first-frame event is tracked per login.
     */
    private boolean pushFirstVideoFrame;//是否推送第一帧视频数据

    //重试登陆房间、推流、播放、混流的次数
    public static final int RETRY_COUNT = 5;
    /**
     * Each counter resets to 0 on success; on failure the post-increment test lets five retries
     * through with delays of 1, 2, 3, 4 and 5 seconds, and the sixth failure in a row takes the
     * error branch instead.
     */
    private int retryLoginCount; //登陆房间重试计数
    private int retryPushCount;//推流重试计数
    private int retryPlayCount;//播放流重试计数
    private int retryMixCount; //混流地址更新重试计数
    private int retryTargetUpdateCount; //旁路直播（推CDN）更新重试计数

    //当前推流状态：0 无，1 旁路推流，2 混流
    private int currentStatus;

    /**
     * True from a successful login until onAVEngineStop; exitRoom uses it to decide whether it
     * must fire onLiveStop itself or leave that to onAVEngineStop.
     */
    private boolean enterRoomSuccess;

    /**
     * Business role from enterRoom, defaulting to 3; only roles 0 and 1 set the encoder and
     * publish after login.
     */
    private int role;//角色

    //是否正在推送到 CDN
    private boolean isPublishingToCDN;

    /**
     * Set while a custom command is in flight; the send callback keeps resending until the text it
     * sent equals the latest customMsg, and the mix callback only starts a new send when this is
     * false.
     */
    private boolean isSendingCustomCommond;//是否是在发送自定义消息状态

    private int retrySendCommandCount;//自定义消息发送重试计数

    /**
     * Recipients of the layout command, rebuilt from the streamer tags on every mix success that
     * sends a layout.
     */
    private ArrayList<ZegoUser> listMem;

    /**
     * customMsg is the newest layout text and preCustomMsg the text of the send in flight; when a
     * send completes and the two differ, another send follows.
     */
    private String customMsg;//自定义消息

    private String preCustomMsg;//自定义消息的备份，用于重发

    /**
     * isPkStart makes onStreamUpdated ignore stream changes and marks layout messages with the pk
     * scene; isPkStop makes stopPk run only once per startPk.
     */
    private boolean isPkStart;//是否在pk状态

    private boolean isPkStop;//是否已停止pk

    private String remotePkUid;//远端 PK 主播 id

    /**
     * Zero-size view that plays the remote PK anchor; startPk hands it to the PK listener and play
     * retries for that stream reuse it.
     */
    private SurfaceView remotePkSurfaceview;//拉remotePkUid的主播流的控件

    /**
     * scenario 0 mutes through muteAudioPublish and publishes with flag 0; any other value toggles
     * the microphone and publishes with flag 2.
     */
    private int	scenario;

    /**
     * Passed in seconds as both room_retry_time and av_retry_time in enterRoom.
     */
    private int	reconnectTimeoutSec;

    /**
     * Starts false and is set to true by each startPublishToCDN call; the mix callback requires it
     * before it treats a mix as final and sends the layout command.
     */
    private boolean hdVideoChangedNotified;//是否已通知高清视频变更

    private PeerLivePkStateListener peerLivePkStateListener;

    private PeerLiveStreamerListener peerLiveStreamerListener;

    private int width;

    private int height;

    /**
     * Bits per second, converted from the parameter's kbps; it feeds the encoder config, the mix
     * output bitrate and the traffic-control floor.
     */
    private int videoBitrateBps;

    private int audioBitrateBps;

    private int videoFrameRate;

    /**
     * Percentage of videoBitrateBps used as the traffic-control minimum; enterRoom multiplies
     * before dividing, so a value such as 60 is not lost to integer division as 60 / 100 would be.
     */
    private int bitrateMinPercent;

    private String mixedStreamId;

    /**
     * CDN address used both as the single-anchor publish target and as the only output of every
     * mix.
     */
    private String pushURL;

    /**
     * True when the parameter's encStrategy is 0; init passes it to requireHardwareEncoder, so it
     * counts only if the parameter was set before init.
     */
    private boolean hwEncoder;

    private boolean enableVideo;

    /**
     * 0 selects audio device mode 4; any other value selects mode 6 and turns on echo
     * cancellation, gain control and noise suppression. init reads it, so the parameter must be
     * set first for a non-zero mode to apply.
     */
    private int	audioMode;

    /**
     * True from exitRoom until the next enterRoom; it stops startPublishToCDN and all
     * side-information sends, and tells onAVEngineStop to release the SDK.
     */
    private boolean exitRoom;


    /**
     * Streamer count at the last startPublishToCDN, starting at -1 so no real list size matches
     * it; the mix and target callbacks compare it with the current list size to detect changes
     * made while a request was pending.
     */
    private int lastStreamerCountWhenPublishToCDN;//上一次发送给旁路直播的用户数

    /**
     * Collects the side-information items and renders them into the SEI string; initSeiFilter
     * creates it, and enterBackground, the accompany senders and sendSEIData use it, so
     * initSeiFilter must run first.
     */
    private VideoSideInfoHelper videoSideInfoHelper;
    /**
     * Periodic one-second sender of side information; non-null while its chain is active, which
     * keeps callers from starting a second chain.
     */
    private VideoSeiSender seiSender;

    /**
     * Created on first use and registered once with videoSideInfoHelper; their update methods
     * return true when state changed, which triggers an immediate send.
     */
    private AccompanySideInfo sideInfoAccompany;
    private BackgroundSideInfo sideInfoBackground;

    //音效处理
    private ZegoMediaPlayerPreProcess zegoMediaPlayerPreProcess;
    /**
     * Effect processors built in enterRoom from the engine's audio encode sample rate and
     * channels; setVoiceEffect sends TONESHIFT to zegoMediaPlayerPreProcess and every other effect
     * here, and releaseAvResource deletes both.
     */
    private ZegoAudioPreProcess  zegoAudioPreProcess;

    /**
     * Set by onStreamUpdated from stream additions and removals; configMixStream checks only for
     * SwitchToAnchorOnly, which makes it build an empty input list.
     */
    private SwitchStatus switchStatus;

    //混流
    private final static int WHITE_BOARD_VIEW_ID = 10;//白板

    /**
     * enterRoom and startPublishing dereference it, so setStreamerStreamEngineParameter must run
     * before enterRoom.
     */
    private StreamerStreamEngineParameter streamerStreamEngineParameter;

    /**
     * Created in onInitSDK; until then sendSEIData sends nothing but still reports success, so the
     * timer keeps running until the SDK is ready.
     */
    private ZegoMediaSideInfo zegoMediaSideInfo;

    /**
     * Live objects updated in place by onPublishQualityUpdate; getVideoQos and getAudioQos return
     * these same instances, not snapshots.
     */
    private StreamStats videoQos;
    private StreamStats audioQos;

    /**
     * True between onAVEngineStart and onAVEngineStop; when exitRoom finds it false it expects no
     * stop callback and releases the SDK itself.
     */
    private boolean isAvEngineStarted;

    /**
     * All delayed work goes through handler, so retries and the SEI timer run on the thread whose
     * Looper created this peer.
     */
    private void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }

    private void runOnUi(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
     * that has one. currentStatus 0 and a count snapshot of -1 mean nothing has been pushed to the
     * CDN yet.
     */
    public ZegoPeer() {
        APP_SIGN = null;
        handler = new Handler();
        streamerInfoList = new ArrayList<>();
        currentReceivedMsg = "";
        pushFirstVideoFrame = false;
        zegoMixStreamConfig = new ZegoMixStreamConfig();
        retryLoginCount = 0;
        retryPushCount = 0;
        retryPlayCount = 0;
        retryMixCount = 0;
        retryTargetUpdateCount = 0;
        isSendingCustomCommond = false;
        customMsg = "";
        preCustomMsg = "";
        listMem = new ArrayList<>();
        isPkStart = false;
        isPkStop = false;
        remotePkSurfaceview = null;
        hdVideoChangedNotified = false;
        role = 3;
        isPublishingToCDN = false;
        lastStreamerCountWhenPublishToCDN = -1;
        currentStatus = 0;
        audioMode = 0;
        isAvEngineStarted = false;
        switchStatus = SwitchStatus.DoNothing;
        videoQos = new StreamStats("video");
        audioQos = new StreamStats("audio_local");
    }

    /**
     * 初始化相关对象
     * @param context     app activity的context
     * @param userId      主播id
     */
    @Override
    public void init(Context context, String userId) {
        // Builds the SDK object and sets process-wide options before enterRoom calls initSDK; the
        // player flags and positions are reset so state from an earlier session cannot trigger a
        // stale seek or pause.
        EventTracker.instance.trackEvent("peer", "init_ZegoPeer", "uid=" + userId);
        Spdlog.info(TAG,"init uid=" + userId + " audioMode:" + audioMode);
        this.context = context;
        this.userId = userId;
        accompanyPosition = 0;
        guidPosition = 0;
        accompanyNeedSeek = false;
        guidNeedSeek      = false;
        accompanyIsSeeking = false;
        guidIsSeeking      = false;
        accompanyNeedPause = false;
        guidNeedPause      = false;
        accompanyIsPlay    = false;
        guidNeedIsPlay     = false;

        ZegoLiveRoom.setTestEnv(false);
        ZegoLiveRoom.setConfig("prefer_play_ultra_source=1");

        // 创建即构通信SDK对象
        zegoLiveRoom = new ZegoLiveRoom();

        // 使用 OpenGL 纹理方式的外部采集
        zegoVideoCaptureTextureFactory = new ZegoVideoCaptureTextureFactory(ZegoVideoCaptureTextureFactory.CaptureOrigin.CaptureOrigin_CameraTexture);

        // The factory is registered for channel 0 as the external capture source, after receiving
        // the app context.
        zegoVideoCaptureTextureFactory.setContext(context);
        ZegoExternalVideoCapture.setVideoCaptureFactory(zegoVideoCaptureTextureFactory, 0);

        if (audioMode == 0) {
            ZegoLiveRoom.setAudioDeviceMode(4);
        }else {
            ZegoLiveRoom.setAudioDeviceMode(6);
            zegoLiveRoom.enableAEC(true);
            zegoLiveRoom.enableAGC(true);
            zegoLiveRoom.enableNoiseSuppress(true);
        }
        // 设置推流模式的userid
        ZegoLiveRoom.setUser(userId, userId);

        // Uses hwEncoder as copied by the parameter setter; with its default false, hardware
        // encoding is not required.
        ZegoLiveRoom.requireHardwareEncoder(hwEncoder);
    }

    /**
     * 释放相关对象
     */
    @Override
    public void deinit() {
        // Only records the call; the SDK is released by releaseAvResource during exitRoom or
        // onAVEngineStop.
        EventTracker.instance.trackEvent("peer", "deinit_ZegoPeer", "objIsEmpty=" + (zegoLiveRoom == null));
        Spdlog.info(TAG,"deinit objIsEmpty=" + (zegoLiveRoom == null));
    }

    /**
     * 以 role 角色进入 roomId 房间
     * @param role        角色
     * @param roomId      房间id
     */
    @Override
    public void enterRoom(int role, String roomId) {
        // Clearing exitRoom re-enables CDN pushes and side-information sends for the new session.
        EventTracker.instance.trackEvent("peer", "enterRoom_ZegoPeer", "role=" + role, "roomId=" + roomId);
        Spdlog.info(TAG,"enterRoom role=" + role + ", roomId=" + roomId);

        exitRoom = false;

        this.roomId = roomId;

        this.role = role;

        // 业务角色映射为即构房间角色（1 主播，2 观众）
        switch (role) {
            // Business role 0 becomes room role 1, roles 1 and 3 become 2; any other role keeps
            // zegoRole from the previous call, which starts at 0.
            case 0:
                zegoRole = 1;
                break;
            case 1:
                zegoRole = 2;
                break;
            case 3:
                zegoRole = 2;
                break;
        }

        // New processors and callback objects are made on every enterRoom, replacing any from a
        // previous session; reading the audio parameters here throws if
        // setStreamerStreamEngineParameter has not run.
        zegoAudioPreProcess = new ZegoAudioPreProcess(streamerStreamEngineParameter.audioParameter.audioEncodeSamplerate, streamerStreamEngineParameter.audioParameter.audioEncodeChannel);//音效
        zegoMediaPlayerPreProcess = new ZegoMediaPlayerPreProcess();//音效
        zegoInitSDKCompletionCallback = new MyZegoInitSDKCompletionCallback();
        zegoRoomCallback = new MyZegoRoomCallback();
        zegoLoginCompletionCallback = new MyZegoLoginCompletionCallback();
        zegoLivePublisherCallback = new MyZegoLivePublisherCallback();
        zegoLivePlayerCallback = new MyZegoLivePlayerCallback();
        zegoAVEngineCallback = new MyZegoAVEngineCallback();
        zegoMediaPlayerWithIndexCallback = new MyZegoMediaPlayerWithIndexCallback();
        zegoUpdatePublishTargetCallback = new MyZegoUpdatePublishTargetCallback();
        zegoCustomCommandCallback = new MYZegoCustomCommandCallback();
        zegoSoundLevelCallback = new MyZegoSoundLevelCallback();
        //设置房间重试
        ZegoLiveRoom.setConfig("room_retry_time=" + reconnectTimeoutSec); //in seconds
        // Both SDK retry windows use reconnectTimeoutSec in seconds.
        ZegoLiveRoom.setConfig("av_retry_time=" + reconnectTimeoutSec); //in seconds
        ZegoLiveRoom.setUser(userId, userId);
        //初始化即构通信SDK，完成后回调 onInitSDK
        zegoLiveRoom.initSDK(APP_ID, APP_SIGN, zegoInitSDKCompletionCallback);
        //设置即构通信房间回调，房间相关的通知由此回调通知
        zegoLiveRoom.setZegoRoomCallback(zegoRoomCallback);
        //设置即构通信AV引擎回调
        zegoLiveRoom.setZegoAVEngineCallback(zegoAVEngineCallback);
        //设置即构通信推流回调，推流相关的事件、错误、消息通过此回调通知
        zegoLiveRoom.setZegoLivePublisherCallback(zegoLivePublisherCallback);
        //设置即构通信拉流回调，拉流相关的事件、错误、消息通过此回调通知
        zegoLiveRoom.setZegoLivePlayerCallback(zegoLivePlayerCallback);

        // Sound levels are reported every 300 ms to MyZegoSoundLevelCallback until exitRoom stops
        // the monitor.
        ZegoSoundLevelMonitor.getInstance().setCycle(300);
        ZegoSoundLevelMonitor.getInstance().setCallback(zegoSoundLevelCallback);
        ZegoSoundLevelMonitor.getInstance().start();

        zegoLiveRoom.setRoomConfig(true, true);
        zegoLiveRoom.enableTrafficControl(1, true);
        // Traffic control may lower video bitrate down to videoBitrateBps * bitrateMinPercent /
        // 100; for 1,500,000 bps at 50 the floor is 750,000 bps, and the product 150,000,000 still
        // fits an int.
        zegoLiveRoom.setMinVideoBitrateForTrafficControl(videoBitrateBps * bitrateMinPercent / 100, 1);
    }

    /**
     * 退出房间
     */
    @Override
    public void exitRoom() {
        // Tears down in order: stop level reports, tell the listener all other anchors left,
        // detach side-information input, stop publishing and the CDN target, leave the room, end
        // any mix, leave the PK multi-room, then settle who fires onLiveStop and whether to
        // release the SDK now.
        EventTracker.instance.trackEvent("peer", "exitRoom_ZegoPeer", "objIsEmpty=" + (peerLiveStreamerListener == null));
        Spdlog.info(TAG,"exitRoom objIsEmpty=" + (peerLiveStreamerListener == null));

        exitRoom = true;

        ZegoSoundLevelMonitor.getInstance().stop();

        if(this.peerLiveStreamerListener != null){
            this.peerLiveStreamerListener.onAllOtherStreamerDisconnected();//退出时通知其他主播均已断开
        }

        // Detaching the side-information callback first keeps late SEI from reaching a listener
        // that is about to be told the session stopped.
        if (this.zegoMediaSideInfo != null) {
            this.zegoMediaSideInfo.setZegoMediaSideCallback(null);
        }

        if (this.zegoLiveRoom != null) {
            //停止推流
            this.zegoLiveRoom.stopPublishing();
            // Removes pushURL from the stream named by userId; the empty callback keeps this
            // result away from MyZegoUpdatePublishTargetCallback, whose handler would otherwise
            // change isPublishingToCDN and currentStatus.
            this.zegoLiveRoom.deletePublishTarget(pushURL, this.userId, new IZegoUpdatePublishTargetCallback() {
                @Override
                public void onUpdatePublishTargetState(int errorCode, String target) {

                }
            });
            //退出房间
            this.zegoLiveRoom.logoutRoom();
        }

        // A null input list sent under the same mixedStreamId ends the mix.
        if (this.zegoStreamMixer != null) {
            //停止混流
            this.zegoMixStreamConfig.inputStreamList = null;
            this.zegoStreamMixer.mixStreamEx(this.zegoMixStreamConfig, this.mixedStreamId);
        }

        // The multi-room object is dropped so the next startPk builds a new one with fresh
        // callbacks.
        if(this.zegoMultiRoom != null){
            this.zegoMultiRoom.logoutMultiRoom();
            this.zegoMultiRoom = null;
        }

        // When login never succeeded, the listener gets onLiveStop here and is then cleared, so
        // neither the branch below nor onAVEngineStop can report it again.
        if (!enterRoomSuccess) {//已进房时由 onAVEngineStop 通知结束
            if(this.peerLiveStreamerListener != null){
                this.peerLiveStreamerListener.onLiveStop();
                this.peerLiveStreamerListener = null;
            }
        }

        // Cancelling the pending run stops the periodic SEI chain; clearing the field lets the
        // next session start a new one.
        if (seiSender != null) {
            handler.removeCallbacks(seiSender);
            seiSender = null;
        }

        // With the engine not running no onAVEngineStop is awaited, so the SDK is released now. If
        // the branch above already cleared the listener nothing is reported twice; if login had
        // succeeded while the engine was stopped, onLiveStop fires here.
        if (!isAvEngineStarted){
            releaseAvResource();

            if(this.peerLiveStreamerListener != null){
                this.peerLiveStreamerListener.onLiveStop();
            }
        }
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public SurfaceView startPlayStream(String streamID, boolean isVideo) {
        EventTracker.instance.trackEvent("peer", "startPlayStream_ZegoPeer", "uid=" + streamID, "isVideo=" + isVideo);
        Spdlog.info(TAG,"startPlayStream uid=" + streamID + ", isVideo=" + isVideo);

        // Audio-only streams play without a view and return null; a video stream gets a new
        // SurfaceView the caller must add to its layout.
        SurfaceView surfaceView = isVideo ? new SurfaceView(context) : null;

        zegoLiveRoom.startPlayingStream(streamID, surfaceView);
        zegoLiveRoom.setViewMode(1, streamID);

        return surfaceView;
    }

    @Override
    public void stopPlayStream(String streamID) {
        EventTracker.instance.trackEvent("peer", "stopPlayStream_ZegoPeer", "uid=" + streamID);
        Spdlog.info(TAG,"stopPlayStream uid=" + streamID);

        if (zegoLiveRoom != null) {
            // The view is detached before the stream stops, so the SDK is no longer bound to a
            // SurfaceView the caller may remove.
            zegoLiveRoom.updatePlayView(streamID, null);
            zegoLiveRoom.stopPlayingStream(streamID);
        }
    }

    /**
     * 切换角色
     * 角色 0、1 开始推流，角色 3 停止推流，其他角色抛出异常
     * @param role 角色
     */
    @Override
    public void switchRole(int role) {
        EventTracker.instance.trackEvent("peer", "switchRole_ZorroPeer", "role=" + role, " objIsEmpty=" + (this.zegoLiveRoom == null));
        Spdlog.info(TAG, "switchRole roomId: " + this.roomId +" role:" + role +" objIsEmpty=" + (this.zegoLiveRoom == null));

        // The listener hears onUserRoleChanged only when starting or stopping publishing returns
        // true; a role other than 0, 1 or 3 throws before any notification, and nothing happens
        // when the SDK object is gone.
        boolean publishingRet = false;

        if (zegoLiveRoom != null) {

            switch (role) {
                case 0:
                case 1:
                    publishingRet = startPublishing();
                    break;
                case 3:
                    publishingRet = this.zegoLiveRoom.stopPublishing();
                    break;
                default:
                    throw new RuntimeException("user role set error!");

            }

            Spdlog.info(TAG, "switchRole publishingRet: " + publishingRet +" role:" + role +" objIsEmpty=" + (this.peerLiveStreamerListener == null));
            if (publishingRet) {
                if (this.peerLiveStreamerListener != null) {
                    this.peerLiveStreamerListener.onUserRoleChanged(this.userId, role);
                }
            }
        }


    }

    private boolean startPublishing() {
        // Stream ID and title are both userId, and the extra info "Video" or "Audio" is what
        // checkIsVideo reads on remote peers to decide whether the stream has video. Publish flag
        // is 0 for scenario 0 and 2 otherwise. Returns true when the SDK object is gone, so
        // retries scheduled before release do nothing.
        String tag = enableVideo ? "Video" : "Audio";//作为流的 extraInfo，供对端判断是否有视频
        int publishFlag = (streamerStreamEngineParameter.scenario == 0) ? 0 : 2;
        boolean publishingRet = true;
        if (zegoLiveRoom != null) {
            publishingRet = zegoLiveRoom.startPublishing(userId, userId, publishFlag, tag);
        }
        return publishingRet;
    }

    private void setVideoEncodeConfig() {
        EventTracker.instance.trackEvent("peer", "setVideoEncodeConfig_ZegoPeer");
        Spdlog.info(TAG, "setVideoEncodeConfig");
        // Starts from ZegoAvConfig preset 2 and overrides bitrate, resolution and frame rate with
        // the values from the parameter setter; called after login and before startPublishing.
        ZegoAvConfig config = new ZegoAvConfig(2);
        config.setVideoBitrate(videoBitrateBps);
        config.setVideoEncodeResolution(width, height);
        config.setVideoFPS(videoFrameRate);
        zegoLiveRoom.setAVConfig(config);
    }

    /**
     * 获取用户 id
     * @return 用户 id
     */
    @Override
    public String getUserId() { return userId; }

    @Override
    public String getPushUrl() {
        return null;
    }

    /**
     * 设置推流参数
     * @param streamerStreamEngineParameter 推流参数
     */
    @Override
    public void setStreamerStreamEngineParameter(StreamerStreamEngineParameter streamerStreamEngineParameter) {
        // Copies the engine parameter into fields: bitrates go from kbps to bps, so 1,200 kbps
        // becomes 1,200,000 bps, and hwEncoder is true only for encStrategy 0. Call it before init
        // and enterRoom, since both read the copied values.
        this.streamerStreamEngineParameter = streamerStreamEngineParameter;

        pushURL = streamerStreamEngineParameter.pushUrl;
        width = streamerStreamEngineParameter.videoParameter.width;
        height = streamerStreamEngineParameter.videoParameter.height;
        videoBitrateBps = streamerStreamEngineParameter.videoParameter.bitrateKbps * 1000;
        audioBitrateBps = streamerStreamEngineParameter.audioParameter.audioBitrateKbps * 1000;
        bitrateMinPercent = streamerStreamEngineParameter.videoParameter.bitrateMinPercent;
        videoFrameRate = streamerStreamEngineParameter.videoParameter.frameRate;
        enableVideo = streamerStreamEngineParameter.enableVideo;
        hwEncoder = (streamerStreamEngineParameter.videoParameter.encStrategy == 0);
        mixedStreamId = streamerStreamEngineParameter.mixedStreamId;
        scenario = streamerStreamEngineParameter.scenario;
        reconnectTimeoutSec = streamerStreamEngineParameter.reconnectTimeoutSec;
        audioMode = streamerStreamEngineParameter.audioMode;

        // The "zego" entry must exist in extraParams; its tag must be a decimal long or
        // Long.parseLong throws NumberFormatException, and its payload becomes the sign passed to
        // initSDK.
        RawData engineExtraInfo = streamerStreamEngineParameter.extraParams.get("zego");
        APP_ID = Long.parseLong(engineExtraInfo.tag);
        APP_SIGN = engineExtraInfo.payload;

        EventTracker.instance.trackEvent("peer", "setStreamerStreamEngineParameter_ZegoPeer", "info=" + streamerStreamEngineParameter.toJsonObject().toString());
        Spdlog.info(TAG, "setStreamerStreamEngineParameter info=" + streamerStreamEngineParameter.toJsonObject().toString());
    }

    @Override
    public StreamerStreamEngineParameter getStreamerStreamEngineParameter() {
        return streamerStreamEngineParameter;
    }

    /**
     * 获取推流引擎版本信息
     * @return 版本号
     */
    @Override
    public String getStreamEngineSDKVersion() {
        String version = "unknown_"+TAG;
        if(zegoLiveRoom != null){
            version = ZegoLiveRoom.version();
        }
        return version;
    }

    /**
     * 设置本地音频静音
     * @param muted true 为静音，false 为取消静音
     */
    @Override
    public void muteLocalAudio(boolean muted) {
        EventTracker.instance.trackEvent("peer", "muteLocalAudio_ZegoPeer", "roomId=" + roomId, "userId=" + userId, " mute=" + muted, "objIsEmpty=" + (zegoLiveRoom == null));
        Spdlog.info(TAG,"muteLocalAudio roomId=" + roomId + ", userId=" + userId + ", mute=" + muted + ", objIsEmpty=" + (zegoLiveRoom == null));
        if (zegoLiveRoom != null) {
            // scenario 0 mutes the published audio; other scenarios enable or disable the
            // microphone instead.
            if (scenario == 0) {
                zegoLiveRoom.muteAudioPublish(muted);
            } else {
                zegoLiveRoom.enableMic(!muted);
            }
        }
    }

    /**
     * 设置远端音频静音
     * @param userId      远端主播id
     * @param muted       true 为静音，false 为取消静音
     */
    @Override
    public void muteRemoteAudio(String userId, boolean muted) {
        EventTracker.instance.trackEvent("peer", "muteRemoteAudio_ZegoPeer", "roomId=" + roomId, "userId=" + userId, "mute=" + muted, "objIsEmpty=" + (zegoLiveRoom == null));
        Spdlog.info(TAG,"muteRemoteAudio roomId=" + roomId + ", userId=" + userId + ", mute=" + muted + ", objIsEmpty=" + (zegoLiveRoom == null));
        // The user id is used as the stream id; muting sets that stream's play volume to 0 and
        // unmuting sets 100, so any other volume set earlier is not restored.
        if(muted){
            zegoLiveRoom.setPlayVolume(0, userId);
        }else{
            zegoLiveRoom.setPlayVolume(100, userId);
        }
    }

    /**
     * Last paths passed to playAccompany; setAccompanyPosition stores a seek only for a player
     * whose path is non-empty.
     */
    private String accompanyPath;
    private String guidPath;

    @Override
    public void playAccompany(String accompanyPath, String guidPath, long startAt) {
        EventTracker.instance.trackEvent("peer", "playAccompany_ZegoPeer", "accompanyPath=" + accompanyPath, "guidePath=" + guidPath);
        Spdlog.info(TAG,"playAccompany accompanyPath=" + accompanyPath + ", guidePath=" + guidPath);

        this.accompanyPath = accompanyPath;
        this.guidPath = guidPath;
        // Players are created once and reused; the accompaniment player is index 0 and the guide
        // player index 1, matching the branches in MyZegoMediaPlayerWithIndexCallback.
        if (zegoAccMediaPlayer == null) {
            //伴奏播放器
            zegoAccMediaPlayer = new ZegoMediaPlayer();
            zegoAccMediaPlayer.init(1,0);

            // Index 0 is registered with the media-player preprocessor, which releaseAvResource
            // undoes with cleanAudioPlayCallbackIndex(0).
            zegoMediaPlayerPreProcess.setAudioPlayCallbackIndex(0);

            zegoAccMediaPlayer.setEventWithIndexCallback(zegoMediaPlayerWithIndexCallback);

        }
        if (zegoGuidMediaPlayer == null) {
            zegoGuidMediaPlayer = new ZegoMediaPlayer();
            zegoGuidMediaPlayer.init(1,1);

            zegoGuidMediaPlayer.setEventWithIndexCallback(zegoMediaPlayerWithIndexCallback);

        }

        // Both players are stopped first, then the accompaniment seek and pause flags are cleared
        // so a request made for the old track cannot apply to the new one.
        zegoAccMediaPlayer.stop();
        zegoGuidMediaPlayer.stop();

        accompanyPosition = 0;
        accompanyNeedSeek = false;
        accompanyNeedPause = false;
        accompanyIsSeeking = false;

        zegoAccMediaPlayer.start(accompanyPath, false);

        // The guide track is optional: with a null or empty path the guide player stays stopped
        // and its seek and pause flags keep their old values.
        if (guidPath != null && !guidPath.isEmpty()){

            guidPosition = 0;
            guidNeedSeek = false;
            guidNeedPause = false;
            guidIsSeeking = false;

            zegoGuidMediaPlayer.start(guidPath, false);

        }

    }

    /**
     * 停止播放伴奏
     */
    @Override
    public void stopAccompany() {
        EventTracker.instance.trackEvent("peer", "stopAccompany_ZegoPeer", "objIsEmpty=" + (this.zegoAccMediaPlayer == null));
        Spdlog.info(TAG,"stopAccompany objIsEmpty=" + (this.zegoAccMediaPlayer == null));

        if(this.zegoAccMediaPlayer != null){
            //停止播放
            this.zegoAccMediaPlayer.stop();
        }

        if(this.zegoGuidMediaPlayer != null){
            //停止播放
            this.zegoGuidMediaPlayer.stop();
        }
    }

    /**
     * 暂停播放伴奏
     */
    @Override
    public void pauseAccompany() {
        EventTracker.instance.trackEvent("peer", "pauseAccompany_ZegoPeer", "accompanyIsPlay=" + accompanyIsPlay, "accompanyIsSeeking=" + accompanyIsSeeking, "objIsEmpty=" + (this.zegoAccMediaPlayer == null));
        Spdlog.info(TAG,"pauseAccompany objIsEmpty=" + (this.zegoAccMediaPlayer == null) + ", accompanyIsPlay=" + accompanyIsPlay + ", accompanyIsSeeking=" + accompanyIsSeeking);

        // A pause is applied at once only when the player is playing and not seeking; otherwise it
        // is stored. For example, a pause during a seek sets accompanyNeedPause, and
        // onSeekComplete then pauses and clears the flag.
        if(this.zegoAccMediaPlayer != null){
            if (accompanyIsPlay && !accompanyIsSeeking) {
                //暂停播放
                this.zegoAccMediaPlayer.pause();
            } else {
                accompanyNeedPause = true;
            }
        }
        if(this.zegoGuidMediaPlayer != null){

            if (guidNeedIsPlay && !guidIsSeeking) {

                this.zegoGuidMediaPlayer.pause();
            } else {

                guidNeedPause = true;
            }
        }

    }

    /**
     * 继续播放伴奏
     */
    @Override
    public void resumeAccompany() {
        EventTracker.instance.trackEvent("peer", "resumeAccompany_ZegoPeer", "objIsEmpty=" + (this.zegoAccMediaPlayer == null));
        Spdlog.info(TAG,"resumeAccompany objIsEmpty=" + (this.zegoAccMediaPlayer == null));

        // Resume does not clear the stored pause flags, so a pause requested during a seek still
        // runs when that seek completes, even after this resume.
        if(this.zegoAccMediaPlayer != null){
            //继续播放
            this.zegoAccMediaPlayer.resume();
        }
        if(this.zegoGuidMediaPlayer != null){
            //继续播放
            this.zegoGuidMediaPlayer.resume();
        }

    }

    /**
     * 获取伴奏播放进度
     * @return 返回 -1执行异常
     */
    @Override
    public long getAccompanyPosition() {
        // Returns -1 when there is no player, the track has not started, a seek is running or one
        // is still pending; a reading of exactly 0 is also reported as -1, so callers never see 0.
        long result = -1;

        if (this.zegoAccMediaPlayer != null && accompanyIsPlay && !accompanyIsSeeking && !accompanyNeedSeek) {
            result = this.zegoAccMediaPlayer.getCurrentDuration();
            if (result == 0) {//0 视为无效进度
                result = -1;
            }
        }

        return result;
    }

    /**
     * Per-player seek cycle: setAccompanyPosition stores a position and sets NeedSeek, onPlayStart
     * consumes it with seekTo and sets IsSeeking, and onSeekComplete clears IsSeeking and applies
     * any stored pause.
     */
    private boolean accompanyNeedSeek;
    private boolean guidNeedSeek;
    private boolean accompanyIsSeeking;
    private boolean guidIsSeeking;
    private long accompanyPosition;
    private long guidPosition;

    private boolean accompanyNeedPause;
    private boolean guidNeedPause;

    /**
     * True from onPlayStart until onPlayStop for the accompaniment and guide players;
     * pauseAccompany and getAccompanyPosition rely on them.
     */
    private boolean accompanyIsPlay;
    private boolean guidNeedIsPlay;

    /**
     *  设置伴奏播放进度，在播放开始回调中执行跳转
     *
     *  @param position 毫秒
     */
    @Override
    public void setAccompanyPosition(long position) {
        EventTracker.instance.trackEvent("peer", "setAccompanyPosition_ZegoPeer", "position=" + position);
        Spdlog.info(TAG, "setAccompanyPosition position=" + position);

        // The seek is only stored and runs in each player's next onPlayStart; both players get the
        // same position, so 30000 moves accompaniment and guide to 30 s when they start. A player
        // that is already playing does not seek until it starts again.
        if (zegoAccMediaPlayer != null && accompanyPath != null && !accompanyPath.isEmpty()) {
            EventTracker.instance.trackEvent("peer", "setAccompanyPosition_doAcc_ZegoPeer", "enable=" + accompanyNeedSeek);
            Spdlog.info(TAG, "setAccompanyPosition_doAcc accompanyNeedSeek=" + accompanyNeedSeek);
            accompanyPosition = position;
            accompanyNeedSeek = true;
        }

        if (zegoGuidMediaPlayer != null && guidPath != null && !guidPath.isEmpty()){

            EventTracker.instance.trackEvent("peer", "setAccompanyPosition_doGuid_ZegoPeer", "enable=" + guidNeedSeek);
            Spdlog.info(TAG, "setAccompanyPosition_doGuid guidNeedSeek=" + guidNeedSeek);
            guidPosition = position;
            guidNeedSeek = true;
        }
    }

    /**
     *  获取伴奏音轨总时长
     *
     *  @return 毫秒
     */
    @Override
    public long getAccompanyDuration() {
        long accompanyDuration = 0;//毫秒

        return accompanyDuration;
    }

    /**
     * 播放音效
     * @param soundEffectPath 本地文件路径
     */
    @Override
    public void playSound(String soundEffectPath) {
        EventTracker.instance.trackEvent("peer", "playSound_ZegoPeer", "SoundEffectPath=" + soundEffectPath, "objIsEmpty=" + (zegoEffectMediaPlayer == null));
        Spdlog.info(TAG,"playSound soundEffectPath=" + soundEffectPath + ", objIsEmpty=" + (zegoEffectMediaPlayer == null));
        // The effect player is created once with index 2 and reused; each call starts the given
        // file on it.
        if (zegoEffectMediaPlayer == null) {

            zegoEffectMediaPlayer = new ZegoMediaPlayer();

            zegoEffectMediaPlayer.init(1, 2);

            zegoEffectMediaPlayer.setEventWithIndexCallback(zegoMediaPlayerWithIndexCallback);

        }
        zegoEffectMediaPlayer.start(soundEffectPath, false);
    }

    /**
     * 音效美化、变声
     * @param type 美化类型
     * @param param 参数
     */
    @Override
    public void setVoiceEffect(AudioEffects type, AEParam param) {
        // The effect type is converted to the processor's index; TONESHIFT goes to
        // zegoMediaPlayerPreProcess and all other types to zegoAudioPreProcess, both built in
        // enterRoom, so this must be called after enterRoom.
        int zegoExpressEffectIndex = EffectTypeConverter.convert(type);
        if (type == AudioEffects.TONESHIFT) {
            zegoMediaPlayerPreProcess.onFxSelect(zegoExpressEffectIndex,param);
        } else {
            zegoAudioPreProcess.onFxSelect(zegoExpressEffectIndex, param);
        }
    }

    /**
     * 耳返
     * @param enable true 打开，false 关闭
     */
    @Override
    public void enableVoicebackToHeadPhone(boolean enable) {
        EventTracker.instance.trackEvent("peer", "enableVoicebackToHeadPhone_ZegoPeer", "enable=" + enable, "objIsEmpty=" + (this.zegoLiveRoom == null));
        Spdlog.info(TAG,"enableVoicebackToHeadPhone enable=" + enable + ", objIsEmpty=" + (this.zegoLiveRoom == null));

        if (this.zegoLiveRoom != null) {
            // Loopback volume is set to 90 on every call, whether enabling or disabling.
            this.zegoLiveRoom.setLoopbackVolume(90);
            this.zegoLiveRoom.enableLoopback(enable);
        }
    }

    /**
     * 设置伴奏音量
     * @param volume 0~100
     */
    @Override
    public void setAccompanyVolume(int volume) {
        EventTracker.instance.trackEvent("peer", "setAccompanyVolume_ZegoPeer", "volume=" + volume, "objIsEmpty=" + (zegoAccMediaPlayer == null));
        Spdlog.info(TAG,"setAccompanyVolume volume=" + volume + ", objIsEmpty=" + (zegoAccMediaPlayer == null));

        if(zegoAccMediaPlayer != null){
            //线性值按分贝曲线换算
            volume = getZegoVolumeByLinearValue(volume);
            zegoAccMediaPlayer.setVolume(volume);
        }
    }

    /**
     * 设置 人声音量
     * @param volume 0~100
     */
    @Override
    public void setVoiceVolume(int volume) {
        EventTracker.instance.trackEvent("peer", "setVoiceVolume_ZegoPeer", "volume=" + volume, "objIsEmpty=" + (zegoLiveRoom == null));
        Spdlog.info(TAG,"setVoiceVolume volume=" + volume + ", objIsEmpty=" + (zegoLiveRoom == null));

        if(zegoLiveRoom != null){
            //线性值按分贝曲线换算
            volume = getZegoVolumeByLinearValue(volume);
            zegoLiveRoom.setCaptureVolume(volume);
        }
    }

    /**
     * 设置 导唱音量
     * @param volume 0~100
     */
    @Override
    public void setGuideVolume(int volume) {
        EventTracker.instance.trackEvent("peer", "setGuideVolume_ZegoPeer", "volume=" + volume, "objIsEmpty=" + (zegoGuidMediaPlayer == null));
        Spdlog.info(TAG,"setGuideVolume volume=" + volume + ", objIsEmpty=" + (zegoGuidMediaPlayer == null));
        if(zegoGuidMediaPlayer != null){
            //线性值按分贝曲线换算
            volume = getZegoVolumeByLinearValue(volume);
            zegoGuidMediaPlayer.setVolume(volume);
        }
    }

    /**
     * 将线性音量转为分贝，限制在0~-40dB范围内，再分段映射回音量值
     * @param iReal 范围0~100
     * @return 范围0~100
     */
    private static int getZegoVolumeByLinearValue(int iReal) {
        // Converts the slider value to decibels with 20 * log10(v / 100): 100 gives 0 dB, 50 gives
        // about -6.02 dB, 10 gives -20 dB.
        float fReal = iReal / 100.0f;//100是zego取值范围的最大值
        float fRet = (float) Math.log10(fReal) * 20.0f;//转为分贝
        float fMaxDB = 0.0f;//分贝上限
        float fMinDB = -40.0f;//分贝下限
        float fMolecularPart = -15.0f;//第一段的分贝阈值
        float fDenominatorPart = 30.0f;//第一段的除数
        float fMolecularPart1 = -27.0f;//第二段的分贝阈值
        float fDenominatorPart1 = 40.0f;//第二段的除数
        float fMolecularPart2 = -40.0f;//第三段的分贝偏移
        float fDenominatorPart2 = 65.0f;//第三段的除数

        // Clamping covers edge input: above 100 gives positive dB clamped to 0, and 0 gives
        // negative infinity clamped to -40. A negative input makes log10 return NaN, which fails
        // every comparison here and below, and the int cast turns NaN into 0.
        if (fRet > fMaxDB){
            fRet = fMaxDB;
        } else if (fRet < fMinDB) {
            fRet = fMinDB;
        }

        // Three linear pieces map dB back to 0..1 and meet where they join: at -15 dB both upper
        // pieces give 0.5, at -27 dB both lower pieces give 0.2. Traced: -6.02 dB gives 0.799, -20
        // dB gives 15 / 40 = 0.375, -40 dB gives 0.
        if (fRet > fMolecularPart){//高于-15dB
            fRet = (fRet / fDenominatorPart) + 1.0f;
        } else if (fRet > fMolecularPart1){//-27dB到-15dB之间
            fRet = (fRet + 35.0f) / fDenominatorPart1;
        } else {//-27dB及以下
            fRet = (fRet - fMolecularPart2) / fDenominatorPart2;
        }

        // The int cast truncates, so 0.799 becomes 79 and 0.375 becomes 37; 100 in gives 100 out,
        // and 0 or 1 in give 0.
        int volume = (int) (fRet * 100);//放大100映射到0-100的音量

        return volume;
    }

    /**
     * 开始PK
     *
     * @param userId      当前主播的userId
     * @param remotePkUid pk 的用户id
     */
    @Override
    public void startPk(String userId, String remotePkUid) {
        EventTracker.instance.trackEvent("peer", "startPk_ZegoPeer", "uid=" + remotePkUid);
        Spdlog.info(TAG,"startPk uid=" + remotePkUid);

        // The multi-room object and its callbacks are created once and kept until exitRoom; the IM
        // callback set on the main room object watches for the remote anchor leaving, which stops
        // the PK.
        if(zegoMultiRoom == null){
            zegoMultiRoom = new ZegoMultiRoom();
            zegoMultiRoomCallback = new MyZegoMultiRoomCallback();
            zegoMultiRoom.setZegoMultiRoomCallback(zegoMultiRoomCallback);
            zegoLoginMultiRoomCallback = new MyZegoLoginMultiRoomCallback();
            zegoIMCallback = new MyZegoIMCallback();
            zegoLiveRoom.setZegoIMCallback(zegoIMCallback);
        }

        // Setting isPkStart makes onStreamUpdated ignore stream changes and marks later layout
        // messages as PK scene.
        this.isPkStart = true;
        this.isPkStop = false;
        this.remotePkUid = remotePkUid;

        // The remote anchor's stream id is its user id; it plays into a zero-size view that the PK
        // listener receives and must size and place. peerLivePkStateListener is called without a
        // check, so it must be set before startPk.
        remotePkSurfaceview = new SurfaceView(context);
        remotePkSurfaceview.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        zegoLiveRoom.startPlayingStream(this.remotePkUid, remotePkSurfaceview);
        zegoLiveRoom.setViewMode(1, this.remotePkUid);
        zegoMultiRoom.loginMultiRoom(this.remotePkUid,this.remotePkUid,1,zegoLoginMultiRoomCallback);

        this.peerLivePkStateListener.onPkStart(this.roomId, this.remotePkUid, this.remotePkSurfaceview);

    }

    /**
     * 停止PK
     *
     * @param userId 对方用户id
     */
    @Override
    public void stopPk(String userId) {
        EventTracker.instance.trackEvent("peer", "stopPk_ZegoPeer", "uid=" + userId, "remoteUid=" + remotePkUid, "objIsEmpty=" + (this.peerLivePkStateListener == null));
        Spdlog.info(TAG,"stopPk uid=" + userId + ", remotePkUid=" + remotePkUid + ", objIsEmpty=" + (this.peerLivePkStateListener == null));

        // Runs only for the current PK partner and only once per PK, so a call from onUserUpdate
        // and another from the app do not stop twice.
        if (!this.isPkStop && userId.equals(this.remotePkUid)) {

            this.isPkStart = false;
            this.isPkStop = true;

            //停止拉流
            this.zegoLiveRoom.stopPlayingStream(this.remotePkUid);

            //只保留 roomId 对应的主播
            Iterator<VideoSurfaceConfig> iterator = this.streamerInfoList.iterator();
            // Removing through the iterator avoids ConcurrentModificationException; only entries
            // tagged with this room's id survive, so the list shrinks back to the local room.
            while(iterator.hasNext()){
                VideoSurfaceConfig streamerInfo = iterator.next();
                if(!streamerInfo.tag.equals(this.roomId)){
                    iterator.remove();
                }
            }

            if(this.peerLivePkStateListener != null){
                this.peerLivePkStateListener.onPkStop();
            }
            // Re-pushes with the shrunken list; with one entry left this takes the single-anchor
            // branch, ending the mix first if currentStatus is 2.
            startPublishToCDN();
            this.zegoMultiRoom.logoutMultiRoom();
        }
    }

    /**
     * 设置 PK 信息列表
     *
     * @param streamerInfoList 主播信息列表
     */
    @Override
    public void setPkStreamerInfoList(List<VideoSurfaceConfig> streamerInfoList) {
        EventTracker.instance.trackEvent("peer", "setPkStreamerInfoList_ZegoPeer");
        Spdlog.info(TAG,"setPkStreamerInfoList");

        // The caller's list is stored, not copied, so later changes to it are seen by the count
        // comparisons in the CDN callbacks. The PK layout is built before the push.
        this.streamerInfoList = streamerInfoList;
        configPkMixStream();
        startPublishToCDN();
    }

    /**
     *  设置 PK状态监听器
     *
     *  @param peerLivePkStateListener 设置 PK状态监听器
     */
    @Override
    public void setPeerLivePkStateListener(PeerLivePkStateListener peerLivePkStateListener){
        EventTracker.instance.trackEvent("peer", "setPeerLivePkStateListener_ZegoPeer", "objIsEmpty=" + (peerLivePkStateListener == null));
        Spdlog.info(TAG,"setPeerLivePkStateListener objIsEmpty=" + (peerLivePkStateListener == null));

        this.peerLivePkStateListener = peerLivePkStateListener;
    }

    /**
     *  设置 主播状态监听器
     *
     *  @param peerLiveStreamerListener 设置 主播状态监听器
     */
    @Override
    public void setPeerLiveStreamerListener(PeerLiveStreamerListener peerLiveStreamerListener) {
        EventTracker.instance.trackEvent("peer", "setPeerLiveStreamerListener_ZegoPeer", "objIsEmpty=" + (peerLiveStreamerListener == null));
        Spdlog.info(TAG,"setPeerLiveStreamerListener objIsEmpty=" + (peerLiveStreamerListener == null));

        this.peerLiveStreamerListener = peerLiveStreamerListener;
    }

    /**
     * 收到视频纹理，交给外部采集工厂
     * @param textureID 纹理 id
     * @param width 宽
     * @param height 高
     * @param eglContext EGL 上下文
     */
    @Override
    public void onVideoFrameAvailable(int textureID, int width, int height, EGLContext eglContext) {
        // Frames go to the capture factory whenever it exists, even before login; the first frame
        // after each successful login is also tracked.
        if (zegoVideoCaptureTextureFactory != null) {
            zegoVideoCaptureTextureFactory.onFrameAvailable(textureID, width, height);
            if (pushFirstVideoFrame) {
                EventTracker.instance.trackEvent("peer", "pushFirstVideoFrame_ZegoPeer", "textureId=" + textureID);
                Spdlog.info(TAG,"onVideoFrameAvailable textureId=" + textureID);
                pushFirstVideoFrame = false;
            }
        }
    }

    @Override
    public void onVideoRawDataAvailable(ByteBuffer byteBuffer, int width, int height) {
    }

    /**
     * 接收 主播状态信息
     * @param streamerInfoList   主播状态信息
     */
    @Override
    public void setStreamerInfoList(List<VideoSurfaceConfig> streamerInfoList) {
        EventTracker.instance.trackEvent("peer", "setStreamerInfoList_ZegoPeer");
        Spdlog.info(TAG,"setStreamerInfoList");

        // Stores the caller's list and builds the default layout before pushing; with one streamer
        // the layout is built but startPublishToCDN takes the single-anchor path.
        this.streamerInfoList = streamerInfoList;
        configMixStream();//配置混流参数
        startPublishToCDN();//推送到 CDN
    }

    @Override
    public void setAudioCodecConfig(byte[] AudioCodecConfigBuf){
    }

    @Override
    public void setH264SpsPps(byte[] spsPpsBuf){
    }

    @Override
    public void sendVideoFrame(ByteBuffer byteBuffer,int size, long tsMs,long frameType){
    }

    @Override
    public void sendAudio(byte[] audioBytes, int size, long tsMs){
    }

    /**
     * 推送到 CDN：多主播时发起混流，单主播时直接添加旁路推流地址
     */
    @Override
    public void startPublishToCDN(){
        // Works as one step of a loop with the two result callbacks: more than one streamer needs
        // status 2 (mixing), one needs status 1 (publish target). From 1 to 2: delete the target,
        // whose callback sets status 0 and calls here, then mix, whose callback sets 2. From 2 to
        // 1: end the mix, whose callback sets 0 and calls here, then add the target, whose
        // callback sets 1.
        EventTracker.instance.trackEvent("peer", "startPublishToCDN_ZegoPeer", "enable=" + isPublishingToCDN);
        Spdlog.info(TAG,"startPublishToCDN isPublishingToCDN=" + isPublishingToCDN);
        // Only one request is outstanding at a time: a call while one is pending is dropped, and
        // the result callbacks call again if the list size changed meanwhile. A change that keeps
        // the same count is not picked up this way.
        if(isPublishingToCDN || exitRoom){
            //正在推送或已退出房间时不处理
            return;
        }

        int count = streamerInfoList.size();
        isPublishingToCDN = true;
        hdVideoChangedNotified = true;
        // The count snapshot lets the callbacks tell whether the list changed while this request
        // was pending.
        lastStreamerCountWhenPublishToCDN = count;
        EventTracker.instance.trackEvent("peer", "startPublishToCDN_ZegoPeer", "count=" + lastStreamerCountWhenPublishToCDN, "state=" + currentStatus);
        Spdlog.info(TAG,"startPublishToCDN count=" + lastStreamerCountWhenPublishToCDN + ", currentStatus=" + currentStatus);
        if (count > 1) {//多主播的情况需要混流
            // Publish target and mix are not switched in one step: the target is removed first,
            // and the mix starts only after its callback returns here with status 0.
            if(currentStatus == 1) {//先停止旁路推流

                EventTracker.instance.trackEvent("peer", "startPublishToCDN_case1_ZegoPeer");
                Spdlog.info(TAG,"startPublishToCDN_case1");

                stopPushToCDN();

                return;
            }

            if (zegoStreamMixer == null) {
                zegoStreamMixer = new ZegoStreamMixer();
                zegoMixStreamExCallback = new MyZegoMixStreamExCallback();
                zegoStreamMixer.setMixStreamExCallback(zegoMixStreamExCallback);
            }

            // With an empty input list, as under SwitchToAnchorOnly, no mix request is sent.
            if (zegoMixStreamConfig.inputStreamList != null && zegoMixStreamConfig.inputStreamList.length > 0) {
                //实际的混流操作

                zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, this.mixedStreamId);
            }

            JSONArray msgArray = new JSONArray();
            for (int i = 0; i < zegoMixStreamConfig.inputStreamList.length; i++) {
                JSONObject msgObj = new JSONObject();
                msgObj.put("uid",zegoMixStreamConfig.inputStreamList[i].streamID);
                msgObj.put("top", zegoMixStreamConfig.inputStreamList[i].top);
                msgObj.put("bottom",zegoMixStreamConfig.inputStreamList[i].bottom);
                msgObj.put("left",zegoMixStreamConfig.inputStreamList[i].left);
                msgObj.put("right",zegoMixStreamConfig.inputStreamList[i].right);
                msgArray.add(msgObj);
            }

            EventTracker.instance.trackEvent("peer", "startPublishToCDN_case2_ZegoPeer", "info=" + msgArray.toString());
            Spdlog.info(TAG,"startPublishToCDN_case2 info=" + msgArray.toString());
        } else {//单主播

            // Status 2 with one streamer: the mix is ended with a null input list; the mix
            // callback then sets status 0 and calls back, reaching the branch below.
            if(currentStatus == 2){//之前是混流则停止混流

                EventTracker.instance.trackEvent("peer", "startPublishToCDN_case3_ZegoPeer");
                Spdlog.info(TAG,"startPublishToCDN_case3");

                zegoMixStreamConfig.inputStreamList = null;
                zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, this.mixedStreamId);
            } else {

                EventTracker.instance.trackEvent("peer", "startPublishToCDN_case4_ZegoPeer");
                Spdlog.info(TAG,"startPublishToCDN_case4");

                // Status 0 or 1 with one streamer: the publish target is added, and its callback
                // sets status 1.
                startSingleAnchorPublish();
            }

        }
    }

    /**
     * Adds pushURL as a CDN target of the stream whose id is roomId; the result goes to
     * MyZegoUpdatePublishTargetCallback.
     */
    private void startSingleAnchorPublish() {
        EventTracker.instance.trackEvent("peer", "startSingleAnchorPublish_ZegoPeer", "pushURL=" + pushURL, "roomId=" + roomId, "objIsEmpty=" + (zegoUpdatePublishTargetCallback == null));
        Spdlog.info(TAG,"startSingleAnchorPublish pushURL=" + pushURL + ", roomId=" + roomId + ", objIsEmpty=" + (zegoUpdatePublishTargetCallback == null));
        zegoLiveRoom.addPublishTarget(pushURL, roomId, zegoUpdatePublishTargetCallback);
    }

    /**
     * Removes the same target; its success callback sees status 1 with more than one streamer and
     * calls startPublishToCDN again to begin mixing.
     */
    private void stopPushToCDN() {
        EventTracker.instance.trackEvent("peer", "stopPushToCDN_ZegoPeer", "pushURL=" + pushURL, "roomId=" + roomId, "objIsEmpty=" + (zegoUpdatePublishTargetCallback == null));
        Spdlog.info(TAG,"stopPushToCDN pushURL=" + pushURL + ", roomId=" + roomId + ", objIsEmpty=" + (zegoUpdatePublishTargetCallback == null));
        zegoLiveRoom.deletePublishTarget(pushURL, roomId, zegoUpdatePublishTargetCallback);
    }

    @Override
    public void broadcastMessage(String message){
    }

    public StreamStats getVideoQos() {
        return videoQos;
    }

    public StreamStats	getAudioQos() {
        return audioQos;
    }

    @Override
    public void renewToken(String token){
    }

    /**
     * @see com.jalbetec.streamer.LiveViewer#setViewerStreamEngineParameter(EngineSettings)
     */
    public void setViewerStreamEngineParameter(EngineSettings viewerStreamEngineParameter){ }

    public EngineSettings getViewerStreamEngineParameter(){
        return null;
    }

    @Override
    public String getStreamEngineType() {
        return "zego";
    }

    @Override
    public int getRole() {
        return 0;
    }

    @Override
    public int getStreamEngineState() {
        return 0;
    }

    @Override
    public Marker getStreamerStats() {
        return null;
    }

    @Override
    public void kick(String userId, String reason) {
    }

    @Override
    public void setPeerLiveViewerListener(PeerLiveViewerListener listener) {
    }

    @Override
    public void setMixResolution(int width, int height, int bitRate) {
    }

    @Override
    public void setStreamResolution(int width, int height, int bitRate) {
    }

    /**
     * Must run before onInitSDK, which enables side-information flags only when this helper
     * exists, and before enterBackground or the accompany senders, which use it.
     */
    @Override
    public void initSeiFilter() {
        EventTracker.instance.trackEvent("peer", "initSeiFilter_ZegoPeer");
        Spdlog.info(TAG, "initSeiFilter");
        videoSideInfoHelper = new VideoSideInfoHelper(VideoSideInfoHelper.SeiType.SM, this.userId);
    }

    @Override
    public void enterBackground(boolean enable) {
        EventTracker.instance.trackEvent("peer", "enterBackground_ZegoPeer");
        Spdlog.info(TAG, "enterBackground");
        if (exitRoom) {
            return;
        }
        // The background item is registered once; a state change reported by enterBackground sends
        // SEI at once, and the periodic sender starts if none is running.
        if (sideInfoBackground == null) {
            sideInfoBackground = new BackgroundSideInfo();
            videoSideInfoHelper.addSideInfo(sideInfoBackground);
        }
        if (sideInfoBackground.enterBackground(enable)) {
            sendSEIData();
        }
        if (seiSender == null) {
            seiSender = new VideoSeiSender();
        }
    }

    @Override
    public void	sendAccompanyPlaying(String name, long position) {
        if (exitRoom) {
            return;
        }

        // Ensures the accompaniment item and the sender exist before updating state; play returns
        // true only when state changed, which triggers an immediate send. Pause and stop below
        // follow the same flow.
        startLyricFilter();

        if (sideInfoAccompany != null && sideInfoAccompany.play(name, position)) {
            sendSEIData();
        }
    }

    @Override
    public void	sendAccompanyPause(String name, long position) {
        if (exitRoom) {
            return;
        }

        startLyricFilter();

        EventTracker.instance.trackEvent("peer", "sendAccompanyPause_ZegoPeer", "objIsEmpty=" + (this.sideInfoAccompany == null));
        Spdlog.info(TAG,"sendAccompanyPause objIsEmpty=" + (this.sideInfoAccompany == null));


        if (this.sideInfoAccompany != null && this.sideInfoAccompany.pause(name, position)) {
            sendSEIData();
        }
    }

    @Override
    public void	sendAccompanyStop(String name, long position) {
        if (exitRoom) {
            return;
        }

        startLyricFilter();

        EventTracker.instance.trackEvent("peer", "sendAccompanyStop_ZegoPeer", "objIsEmpty=" + (this.sideInfoAccompany == null));
        Spdlog.info(TAG,"sendAccompanyStop objIsEmpty=" + (this.sideInfoAccompany == null));


        if (this.sideInfoAccompany != null && this.sideInfoAccompany.stop(name, position)) {
            sendSEIData();
        }
    }

    /**
     * 获取正在说话的主播列表，此实现返回空列表
     */
    @Override
    public ArrayList<String> getAudioSpeakers() {
        return new ArrayList<>();
    }

    /**
     * Returns false when the helper has nothing to send, which ends the VideoSeiSender chain;
     * returns true even before onInitSDK creates the side-info object, so the chain keeps running
     * until it can send.
     */
    private boolean sendSEIData() {

        String content = videoSideInfoHelper.getSeiString();
        if (content.isEmpty()) {
            return false;
        }

        if (zegoMediaSideInfo != null) {

            byte[] sendArray;
            // The content is wrapped by VideoSideInfoHelper.encode, copied into a direct buffer
            // and flipped, so its limit equals the byte count passed as the length.
            sendArray = VideoSideInfoHelper.encode(VideoSideInfoHelper.SeiType.SM, content.getBytes());

            // Calling flip through the Buffer type binds to Buffer.flip(), present on every Java
            // runtime, rather than the covariant ByteBuffer.flip() added in Java 9.
            ByteBuffer dataBuffer = ByteBuffer.allocateDirect(sendArray.length);
            ((Buffer) dataBuffer.put(sendArray)).flip();
            zegoMediaSideInfo.sendMediaSideInfo(dataBuffer, dataBuffer.limit(), false, 0);
        }

        return true;
    }

    private void startLyricFilter() {
        // Creates the accompaniment item once, registers it with the helper, and starts the
        // periodic sender if it is not running.
        if (sideInfoAccompany == null) {
            sideInfoAccompany = new AccompanySideInfo();
            videoSideInfoHelper.addSideInfo(sideInfoAccompany);
        }

        if (seiSender == null) {
            seiSender = new VideoSeiSender();
        }
    }

    /**
     * Builds the non-PK mix. Unless the status is SwitchToAnchorOnly, the room's stream comes
     * first over the whole canvas as a base, then each streamer entry is added: video entries in
     * their default slot scaled to the canvas, audio-only entries as a 1 by 1 rectangle at the
     * origin. Under SwitchToAnchorOnly the input list stays empty and startPublishToCDN sends no
     * mix.
     */
    private void	configMixStream() {
        zegoMixStreamConfig.channels = 1;
        zegoMixStreamConfig.outputBitrate = videoBitrateBps;
        zegoMixStreamConfig.outputFps = videoFrameRate;
        zegoMixStreamConfig.outputAudioBitrate = audioBitrateBps;
        zegoMixStreamConfig.outputBackgroundImage = "";
        zegoMixStreamConfig.outputHeight = height;
        zegoMixStreamConfig.outputWidth = width;
        // Scale factors from the 352 by 640 layout space; for a 720 by 1280 output they are about
        // 2.045 and 2.0.
        float widthRatio = width / MCU_VIDEO_WIDTH;
        float heightRatio = height / MCU_VIDEO_HEIGHT;
        //混流配置信息，用于日志
        JSONObject msgObj = new JSONObject();
        JSONArray msgArray = new JSONArray();
        msgObj.put("channels",zegoMixStreamConfig.channels);
        msgObj.put("outputBitrate",zegoMixStreamConfig.outputBitrate);
        msgObj.put("outputFps",zegoMixStreamConfig.outputFps);
        msgObj.put("outputAudioBitrate",zegoMixStreamConfig.outputAudioBitrate);
        msgObj.put("outputBackgroundImage",zegoMixStreamConfig.outputBackgroundImage);
        msgObj.put("outputHeight",zegoMixStreamConfig.outputHeight);
        msgObj.put("outputWidth",zegoMixStreamConfig.outputWidth);
        msgObj.put("pushURL",pushURL);

        ArrayList<ZegoMixStreamInfo> mixList = new ArrayList<>();
        if (this.switchStatus != SwitchStatus.SwitchToAnchorOnly) {


            ZegoMixStreamInfo temp = new ZegoMixStreamInfo();
            temp.streamID = this.roomId;
            temp.contentControl = 0;
            temp.left = 0;
            temp.right = width;
            temp.top = 0;
            temp.bottom = height;

            mixList.add(temp);

            for (VideoSurfaceConfig info : this.streamerInfoList) {
                // The room's own entry is special: slot WHITE_BOARD_VIEW_ID removes the
                // full-canvas base and switches the background image, while slot -1 is skipped so
                // the room stream appears only as the base.
                if (info.tag.equals(this.roomId)){
                    if (info.index == WHITE_BOARD_VIEW_ID){
                        //特殊处理 whiteBoard 背景
                        for (ZegoMixStreamInfo streamInfo : mixList) {
                            // endsWith(roomId) finds the base entry; the break right after remove
                            // keeps the for-each loop from continuing over the changed list.
                            if (streamInfo.streamID.endsWith(this.roomId)) {
                                mixList.remove(streamInfo);
                                break;
                            }
                        }
                        zegoMixStreamConfig.outputBackgroundImage = ZEGO_SPLIT_BACKGROUND_IMAGE_URL;
                    }else if (info.index == -1) {
                        continue;
                    }
                }

                ZegoMixStreamInfo mixStreamInfo = new ZegoMixStreamInfo();
                mixStreamInfo.streamID = info.tag;
                mixStreamInfo.contentControl = 0; //音视频

                // mirror holds the video flag here, as RecvCustomCommandProcess stores isVideo
                // into it. A layout at x 176, y 320 with width 176 and height 320 on a 704 by 1280
                // output gives left 352, top 640, right 704, bottom 1280.
                if (info.mirror){//视频
                    StreamLayout.LayoutRect layout = StreamLayout.getDefaultLayout(info.index);
                    mixStreamInfo.left = (int)((float)layout.x * widthRatio);
                    mixStreamInfo.top = (int)((float)layout.y * heightRatio);
                    mixStreamInfo.right = (int)((float)(layout.x + layout.width) * widthRatio);
                    mixStreamInfo.bottom = (int)((float)(layout.y + layout.height) * heightRatio);
                }else{
                    // Audio-only entry: a 1 by 1 region keeps the stream in the mix for its audio.
                    mixStreamInfo.left = 0;
                    mixStreamInfo.top = 0;
                    mixStreamInfo.right = 1;
                    mixStreamInfo.bottom = 1;
                }
                mixList.add(mixStreamInfo);

                JSONObject obj = new JSONObject();

                obj.put("streamID",mixStreamInfo.streamID);
                obj.put("isVideo",info.mirror);
                obj.put("left", mixStreamInfo.left);
                obj.put("top",mixStreamInfo.top);
                obj.put("right",mixStreamInfo.right);
                obj.put("bottom",mixStreamInfo.bottom);

                msgArray.add(obj);
            }
        }

        msgObj.put("input",msgArray);

        EventTracker.instance.trackEvent("peer", "configMixStream_ZegoPeer", "state=" + this.switchStatus, "info=" + msgObj.toString());
        Spdlog.info(TAG,"configMixStream switchStatus=" + this.switchStatus + ", info=" + msgObj.toString());

        // The config now carries the inputs and a single URL output to pushURL; nothing is sent
        // until startPublishToCDN calls mixStreamEx.
        zegoMixStreamConfig.inputStreamList = mixList.toArray(new ZegoMixStreamInfo[0]);

        ZegoMixStreamOutput zegoMixStreamOutput = new ZegoMixStreamOutput();
        zegoMixStreamOutput.isUrl = true;
        zegoMixStreamOutput.target = pushURL;
        ZegoMixStreamOutput[] zegoMixStreamOutputs = {zegoMixStreamOutput};
        zegoMixStreamConfig.outputList = zegoMixStreamOutputs;
    }

    //PK 时的混流配置
    private void	configPkMixStream() {
        // PK mix: unlike configMixStream there is no full-canvas room base, every entry uses
        // StreamLayout.getFixedLayout for its slot whatever its video flag, and the PK image fills
        // the background.
        zegoMixStreamConfig.channels = 1;
        zegoMixStreamConfig.outputBitrate = videoBitrateBps;
        zegoMixStreamConfig.outputFps = videoFrameRate;
        zegoMixStreamConfig.outputAudioBitrate = audioBitrateBps;
        zegoMixStreamConfig.outputBackgroundImage = ZEGO_PK_BACKGROUND_IMAGE_URL;
        zegoMixStreamConfig.outputHeight = height;
        zegoMixStreamConfig.outputWidth = width;
        JSONObject msgObj = new JSONObject();
        JSONArray msgArray = new JSONArray();
        msgObj.put("channels",zegoMixStreamConfig.channels);
        msgObj.put("outputBitrate",zegoMixStreamConfig.outputBitrate);
        msgObj.put("outputFps",zegoMixStreamConfig.outputFps);
        msgObj.put("outputAudioBitrate",zegoMixStreamConfig.outputAudioBitrate);
        msgObj.put("outputBackgroundImage",zegoMixStreamConfig.outputBackgroundImage);
        msgObj.put("outputHeight",zegoMixStreamConfig.outputHeight);
        msgObj.put("outputWidth",zegoMixStreamConfig.outputWidth);
        msgObj.put("pushURL",pushURL);

        float widthRatio = width / MCU_VIDEO_WIDTH;
        float heightRatio = height / MCU_VIDEO_HEIGHT;

        ArrayList<ZegoMixStreamInfo> mixList = new ArrayList<>();
        for (VideoSurfaceConfig info : this.streamerInfoList) {
            ZegoMixStreamInfo mixStreamInfo = new ZegoMixStreamInfo();
            mixStreamInfo.streamID = info.tag;
            mixStreamInfo.contentControl = 0; //音视频

            StreamLayout.LayoutRect layout = StreamLayout.getFixedLayout(info.index);
            mixStreamInfo.left = (int)((float)layout.x * widthRatio);
            mixStreamInfo.top = (int)((float)layout.y * heightRatio);
            mixStreamInfo.right = (int)((float)(layout.x+layout.width) * widthRatio);
            mixStreamInfo.bottom = (int)((float)(layout.y+layout.height) * heightRatio);

            mixList.add(mixStreamInfo);

            JSONObject obj = new JSONObject();
            obj.put("streamID",mixStreamInfo.streamID);
            obj.put("isVideo",info.mirror);
            obj.put("left", mixStreamInfo.left);
            obj.put("top",mixStreamInfo.top);
            obj.put("right",mixStreamInfo.right);
            obj.put("bottom",mixStreamInfo.bottom);

            msgArray.add(obj);
        }

        msgObj.put("input",msgArray);

        EventTracker.instance.trackEvent("peer", "configPkMixStream_ZegoPeer", "info=" + msgObj.toString());
        Spdlog.info(TAG,"configPkMixStream info=" + msgObj.toString());

        zegoMixStreamConfig.inputStreamList = mixList.toArray(new ZegoMixStreamInfo[0]);

        ZegoMixStreamOutput zegoMixStreamOutput = new ZegoMixStreamOutput();
        zegoMixStreamOutput.isUrl = true;
        zegoMixStreamOutput.target = pushURL;
        ZegoMixStreamOutput[] zegoMixStreamOutputs = {zegoMixStreamOutput};
        zegoMixStreamConfig.outputList = zegoMixStreamOutputs;
    }

    class MyZegoLivePlayerCallback implements IZegoLivePlayerCallback2{

        @Override
        public void onRemoteSpeakerStatusUpdate(String streamID, int status, int reason) {
        }

        @Override
        public void onPlayStatsUpdate(ZegoPlayStats stats) {
        }

        @Override
        public void onPlayStateUpdate(int stateCode, String streamID) {
            EventTracker.instance.trackEvent("peer", "onPlayStateUpdate_ZegoPeer", "error=" + stateCode, "uid=" + streamID, "enable=" + isPkStart, "remoteUid=" + remotePkUid, "retryCount=" + retryPlayCount);
            Spdlog.info(TAG,"onPlayStateUpdate error=" + stateCode + ", uid=" + streamID + ", isPkStart=" + isPkStart + ", remotePkUid=" + remotePkUid + ", retryPlayCount=" + retryPlayCount);
            // One play retry counter serves every stream, so failures of different streams add up
            // and any stream's success resets it.
            if(stateCode == 0){//成功
                retryPlayCount = 0;
            }else{

                // The PK partner's stream is retried into the PK view; after five retries the PK
                // listener gets onPkError with this state code.
                if (ZegoPeer.this.isPkStart && remotePkUid.equals(streamID)) {

                    if (retryPlayCount++ < RETRY_COUNT) {

                        runOnUi(() -> {

                            if (zegoLiveRoom != null) {

                                zegoLiveRoom.startPlayingStream(remotePkUid, remotePkSurfaceview);
                            }

                        }, retryPlayCount * 1000);

                    } else {

                        peerLivePkStateListener.onPkError(stateCode, remotePkUid, "onAnchorEnter");//通知 PK 出错
                    }

                } else {

                    // Other streams are retried into the view of the streamer entry with the same
                    // tag, looked up when the retry runs; if no entry matches by then, the retry
                    // does nothing. After five retries the listener gets error 2003.
                    if (retryPlayCount++ < RETRY_COUNT) {

                        runOnUi(()-> {

                            for (VideoSurfaceConfig info : streamerInfoList) {

                                if (info.tag.equals(streamID)) {

                                    if (zegoLiveRoom != null) {

                                        zegoLiveRoom.startPlayingStream(streamID, info.surfaceView);
                                    }

                                    break;
                                }
                            }
                        }, retryPlayCount * 1000);
                    } else {

                        if (peerLiveStreamerListener != null) {

                            peerLiveStreamerListener.onError(2003, streamID);
                        }
                    }
                }
            }
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String userID, String userName, String roomID) {

        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {

        }

        @Override
        public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {


        }

        @Override
        public void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {

        }

        @Override
        public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {

        }

        /**
         * 收到远端第一帧音频数据
         * @param streamID 流 id
         */
        @Override
        public void onRecvRemoteAudioFirstFrame(String streamID) {

            EventTracker.instance.trackEvent("peer", "onRecvRemoteAudioFirstFrame_ZegoPeer", "uid=" + streamID);
            Spdlog.info(TAG,"onRecvRemoteAudioFirstFrame uid=" + streamID);
            if(peerLiveStreamerListener != null){
                peerLiveStreamerListener.onFirstRemoteAudioFrameReceived(streamID);
            }

        }

        /**
         * 收到远端第一帧视频数据
         * @param streamID 流 id
         */
        @Override
        public void onRecvRemoteVideoFirstFrame(String streamID) {

            EventTracker.instance.trackEvent("peer", "onRecvRemoteVideoFirstFrame_ZegoPeer", "uid=" + streamID);
            Spdlog.info(TAG,"onRecvRemoteVideoFirstFrame uid=" + streamID);
            if(peerLiveStreamerListener != null){
                peerLiveStreamerListener.onFirstRemoteVideoFrameReceived(streamID);
            }

        }

        /**
         * 远端第一帧视频数据被渲染
         * @param streamID 流 id
         */
        @Override
        public void onRenderRemoteVideoFirstFrame(String streamID) {

            EventTracker.instance.trackEvent("peer", "onRenderRemoteVideoFirstFrame_ZegoPeer", "uid=" + streamID);
            Spdlog.info(TAG,"onRenderRemoteVideoFirstFrame uid=" + streamID);
            if(peerLiveStreamerListener != null){
                peerLiveStreamerListener.onFirstRemoteVideoFrameRendered(streamID);
            }

        }

        @Override
        public void onVideoDecoderError(int codecID, int errorCode, String streamID) {
        }
    }

    class MyZegoLivePublisherCallback implements IZegoLivePublisherCallback{

        @Override
        public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
            EventTracker.instance.trackEvent("peer", "onPublishStateUpdate_ZegoPeer", "error=" + stateCode, "uid=" + streamID, "retryCount=" + retryPushCount);
            Spdlog.info(TAG,"onPublishStateUpdate stateCode=" + stateCode + ", uid=" + streamID + ", retryCount=" + retryPushCount);
            // A failed publish is retried with startPublishing, which rereads the current
            // settings; after five retries the listener gets error 2002 with the local user id.
            if(stateCode == 0){//成功
                retryPushCount = 0;
            }else{
                if(retryPushCount++ < RETRY_COUNT){

                    runOnUi(() -> {

                        startPublishing();

                    }, retryPushCount * 1000);
                }else{

                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onError(2002, userId);
                    }

                }
            }


        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

        }

        /**
         * 推流质量更新
         * @param streamID 流 id
         * @param zegoPublishStreamQuality 推流质量
         */
        @Override
        public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            // Packet loss is a 0 to 255 value turned into a fraction, so 51 becomes 0.2; video and
            // audio kbps and video network fps are truncated to int, and the round-trip time is
            // stored as audio delay.
            if (videoQos != null) {
                videoQos.dropRate = (zegoPublishStreamQuality.pktLostRate/255.0f);
                videoQos.netBr = (int)zegoPublishStreamQuality.vkbps;
                videoQos.fps = (int)zegoPublishStreamQuality.vnetFps;
                videoQos.quality = zegoPublishStreamQuality.quality;
            }
            if (audioQos != null) {
                audioQos.dropRate = 0;
                audioQos.netBr = (int)zegoPublishStreamQuality.akbps;
                audioQos.delay = zegoPublishStreamQuality.rtt;
            }

        }

        @Override
        public void onCaptureAudioFirstFrame() {

        }

        /**
         * 采集第一个视频帧回调
         */
        @Override
        public void onCaptureVideoFirstFrame() {
        }


        /**
         * 采集视频尺寸变化回调
         *
         * @param width 宽
         * @param height 高
         */
        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }
    }

    class MyZegoAVEngineCallback implements IZegoAVEngineCallback{

        /**
         * 引擎启动回调
         */
        @Override
        public void onAVEngineStart() {
            EventTracker.instance.trackEvent("peer", "onAVEngineStart_ZegoPeer");
            Spdlog.info(TAG, "onAVEngineStart");
            isAvEngineStarted = true;
        }

        /**
         * 引擎停止回调
         */
        @Override
        public void onAVEngineStop() {
            EventTracker.instance.trackEvent("peer", "onAVEngineStop_ZegoPeer", "objIsEmpty=" + (peerLiveStreamerListener == null));
            Spdlog.info(TAG,"onAVEngineStop objIsEmpty=" + (peerLiveStreamerListener == null));
            // Both flags are cleared on every stop, so a later exitRoom releases the SDK directly;
            // after exitRoom the listener gets onLiveStop and is dropped so it hears nothing more.
            isAvEngineStarted = false;
            enterRoomSuccess = false;

            //已退出房间时释放资源并通知结束
            if(exitRoom){
                // Resources are released only after exitRoom. An engine stop while still in the
                // room keeps the SDK.
                releaseAvResource();

                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onLiveStop();
                }
                peerLiveStreamerListener = null;
            }
        }
    }

    class MyZegoRoomCallback implements IZegoRoomCallback{

        @Override
        public void onTokenWillExpired(String roomID, int remainTimeInSecond) {
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {
        }

        @Override
        public void onNetworkQuality(String userID, int txQuality, int rxQuality) {
        }

        /**
         * 房间被踢出回调
         * @param errorCode 出错时返回的错误码
         * @param roomId 房间id
         * @param customReason 被踢出原因
         */
        @Override
        public void onKickOut(int errorCode, String roomId, String customReason) {

            EventTracker.instance.trackEvent("peer", "onKickOut_ZegoPeer", "state=" + errorCode, "roomID=" + roomId);
            Spdlog.info(TAG,"onKickOut reason=" + errorCode + ", roomID=" + roomId);
            // Kick-out maps to error 2007 and a disconnect to 2006, both reported with the local
            // user id; reconnect and temporary breaks are only logged.
            if(peerLiveStreamerListener != null){
                peerLiveStreamerListener.onError(2007, userId);
            }
        }

        /**
         * 房间断开连接回调
         * @param errorCode 出错时返回的错误码
         * @param roomId 房间id
         */
        @Override
        public void onDisconnect(int errorCode, String roomId) {

            EventTracker.instance.trackEvent("peer", "onDisconnect_ZegoPeer", "error=" + errorCode, "roomID=" + roomId);
            Spdlog.info(TAG,"onDisconnect errorCode=" + errorCode + ", roomID=" + roomId);
            if(peerLiveStreamerListener != null){
                peerLiveStreamerListener.onError(2006, userId);
            }

        }

        /**
         * 房间重新连接回调
         * @param errorCode 出错时返回的错误码
         * @param roomId 房间id
         */
        @Override
        public void onReconnect(int errorCode, String roomId) {

            EventTracker.instance.trackEvent("peer", "onReconnect_ZegoPeer", "error=" + errorCode, "roomID=" + roomId);
            Spdlog.info(TAG,"onReconnect errorCode=" + errorCode + ", roomID=" + roomId);

        }

        /**
         * 房间临时断开回调
         * @param errorCode 出错时返回的错误码
         * @param roomId 房间id
         */
        @Override
        public void onTempBroken(int errorCode, String roomId) {

            EventTracker.instance.trackEvent("peer", "onTempBroken_ZegoPeer", "error=" + errorCode, "roomID=" + roomId);
            Spdlog.info(TAG,"onTempBroken errorCode=" + errorCode + ", roomID=" + roomId);

        }

        /**
         * 流信息更新回调
         * @param type 流更新类型：2001 为流添加，2002 为流删除
         * @param streamList 流信息列表
         * @param roomId 房间id
         */
        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {

            EventTracker.instance.trackEvent("peer", "onStreamUpdated_ZegoPeer", "enable=" + isPkStart, "type=" + type, "roomID=" + roomId, "objIsEmpty=" + (peerLiveStreamerListener == null));
            Spdlog.info(TAG,"onStreamUpdated isPkStart=" + isPkStart + ", type=" + type + ", roomID=" + roomId +", objIsEmpty=" + (peerLiveStreamerListener == null));
            if(isPkStart){
                return;//PK 时不处理流更新
            }
            for(ZegoStreamInfo info : streamList){


                EventTracker.instance.trackEvent("peer", "onStreamUpdated_info_ZegoPeer", "count=" + streamerInfoList.size(), "uid=" + info.userID);
                Spdlog.info(TAG,"onStreamUpdated_info count=" + streamerInfoList.size() + ", uid=" + info.userID );
                if(type == 2001){

                    // Sizes come from the list as last set by the caller; a stream added while
                    // exactly one streamer is listed marks SwitchToMixStream, which lets
                    // configMixStream build inputs again.
                    if(streamerInfoList.size() == 1){

                        switchStatus = SwitchStatus.SwitchToMixStream;
                    }
                    // Whether a new stream has video comes from its extra info, set by the
                    // publisher's startPublishing.
                    boolean isVideo = checkIsVideo(info.extraInfo);//判断是否是视频

                    if(peerLiveStreamerListener != null){
                        peerLiveStreamerListener.onStreamerConnected(info.userID, isVideo, -2);
                    }
                } else if(type == 2002){

                    // A stream leaving while two streamers are listed, one of them its user, marks
                    // SwitchToAnchorOnly, so the next configMixStream builds no inputs.
                    if (streamerInfoList.size() == 2 && containsStreamer(info.userID)){

                        switchStatus = SwitchStatus.SwitchToAnchorOnly;
                    }

                    if (peerLiveStreamerListener != null){
                        peerLiveStreamerListener.onStreamerDisconnected(info.userID);
                    }
                }

            }
        }

        /**
         * 流额外信息更新回调
         * @param streamList 流信息列表
         * @param roomId 房间id
         */
        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId) {
        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {

            EventTracker.instance.trackEvent("peer", "onRecvCustomCommand_ZegoPeer", "uid=" + userID, "roomId=" + roomId, "info=" + currentReceivedMsg, "msg=" + content);
            Spdlog.info(TAG,"onRecvCustomCommand uid=" + userID + ", roomId=" + roomId + ", currentReceivedMsg=" + currentReceivedMsg + ", content=" + content );

            // Only commands from the user whose id equals this peer's roomId are processed, and an
            // exact repeat of the last processed text is skipped; the time field in genCustomMsg
            // output makes successive layouts differ even with the same slots.
            if(userID.equals(roomId) && !content.isEmpty()){
                //过滤重复消息
                if(!currentReceivedMsg.equals(content)){
                    RecvCustomCommandProcess(content);
                }
            }
        }
    }

    class MyZegoInitSDKCompletionCallback implements IZegoInitSDKCompletionCallback {

        /**
         * 初始化 sdk 回调
         *
         * @param errorCode 初始化 zegoliveroom sdk 的结果 0 为成功其他为失败
         */
        @Override
        public void onInitSDK(int errorCode) {
            EventTracker.instance.trackEvent("peer", "onInitSDK_ZegoPeer", "state=" + errorCode, "objIsEmpty=" + (videoSideInfoHelper == null));
            Spdlog.info(TAG,"onInitSDK state=" + errorCode + ", objIsEmpty=" + (videoSideInfoHelper == null));
            // The SDK result code is only logged; if releaseAvResource already ran, the object is
            // gone and login is skipped. Otherwise the side-information object is created, its
            // flags set only if initSeiFilter ran, and loginRoom starts with the role mapped in
            // enterRoom.
            if(zegoLiveRoom != null){//资源可能已被释放

                zegoMediaSideInfo = new ZegoMediaSideInfo();
                zegoMediaSideInfo.setZegoMediaSideCallback(new ZegoMediaSideDelegater());

                if (videoSideInfoHelper != null) {
                    zegoMediaSideInfo.setMediaSideFlags(true, false, 2, 1, 0);
                }

                //登陆房间，登录结果通过onLoginCompletion回调通知
                zegoLiveRoom.loginRoom(roomId, zegoRole, zegoLoginCompletionCallback);
            }

        }
    }

    class ZegoMediaSideDelegater implements IZegoMediaSideCallback {

        /**
         * 媒体次要数据监听回调
         *
         * @param streamID 流 id
         * @param byteBuffer 媒体次要信息
         * @param length 数据长度
         */
        @Override
        public void onRecvMediaSideInfo(String streamID, ByteBuffer byteBuffer, int length) {
            // Buffers of five bytes or fewer are dropped. The first four bytes are skipped with
            // absolute get, so the buffer position is untouched; a length of 20 copies bytes 4 to
            // 19 into a 16-byte array, which is unpacked and parsed.
            if (length <= 5) {
                Spdlog.info(TAG, "onRecvMediaSideInfo error len=" + length);
                return;
            }
            byte[] data = new byte[length - 4];
            for (int index = 0; index < (length - 4); index++) {

                data[index] = byteBuffer.get(index + 4);//跳过前四个字节
            }

            VideoSideInfoHelper.SeiData payload = VideoSideInfoHelper.parse(VideoSideInfoHelper.unpack(5, data));
            if (payload != null) {

                for (Map.Entry<Integer, Object> entry : payload.entries) {

                    // Key 1 carries a Boolean streamer status passed to the listener with the
                    // payload timestamp; other keys are ignored.
                    switch (entry.getKey()) {

                        case 1: {
                            if (peerLiveStreamerListener != null) {

                                peerLiveStreamerListener.onStreamerStatus((Boolean) entry.getValue(), payload.timestamp);
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }

            } else {
                Spdlog.info(TAG, "onRecvMediaSideInfo parse failed=" + new String(data));
            }

        }
    }

    private class VideoSeiSender implements Runnable {

        /**
         * The constructor schedules the first run one second ahead; callers check seiSender for
         * null first, so only one chain runs at a time.
         */
        public VideoSeiSender() {
            runOnUi(this, 1000);
        }

        @Override
        public void run() {
            // Each run sends and schedules the next while there is content; when the helper has
            // nothing to send, the chain ends and seiSender is cleared so the next state change
            // starts a new one.
            if (sendSEIData()) {

                runOnUi(this, 1000);
            } else {
                Spdlog.info(TAG, "stop sending sei");
                seiSender = null;
            }
        }
    }

    class MyZegoLoginCompletionCallback implements IZegoLoginCompletionCallback {
        /**
         * 登陆房间回调
         * @param errCode 0为成功，其他为失败
         * @param streamList 当前房间内流列表
         */
        @Override
        public void onLoginCompletion(int errCode, ZegoStreamInfo[] streamList) {
            EventTracker.instance.trackEvent("peer", "onLoginCompletion_ZegoPeer", "state=" + errCode, "enable=" + isPkStart, "retryCount=" + retryLoginCount, "objIsEmpty=" + (peerLiveStreamerListener == null));
            Spdlog.info(TAG,"onLoginCompletion stateCode=" + errCode + ", isPkStart=" + isPkStart + ", retryLoginCount=" + retryLoginCount + ", objIsEmpty=" + (peerLiveStreamerListener == null) + ", zegoLiveRoom IsEmpty=" + (zegoLiveRoom == null));
            if(zegoLiveRoom == null){
                return;
            }
            // On success the retry counter resets, the session is marked entered, the first-frame
            // log is armed, and roles 0 and 1 configure the encoder before publishing.
            if(errCode == 0){
                retryLoginCount = 0;
                enterRoomSuccess = true;
                pushFirstVideoFrame = true;
                zegoLiveRoom.enableAECWhenHeadsetDetected(true);

                if (role == 0 || role == 1) {

                    setVideoEncodeConfig();
                    startPublishing();
                }

                if(peerLiveStreamerListener != null){

                    peerLiveStreamerListener.onLiveStart("zego", "","");

                    // Outside a PK the listener first drops all known anchors and then hears
                    // onStreamerConnected for each stream already in the room, rebuilding its view
                    // of the room.
                    if(!isPkStart){//非 PK 时重新通知房间内已有的主播

                        peerLiveStreamerListener.onAllOtherStreamerDisconnected();

                        for (ZegoStreamInfo info : streamList) {

                            boolean isVideo = checkIsVideo(info.extraInfo);//判断是否是视频
                            peerLiveStreamerListener.onStreamerConnected(info.userID, isVideo, -2);
                        }
                    }
                }
            }else{//登陆失败需要重试
                // Retries reuse roomId and zegoRole as they stand when the retry runs; after five
                // retries the listener gets error 2001.
                if(retryLoginCount++ < RETRY_COUNT){

                    runOnUi(() -> {
                        if (zegoLiveRoom != null) {
                            //重新登录zego
                            zegoLiveRoom.loginRoom(roomId, zegoRole, zegoLoginCompletionCallback);
                        }

                    }, retryLoginCount * 1000);
                }else{
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onError(2001, userId);
                    }

                }
            }
        }
    }

    class MyZegoLoginMultiRoomCallback implements IZegoLoginMultiRoomCallback{
        @Override
        public void onLoginMultiRoom(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {

        }
    }

    class MyZegoIMCallback implements IZegoIMCallback{

        /**
         * 用户更新回调，远端 PK 主播离开时停止 PK
         */
        @Override
        public void onUserUpdate(ZegoUserState[] userStateList, int type, String roomID) {
            EventTracker.instance.trackEvent("peer", "onUserUpdate_ZegoPeer");
            Spdlog.info(TAG, "onUserUpdate");
            for (ZegoUserState state : userStateList) {

                EventTracker.instance.trackEvent("publish", "onUserUpdate_ZegoPeer", "uid=" + state.userID, "state=" + state.updateFlag, "remoteUid=" + remotePkUid);
                Spdlog.info(TAG, "onUserUpdate uid=" + state.userID + ", state=" + state.updateFlag + ", remoteUid=" + remotePkUid );

                 // Passing remotePkUid satisfies stopPk's partner check, and its isPkStop guard
                 // means the PK ends once even if the app also calls stopPk.
                 if (state.userID.equals(remotePkUid) && state.updateFlag == 2) {//2 为用户离开
                     stopPk(remotePkUid);
                 }
            }

        }

        /**
         * 房间消息通知
         */
        @Override
        public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] roomMessageList) {

        }

        /**
         * 房间大消息通知
         */
        @Override
        public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessageList) {

        }

        /**
         * 更新房间在线人数
         */
        @Override
        public void onUpdateOnlineCount(String roomId, int count) {

        }
    }

    class MyZegoMultiRoomCallback implements IZegoMultiRoomCallback{

        @Override
        public void onMultiRoomCustomTokenWillExpired(String roomID, int remainTimeInSecond) {
        }

        @Override
        public void onMultiRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {
        }

        /**
         * 多房间断开回调
         */
        @Override
        public void onMultiRoomDisconnect(int stateCode, String roomID) {

        }

        /**
         * 多房间重连回调
         */
        @Override
        public void onMultiRoomReconnect(int stateCode, String roomID) {

        }

        /**
         * 多房间临时断开回调
         */
        @Override
        public void onMultiRoomTempBroken(int stateCode, String roomID) {

        }

        /**
         * 踢出多房间回调
         */
        @Override
        public void onKickOutMultiRoom(int errorCode, String roomID, String customReason) {

        }

        /**
         * 多房间用户更新回调
         */
        @Override
        public void onMultiRoomUserUpdate(ZegoUserState[] userStateList, int sum) {

        }

        /**
         * 多房间消息通知
         */
        @Override
        public void onRecvMultiRoomMessage(String roomId, ZegoRoomMessage[] roomMessageList) {

        }

        /**
         * 多房间大消息通知
         */
        @Override
        public void onRecvMultiRoomBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessageList) {

        }

        /**
         * 多房间在线人数更新
         */
        @Override
        public void onMultiRoomUpdateOnlineCount(String roomId, int count) {

        }

        /**
         * 多房间流更新回调
         */
        @Override
        public void onMultiRoomStreamUpdated(int event, ZegoStreamInfo[] streamList, String roomID) {

        }

        /**
         * 多房间额外信息更新回调
         */
        @Override
        public void onMultiRoomExtraInfoUpdated(String roomID, ZegoRoomExtraInfo[] extraInfoList) {

        }

        /**
         * 多房间流额外信息更新回调
         */
        @Override
        public void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {

        }

        /**
         * 多房间自定义消息回调
         */
        @Override
        public void onRecvMultiRoomCustomCommand(String roomID, String fromUserID, String fromUserName, String content) {

        }
    }

    //混流配置更新回调
    class MyZegoMixStreamExCallback implements IZegoMixStreamExCallback {
        /**
         * 混流配置更新回调
         * @param stateCode 配置状态代码
         * @param mixStreamID 混流 id
         * @param streamInfo 混流结果
         */
        @Override
        public void onMixStreamExConfigUpdate(int stateCode, String mixStreamID, ZegoMixStreamResultEx streamInfo) {

            //本次推送已有结果
            isPublishingToCDN = false;
            // The pending flag was cleared just above, so a startPublishToCDN from here can send a
            // new request. On success, status 2 with a count of 1 means the mix just ended: status
            // goes to 0 and startPublishToCDN adds the publish target. Otherwise the mix is live:
            // status becomes 2, and the layout command goes out if the list size still equals the
            // snapshot, else the push repeats.
            EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_ZegoPeer", "error=" + stateCode, "uid=" + mixStreamID, "count=" + lastStreamerCountWhenPublishToCDN, "state=" + currentStatus, "retryCount=" + retryMixCount);
            Spdlog.info(TAG,"onMixStreamExConfigUpdate stateCode=" + stateCode + ", mixStreamID=" + mixStreamID + ", count=" + lastStreamerCountWhenPublishToCDN + ", currentStatus=" + currentStatus + ", retryMixCount=" + retryMixCount);
            if(stateCode == 0){//成功
                retryMixCount = 0;
                if(currentStatus == 2 && lastStreamerCountWhenPublishToCDN == 1){
                    currentStatus = 0;

                    EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_case1_ZegoPeer");
                    Spdlog.info(TAG,"onMixStreamExConfigUpdate_case1");

                    startPublishToCDN();
                }else{
                    // Layout goes out only when no streamer joined or left during the request; a
                    // mix sent for 2 streamers while a third joined lands in the else branch and
                    // is resent for 3.
                    if(streamerInfoList.size() == lastStreamerCountWhenPublishToCDN && hdVideoChangedNotified){
                        EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_case3_ZegoPeer");
                        Spdlog.info(TAG,"onMixStreamExConfigUpdate_case3");

                        currentStatus = 2;
                        customMsg = genCustomMsg();
                        // Recipients are the streamer tags, each used as both user id and name.
                        listMem.clear();//按最新主播列表重建接收者
                        for (VideoSurfaceConfig info : streamerInfoList) {
                            ZegoUser user = new ZegoUser();
                            user.userID = info.tag;
                            user.userName = info.tag;
                            listMem.add(user);
                        }
                        //未在发送时发送自定义消息
                        if(!isSendingCustomCommond){
                            // If a send is already in flight, only customMsg changes; the send
                            // callback sees preCustomMsg differ and sends the new text.
                            isSendingCustomCommond = true;
                            preCustomMsg = customMsg;//将要发送的消息赋值给对比量
                            zegoLiveRoom.sendCustomCommand(listMem.toArray(new ZegoUser[0]), customMsg, zegoCustomCommandCallback);
                        }
                    }else{
                        currentStatus = 2;

                        EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_case2_ZegoPeer");
                        Spdlog.info(TAG,"onMixStreamExConfigUpdate_case2");

                        startPublishToCDN();
                    }

                }
            }else{
                // A failed mix is retried through startPublishToCDN, so it is rebuilt from the
                // current status and list; after five retries the listener gets error 2004.
                if(retryMixCount++ < RETRY_COUNT){

                    runOnUi(() -> {

                        EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_case4_ZegoPeer");
                        Spdlog.info(TAG,"onMixStreamExConfigUpdate_case4");

                        startPublishToCDN();

                    }, retryMixCount * 1000);
                }else{
                    if (peerLiveStreamerListener != null) {

                        peerLiveStreamerListener.onError(2004, userId);
                    }
                }
            }
        }
    }

    //旁路推流地址更新回调
    class MyZegoUpdatePublishTargetCallback implements IZegoUpdatePublishTargetCallback {

        /**
         * 更新 CDN 地址回调
         *
         * @param stateCode 更新结果代码
         * @param target CDN 地址
         */
        @Override
        public void onUpdatePublishTargetState(int stateCode, String target) {
            //本次推送已有结果
            isPublishingToCDN = false;
            // Success with status 1 and a snapshot above 1 means the target was removed to switch
            // to mixing, so status drops to 0 and startPublishToCDN sends the mix. Otherwise the
            // target was added: status becomes 1, and the push repeats if the list size changed
            // during the request.
            EventTracker.instance.trackEvent("peer", "onUpdatePublishTargetState_ZegoPeer", "error=" + stateCode, "uid=" + target, "count=" + lastStreamerCountWhenPublishToCDN, "state=" + currentStatus, "retryCount=" + retryTargetUpdateCount);
            Spdlog.info(TAG,"onUpdatePublishTargetState error=" + stateCode + ", uid=" + target + ", count=" + lastStreamerCountWhenPublishToCDN + ", currentStatus=" + currentStatus + ", retryTargetUpdateCount=" + retryTargetUpdateCount);
            if(stateCode == 0){//成功
                retryTargetUpdateCount = 0;
                if(currentStatus== 1 && lastStreamerCountWhenPublishToCDN > 1){
                    currentStatus = 0;

                    EventTracker.instance.trackEvent("peer", "onUpdatePublishTargetState_case1_ZegoPeer");
                    Spdlog.info(TAG,"onUpdatePublishTargetState_case1");

                    startPublishToCDN();
                }else{
                    if(streamerInfoList.size() != lastStreamerCountWhenPublishToCDN){//主播数已变化，重新推送
                        currentStatus = 1;

                        EventTracker.instance.trackEvent("peer", "onUpdatePublishTargetState_case2_ZegoPeer");
                        Spdlog.info(TAG,"onUpdatePublishTargetState_case2");

                        startPublishToCDN();
                    }else{

                        EventTracker.instance.trackEvent("peer", "onUpdatePublishTargetState_case3_ZegoPeer");
                        Spdlog.info(TAG,"onUpdatePublishTargetState_case3");

                        currentStatus = 1;
                    }
                }
            }else{
                // A failed add or delete is retried through startPublishToCDN from the current
                // state; after five retries the listener gets error 2005.
                if(retryTargetUpdateCount++ < RETRY_COUNT){

                    runOnUi(() -> {
                        EventTracker.instance.trackEvent("peer", "onUpdatePublishTargetState_case4_ZegoPeer");
                        Spdlog.info(TAG,"onUpdatePublishTargetState_case4");

                        startPublishToCDN();

                    }, retryTargetUpdateCount * 1000);
                }else{
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onError(2005, userId);
                    }
                }
            }
        }

    }

    class MYZegoCustomCommandCallback implements IZegoCustomCommandCallback{
        /**
         * 自定义消息发送结果回调
         * @param errorCode 发送命令结果的错误码，0为成功，其他为失败
         * @param roomId 房间id
         */
        @Override
        public void onSendCustomCommand(int errorCode, String roomId) {

            EventTracker.instance.trackEvent("peer", "onSendCustomCommand_ZegoPeer", "error=" + errorCode, "msg=" + preCustomMsg, "info=" + customMsg);
            Spdlog.info(TAG,"onSendCustomCommand stateCode=" + errorCode + ", preCustomMsg=" + preCustomMsg + ", customMsg=" + customMsg);
            // The send is finished only when it succeeded and carried the newest text;
            // preCustomMsg is copied from customMsg inside the posted run, so any text set before
            // the run starts is the one that goes out.
            if(errorCode == 0 && preCustomMsg.equals(customMsg)){//成功且已发送的是最新消息
                retrySendCommandCount = 0;
                isSendingCustomCommond = false;
            }else if(zegoLiveRoom != null && (errorCode == 0 || retrySendCommandCount++ < RETRY_COUNT)){
                // A newer message is sent at once. A failed send is retried after 1 s up to 5 s,
                // and the sixth failure stops sending until the next layout update.
                if (errorCode == 0) {
                    retrySendCommandCount = 0;
                }
                isSendingCustomCommond = true;//失败或消息已更新则继续发送
                runOnUi(() -> {
                    if (zegoLiveRoom != null) {
                        preCustomMsg = customMsg;//将要发送的消息赋值给对比量
                        zegoLiveRoom.sendCustomCommand(listMem.toArray(new ZegoUser[0]), customMsg, zegoCustomCommandCallback);
                    } else {
                        isSendingCustomCommond = false;
                    }
                }, retrySendCommandCount * 1000);
            }else{
                // The SDK object is gone or retries are used up: the counter resets and sending
                // stops until a later mix success starts a new send.
                retrySendCommandCount = 0;
                isSendingCustomCommond = false;
            }
        }
    }

    class MyZegoMediaPlayerWithIndexCallback implements IZegoMediaPlayerWithIndexCallback {

        @Override
        public void onPlayStart(int index) {

            EventTracker.instance.trackEvent("peer", "onPlayStart_ZegoPeer", "index=" + index, "enable=" + accompanyNeedSeek);
            Spdlog.info(TAG, "onPlayStart index=" + index + ", accompanyNeedSeek=" + accompanyNeedSeek);

            // Index 0 is accompaniment and 1 the guide; a stored seek runs as soon as the track
            // starts, and IsSeeking stays true until onSeekComplete.
            if (index == 0) {

                accompanyIsPlay = true;

                if (accompanyNeedSeek){

                    zegoAccMediaPlayer.seekTo(accompanyPosition);

                    accompanyPosition = 0;
                    accompanyNeedSeek = false;
                    accompanyIsSeeking = true;
                }
            } else if (index == 1) {

                guidNeedIsPlay = true;

                if (guidNeedSeek) {

                    zegoGuidMediaPlayer.seekTo(guidPosition);

                    guidPosition = 0;
                    guidNeedSeek = false;
                    guidIsSeeking = true;
                }
            }
        }

        @Override
        public void onPlayPause(int index) {

        }

        @Override
        public void onPlayStop(int index) {

            EventTracker.instance.trackEvent("peer", "onPlayStop_ZegoPeer", "index=" + index, "objIsEmpty=" + (peerLiveStreamerListener == null));
            Spdlog.info(TAG, "onPlayStop index=" + index + ", objIsEmpty=" + (peerLiveStreamerListener == null));

            // Playing flags clear on stop; only the accompaniment player reports onAccompanyStop,
            // with 4 here and 5 in onPlayEnd.
            if (index == 0) {

                accompanyIsPlay = false;

            } else if (index == 1) {

                guidNeedIsPlay = false;
            }

            if (index == 0 && peerLiveStreamerListener != null) {

                peerLiveStreamerListener.onAccompanyStop(4);
            }
        }

        @Override
        public void onPlayResume(int index) {

        }

        @Override
        public void onPlayError(int errorCode, int index) {

            Spdlog.info(TAG, "onPlayError code:" + errorCode + " playerIndex:" + index);
        }

        @Override
        public void onPlayEnd(int index) {

            EventTracker.instance.trackEvent("peer", "onPlayEnd_ZegoPeer", "index=" + index, "objIsEmpty=" + (peerLiveStreamerListener == null));
            Spdlog.info(TAG, "onPlayEnd index=" + index + ", objIsEmpty=" + (peerLiveStreamerListener == null));

            if (index == 0 && peerLiveStreamerListener != null) {

                peerLiveStreamerListener.onAccompanyStop(5);
            }
        }

        @Override
        public void onBufferBegin(int index) {

        }

        @Override
        public void onBufferEnd(int index) {

        }

        @Override
        public void onProcessInterval(long timestamp, int index) {

        }

        @Override
        public void onSeekComplete(int errorCode, long millisecond, int index) {

            EventTracker.instance.trackEvent("peer", "onSeekComplete_ZegoPeer", "index=" + index);
            Spdlog.info(TAG, "onSeekComplete index=" + index + ", accompanyNeedPause=" + accompanyNeedPause);

            // Seek done: position reads are allowed again, and a pause requested during the seek
            // is applied now.
            if (index == 0) {

                accompanyIsSeeking = false;
                if (accompanyNeedPause) {

                    zegoAccMediaPlayer.pause();

                    accompanyNeedPause = false;
                }
            } else if (index == 1) {
                guidIsSeeking = false;
                if (guidNeedPause) {

                    zegoGuidMediaPlayer.pause();

                    guidNeedPause = false;
                }
            }
        }

        @Override
        public void onAudioBegin(int index) {

        }

        @Override
        public void onVideoBegin(int index) {

        }

        @Override
        public void onSnapshot(Bitmap bitmap, int index) {

        }

        @Override
        public void onLoadComplete(int index) {

        }

        @Override
        public void onReadEOF(int index) {

        }
    }

    class MyZegoSoundLevelCallback implements IZegoSoundLevelCallback {

        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] arrSoundLevelInfo) {

            if (arrSoundLevelInfo == null) {
                return;
            }
            for (ZegoSoundLevelInfo soundLevelInfo : arrSoundLevelInfo) {

                if (TextUtils.isEmpty(soundLevelInfo.streamID)) {
                    continue;
                }

                // A level above 1 counts as speaking and is scaled to 0..32767: level 50 gives 50
                // * 32767 / 100 = 16383, level 100 gives 32767; 1 or less reports silence with
                // volume 0. Entries without a stream id are skipped.
                if (soundLevelInfo.soundLevel > 1) {
                    int volume = (int) (soundLevelInfo.soundLevel * (32768 - 1) / 100);
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onUserSpeakingIndication(soundLevelInfo.streamID, true, volume);
                    }
                } else {
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onUserSpeakingIndication(soundLevelInfo.streamID, false, 0);
                    }
                }
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo soundLevelInfo) {
            if (soundLevelInfo == null) {
                return;
            }

            if (TextUtils.isEmpty(soundLevelInfo.streamID)) {
                return;
            }

            // Same mapping for the local capture level, reported under its stream id.
            if (soundLevelInfo.soundLevel > 1) {
                int volume = (int) (soundLevelInfo.soundLevel * (32768 - 1) / 100);
                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onUserSpeakingIndication(soundLevelInfo.streamID, true, volume);
                }
            } else {
                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onUserSpeakingIndication(soundLevelInfo.streamID, false, 0);
                }
            }
        }
    }

    private boolean containsStreamer(String uid) {
        for (VideoSurfaceConfig info : streamerInfoList) {
            // TextUtils.equals treats two nulls as equal and a null against a string as different.
            if (TextUtils.equals(info.tag, uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain "Video" and "Audio" come from startPublishing; anything else is parsed as JSON and its
     * isVideo value used, where fastjson's getBooleanValue gives false for a missing key. Empty
     * extra info or malformed JSON also yields false.
     */
    private boolean checkIsVideo(String strExtraInfo) {
        boolean isVideo = false;
        if (TextUtils.isEmpty(strExtraInfo)) {
            return isVideo;
        }
        if (strExtraInfo.equals("Video")){
            isVideo = true;
        } else if(strExtraInfo.equals("Audio")){
            isVideo = false;
        }else{
            try {
                JSONObject jsonObject = JSONObject.parseObject(strExtraInfo);
                isVideo = jsonObject.getBooleanValue("isVideo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isVideo;
    }

    private void RecvCustomCommandProcess(String msg){
        // The text is recorded before parsing, so a repeated message is skipped even if it failed
        // to parse the first time.
        currentReceivedMsg = msg;//记录最近处理的消息，用于过滤重复消息

        try {
            JSONObject jsonObject = JSONObject.parseObject(msg);

            if(TextUtils.equals(jsonObject.getString("scene"), SCENE_PK)){
                EventTracker.instance.trackEvent("peer", "RecvCustomCommandProcess_ZegoPeer_pk");
                Spdlog.info(TAG, "onRecvCustomCommand pk");
                return;//PK 消息不处理
            }

            // A null msgType makes the String switch throw NullPointerException, which the catch
            // below swallows along with any parse error; only updateParticipant is handled.
            switch (jsonObject.getString("msgType")){
                case "updateParticipant":
                    List<VideoSurfaceConfig> streamerInfos = new ArrayList<VideoSurfaceConfig>();
                    JSONArray ArryParamsData = jsonObject.getJSONArray("pos");
                    JSONObject paramObj = null;
                    for (int i = 0; i < ArryParamsData.size(); i++) {
                        paramObj = ArryParamsData.getJSONObject(i);
                        // Each pos entry becomes a streamer entry with id as a decimal string tag,
                        // slotIndex as index and isVideo in mirror, the inverse of genCustomMsg.
                        long id = paramObj.getLongValue("id");
                        int slotIndex = paramObj.getIntValue("slotIndex");
                        boolean isVideo = paramObj.getBooleanValue("isVideo");

                        VideoSurfaceConfig streamerInfo = new VideoSurfaceConfig();
                        streamerInfo.mirror = isVideo;
                        streamerInfo.index = slotIndex;
                        streamerInfo.tag = "" + id;
                        streamerInfos.add(streamerInfo);
                    }
                    if(this.peerLiveStreamerListener != null){
                        this.peerLiveStreamerListener.onStreamerInfoReceivedFromMainStreamer(streamerInfos);//抛出主播位置
                    }
                    break;
            }
        } catch (Exception e){
        }
    }

    private void releaseAvResource() {
        EventTracker.instance.trackEvent("peer", "releaseAvResource_ZegoPeer", "objIsEmpty=" + (zegoAudioPreProcess == null));
        Spdlog.info(TAG,"releaseAvResource objIsEmpty=" + (zegoAudioPreProcess == null));
        // Each player is stopped and its callback detached before the field is cleared.
        if (zegoAccMediaPlayer != null) {

            this.zegoAccMediaPlayer.stop();
            this.zegoAccMediaPlayer.setEventWithIndexCallback(null);
            this.zegoAccMediaPlayer = null;
        }
        if (zegoGuidMediaPlayer != null) {

            this.zegoGuidMediaPlayer.stop();
            this.zegoGuidMediaPlayer.setEventWithIndexCallback(null);
            this.zegoGuidMediaPlayer = null;
        }
        if (zegoEffectMediaPlayer != null) {

            this.zegoEffectMediaPlayer.stop();
            this.zegoEffectMediaPlayer.setEventWithIndexCallback(null);
            this.zegoEffectMediaPlayer = null;
        }
        if (zegoAudioPreProcess != null) {
            this.zegoAudioPreProcess.deleteInstanceId();
            zegoAudioPreProcess = null;
        }
        if (zegoMediaPlayerPreProcess != null) {
            this.zegoMediaPlayerPreProcess.cleanAudioPlayCallbackIndex(0);
            this.zegoMediaPlayerPreProcess.deleteInstanceId();
            this.zegoMediaPlayerPreProcess = null;
        }
        // After unInitSDK the field is nulled, so pending login, play and publish retries,
        // onInitSDK and onLoginCompletion find no SDK object and do nothing.
        if(zegoLiveRoom != null){
            zegoLiveRoom.unInitSDK();
            zegoLiveRoom = null;
        }
    }

    private String genCustomMsg(){
        // Serialises the current list as the updateParticipant layout: each tag must be a decimal
        // long for Long.parseLong, slots and video flags follow, time is the current millis as a
        // string, and scene is pk during a PK and connect otherwise.
        JSONObject msgObj = new JSONObject();
        JSONArray msgArray = new JSONArray();
        try {
            for (VideoSurfaceConfig info : streamerInfoList) {
                JSONObject obj = new JSONObject();
                obj.put("id",Long.parseLong(info.tag));
                obj.put("slotIndex",info.index);
                obj.put("isVideo",info.mirror);
                msgArray.add(obj);
            }
            msgObj.put("pos", msgArray);
            msgObj.put("msgType","updateParticipant");
            msgObj.put("time",""+System.currentTimeMillis());
            if(isPkStart){
                msgObj.put("scene",SCENE_PK);
            }else{
                msgObj.put("scene",SCENE_CONNECT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String msg = msgObj.toString();
        EventTracker.instance.trackEvent("peer", "genCustomMsg_ZegoPeer", "info=" + msg);
        Spdlog.info(TAG, "genCustomMsg info=" + msg);
        return msg;
    }

    /**
     * Only SwitchToAnchorOnly changes behaviour, in configMixStream; onStreamUpdated sets the
     * values, and DoNothing is the initial state.
     */
    private enum SwitchStatus {
        DoNothing,
        SwitchToMixStream,
        SwitchToAnchorOnly,
    }
}

/*
 * Connects the app's streamer-side peer interface to the Zego live-room SDK. It logs into a room,
 * publishes the local camera texture and microphone, plays remote streams, and runs a server-side
 * mix that is relayed to pushURL. Settings arrive through setStreamerStreamEngineParameter, which
 * init (audio device, encoder choice) and enterRoom (app ID, sign, retry times) then read.
 * enterRoom creates the callbacks, starts SDK init and room login, and in scenario 1 also starts
 * publishing. SDK callbacks report back through PeerLiveStreamerListener and
 * PeerLivePkStateListener, and failed logins, publishes, plays and mixes are retried on the
 * handler with growing delays before an error code is sent. Three media players carry
 * accompaniment, guide vocals and sound effects, and accompaniment and background state reach
 * viewers as media side info.
 */
package com.jalbetec.peer.zego;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalbetec.StreamLayout;
import com.lorrenia.quasato.audio.parms.EffectTypeConverter;
import com.jalbetec.config.AudioParameter;
import com.jalbetec.config.Marker;
import com.jalbetec.config.RawData;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.VideoParameter;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.sideinfo.AccompanySideInfo;
import com.jalbetec.sideinfo.BackgroundSideInfo;
import com.jalbetec.sideinfo.VideoSideInfoHelper;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.peer.PeerLivePkStateListener;
import com.jalbetec.peer.PeerLiveStreamerListener;
import com.jalbetec.peer.PeerLiveViewerListener;
import com.jalbetec.util.EventTracker;
import com.lorrenia.quasato.audio.basic.AudioEffects;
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
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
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
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.zego.zegomultiroom.ZegoMultiRoom;
import com.zego.zegomultiroom.callback.IZegoLoginMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds one session's state, shared by the API methods and the SDK callbacks. The single mix
 * config, the streamer layout list, the retry counters and the PK flags are all read and changed
 * from both sides. Call setStreamerStreamEngineParameter, then init and initSeiFilter, and only
 * then enterRoom. The side-info helper that initSeiFilter creates is used by enterBackground, the
 * accompaniment send methods and onInitSDK.
 */
public class ZegoPlusPeer implements BasePeerInterface {
    public static final String TAG = "ZegoPlusPeer";
    /**
     * Used only as a start value. setStreamerStreamEngineParameter replaces it with the tag of the
     * zegoplus extra parameter, and enterRoom passes the result to initSDK.
     */
    public long APP_ID = 3947161574L;
    /**
     * Filled from the payload of the same zegoplus extra parameter, and passed to initSDK together
     * with APP_ID.
     */
    public byte[] APP_SIGN;
    private String pushURL;
    private int scenario;
    private int audioEncodeSamplerate;
    private int audioEncodeChannel;
    private int audioBitrateBps;
    private String roomId;
    /**
     * Role requested by enterRoom. It starts at 3, so before any room is entered onInitSDK does
     * not treat this instance as the role-0 owner of the mixer.
     */
    private int role = 3;
    /**
     * SDK login role, derived from role in enterRoom and reused by retryLoginRoom.
     */
    private int zegoRole;
    private int audioMode;
    private String userId;
    private int slotIndex;
    private ZegoLiveRoom zegoLiveRoom;
    private ZegoMultiRoom zegoMultiRoom;
    private Context context;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object. All retries and SEI ticks run on that thread.
     */
    private Handler handler = new Handler();
    private MyZegoInitSDKCompletionCallback zegoInitSDKCompletionCallback;
    private MyZegoRoomCallback zegoRoomCallback;
    private MyZegoLoginCompletionCallback zegoLoginCompletionCallback;
    private MyZegoLivePublisherCallback zegoLivePublisherCallback;
    private MyZegoLivePlayerCallback zegoLivePlayerCallback;
    private MyZegoAVEngineCallback zegoAVEngineCallback;
    private MyZegoMediaPlayerWithIndexCallback zegoMediaPlayerWithIndexCallback;
    private MyZegoMultiRoomCallback zegoMultiRoomCallback;
    private MyZegoLoginMultiRoomCallback zegoLoginMultiRoomCallback;
    private MyZegoIMCallback zegoIMCallback;
    private ZegoMediaPlayerPreProcess zegoMediaPlayerPreProcess;
    private int streamWidth;
    private int streamHeight;
    private int mixWidth;
    private int mixHeight;
    private int streamVideoBitrateBps;
    private int mixVideoBitrateBps;
    private int bitrateMinPercent;//最小比特率
    private int videoFrameRate;
    private boolean enableVideo;
    /**
     * Set on a successful login and cleared when the AV engine stops. It decides whether publish
     * failures are retried, and whether exitRoom fires onLiveStop itself.
     */
    private boolean enterRoomSuccess;
    private boolean hwEncoder;

    private String mixedStreamId;
    private StreamerStreamEngineParameter streamerStreamEngineParameter;
    private BackgroundSideInfo sideInfoBackground;
    private AccompanySideInfo sideInfoAccompany;
    private VideoSeiSender seiSender;
    private VideoSideInfoHelper videoSideInfoHelper;
    private ZegoMediaSideInfo zegoMediaSideInfo;
    /**
     * Layout of the streams to mix, holding the very list the caller passed in. The mix builders,
     * the play retries and stopPk all read it, and stopPk also removes entries from it.
     */
    private List<VideoSurfaceConfig> streamerInfoList = new ArrayList<>();
    private ZegoAudioPreProcess zegoAudioPreProcess;
    //音频+视频
    private MyZegoSoundLevelCallback zegoSoundLevelCallback;
    private ZegoVideoCaptureTextureFactory zegoVideoCaptureTextureFactory;
    private String accompanyPath;//伴奏
    private String guidPath;//「导唱」
    private int reconnectTimeoutSec;
    /**
     * Set on each login success and cleared by the next camera frame, so that exactly one frame
     * after each login is logged.
     */
    private boolean pushFirstVideoFrame = false;
    private MyZegoMixStreamExCallback zegoMixStreamExCallback;
    private ZegoStreamMixer zegoStreamMixer;
    /**
     * Single mix config shared by configMixStream, configPkMixStream, resetSingleStreamerMcu and
     * exitRoom. Each of them overwrites its fields, so whichever ran last is what a mix retry
     * sends again.
     */
    private ZegoMixStreamConfig zegoMixStreamConfig = new ZegoMixStreamConfig();
    /**
     * Set by exitRoom and cleared by enterRoom. While set, the side-info senders do nothing and
     * onAVEngineStop releases the SDK resources.
     */
    private boolean exitRoom;
    /**
     * Back-off counters for login, publish, play and mix. Each is reset to 0 only when its own
     * operation succeeds.
     */
    private int retryLoginCount = 0;
    private int retryPushCount = 0;
    private int retryPlayCount = 0;
    private int retryMixCount = 0;
    /**
     * isPkStart selects the PK mix layout and mutes onStreamUpdated. isPkStop makes a repeated
     * stopPk do nothing.
     */
    private boolean isPkStart = false;
    private boolean isPkStop = false;
    private String remotePkUid;
    private SurfaceView remotePkSurfaceview = null;
    private PeerLiveStreamerListener peerLiveStreamerListener;
    private PeerLivePkStateListener peerLivePkStateListener;
    /**
     * Reference canvas for StreamLayout rectangles. Mix coordinates are scaled by mixWidth/352 and
     * mixHeight/640.
     */
    private static final float MCU_VIDEO_WIDTH = 352.0f;
    private static final float MCU_VIDEO_HEIGHT = 640.0f;
    private static final String ZEGO_PK_BACKGROUND_IMAGE_URL = "preset-id://YOUR_APP_ID_20200610_1.jpg";
    private static final String ZEGO_SPLIT_BACKGROUND_IMAGE_URL = "preset-id://YOUR_APP_ID_20200814_1.png";
    /**
     * Players for the accompaniment (index 0), the guide vocal (index 1) and sound effects (index
     * 2). They are created lazily and freed in releaseAvResource.
     */
    private ZegoMediaPlayer zegoAccMediaPlayer;
    private ZegoMediaPlayer zegoEffectMediaPlayer;
    private ZegoMediaPlayer zegoGuidMediaPlayer;

    private static final String SCENE_PK = "pk";
    private static final String SCENE_CONNECT = "connect";

    /**
     * Number of retries for each failing operation. The sixth failure in a row reports an error
     * instead of retrying.
     */
    public static final int RETRY_COUNT = 5;
    /**
     * Set by onAVEngineStart and cleared by onAVEngineStop. exitRoom reads it to choose between
     * freeing resources now and waiting for the stop callback.
     */
    private boolean isAvEngineStarted = false;


    /**
     * Rebuilds the shared mix config for normal, non-PK linking. First the anchor stream, whose ID
     * is roomId, fills the whole mixWidth×mixHeight canvas. Then every entry of streamerInfoList
     * is placed using StreamLayout's default layout. This method only fills zegoMixStreamConfig,
     * and callers send it with mixStreamEx. It does not touch singleStreamPassThrough, which keeps
     * whatever resetSingleStreamerMcu last set.
     */
    private void configMixStream() {
        zegoMixStreamConfig.channels = 1;        //多声道
        zegoMixStreamConfig.outputBitrate = mixVideoBitrateBps;     //合流总码率
        zegoMixStreamConfig.outputFps = videoFrameRate;     //合流输出帧率
        zegoMixStreamConfig.outputAudioBitrate = audioBitrateBps;   //合流音频输出码率
        // Cleared on every rebuild. Only an anchor entry with index 10 puts a background back, the
        // split one.
        zegoMixStreamConfig.outputBackgroundImage = "";     //合流背景图
        zegoMixStreamConfig.outputHeight = mixHeight;     //合流输出分辨率高度
        zegoMixStreamConfig.outputWidth = mixWidth;          //合流输出分辨率宽度
        // Layout rectangles are given in the 352×640 reference space. For example, a 704×1280 mix
        // gives a scale of 2.0 on both axes.
        float scaleWidth = mixWidth / MCU_VIDEO_WIDTH;
        float scaleHeight = mixHeight / MCU_VIDEO_HEIGHT;
        // This JSON copies the config only for the event tracker and the log. It is never sent to
        // the SDK.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("channels", zegoMixStreamConfig.channels);
        jsonObject.put("outputBitrate", zegoMixStreamConfig.outputBitrate);
        jsonObject.put("outputFps", zegoMixStreamConfig.outputFps);
        jsonObject.put("outputAudioBitrate", zegoMixStreamConfig.outputAudioBitrate);
        jsonObject.put("outputBackgroundImage", zegoMixStreamConfig.outputBackgroundImage);
        jsonObject.put("outputHeight", zegoMixStreamConfig.outputHeight);
        jsonObject.put("outputWidth", zegoMixStreamConfig.outputWidth);
        jsonObject.put("pushURL", pushURL);
        ArrayList<ZegoMixStreamInfo> tmpList = new ArrayList<>();
        // Full-canvas anchor entry added before the loop. Without an index -1 or 10 entry for the
        // anchor, it stays in the mix as the background picture.
        ZegoMixStreamInfo anchorMixStreamInfo = new ZegoMixStreamInfo();
        anchorMixStreamInfo.streamID = roomId;
        anchorMixStreamInfo.contentControl = 0;
        anchorMixStreamInfo.left = 0;
        anchorMixStreamInfo.right = mixWidth;
        anchorMixStreamInfo.top = 0;
        anchorMixStreamInfo.bottom = mixHeight;
        tmpList.add(anchorMixStreamInfo);
        for (VideoSurfaceConfig videoSurfaceConfig : streamerInfoList) {
            // Entries tagged with roomId describe the anchor itself, and their index decides what
            // happens to the full-canvas anchor entry.
            if (videoSurfaceConfig.tag.equals(roomId)) {
                // Index -1 keeps the anchor at full canvas and adds nothing more for it.
                if (videoSurfaceConfig.index == -1) {
                    continue;
                } else if (videoSurfaceConfig.index == 10) {
                    // Index 10 removes the full-canvas anchor entry, which is the first one in
                    // tmpList whose ID ends with roomId, and switches to the split background. The
                    // code then falls through, so the anchor is added again below with its
                    // laid-out rectangle. Any other anchor index keeps the full-canvas entry and
                    // also adds a laid-out one.
                    Iterator<ZegoMixStreamInfo> it = tmpList.iterator();
                    while (it.hasNext()) {
                        ZegoMixStreamInfo mixStreamInfo = it.next();
                        if (mixStreamInfo.streamID.endsWith(roomId)) {
                            tmpList.remove(mixStreamInfo);
                            // Breaking right after the list's own remove keeps the iterator from
                            // being advanced over a list it no longer matches.
                            break;
                        }
                    }
                    zegoMixStreamConfig.outputBackgroundImage = ZEGO_SPLIT_BACKGROUND_IMAGE_URL;
                }
            }
            // Each config that was not skipped, anchor or guest, gets its own entry keyed by its
            // tag.
            ZegoMixStreamInfo mixStreamInfo = new ZegoMixStreamInfo();
            mixStreamInfo.streamID = videoSurfaceConfig.tag;
            mixStreamInfo.contentControl = 0;
            // The rectangle's y, scaled by width, becomes left, and its x, scaled by height,
            // becomes top. For example, at scale 2.0 a rectangle with y=10 and width=100 gives
            // left 20 and right 220.
            if (videoSurfaceConfig.mirror) {
                StreamLayout.LayoutRect rect = StreamLayout.getDefaultLayout(videoSurfaceConfig.index);
                mixStreamInfo.left = (int) (rect.y * scaleWidth);
                mixStreamInfo.top = (int) (rect.x * scaleHeight);
                mixStreamInfo.right = (int) ((rect.y + rect.width) * scaleWidth);
                mixStreamInfo.bottom = (int) ((rect.x + rect.height) * scaleHeight);
            } else {
                // With mirror false the stream gets a 1×1 rectangle at the origin, so its picture
                // covers a single output pixel. The isVideo field in the log records the same
                // flag.
                mixStreamInfo.left = 0;// 0 -- MCU_VIDEO_WIDTH
                mixStreamInfo.top = 0;// 0 -- MCU_VIDEO_HEIGHT
                mixStreamInfo.right = 1;// 0 -- MCU_VIDEO_WIDTH
                mixStreamInfo.bottom = 1;// 0 -- MCU_VIDEO_HEIGHT
            }
            tmpList.add(mixStreamInfo);
            JSONObject jsonObject_ = new JSONObject();
            jsonObject_.put("streamID", mixStreamInfo.streamID);
            jsonObject_.put("isVideo", videoSurfaceConfig.mirror);
            jsonObject_.put("left", mixStreamInfo.left);
            jsonObject_.put("top", mixStreamInfo.top);
            jsonObject_.put("right", mixStreamInfo.right);
            jsonObject_.put("bottom", mixStreamInfo.bottom);
            jsonArray.add(jsonObject_);
        }
        jsonObject.put("input", jsonArray);
        EventTracker.instance.trackEvent("peer", "configMixStream_ZegoPlusPeer", "info=" + jsonObject.toString());

        Spdlog.d(TAG, "configMixStream info=" + jsonObject.toString());
        // Even with an empty streamerInfoList this array still holds the anchor entry, so callers'
        // length checks always pass for this builder.
        zegoMixStreamConfig.inputStreamList = tmpList.toArray(new ZegoMixStreamInfo[0]);
        // 推流地址
        ZegoMixStreamOutput[] mixStreamOutputs = new ZegoMixStreamOutput[1];
        // A single output relays the mix to pushURL as a URL target. The mixed stream's ID is
        // passed separately, as the second argument of mixStreamEx.
        mixStreamOutputs[0] = new ZegoMixStreamOutput();
        mixStreamOutputs[0].isUrl = true;
        mixStreamOutputs[0].target = pushURL;       //转推cdn
        zegoMixStreamConfig.outputList = mixStreamOutputs;
    }


    /**
     * Builds the PK mix. There is no full-canvas anchor entry, the PK background is used, and
     * every entry of streamerInfoList is placed by StreamLayout's fixed layout with the same axis
     * swap and scaling as configMixStream. This includes entries whose mirror flag is false. An
     * empty list leaves inputStreamList empty, and the length checks at each call site then skip
     * mixStreamEx.
     */
    private void configPkMixStream() {
        zegoMixStreamConfig.channels = 1;        //多声道
        zegoMixStreamConfig.outputBitrate = mixVideoBitrateBps;     //合流总码率
        zegoMixStreamConfig.outputFps = videoFrameRate;     //合流输出帧率
        zegoMixStreamConfig.outputAudioBitrate = audioBitrateBps;   //合流音频输出码率
        zegoMixStreamConfig.outputBackgroundImage = ZEGO_PK_BACKGROUND_IMAGE_URL;     //合流背景图
        zegoMixStreamConfig.outputHeight = mixHeight;     //合流输出分辨率高度
        zegoMixStreamConfig.outputWidth = mixWidth;          //合流输出分辨率宽度
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("channels", zegoMixStreamConfig.channels);
        jsonObject.put("outputBitrate", zegoMixStreamConfig.outputBitrate);
        jsonObject.put("outputFps", zegoMixStreamConfig.outputFps);
        jsonObject.put("outputAudioBitrate", zegoMixStreamConfig.outputAudioBitrate);
        jsonObject.put("outputBackgroundImage", zegoMixStreamConfig.outputBackgroundImage);
        jsonObject.put("outputHeight", zegoMixStreamConfig.outputHeight);
        jsonObject.put("outputWidth", zegoMixStreamConfig.outputWidth);
        jsonObject.put("pushURL", pushURL);
        float scaleWidth = mixWidth / MCU_VIDEO_WIDTH;
        float scaleHeight = mixHeight / MCU_VIDEO_HEIGHT;
        ArrayList<ZegoMixStreamInfo> tmpList = new ArrayList<>();
        for (VideoSurfaceConfig videoSurfaceConfig : streamerInfoList) {
            ZegoMixStreamInfo mixStreamInfo = new ZegoMixStreamInfo();
            mixStreamInfo.streamID = videoSurfaceConfig.tag;
            mixStreamInfo.contentControl = 0;
            StreamLayout.LayoutRect rect = StreamLayout.getFixedLayout(videoSurfaceConfig.index);
            mixStreamInfo.left = (int) (rect.y * scaleWidth);
            mixStreamInfo.top = (int) (rect.x * scaleHeight);
            mixStreamInfo.right = (int) ((rect.y + rect.width) * scaleWidth);
            mixStreamInfo.bottom = (int) ((rect.x + rect.height) * scaleHeight);
            tmpList.add(mixStreamInfo);
            JSONObject jsonObject_ = new JSONObject();
            jsonObject_.put("streamID", mixStreamInfo.streamID);
            jsonObject_.put("isVideo", videoSurfaceConfig.mirror);
            jsonObject_.put("left", mixStreamInfo.left);
            jsonObject_.put("top", mixStreamInfo.top);
            jsonObject_.put("right", mixStreamInfo.right);
            jsonObject_.put("bottom", mixStreamInfo.bottom);
            jsonArray.add(jsonObject_);
        }
        jsonObject.put("input", jsonArray);
        EventTracker.instance.trackEvent("peer", "configPkMixStream_ZegoPlusPeer", "info=" + jsonObject.toString());

        Spdlog.d(TAG, "configPkMixStream info=" + jsonObject.toString());
        zegoMixStreamConfig.inputStreamList = tmpList.toArray(new ZegoMixStreamInfo[0]);
        // 推流地址
        ZegoMixStreamOutput[] mixStreamOutputs = new ZegoMixStreamOutput[1];
        mixStreamOutputs[0] = new ZegoMixStreamOutput();
        mixStreamOutputs[0].isUrl = true;
        mixStreamOutputs[0].target = pushURL;       //转推cdn
        zegoMixStreamConfig.outputList = mixStreamOutputs;
    }

    /**
     * Reads the video flag that a publisher put in its stream extra info. Empty text gives false,
     * and the bare words Video and Audio are taken at face value. Anything else is parsed as JSON
     * and its isVideo boolean is read. For example, {"isVideo":true,"slotIndex":2} gives true,
     * while malformed JSON is logged and gives false.
     */
    private boolean checkIsVideo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return false;
        }
        if (extraInfo.equals("Video")) {
            return true;
        } else if (extraInfo.equals("Audio")) {
            return false;
        }
        try {
            JSONObject json = JSON.parseObject(extraInfo);
            return json.getBooleanValue("isVideo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Listener that receives live, stream, quality and error events. Most callbacks check it for
     * null first. exitRoom and onAVEngineStop set it to null once onLiveStop has fired.
     */
    @Override
    public void setPeerLiveStreamerListener(PeerLiveStreamerListener listener) {
        EventTracker.instance.trackEvent("peer", "setPeerLiveStreamerListener_ZegoPlusPeer", "objIsEmpty=" + (listener == null));

        Spdlog.d(TAG, "setPeerLiveStreamerListener objIsEmpty=" + (listener == null));
        peerLiveStreamerListener = listener;
    }

    @Override
    public void setPeerLiveViewerListener(PeerLiveViewerListener listener) {
        //do nothing
    }

    /**
     * Listener for PK events. startPk calls it without a null check, so it must be set before a PK
     * starts.
     */
    @Override
    public void setPeerLivePkStateListener(PeerLivePkStateListener listener) {
        EventTracker.instance.trackEvent("peer", "setPeerLivePkStateListener_ZegoPlusPeer", "objIsEmpty=" + (listener == null));

        Spdlog.d(TAG, "setPeerLivePkStateListener objIsEmpty=" + (listener == null));
        peerLivePkStateListener = listener;
    }

    /**
     * Converts kbps to bps (1500 becomes 1,500,000), rebuilds the layout that matches the PK state
     * and sends it again. The rebuild reads streamerInfoList, so the current placement is kept at
     * the new size.
     */
    @Override
    public void setMixResolution(int width, int height, int bitrateKbps) {
        mixWidth = width;
        mixHeight = height;
        mixVideoBitrateBps = bitrateKbps * 1000;
        if (isPkStart) {
            configPkMixStream();
        } else {
            configMixStream();
        }
        // Sends only when the builder produced inputs. Only the PK builder can produce none, from
        // an empty list.
        if (zegoMixStreamConfig.inputStreamList != null && zegoMixStreamConfig.inputStreamList.length > 0) {
            zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, mixedStreamId);
        }

    }

    /**
     * Stores the caller's list itself rather than a copy, so a later stopPk removes items from
     * that same list. It then sends the PK layout.
     */
    @Override
    public void setPkStreamerInfoList(List<VideoSurfaceConfig> infos) {
        EventTracker.instance.trackEvent("peer", "setPkStreamerInfoList_ZegoPlusPeer");

        Spdlog.d(TAG, "setPkStreamerInfoList");
        streamerInfoList = infos;
        configPkMixStream();
        if (zegoMixStreamConfig.inputStreamList != null && zegoMixStreamConfig.inputStreamList.length > 0) {
            zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, mixedStreamId);
        }
    }

    /**
     * Stores the caller's list itself and sends the normal layout built from it, which always
     * includes the anchor entry.
     */
    @Override
    public void setStreamerInfoList(List<VideoSurfaceConfig> infos) {
        EventTracker.instance.trackEvent("peer", "setStreamerInfoList_ZegoPlusPeer");

        Spdlog.d(TAG, "setStreamerInfoList");
        streamerInfoList = infos;
        configMixStream();
        if (zegoMixStreamConfig.inputStreamList != null && zegoMixStreamConfig.inputStreamList.length > 0) {
            zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, mixedStreamId);
        }
    }

    /**
     * Tone shift goes to the media-player processor, which playAccompany binds to player index 0,
     * so it changes the accompaniment. Every other effect goes to the capture processor. Both
     * processors are created in enterRoom, so this method needs a room to have been entered.
     */
    @Override
    public void setVoiceEffect(AudioEffects effect, AEParam aeParam) {
        int audioEffect = EffectTypeConverter.convert(effect);
        if (effect == AudioEffects.TONESHIFT) {
            zegoMediaPlayerPreProcess.onFxSelect(audioEffect, aeParam);
        } else {
            zegoAudioPreProcess.onFxSelect(audioEffect, aeParam);
        }
    }

    /**
     * Maps a 0–100 linear value to the SDK's volume curve. Nothing happens until init has created
     * zegoLiveRoom.
     */
    @Override
    public void setVoiceVolume(int volume) {
        EventTracker.instance.trackEvent("peer", "setVoiceVolume_ZegoPlusPeer", "volume=" + volume, "objIsEmpty=" + (zegoLiveRoom == null));

        Spdlog.d(TAG, "setVoiceVolume volume=" + volume + ", objIsEmpty=" + (zegoLiveRoom == null));
        if (zegoLiveRoom != null) {
            int zegoVolume = getZegoVolumeByLinearValue(volume);
            zegoLiveRoom.setCaptureVolume(zegoVolume);
        }
    }

    /**
     * Same curve, applied to the accompaniment player. Nothing happens until playAccompany has
     * created that player.
     */
    @Override
    public void setAccompanyVolume(int volume) {
        EventTracker.instance.trackEvent("peer", "setAccompanyVolume_ZegoPlusPeer", "volume=" + volume, "objIsEmpty=" + (zegoAccMediaPlayer == null));

        Spdlog.d(TAG, "setAccompanyVolume volume=" + volume + ", objIsEmpty=" + (zegoAccMediaPlayer == null));
        if (zegoAccMediaPlayer != null) {
            int zegoVolume = getZegoVolumeByLinearValue(volume);
            zegoAccMediaPlayer.setVolume(zegoVolume);
        }
    }

    /**
     * Same curve, applied to the guide player. The guide's volume can therefore be set apart from
     * the accompaniment's.
     */
    @Override
    public void setGuideVolume(int volume) {
        EventTracker.instance.trackEvent("peer", "setGuideVolume_ZegoPlusPeer", "volume=" + volume, "objIsEmpty=" + (zegoGuidMediaPlayer == null));

        Spdlog.d(TAG, "setGuideVolume volume=" + volume + ", objIsEmpty=" + (zegoGuidMediaPlayer == null));
        if (zegoGuidMediaPlayer != null) {
            int zegoVolume = getZegoVolumeByLinearValue(volume);
            zegoGuidMediaPlayer.setVolume(zegoVolume);
        }
    }


    /**
     * Does nothing once exitRoom has run. Otherwise it makes sure accompaniment side info is
     * registered and the one-second SEI loop is running. When play returns true it sends one SEI
     * at once instead of waiting for the next tick.
     */
    @Override
    public void sendAccompanyPlaying(String name, long timeMs) {
        if (exitRoom) {
            return;
        }
        startLyricFilter();
        if (sideInfoAccompany != null) {
            if (sideInfoAccompany.play(name, timeMs)) {
                sendSEIData();
            }
        }
    }

    /**
     * Same flow as sendAccompanyPlaying, driven by pause on the accompaniment side info.
     */
    @Override
    public void sendAccompanyPause(String name, long timeMs) {
        if (exitRoom) {
            return;
        }
        startLyricFilter();
        EventTracker.instance.trackEvent("peer", "sendAccompanyPause_ZegoPlusPeer", "objIsEmpty=" + (sideInfoAccompany == null));

        Spdlog.d(TAG, "sendAccompanyPause objIsEmpty=" + (sideInfoAccompany == null));
        if (sideInfoAccompany != null) {
            if (sideInfoAccompany.pause(name, timeMs)) {
                sendSEIData();
            }
        }
    }

    /**
     * Same flow again, driven by stop. The side info stays registered afterwards, so the SEI loop
     * carries on while its string is not empty.
     */
    @Override
    public void sendAccompanyStop(String name, long timeMs) {
        if (exitRoom) {
            return;
        }
        startLyricFilter();
        EventTracker.instance.trackEvent("peer", "sendAccompanyStop_ZegoPlusPeer", "objIsEmpty=" + (sideInfoAccompany == null));

        Spdlog.d(TAG, "sendAccompanyStop objIsEmpty=" + (sideInfoAccompany == null));
        if (sideInfoAccompany != null) {
            if (sideInfoAccompany.stop(name, timeMs)) {
                sendSEIData();
            }
        }
    }

    /**
     * Starts a PK against the anchor uid. It plays that anchor's stream, joins the anchor's room
     * as a second room, and hands the playing view to the PK listener.
     */
    @Override
    public void startPk(String selfUid, String uid) {
        EventTracker.instance.trackEvent("peer", "startPk_ZegoPlusPeer", "uid=" + uid);

        Spdlog.d(TAG, "startPk uid=" + uid);
        // The multi-room object and its callbacks are created once and then reused. The IM
        // callback is put on the main room, so a user update for the remote anchor can end the PK.
        if (zegoMultiRoom == null) {
            zegoMultiRoom = new ZegoMultiRoom();
            zegoMultiRoomCallback = new MyZegoMultiRoomCallback();
            zegoMultiRoom.setZegoMultiRoomCallback(zegoMultiRoomCallback);
            zegoLoginMultiRoomCallback = new MyZegoLoginMultiRoomCallback();
            zegoIMCallback = new MyZegoIMCallback();
            zegoLiveRoom.setZegoIMCallback(zegoIMCallback);
        }
        isPkStart = true;
        isPkStop = false;
        remotePkUid = uid;
        // The remote stream plays into a new SurfaceView whose layout params are 0×0. onPkStart
        // passes this view to the listener, and restartPkPlay reuses it.
        remotePkSurfaceview = new SurfaceView(context);
        remotePkSurfaceview.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        zegoLiveRoom.startPlayingStream(uid, remotePkSurfaceview);
        zegoLiveRoom.setViewMode(1, uid);
        // The remote uid is passed as both the first and the second argument of loginMultiRoom.
        // The result goes to MyZegoLoginMultiRoomCallback, which ignores it.
        zegoMultiRoom.loginMultiRoom(remotePkUid, remotePkUid, 1, zegoLoginMultiRoomCallback);
        peerLivePkStateListener.onPkStart(roomId, remotePkUid, remotePkSurfaceview);

    }

    /**
     * Ends the PK once, and only for the current remote anchor. A repeated call, or a different
     * uid, returns at once.
     */
    @Override
    public void stopPk(String uid) {
        EventTracker.instance.trackEvent("peer", "stopPk_ZegoPlusPeer", "uid=" + uid, "remoteUid=" + remotePkUid,
                "objIsEmpty=" + (peerLivePkStateListener == null));

        Spdlog.d(TAG, "stopPk uid=" + uid + ", remotePkUid=" + remotePkUid + ", objIsEmpty=" + (peerLivePkStateListener == null));
        if (isPkStop || !uid.equals(remotePkUid)) {
            return;
        }
        isPkStart = false;
        isPkStop = true;
        zegoLiveRoom.stopPlayingStream(remotePkUid);
        // Removes every config not tagged with roomId from the list object the caller passed in,
        // leaving only the anchor's own entries.
        Iterator<VideoSurfaceConfig> listIterator = streamerInfoList.iterator();
        while (listIterator.hasNext()) {
            VideoSurfaceConfig videoSurfaceConfig = listIterator.next();
            if (!videoSurfaceConfig.tag.equals(roomId)) {
                listIterator.remove();
            }
        }
        if (peerLivePkStateListener != null) {
            peerLivePkStateListener.onPkStop();
        }
        // Sends the anchor-only pass-through mix, then leaves the remote room. zegoMultiRoom is
        // kept for the next startPk.
        resetSingleStreamerMcu();
        zegoMultiRoom.logoutMultiRoom();
    }

    /**
     * Posts to the handler made at construction, so the runnable runs later on that handler's
     * thread.
     */
    private void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Delayed form of the post. The time is in milliseconds, and the back-off retries pass count ×
     * 1000.
     */
    private void runOnUi(Runnable runnable, long time) {
        handler.postDelayed(runnable, time);
    }

    /**
     * Remembers both paths for setAccompanyPosition, then restarts playback from fromTimeMs on the
     * accompaniment player, and on the guide player when a guide path is given.
     */
    @Override
    public void playAccompany(String songPath, String songGuidePath, long fromTimeMs) {
        EventTracker.instance.trackEvent("peer", "playAccompany_ZegoPlusPeer", "accompanyPath=" + songPath, "guidePath=" + songGuidePath);

        Spdlog.d(TAG, "playAccompany accompanyPath=" + songPath + ", guidePath=" + songGuidePath);
        //1 播放伴奏
        accompanyPath = songPath;
        guidPath = songGuidePath;
        // The accompaniment player is created once with index 0. The playback processor is bound
        // to that same index so that tone shift applies to it, and onPlayEnd uses index 0 to
        // report the accompaniment's end.
        if (zegoAccMediaPlayer == null) {
            zegoAccMediaPlayer = new ZegoMediaPlayer();
            zegoAccMediaPlayer.init(1, 0);
            zegoMediaPlayerPreProcess.setAudioPlayCallbackIndex(0);
            zegoAccMediaPlayer.setEventWithIndexCallback(zegoMediaPlayerWithIndexCallback);
        }
        //播放导唱
        if (zegoGuidMediaPlayer == null) {
            // Guide player with index 1, created once. It shares the index callback with the other
            // players.
            zegoGuidMediaPlayer = new ZegoMediaPlayer();
            zegoGuidMediaPlayer.init(0, 1);
            zegoGuidMediaPlayer.setEventWithIndexCallback(zegoMediaPlayerWithIndexCallback);
        }
        // Both players are stopped first, so a new song replaces the old one instead of playing
        // over it.
        zegoAccMediaPlayer.stop();
        zegoGuidMediaPlayer.stop();
        zegoAccMediaPlayer.start(songPath, false, fromTimeMs);
        // A null or empty guide path leaves the guide player stopped. setAccompanyPosition then
        // skips it, because guidPath is empty too.
        if (songGuidePath != null && !songGuidePath.isEmpty()) {
            zegoGuidMediaPlayer.start(songGuidePath, false, fromTimeMs);
        }
    }

    @Override
    public long getAccompanyDuration() {
        return 0L;
    }

    /**
     * Returns the accompaniment position in milliseconds, or -1 when there is no player. A reading
     * of 0 also becomes -1, so position zero looks the same as not started.
     */
    @Override
    public long getAccompanyPosition() {
        if (zegoAccMediaPlayer != null) {
            long position = zegoAccMediaPlayer.getCurrentDuration();
            return position == 0 ? -1 : position;
        }
        return -1;
    }

    /**
     * Seeks each player only if it exists and was given a non-empty path. This keeps the guide at
     * the same time as the accompaniment.
     */
    @Override
    public void setAccompanyPosition(long timeMs) {
        EventTracker.instance.trackEvent("peer", "setAccompanyPosition_ZegoPlusPeer", "position=" + timeMs);

        Spdlog.d(TAG, "setAccompanyPosition position=" + timeMs);

        if (zegoAccMediaPlayer != null && accompanyPath != null && !accompanyPath.isEmpty()) {
            EventTracker.instance.trackEvent("peer", "setAccompanyPosition_doAcc_ZegoPlusPeer");

            Spdlog.d(TAG, "setAccompanyPosition_doAcc");
            zegoAccMediaPlayer.seekTo(timeMs);
        }
        if (zegoGuidMediaPlayer != null && guidPath != null && !guidPath.isEmpty()) {
            EventTracker.instance.trackEvent("peer", "setAccompanyPosition_doGuid_ZegoPlusPeer");

            Spdlog.d(TAG, "setAccompanyPosition_doGuid");
            zegoGuidMediaPlayer.seekTo(timeMs);
        }
    }

    /**
     * Pauses the guide together with the accompaniment, so their positions stay matched for the
     * next resume.
     */
    @Override
    public void pauseAccompany() {
        EventTracker.instance.trackEvent("peer", "pauseAccompany_ZegoPlusPeer", "objIsEmpty=" + (zegoAccMediaPlayer == null));

        Spdlog.d(TAG, "pauseAccompany objIsEmpty=" + (zegoAccMediaPlayer == null));
        if (zegoAccMediaPlayer != null) {
            zegoAccMediaPlayer.pause();
        }
        if (zegoGuidMediaPlayer != null) {
            zegoGuidMediaPlayer.pause();
        }
    }

    @Override
    public void resumeAccompany() {
        EventTracker.instance.trackEvent("peer", "resumeAccompany_ZegoPlusPeer", "objIsEmpty=" + (zegoAccMediaPlayer == null));

        Spdlog.d(TAG, "resumeAccompany objIsEmpty=" + (zegoAccMediaPlayer == null));
        if (zegoAccMediaPlayer != null) {
            zegoAccMediaPlayer.resume();
        }
        if (zegoGuidMediaPlayer != null) {
            zegoGuidMediaPlayer.resume();
        }
    }

    /**
     * Stops both players but keeps them, so the next playAccompany reuses them.
     */
    @Override
    public void stopAccompany() {
        EventTracker.instance.trackEvent("peer", "stopAccompany_ZegoPlusPeer", "objIsEmpty=" + (zegoAccMediaPlayer == null));

        Spdlog.d(TAG, "stopAccompany objIsEmpty=" + (zegoAccMediaPlayer == null));
        if (zegoAccMediaPlayer != null) {
            zegoAccMediaPlayer.stop();
        }
        if (zegoGuidMediaPlayer != null) {
            zegoGuidMediaPlayer.stop();
        }
    }

    /**
     * Effect player with index 2, created on first use. Each call starts the given file once, with
     * no looping, on this one player.
     */
    @Override
    public void playSound(String name) {
        EventTracker.instance.trackEvent("peer", "playSound_ZegoPlusPeer", "SoundEffectPath=" + name,
                "objIsEmpty=" + (zegoEffectMediaPlayer == null));

        Spdlog.d(TAG, "playSound soundEffectPath=" + name + ", objIsEmpty=" + (zegoEffectMediaPlayer == null));
        if (zegoEffectMediaPlayer == null) {
            zegoEffectMediaPlayer = new ZegoMediaPlayer();
            zegoEffectMediaPlayer.init(1, 2);
            zegoEffectMediaPlayer.setEventWithIndexCallback(zegoMediaPlayerWithIndexCallback);
        }
        zegoEffectMediaPlayer.start(name, false);

    }

    /**
     * enable true means mute. activateAudioPlayStream receives the opposite, so the remote
     * stream's audio is switched off. zegoLiveRoom must already exist.
     */
    @Override
    public void muteRemoteAudio(String uid, boolean enable) {
        EventTracker.instance.trackEvent("peer", "muteRemoteAudio_ZegoPlusPeer", "roomId=" + roomId, "userId=" + uid,
                "mute=" + enable, "objIsEmpty=" + (zegoLiveRoom == null));

        Spdlog.d(TAG, "muteRemoteAudio roomId=" + roomId + ", userId=" + uid + ", mute=" + enable + ", objIsEmpty=" + (zegoLiveRoom == null));
        zegoLiveRoom.activateAudioPlayStream(uid, !enable);
    }

    /**
     * enable true means mute. Scenario 0 mutes only the published audio, while any other scenario
     * turns the microphone off.
     */
    @Override
    public void muteLocalAudio(boolean enable) {
        EventTracker.instance.trackEvent("peer", "muteLocalAudio_ZegoPlusPeer", "roomId=" + roomId, "userId=" + userId,
                " mute=" + enable, "objIsEmpty=" + (zegoLiveRoom == null));

        Spdlog.d(TAG, "muteLocalAudio roomId=" + roomId + ", userId=" + userId + ", mute=" + enable + ", objIsEmpty=" + (zegoLiveRoom == null));
        if (zegoLiveRoom != null) {
            if (scenario == 0) {
                zegoLiveRoom.muteAudioPublish(enable);
            } else {
                //enable mic or not
                zegoLiveRoom.enableMic(!enable);
            }
        }
    }

    /**
     * Sets the ear-return volume to 90 on every call, then switches ear return on or off.
     */
    @Override
    public void enableVoicebackToHeadPhone(boolean voiceback) {
        EventTracker.instance.trackEvent("peer", "enableVoicebackToHeadPhone_ZegoPlusPeer", "enable=" + voiceback,
                "objIsEmpty=" + (zegoLiveRoom == null));

        Spdlog.d(TAG, "enableVoicebackToHeadPhone enable=" + voiceback + ", objIsEmpty=" + (zegoLiveRoom == null));
        if (zegoLiveRoom != null) {
            zegoLiveRoom.setLoopbackVolume(90);
            zegoLiveRoom.enableLoopback(voiceback);
        }
    }

    /**
     * Logged even after exitRoom, but otherwise ignored then. It registers background side info
     * once, sends an SEI at once when enterBackground returns true, and makes sure the periodic
     * SEI loop is running.
     */
    @Override
    public void enterBackground(boolean enable) {
        EventTracker.instance.trackEvent("peer", "enterBackground_ZegoPlusPeer");

        Spdlog.d(TAG, "enterBackground");
        if (exitRoom) {
            return;
        }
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
    public ArrayList<String> getAudioSpeakers() {
        return new ArrayList<String>();
    }

    @Override
    public Marker getStreamerStats() {
        return null;
    }

    /**
     * Copies the engine parameters into fields. It must run before init, which reads audioMode,
     * the channel count, the sample rate and hwEncoder. It must also run before enterRoom, which
     * reads APP_ID, APP_SIGN and reconnectTimeoutSec.
     */
    @Override
    public void setStreamerStreamEngineParameter(StreamerStreamEngineParameter parameter) {
        EventTracker.instance.trackEvent("peer", "setStreamerStreamEngineParameter_ZegoPlusPeer",
                "info=" + parameter.toJsonObject().toString());

        Spdlog.d(TAG, "setStreamerStreamEngineParameter info=" + parameter.toJsonObject().toString());
        streamerStreamEngineParameter = parameter;
        pushURL = streamerStreamEngineParameter.pushUrl;
        //视频
        VideoParameter videoParameter = streamerStreamEngineParameter.videoParameter;
        // Stream and mix start with the same size and bitrate, and setStreamResolution and
        // setMixResolution can later change them separately. kbps become bps, so 1200 becomes
        // 1,200,000.
        streamWidth = mixWidth = videoParameter.width;
        streamHeight = mixHeight = videoParameter.height;
        streamVideoBitrateBps = mixVideoBitrateBps = videoParameter.bitrateKbps * 1000;
        //音频
        AudioParameter audioParameter = streamerStreamEngineParameter.audioParameter;
        audioBitrateBps = streamerStreamEngineParameter.audioParameter.audioBitrateKbps * 1000;
        bitrateMinPercent = videoParameter.bitrateMinPercent;
        videoFrameRate = videoParameter.frameRate;
        enableVideo = streamerStreamEngineParameter.enableVideo;
        slotIndex = streamerStreamEngineParameter.slotIndex;
        // encStrategy 0 selects the hardware encoder, and any other value turns it off.
        hwEncoder = videoParameter.encStrategy == 0;
        mixedStreamId = streamerStreamEngineParameter.mixedStreamId;
        scenario = streamerStreamEngineParameter.scenario;
        // Copied unchanged, then used by enterRoom as both the room retry time and the AV retry
        // time.
        reconnectTimeoutSec = streamerStreamEngineParameter.toSingleStreamerEngineTimeoutMs;
        audioMode = streamerStreamEngineParameter.audioMode;
        // Both credentials come from the zegoplus extra parameter: its tag is parsed as a long,
        // and its payload is the sign. A missing entry throws NullPointerException from
        // requireNonNull, and a non-numeric tag throws NumberFormatException.
        APP_ID = Long.parseLong(((RawData) Objects.requireNonNull(streamerStreamEngineParameter.extraParams.get("zegoplus"))).tag);
        APP_SIGN = ((RawData) Objects.requireNonNull(streamerStreamEngineParameter.extraParams.get("zegoplus"))).payload;
        audioEncodeSamplerate = audioParameter.audioEncodeSamplerate;
        audioEncodeChannel = audioParameter.audioEncodeChannel;
    }

    @Override
    public StreamerStreamEngineParameter getStreamerStreamEngineParameter() {
        return streamerStreamEngineParameter;
    }

    @Override
    public void setAudioCodecConfig(byte[] data) {

    }

    /**
     * Zego encodes the camera texture itself, so no external SPS/PPS is needed.
     */
    @Override
    public void setH264SpsPps(byte[] h264SpsPps) {

    }

    @Override
    public String getPushUrl() {
        return null;
    }

    @Override
    public String getStreamEngineType() {
        return "zegoplus";
    }

    /**
     * Turns a 0–100 linear slider value into the SDK's 0–100 volume, using a three-piece curve in
     * decibels.
     */
    private static int getZegoVolumeByLinearValue(int linearValue) {
        // The value is converted to dB relative to 100. For example, 100 gives 0 dB and 50 gives
        // about -6.02 dB.
        float db = 20.0f * (float) Math.log10(linearValue / 100.0f);
        // Values above 100 clamp to 0 dB and give volume 100. An input of 0 gives negative
        // infinity, which clamps to -40 dB and gives volume 0. A negative input gives NaN, which
        // fails every comparison, falls into the last branch and is cast to 0.
        if (db > 0) {
            db = 0;
        } else if (db < -40.0f) {
            db = -40.0f;
        }

        int zegoVolume;
        // The three pieces meet at -15 dB (volume 50) and at -27 dB (volume 20), so the curve has
        // no jumps. For example, 50 becomes -6.02 dB and then 79, 10 becomes -20 dB and then 37,
        // and 3 becomes -30.46 dB and then 14.
        if (db > -15.0f) {
            // (-15,0] --> (50,100]
            zegoVolume = (int) (100.0f * (db / 30.0f + 1));
        } else if (db > -27.0f) {
            // (-27,-15] --> (20,50]
            zegoVolume = (int) (100.0f * ((db + 35.0f) / 40.0f));
        } else {
            // [-40,-27] --> [0,20]
            zegoVolume = (int) (100.0f * ((db + 40.0f) / 65.0f));
        }
        return zegoVolume;
    }


    /**
     * Always reports 0, whatever role enterRoom or switchRole was given.
     */
    @Override
    public int getRole() {
        return 0;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public int getStreamEngineState() {
        return 0;
    }

    /**
     * Returns the SDK's version only after init has created an instance. Before that, a fixed
     * placeholder text is returned.
     */
    @Override
    public String getStreamEngineSDKVersion() {
        if (zegoLiveRoom != null) {
            return ZegoLiveRoom.version();
        }
        return "unknown_ZegoPlusPeer";
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * Creates the live-room instance and applies process-wide audio, user and encoder settings.
     * Values left at 0 because setStreamerStreamEngineParameter has not run mean: no channel count
     * or sample rate is set, the hardware encoder is off, and audio mode 0 is used.
     */
    @Override
    public void init(Context context, String uid) {
        EventTracker.instance.trackEvent("peer", "init_ZegoPlusPeer", "uid=" + uid);

        Spdlog.d(TAG, "init uid=" + uid + " audioMode:" + audioMode);
        this.context = context;
        userId = uid;
        ZegoLiveRoom.setTestEnv(false);
        zegoLiveRoom = new ZegoLiveRoom();//增加初始化LiveRoom的SDK
        // A value of 0 means the SDK keeps its own default for the channel count, and likewise for
        // the sample rate below.
        if (audioEncodeChannel != 0) {
            zegoLiveRoom.setAudioChannelCount(audioEncodeChannel);
        }
        if (audioEncodeSamplerate != 0) {
            ZegoLiveRoom.setConfig("audio_encoder_samplerate=" + audioEncodeSamplerate);
        }

        // Local video comes from camera textures. onVideoFrameAvailable passes each texture to
        // this factory, which is registered with the SDK's external capture.
        zegoVideoCaptureTextureFactory = new ZegoVideoCaptureTextureFactory(ZegoVideoCaptureTextureFactory.CaptureOrigin.CaptureOrigin_CameraTexture);
        zegoVideoCaptureTextureFactory.setContext(context);
        ZegoExternalVideoCapture.setVideoCaptureFactory(zegoVideoCaptureTextureFactory, 0);
        //audioMode is 0 means use mic
        if (audioMode == 0) {
            // Audio mode 0 uses device mode 4. Any other mode uses device mode 6 and also turns on
            // echo cancellation and gain control, as well as the noise suppression noted below.
            ZegoLiveRoom.setAudioDeviceMode(4);
        } else {
            ZegoLiveRoom.setAudioDeviceMode(6);
            zegoLiveRoom.enableAEC(true);
            zegoLiveRoom.enableAGC(true);
            zegoLiveRoom.enableNoiseSuppress(true);//开启抑制环境噪音
        }
        // The user ID is also used as the user name. enterRoom sets it again just before initSDK.
        ZegoLiveRoom.setUser(userId, userId);
        ZegoLiveRoom.requireHardwareEncoder(hwEncoder);
    }


    /**
     * Only logs. The SDK is torn down in releaseAvResource, which is reached through exitRoom.
     */
    @Override
    public void deinit() {

        EventTracker.instance.trackEvent("peer", "deinit_ZegoPlusPeer", "objIsEmpty=" + (zegoLiveRoom == null));

        Spdlog.d(TAG, "deinit objIsEmpty=" + (zegoLiveRoom == null));


    }

    @Override
    public void renewToken(String token) {
        //Not support
    }

    /**
     * The SDK user and retry times are set before initSDK. All callbacks are attached before
     * loginRoom, so the login, stream and publish results reach this class. Callback objects and
     * the playback processor are created fresh on every call.
     */
    @Override
    public void enterRoom(int role, String roomId) {
        EventTracker.instance.trackEvent("peer", "enterRoom_ZegoPlusPeer", "role=" + role, "roomId=" + roomId);

        Spdlog.d(TAG, "enterRoom role=" + role + ", roomId=" + roomId);
        exitRoom = false;
        this.roomId = roomId;
        this.role = role;
        // Role 0 maps to SDK role 1, and roles 1 and 3 map to SDK role 2. Any other value leaves
        // zegoRole as it was, which is 0 on a new object.
        switch (role) {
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

        zegoMediaPlayerPreProcess = new ZegoMediaPlayerPreProcess();
        zegoInitSDKCompletionCallback = new MyZegoInitSDKCompletionCallback();
        zegoRoomCallback = new MyZegoRoomCallback();
        zegoLoginCompletionCallback = new MyZegoLoginCompletionCallback();
        zegoLivePublisherCallback = new MyZegoLivePublisherCallback();
        zegoLivePlayerCallback = new MyZegoLivePlayerCallback();
        zegoAVEngineCallback = new MyZegoAVEngineCallback();

        zegoMediaPlayerWithIndexCallback = new MyZegoMediaPlayerWithIndexCallback();
        zegoSoundLevelCallback = new MyZegoSoundLevelCallback();

        // reconnectTimeoutSec limits how long the SDK keeps retrying the room and AV connections.
        ZegoLiveRoom.setConfig("room_retry_time=" + reconnectTimeoutSec);
        ZegoLiveRoom.setConfig("av_retry_time=" + reconnectTimeoutSec);

        ZegoLiveRoom.setUser(userId, userId);
        zegoLiveRoom.initSDK(APP_ID, APP_SIGN, zegoInitSDKCompletionCallback);
        zegoLiveRoom.setZegoRoomCallback(zegoRoomCallback);
        zegoLiveRoom.setZegoAVEngineCallback(zegoAVEngineCallback);
        zegoLiveRoom.setZegoLivePublisherCallback(zegoLivePublisherCallback);
        zegoLiveRoom.setZegoLivePlayerCallback(zegoLivePlayerCallback);
        zegoLiveRoom.loginRoom(roomId, zegoRole, zegoLoginCompletionCallback);


        // Scenario 1 sets the encoder first and then publishes at once. In other scenarios nothing
        // is published here.
        if (scenario == 1) {
            setVideoEncodeConfig();
            startPublishing();
        }

        // The capture processor uses the configured sample rate and channel count.
        // releaseAvResource frees it again.
        zegoAudioPreProcess = new ZegoAudioPreProcess(audioEncodeSamplerate, audioEncodeChannel);
        // From here on, sound levels arrive every 300 ms through MyZegoSoundLevelCallback, until
        // exitRoom stops the monitor.
        ZegoSoundLevelMonitor.getInstance().setCycle(300);
        ZegoSoundLevelMonitor.getInstance().setCallback(zegoSoundLevelCallback);
        ZegoSoundLevelMonitor.getInstance().start();
        zegoLiveRoom.setRoomConfig(true, true);
        zegoLiveRoom.enableTrafficControl(1, true);
    }

    /**
     * Sets exitRoom first, so the side-info senders stop working, then tears things down in this
     * order: sound monitor, all other streamers reported gone, side-info callback removed, mix
     * ended, second room left, publishing stopped and room left. SDK resources are freed here only
     * when the AV engine is not running. Otherwise onAVEngineStop frees them when it sees exitRoom
     * set.
     */
    @Override
    public void exitRoom() {

        EventTracker.instance.trackEvent("peer", "exitRoom_ZegoPlusPeer", "objIsEmpty=" + (peerLiveStreamerListener == null));

        Spdlog.d(TAG, "exitRoom objIsEmpty=" + (peerLiveStreamerListener == null));
        exitRoom = true;
        ZegoSoundLevelMonitor.getInstance().stop();
        if (peerLiveStreamerListener != null) {
            peerLiveStreamerListener.onAllOtherStreamerDisconnected();
        }
        if (zegoMediaSideInfo != null) {
            zegoMediaSideInfo.setZegoMediaSideCallback(null);
        }
        //关闭转流
        if (zegoStreamMixer != null) {
            // A null input list is sent to end the mix. Later length checks, including the one in
            // restartMixStream, then skip any resend.
            zegoMixStreamConfig.inputStreamList = null;
            zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, mixedStreamId);
        }
        if (zegoMultiRoom != null) {
            zegoMultiRoom.logoutMultiRoom();
            zegoMultiRoom = null;
        }
        if (zegoLiveRoom != null) {
            zegoLiveRoom.stopPublishing();
            zegoLiveRoom.logoutRoom();
        }
        // If the login never succeeded, onLiveStop fires here and the listener is dropped. The
        // later branch and onAVEngineStop then cannot fire it a second time.
        if (!enterRoomSuccess) {
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onLiveStop();
                peerLiveStreamerListener = null;
            }
        }
        // Cancels the pending SEI tick, so the loop does not run again after exit.
        if (seiSender != null) {
            handler.removeCallbacks(seiSender);
            seiSender = null;
        }

        // If the engine already stopped, or never started, no onAVEngineStop will come, so
        // resources are freed now. onLiveStop fires here only if the listener survived the branch
        // above.
        if (!isAvEngineStarted) {
            releaseAvResource();
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onLiveStop();
            }
        }
    }


    @Override
    public void onVideoRawDataAvailable(ByteBuffer data, int index, int timestamp) {

    }

    /**
     * Passes each camera texture to the capture factory and does not use eglContext. It does
     * nothing until init has created the factory.
     */
    @Override
    public void onVideoFrameAvailable(int textureId, int width, int height, EGLContext eglContext) {
        if (zegoVideoCaptureTextureFactory != null) {

            zegoVideoCaptureTextureFactory.onFrameAvailable(textureId, width, height);
            if (pushFirstVideoFrame) {
                EventTracker.instance.trackEvent("peer", "pushFirstVideoFrame_ZegoPlusPeer", "textureId=" + textureId);

                Spdlog.d(TAG, "onVideoFrameAvailable textureId=" + textureId);
                pushFirstVideoFrame = false;
            }
        }
    }

    @Override
    public void sendVideoFrame(ByteBuffer data, int size, long timestamp, long offset) {

    }

    @Override
    public void startPublishToCDN() {

    }

    /**
     * An audio-only stream plays with a null view, and null is returned. A video stream gets a new
     * SurfaceView, which the caller must place on screen. setViewMode is applied in both cases.
     */
    @Override
    public SurfaceView startPlayStream(String uid, boolean isVideo) {
        EventTracker.instance.trackEvent("peer", "startPlayStream_ZegoPlusPeer", "uid=" + uid, "isVideo=" + isVideo);

        Spdlog.d(TAG, "startPlayStream uid=" + uid + ", isVideo=" + isVideo);
        SurfaceView localSurfaceView = null;
        if (isVideo) {
            localSurfaceView = new SurfaceView(context);
        }
        zegoLiveRoom.startPlayingStream(uid, localSurfaceView);
        zegoLiveRoom.setViewMode(1, uid);
        return localSurfaceView;
    }

    /**
     * The view is detached before the stream is stopped.
     */
    @Override
    public void stopPlayStream(String uid) {
        EventTracker.instance.trackEvent("peer", "stopPlayStream_ZegoPlusPeer", "uid=" + uid);

        Spdlog.d(TAG, "stopPlayStream uid=" + uid);
        if (zegoLiveRoom != null) {
            zegoLiveRoom.updatePlayView(uid, null);
            zegoLiveRoom.stopPlayingStream(uid);
        }
    }

    /**
     * Roles 0 and 1 start publishing, role 3 stops it, and any other value throws
     * RuntimeException. The listener gets onUserRoleChanged only when the SDK call returns true.
     * The role field itself is not changed, and nothing happens before init.
     */
    @Override
    public void switchRole(int role) {
        EventTracker.instance.trackEvent("peer", "switchRole_ZegoPeer", "role=" + role, " objIsEmpty=" + (zegoLiveRoom == null));

        Spdlog.d(TAG, "switchRole roomId: " + roomId + " role:" + role + " objIsEmpty=" + (zegoLiveRoom == null));
        boolean publishingRet = true;
        if (zegoLiveRoom != null) {
            switch (role) {
                case 0:
                case 1:
                    publishingRet = startPublishing();
                    break;
                case 3:
                    publishingRet = zegoLiveRoom.stopPublishing();
                    break;
                default:
                    throw new RuntimeException("user role set error!");
            }
            Spdlog.d(TAG, "switchRole publishingRet: " + publishingRet + " role:" + role + " objIsEmpty=" + (peerLiveStreamerListener == null));
            if (publishingRet) {
                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onUserRoleChanged(userId, role);
                }
            }
        }
    }

    @Override
    public void kick(String uid, String reason) {
        //Not support
    }

    /**
     * Runs after initSDK. Media side info is set up as long as zegoLiveRoom exists, whatever
     * stateCode says.
     */
    class MyZegoInitSDKCompletionCallback implements IZegoInitSDKCompletionCallback {
        @Override
        public void onInitSDK(int stateCode) {

            EventTracker.instance.trackEvent("peer", "onInitSDK_ZegoPlusPeer", "state=" + stateCode,
                    "objIsEmpty=" + (videoSideInfoHelper == null));

            Spdlog.d(TAG, "onInitSDK state=" + stateCode + ", objIsEmpty=" + (videoSideInfoHelper == null));
            if (zegoLiveRoom != null) {
                zegoMediaSideInfo = new ZegoMediaSideInfo();
                zegoMediaSideInfo.setZegoMediaSideCallback(new ZegoMediaSideDelegater());
                // The side-info flags are set only if initSeiFilter ran before this callback
                // arrived.
                if (videoSideInfoHelper != null) {
                    zegoMediaSideInfo.setMediaSideFlags(true, false, 2, 1, 0);
                }
                // Only a role-0 publisher in scenario 1 owns a mixer. It is created once, then
                // given the anchor-only pass-through mix right away.
                if (scenario == 1) {
                    if (role == 0) {
                        if (zegoStreamMixer == null) {
                            zegoStreamMixer = new ZegoStreamMixer();
                            zegoMixStreamExCallback = new MyZegoMixStreamExCallback();
                            zegoStreamMixer.setMixStreamExCallback(zegoMixStreamExCallback);
                        }
                        resetSingleStreamerMcu();
                    }
                }
            }
        }
    }

    class MyZegoRoomCallback implements IZegoRoomCallback {
        /**
         * A room disconnect is reported to the app as error 2006 with this user's ID.
         */
        @Override
        public void onDisconnect(int errorCode, String roomId) {
            EventTracker.instance.trackEvent("peer", "onDisconnect_ZegoPlusPeer", "error=" + errorCode, "roomID=" + roomId);

            Spdlog.d(TAG, "onDisconnect errorCode=" + errorCode + ", roomID=" + roomId);
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onError(2006, userId);
            }
        }

        @Override
        public void onNetworkQuality(String userID, int tx, int rx) {

        }

        /**
         * Being kicked out is reported as error 2007. The room is not left here, which is left to
         * the app.
         */
        @Override
        public void onKickOut(int reason, String roomId, String extendedData) {
            EventTracker.instance.trackEvent("peer", "onKickOut_ZegoPlusPeer", "state=" + reason, "roomID=" + roomId);

            Spdlog.d(TAG, "onKickOut reason=" + reason + ", roomID=" + roomId);
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onError(2007, userId);
            }
        }

        /**
         * Reconnects and temporary breaks are only logged. The SDK handles them within the retry
         * time set in enterRoom.
         */
        @Override
        public void onReconnect(int errorCode, String roomId) {

            EventTracker.instance.trackEvent("peer", "onReconnect_ZegoPlusPeer", "error=" + errorCode, "roomID=" + roomId);

            Spdlog.d(TAG, "onReconnect errorCode=" + errorCode + ", roomID=" + roomId);
        }

        @Override
        public void onTempBroken(int errorCode, String roomId) {

            EventTracker.instance.trackEvent("peer", "onTempBroken_ZegoPlusPeer", "error=" + errorCode, "roomID=" + roomId);

            Spdlog.d(TAG, "onTempBroken errorCode=" + errorCode + ", roomID=" + roomId);
        }

        /**
         * Ignored entirely while a PK is running. In scenario 1 the video flag and slot are read
         * from the publisher's extra-info JSON, the format genExtraInfo writes. Otherwise, or when
         * that JSON is empty or malformed, isVideo is false.
         */
        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
            EventTracker.instance.trackEvent("peer", "onStreamUpdated_ZegoPlusPeer", "enable=" + isPkStart, "type=" + type,
                    "roomID=" + roomId, "objIsEmpty=" + (peerLiveStreamerListener == null));

            Spdlog.d(TAG, "onStreamUpdated isPkStart=" + isPkStart + ", type=" + type + ", roomID=" + roomId + ", objIsEmpty=" + (peerLiveStreamerListener == null));
            if (isPkStart) {
                return;
            }
            for (ZegoStreamInfo zegoStreamInfo : streamList) {
                EventTracker.instance.trackEvent("peer", "onStreamUpdated_info_ZegoPlusPeer",
                        "count=" + streamerInfoList.size(), "uid=" + zegoStreamInfo.userID);

                Spdlog.d(TAG, "onStreamUpdated_info count=" + streamerInfoList.size() + ", uid=" + zegoStreamInfo.userID);

                // 2001: 新增流
                if (type == 2001) {
                    boolean isVideo = false;
                    // The slot defaults to 0 here, whereas onLoginCompletion uses -2 for the same
                    // case.
                    int index = 0;
                    if (scenario == 1) {
                        if (!TextUtils.isEmpty(zegoStreamInfo.extraInfo)) {
                            try {
                                JSONObject json = JSON.parseObject(zegoStreamInfo.extraInfo);
                                isVideo = json.getBooleanValue("isVideo");
                                index = json.getIntValue("slotIndex");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onStreamerConnected(zegoStreamInfo.userID, isVideo, index);
                    }
                // 2002: 删除流
                } else if (type == 2002) {
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onStreamerDisconnected(zegoStreamInfo.userID);
                    }
                }
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfoArr, String roomId) {

        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomId) {

        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomId) {

        }

        @Override
        public void onTokenWillExpired(String roomID, int remainTimeInSec) {

        }

    }

    class MyZegoLoginCompletionCallback implements IZegoLoginCompletionCallback {
        /**
         * On success it resets the retry count, marks the room as entered, arms the first-frame
         * log and reports onLiveStart. Outside a PK it then clears the listener's streamers and
         * reports each stream already in the room.
         */
        @Override
        public void onLoginCompletion(int stateCode, ZegoStreamInfo[] zegoStreamInfoList) {
            EventTracker.instance.trackEvent("peer", "onLoginCompletion_ZegoPlusPeer", "state=" + stateCode,
                    "enable=" + isPkStart, "retryCount=" + retryLoginCount,
                    "objIsEmpty=" + (peerLiveStreamerListener == null));

            Spdlog.d(TAG, "onLoginCompletion stateCode=" + stateCode + ", isPkStart=" + isPkStart + ", retryLoginCount=" + retryLoginCount + ", objIsEmpty=" + (peerLiveStreamerListener == null) + ", zegoLiveRoom IsEmpty=" + (zegoLiveRoom == null));
            // A login result that arrives after releaseAvResource has cleared zegoLiveRoom is
            // dropped.
            if (zegoLiveRoom == null) {
                return;
            }
            if (stateCode == 0) {
                retryLoginCount = 0;
                enterRoomSuccess = true;
                pushFirstVideoFrame = true;
                zegoLiveRoom.enableAECWhenHeadsetDetected(false);
                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onLiveStart("zegoplus", "", "");
                    if (!isPkStart) {
                        peerLiveStreamerListener.onAllOtherStreamerDisconnected();
                        for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfoList) {
                            boolean isVideo = false;
                            // The slot stays -2 when the scenario is not 1, or when the extra info
                            // is empty, parses to null or is malformed.
                            int index = -2;
                            if (scenario == 1) {
                                if (!TextUtils.isEmpty(zegoStreamInfo.extraInfo)) {
                                    try {
                                        JSONObject json = JSON.parseObject(zegoStreamInfo.extraInfo);
                                        // json 可能为 null
                                        if (json != null) {
                                            isVideo = json.getBooleanValue("isVideo");
                                            index = json.getIntValue("slotIndex");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    EventTracker.instance.trackEvent("peer", "onLoginCompletion_streamlist_ZegoPlusPeer",
                                            "state:zegoStreamInfo.extraInfo=null");

                                    Spdlog.d(TAG, "onLoginCompletion_streamlist state:zegoStreamInfo.extraInfo=null");
                                }
                            }
                            peerLiveStreamerListener.onStreamerConnected(zegoStreamInfo.userID, isVideo, index);
                        }
                    }
                }
            } else if (retryLoginCount++ < RETRY_COUNT) {
                runOnUi(() -> {
                    retryLoginRoom();
                }, retryLoginCount * 1000);
            } else {
                //重试次数用完后 通知 app 进房失败
                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onError(2001, userId);
                }
            }
        }

        /**
         * Logs in again with the same room and role, and also publishes again, whatever the
         * scenario.
         */
        private void retryLoginRoom() {
            if (zegoLiveRoom != null) {
                zegoLiveRoom.loginRoom(roomId, zegoRole, zegoLoginCompletionCallback);
                startPublishing();
            }

        }
    }

    class MyZegoLivePublisherCallback implements IZegoLivePublisherCallback {
        @Override
        public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

        }

        /**
         * Publish failures before the login has succeeded are neither retried nor reported. After
         * that, the same 1–5 second back-off applies, and the sixth failure in a row reports 2002.
         */
        @Override
        public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> streamInfo) {
            EventTracker.instance.trackEvent("peer", "onPublishStateUpdate_ZegoPlusPeer", "error=" + stateCode,
                    "uid=" + streamId, "retryCount=" + retryPushCount);

            Spdlog.d(TAG, "onPublishStateUpdate stateCode=" + stateCode + ", uid=" + streamId + ", retryCount=" + retryPushCount);
            if (stateCode == 0) {
                retryPushCount = 0;
            } else {
                if (enterRoomSuccess) {
                    //重试推流
                    if (retryPushCount++ < RETRY_COUNT) {
                        runOnUi(() -> {
                            retryPublishing();
                        }, retryPushCount * 1000);
                    } else {
                        //重试次数用完后 通知 app 推流异常
                        if (peerLiveStreamerListener != null) {
                            peerLiveStreamerListener.onError(2002, userId);
                        }
                    }
                }
            }
        }

        private void retryPublishing() {
            startPublishing();
        }

        /**
         * Passes quality to the listener on the handler's thread. Audio loss is passed as 0, and
         * packet loss is divided by 255 here, whereas onPlayQualityUpdate passes it unchanged.
         */
        @Override
        public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoStreamInfo) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onLocalAudioQuality((int) zegoStreamInfo.akbps, 0f, zegoStreamInfo.rtt);
                        peerLiveStreamerListener.onLocalVideoQuality((int) zegoStreamInfo.vkbps, zegoStreamInfo.pktLostRate / 255f, (int) zegoStreamInfo.vnetFps, 0, 0, 0, zegoStreamInfo.quality);
                    }

                }
            });
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {

        }

        @Override
        public void onCaptureVideoFirstFrame() {

        }

        @Override
        public void onCaptureAudioFirstFrame() {

        }
    }

    class MyZegoLivePlayerCallback implements IZegoLivePlayerCallback2 {
        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {

        }

        /**
         * One counter covers every played stream, so failures on different streams add up, and a
         * success on any stream resets it. The PK remote stream is retried into the PK view and
         * finally ends in onPkError. Other streams are looked up in streamerInfoList and finally
         * end in error 2003 with the failing uid.
         */
        @Override
        public void onPlayStateUpdate(int errorCode, String uid) {
            EventTracker.instance.trackEvent("peer", "onPlayStateUpdate_ZegoPlusPeer", "error=" + errorCode, "uid=" + uid,
                    "enable=" + isPkStart, "remoteUid=" + remotePkUid, "retryCount=" + retryPlayCount);

            Spdlog.d(TAG, "onPlayStateUpdate error=" + errorCode + ", uid=" + uid + ", isPkStart=" + isPkStart + ", remotePkUid=" + remotePkUid + ", retryPlayCount=" + retryPlayCount);
            if (errorCode == 0) {
                retryPlayCount = 0;
            } else {
                if (isPkStart && remotePkUid.equals(uid)) {
                    if (retryPlayCount++ < RETRY_COUNT) {
                        runOnUi(() -> {
                            restartPkPlay();
                        }, retryPlayCount * 1000);
                    } else {
                        peerLivePkStateListener.onPkError(errorCode, remotePkUid, "onAnchorEnter");
                    }
                } else {
                    if (retryPlayCount++ < RETRY_COUNT) {
                        runOnUi(() -> {
                            retryStreamerPlay(uid);
                        }, retryPlayCount * 1000);
                    } else {
                        //重试次数用完后 通知 app 某个流断开
                        if (peerLiveStreamerListener != null) {
                            peerLiveStreamerListener.onError(2003, uid);
                        }
                    }
                }
            }
        }

        /**
         * Plays the stream again into the view stored for that tag. A stream that is not in the
         * list is not retried.
         */
        private void retryStreamerPlay(String streamID) {
            for (VideoSurfaceConfig videoSurfaceConfig : streamerInfoList) {
                if (videoSurfaceConfig.tag.equals(streamID)) {
                    if (zegoLiveRoom != null) {
                        zegoLiveRoom.startPlayingStream(streamID, videoSurfaceConfig.surfaceView);
                    }
                    break;
                }
            }
        }

        private void restartPkPlay() {
            if (zegoLiveRoom != null) {
                zegoLiveRoom.startPlayingStream(remotePkUid, remotePkSurfaceview);
            }
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

        }

        /**
         * Remote audio quality is reported with a fixed second argument of 2. The packet loss rate
         * is shared by the audio and video reports.
         */
        @Override
        public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoStreamInfo) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onRemoteAudioQuality(streamID, 2, (int) zegoStreamInfo.akbps, zegoStreamInfo.pktLostRate, zegoStreamInfo.rtt, 0);
                        peerLiveStreamerListener.onRemoteVideoQuality(streamID, (int) zegoStreamInfo.vkbps, zegoStreamInfo.pktLostRate, (int) zegoStreamInfo.vnetFps, zegoStreamInfo.videoCumulativeBreakTime, (int) zegoStreamInfo.videoCumulativeBreakRate, zegoStreamInfo.videoCumulativeBreakCount);
                    }

                }
            });
        }

        @Override
        public void onPlayStatsUpdate(ZegoPlayStats zegoStreamInfo) {


        }

        @Override
        public void onRecvRemoteVideoFirstFrame(String streamID) {
            EventTracker.instance.trackEvent("peer", "onRecvRemoteVideoFirstFrame_ZegoPlusPeer", "uid=" + streamID);

            Spdlog.d(TAG, "onRecvRemoteVideoFirstFrame uid=" + streamID);
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onFirstRemoteVideoFrameReceived(streamID);
            }
        }

        @Override
        public void onRenderRemoteVideoFirstFrame(String streamID) {
            EventTracker.instance.trackEvent("peer", "onRenderRemoteVideoFirstFrame_ZegoPlusPeer", "uid=" + streamID);

            Spdlog.d(TAG, "onRenderRemoteVideoFirstFrame uid=" + streamID);
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onFirstRemoteVideoFrameRendered(streamID);
            }
        }

        @Override
        public void onRecvRemoteAudioFirstFrame(String streamID) {
            EventTracker.instance.trackEvent("peer", "onRecvRemoteAudioFirstFrame_ZegoPlusPeer", "uid=" + streamID);

            Spdlog.d(TAG, "onRecvRemoteAudioFirstFrame uid=" + streamID);
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onFirstRemoteAudioFrameReceived(streamID);
            }
        }

        @Override
        public void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {

        }

        @Override
        public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {

        }

        @Override
        public void onRemoteSpeakerStatusUpdate(String streamID, int status, int reason) {

        }

        @Override
        public void onVideoDecoderError(int codecId, int errorCode, String streamId) {

        }
    }

    class MyZegoAVEngineCallback implements IZegoAVEngineCallback {
        @Override
        public void onAVEngineStart() {
            EventTracker.instance.trackEvent("peer", "onAVEngineStart_ZegoPlusPeer");

            Spdlog.d(TAG, "onAVEngineStart");
            // exitRoom reads this flag to decide whether to free resources now or wait for
            // onAVEngineStop.
            isAvEngineStarted = true;

        }

        @Override
        public void onAVEngineStop() {
            EventTracker.instance.trackEvent("peer", "onAVEngineStop_ZegoPlusPeer", "objIsEmpty=" + (peerLiveStreamerListener == null));

            Spdlog.d(TAG, "onAVEngineStop objIsEmpty=" + (peerLiveStreamerListener == null));
            // Resources are released only when the room is being left.
            // Nulling the listener makes onLiveStop fire once. An engine stop without exitRoom
            // only resets the two flags.
            isAvEngineStarted = false;
            enterRoomSuccess = false;
            if (exitRoom) {

                releaseAvResource();

                if (peerLiveStreamerListener != null) {
                    peerLiveStreamerListener.onLiveStop();
                    peerLiveStreamerListener = null;
                }
            }
        }
    }


    /**
     * Periodic SEI loop. The constructor schedules the first run after one second. Each run sends
     * the current side info and schedules itself again one second later, as long as the side-info
     * string is not empty. An empty string ends the loop and clears seiSender, so the next
     * startLyricFilter or enterBackground starts a new loop.
     */
    private class VideoSeiSender implements Runnable {
        public VideoSeiSender() {
            runOnUi(VideoSeiSender.this, 1000);
        }

        @Override
        public void run() {
            if (sendSEIData()) {
                runOnUi(VideoSeiSender.this, 1000);
            } else {
                Spdlog.d(TAG, "stop sending sei");
                seiSender = null;
            }
        }
    }

    class ZegoMediaSideDelegater implements IZegoMediaSideCallback {
        /**
         * Receives side info from remote streams. Payloads of 5 bytes or fewer are dropped.
         * Otherwise the first 4 bytes are skipped and the rest is copied with absolute reads,
         * which leave the buffer position unchanged. For example, a len of 20 copies buffer
         * indices 4 to 19 into 16 bytes.
         */
        @Override
        public void onRecvMediaSideInfo(String streamId, ByteBuffer buffer, int len) {
            if (len <= 5) {
                Spdlog.d(TAG, "onRecvMediaSideInfo error len=" + len);
                return;
            }
            byte[] data = new byte[len - 4];
            for (int i = 0; i < data.length; ++i) {
                data[i] = buffer.get(i + 4);
            }

            // The parsed TLV entries are scanned. Only key 1, cast to Boolean, is passed on,
            // together with the SEI's timestamp, and all other keys are ignored.
            VideoSideInfoHelper.SeiData seiData = VideoSideInfoHelper.parse(VideoSideInfoHelper.unpack(5, data));

            if (seiData != null) {
                for (Map.Entry<Integer, Object> tlv : seiData.entries) {
                    switch (tlv.getKey()) {
                        // 1: 视频状态
                        case 1:
                            if (peerLiveStreamerListener != null) {
                                peerLiveStreamerListener.onStreamerStatus((Boolean) tlv.getValue(), seiData.timestamp);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Spdlog.d(TAG, "onRecvMediaSideInfo parse failed=" + new String(data));
            }
        }
    }

    /**
     * Shared by all three players. The index tells them apart: 0 is the accompaniment, 1 the guide
     * and 2 the effect player.
     */
    class MyZegoMediaPlayerWithIndexCallback implements IZegoMediaPlayerWithIndexCallback {

        @Override
        public void onPlayStart(int index) {

            EventTracker.instance.trackEvent("peer", "onPlayStart_ZegoPlusPeer", "index=" + index);

            Spdlog.d(TAG, "onPlayStart index=" + index);
        }

        @Override
        public void onPlayPause(int index) {

        }

        @Override
        public void onPlayResume(int index) {

        }

        @Override
        public void onPlayStop(int index) {

            EventTracker.instance.trackEvent("peer", "onPlayStop_ZegoPlusPeer", "index=" + index,
                    "objIsEmpty=" + (peerLiveStreamerListener == null));

            Spdlog.d(TAG, "onPlayStop index=" + index + ", objIsEmpty=" + (peerLiveStreamerListener == null));
        }

        @Override
        public void onPlayError(int errorCode, int index) {
            Spdlog.d(TAG, "onPlayError code:" + errorCode + " playerIndex:" + index);
        }

        @Override
        public void onBufferBegin(int index) {
        }

        @Override
        public void onBufferEnd(int index) {
        }

        @Override
        public void onSeekComplete(int errorCode, long current, int index) {

            EventTracker.instance.trackEvent("peer", "onSeekComplete_ZegoPlusPeer", "index=" + index);

            Spdlog.d(TAG, "onSeekComplete index=" + index);
        }

        @Override
        public void onAudioBegin(int index) {

        }

        @Override
        public void onVideoBegin(int index) {

        }

        @Override
        public void onProcessInterval(long current, int index) {

        }

        @Override
        public void onSnapshot(Bitmap image, int index) {

        }

        @Override
        public void onLoadComplete(int index) {

        }

        @Override
        public void onPlayEnd(int index) {
            EventTracker.instance.trackEvent("peer", "onPlayEnd_ZegoPlusPeer", "index=" + index,
                    "objIsEmpty=" + (peerLiveStreamerListener == null));

            Spdlog.d(TAG, "onPlayEnd index=" + index + ", objIsEmpty=" + (peerLiveStreamerListener == null));
            // Only the accompaniment's end is passed on, as onAccompanyStop(5). The guide and
            // effect players ending are only logged.
            if (index == 0 && peerLiveStreamerListener != null) {
                //伴奏播放结束
                peerLiveStreamerListener.onAccompanyStop(5);
            }
        }

        @Override
        public void onReadEOF(int index) {

        }
    }

    /**
     * Needed for the second room used during a PK. Every event from that room is ignored here.
     */
    class MyZegoMultiRoomCallback implements IZegoMultiRoomCallback {

        @Override
        public void onMultiRoomUserUpdate(ZegoUserState[] zegoUserStateArr, int fromIndex) {
            //nothing
        }

        @Override
        public void onMultiRoomStreamUpdated(int index, ZegoStreamInfo[] zegoStreamInfoArr, String roomId) {
            //nothing
        }

        @Override
        public void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfoArr, String roomId) {

        }

        @Override
        public void onMultiRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomId) {

        }

        @Override
        public void onRecvMultiRoomCustomCommand(String userID, String userName, String content, String roomId) {

        }

        @Override
        public void onRecvMultiRoomMessage(String fromRoomId, ZegoRoomMessage[] messageList) {

        }

        @Override
        public void onRecvMultiRoomBigRoomMessage(String fromRoomId, ZegoBigRoomMessage[] messageList) {

        }

        @Override
        public void onMultiRoomDisconnect(int errorCode, String roomId) {

        }

        @Override
        public void onMultiRoomTempBroken(int errorCode, String roomId) {

        }

        @Override
        public void onMultiRoomReconnect(int errorCode, String roomId) {

        }

        @Override
        public void onKickOutMultiRoom(int reason, String roomId, String customReason) {

        }

        @Override
        public void onMultiRoomUpdateOnlineCount(String roomID, int count) {
        }

        @Override
        public void onMultiRoomExtraInfoUpdated(String roomId, ZegoRoomExtraInfo[] extraInfos) {

        }

        @Override
        public void onMultiRoomCustomTokenWillExpired(String roomID, int remainTimeInSec) {

        }
    }

    /**
     * The result of joining the PK partner's room is not used. PK state does not wait on it.
     */
    class MyZegoLoginMultiRoomCallback implements IZegoLoginMultiRoomCallback {

        @Override
        public void onLoginMultiRoom(int stateCode, ZegoStreamInfo[] zegoStreamInfoList) {
        }
    }

    class MyZegoIMCallback implements IZegoIMCallback {

        /**
         * Watches user updates in the main room for the PK partner. updateFlag 2 for that user
         * ends the PK through stopPk, which ignores repeated calls.
         */
        @Override
        public void onUserUpdate(ZegoUserState[] userList, int updateType, String roomId) {

            EventTracker.instance.trackEvent("peer", "onUserUpdate_ZegoPlusPeer");

            Spdlog.d(TAG, "onUserUpdate");
            for (ZegoUserState state : userList) {

                EventTracker.instance.trackEvent("publish", "onUserUpdate_ZegoPlusPeer", "uid=" + state.userID,
                        "state=" + state.updateFlag, "remoteUid=" + remotePkUid);

                Spdlog.d(TAG, "onUserUpdate uid=" + state.userID + ", state=" + state.updateFlag + ", remoteUid=" + remotePkUid);
                if (state.userID.equals(remotePkUid)) {
                    // 如果 远端 主播 掉线 触发 结束 pk 逻辑
                    if (state.updateFlag == 2) {
                        stopPk(remotePkUid);
                    }
                }
            }
        }


        @Override
        public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] zegoRoomMessages) {

        }

        @Override
        public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessages) {

        }

        @Override
        public void onUpdateOnlineCount(String roomId, int onlineCount) {

        }
    }

    //音频＋视频
    class MyZegoSoundLevelCallback implements IZegoSoundLevelCallback {

        /**
         * Levels above 1 count as speaking and are scaled from 0–100 to 0–32767, so 50 becomes
         * 16383. A level of 1 or less reports not speaking with volume 0. Entries without a stream
         * ID are skipped.
         */
        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
            if (zegoSoundLevelInfos != null) {
                for (ZegoSoundLevelInfo zegoSoundLevelInfo : zegoSoundLevelInfos) {
                    if (!TextUtils.isEmpty(zegoSoundLevelInfo.streamID)) {
                        if (zegoSoundLevelInfo.soundLevel > 1) {
                            int volume = (int) ((zegoSoundLevelInfo.soundLevel * 32767.0f) / 100.0f);
                            if (peerLiveStreamerListener != null) {
                                peerLiveStreamerListener.onUserSpeakingIndication(zegoSoundLevelInfo.streamID, true, volume);
                            }
                        } else {
                            if (peerLiveStreamerListener != null) {

                                peerLiveStreamerListener.onUserSpeakingIndication(zegoSoundLevelInfo.streamID, false, 0);
                            }
                        }
                    }

                }
            }
        }

        /**
         * Applies the same speaking rule and scaling to the local capture level, which is reported
         * under its own stream ID.
         */
        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
            if (zegoSoundLevelInfo != null) {

                if (!TextUtils.isEmpty(zegoSoundLevelInfo.streamID)) {
                    if (zegoSoundLevelInfo.soundLevel > 1) {
                        int volume = (int) ((zegoSoundLevelInfo.soundLevel * 32767.0f) / 100.0f);
                        if (peerLiveStreamerListener != null) {
                            peerLiveStreamerListener.onUserSpeakingIndication(zegoSoundLevelInfo.streamID, true, volume);
                        }
                    } else {
                        if (peerLiveStreamerListener != null) {
                            peerLiveStreamerListener.onUserSpeakingIndication(zegoSoundLevelInfo.streamID, false, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void sendAudio(byte[] data, int size, long timestamp) {
        //do nothing
    }

    /**
     * Returns false only when the helper has nothing to send, which ends VideoSeiSender. If
     * zegoMediaSideInfo does not exist yet, it still returns true and nothing is sent. It needs
     * initSeiFilter to have run first.
     */
    private boolean sendSEIData() {
        String curSEI = videoSideInfoHelper.getSeiString();
        if (curSEI.isEmpty()) {
            return false;
        }
        if (zegoMediaSideInfo != null) {
            byte[] output = VideoSideInfoHelper.encode(VideoSideInfoHelper.SeiType.SM, curSEI.getBytes());
            // A direct buffer is used. put advances the position, then flip sets it back to 0 and
            // sets the limit to the payload length, which is passed as the size.
            ByteBuffer dataBuffer = ByteBuffer.allocateDirect(output.length);
            dataBuffer.put(output).flip();
            zegoMediaSideInfo.sendMediaSideInfo(dataBuffer, dataBuffer.limit(), false, 0);
        }
        return true;
    }

    /**
     * Registers the accompaniment side info with the helper once, and makes sure the SEI loop is
     * running.
     */
    private void startLyricFilter() {
        if (sideInfoAccompany == null) {
            sideInfoAccompany = new AccompanySideInfo();
            videoSideInfoHelper.addSideInfo(sideInfoAccompany);
        }
        if (seiSender == null) {
            seiSender = new VideoSeiSender();
        }
    }

    /**
     * Creates the side-info helper for this user. It must run before onInitSDK for the side-info
     * flags to be set, and before any method that sends SEI.
     */
    @Override
    public void initSeiFilter() {

        EventTracker.instance.trackEvent("peer", "initSeiFilter_ZegoPlusPeer");

        Spdlog.d(TAG, "initSeiFilter");
        videoSideInfoHelper = new VideoSideInfoHelper(VideoSideInfoHelper.SeiType.SM, userId);
    }

    @Override
    public void broadcastMessage(String msg) {
    }


    /**
     * Publishes under the user ID, used as both stream ID and title, with the JSON from
     * genExtraInfo. Before init it returns true without doing anything.
     */
    private boolean startPublishing() {
        boolean enableVideo = this.enableVideo;
        String extraInfo = genExtraInfo();
        // 开始推流
        if (zegoLiveRoom != null) {
            return zegoLiveRoom.startPublishing(userId, userId, 0, extraInfo);
        }
        return true;
    }

    /**
     * Builds the extra info that others read in onStreamUpdated and onLoginCompletion, for example
     * {"id":"u1","slotIndex":2,"isVideo":true}. A JSONException leaves it as an empty string.
     */
    private String genExtraInfo() {
        String extraInfo = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", userId);
            jsonObject.put("slotIndex", slotIndex);
            jsonObject.put("isVideo", enableVideo);
            extraInfo = jsonObject.toString();
            EventTracker.instance.trackEvent("peer", "genExtraInfo_BigoPeer", "info=" + extraInfo);

            Spdlog.d(TAG, "genExtraInfo extraInfo=" + extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraInfo;
    }

    class MyZegoMixStreamExCallback implements IZegoMixStreamExCallback {

        @Override
        public void onMixStreamExConfigUpdate(int errorCode, String mixStreamId, ZegoMixStreamResultEx result) {

            EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_ZegoPlusPeer", "error=" + errorCode,
                    "uid=" + mixStreamId, "retryCount=" + retryMixCount);

            Spdlog.d(TAG, "onMixStreamExConfigUpdate stateCode=" + errorCode + ", mixStreamID=" + mixStreamId + ", retryMixCount=" + retryMixCount);
            // Failures are retried with the same 1–5 second back-off, and the sixth failure in a
            // row reports 2004. A retry sends whatever config is current at that moment, which may
            // be a newer layout than the one that failed.
            if (errorCode == 0) {
                retryMixCount = 0;
            } else {
                if (retryMixCount++ < RETRY_COUNT) {
                    runOnUi(() -> {
                        restartMixStream();
                    }, retryMixCount * 1000);
                } else {
                    //重试次数用完后 通知 app 合流异常
                    if (peerLiveStreamerListener != null) {
                        peerLiveStreamerListener.onError(2004, userId);
                    }
                }
            }
        }

        private void restartMixStream() {

            EventTracker.instance.trackEvent("peer", "onMixStreamExConfigUpdate_case4_ZegoPlusPeer");

            Spdlog.d(TAG, "onMixStreamExConfigUpdate_case4");
            // Skips the resend once exitRoom has nulled the input list, or when a PK layout came
            // out empty.
            if (zegoMixStreamConfig.inputStreamList != null && zegoMixStreamConfig.inputStreamList.length > 0) {
                zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, mixedStreamId);
            }
        }
    }

    /**
     * New size and bitrate for the published stream (kbps becomes bps ×1000); the encoder is
     * configured again with them.
     */
    @Override
    public void setStreamResolution(int width, int height, int bitrateKbps) {
        streamWidth = width;
        streamHeight = height;
        streamVideoBitrateBps = bitrateKbps * 1000;
        // Needs zegoLiveRoom, so it only works after init.
        setVideoEncodeConfig();
    }

    /**
     * Sets the encoder's size, bitrate and frame rate, then sets a traffic-control floor of
     * bitrateMinPercent of the stream bitrate. For example, 60 percent of 1,000,000 bps gives
     * 600,000 bps.
     */
    private void setVideoEncodeConfig() {
        EventTracker.instance.trackEvent("peer", "setVideoEncodeConfig_ZegoPlusPeer");

        Spdlog.d(TAG, "setVideoEncodeConfig");
        ZegoAvConfig config = new ZegoAvConfig(2);
        config.setVideoBitrate(streamVideoBitrateBps);
        config.setVideoEncodeResolution(streamWidth, streamHeight);
        config.setVideoFPS(videoFrameRate);
        zegoLiveRoom.setAVConfig(config);
        zegoLiveRoom.setMinVideoBitrateForTrafficControl(bitrateMinPercent * streamVideoBitrateBps / 100, 1);
    }

    /**
     * 重置为只有主播一路流的合流
     */
    private void resetSingleStreamerMcu() {
        EventTracker.instance.trackEvent("peer", "resetSingleStreamerMcu_ZegoPlusPeer");

        Spdlog.d(TAG, "resetSingleStreamerMcu");
        zegoMixStreamConfig.channels = 1;        //多声道
        zegoMixStreamConfig.outputBitrate = mixVideoBitrateBps;     //合流总码率
        zegoMixStreamConfig.outputFps = videoFrameRate;     //合流输出帧率
        zegoMixStreamConfig.outputAudioBitrate = audioBitrateBps;   //合流音频输出码率
        zegoMixStreamConfig.outputBackgroundImage = "";     //合流背景图
        zegoMixStreamConfig.outputHeight = mixHeight;     //合流输出分辨率高度
        zegoMixStreamConfig.outputWidth = mixWidth;          //合流输出分辨率宽度
        // Pass-through stays set on the shared config, because the other builders never clear it.
        zegoMixStreamConfig.singleStreamPassThrough = true;

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("channels", zegoMixStreamConfig.channels);
        jsonObject.put("outputBitrate", zegoMixStreamConfig.outputBitrate);
        jsonObject.put("outputFps", zegoMixStreamConfig.outputFps);
        jsonObject.put("outputAudioBitrate", zegoMixStreamConfig.outputAudioBitrate);
        jsonObject.put("outputBackgroundImage", zegoMixStreamConfig.outputBackgroundImage);
        jsonObject.put("outputHeight", zegoMixStreamConfig.outputHeight);
        jsonObject.put("outputWidth", zegoMixStreamConfig.outputWidth);
        jsonObject.put("pushURL", pushURL);
        ArrayList<ZegoMixStreamInfo> tmpList = new ArrayList<>();
        ZegoMixStreamInfo anchorMixStreamInfo = new ZegoMixStreamInfo();
        anchorMixStreamInfo.streamID = roomId;
        anchorMixStreamInfo.contentControl = 0;
        anchorMixStreamInfo.left = 0;
        anchorMixStreamInfo.right = mixWidth;
        anchorMixStreamInfo.top = 0;
        anchorMixStreamInfo.bottom = mixHeight;
        tmpList.add(anchorMixStreamInfo);
        // input is logged as an empty array, even though one anchor entry is sent.
        jsonObject.put("input", jsonArray);
        EventTracker.instance.trackEvent("peer", "configMixStream_ZegoPlusPeer", "info=" + jsonObject.toString());

        Spdlog.d(TAG, "configMixStream info=" + jsonObject.toString());
        zegoMixStreamConfig.inputStreamList = tmpList.toArray(new ZegoMixStreamInfo[0]);
        // 推流地址
        ZegoMixStreamOutput[] mixStreamOutputs = new ZegoMixStreamOutput[1];
        mixStreamOutputs[0] = new ZegoMixStreamOutput();
        mixStreamOutputs[0].isUrl = true;
        mixStreamOutputs[0].target = pushURL;       //转推cdn
        zegoMixStreamConfig.outputList = mixStreamOutputs;
        // The list always holds the single anchor entry here, so the request is always sent.
        if (zegoMixStreamConfig.inputStreamList != null && zegoMixStreamConfig.inputStreamList.length > 0) {
            zegoStreamMixer.mixStreamEx(zegoMixStreamConfig, mixedStreamId);
        }

    }


    /**
     * Frees everything the session created. Players are stopped and detached from the shared
     * callback, and both audio processors drop their instances, the playback one after unbinding
     * index 0. The SDK is shut down last and zegoLiveRoom is set to null, so init must run again
     * before another enterRoom.
     */
    private void releaseAvResource() {

        EventTracker.instance.trackEvent("peer", "releaseAvResource_ZegoPlusPeer", "objIsEmpty=" + (zegoAudioPreProcess == null));

        Spdlog.d(TAG, "releaseAvResource objIsEmpty=" + (zegoAudioPreProcess == null));

        if (zegoAccMediaPlayer != null) {
            zegoAccMediaPlayer.stop();
            zegoAccMediaPlayer.setEventWithIndexCallback(null);
            zegoAccMediaPlayer = null;

        }
        if (zegoGuidMediaPlayer != null) {
            zegoGuidMediaPlayer.stop();
            zegoGuidMediaPlayer.setEventWithIndexCallback(null);
            zegoGuidMediaPlayer = null;
        }
        if (zegoEffectMediaPlayer != null) {
            zegoEffectMediaPlayer.stop();
            zegoEffectMediaPlayer.setEventWithIndexCallback(null);
            zegoEffectMediaPlayer = null;

        }

        if (zegoAudioPreProcess != null) {
            zegoAudioPreProcess.deleteInstanceId();
            zegoAudioPreProcess = null;
        }

        if (zegoMediaPlayerPreProcess != null) {
            zegoMediaPlayerPreProcess.cleanAudioPlayCallbackIndex(0);

            zegoMediaPlayerPreProcess.deleteInstanceId();
            zegoMediaPlayerPreProcess = null;
        }


        if (zegoLiveRoom != null) {
            zegoLiveRoom.unInitSDK();
            zegoLiveRoom = null;
        }
    }

}

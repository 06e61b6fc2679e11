/*
 * Declares the operations a live-streaming peer engine offers: setup and teardown, entering and
 * leaving a room with a role and token, PK sessions, accompaniment playback, playing streams,
 * muting and voice effects, publishing settings, raw frame input and status queries. Events come
 * back through the three listener setters, which take PeerLiveViewerListener,
 * PeerLiveStreamerListener and PeerLivePkStateListener. It is an interface only and enforces no
 * call order itself.
 */
package com.jalbetec.peer;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.SurfaceView;

import com.jalbetec.config.Marker;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.VideoSurfaceConfig;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public interface BasePeerInterface {
    /**
     * Only init takes the appId; renewToken, enterRoom, startPk and kick each take a token string
     * separately.
     */
    void init(Context context, String appId);

    void renewToken(String token);

    void enterRoom(int role, String token);

    void switchRole(int role);

    void exitRoom();

    void deinit();

    void initSeiFilter();

    void setStreamerInfoList(List<VideoSurfaceConfig> streamerInfoList);

    void setPkStreamerInfoList(List<VideoSurfaceConfig> pkStreamerInfoList);

    void startPk(String token, String uuid);

    void stopPk(String uuid);

    void setGuideVolume(int volume);

    void setVoiceVolume(int volume);

    //伴奏
    void playAccompany(String url, String accompanyId,long startAt);

    void pauseAccompany();

    void resumeAccompany();

    void setAccompanyVolume(int volume);

    void setAccompanyPosition(long position);

    void stopAccompany();

    long getAccompanyPosition();

    long getAccompanyDuration();

    /**
     * These send methods match the onStreamerAccompany callbacks of PeerLiveViewerListener by name
     * and carry the same accompanyId.
     */
    void sendAccompanyPlaying(String accompanyId,long startAt);

    void sendAccompanyPause(String accompanyId,long pauseAt);

    void sendAccompanyStop(String accompanyId,long stopAt);

    /**
     * Returns a SurfaceView for the stream named by liveId; stopPlayStream takes the same id.
     */
    SurfaceView startPlayStream(String liveId, boolean isLocalUser);

    void stopPlayStream(String liveId);

    void muteRemoteAudio(String userId, boolean mute);

    void muteLocalAudio(boolean mute);

    void enableVoicebackToHeadPhone(boolean enable);

    void kick(String token, String uuid);

    void broadcastMessage(String message);

    void setPeerLiveViewerListener(PeerLiveViewerListener listener);

    void setPeerLiveStreamerListener(PeerLiveStreamerListener listener);

    void setPeerLivePkStateListener(PeerLivePkStateListener listener);

    ArrayList<String> getAudioSpeakers();

    void setVoiceEffect(AudioEffects effect, AEParam param);

    void playSound(String soundName);

    void enterBackground(boolean isBackground);

    /**
     * 设置推流参数对象
     */
    void setStreamerStreamEngineParameter(StreamerStreamEngineParameter parameter);

    StreamerStreamEngineParameter getStreamerStreamEngineParameter();

    void setMixResolution(int width, int height, int bitRate);

    void setStreamResolution(int width, int height, int bitRate);

    void startPublishToCDN();

    /**
     * Video arrives either as a ByteBuffer with a length and two timestamps, as a GL texture with
     * its EGLContext through onVideoFrameAvailable, or as a raw buffer with a type code through
     * onVideoRawDataAvailable.
     */
    void sendVideoFrame(ByteBuffer data, int dataLength, long timestamp, long timestampMs);

    void sendAudio(byte[] data, int dataLength, long timestamp);

    /**
     * setH264SpsPps and setAudioCodecConfig pass codec configuration bytes separately from the
     * frame data.
     */
    void setH264SpsPps(byte[] h264SpsPps);

    void setAudioCodecConfig(byte[] pcmAbsData);

    /**
     * 获取引擎类型
     */
    String getStreamEngineType();

    /**
     * 获取引擎实例状态
     */
    int getStreamEngineState();

    String getStreamEngineSDKVersion();

    /**
     * 获取PushUrl
     */
    String getPushUrl();

    void onVideoFrameAvailable(int textureId, int width, int height, EGLContext eglContext);

    void onVideoRawDataAvailable(ByteBuffer buffer, int dataLength, int type);

    String getUserId();

    String getRoomId();

    Marker getStreamerStats();

    int getRole();
}

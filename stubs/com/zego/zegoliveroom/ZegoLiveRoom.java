// Stand-in for ZegoLiveRoom of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom;

public class ZegoLiveRoom {
    /** Where the SDK finds its native library, its log folder and the application. */
    public interface SDKContext {
        String getSoFullPath();
        String getLogPath();
        android.app.Application getAppContext();
    }

    private static SDKContext sdkContext;

    /** Keeps the context for the (absent) native side; always accepted. */
    public static boolean setSDKContext(SDKContext context) { sdkContext = context; return true; }
    public boolean setCaptureVolume(int p0) { return false; }
    public boolean setZegoIMCallback(com.zego.zegoliveroom.callback.im.IZegoIMCallback p0) { return false; }
    public boolean startPlayingStream(String p0, android.view.SurfaceView p1) { return false; }
    public boolean setViewMode(int p0, String p1) { return false; }
    public boolean stopPlayingStream(String p0) { return false; }
    public boolean activateAudioPlayStream(String p0, boolean p1) { return false; }
    public boolean muteAudioPublish(boolean p0) { return false; }
    public boolean enableMic(boolean p0) { return false; }
    public boolean setLoopbackVolume(int p0) { return false; }
    public boolean enableLoopback(boolean p0) { return false; }
    public static String version() { return null; }
    public static boolean setTestEnv(boolean p0) { return false; }
    public boolean setAudioChannelCount(int p0) { return false; }
    public static boolean setConfig(String p0) { return false; }
    public static boolean setAudioDeviceMode(int p0) { return false; }
    public boolean enableAEC(boolean p0) { return false; }
    public boolean enableAGC(boolean p0) { return false; }
    public boolean enableNoiseSuppress(boolean p0) { return false; }
    public static boolean setUser(String p0, String p1) { return false; }
    public static boolean requireHardwareEncoder(boolean p0) { return false; }
    public boolean initSDK(long p0, byte[] p1, com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback p2) { return false; }
    public boolean setZegoRoomCallback(com.zego.zegoliveroom.callback.IZegoRoomCallback p0) { return false; }
    public boolean setZegoAVEngineCallback(com.zego.zegoliveroom.callback.IZegoAVEngineCallback p0) { return false; }
    public boolean setZegoLivePublisherCallback(com.zego.zegoliveroom.callback.IZegoLivePublisherCallback p0) { return false; }
    public boolean setZegoLivePlayerCallback(com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2 p0) { return false; }
    public boolean loginRoom(String p0, int p1, com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback p2) { return false; }
    public boolean setRoomConfig(boolean p0, boolean p1) { return false; }
    public boolean enableTrafficControl(int p0, boolean p1) { return false; }
    public boolean stopPublishing() { return false; }
    public boolean logoutRoom() { return false; }
    public boolean updatePlayView(String p0, Object p1) { return false; }
    public boolean enableAECWhenHeadsetDetected(boolean p0) { return false; }
    public boolean startPublishing(String p0, String p1, int p2, String p3) { return false; }
    public boolean setAVConfig(com.zego.zegoliveroom.constants.ZegoAvConfig p0) { return false; }
    public boolean setMinVideoBitrateForTrafficControl(int p0, int p1) { return false; }
    public boolean unInitSDK() { return false; }
    public boolean setPlayVolume(int p0, String p1) { return false; }
    public boolean addPublishTarget(String p0, String p1, com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback p2) { return false; }
    public boolean deletePublishTarget(String p0, String p1, com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback p2) { return false; }
    public boolean sendCustomCommand(com.zego.zegoliveroom.entity.ZegoUser[] p0, String p1, com.zego.zegoliveroom.callback.IZegoCustomCommandCallback p2) { return false; }
}

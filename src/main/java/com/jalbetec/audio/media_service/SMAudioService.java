/*
 * Java side of a native audio engine. The constructor loads the native library. Subclasses then
 * call createService, which stores the id returned by their own nativeCreateService, and every
 * native method takes that id explicitly to reach the engine instance. Native code reports status
 * and errors back through jniCallback and onErrorCallBack, which hand each event to the stored
 * ServiceCallback listeners while holding this object's lock.
 */
package com.jalbetec.audio.media_service;

import androidx.annotation.Keep;

import com.jalbetec.audio.effect.MSAEParam;
import com.jalbetec.util.NativeLibLoader;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * 音频服务基类
 */
public abstract class SMAudioService {

    /**
     * 音频服务回调接口
     */
    public interface ServiceCallback {

        /**
         * native层状态回调
         */
        void onCallback(int statusCode, int value);

        /**
         * Receives the error string that onErrorCallBack is given, passed on unchanged.
         */
        void onError(String error);
    }

    // 音频服务唯一标识
    protected long instanceId;

    // 回调接口集合对象
    private ArrayList<ServiceCallback> listeners = new ArrayList<>();

    /**
     * A failed load is caught and printed, so the object is still built, but later native calls
     * then throw UnsatisfiedLinkError instead of this constructor.
     */
    public SMAudioService() {
        try {
            NativeLibLoader.loadNativeLibrary();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建C++音频服务实例
     */
    protected void createService() {
        // 音频服务id
        instanceId = nativeCreateService();
        String message = "createServiceInstance instanceId: " + instanceId;
    }

    /*********************************
     * audio service common method
     ********************************/

    /**
     * 播放背景音乐
     */
    public native void playBackgroundMusic(long instanceId, String musicPath);

    public native void playBackgroundEffect(long instanceId,String musicPath);
    /**
     * 获取伴奏时长
     */
    public native long getBackgroundMusicDuration(long instanceId);

    /**
     * 跳转播放位置
     *
     * @param nowPlayTime ：当前播放时间
     * @param length      ：整首歌总时长
     */
    public native void onSeek(long instanceId, double nowPlayTime, double length);

    /**
     * 选择音效
     */
    protected native void onFxSelect(long instanceId, int nowPlayTime, MSAEParam param);

    /**
     * 设置背景音乐当前播放位置
     */
    public native void setBackgroundMusicCurrentPosition(long instanceId, long ptsMS);

    /**
     * 伴奏音量大小
     */
    protected native void setInstrumentalVolume(long instanceId, float volume);

    /**
     * 人声音量大小
     */
    protected native void setVoiceVolume(long instanceId, float volume);

    /**
     * 销毁音频服务
     */
    public native void destroyService(long instanceId);

    /**
     * 获取当前显示位置
     */
    public native double getDisplayPosition(long instanceId);

    /**
     * 设置歌曲升降调信息
     */
    private native void setSongKeyChanges(long instanceId, float[] songKeyRanges, int[] numerators, int[] denominators, int count);

    /**
     * 设置是否插入耳机
     */
    protected native void setIsPlugHeadphone(long instanceId, boolean isPlug);

    /**
     * c层创建音视频服务
     * return: 音视频服务Id
     */
    protected abstract long nativeCreateService();

    /*********************************
     * native回调java callback method
     ********************************/

    /**
     * native层回调，分发给所有监听者
     */
    @Keep
    public synchronized void jniCallback(int type, int value) {
        // The method is synchronized, so two native callbacks never dispatch at once, and each
        // listener runs on the calling thread while the lock is held.
        String message = " jniCallback method,type:" + type + "callbackSize: " + listeners.size();
        // Changing the list during the loop throws ConcurrentModificationException, which is
        // caught here, so dispatch of this event stops and the listeners after that point miss it.
        try {
            if (listeners.size() > 0) {
                for (ServiceCallback listener : listeners) {
                    // Null entries are skipped instead of stopping the dispatch.
                    if (listener != null) {
                        listener.onCallback(type, value);
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error counterpart of jniCallback, with the same lock, the same skipping of null entries and
     * the same handling of a list changed mid-loop.
     */
    @Keep
    public synchronized void onErrorCallBack(String jsonMsg) {
        String message = " onErrorCallBack " + jsonMsg;
        try {
            if (listeners.size() > 0) {
                for (ServiceCallback listener : listeners) {
                    if (listener != null) {
                        listener.onError(jsonMsg);
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }
}

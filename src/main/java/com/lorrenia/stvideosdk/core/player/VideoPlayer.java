package com.lorrenia.stvideosdk.core.player;

import android.view.Surface;

import com.lorrenia.stvideosdk.core.model.SizeListener;

/**
 * Player abstraction with a lifecycle of prepare, setSurface, start, pause or resume, stop and
 * release. Seeking and position queries use milliseconds. Size changes go to a SizeListener.
 */
public interface VideoPlayer {
    /**
     * 释放
     */
    void release();

    void prepare(String videoPath);

    void setSurface(Surface surface);

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 停止
     */
    void stop();

    /**
     * 开始
     */
    void start();

    /**
     * 跳转至某一时间，回调SeekCompleteListener
     *
     * @param time 单位毫秒
     */
    void seekTo(long time);

    void setSizeListener(SizeListener sizeListener);

    /**
     * 获取当前的播放进度，单位毫秒
     */
    long getCurrentPosition();

    /**
     * 获取视频总时长，单位毫秒
     */
    long getDuration();

    interface SeekCompleteListener {
        /**
         * Receives the player whose seek has finished.
         */
        void onSeekComplete2(VideoPlayer player);
    }
}

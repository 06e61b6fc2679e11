/*
 * Player over a set of image paths, with add and remove plus start, pause, resume and stop
 * controls.
 */
package com.lorrenia.quasato.general.album.mv;

/**
 * MV播放器
 */
public interface MvPlayer {

    int removeItem(String imagePath);

    int addItem(String imagePath);

    boolean isPlaying();

    void pause();

    void resume();

    void start();

    void stop();
}

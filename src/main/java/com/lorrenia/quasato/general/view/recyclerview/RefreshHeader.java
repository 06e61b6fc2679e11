package com.lorrenia.quasato.general.view.recyclerview;

/**
 * The pull-to-refresh header of a list: it follows the finger, and on release decides whether a
 * refresh starts. States: {@link #STATE_NORMAL}, {@link #STATE_RELEASE_TO_REFRESH},
 * {@link #STATE_REFRESHING}, {@link #STATE_DONE}.
 */
public interface RefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /** Grows (or shrinks) the header by delta px. */
    void onMove(float delta);

    /** Ends the pull; true when a refresh starts. */
    boolean onRelease();

    void startRefreshing();

    void finishRefreshing();

    int getState();
}

/*
 * Pairs a LiveModel with an int position; both are set only by the constructor, and with no
 * setters the pairing stays fixed.
 */
package com.lorrenia.livelib.event;

import com.lorrenia.quasato.live.model.LiveModel;

public class LiveModelPosition {

    private LiveModel liveModel;

    private int  position;

    public LiveModelPosition(LiveModel liveModel, int position) {
        this.liveModel = liveModel;
        this.position = position;
    }

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public int getPosition() {
        return position;
    }
}

package com.lorrenia.livelib.room.call;

import android.app.Activity;

import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;

/**
 * Base of the live room's view components (the top bar and the like): a room presenter that owns
 * one part of the room layout, bound in bindView and released in onDestroy.
 */
public abstract class BaseLiveRoomComponent extends LiveRoomBasePresenter {

    public BaseLiveRoomComponent(Activity activity, LiveRoomDelegate delegate) {
        super(activity, delegate);
    }
}

/*
 * Lifecycle-aware view that is told when the room closes or is left, and is asked for the current
 * room id.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface RoomStateView extends LifecyclePresenter {

    void onRoomClosed();

    void onLeaveRoom();

    long getRoomId();
}

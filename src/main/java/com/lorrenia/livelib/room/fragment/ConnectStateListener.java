/*
 * Callbacks for call-connection state: wait-list results, joined-state changes, and a confirmed
 * user with its connect type.
 */
package com.lorrenia.livelib.room.fragment;

import com.lorrenia.livelib.bean.LiveConnectUserModel;

import java.util.List;

public interface ConnectStateListener {

    void onWaitListComplete(final List<LiveConnectUserModel> connectUserModels);

    void refreshJoinState(boolean isJoined);

    void onConfirmClick(final LiveConnectUserModel connectUserModel, final int connectType);
}

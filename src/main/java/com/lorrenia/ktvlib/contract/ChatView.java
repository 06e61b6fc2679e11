/*
 * View contract for a room chat list. It refreshes its items, reports send errors, opens and
 * clears the comment input, and relays a status and message to a fragment. It also reacts to
 * follow changes, seat application counts, new mentions, seat songs and role updates.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem;

public interface ChatView {

    void notifyDataSetChanged();

    void notifyDataSetAllChanged();

    void sendMessageError(String message);

    void showInputCommentDialog(String message);

    void sendMessage2Fragment(int status, String message);

    void onFollowChanged(UserInfo from, UserInfo to, boolean add);

    void updateApplySeatCount(int count);

    void updateNewAtMessageCnt();

    void playSeatSong(SeatSongItem message);

    void stopSeatSong(SeatSongItem message);

    void updateRole(KTVMemberRole role, boolean fromConfig);

    /**
     * Hands out the adapter itself, so callers can work on the chat list directly and not only
     * through the notify methods.
     */
    MultiTypeAdapter getChatAdapter();

    void showSeatSongStartSingDialog(SeatSongItem message);

    void cleanInputView();
}

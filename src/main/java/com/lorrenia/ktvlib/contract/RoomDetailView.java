/*
 * Display callbacks for a room detail screen: show the details, receive loaded RoomExtraBean data,
 * pass on a room id and report an error message.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.ktv.bean.RoomExtraBean;

public interface RoomDetailView {
    void showRoomDetail();

    void loadAlbumSuccess(RoomExtraBean bean);

    void sendRegisterLoginMessage(long roomId);

    void handleErrorMsg(String msg);
}

/*
 * Display callbacks for loading a room: a RoomBean on success, a message on failure, and the
 * room's RoomConfigOption.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomConfigOption;

public interface RoomLoadView {

    void showLoadSuccess(RoomBean message);

    void showLoadFailure(String message);

    void showRoomConfigOption(RoomConfigOption option);
}

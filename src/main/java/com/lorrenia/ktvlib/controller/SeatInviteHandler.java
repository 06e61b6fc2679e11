/*
 * Handles a seat choice in a bottom-sheet dialog by inviting the preset user onto that seat. A
 * seat with no user, or whose item has seatStatus 2, is updated locally first. An invite request
 * then goes out through KtvRoomManager, and the previous user, id and name are restored if the
 * request fails. A click on any other view just dismisses the dialog.
 */
package com.lorrenia.ktvlib.controller;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.view.ChooseSeatView;
import com.lorrenia.quasato.ktv.bean.SeatInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.request.InviteUserJoinSeatRequest;
import com.lorrenia.quasato.user.UserManager2;

public class SeatInviteHandler implements View.OnClickListener, ChooseSeatView.SeatClickListener {

    /**
     * Must be set before a seat is clicked. If it is null, the seat's user info is cleared but its
     * id and name stay as they were, and no request is sent.
     */
    public UserInfo user = null;
    private BottomSheetDialog dialog;

    public SeatInviteHandler(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onSeatClick(int position, SeatInfo seatInfo) {
        AppMethodBeat.i(148931);
        if (seatInfo != null && seatInfo.getSeatItem() != null) {
            if (seatInfo.getUserInfo() == null || seatInfo.getSeatItem().seatStatus == 2) {
                // The previous values are captured before the local change so the error handler
                // can put them back.
                final UserInfo previousUser = seatInfo.getUserInfo();
                final long previousUserId = seatInfo.getSeatItem().userId;
                final String previousUserName = seatInfo.getSeatItem().userName;
                seatInfo.setUserInfo(user);
                if (user != null) {
                    seatInfo.getSeatItem().userId = user.uid;
                    seatInfo.getSeatItem().userName = user.nickName;
                    InviteUserJoinSeatRequest request = new InviteUserJoinSeatRequest();
                    request.seatId = seatInfo.getSeatItem().seatId;
                    request.userInfo = user;
                    // Success does nothing and leaves the local change in place; only an error
                    // rolls it back.
                    KtvRoomManager.INSTANCE.inviteJoinSeat(request).subscribe(res -> { }, throwable -> {
                        throwable.printStackTrace();
                        seatInfo.setUserInfo(previousUser);
                        seatInfo.getSeatItem().userId = previousUserId;
                        seatInfo.getSeatItem().userName = previousUserName;
                    });
                }
            }
            // The dialog closes for any seat that has a seat item, including an occupied seat that
            // was left unchanged.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        AppMethodBeat.o(148931);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(148930);
        if (dialog != null) {
            dialog.dismiss();
        }
        AppMethodBeat.o(148930);
    }
}

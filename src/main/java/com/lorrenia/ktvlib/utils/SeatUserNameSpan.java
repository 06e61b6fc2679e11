/*
 * Provides a bold, clickable user name span that opens the user info sheet with an extra seat
 * action. The constructor captures the fragment's FragmentManager and action delegate once. A null
 * fragment leaves both null, which turns clicks into no-ops. On click, the user is looked up again
 * in UserInfoCache by uid and nickname. The sheet's callback then sends one of two message codes
 * through the party fragment, chosen by the sheet's seat state. Text color follows night mode and
 * the current room's mode.
 */
package com.lorrenia.ktvlib.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.general.action.LinkSpan;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class SeatUserNameSpan extends LinkSpan {
    private FragmentManager fragmentManager;
    private UserInfoAdvanceFragment.UserInfoActionListener actionDelegate;
    protected UserInfo userInfo;
    private PartyBaseFragment partyFragment;

    public SeatUserNameSpan(PartyBaseFragment fragment, UserInfo userInfo) {
        AppMethodBeat.i(155772);
        if (fragment != null) {
            this.partyFragment = fragment;
            this.fragmentManager = fragment.getFragmentManager();
            this.actionDelegate = fragment.getActionUserDelegate();
        }
        this.userInfo = userInfo;
        AppMethodBeat.o(155772);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(155777);
        if (userInfo == null) {
            AppMethodBeat.o(155777);
            return;
        }

        // This local shadows the field, so the sheet shows the cached entry rather than the object
        // passed to the constructor.
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(this.userInfo.uid, this.userInfo.nickName);
        if (fragmentManager != null && actionDelegate != null && userInfo != null) {
            UserInfoAdvanceFragment.show(fragmentManager, actionDelegate, RoomBean.Companion.buildUserBeanByUserInfo(userInfo), "party_room", "public_chat_multi_voice_seat_opt", new UserInfoAdvanceFragment.ClickCallback() {
                @Override
                public void onClick(UserInfoAdvanceFragment fragment, View view) {
                    AppMethodBeat.i(155762);
                    // Only a click on view R.id.l0 sends a seat message. Clicks on any other view
                    // just dismiss the sheet.
                    if (view.getId() == R.id.l0) {//上下麦
                        if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                            // partyFragment is non-null here, because fragmentManager is only ever
                            // set together with it in the constructor.
                            partyFragment.sendMessage(700408, userInfo);
                        } else if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                            // When checkCanOperate refuses, the callback returns before dismiss,
                            // so the sheet stays open.
                            if (!KtvRoomUtils.checkCanOperate()) {
                                AppMethodBeat.o(155762);
                                return;
                            }
                            partyFragment.sendMessage(700407, userInfo);
                        }
                    }
                    fragment.dismiss();
                    AppMethodBeat.o(155762);
                }
            });
        }
        AppMethodBeat.o(155777);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        AppMethodBeat.i(155774);
        // The name is always drawn bold. It is white in night mode or when the current room's
        // roomMode is 1, and dark grey #4c4c4c otherwise. The room is read on every draw, so a
        // mode change appears at the next redraw.
        ds.setFakeBoldText(true);
        if (MessageBaseBean.isNightMode) {
            ds.setColor(Color.WHITE);
        } else {
            RoomBean mRoom = KtvRoomManager.INSTANCE.getRoomState().getRoom();
            if (mRoom != null && mRoom.roomMode == 1) {
                ds.setColor(Color.WHITE);
            } else {
                ds.setColor(Color.parseColor("#4c4c4c"));
            }
        }
        AppMethodBeat.o(155774);
    }

    @Override
    public void onLongClick(View view) {
    }
}

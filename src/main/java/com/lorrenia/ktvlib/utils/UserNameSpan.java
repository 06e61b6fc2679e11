/*
 * Provides a bold, clickable user name span for public chat that opens the user info sheet for the
 * clicked user. It reads the user again from UserInfoCache by uid and nickname before showing the
 * sheet. It does nothing if the user, the manager or the delegate is null. lightStyle forces white
 * text; otherwise the color follows night mode and the current room's mode.
 */
package com.lorrenia.ktvlib.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.general.action.LinkSpan;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class UserNameSpan extends LinkSpan {
    private FragmentManager fragmentManager;
    private UserInfoAdvanceFragment.UserInfoActionListener actionDelegate;
    private UserInfo userInfo;
    private boolean lightStyle;

    /**
     * lightStyle defaults to false, so the color depends on night mode and the room.
     */
    public UserNameSpan(FragmentManager fragmentManager, UserInfoAdvanceFragment.UserInfoActionListener delegate, UserInfo userInfo) {
        this(fragmentManager, delegate, userInfo, false);
    }

    public UserNameSpan(FragmentManager fragmentManager, UserInfoAdvanceFragment.UserInfoActionListener delegate, UserInfo userInfo, boolean lightStyle) {
        this.fragmentManager = fragmentManager;
        this.actionDelegate = delegate;
        this.userInfo = userInfo;
        this.lightStyle = lightStyle;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(155773);
        if (userInfo == null) {
            AppMethodBeat.o(155773);
            return;
        }

        // This local shadows the field, so the sheet is built from the cached entry.
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(this.userInfo.uid, this.userInfo.nickName);
        if (fragmentManager != null && actionDelegate != null && userInfo != null) {
           // No ClickCallback is passed, and the source tag is public_chat.
           UserInfoAdvanceFragment.show(fragmentManager, actionDelegate, RoomBean.Companion.buildUserBeanByUserInfo(userInfo), "party_room", "public_chat");
        }
        AppMethodBeat.o(155773);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        AppMethodBeat.i(155768);
        ds.setFakeBoldText(true);
        // With lightStyle true, the room is never consulted. Otherwise roomMode 1 also gives
        // white, and anything else gives #4c4c4c.
        if (lightStyle || MessageBaseBean.isNightMode) {
            ds.setColor(Color.WHITE);
        } else {
            RoomBean mRoom = KtvRoomManager.INSTANCE.getRoomState().getRoom();
            if (mRoom != null && mRoom.roomMode == 1) {
                ds.setColor(Color.WHITE);
            } else {
                ds.setColor(Color.parseColor("#4c4c4c"));
            }
        }
        AppMethodBeat.o(155768);
    }

    @Override
    public void onLongClick(View view) {
    }
}

/*
 * Chat message model for a room, ordered by priority and copyable through clone or copyBean, which
 * both return the same shallow copy.
 */
package com.lorrenia.livelib.bean;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.List;

public class RoomChatMsgBean implements Comparable, Cloneable {

    public String fromNickName;
    public long fromUid;
    public long roomId;
    public int chatType;
    /**
     * Both default to -1, so an unset guide or action type stays distinct from 0.
     */
    public int chatGuideType = -1;
    public int chatActionType = -1;
    public List<Integer> roles;
    public List<UserInfo> mentionedUidList;
    public UserInfo userInfo;
    public String giftIcon;
    public String giftBoxIcon;
    public int boxRebate;
    public int giftCount;
    public int gold;
    public String chatContent;
    public String toUserName;
    public String bubbleInfoId;
    public String barrageInfoId;
    public boolean isGuard;
    public int priority;

    @Override
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(125850);
        RoomChatMsgBean copyBean = copyBean();
        AppMethodBeat.o(125850);
        return copyBean;
    }

    /**
     * Object.clone copies fields one by one, so the copy shares roles, mentionedUidList and
     * userInfo with the original. It does not throw here because the class implements Cloneable.
     */
    public RoomChatMsgBean copyBean() throws CloneNotSupportedException {
        AppMethodBeat.i(125849);
        RoomChatMsgBean newRoomChatMsgBean = (RoomChatMsgBean) super.clone();
        AppMethodBeat.o(125849);
        return newRoomChatMsgBean;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // A null argument or one that is not a RoomChatMsgBean compares as equal and returns 0.
        if (o == null || !(o instanceof RoomChatMsgBean)) {
            return 0;
        }
        // Orders by ascending priority: a priority of 5 against 2 gives 3, so this message sorts
        // after the other.
        return this.priority - ((RoomChatMsgBean) o).priority;
    }
}

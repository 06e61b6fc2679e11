package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * Chat line of a red packet sent in the room: the sender and what the packet says.
 */
public class LiveChatActionRpHolder extends LiveChatHolder {

    TextView tvFromUsername;
    TextView tvActionContent;

    public LiveChatActionRpHolder(View itemView) {
        super(itemView);
        tvFromUsername = itemView.findViewById(R.id.E7);
        tvActionContent = itemView.findViewById(R.id.E3);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        UserInfo fromUser = UserInfoCache.getInstance().getOrCreateUserInfo(data.fromUid, data.fromNickName);
        configUserNameViewText(tvFromUsername, data.fromNickName, fromUser);
        tvActionContent.setText(data.chatContent);
        configUserInfoClickEvent(tvFromUsername, fromUser);
        configPushTextViewFontSize(tvFromUsername, ResourceUtils.getDimension(R.dimen.r));
        configPushTextViewFontSize(tvActionContent, ResourceUtils.getDimension(R.dimen.r));
    }
}

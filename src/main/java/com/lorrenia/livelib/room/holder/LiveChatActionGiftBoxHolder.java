package com.lorrenia.livelib.room.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * Chat line of a gift that came out of a gift box: sender, the box, and the gift with its count.
 */
public class LiveChatActionGiftBoxHolder extends LiveChatHolder {

    TextView tvFromUsername;
    TextView tvActionContent;
    ImageView ivBoxIcon;
    ImageView ivGiftIcon;
    TextView tvGiftCount;

    public LiveChatActionGiftBoxHolder(View itemView) {
        super(itemView);
        tvFromUsername = itemView.findViewById(R.id.E7);
        tvActionContent = itemView.findViewById(R.id.E3);
        ivBoxIcon = itemView.findViewById(R.id.live_chat_box_icon);
        ivGiftIcon = itemView.findViewById(R.id.a);
        tvGiftCount = itemView.findViewById(R.id.qa);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        UserInfo fromUser = UserInfoCache.getInstance().getOrCreateUserInfo(data.fromUid, data.fromNickName);
        configUserNameViewText(tvFromUsername, data.fromNickName, fromUser);
        tvActionContent.setText(ResourceUtils.getString(R.string.live_chat_gift_from_box));
        showIcon(ivBoxIcon, data.giftBoxIcon);
        showIcon(ivGiftIcon, data.giftIcon);
        tvGiftCount.setText("x" + data.giftCount + " ");
        configUserInfoClickEvent(tvFromUsername, fromUser);
        configPushTextViewFontSize(tvFromUsername, ResourceUtils.getDimension(R.dimen.r));
        configPushTextViewFontSize(tvActionContent, ResourceUtils.getDimension(R.dimen.r));
        configPushTextViewFontSize(tvGiftCount, ResourceUtils.getDimension(R.dimen.r));
    }

    static void showIcon(ImageView view, String url) {
        // An empty url hides the icon, so a recycled row never shows the previous image.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(view, url);
        }
    }
}

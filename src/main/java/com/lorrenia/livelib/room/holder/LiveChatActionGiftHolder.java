/*
 * Renders one chat row announcing a gift: the sender's name, a fixed action text, the gift icon
 * and a count. Long presses on the name or action text become a LiveLongClickChatEvent. bindData
 * resolves the sender through UserInfoCache, fills the views and stores that UserInfo as the tag
 * of both text views; onLongClick later reads the tag back, so it only posts after a bind. Text
 * sizes change only when the inherited isPush flag is set.
 */
package com.lorrenia.livelib.room.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class LiveChatActionGiftHolder extends LiveChatHolder implements View.OnLongClickListener {

    @BindView(R2.id.E7)
    TextView tvFromUsername;
    @BindView(R2.id.E3)
    TextView tvActionContent;
    @BindView(R2.id.a)
    ImageView ivGiftIcon;
    @BindView(R2.id.qa)
    TextView tvGiftCount;

    public LiveChatActionGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        //用户名
        UserInfo fromUser = UserInfoCache.getInstance().getOrCreateUserInfo(data.fromUid, data.fromNickName);
        configUserNameViewText(tvFromUsername, data.fromNickName, fromUser);
        tvActionContent.setText(ResourceUtils.getString(R.string.livelib_Y5));
        // TextUtils.isEmpty covers both null and empty, so a message without an icon URL hides the
        // image instead of leaving the previous row's picture visible.
        if (!TextUtils.isEmpty(data.giftIcon)) {
            ivGiftIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(ivGiftIcon, data.giftIcon);
        } else {
            ivGiftIcon.setVisibility(View.GONE);
        }
        // The count text is x, the number, then a trailing space; a giftCount of 5 shows "x5 ".
        tvGiftCount.setText("x" + data.giftCount + " ");
        configUserInfoClickEvent(tvFromUsername, fromUser);
        // Both text views carry the same sender tag and share this holder as their long-click
        // listener; the name view also gets a tap listener from configUserInfoClickEvent.
        tvFromUsername.setTag(fromUser);
        tvFromUsername.setOnLongClickListener(this);
        tvActionContent.setTag(fromUser);
        tvActionContent.setOnLongClickListener(this);
        configPushTextViewFontSize(tvFromUsername, ResourceUtils.getDimension(R.dimen.r));
        configPushTextViewFontSize(tvActionContent, ResourceUtils.getDimension(R.dimen.r));
        configPushTextViewFontSize(tvGiftCount, ResourceUtils.getDimension(R.dimen.r));
    }

    @Override
    public boolean onLongClick(View v) {
        // A view without a tag yields null, and returning false leaves the press unconsumed.
        UserInfo info = (UserInfo) v.getTag();
        if (info == null) {
            return false;
        }
        int i = v.getId();

        // Any tagged view consumes the press, but only the name and action views post the event; a
        // failure inside post is printed and swallowed.
        if (i == R.id.E7 || i == R.id.E3) {
            try {
                RxEventBus.getInstance().post(new LiveLongClickChatEvent(info.uid, info.nickName));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }
}

/*
 * Renders action rows in the live chat, choosing the layout by chatActionType: entry notices with
 * a visible name, follow and share lines built from clickable name spans, and plain text. The
 * sender comes from the message's own userInfo when present, otherwise from UserInfoCache. The
 * room creator from the LiveModel given at construction becomes the target of the follow span.
 * Every bind resets the content view first, then attaches tap, tag and long-click handling for the
 * sender.
 */
package com.lorrenia.livelib.room.holder;

import com.lorrenia.livelib.room.adapter.LiveChatAdapter;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.utils.ChatSpanUtils;
import com.lorrenia.livelib.utils.ProfileSpan;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class LiveChatActionHolder extends LiveChatHolder implements View.OnLongClickListener {


    private static final String TAG = "live_chat";

    @BindView(R2.id.E7)
    TextView tvUsername;
    @BindView(R2.id.E3)
    TextView tvActionContent;

    private LiveModel mLiveModel;

    private final ColorStateList mDefaultContentColors;

    public LiveChatActionHolder(View itemView, LiveModel liveModel) {
        super(itemView);
        mLiveModel = liveModel;
        configPushTextViewFontSize(tvUsername, ResourceUtils.getDimension(R.dimen.r));
        configPushTextViewFontSize(tvActionContent, ResourceUtils.getDimension(R.dimen.r));
        // Captured before any bind recolours the view, so each bind can restore the layout colours
        // after an entry row changed them.
        mDefaultContentColors = tvActionContent.getTextColors();
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        UserInfo fromUser = null;
        if (data.userInfo != null) {
            fromUser = data.userInfo;
        } else {
            fromUser = UserInfoCache.getInstance().getOrCreateUserInfo(data.fromUid, data.fromNickName);
        }
        UserInfo anchorUser = null;
        // anchorUser stays null when there is no LiveModel or no creator; only the follow case
        // uses it.
        if (mLiveModel != null && mLiveModel.creator != null) {
            anchorUser = UserInfoCache.getInstance().getOrCreateUserInfo(StringUtils.parseLong(mLiveModel.creator.getUid()), mLiveModel.creator.getNickName());
        }
        // The text, its colour and name visibility are reset on every bind, so a recycled row
        // carries nothing over from its previous type.
        tvActionContent.setText("");
        tvActionContent.setTextColor(mDefaultContentColors);
        tvUsername.setVisibility(View.GONE);
        // Any chatActionType not listed here leaves the content empty and the name hidden, as
        // reset above.
        switch (data.chatActionType) {
            case LiveChatAdapter.ACTION_TYPE_ENTER:
                tvUsername.setVisibility(View.VISIBLE);
                configUserNameViewText(tvUsername, data.fromNickName, fromUser);
                tvActionContent.setText(ResourceUtils.getString(R.string.livelib_G0));
                // Guard viewers get their own entry-text colour.
                if (data.isGuard) {
                    tvActionContent.setTextColor(ResourceUtils.getColor(R.color.livelib_k));
                } else {
                    tvActionContent.setTextColor(ResourceUtils.getColor(R.color.livelib_d));
                }
                break;

            case LiveChatAdapter.ACTION_TYPE_FOLLOW:
                // The follow line gets two spans on the same builder: the sender's name linked to
                // fromUser, then the recipient name linked to the room creator.
                SpannableStringBuilder presentString  = ChatSpanUtils
                        .buildNameSpan(data.chatContent, data.fromNickName, 1, 12, new ProfileSpan(fromUser), R.color.N);

                SpannableStringBuilder spannableStringBuilder = ChatSpanUtils
                        .applyNameSpan(presentString, data.toUserName, 1, 12, new ProfileSpan(anchorUser), R.color.N);
                tvActionContent.setText(spannableStringBuilder);
                // A TextView needs a movement method for taps on its spans to be handled, hence
                // SpanClickHelper here and in the share case.
                tvActionContent.setMovementMethod(SpanClickHelper.getInstance());
                break;
            case LiveChatAdapter.ACTION_TYPE_SHARE:
                SpannableStringBuilder nameSpan = ChatSpanUtils
                        .buildNameSpan(data.chatContent, data.fromNickName, 1, -1, new ProfileSpan(fromUser), R.color.N);
                tvActionContent.setText(nameSpan);
                tvActionContent.setMovementMethod(SpanClickHelper.getInstance());
                break;
            case LiveChatAdapter.ACTION_TYPE_COMMON:
                tvUsername.setVisibility(View.GONE);
                tvActionContent.setText(data.chatContent);
                break;
        }
        // Tap, tag and long-click handling is attached to both views for every action type, even
        // while the name view is hidden.
        configUserInfoClickEvent(tvUsername, fromUser);
        tvUsername.setTag(fromUser);
        tvUsername.setOnLongClickListener(this);
        tvActionContent.setTag(fromUser);
        tvActionContent.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves long presses unconsumed, so the tags and listeners set while
        // binding post nothing here.
        return false;
    }
}

/*
 * Binds one ordinary chat message to a list row. Guard messages go to the guardian text view.
 * Other messages get either a bubble image, loaded as a nine-patch background with its own text
 * color, or the default comment style. The same bind fills the name, tail light and avatar, and
 * tags five views with the message. `onLongClick` reads that tag back and posts the sender's uid
 * and nickname on the event bus. `boundData` is shared with the async image callbacks, so a result
 * that arrives after the row was rebound is dropped.
 */
package com.lorrenia.livelib.room.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.livelib.utils.MentionSpan;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;

public class LiveChatNormalHolder extends LiveChatHolder implements View.OnLongClickListener {

    /**
     * Shown in place of `tvComment` when the message is a guard message.
     */
    @BindView(R.id.C3) TextView tvGuardianComment;
    private static final String TAG = LiveChatNormalHolder.class.getSimpleName();
    @BindView(R.id.E3) TextView tvComment;
    @BindView(R.id.D7) BadgeAvatarView ivAvatar;
    @BindView(R.id.E7) LinearGradientTextView tvUsername;
    @BindView(R.id.S5) public View rootView;
    @BindView(R.id.n6) TailLightView tailLightView;
    /**
     * The message most recently passed to `bindData`. Glide callbacks compare it with the message
     * they captured and ignore results for a row that has since been reused.
     */
    private RoomChatMsgBean boundData;

    public LiveChatNormalHolder(View itemView) {
        super(itemView);
    }

    /**
     * Restores the default text color and background. It is used when no bubble applies or the
     * bubble image fails to load.
     */
    private void resetCommentTextStyle(){
        tvComment.setTextColor(ResourceUtils.getColor(R.color.livelib_P));
        tvComment.setBackgroundResource(R.drawable.livelib_u1);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        // The avatar starts hidden and becomes visible again only inside the `userInfo != null`
        // block below.
        ivAvatar.setVisibility(View.GONE);
        boundData = data;
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(data.fromUid, data.fromNickName);
        if (data.isGuard) {
            tvComment.setVisibility(View.GONE);
            tvGuardianComment.setVisibility(View.VISIBLE);
        } else {
            tvGuardianComment.setVisibility(View.GONE);
            // Clears any previous bubble at once. In the bubble path, visibility of `tvComment` is
            // set only by the load callbacks.
            tvComment.setBackground(null);
            // A bubble needs both extra data on the sender and a non-empty bubble id on the
            // message.
            if (userInfo.extraBean != null && !TextUtils.isEmpty(data.bubbleInfoId)) {
                final EffectModel effectModel = EffectResourceManager.getInstance().findBubbleEffect(data.bubbleInfoId);
                if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
                    // Load the bubble image and use it as a nine-patch background for the comment
                    GlideHelper.with(App.INSTANCE).asBitmap().load(effectModel.img).format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            // The row was rebound while loading, so this failure belongs to an
                            // older message.
                            if (boundData != data) {
                                return;
                            }
                            tvComment.setVisibility(View.VISIBLE);
                            resetCommentTextStyle();
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Applies the bubble only if the holder still shows the message that
                            // started the load.
                            if (resource != null && boundData == data) {
                                NinePatchDrawable drawable = NinePatchHelper.createNinePatchDrawable(App.INSTANCE, resource, null);
                                tvComment.setBackground(drawable);
                                tvComment.setVisibility(View.VISIBLE);
                                // Falls back to this color when the effect color is null, empty or
                                // malformed. For example, "#FF0000" parses, but an empty string
                                // throws and leaves the default.
                                int color = ResourceUtils.getColor(R.color.f);
                                try {
                                    color = Color.parseColor(effectModel.color);
                                } catch (Exception e) {
                                }
                                tvComment.setTextColor(color);
                            }
                        }
                    });
                } else {
                    tvComment.setVisibility(View.VISIBLE);
                    resetCommentTextStyle();
                }
            } else {
                tvComment.setVisibility(View.VISIBLE);
                resetCommentTextStyle();
            }
        }
        // Both views get the same mention-highlighted text whichever one is visible, so a later
        // bind that flips the guard state still shows current text.
        tvComment.setText(MentionSpan.highlightMentions(data.chatContent));
        tvGuardianComment.setText(MentionSpan.highlightMentions(data.chatContent));


        if(userInfo != null){
            configTailLightView(tailLightView,userInfo);
            // The name prefers the user info carried on the message, and otherwise uses the cached
            // entry.
            configUserName(tvUsername, data.userInfo != null ? data.userInfo : userInfo, R.color.P);
            ivAvatar.setVisibility(View.VISIBLE);

            // Fills a missing profile image from a uid lookup and writes it into the cached
            // object, so later binds of the same user already have it.
            if (TextUtils.isEmpty(userInfo.profile_image)) {
                String profile = UserInfo.getUserProfileByUID(userInfo.uid);
                if (!TextUtils.isEmpty(profile)) {
                    userInfo.profile_image = profile;
                }
            }

            // The pendant badge is drawn only when the sender's extra data includes pendant info;
            // otherwise the plain verified avatar is used.
            if (userInfo.extraBean != null && userInfo.extraBean.portraitPendantInfo != null) {
                ivAvatar.setAvatarWithBadge(userInfo.profile_image, userInfo.getVerifiedType(), userInfo.extraBean.portraitPendantInfo.getUrl(), userInfo.extraBean.portraitPendantInfo.getType());
            } else {
                ivAvatar.setAvatarWithVerified(userInfo.profile_image, userInfo.getVerifiedType());
            }
            // Click handlers receive the message's own user info, which can be null even when the
            // cached entry is not.
            configUserInfoClickEvent(ivAvatar, data.userInfo);
            configUserInfoClickEvent(tvUsername, data.userInfo);
        }

        // Each view carries the message as its tag, so `onLongClick` can find it without a list
        // position.
        tvComment.setTag(data);
        tvComment.setOnLongClickListener(this);
        tvGuardianComment.setTag(data);
        tvGuardianComment.setOnLongClickListener(this);
        tvUsername.setTag(data);
        tvUsername.setOnLongClickListener(this);
        ivAvatar.setTag(data);
        ivAvatar.setOnLongClickListener(this);
        rootView.setTag(data);
        rootView.setOnLongClickListener(this);

        // This movement method lets clickable spans, such as highlighted mentions, respond to
        // touches.
        tvComment.setMovementMethod(SpanClickHelper.getInstance());
        tvGuardianComment.setMovementMethod(SpanClickHelper.getInstance());

        // The name uses one size resource and both comment views share another.
        configPushTextViewFontSize(tvUsername, ResourceUtils.getDimen(R.dimen.r));
        configPushTextViewFontSize(tvGuardianComment, ResourceUtils.getDimen(R.dimen.s));
        configPushTextViewFontSize(tvComment, ResourceUtils.getDimen(R.dimen.s));
    }


    @Override
    public boolean onLongClick(View v) {
        // A view with no tag returns false, leaving the long press unconsumed.
        RoomChatMsgBean item = (RoomChatMsgBean) v.getTag();
        if (item == null) {
            return false;
        }
        int id = v.getId();
        // Only these five views post the event, and only when the message carries user info. Any
        // tagged view still returns true and consumes the press.
        if (id == R.id.C3 || id == R.id.E3 || id == R.id.E7 || id == R.id.S5 || id == R.id.D7) {
            try {
                if (item.userInfo != null) {
                    UserInfo userInfo = item.userInfo;
                    RxEventBus.getInstance().post(new LiveLongClickChatEvent(userInfo.uid, userInfo.nickName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}

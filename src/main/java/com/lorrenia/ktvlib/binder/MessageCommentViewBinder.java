/*
 * Renders chat comment rows in a party room list and handles taps and long presses on them.
 * bindComment drives each row. It sets the text and avatar and registers this binder as the
 * listener, with the message as tag on each interactive view. It then applies colors, a bubble
 * background, a name highlight and tail lights. onMessage can decode a sender's bubble image ahead
 * of time and store it on the message, and applyBubble reuses it before falling back to an
 * asynchronous Glide load. The view tag serves both as the data source for the click handlers and
 * as the row identity check in Glide callbacks.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.UserMentionSpan;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.SimpleRoomInfo;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MessageCommentViewBinder extends ItemViewBinder implements View.OnClickListener, View.OnLongClickListener, MessageItemCallback {

    /**
     * Cast to PageSourceProvider in onClick; its non-null check also gates the Glide callbacks in
     * applyBubble.
     */
    private Context context;
    private PartyBaseFragment fragment;
    /**
     * Mode 1 always uses the same colors as the night-mode branch of applyCommentStyle and hides
     * the new-singer flag; any other value follows MessageBaseBean.isNightMode.
     */
    private int mode = 0;

    public MessageCommentViewBinder(Context context, PartyBaseFragment fragment, int mode) {
        this.context = context;
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Exactly one of the two comment views is visible after either helper runs; the guardian view
     * is the one that carries bubble backgrounds and bubble text color.
     */
    private void showGuardianComment(@NonNull CommentViewHolder holder) {
        holder.tvComment.setVisibility(View.GONE);
        holder.tvGuardianComment.setVisibility(View.VISIBLE);
    }

    private void showNormalComment(@NonNull CommentViewHolder holder) {
        holder.tvComment.setVisibility(View.VISIBLE);
        holder.tvGuardianComment.setVisibility(View.GONE);
    }

    /**
     * Sets the name color, comment color and comment background, then overrides them for messages
     * from the other room in a PK and toggles the new-singer flag. In every branch, names of users
     * with vipLevel above 0 get color K. info may be null, in which case the non-VIP color is used
     * and the flag stays hidden.
     */
    private void applyCommentStyle(CommentViewHolder holder, UserInfo info, MessageCommentBean bean) {
        if (mode != 1) {
            if (MessageBaseBean.isNightMode) {
                holder.tvName.setTextColor(ResourceUtils.getColor(info != null && info.vipLevel > 0 ? R.color.K : R.color.P));
                holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.P));
                holder.tvComment.setBackgroundResource(R.drawable.ktv_S);
            } else {
                holder.tvName.setTextColor(ResourceUtils.getColor(info != null && info.vipLevel > 0 ? R.color.K : R.color.I));
                holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.I));
                holder.tvComment.setBackgroundResource(R.drawable.ktv_P);
            }

            // Runs after the night/day choice so a cross-room message ends up with color P and
            // background ktv_Q in either mode.
            if (isFromOtherRoomPk(bean)) {
                holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.P));
                holder.tvComment.setBackgroundResource(R.drawable.ktv_Q);
            }
            // The listener captures info and does nothing when tapped if that user's extraBean is
            // null.
            if (info != null && info.isNewSinger && KtvRoomManager.INSTANCE.getRoomState().isNewSingerTagEnabled()) {
                holder.tvNewSingerFlag.setVisibility(View.VISIBLE);
                holder.tvNewSingerFlag.setOnClickListener(view -> {
                    if (info.extraBean != null) {
                        LinkRouter.INSTANCE.openWithDefault(view.getContext(), info.extraBean.ktvNewSingerDeeplink);
                        AppEventLogger.getInstance().trackClickWithPage("new_user_tag", null);
                    }
                });
            } else {
                holder.tvNewSingerFlag.setVisibility(View.GONE);
            }
        } else {
            holder.tvName.setTextColor(ResourceUtils.getColor(info != null && info.vipLevel > 0 ? R.color.K : R.color.P));
            holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.P));
            holder.tvComment.setBackgroundResource(R.drawable.ktv_S);
            holder.tvNewSingerFlag.setVisibility(View.GONE);
            // Only the background changes here, because the text color was already set to P above.
            if (isFromOtherRoomPk(bean)) {
                holder.tvComment.setBackgroundResource(R.drawable.ktv_Q);
            }
        }
    }

    /**
     * True only for a room PK message whose source room differs from the current room. With no
     * current room, roomId is -1, so a PK message with fromRoomInfo.roomId 42 compares 42 against
     * -1 and counts as cross-room.
     */
    private boolean isFromOtherRoomPk(MessageCommentBean bean) {
        SimpleRoomInfo fromRoomInfo = bean.fromRoomInfo;
        RoomBean roomBean = KtvRoomManager.INSTANCE.getRoomBean();
        long roomId = roomBean != null ? roomBean.id : -1;
        return bean.isFromKtvRoomPk() && fromRoomInfo != null && fromRoomInfo.roomId != roomId;
    }

    /**
     * Falls back to R.color.ktv_m when model.color is null or cannot be parsed. The catch covers both
     * cases.
     */
    private void applyGuardianColor(EffectModel model, @NonNull CommentViewHolder holder) {
        int color = ResourceUtils.getColor(R.color.ktv_m);
        try {
            color = Color.parseColor(model.color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvGuardianComment.setTextColor(color);
    }

    /**
     * Chooses between the plain and bubble comment views, and the order of checks matters.
     * Cross-room PK messages always get the plain view. Users who are neither the room's guardian
     * user nor have a bubble id also get the plain view. The guardian user gets the bubble view
     * with the ktv_n background set in bindComment. Everyone else needs a bubble effect that has
     * an image.
     */
    private void applyBubble(@NonNull CommentViewHolder holder, @NonNull MessageCommentBean bean, UserInfo info) {
        UserInfoExtraBean extraBean = info.extraBean;
        // uid is compared as a string with the room's guardian user id, so a null guardian id
        // never matches.
        boolean isMarked = String.valueOf(info.uid).equals(KtvRoomManager.INSTANCE.getRoomState().getGuardianUserId());
        boolean isSpecialUser = isMarked || !TextUtils.isEmpty(extraBean.bubbleInfoId);
        if (isFromOtherRoomPk(bean)) {
            showNormalComment(holder);
            return;
        }

        if (!isSpecialUser) {
            showNormalComment(holder);
            return;
        }

        if (isMarked) {
            showGuardianComment(holder);
            return;
        }

        EffectModel effectModel = EffectResourceManager.getInstance().findBubbleEffect(extraBean.bubbleInfoId);

        if (effectModel == null || TextUtils.isEmpty(effectModel.img)) {
            showNormalComment(holder);
            return;
        }

        // The bubble view is shown before its image arrives and keeps the ktv_n background from
        // bindComment until then.
        showGuardianComment(holder);

        NinePatchDrawable ninePatchDrawable = null;
        // Filled by onMessage; if the weak reference has already been cleared, the image is loaded
        // again below.
        Object preloaded = bean.getPreloadContent("preload_key_nine_patch");

        if (preloaded instanceof WeakReference) {
            Object content = ((WeakReference<?>) preloaded).get();
            if (content instanceof NinePatchDrawable) {
                ninePatchDrawable = ((NinePatchDrawable) content);
            }
        }

        if (ninePatchDrawable != null) {
            holder.tvGuardianComment.setBackground(ninePatchDrawable);
            applyGuardianColor(effectModel, holder);
        } else {
            // The image is loaded into a callback target rather than directly into the view, so
            // each callback must check that the row still shows this message.
            GlideHelper.withContext(App.INSTANCE)
                    .asBitmap()
                    .load(effectModel.img)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // RecyclerView reuses holders; if this row was rebound to another
                            // message during the load, the tag no longer equals bean and the
                            // bitmap is ignored.
                            if (context != null && holder.tvGuardianComment.getTag() == bean) {
                                NinePatchDrawable ninePatch = NinePatchHelper.createNinePatchDrawable(App.INSTANCE, resource, null);
                                holder.tvGuardianComment.setBackground(ninePatch);
                                applyGuardianColor(effectModel, holder);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load switches the row back to the plain comment view, but
                            // only if the row still shows this message.
                            if (context != null && holder.tvGuardianComment.getTag() == bean) {
                                showNormalComment(holder);
                            }
                        }
                    });
        }
    }

    /**
     * Cross-room PK messages show the source room's tail lights instead of the sender's; with no
     * user, the view gets null.
     */
    private void bindTailLights(@NonNull CommentViewHolder holder, UserInfo info, MessageCommentBean bean) {
        if (info != null) {
            if (isFromOtherRoomPk(bean)) {
                holder.tailLightView.setTailLights(UserTailLightUtils.getRoomTailLights(bean.fromRoomInfo));
                return;
            }
            holder.tailLightView.setTailLights(UserTailLightUtils.getUserTailLights(info));
        } else {
            holder.tailLightView.setTailLights(null);
        }
    }

    /**
     * Applies only to users with a name-highlight id, and never inside MultiVoiceBottomFragment.
     * Both the base and highlight colors must be present before the gradient animation is turned
     * on. bindComment switches the animation off beforehand, so a reused row does not keep a
     * previous user's highlight.
     */
    private void applyNameHighlight(@NonNull CommentViewHolder holder, UserInfo info) {
        UserInfoExtraBean extraBean = info.extraBean;
        if (!TextUtils.isEmpty(extraBean.nameHighId) && !(fragment instanceof MultiVoiceBottomFragment)) {
            EffectModel model = EffectResourceManager.getInstance().findNameHighEffect(extraBean.nameHighId);
            if (model != null && !TextUtils.isEmpty(model.color) && !TextUtils.isEmpty(model.highlightColor)) {
                int baseColor = Color.parseColor(model.color);
                int lightColor = Color.parseColor(model.highlightColor);
                holder.tvName.setBaseColor(baseColor);
                holder.tvName.setLightColor(lightColor);
                holder.tvName.setHasColorAnimation(true);
            }
        }
    }

    /**
     * Decodes a sender's bubble image before display so applyBubble can use it immediately. The
     * call blocks the calling thread until Glide returns the bitmap, fails, or reaches its 2000 ms
     * timeout.
     */
    @Override
    public void onMessage(MessageBaseBean bean) {
        //不一定要用成功
        UserInfo userBean = bean.userBean;
        if (userBean == null || TextUtils.isEmpty(userBean.extraBean.bubbleInfoId)) {
            return;
        }
        EffectModel effectModel = EffectResourceManager.getInstance().findBubbleEffect(userBean.extraBean.bubbleInfoId);
        if (effectModel == null || TextUtils.isEmpty(effectModel.img)) {
            return;
        }
        Future<Bitmap> submit = GlideHelper.withContext(App.INSTANCE)
                .asBitmap()
                .load(effectModel.img)
                .timeout(2000)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()
                .submit();
        // Failures are only logged; the message then has no preload, and applyBubble loads the
        // image itself.
        try {
            Bitmap bitmap = submit.get();
            if (bitmap != null) {
                NinePatchDrawable ninePatchDrawable = NinePatchHelper.createNinePatchDrawable(App.INSTANCE, bitmap, null);
                // Held weakly, so the drawable may be reclaimed before the row is bound, which
                // applyBubble checks for.
                bean.putPreloadContent("preload_key_nine_patch", new WeakReference<>(ninePatchDrawable));
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        bindComment((CommentViewHolder) viewHolder, (MessageCommentBean) o);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createCommentViewHolder(layoutInflater, viewGroup);
    }

    /**
     * Only the views with ids d1 and yg, which the holder binds to civAvatar and tvName, open a
     * profile. Room mode 0 opens the plain profile dialog, and any other mode opens a variant
     * whose button can send seat messages. Any exception, including a context that is not a
     * PageSourceProvider, is caught and logged.
     */
    @Override
    public void onClick(View v) {
        MessageCommentBean tag = (MessageCommentBean) v.getTag();
        if (tag == null) {
            return;
        }
        if (v.getId() == R.id.d1 || v.getId() == R.id.yg) {
            try {
                PageSourceProvider pageSource = (PageSourceProvider) this.context;
                // The profile uses the cached UserInfo looked up by uid and nickname, not the
                // message's user object itself.
                UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(tag.userBean.uid, tag.userBean.nickName);
                BaseRoomBean bean = fragment.getMPartyDataManager().getRoom();
                if (bean != null) {
                    if (bean.roomMode == 0) {
                        UserInfoAdvanceFragment.show(
                                fragment.getChildFragmentManager(),
                                fragment.getActionUserDelegate(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                                pageSource.getCurrentPageName(),
                                "public_chat",
                                isFromOtherRoomPk(tag)
                        );
                    } else {
                        UserInfoAdvanceFragment.show(
                                fragment.getChildFragmentManager(),
                                fragment.getActionUserDelegate(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                                pageSource.getCurrentPageName(),
                                "public_chat_multi_voice_seat_opt",
                                new UserInfoAdvanceFragment.ClickCallback() {
                                    @Override
                                    public void onClick(UserInfoAdvanceFragment dialog, View v) {
                                        // For button l0 the dialog's seat state picks the message
                                        // to send. The off-seat case also requires
                                        // checkCanOperate, and when that fails the method returns
                                        // before dismiss, so the dialog stays open.
                                        if (v.getId() == R.id.l0) {
                                            if (dialog.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                                                fragment.sendMessage(700408, userInfo);
                                            } else if (dialog.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                                                if (!KtvRoomUtils.checkCanOperate()) {
                                                    return;
                                                }
                                                fragment.sendMessage(700407, userInfo);
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                isFromOtherRoomPk(tag)
                        );
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a StatusInfo with the sender's uid and nickname to RxEventBus. This happens only when
     * the fragment and user exist, checkLoginState returns false, and the message is not from the
     * other PK room. Returns true whenever the tag is set, so the long press is consumed even when
     * nothing is posted.
     */
    @Override
    public boolean onLongClick(View v) {
        MessageCommentBean tag = (MessageCommentBean) v.getTag();
        if (tag == null) {
            return false;
        }

        if (v.getId() == R.id.d1
                || v.getId() == R.id.yg
                || v.getId() == R.id.Wd
                || v.getId() == R.id.Ff
        ) {
            try {
                if (fragment != null && tag.userBean != null && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext()) && !isFromOtherRoomPk(tag)) {
                    RxEventBus.getInstance().post(new StatusInfo(tag.userBean.uid, tag.userBean.nickName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return true;
    }

    /**
     * 发弹幕，绑定数据 ViewHolder
     */
    protected void bindComment(@NonNull CommentViewHolder holder, @NonNull MessageCommentBean msg) {
        UserInfo user = msg.userBean;
        // Without a user the row shows the name and plain comment. Clearing the tags makes onClick
        // and onLongClick return early for this row.
        if (user == null) {
            holder.tvName.setText(msg.fromUserName);
            holder.tvComment.setText(UserMentionSpan.linkifyHashtags(msg.message, fragment));
            holder.civAvatar.setVisibility(View.INVISIBLE);
            holder.civAvatar.setTag(null);
            holder.tvName.setTag(null);
            holder.tvComment.setTag(null);
            holder.tvGuardianComment.setTag(null);
            holder.rootView.setTag(null);
            holder.tvName.setHasColorAnimation(false);
            applyCommentStyle(holder, null, msg);
            showNormalComment(holder);
            bindTailLights(holder, null, msg);
            return;
        }

        // Cross-room PK text is flattened with toString, which drops any spans linkifyHashtags
        // added.
        if (isFromOtherRoomPk(msg)) {
            holder.tvComment.setText(UserMentionSpan.linkifyHashtags(msg.message, fragment).toString());
            holder.tvGuardianComment.setText(UserMentionSpan.linkifyHashtags(msg.message, fragment).toString());
        } else {
            holder.tvComment.setText(UserMentionSpan.linkifyHashtags(msg.message, fragment));
            holder.tvGuardianComment.setText(UserMentionSpan.linkifyHashtags(msg.message, fragment));
        }

        // Reset on every bind because holders are reused; applyBubble then decides which comment
        // view is visible and may replace this background.
        holder.tvGuardianComment.setBackgroundResource(R.drawable.ktv_n);
        holder.tvGuardianComment.setVisibility(View.GONE);

        holder.tvName.setText(user.nickName);
        holder.civAvatar.setVisibility(View.VISIBLE);
        holder.civAvatar.setAvatarWithBadge(user.profile_image, KtvRoomUtils.getVerifiedType(user), KtvRoomUtils
                .getPendantUrl(user.extraBean), KtvRoomUtils.getPendantType(user.extraBean));
        holder.civAvatar.setOnClickListener(this);
        holder.civAvatar.setOnLongClickListener(this);
        // Each interactive view carries the message as its tag; the click handlers read it back,
        // and the Glide callbacks compare tvGuardianComment's tag against their message.
        holder.civAvatar.setTag(msg);
        holder.tvName.setOnClickListener(this);
        holder.tvName.setOnLongClickListener(this);
        holder.tvName.setTag(msg);
        holder.tvComment.setOnLongClickListener(this);
        holder.tvComment.setTag(msg);
        holder.tvGuardianComment.setOnLongClickListener(this);
        holder.tvGuardianComment.setTag(msg);
        holder.rootView.setOnLongClickListener(this);
        holder.rootView.setTag(msg);

        // Styling runs in this order so that the bubble and name highlight, applied after the
        // animation reset, can override the base colors set first.
        applyCommentStyle(holder, user, msg);
        holder.tvName.setHasColorAnimation(false);
        applyBubble(holder, msg, user);

        applyNameHighlight(holder, user);

        bindTailLights(holder, user, msg);
    }

    /**
     * 创建ViewHolder CommentViewHolder
     */
    @NonNull
    protected CommentViewHolder createCommentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent's context and ignores the passed inflater; attachToRoot is
        // false so RecyclerView adds the view itself. Both comment views get the SpanClickHelper
        // movement method so links in either one respond to taps.
        View mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.O2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(mRootView);
        holder.tvComment.setMovementMethod(SpanClickHelper.getInstance());
        holder.tvGuardianComment.setMovementMethod(SpanClickHelper.getInstance());
        return holder;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor; each id must exist in the inflated
     * layout with a matching view type, or binding throws.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Wd)
        ViewGroup rootView;
        @BindView(R.id.d1)
        BadgeAvatarView civAvatar;
        @BindView(R.id.yg)
        LinearGradientTextView tvName;
        @BindView(R.id.Ff)
        ReadMoreTextView tvComment;
        @BindView(R.id.ag)
        TextView tvGuardianComment;
        @BindView(R.id.ef)
        TailLightView tailLightView;
        @BindView(R.id.zg)
        TextView tvNewSingerFlag;

        CommentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}

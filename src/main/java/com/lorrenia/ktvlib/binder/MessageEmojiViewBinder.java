/*
 * Draws a chat row for an emoji message. bindMessage fills in the sender's name, badge avatar and
 * tail lights, and picks the name color or highlight. It then finds the emoji by id in
 * GiftManager.emojis, loads its SVGA file from the EmojiGiftCache folder and hands the result to
 * bindEmoji. The ivEmoji tag records which message a holder currently shows; both the animation
 * reset and the load callback compare against it, so a recycled holder ignores another message's
 * result. Taps on the avatar or name open the user card, and long presses post a StatusInfo on
 * RxEventBus when the login check fails.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.common.view.svga.SvgaDownloader;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.live.emoji.preload.EmojiGiftCache;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;

import java.util.List;

public class MessageEmojiViewBinder extends ItemViewBinder implements View.OnClickListener, View.OnLongClickListener {

    private PartyBaseFragment partyFragment;
    /**
     * onClick casts this Context to PageSourceProvider, so a Context that does not implement it
     * ends in the catch and the tap does nothing. A null context also stops onFinished from
     * swapping in the bitmap.
     */
    private Context context;

    public MessageEmojiViewBinder(Context context, PartyBaseFragment partyFragment) {
        this.context = context;
        this.partyFragment = partyFragment;
    }

    /**
     * Shows a parsed SVGA entity in ivEmoji. The image stored under the message's pic index is the
     * still frame that may replace the animation.
     */
    private void bindEmoji(final SVGAVideoEntity videoItem, final EmojiMessageBean bean, final MessageEmojiViewBinder.CommentViewHolder holder, final EmojiInfoEntity entity) {
        AppMethodBeat.i(148249);
        final SVGADrawable drawable = new SVGADrawable(videoItem);
        final List sprites = videoItem.getSpriteList();
        // Image map keys are strings, so the index is joined with an empty string; for example,
        // pic index 2 looks up key "2". If no image has that key, nothing below runs and ivEmoji
        // keeps its previous drawable.
        final Bitmap bitmap = (Bitmap) videoItem.getImageMap().get(bean.getPicIndex() + "");
        if (bitmap != null) {
            holder.ivEmoji.setImageDrawable(drawable);
            // With clearsAfterStop false and a single loop, the last rendered frame stays on
            // screen after the one playthrough ends.
            holder.ivEmoji.setClearsAfterStop(false);
            holder.ivEmoji.setLoops(1);
            // The played flag lives on the message bean, so a message scrolled out and back is not
            // animated again. The flag is set before the animation starts.
            if (!bean.isPlayed()) {
                bean.setPlayed(true);
                holder.ivEmoji.startAnimation();
                holder.ivEmoji.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        AppMethodBeat.i(148221);
                        if (context == null) {
                            AppMethodBeat.o(148221);
                            return;
                        }
                        // After playback, the bitmap replaces the final frame only for a type 1
                        // emoji whose index is below the last sprite. For example, with 5 sprites,
                        // indexes 0 to 3 switch to the bitmap and index 4 keeps the last animated
                        // frame.
                        if (bean.getPicIndex() < sprites.size() - 1) {
                            if (entity.getType() == 1)
                                holder.ivEmoji.setImageBitmap(bitmap);
                        }
                        AppMethodBeat.o(148221);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });
            } else {
                // A message that was already played is not animated again. For a type 1 emoji
                // whose index is not the last sprite's, the bitmap is set straight away, which
                // gives the end state of a first playback.
                if (bean.getPicIndex() != sprites.size() - 1) {
                    if (entity.getType() == 1)
                        holder.ivEmoji.setImageBitmap(bitmap);
                }
            }
        }
        AppMethodBeat.o(148249);
    }

    /**
     * The item must be an EmojiMessageBean and the holder must come from createViewHolder, or
     * these casts throw.
     */
    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        AppMethodBeat.i(148261);
        bindMessage((CommentViewHolder) holder, (EmojiMessageBean) item);
        AppMethodBeat.o(148261);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148264);
        CommentViewHolder baseViewHolder = newViewHolder(inflater, parent);
        AppMethodBeat.o(148264);
        return baseViewHolder;
    }

    /**
     * Handles taps on the avatar and name. Room mode 0 opens the plain user card; any other mode
     * opens a card with a seat callback. A null tag, as set for a message without a user, returns
     * at once.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(148253);
        MessageBaseBean item = (MessageBaseBean) v.getTag();
        if (item == null) {
            AppMethodBeat.o(148253);
            return;
        }
        if (v.getId() == R.id.d1 || v.getId() == R.id.yg) {
            try {
                PageSourceProvider pageSourceProvider = (PageSourceProvider) context;
                final UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(item.userBean.uid, item.userBean.nickName);
                BaseRoomBean room = this.partyFragment.getMPartyDataManager().getRoom();
                // With no room loaded, the tap does nothing.
                if (room != null) {
                    if (room.roomMode == 0) {
                        UserInfoAdvanceFragment.show(
                                this.partyFragment.getChildFragmentManager(),
                                this.partyFragment.getActionUserDelegate(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                                pageSourceProvider.getCurrentPageName(),
                                "public_chat"
                        );
                    } else {
                        UserInfoAdvanceFragment.show(
                                this.partyFragment.getChildFragmentManager(),
                                this.partyFragment.getActionUserDelegate(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                                pageSourceProvider.getCurrentPageName(),
                                "public_chat_multi_voice_seat_opt",
                                new UserInfoAdvanceFragment.ClickCallback() {
                                    @Override
                                    public void onClick(UserInfoAdvanceFragment fragment, View v) {
                                        AppMethodBeat.i(148230);
                                        // Only the l0 view acts on the seat; a click on any other
                                        // view in the card just dismisses it. A user on the seat
                                        // gets message 700408. A user not on it gets 700407, but
                                        // only after checkCanOperate passes; if that check fails,
                                        // the card stays open.
                                        if (v.getId() == R.id.l0) {
                                            // 在麦上则下麦，否则上麦
                                            UserInfoAdvanceFragment.SeatState isOnSeat = fragment.seatState;
                                            if (isOnSeat == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                                                MessageEmojiViewBinder.this.partyFragment.sendMessage(700408, userInfo);
                                            } else if (isOnSeat == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                                                if (!KtvRoomUtils.checkCanOperate()) {
                                                    AppMethodBeat.o(148230);
                                                    return;
                                                }
                                                MessageEmojiViewBinder.this.partyFragment.sendMessage(700407, userInfo);
                                            }
                                        }
                                        fragment.dismiss();
                                        AppMethodBeat.o(148230);
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(148253);
    }

    /**
     * A null tag returns false. Any tagged view returns true, even when nothing is posted. A
     * StatusInfo is posted only for the listed ids, and only when the fragment is not null, the
     * message has a user and the login check fails.
     */
    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(148256);
        MessageBaseBean item = (MessageBaseBean) v.getTag();
        if (item == null) {
            AppMethodBeat.o(148256);
            return false;
        }
        if (v.getId() == R.id.d1 || v.getId() == R.id.yg || v.getId() == R.id.Wd || v.getId() == R.id.Ff) {
            try {
                if (partyFragment != null && item.userBean != null) {
                    final boolean isLogin = KtvRoomUtils.INSTANCE.checkLoginState(v.getContext());
                    if (!isLogin) {
                        final UserInfo userInfo = item.userBean;
                        RxEventBus.getInstance().post(new StatusInfo(userInfo.uid, userInfo.nickName));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(148256);
        return true;
    }

    /**
     * ButterKnife.bind fills the five annotated fields from itemView in the constructor, so they
     * are set before any binder method uses the holder.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.Wd)
        ViewGroup rootView;

        @BindView(R2.id.d6)
        SVGAImageView ivEmoji;

        @BindView(R2.id.d1)
        BadgeAvatarView civAvatar;

        @BindView(R2.id.yg)
        LinearGradientTextView tvName;

        @BindView(R2.id.ef)
        TailLightView tailLightView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148225);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148225);
        }

    }

    /**
     * Fills a row in three steps: sender views and listeners, then name color and highlight, then
     * the emoji. While GiftManager.emojis is null, nothing is done at all, so a recycled holder
     * keeps its previous content.
     */
    protected void bindMessage(@NonNull final CommentViewHolder holder, @NonNull final EmojiMessageBean item) {
        AppMethodBeat.i(148245);
        if (GiftManager.emojis == null || item == null) {
            AppMethodBeat.o(148245);
            return;
        }
        final UserInfo userBean = item.userBean;
        if (userBean != null) {
            holder.tvName.setText(userBean.nickName);
            int verifiedType = 0;
            // verifiedType stays 0 when the user has no verified info or that info has no type.
            if (userBean.extraBean.verifiedInfo != null && userBean.extraBean.verifiedInfo.getVerifiedType() != null) {
                verifiedType = userBean.extraBean.verifiedInfo.getVerifiedType();
            }
            holder.civAvatar.setAvatarWithBadge(userBean.profile_image, verifiedType, KtvRoomUtils.getPendantUrl(userBean.extraBean), KtvRoomUtils.getPendantType(userBean.extraBean));
            holder.civAvatar.setOnClickListener(this);
            holder.civAvatar.setOnLongClickListener(this);
            // The same message is set as the tag on the avatar, name and root view, so the click
            // handlers read it back from whichever view fired.
            holder.civAvatar.setTag(item);

            holder.tvName.setOnClickListener(this);
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(item);

            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setTag(item);
            holder.tailLightView.setTailLights(UserTailLightUtils.getUserTailLights(userBean));
        } else {
            // Without a user, the tags are cleared so the click handlers return early. Listeners
            // attached by an earlier bind stay on the views.
            holder.tvName.setText(item.getFromUserName());
            holder.civAvatar.setTag(null);
            holder.tvName.setTag(null);
            holder.rootView.setTag(null);
        }
        if (MessageBaseBean.isNightMode) {
            if (userBean != null && userBean.vipLevel > 0) {
                holder.tvName.setTextColor(ResourceUtils.getColor(R.color.K));
            } else {
                holder.tvName.setTextColor(ResourceUtils.getColor(R.color.P));
            }
        } else {
            if (this.partyFragment != null && this.partyFragment instanceof MultiVoiceBottomFragment) {
                holder.tvName.setTextColor(ResourceUtils.getColor(R.color.P));
            } else {
                if (userBean != null && userBean.vipLevel > 0) {
                    holder.tvName.setTextColor(ResourceUtils.getColor(R.color.K));
                } else {
                    holder.tvName.setTextColor(ResourceUtils.getColor(R.color.I));
                }
            }
        }
        //为用户名设置高亮
        holder.tvName.setHasColorAnimation(false);
        // The shimmer is turned off first so a recycled holder does not keep a previous user's
        // highlight. It is turned back on only outside MultiVoiceBottomFragment, and only when the
        // effect has both a base and a highlight color.
        if (userBean != null && !TextUtils.isEmpty(userBean.extraBean.nameHighId) && !(this.partyFragment instanceof MultiVoiceBottomFragment)) {
            EffectModel mEffect = EffectResourceManager.getInstance().findNameHighEffect(userBean.extraBean.nameHighId);
            if (null != mEffect && !TextUtils.isEmpty(mEffect.color) && !TextUtils.isEmpty(mEffect.highlightColor)) {
                int baseColor = Color.parseColor(mEffect.color);
                int lightColor = Color.parseColor(mEffect.highlightColor);
                holder.tvName.setBaseColor(baseColor);
                holder.tvName.setLightColor(lightColor);
                holder.tvName.setHasColorAnimation(true);
            }
        }
        // A rebind of the same message keeps its running animation; another message clears it.
        if (holder.ivEmoji.getTag() != item) {
            holder.ivEmoji.setCallback(null);
            holder.ivEmoji.stopAnimation();
            holder.ivEmoji.setImageDrawable(null);
            holder.ivEmoji.setTag(item);
        }
        // Only the first emoji with a matching id is used. With no match, ivEmoji stays
        // empty.
        for (final EmojiInfoEntity emoji : GiftManager.emojis) {
            if (emoji.getEmojiId() == item.getEmojiId()) {
                try {
                    EmojiInfoEntity clone = (EmojiInfoEntity) emoji.clone();

                    // The file name is the part after the last slash; for example, "a/b/x.svga"
                    // gives "x.svga", which is then looked up in the cache folder. A path with no
                    // slash is used whole, because lastIndexOf returns -1.
                    String fileName = clone.getImageSvga().substring(clone.getImageSvga().lastIndexOf("/") + 1);
                    String filePath = EmojiGiftCache.getInstance().getFolderPath() + fileName;
                    try {
                        SvgaDownloader.INSTANCE.loadFromFile(filePath, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                AppMethodBeat.i(148218);
                                // The tag check drops a result for a holder that now shows a
                                // different message. The type check means only type 1 emojis are
                                // drawn; other types leave ivEmoji empty.
                                if (emoji.getType() == 1 && holder.ivEmoji.getTag() == item) {
                                    bindEmoji(videoItem, item, holder, emoji);
                                }
                                AppMethodBeat.o(148218);
                            }

                        });
                    } catch (Exception e) {
                        // 加载失败时忽略
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        AppMethodBeat.o(148245);
    }

    @NonNull
    protected CommentViewHolder newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148238);
        // The inflater parameter is ignored; attachToRoot false leaves adding the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.J2, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(view);
        AppMethodBeat.o(148238);
        return commentViewHolder;
    }
}

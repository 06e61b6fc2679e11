/*
 * Renders one entry of a KTV singer queue in a multi-type RecyclerView list. createViewHolder
 * inflates the layout given to the constructor, K1 by default, into a SingerViewHolder whose views
 * are bound in its constructor. bindView casts each item to Singer and hands it to bindSinger. For
 * an active singer, bindSinger fills in the cover, the avatar with its badge and pendant, the
 * name, the song, the remaining time and a 1-based position, and installs click handlers that
 * report to the RoomItemClickListener. An inactive singer's row becomes invisible and loses its
 * handlers. The new-singer tag is decided separately for every item, and each click goes through a
 * ThrottleGate check first.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.login.phone.ThrottleGate;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.utils.AudioUtils2;

public class SingerQueueFirstViewBinder extends ItemViewBinder {
    /**
     * This may be null; both the avatar and row handlers check it before they call it.
     */
    private RoomItemClickListener clickListener;
    /**
     * This is the layout inflated for every row; the two-argument constructor supplies
     * R.layout.K1.
     */
    private int layoutResId;

    public SingerQueueFirstViewBinder(@Nullable Context context, RoomItemClickListener clickListener) {
        this(context, clickListener, R.layout.K1);
    }

    public SingerQueueFirstViewBinder(@Nullable Context context, RoomItemClickListener clickListener, int layoutResId) {
        this.clickListener = clickListener;
        this.layoutResId = layoutResId;

    }

    /**
     * Callers act only when this returns false, so a throttled click does nothing at all.
     */
    private boolean isClickThrottled() {
        AppMethodBeat.i(148432);
        // 300 ms以内不允许重复点击
        boolean result = ThrottleGate.Companion.isThrottled(300L);
        AppMethodBeat.o(148432);
        return result;
    }

    /**
     * 新人点击标签埋点和跳转
     */
    private void onNewSingerTagClick(UserInfo userInfo, View v) {
        AppMethodBeat.i(148437);
        // Opening the deep link and logging the click happen together, and both are skipped when
        // extraBean is null or the click is throttled.
        if (userInfo.extraBean != null && !isClickThrottled()) {
            LinkRouter.INSTANCE.openWithDefault(v.getContext(), userInfo.extraBean.ktvNewSingerDeeplink);
            AppEventLogger.getInstance().trackClickWithPage("new_user_tag", null);
        }
        AppMethodBeat.o(148437);
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        AppMethodBeat.i(148434);
        bindSinger((SingerViewHolder)holder, (Singer)item);
        AppMethodBeat.o(148434);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148435);
        SingerViewHolder holder = createSingerViewHolder(inflater, parent);
        AppMethodBeat.o(148435);
        return holder;
    }

    protected void bindSinger(@NonNull SingerViewHolder holder, @NonNull Singer singer) {
        AppMethodBeat.i(148431);
        // Holders are recycled, so each branch must set visibility and listeners, or a row would
        // keep the state and handlers of the singer it showed before.
        if (Singer.isSingerActive(singer)) {
            if (singer.isChorus()) {
                holder.coverImg.setImageResource(R.drawable.f1);
            } else {
                holder.coverImg.setImageResource(R.drawable.ktv_g1);
            }
            UserInfo userInfo = singer.getUserInfo();
            if (userInfo != null) {
                String farvatarUrl = userInfo.profile_image;
                UserInfoExtraBean extraBean = userInfo.extraBean;
                if (extraBean != null) {    //V认证 异常处理
                    VerifiedInfoModel verifiedInfoModel = extraBean.verifiedInfo;
                    // -1 is the badge used when there is no verification info or its type is null.
                    int badge = -1;
                    if (verifiedInfoModel != null) {
                        Integer type = verifiedInfoModel.getVerifiedType();
                        badge = type == null? -1 : type;
                    }
                    PortraitPendantInfo portraitPendantInfo = extraBean.portraitPendantInfo;
                    // Without a pendant the icon URL is empty and the level defaults to 1. For
                    // example, a pendant with type 3 gives level 3, and one with a null type gives
                    // 1.
                    String portraitIconUrl = portraitPendantInfo == null? "" : portraitPendantInfo.getUrl();
                    int portraitLevel = portraitPendantInfo != null && portraitPendantInfo.getType() != null ? portraitPendantInfo.getType() : 1;
                    holder.civAvatar.setAvatarWithBadge(farvatarUrl, badge, portraitIconUrl, portraitLevel);
                } else {
                    // With no extra bean, only the avatar URL is set, with no badge or pendant.
                    holder.civAvatar.setBadgeData(farvatarUrl);
                }
                // String.valueOf turns a null nickname into the text "null" instead of throwing.
                holder.tvName.setText(String.valueOf(userInfo.nickName));
            } else {
                // Blanking the avatar and name keeps a recycled row from showing the previous
                // singer's identity.
                holder.civAvatar.setBadgeData("");
                holder.tvName.setText("");
            }
            // When the song name is empty, the song id is shown in its place.
            if (!StringUtils.isEmpty(singer.song_name)) {
                holder.tvSong.setText(String.valueOf(singer.song_name));
            } else {
                holder.tvSong.setText(String.valueOf(singer.song_id));
            }

            // Only the singer who is currently performing gets an elapsed offset; for everyone
            // else offset stays 0 and the full duration is shown.
            long offset = 0;
            try {
                if (singer.uid == KtvRoomManager.INSTANCE.getRoomState().getCurrentSingerUid()) {
                    offset = KtvRoomManager.INSTANCE.getRoomState().getCurrentTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // offset is subtracted after duration is scaled by 1000, so the two share a unit. For
            // example, duration 200 with offset 50,000 formats 200,000 - 50,000 = 150,000.
            if (offset > 0 && singer.duration >= 0) {
                holder.tvTime.setText(AudioUtils2.formatDuration(singer.duration * 1000 - offset));
            } else {
                holder.tvTime.setText(AudioUtils2.formatDuration(singer.duration * 1000));
            }
            // getAdapterPosition is 0-based, so the first row shows 1.
            holder.tvPosition.setText(String.valueOf(holder.getAdapterPosition() + 1));

            //点击事件
            holder.civAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(148411);
                    UserInfo singerInfo = singer.getUserInfo();
                    // The listener receives whatever UserInfoCache returns for this uid and
                    // nickname, not the singer's own UserInfo object.
                    UserInfo userInfo = singerInfo == null ? null : UserInfoCache.getInstance().getOrCreateUserInfo(singerInfo.uid, singerInfo.nickName);
                    if (clickListener != null && userInfo != null && !isClickThrottled()) {
                        clickListener.onAvatarClick(userInfo);
                    }
                    AppMethodBeat.o(148411);
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(148414);
                    if (clickListener != null && !isClickThrottled()) {
                        clickListener.onSingerItemClick(v, singer);
                    }
                    AppMethodBeat.o(148414);
                }
            });
            // VISIBLE is set again because a recycled holder may have been made INVISIBLE by an
            // inactive singer.
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the row's space in the list.
            holder.rootView.setVisibility(View.INVISIBLE);
            holder.rootView.setOnClickListener(null);
            holder.civAvatar.setOnClickListener(null);
        }

        // This check runs after both branches, so the tag's visibility is reset for every bound
        // item, whether the singer is active or not.
        UserInfo userInfo = singer.getUserInfo();
        if (userInfo != null && userInfo.isNewSinger && KtvRoomManager.INSTANCE.getRoomState().isNewSingerTagEnabled()) {
            // 新人展示
            holder.tvNewSingerFlag.setVisibility(View.VISIBLE);

            // 新人点击标签跳转
            holder.tvNewSingerFlag.setOnClickListener(v -> {
                onNewSingerTagClick(userInfo, v);
            });

        } else {
            holder.tvNewSingerFlag.setVisibility(View.GONE);
        }

        AppMethodBeat.o(148431);
    }

    @NonNull
    protected SingerViewHolder createSingerViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148428);
        // The view is inflated through the parent's context rather than the inflater that was
        // passed in, using the layoutResId chosen at construction.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        SingerViewHolder holder = new SingerViewHolder(view);
        AppMethodBeat.o(148428);
        return holder;
    }

    /**
     * The fields are package-private so the binding class can assign them, and they are all
     * non-null once the constructor returns.
     */
    public static class SingerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.Wd)
        ViewGroup rootView;
        @BindView(R2.id.e1)
        ImageView coverImg;
        @BindView(R2.id.d1)
        BadgeAvatarView civAvatar;
        @BindView(R2.id.Jg)
        TextView tvPosition;
        @BindView(R2.id.dh)
        TextView tvTime;
        @BindView(R2.id.yg)
        TextView tvName;
        @BindView(R2.id.Vg)
        TextView tvSong;
        @BindView(R2.id.zg)
        TextView tvNewSingerFlag;

        SingerViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148417);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148417);
        }

        /**
         * Lets callers update the time text directly; the value goes straight to formatDuration
         * with no scaling by 1000.
         */
        public void setSingDuration(long duration) {
            AppMethodBeat.i(148421);
            tvTime.setText(AudioUtils2.formatDuration(duration));
            AppMethodBeat.o(148421);
        }
    }
}

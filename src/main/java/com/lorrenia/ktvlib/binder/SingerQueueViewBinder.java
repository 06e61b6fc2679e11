/*
 * Fills one row of the karaoke song queue from a QueueItem. The row shows the singer's avatar with
 * verification badge and pendant, the name, the song, a 1-based position, an optional new-singer
 * tag and a join button. The button's mode comes from the chorus flag, the current user and the
 * shared KtvRoomManager room state. createViewHolder inflates the configured layout into a
 * ButterKnife-bound holder, and onBindViewHolder hands off to bindItem. bindItem reinstalls every
 * click listener on each bind, so a recycled row acts on its current item. Every click handler
 * checks a 300 ms throttle first. It then routes the click to the listener, the event bus, the
 * chorus join helper or a deep link.
 */
package com.lorrenia.ktvlib.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.event.SongIdEvent;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.CollabUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.login.phone.ThrottleGate;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

/**
 * 点歌队列
 */
public class SingerQueueViewBinder extends ItemViewBinder<QueueItem, SingerQueueViewBinder.CommentViewHolder> {

    /**
     * May be null; it is only handed to CollabUtils when a chorus join is attempted.
     */
    private Activity activity;
    /**
     * Layout inflated for every row; the short constructor supplies item_singer_queue.
     */
    private int layoutId;
    private RoomItemClickListener listener;
    /**
     * Selects the dark drawable and colour variants for the join button in bindItem.
     */
    private boolean darkTheme;

    /**
     * Defaults to the standard queue layout and the light theme.
     */
    public SingerQueueViewBinder(@Nullable Activity activity, RoomItemClickListener listener) {
        this(activity, listener, R.layout.item_singer_queue, false);
    }

    public SingerQueueViewBinder(@Nullable Activity activity, RoomItemClickListener listener,
            int layoutId, boolean darkTheme) {
        this.activity = activity;
        this.listener = listener;
        this.layoutId = layoutId;
        this.darkTheme = darkTheme;
    }

    /**
     * Every click handler calls this first and ignores the click when it returns true; 300L is the
     * window passed to ThrottleGate.
     */
    private boolean isClickThrottled() {
        AppMethodBeat.i(148455);
        boolean throttled = ThrottleGate.Companion.isThrottled(300L);
        AppMethodBeat.o(148455);
        return throttled;
    }

    /**
     * Because the throttle check comes first, joinCollabRecording is not called for a throttled
     * click. The button changes to its disabled "applied" look, showing the applicant map's
     * current size, only when that call returns true.
     */
    private void onJoinClick(@NonNull QueueItem item, @NonNull CommentViewHolder holder, View view) {
        AppMethodBeat.i(148496);
        if (!isClickThrottled() && CollabUtils.joinCollabRecording(activity,
                String.valueOf(item.uid),
                item.queueExtra.sing_part,
                String.valueOf(item.song_id),
                item.singing_id,
                KtvRoomManager.INSTANCE.getRoomState(),
                1,
                item.userName)) {
            holder.btJoin.setEnabled(false);
            holder.btJoin.setText(String.valueOf(item.queueExtra.chorus_applys_map.size()));
            holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ic_chorus_applied),
                    null,
                    null,
                    null);
        }
        AppMethodBeat.o(148496);
    }

    /**
     * Posts the song id as a string on the RxEventBus. In bindItem this action is wired only for
     * non-chorus rows in an unlocked solo room.
     */
    private void onJoinSingClick(@NonNull QueueItem item, View view) {
        AppMethodBeat.i(148491);
        if (!isClickThrottled()) {
            RxEventBus.getInstance().post(new SongIdEvent(String.valueOf(item.song_id)));
        }
        AppMethodBeat.o(148491);
    }

    /**
     * Hands the listener the UserInfo that UserInfoCache returns for this uid and nickname, not
     * the item's own object. The throttle is consulted only when a listener and user info are both
     * present.
     */
    private void onAvatarClick(@NonNull QueueItem item, View view) {
        AppMethodBeat.i(148487);
        UserInfo userInfo = item.getUserInfo();
        if (listener != null && userInfo != null && !isClickThrottled()) {
            UserInfo info = UserInfoCache
                    .getInstance()
                    .getOrCreateUserInfo(userInfo.uid, userInfo.nickName);
            listener.onAvatarClick(info);
        }
        AppMethodBeat.o(148487);
    }

    /**
     * Reports the adapter position minus one. For example, a row at adapter position 3 shows "4"
     * in tvPosition but passes 2 to the listener.
     */
    private void onQueueItemClick(@NonNull QueueItem item, @NonNull CommentViewHolder holder, View view) {
        AppMethodBeat.i(148479);
        if (listener != null && !isClickThrottled()) {
            listener.onQueueItemClick(view, item, holder.getAdapterPosition() - 1);
        }
        AppMethodBeat.o(148479);
    }

    /**
     * Opens the new-singer deep link from the user's extra data and logs a "new_user_tag" click.
     * It does nothing when extraBean is null.
     */
    private void onNewSingerClick(UserInfo info, View view) {
        AppMethodBeat.i(148474);
        if (info.extraBean != null && !isClickThrottled()) {
            LinkRouter.INSTANCE.openWithDefault(view.getContext(), info.extraBean.ktvNewSingerDeeplink);
            AppEventLogger.getInstance().trackClickWithPage("new_user_tag", null);
        }
        AppMethodBeat.o(148474);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull QueueItem item) {
        AppMethodBeat.i(148461);
        bindItem(holder, item);
        AppMethodBeat.o(148461);
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148465);
        CommentViewHolder cv = inflateViewHolder(inflater, parent);
        AppMethodBeat.o(148465);
        return cv;
    }

    /**
     * Sets every view on each bind rather than only the changed ones, because holders are recycled
     * and would otherwise keep the previous item's state.
     */
    protected void bindItem(@NonNull CommentViewHolder holder, @NonNull QueueItem item) {
        AppMethodBeat.i(148450);
        // With no user info, the avatar and name are blanked in the else branch, so a recycled row
        // does not keep the previous singer.
        UserInfo userInfo = item.getUserInfo();
        if (userInfo != null) {
            String profile_image = userInfo.profile_image;
            String pendantUrl = "";
            if (userInfo.extraBean != null) {
                VerifiedInfoModel verifiedInfoModel = userInfo.extraBean.verifiedInfo;
                // Uses -1 as the verified type when there is no verified info or its type is null.
                int type = verifiedInfoModel == null ?
                        -1 :
                        verifiedInfoModel.getVerifiedType() == null ? -1 : verifiedInfoModel.getVerifiedType();
                if (userInfo.extraBean.portraitPendantInfo != null) {
                    pendantUrl = userInfo.extraBean.portraitPendantInfo.getUrl();
                }
                PortraitPendantInfo portraitPendantInfo = userInfo.extraBean.portraitPendantInfo;
                // A missing pendant or pendant type defaults to 1 here, while UserBinder uses 0
                // for the same case.
                int pendantType;
                if (portraitPendantInfo == null) {
                    pendantType = 1;
                } else {
                    if (portraitPendantInfo.getType() == null) {
                        pendantType = 1;
                    } else {
                        pendantType = portraitPendantInfo.getType();
                    }
                }
                holder.civAvatar.setAvatarWithBadge(profile_image, type, pendantUrl, pendantType);
            } else {
                // Without extra data, only the image is set and no verification or pendant data is
                // passed.
                holder.civAvatar.setBadgeData(profile_image);
            }
            // String.valueOf turns a null nickname into the text "null" rather than failing; the
            // same applies to song_name below.
            String name = String.valueOf(userInfo.nickName);
            holder.tvName.setText(name);
        } else {
            holder.civAvatar.setBadgeData("");
            holder.tvName.setText("");
        }


        String song = String.valueOf(item.song_name);
        holder.tvSong.setText(song);

        // Stays 0 when the current user id is not a parsable number; the failure is only logged at
        // verbose level.
        long currentId = 0;
        try {
            currentId = Long.valueOf(UserManager2.INSTANCE.getCurrentUserId());
        } catch (NumberFormatException ignore) {
            Logger.verbose(ignore.getMessage());
        }

        // Outside the main flavor, chorus items fall through to the solo-room logic in the else
        // branch.
        if (item.isChorus() && AppConfig.isMainFlavor()) {
            // Own item or already applied: show the number of applicants instead of the join action
            if (item.uid == currentId || (item.queueExtra != null && item.queueExtra.chorus_applys_map != null
                    && item.queueExtra.chorus_applys_map.containsKey(currentId))) {
                // The count falls back to 0 when there is no extra data or no applicant map.
                int applyCount = item.queueExtra != null && item.queueExtra.chorus_applys_map != null
                        ? item.queueExtra.chorus_applys_map.size() : 0;
                holder.btJoin.setText(String.valueOf(applyCount));

                int resId = darkTheme ? R.drawable.ic_chorus_applied_dark : R.drawable.ic_chorus_applied;
                holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(resId),
                        null,
                        null,
                        null);
                // The listener from an earlier bind is left in place, but a disabled view does not
                // deliver clicks.
                holder.btJoin.setEnabled(false);
                int textColor = darkTheme ? R.color.queue_button_dark_disabled : R.color.queue_button_light;
                holder.btJoin.setTextColor(ResourceUtils.getColor(textColor));

            } else {
                holder.btJoin.setText(R.string.chorus_join);
                holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.btJoin.setEnabled(true);
                int textColor = darkTheme ? R.color.queue_button_dark : R.color.queue_button_light;
                holder.btJoin.setTextColor(ResourceUtils.getColor(textColor));
                // The lambda captures this bind's item and holder, which is why it is reinstalled
                // on every bind.
                holder.btJoin.setOnClickListener(v -> onJoinClick(item, holder, v));
            }

            holder.btJoin.setVisibility(View.VISIBLE);
        } else {
            KtvRoomManager ktvRoomManager = KtvRoomManager.INSTANCE;
            // Outside an unlocked solo room the button is INVISIBLE rather than GONE, so it keeps
            // its space in the row layout.
            if (!ktvRoomManager.getRoomState().isSoloRoom() || ktvRoomManager.getRoomState().isSeatLocked()) {
                holder.btJoin.setVisibility(View.INVISIBLE);
            } else {
                holder.btJoin.setVisibility(View.VISIBLE);
                holder.btJoin.setText(R.string.sing_this_song);
                holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.btJoin.setEnabled(true);
                int textColor = darkTheme ? R.color.queue_button_dark : R.color.queue_button_light;
                holder.btJoin.setTextColor(ResourceUtils.getColor(textColor));
                holder.btJoin.setOnClickListener(v -> onJoinSingClick(item, v));
            }
        }

        // Displays the adapter position plus one, e.g. position 0 shows "1".
        String position = String.valueOf(holder.getAdapterPosition() + 1);
        holder.tvPosition.setText(position);

        holder.civAvatar.setOnClickListener(v -> onAvatarClick(item, v));
        holder.rootView.setOnClickListener(v -> onQueueItemClick(item, holder, v));

        // The tag needs both the user's new-singer flag and the room-level switch; otherwise it is
        // removed from the layout with GONE.
        if (userInfo != null && userInfo.isNewSinger && KtvRoomManager.INSTANCE.getRoomState().isNewSingerTagEnabled()) {
            holder.tvNewSingerFlag.setVisibility(View.VISIBLE);
            holder.tvNewSingerFlag.setOnClickListener(v -> onNewSingerClick(userInfo, v));
        } else {
            holder.tvNewSingerFlag.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148450);
    }

    @NonNull
    protected CommentViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148436);
        // Inflates through the parent's context instead of the passed inflater. attachToRoot is
        // false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CommentViewHolder holder = new CommentViewHolder(root);
        AppMethodBeat.o(148436);
        return holder;
    }

    /**
     * The annotated fields are package-visible so the generated binding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.root_view)
        ViewGroup rootView;
        @BindView(R2.id.civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R2.id.tv_position)
        TextView tvPosition;
        @BindView(R2.id.bt_join)
        TextView btJoin;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_song)
        TextView tvSong;
        @BindView(R2.id.tv_new_singer_flag)
        TextView tvNewSingerFlag;


        CommentViewHolder(View view) {
            super(view);
            AppMethodBeat.i(148422);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(148422);
        }
    }

}

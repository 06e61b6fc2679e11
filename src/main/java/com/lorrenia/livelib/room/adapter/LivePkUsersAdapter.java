/*
 * Lists candidate users for a live PK invite. Each row has an avatar, a styled name, tail-light
 * badges and an action button whose text, color and background show one of three states: already
 * in a PK (pkStatus equals PKING), invite already sent (userID present in mSentMap), or invitable.
 * Tapping the row or the button runs sendInvite. That notifies PkUserListener, switches the button
 * to the sent look at once and records the userID, so later binds of the same user keep the sent
 * look. Tapping the avatar only reports the user.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.holder.LiveChatHolder;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.live.model.LiveUserModel;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live PK 用户邀请列表 Adapter
 */

public class LivePkUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected PkUserListener mListener;
    protected Context mContext;
    protected List<LiveUserModel> mData;
    /**
     * UserIDs invited while this adapter has existed; only the presence of a key is checked, and
     * the stored value is always true. The map survives setData, so an invited user stays marked
     * after the list is refreshed; only clearData empties it.
     */
    private Map<String, Boolean> mSentMap;
    /**
     * pkStatus value meaning the user is already in a PK. Such rows get no button background and
     * ignore invite taps.
     */
    private int PKING = 1;

    /**
     * Empties the list and the sent map, drops the listener and redraws. Holders created earlier
     * keep the listener they received in their constructor; only holders created after this get
     * null.
     */
    public void clearData() {
        AppMethodBeat.i(127130);
        mData.clear();
        mSentMap.clear();
        mListener = null;
        notifyDataSetChanged();
        AppMethodBeat.o(127130);
    }

    public LivePkUsersAdapter(Context context, PkUserListener listener) {
        AppMethodBeat.i(127125);
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
        mSentMap = new HashMap<>();
        AppMethodBeat.o(127125);
    }

    public void setData(List<LiveUserModel> data) {
        AppMethodBeat.i(127128);
        // Stored by reference, so clearData later empties the caller's list as well.
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(127128);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(127146);
        int count = mData != null ? mData.size() : 0;
        AppMethodBeat.o(127146);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(127135);
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.live_h1_live_pk_users_adapter, parent, false);
        PkUserViewHolder viewHolder = new PkUserViewHolder(root, mListener);
        AppMethodBeat.o(127135);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(127142);
        final PkUserViewHolder userViewHolder = (PkUserViewHolder) holder;
        final LiveUserModel user = mData.get(position);
        if (user != null) {
            // The stage name is trimmed before it is styled, so leading and trailing spaces are
            // not shown.
            LiveChatHolder.configUserName(userViewHolder.nameView, user.stageName.trim(), user.userNameColorModel, user.isVip, R.color.j);
            userViewHolder.setUser(user);
            if (user.portraitPendantInfo != null){
                userViewHolder.avatarView.setAvatarWithBadge(user.avatar, user.getVerifiedType(),user.portraitPendantInfo.getUrl(),user.portraitPendantInfo.getType());
            } else {
                userViewHolder.avatarView.setAvatarWithVerified(user.avatar, user.getVerifiedType());
            }


            // The tail-light builder takes a UserInfo, so the model is converted first.
            List<BaseItem> baseItems = UserTailLightUtils.buildUserTailLights(UserInfo.parseFromUserModel(user), true);
            userViewHolder.tailLightView.setTailLights(baseItems);
            // The PK state is checked before the sent map, so a user already in a PK shows the PK
            // label even if an invite was sent.
            if (user.pkStatus == PKING) {
                userViewHolder.actionButton.setText(ResourceUtils.getString(R.string.livelib_y3));
                userViewHolder.actionButton.setTextColor(ResourceUtils.getColor(R.color.K));
                // Resource id 0 removes any background left over from a previous bind of this
                // recycled holder.
                userViewHolder.actionButton.setBackgroundResource(0);
            } else {
                if (mSentMap.get(user.userID) != null) {
                    userViewHolder.actionButton.setText(ResourceUtils.getString(R.string.livelib_Y5));
                    userViewHolder.actionButton.setTextColor(ResourceUtils.getColor(R.color.K));
                    userViewHolder.actionButton.setBackgroundResource(R.drawable.z0);
                } else {
                    userViewHolder.actionButton.setText(ResourceUtils.getString(R.string.livelib_x3));
                    userViewHolder.actionButton.setTextColor(ResourceUtils.getColor(R.color.N));
                    userViewHolder.actionButton.setBackgroundResource(R.drawable.A0);
                }
            }
        }
        AppMethodBeat.o(127142);
    }

    private class PkUserViewHolder extends RecyclerView.ViewHolder {

        BadgeAvatarView avatarView;
        LinearGradientTextView nameView;
        TextView actionButton;

        TailLightView tailLightView;
        LiveUserModel user;

        public PkUserViewHolder(View itemView, final PkUserListener listener) {
            super(itemView);
            AppMethodBeat.i(127129);
            avatarView = itemView.findViewById(R.id.I2);
            nameView = itemView.findViewById(R.id.lb);
            actionButton = itemView.findViewById(R.id.va);
            tailLightView = itemView.findViewById(R.id.n6);

            // Avatar taps go to onUserClick. Row and button taps both go through sendInvite, so
            // either one sends at most one invite.
            avatarView.setOnClickListener(v -> onAvatarClick(listener, v));
            itemView.setOnClickListener(v -> onItemClick(listener, v));
            actionButton.setOnClickListener(v -> onActionClick(listener, v));
            AppMethodBeat.o(127129);
        }

        public void setUser(LiveUserModel user) {
            this.user = user;
        }

        private void onAvatarClick(PkUserListener listener, View view) {
            AppMethodBeat.i(127145);
            if (listener != null) {
                listener.onUserClick(user);
            }
            AppMethodBeat.o(127145);
        }

        private void onItemClick(PkUserListener listener, View view) {
            AppMethodBeat.i(127141);
            sendInvite(listener);
            AppMethodBeat.o(127141);
        }

        private void onActionClick(PkUserListener listener, View view) {
            AppMethodBeat.i(127139);
            sendInvite(listener);
            AppMethodBeat.o(127139);
        }


        /**
         * Does nothing when the user was already invited or is in a PK, so repeated taps send a
         * single invite. Otherwise it notifies the listener if it has one and gives the button the
         * same look as the sent branch of onBindViewHolder. The row is marked sent even when the
         * listener is null.
         */
        private void sendInvite(PkUserListener listener) {
            AppMethodBeat.i(127134);
            if (mSentMap.get(user.userID) == null && user.pkStatus != PKING) {
                if (listener != null) {
                    listener.onInviteClick(user);
                }
                actionButton.setText(ResourceUtils.getString(R.string.livelib_Y5));
                actionButton.setTextColor(ResourceUtils.getColor(R.color.K));
                actionButton.setBackgroundResource(R.drawable.z0);

                // Recorded after the listener call; the next bind of this user takes the sent
                // branch, and so do later sendInvite calls.
                mSentMap.put(user.userID, true);
            }
            AppMethodBeat.o(127134);
        }
    }

    public interface PkUserListener {
        void onInviteClick(LiveUserModel user);
        void onUserClick(LiveUserModel user);
    }
}

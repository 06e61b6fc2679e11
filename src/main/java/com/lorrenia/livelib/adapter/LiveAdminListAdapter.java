/*
 * Renders a list of room admins as RecyclerView rows, reusing the data list, context and listener
 * held by LiveOnlineUsersAdapter and swapping in its own row layout and holder. onBindViewHolder
 * stores the row's UserInfo in the holder before filling in the name, tail lights and avatar. The
 * holder's click, long-click and cancel handlers then forward that stored user to the listener.
 * Nothing is forwarded when no listener was given or before a user has been bound.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.adapter.LiveOnlineUsersAdapter;
import com.lorrenia.livelib.room.holder.LiveChatHolder;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class LiveAdminListAdapter extends LiveOnlineUsersAdapter {

    public LiveAdminListAdapter(Context context, UserItemListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(125773);
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // listener is captured once per holder at creation.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_live_admin_user, parent, false);
        AdminViewHolder holder = new AdminViewHolder(itemView, mListener);
        AppMethodBeat.o(125773);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(125774);
        // setUser runs first so a recycled holder's handlers report the user now shown, not the
        // one from its previous position.
        UserInfo user = mData.get(position);
        AdminViewHolder viewHolder = (AdminViewHolder) holder;
        viewHolder.setUser(user);
        LiveChatHolder.configUserName(viewHolder.nameView, user, R.color.live_user_name_default);
        // Builds tail lights from the user with a true flag and two fixed colour ints, replacing
        // whatever the recycled view showed before.
        viewHolder.tailLightView.setTailLights(UserTailLightUtils.buildUserTailLights(user, true, 0xfffffffd, 0xffffffff));
        viewHolder.avatarView.setAvatarWithVerified(user.profile_image, user.getVerifiedType());
        AppMethodBeat.o(125774);
    }

    /**
     * Holds the row views plus the currently bound user, which every handler reads when it fires
     * rather than when it was created.
     */
    private class AdminViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        BadgeAvatarView avatarView;
        LinearGradientTextView nameView;
        TailLightView tailLightView;
        TextView cancelView;

        UserInfo user;

        public AdminViewHolder(View itemView, UserItemListener listener) {
            super(itemView);
            AppMethodBeat.i(125769);
            rootView = itemView.findViewById(R.id.admin_item_root);
            avatarView = itemView.findViewById(R.id.admin_avatar);
            nameView = itemView.findViewById(R.id.admin_user_name);
            ImageView levelView = itemView.findViewById(R.id.admin_level_icon);
            tailLightView = itemView.findViewById(R.id.admin_tail_light);
            cancelView = itemView.findViewById(R.id.admin_cancel);

            // Listeners are set once here; because they read the user field when fired, rebinding
            // needs no new listeners.
            rootView.setOnClickListener(v -> onItemClick(listener, v));
            rootView.setOnLongClickListener(v -> onItemLongClick(listener, v));
            cancelView.setOnClickListener(v -> onCancelClick(listener, v));
            AppMethodBeat.o(125769);
        }

        private void onItemClick(UserItemListener listener, View view) {
            AppMethodBeat.i(125772);
            if (listener != null && user != null) {
                listener.onUserItemClick(user);
            }
            AppMethodBeat.o(125772);
        }

        private boolean onItemLongClick(UserItemListener listener, View view) {
            AppMethodBeat.i(125771);
            if (listener != null && user != null) {
                listener.onUserItemLongClick(user);
            }
            AppMethodBeat.o(125771);
            // Returning false leaves the long press unconsumed, so the view's normal click
            // handling may still follow.
            return false;
        }

        private void onCancelClick(UserItemListener listener, View view) {
            AppMethodBeat.i(125770);
            if (listener != null && user != null) {
                listener.onCancelClick(user);
            }
            AppMethodBeat.o(125770);
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }
    }
}

/*
 * Shows the room's online users in a RecyclerView. Each row has an avatar, with a pendant badge
 * when one is set, a styled name and tail-light badges. setData keeps the caller's list by
 * reference, so removeUser and clearData change that same list in place. Rows are bound from
 * UserInfo by position. A tap on a row reports the user last bound to that holder through
 * UserItemListener. Every method is bracketed by AppMethodBeat.i/o calls that share one id, for
 * method tracing.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.holder.LiveChatHolder;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveOnlineUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every holder when it is created; if it is null, row taps are ignored.
     */
    protected UserItemListener mListener;
    protected Context mContext;
    /**
     * Starts as an empty ArrayList and is replaced by reference in setData; null is tolerated by
     * getItemCount.
     */
    protected List<UserInfo> mData;

    /**
     * Empties the current list in place and does not itself notify the RecyclerView. Because
     * setData stores the caller's list, the caller's list is emptied too.
     */
    public void clearData() {
        AppMethodBeat.i(127100);
        if (mData != null) {
            mData.clear();
        }
        AppMethodBeat.o(127100);
    }

    public LiveOnlineUsersAdapter(Context context, UserItemListener listener) {
        AppMethodBeat.i(127096);
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
        AppMethodBeat.o(127096);
    }

    public void setData(List<UserInfo> data) {
        AppMethodBeat.i(127097);
        // The list is stored as given, not copied, so later changes by the caller show up on the
        // next redraw.
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(127097);
    }

    /**
     * Removes only the first user whose uid, turned into a string, equals id; for example id "42"
     * matches uid 42. A null or empty id, or an empty list, leaves everything untouched with no
     * redraw. Otherwise the whole list is redrawn, even when nothing matched.
     */
    public void removeUser(String id) {
        AppMethodBeat.i(127102);
        Logger.debugTagged("admin", "removeUser userId=" + id);
        if (mData != null && !mData.isEmpty() && !TextUtils.isEmpty(id)) {
            Iterator<UserInfo> it = mData.iterator();
            while (it.hasNext()) {
                UserInfo info = it.next();
                if (id.equals(String.valueOf(info.uid))) {
                    it.remove();
                    // Stopping at the first match means a second entry with the same uid stays in
                    // the list.
                    break;
                }
            }
            notifyDataSetChanged();
        }
        AppMethodBeat.o(127102);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(127115);
        // A null list is reported as zero rows, so nothing is bound.
        int count = mData != null ? mData.size() : 0;
        AppMethodBeat.o(127115);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(127106);
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.live_y0_live_online_users_adapter, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(root, mListener);
        AppMethodBeat.o(127106);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(127111);
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Indexes mData directly and relies on getItemCount having sized the list from the same
        // mData.
        final UserInfo user = mData.get(position);
        if (user != null) {
            // Stored before drawing so that a later tap on this recycled holder reports this row's
            // user rather than the previous one.
            userViewHolder.setUser(user);
            LiveChatHolder.configUserName(userViewHolder.nameView, user,
                    R.color.j);
            List<BaseItem> tailLights = UserTailLightUtils.buildUserTailLights(user, true);
            userViewHolder.tailLightView.setTailLights(tailLights);
            // With a pendant, the badge avatar is drawn with the pendant URL and type; otherwise
            // only the avatar and verified type are drawn.
            if (user.extraBean.portraitPendantInfo != null){
                // Uses the pendant's small webp resource when a webp resource exists, and an empty
                // string when it does not.
                String url = user.extraBean.portraitPendantInfo.getWebpRes() == null?"":user.extraBean.portraitPendantInfo.getWebpRes().getSmallRes();
                userViewHolder.avatarView.setAvatarBadgeData(
                        user.profile_image,
                        user.getVerifiedType(),
                        user.extraBean.portraitPendantInfo.getUrl(),
                        user.extraBean.portraitPendantInfo.getType(),
                        url
                );
            } else {
                userViewHolder.avatarView.setAvatarWithVerified(
                    user.profile_image,
                    user.getVerifiedType());
            }

        }
        AppMethodBeat.o(127111);
    }

    /**
     * Looks up its views once per holder; only the user field changes on each bind.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        BadgeAvatarView avatarView;
        LinearGradientTextView nameView;

        TailLightView tailLightView;

        UserInfo user;

        public UserViewHolder(View itemView, final UserItemListener listener) {
            super(itemView);
            AppMethodBeat.i(127101);
            avatarView = itemView.findViewById(R.id.I2);
            nameView = itemView.findViewById(R.id.lb);
            tailLightView = itemView.findViewById(R.id.n6);
            // The lambda reads the user field when the tap happens, so it always reports the row
            // currently bound.
            itemView.setOnClickListener(v -> onItemClick(listener, v));
            AppMethodBeat.o(127101);
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }

        private void onItemClick(UserItemListener listener, View view) {
            AppMethodBeat.i(127104);
            if (listener != null) {
                listener.onUserItemClick(user);
            }
            AppMethodBeat.o(127104);
        }
    }

    /**
     * Row taps from this adapter call onUserItemClick with the bound user.
     */
    public interface UserItemListener {
        void onUserItemClick(UserInfo user);
        void onCancelClick(UserInfo user);
        void onUserItemLongClick(UserInfo user);
    }

}

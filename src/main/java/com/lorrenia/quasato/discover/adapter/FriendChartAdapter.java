/*
 * Lists friends as numbered rows of avatar and name, plus one trailing invite row while there are
 * fewer than ten friends. Item count and view type both come from the size of the inherited mDatas
 * list, and a null list counts as empty. Positions below that size are friend rows, and the one
 * position past it is the invite row, so an empty list shows only the invite row. newViewHolder
 * inflates the same layout and holder for both types, and binding picks the content from the
 * holder's view type.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class FriendChartAdapter extends SubListAdapter {
    /**
     * At ten or more friends the invite slot is dropped and the count is not capped. 3 friends
     * give 4 rows with an invite last, 10 give 10, and 12 give 12.
     */
    private static final int COUNT_LIMIT = 10;
    private static final int TYPE_FRIEND = 0;
    private static final int TYPE_INVITE = 1;

    public FriendChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(57930);
        int count = mDatas != null ? mDatas.size() : 0;
        // one extra slot for the invite item while below the limit
        if (count < COUNT_LIMIT) {
            count += 1;
        }

        AppMethodBeat.o(57930);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(57934);
        // With 3 friends, positions 0 to 2 give TYPE_FRIEND and position 3 gives TYPE_INVITE.
        int type = (position < (mDatas != null ? mDatas.size() : 0)) ? TYPE_FRIEND : TYPE_INVITE;
        AppMethodBeat.o(57934);
        return type;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57935);
        View view = LayoutInflater.from(mContext).inflate(R.layout.a0x, parent, false);
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(57935);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57951);
        // The cast selects the typed overload below instead of calling this method again. It
        // assumes the holder came from newViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
        AppMethodBeat.o(57951);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(57939);
        if (holder.getItemViewType() == TYPE_FRIEND) {
            // The cast assumes every entry of mDatas is a UserModel.
            UserModel data = (UserModel) mDatas.get(position);
            holder.icon.setAvatarWithBadge(data.avatar, getVerifiedType(data), getPendantUrl(data), getPendantType(data));
            String name = data.stageName != null ? data.stageName : "";
            // Line breaks become spaces and the ends are trimmed. A stageName of "Ann\nLee " at
            // position 0 shows as "1. Ann Lee", and a null stageName shows as "1. ".
            name = name.replace('\n', ' ').trim();
            holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
        } else {
            // The invite row reuses the avatar view with a fixed drawable. The background level is
            // set only when the view has a background.
            holder.icon.getMUserAvatar().setAvatarResource(R.drawable.b2g);
            if (holder.icon.getBackground() != null) {
                holder.icon.getBackground().setLevel(10);
            }
            holder.title.setText(R.string.alx);
        }

        AppMethodBeat.o(57939);
    }

    /**
     * The three lookups fall back to 0, or "" for the URL, when the model or any link of its chain
     * is null, so binding passes their results on without checks of its own.
     */
    private int getVerifiedType(UserModel data) {
        AppMethodBeat.i(57943);
        int type = 0;
        if (data != null && data.verifiedInfo != null && data.verifiedInfo.getVerifiedType() != null) {
            type = data.verifiedInfo.getVerifiedType();
        }
        AppMethodBeat.o(57943);
        return type;
    }

    private String getPendantUrl(UserModel data) {
        return data != null && data.portraitPendantInfo != null && data.portraitPendantInfo.getUrl() != null ? data.portraitPendantInfo.getUrl() : "";
    }

    private int getPendantType(UserModel data) {
        AppMethodBeat.i(57945);
        int type = 0;
        if (data != null && data.portraitPendantInfo != null && data.portraitPendantInfo.getType() != null) {
            type = data.portraitPendantInfo.getType();
        }
        AppMethodBeat.o(57945);
        return type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apb)
        public BadgeAvatarView icon;
        @BindView(R.id.e76)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57919);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57919);
        }
    }
}

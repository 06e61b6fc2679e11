/*
 * Shows a numbered list of users in the same row layout as StarRankingChartAdapter, an avatar with
 * badge and pendant beside a "N. name" title. onBindViewHolder reads the UserModel at the
 * position, gets the badge values from BaseUserModel.CREATOR, and formats the cleaned stage name
 * with the row number.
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
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class UserChartAdapter extends SubListAdapter<UserModel, UserChartAdapter.ViewHolder> {

    public UserChartAdapter(Context mContext, OnItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    public UserChartAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57972);
        View view = LayoutInflater.from(mContext).inflate(R.layout.a15, parent, false);
        UserChartAdapter.ViewHolder holder = new UserChartAdapter.ViewHolder(view);
        AppMethodBeat.o(57972);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserChartAdapter.ViewHolder holder, int position) {
        AppMethodBeat.i(57975);
        UserModel list = mDatas.get(position);
        // The verified type, pendant URL and pendant type come from BaseUserModel.CREATOR, so
        // their fallbacks for missing data are decided there.
        holder.icon.setAvatarWithBadge(list.avatar, BaseUserModel.CREATOR.getVerifiedType(list), BaseUserModel.CREATOR.getPendantUrl(list), BaseUserModel.CREATOR.getPendantType(list));
        // A null name is treated as empty, newlines become spaces and the result is trimmed, so
        // "Mia\n" shows as "Mia".
        String name = (list.stageName != null ? list.stageName : "").replace('\n', ' ');
        name = name.trim();
        // The row number is position + 1, so the third item (position 2) reads "3. Mia".
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
        AppMethodBeat.o(57975);
    }

    /**
     * The fields are set by ButterKnife.bind in the constructor through
     * UserChartAdapter$ViewHolder_ViewBinding, before any bind call reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.apb)
        public BadgeAvatarView icon;
        @BindView(R.id.e76)
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(57970);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(57970);
        }
    }
}

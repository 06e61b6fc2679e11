/*
 * Shows a numbered list of users, each row an avatar with a verification badge and pendant next to
 * a "N. name" title. onBindViewHolder takes the UserModel at the position and gets badge data
 * through three private helpers. Each helper falls back to 0 or an empty string when any object in
 * its chain is null. The stage name is then cleaned and formatted with the row number.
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

public class StarRankingChartAdapter extends SubListAdapter<UserModel, StarRankingChartAdapter.ViewHolder> {

    public StarRankingChartAdapter(Context mContext, OnItemClickListener listener) {
        super(mContext, listener);
    }

    /**
     * Returns 0 unless the model, its verifiedInfo and the boxed verifiedType are all non-null.
     * Checking verifiedType for null avoids a NullPointerException when it is unboxed to int.
     */
    private int getVerifiedType(UserModel mUserModel) {
        AppMethodBeat.i(57971);
        int verifiedType = 0;
        if (mUserModel != null && mUserModel.verifiedInfo != null && mUserModel.verifiedInfo.verifiedType != null) {
            verifiedType = mUserModel.verifiedInfo.verifiedType;
        }
        AppMethodBeat.o(57971);
        return verifiedType;
    }

    /**
     * Returns an empty string, never null, when the model, its pendant info or the pendant's URL
     * is missing.
     */
    private String getPendantUrl(UserModel mUserModel) {
        String pendantUrl = "";
        if (mUserModel != null && mUserModel.portraitPendantInfo != null) {
            pendantUrl = mUserModel.portraitPendantInfo.getUrl() == null ? "" : mUserModel.portraitPendantInfo.getUrl();
        }
        return pendantUrl;
    }

    /**
     * Follows the same null chain as getVerifiedType, here for the pendant's boxed type, and falls
     * back to 0.
     */
    private int getPendantType(UserModel mUserModel) {
        AppMethodBeat.i(57974);
        int pendantType = 0;
        if (mUserModel != null && mUserModel.portraitPendantInfo != null && mUserModel.portraitPendantInfo.getType() != null) {
            pendantType = mUserModel.portraitPendantInfo.getType();
        }
        AppMethodBeat.o(57974);
        return pendantType;
    }

    @Override
    public StarRankingChartAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57966);
        // Inflates the same layout, R.layout.a15, that UserChartAdapter uses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.a15, parent, false);
        StarRankingChartAdapter.ViewHolder holder = new StarRankingChartAdapter.ViewHolder(view);
        AppMethodBeat.o(57966);
        return holder;
    }

    @Override
    public void onBindViewHolder(StarRankingChartAdapter.ViewHolder holder, int position) {
        AppMethodBeat.i(57969);
        UserModel list = mDatas.get(position);
        holder.icon.setAvatarWithBadge(list.avatar, getVerifiedType(list), getPendantUrl(list), getPendantType(list));
        // A null stage name becomes empty, newlines become spaces and the ends are trimmed, so "
        // Ann\nLee " shows as "Ann Lee" on one line.
        String name = (list.stageName != null ? list.stageName : "").replace('\n', ' ');
        name = name.trim();
        // Numbers from the position argument: position 0 shows "1. Ann Lee", and an empty name at
        // position 2 shows "3. ".
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
        AppMethodBeat.o(57969);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.apb)
        public BadgeAvatarView icon;
        @BindView(R.id.e76)
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(57957);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(57957);
        }
    }
}

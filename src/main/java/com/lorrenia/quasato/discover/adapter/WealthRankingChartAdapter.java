/*
 * Fills a ranked list of users, one row per entry, using the context, item list and click listener
 * held by the superclass. The superclass path reaches newViewHolder, which inflates the row
 * layout, and the untyped onBindViewHolder, which forwards to the typed overload. Each row shows
 * the avatar, with or without a verified badge, and a 1-based numbered name.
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
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class WealthRankingChartAdapter extends SubListAdapter {
    public WealthRankingChartAdapter(Context mContext, OnItemClickListener mOnItemClickListener) {
        super(mContext, mOnItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57984);
        ViewHolder holder = this.newItemViewHolder(parent, viewType);
        AppMethodBeat.o(57984);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57987);
        // The cast gives the argument the static type ViewHolder, so the call resolves to the
        // typed overload below instead of back into this method.
        this.onBindViewHolder((ViewHolder) holder, position);
        AppMethodBeat.o(57987);
    }

    public ViewHolder newItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57979);
        View view = LayoutInflater.from(this.mContext)
                .inflate(R.layout.a15, parent, false);
        // The holder's constructor binds its views, so it is ready to fill as soon as it is
        // returned.
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(57979);
        return holder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(57982);
        // Each list element must be a UserModel, or the cast throws ClassCastException.
        UserModel item = (UserModel) this.mDatas.get(position);
        if (item.verifiedInfo != null) {
            holder.icon.setVerifiedType(item.verifiedInfo.verifiedType);
        } else {
            // Hiding the badge here keeps a recycled row from showing the previous user's badge.
            holder.icon.hideVerifiedBadge();
        }
        holder.icon.setAvatarUrl(item.avatar);
        // The background drawable's level follows the item position
        if (holder.icon.getBackground() != null) {
            holder.icon.getBackground()
                    .setLevel(position);
        }
        // Newlines become spaces and the ends are trimmed, so the name stays on one line after the
        // rank. For example, position 0 with " Foo\nBar " shows "1. Foo Bar". A null stageName
        // shows as empty.
        String title = (item.stageName != null ? item.stageName : "").replace('\n', ' ')
                .trim();
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, title));
        AppMethodBeat.o(57982);
    }

    /**
     * ButterKnife fills both fields during construction through the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apb)
        public AvatarView icon;
        @BindView(R.id.e76)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57973);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57973);
        }
    }
}

/*
 * Shows a row of user avatars for a gift ranking, one row per UserModel in the data list inherited
 * from SubListAdapter. Each row's ViewHolder is bound by ButterKnife in its constructor.
 * onBindViewHolder loads the user's avatar image with Glide and sets the background drawable's
 * level from the row position.
 */
package com.lorrenia.quasato.trend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

public class TrendGiftRankingAdapter extends SubListAdapter<UserModel, TrendGiftRankingAdapter.ViewHolder> {
    /**
     * These duplicate the context and listener already passed to the superclass; onBindViewHolder
     * uses this context for image loading.
     */
    private Context mContext;
    private SubListAdapter.OnItemClickListener mOnItemClickListener;

    public TrendGiftRankingAdapter(Context context, SubListAdapter.OnItemClickListener listener) {
        super(context, listener);
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    @Override
    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(58774);
        // The row is inflated with the parent's own context, not the stored one.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a2y, parent, false));
        AppMethodBeat.o(58774);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(58777);
        BaseUserModel gift = this.mDatas.get(position);
        // The placeholder stays until the avatar URL loads; dontAnimate makes the image appear
        // without a fade.
        GlideHelper.withContext(this.mContext).load(gift.avatar).placeholder(R.drawable.cmm).dontAnimate().into(holder.civAvatar);
        // The row index becomes the drawable level, so a level-aware background can differ by
        // rank; for example, the third row gets level 2.
        holder.ivAvatarBg.getDrawable().setLevel(position);
        AppMethodBeat.o(58777);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v3)
        CircleImageView civAvatar;

        @BindView(R.id.ax7)
        ImageView ivAvatarBg;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(58769);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(58769);
        }
    }
}

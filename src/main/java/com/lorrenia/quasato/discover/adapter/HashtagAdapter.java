/*
 * Shows hashtag names as plain text rows from the inherited mDatas list, at most sixteen of them.
 * Each row is inflated from one layout, and binding reads the entry at the row's position as a
 * HashItemBean and shows its name.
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
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.bean.HashItemBean;

public class HashtagAdapter extends SubListAdapter {
    public HashtagAdapter(Context mContext, OnItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(57940);
        // This caps the base class's count at 16. 20 entries give 16 rows and 5 give 5, so
        // positions past 15 are never bound.
        int count = Math.min(super.getItemCount(), 16);
        AppMethodBeat.o(57940);
        return count;
    }

    @Override
    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57944);
        View view = LayoutInflater.from(mContext).inflate(R.layout.a36, parent, false);
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(57944);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57968);
        // The cast selects the typed overload below instead of recursing, and assumes the holder
        // came from newViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
        AppMethodBeat.o(57968);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(57961);
        // This cast throws unless the entry in mDatas is a HashItemBean.
        HashItemBean data = (HashItemBean) mDatas.get(position);
		holder.hashtag.setText(data.name);
        AppMethodBeat.o(57961);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.e2a)
        public TextView hashtag;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57938);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57938);
        }
    }
}

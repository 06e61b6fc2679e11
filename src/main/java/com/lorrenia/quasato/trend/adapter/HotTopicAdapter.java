/*
 * Shows topic names as a list of at most 16 text rows on top of SubListAdapter, which holds the
 * data list in mDatas and the context. Each row inflates one layout, and ButterKnife binds its
 * hashtag view in the ViewHolder constructor. onBindViewHolder writes the topic's name into that
 * view.
 */
package com.lorrenia.quasato.trend.adapter;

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
import com.lorrenia.quasato.general.bean.TopicModel;

public class HotTopicAdapter extends SubListAdapter<TopicModel, HotTopicAdapter.ViewHolder> {
    public HotTopicAdapter(Context context, SubListAdapter.OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(58768);
        // The row is inflated against parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.a36, parent, false));
        AppMethodBeat.o(58768);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(58771);
        // The position is always below getItemCount(), which never exceeds the list size, so get()
        // stays in range.
        holder.hashtag.setText(this.mDatas.get(position).name);
        AppMethodBeat.o(58771);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(58766);
        // The row count is capped at 16; for example, 40 topics show 16 rows, while 5 topics show
        // 5.
        int itemCount = Math.min(super.getItemCount(), 16);
        AppMethodBeat.o(58766);
        return itemCount;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.e2a)
        public TextView hashtag;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(58757);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(58757);
        }
    }
}

/*
 * Base RecyclerView adapter that keeps its own copy of the data list and wires one item-click
 * callback onto each holder when it is created. Subclasses only build holders, through
 * newViewHolder.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SubListAdapter<D, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected List<D> mDatas = new ArrayList<>();
    protected Context mContext;
    protected OnItemClickListener mItemClick;

    public static interface OnItemClickListener {
        void onItemClick(List datas, int position);
    }

    public SubListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mItemClick = onItemClickListener;
    }

    /**
     * Returns the internal list itself, so direct edits need a notify call to appear.
     */
    public List<D> getData() {
        return mDatas;
    }

    public void setData(List<D> datas) {
        // Replaces the contents with a copy, so later edits to the caller's list do not show. A
        // null list throws at addAll.
        mDatas.clear();
        mDatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public final H onCreateViewHolder(ViewGroup parent, final int viewType) {
        final H holder = newViewHolder(parent, viewType);
        // The listener is attached once per holder rather than on every bind, so the position is
        // read at click time.
        if (mItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder has no current position, and
                    // such clicks are dropped.
                    if (mItemClick != null && position >= 0) {
                        mItemClick.onItemClick(mDatas, position);
                    }
                }
            });
        }

        return holder;
    }

    protected abstract H newViewHolder(ViewGroup parent, final int viewType);
}

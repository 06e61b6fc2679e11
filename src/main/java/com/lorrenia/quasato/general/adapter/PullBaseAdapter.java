/*
 * Extends the base adapter with up to two rows after the data: a normal footer that subclasses
 * turn on through hasNormalFooter, and a load-more footer toggled by onLoadMoreStateChanged.
 * getItemCount, getItemViewType and onLoadMoreStateChanged all derive footer positions from the
 * data size, so an empty list shows no footers.
 */
package com.lorrenia.quasato.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrenia.quasato.general.R;

public abstract class PullBaseAdapter<T> extends AbsBaseAdapter<T> {

    protected static final int VIEW_TYPE_FOOTER = -2;

    protected static final int VIEW_TYPE_LOAD_MORE_FOOTER = -1;

    private boolean isLoadMoreFooterShown = false;

    public PullBaseAdapter(Context context) {
        super(context);
    }

    private RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_load_more_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With 3 items and both footers the count is 5; with no items it is 0 whatever the flags.
        if (getItemList().size() == 0)
            return 0;
        else
            return getItemList().size() + (hasNormalFooter() ? 1 : 0) + (isLoadMoreFooterShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Footers sit at the end with the load-more one last; e.g. a count of 5 gives FOOTER at 3
        // and LOAD_MORE at 4, while data rows get type 0.
        if (hasNormalFooter() && isLoadMoreFooterShown) {
            if (position == getItemCount() - 2) {
                return VIEW_TYPE_FOOTER;
            } else if (position == getItemCount() - 1) {
                return VIEW_TYPE_LOAD_MORE_FOOTER;
            }
        } else if (hasNormalFooter()) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
        } else if (isLoadMoreFooterShown) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_LOAD_MORE_FOOTER;
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            // Makes the load-more footer span every column in a staggered grid.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                lp.setFullSpan(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the load-more type gets the footer holder; every other type, VIEW_TYPE_FOOTER
        // included, goes to onCreateNormalViewHolder.
        if (viewType == PullBaseAdapter.VIEW_TYPE_LOAD_MORE_FOOTER) {
            return onCreateFooterViewHolder(parent);
        } else {
            return onCreateNormalViewHolder(parent, viewType);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    public void onLoadMoreStateChanged(boolean shown) {
        // The flag is set before counting, so with 3 items and no normal footer, showing notifies
        // an insert at 3 (count 4) and hiding notifies a removal at 3 (count back to 3).
        isLoadMoreFooterShown = shown;
        if (shown) {
            if (getItemCount() > 0) {
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (getItemCount() > 0) {
            notifyItemRemoved(getItemCount());
        }
    }

    protected boolean hasNormalFooter() {
        return false;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

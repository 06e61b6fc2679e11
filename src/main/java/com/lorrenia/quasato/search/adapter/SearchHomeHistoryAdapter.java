/*
 * Shows saved search keywords as rows, one per SearchHistoryBean in mValues. Each bound row shows
 * the bean's name and reports a row tap to the ItemClickListener with that bean. Its remove button
 * deletes the row from the list and asks the owning fragment's presenter to remove the entry.
 * isNeedMoreLine reads the fragment's history list layout to tell whether the rows wrapped past
 * one flex line.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.search.fragment.SearchHotAndHistoryFragment;

import java.util.List;

/**
 * 搜索历史的adapter
 */
public class SearchHomeHistoryAdapter extends BaseSearchHistoryAdapter<SearchHomeHistoryAdapter.HistoryViewHolder> {
    /**
     * Supplies both the list view inspected by isNeedMoreLine and the presenter that removeHistory
     * goes to.
     */
    private final SearchHotAndHistoryFragment fragment;

    public SearchHomeHistoryAdapter(SearchHotAndHistoryFragment fragment,
                                    List<SearchHistoryBean> values, ItemClickListener l) {
        super(values, l);
        this.fragment = fragment;
    }

    /**
     * True only when there is at least one row and the list uses a FlexboxLayoutManager that has
     * laid the rows out in two or more flex lines. Any other layout manager, a null one, or any
     * exception thrown on the way yields false.
     */
    @Override
    public boolean isNeedMoreLine() {
        AppMethodBeat.i(56991);
        int size = getItemCount();
        if (size == 0) {
            AppMethodBeat.o(56991);
            return false;
        }

        boolean returnValue;
        try {
            RecyclerView.LayoutManager layoutManager = fragment.historyListView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof FlexboxLayoutManager) {
                returnValue = ((FlexboxLayoutManager) layoutManager).getFlexLines().size() > 1;
            } else {
                returnValue = false;
            }
        } catch (Exception e) {
            returnValue = false;
        }
        AppMethodBeat.o(56991);
        return returnValue;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        AppMethodBeat.i(56987);
        SearchHistoryBean bean = mValues.get(position);
        holder.bind(bean);
        // A new listener is set on every bind, so it captures the bean of the current binding
        // rather than one from an earlier use of a recycled holder.
        holder.mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(56979);
                // the bound position goes stale once earlier items are removed
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter item, and the size
                // check keeps remove in range; in either case the tap does nothing.
                if (currentPosition != RecyclerView.NO_POSITION
                        && SearchHomeHistoryAdapter.this.mValues.size() > currentPosition) {
                    SearchHomeHistoryAdapter.this.notifyItemRemoved(currentPosition);
                    SearchHomeHistoryAdapter.this.mValues.remove(currentPosition);
                    // The presenter receives the bean captured at bind time, not whatever now sits
                    // at currentPosition.
                    SearchHomeHistoryAdapter.this.fragment.getPresenter().removeHistory(bean);
                }
                AppMethodBeat.o(56979);
            }
        });
        AppMethodBeat.o(56987);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(56986);
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a35, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(view, mListener);
        AppMethodBeat.o(56986);
        return holder;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private SearchHistoryBean historyBean;
        @BindView(R.id.nr)
        ImageButton mBtnRemove;
        @BindView(R.id.dmb)
        TextView mTvName;
        private ItemClickListener listener;

        HistoryViewHolder(View view, ItemClickListener listener) {
            super(view);
            AppMethodBeat.i(56988);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClick);
            AppMethodBeat.o(56988);
        }

        /**
         * historyBean is whatever the last bind set; a null listener makes taps do nothing.
         */
        private void onItemClick(View view) {
            AppMethodBeat.i(56992);
            ItemClickListener listener = this.listener;
            if (listener != null) {
                listener.onItemClick(historyBean);
            }
            AppMethodBeat.o(56992);
        }

        void bind(SearchHistoryBean bean) {
            AppMethodBeat.i(56985);
            historyBean = bean;
            mTvName.setText(StringUtils.toDisplayText(bean.name));
            AppMethodBeat.o(56985);
        }
    }
}

/*
 * Shows up to 20 search history entries in a RecyclerView and reports taps on them. Each row
 * holder is inflated from one layout, keeps the SearchHistoryBean it last bound, and on click
 * passes that bean to the adapter's OnHistoryClickListener. The adapter holds the list reference
 * it was given, and updateHistory swaps that reference and redraws every row.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;

import java.util.List;

public class KTVSearchHistoryAdapter extends RecyclerView.Adapter {

    private final OnHistoryClickListener mListener;
    private List<SearchHistoryBean> mValues;

    public KTVSearchHistoryAdapter(List<SearchHistoryBean> items, OnHistoryClickListener listener) {
        this.mValues = items;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(147938);
        int count;
        List<SearchHistoryBean> values = this.mValues;
        if (values != null) {
            // Lists longer than 20 show only their first 20 entries, so a 35-entry list gives a
            // count of 20; a null list gives 0.
            if (values.size() > 20) {
                count = 20;
            } else {
                count = this.mValues.size();
            }
        } else {
            count = 0;
        }
        AppMethodBeat.o(147938);
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(147939);
        // The cast holds because onCreateViewHolder only creates SearchHistoryViewHolder
        // instances.
        onBindViewHolder((SearchHistoryViewHolder) holder, position);
        AppMethodBeat.o(147939);
    }

    public void updateHistory(List<SearchHistoryBean> values) {
        AppMethodBeat.i(147934);
        // The list is kept by reference, not copied. Changing it elsewhere without another notify
        // leaves the rows out of step with the data.
        this.mValues = values;
        this.notifyDataSetChanged();
        AppMethodBeat.o(147934);
    }

    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        AppMethodBeat.i(147937);
        // RecyclerView binds only positions below getItemCount, so at most index 19 is read even
        // when the list is longer.
        holder.bind(mValues.get(position));
        AppMethodBeat.o(147937);
    }

    @NonNull
    public SearchHistoryViewHolder createHistoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(147936);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.E2, parent, false);
        // Each holder captures the adapter's listener at creation time.
        SearchHistoryViewHolder holder = new SearchHistoryViewHolder(view, this.mListener);
        AppMethodBeat.o(147936);
        return holder;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(147940);
        SearchHistoryViewHolder holder = this.createHistoryViewHolder(parent, viewType);
        AppMethodBeat.o(147940);
        return holder;
    }

    public interface OnHistoryClickListener {

        void onItemClick(SearchHistoryBean item);

    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        private SearchHistoryBean historyBean;
        private OnHistoryClickListener listener;

        SearchHistoryViewHolder(View view, OnHistoryClickListener listener) {
            super(view);
            AppMethodBeat.i(147930);
            titleView = (TextView) view.findViewById(R.id.yg);
            // A null listener is allowed, and clicks are then ignored.
            SearchHistoryViewHolder.this.listener = listener;
            ButterKnife.bind(this, SearchHistoryViewHolder.this.itemView);
            SearchHistoryViewHolder.this.itemView.setOnClickListener(view1 -> SearchHistoryViewHolder.this.onItemClicked(view1));
            AppMethodBeat.o(147930);
        }

        private void onItemClicked(View view) {
            AppMethodBeat.i(147931);
            OnHistoryClickListener clickListener = SearchHistoryViewHolder.this.listener;
            if (clickListener != null) {
                // Reports the bean from the latest bind, so a recycled holder reports its current
                // row rather than the first one it showed.
                clickListener.onItemClick(SearchHistoryViewHolder.this.historyBean);
            }
            AppMethodBeat.o(147931);
        }

        void bind(SearchHistoryBean bean) {
            AppMethodBeat.i(147927);
            // Stored before the text is set, so a click after this bind reports this bean.
            SearchHistoryViewHolder.this.historyBean = bean;
            SearchHistoryViewHolder.this.titleView.setText(StringUtils.safeText(bean.name));
            AppMethodBeat.o(147927);
        }
    }
}

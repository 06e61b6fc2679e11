package com.lorrenia.quasato.search.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.general.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the search history lists: holds the history entries and the click listener that the
 * subclasses' holders report to. updateHistory replaces the shown entries.
 */
public abstract class BaseSearchHistoryAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<SearchHistoryBean> mValues = new ArrayList<>();
    protected final ItemClickListener mListener;

    public BaseSearchHistoryAdapter(List<SearchHistoryBean> values, ItemClickListener listener) {
        if (values != null) {
            mValues.addAll(values);
        }
        mListener = listener;
    }

    /**
     * Whether the entries take more than one row, so the page can offer to fold the list.
     */
    public abstract boolean isNeedMoreLine();

    public void updateHistory(List<SearchHistoryBean> values) {
        mValues.clear();
        if (values != null) {
            mValues.addAll(values);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemClickListener {
        void onItemClick(SearchHistoryBean bean);
    }
}

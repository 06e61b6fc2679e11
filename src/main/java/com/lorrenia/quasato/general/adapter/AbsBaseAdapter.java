/*
 * Base RecyclerView adapter that owns the backing item list and turns each list edit into the
 * matching change notification; subclasses supply the view holders and binding.
 */
package com.lorrenia.quasato.general.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter Implementation.
 *
 */
public abstract class AbsBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Starts empty and is only ever replaced by a non-null list, so it is never null.
     */
    private List<T> itemList = new ArrayList<>();

    public AbsBaseAdapter(Context context) {
        this.mContext = context;
    }

    public void addItemList(List<T> newData) {
        if (itemList != null) {
            final int oldSize = itemList.size();

            // oldSize is read before appending so the insert notification starts at the first new
            // index, e.g. 4 items plus 3 new notifies 3 rows from index 4; newData must not be
            // null.
            itemList.addAll(newData);
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    public T getItemAt(int position) {
        // Positions such as -1 or size return null instead of throwing.
        if (itemList == null || itemList.isEmpty() || position >= itemList.size() || position < 0) {
            return null;
        } else {
            return itemList.get(position);
        }
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void notifyRange(int start, int range) {
        if (itemList != null && start >= 0 && itemList.size() > range) {
            notifyItemRangeInserted(start, range);
        }
    }

    public void setEmptyList() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void setItemList(List<T> list) {
        if (list != null) {
            // Stores the caller's list by reference, so later edits to that list change what the
            // adapter shows without any notification.
            this.itemList = list;
            notifyDataSetChanged();
        }
    }

}

/*
 * Generic ListView adapter over a list. For a new row it asks createView for the view and tags it
 * with a holder that caches view lookups. Each bind then goes to the row itself if it implements
 * ItemBinder, otherwise to bindView, which by default shows the item's toString in a TextView.
 * setItems swaps the list and refreshes.
 */
package com.lorrenia.live.module.gift.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrenia.live.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter<T> extends BaseAdapter {

    public static class ViewHolder {
        public final View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        /**
         * Looks the ID up with findViewById once and caches the result; a cached null reads as
         * absent, so a miss is looked up again next time.
         */
        @SuppressWarnings("unchecked")
        public <E extends View> E findView(int id) {
            View vcached = views.get(id);
            if (vcached == null) {
                vcached = itemView.findViewById(id);
                views.put(id, vcached);
            }
            return (E) vcached;
        }

        public ViewHolder setPosition(int position) {
            return this;
        }
    }

    public interface ItemBinder<T> {
        void bindItem(View convertView, T item, int position, ListItemAdapter adapter);
    }

    private List<T> items;
    private LayoutInflater inflater;
    private boolean notifyEnabled = true;

    public ListItemAdapter(Context context, List<T> items) {
        this(context, items, 0);
    }

    public ListItemAdapter(Context context, List<T> items, int layoutId) {
        // A null list becomes an empty one, so getCount and getItem need no null checks.
        this.items = items == null ? new ArrayList<T>() : items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The base version throws a NullPointerException, so getView on a non-recycled row only works
     * in a subclass that overrides this.
     */
    protected View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        throw null;
    }

    @SuppressWarnings("unchecked")
    public void bindView(View view, T item, ViewHolder holder) {
        if (view instanceof TextView) {
            ((TextView) view).setText(item.toString());
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null argument is replaced by an empty list; the given list is kept by reference, so later
     * changes to it show after the next refresh.
     */
    public void setItems(@NonNull List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>(items);
        }
        this.items = items;
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(inflater, position, parent);
            ViewHolder holder = new ViewHolder(convertView);
            holder.setPosition(position);
            // The holder is stored under a tag key so a recycled row brings its cached lookups
            // back, where the bind branch below reads it again.
            convertView.setTag(R.id.item_view_holder, holder);
        }
        if (convertView instanceof ItemBinder) {
            ((ItemBinder) convertView).bindItem(convertView, getItem(position), position, this);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag(R.id.item_view_holder);
            if (holder != null) {
                holder.setPosition(position);
            }
            bindView(convertView, getItem(position), holder);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }
}

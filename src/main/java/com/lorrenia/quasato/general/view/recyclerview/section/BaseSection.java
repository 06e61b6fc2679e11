package com.lorrenia.quasato.general.view.recyclerview.section;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One group of rows in a SectionedRecyclerViewAdapter: an optional header row followed by the
 * section's content items. Item positions given to the section are relative to its first item.
 */
public abstract class BaseSection {

    private final int headerResourceId;
    private final boolean hasHeader;

    /**
     * A section with no header row.
     */
    public BaseSection() {
        this.headerResourceId = 0;
        this.hasHeader = false;
    }

    /**
     * A section whose header row is inflated from headerResourceId and handed to
     * getHeaderViewHolder.
     */
    public BaseSection(int headerResourceId) {
        this.headerResourceId = headerResourceId;
        this.hasHeader = true;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    /**
     * Rows this section takes in the adapter: the header (if any) plus the content items.
     */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
    }
}

package com.lorrenia.quasato.general.view.recyclerview.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows its sections one after the other. Each added section gets its own pair of view types
 * (header, item), never reused after removal, so recycled holders never cross sections.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPES_PER_SECTION = 2;

    /** Sections in display order, keyed by their first view type. */
    private final LinkedHashMap<Integer, BaseSection> sections = new LinkedHashMap<>();
    private int nextViewType = 0;

    public void addSection(BaseSection section) {
        sections.put(nextViewType, section);
        nextViewType += TYPES_PER_SECTION;
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseSection section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Map.Entry<Integer, BaseSection> entry : sections.entrySet()) {
            BaseSection section = entry.getValue();
            int total = section.getSectionItemsTotal();
            if (position < total) {
                boolean header = section.hasHeader() && position == 0;
                return entry.getKey() + (header ? TYPE_HEADER : TYPE_ITEM);
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("No section row at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = viewType % TYPES_PER_SECTION;
        BaseSection section = sections.get(viewType - kind);
        if (section == null) {
            throw new IllegalStateException("No section for view type " + viewType);
        }
        if (kind == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        return section.getItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (BaseSection section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                if (section.hasHeader()) {
                    if (position == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    position--;
                }
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("No section row at " + position);
    }
}

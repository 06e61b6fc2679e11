/*
 * Base adapter that flattens sections into one list. notifyDataSetChanged asks the subclass for
 * section count, item counts, headers and items, then rebuilds the flat rows and a map from
 * section to header position; every other adapter method reads those rows, so the list is empty
 * until it is first called. Row views use this adapter as click listener, and onClick maps the
 * stored position back to a section and row through g.
 */
package com.applovin.impl.mediation.e.c.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class d
        extends BaseAdapter
        implements View.OnClickListener {

    protected final Context c_10;
    private final LayoutInflater b_10;

    /**
     * Each non-empty section contributes its header then its items; one blank header ends the
     * list.
     */
    private List<c> d_8 = new ArrayList<>();
    /**
     * Sections with no items have no entry here.
     */
    private Map<Integer, Integer> e_10 = new HashMap<>();

    private a f;

    public interface a {
        void a(com.applovin.impl.mediation.e.c.d.a position, c item);
    }

    protected d(Context context) {
        this.c_10 = context;
        b_10 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the first section whose last item (header position plus count) is at or past
     * position, counting rows from the item after the header, so a header gives -1. Example:
     * sections of 2 and 3 items have headers at 0 and 3; position 5 fails 5 <= 2, passes 5 <= 6,
     * and yields section 1, row 1. The trailing blank row is past every section and yields null.
     */
    private com.applovin.impl.mediation.e.c.d.a g(int position) {
        for (int section = 0; section < c(); section++) {
            Integer sectionStart = e_10.get(section);

            if (sectionStart != null) {
                int itemCount = a(section);

                if (position <= (sectionStart + itemCount)) {
                    return new com.applovin.impl.mediation.e.c.d.a(section, position - (sectionStart + 1));
                }
            }
        }

        return null;
    }

    /**
     * Creates the header item for the given section.
     */
    abstract protected c d(int sectionIndex);

    /**
     * Creates the items for the section at the specified section position.
     */
    abstract protected List<c> e(int sectionIndex);

    /**
     * The number of sections in this adapter.
     */
    abstract protected int c();

    /**
     * The number of items for the specified section.
     */
    abstract protected int a(int section);

    /**
     * Gets the item at the specified position.
     *
     * @param position The adapter position for the item.
     * @return The real {@link c} instance at the specified position.
     */
    public c f(int position) {
        return d_8.get(position);
    }
    
    //region Base Adapter Overrides

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return d_8.size();
    }

    @Override
    public Object getItem(int position) {
        return f(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        c item = f(position);
        return item.j();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        c item = f(position);

        b viewHolder;
        if (convertView == null) {
            // Inflation happens only without a recycled view; the layout comes from the item's
            // k().
            convertView = b_10.inflate(item.k(), parent, false);

            viewHolder = new b();
            viewHolder.a = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder.b = (TextView) convertView.findViewById(android.R.id.text2);
            viewHolder.c = (ImageView) convertView.findViewById(R.id.i);
            viewHolder.d = (ImageView) convertView.findViewById(R.id.h);

            convertView.setTag(viewHolder);
            convertView.setOnClickListener(this);
        } else {
            viewHolder = (b) convertView.getTag();
        }

        // Written on every bind, reused views included, so onClick sees the row's current
        // position.
        viewHolder.b(position);
        viewHolder.c(item);
        convertView.setEnabled(item.c());

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return c.i();
    }

    @Override
    public boolean isEnabled(int position) {
        return f(position).c();
    }

    @Override
    public void notifyDataSetChanged() {
        d_8 = new ArrayList<>();

        int sections = c();

        e_10 = new HashMap<>(sections);

        int sectionPosition = 0;
        for (int section = 0; section < sections; section++) {
            int sectionItems = a(section);

            // Empty sections add no header or map entry and do not advance sectionPosition,
            // keeping later offsets aligned with the flat list.
            if (sectionItems != 0) {
                c sectionHeader = d(section);
                d_8.add(sectionHeader);

                List<c> sectionItemViewModels = e(section);
                d_8.addAll(sectionItemViewModels);
            } else {
                continue;
            }

            e_10.put(section, sectionPosition);
            // Offsets assume e(section) returns exactly a(section) items; otherwise every later
            // section is misplaced in g.
            sectionPosition += sectionItems + 1; // Header
        }

        // Because g returns null for this row, taps on it reach no listener.
        d_8.add(new e(""));

        super.notifyDataSetChanged();
    }

    //endregion

    //region Click Handling

    public void b(a listener) {
        this.f = listener;
    }

    @Override
    public void onClick(View view) {
        b viewHolder = (b) view.getTag();
        c viewModel = viewHolder.d();

        com.applovin.impl.mediation.e.c.d.a itemForPosition = g(viewHolder.a());

        if (f != null && itemForPosition != null) {
            f.a(itemForPosition, viewModel);
        }
    }

    //endregion
}

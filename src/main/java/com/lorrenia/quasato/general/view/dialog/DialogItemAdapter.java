/*
 * Feeds DialogItem rows to a ListView. Each constructor either takes an item list or builds one
 * from string titles, a string-array resource or string resource ids, numbering items by their
 * index in the input. A null input gives an empty list. getView inflates one row layout per
 * recycled view and paints the row's title and color from the item at that position. The first
 * constructor keeps the caller's list itself, so later edits to it show up after
 * notifyDataSetChanged.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;
import java.util.List;

public class DialogItemAdapter extends BaseAdapter {

    protected List<DialogItem> items;

    protected LayoutInflater inflater;

    /**
     * The list is stored as given; getCount treats a null list as zero rows.
     */
    public DialogItemAdapter(List<DialogItem> items, Context context) {
        AppMethodBeat.i(82365);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        AppMethodBeat.o(82365);
    }

    /**
     * Every item gets the same color; a color of 0 falls back to the default through DialogItem.
     * If the array lookup yields null, the adapter starts with no rows.
     */
    @Deprecated
    public DialogItemAdapter(@ArrayRes int array, @ColorRes int color, Context context) {
        AppMethodBeat.i(82371);
        String[] titles = ResourceUtils.getStringArray(array);
        items = new ArrayList<>();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                String t = titles[i];
                DialogItem item = new DialogItem(t, color, i);
                items.add(item);
            }
        }
        this.inflater = LayoutInflater.from(context);
        AppMethodBeat.o(82371);
    }

    public DialogItemAdapter(String[] titles, Context context) {
        AppMethodBeat.i(82367);
        items = new ArrayList<>();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                String t = titles[i];
                DialogItem item = new DialogItem(t, R.color.dialog_item_text, i);
                items.add(item);
            }
        }
        this.inflater = LayoutInflater.from(context);
        AppMethodBeat.o(82367);
    }

    /**
     * Each Integer is read as a string resource id and resolved once, here, so position i shows
     * the text of list.get(i) as it was at construction time.
     */
    public DialogItemAdapter(ArrayList<Integer> list, Context context) {
        AppMethodBeat.i(82378);
        items = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                int t = list.get(i);
                DialogItem item = new DialogItem(ResourceUtils.getString(t), R.color.dialog_item_text, i);
                items.add(item);
            }
        }
        this.inflater = LayoutInflater.from(context);
        AppMethodBeat.o(82378);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(82392);
        // A null list reports zero rows, so the ListView asks for no views.
        int count = items == null ? 0 : items.size();
        AppMethodBeat.o(82392);
        return count;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(82388);
        Object object = items.get(position);
        AppMethodBeat.o(82388);
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(82385);
        if (convertView == null) {
            // The row is inflated with no parent, so the layout root's own layout params are not
            // applied.
            convertView = inflater.inflate(R.layout.item_dialog_list, null);
            // The row's text view is kept as the tag for reuse
            convertView.setTag((TextView) convertView.findViewById(R.id.tv_dialog_item));
        }
        DialogItem item = items.get(position);
        // A recycled view already carries its TextView as its tag, so findViewById runs only once
        // for each row view.
        TextView textView = (TextView) convertView.getTag();
        textView.setText(item.title);
        // colorRes must name a color resource; it is looked up through the parent's resources on
        // every bind.
        textView.setTextColor(parent.getResources().getColor(item.colorRes));
        AppMethodBeat.o(82385);
        return convertView;
    }

}

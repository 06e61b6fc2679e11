/*
 * Renders each dialog entry as one text row, reusing recycled rows and painting each row's title
 * and colour from its DialogItem.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;

import java.util.List;

public class DialogListAdapter extends DialogItemAdapter {
    public DialogListAdapter(List<DialogItem> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(127177);
        // A row is inflated only when none is recycled, and its TextView is stored as the view tag
        // so later binds skip the findViewById lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_f_dialog_list_adapter, null);
            convertView.setTag((TextView) convertView.findViewById(R.id.S1));
        }
        DialogItem item = items.get(position);
        TextView textView = (TextView) convertView.getTag();
        textView.setText(item.title);
        // colorRes is a resource id, resolved through the parent's resources on every bind.
        textView.setTextColor(parent.getResources().getColor(item.colorRes));
        AppMethodBeat.o(127177);
        return convertView;
    }

}

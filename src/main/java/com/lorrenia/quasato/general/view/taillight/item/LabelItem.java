/*
 * Displays text fixed in the constructor in the label layout. Priority is read from the config's
 * familyTitle on each call, and the type is always -8.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public class LabelItem extends BaseItem {
    private String text;

    public LabelItem(String text) {
        this.text = text;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_tail_light_label, root, false);
        TextView textView = view.findViewById(R.id.tv_tail_light_label);
        // A null text leaves the TextView empty.
        textView.setText(getText());
        return view;
    }

    @Override
    public int getPriority() {
        return getConfig().familyTitle;
    }

    @Override
    public int getType() {
        return -8;
    }

    public String getText() {
        return text;
    }
}

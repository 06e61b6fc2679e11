/*
 * Shows constructor-supplied text in the text layout. Priority is looked up in the config's
 * familyRole on every call and the type is always -7, so setType and setPriority change nothing
 * visible.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public class TextItem extends BaseItem {
    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_tail_light_text, root, false);
        TextView textView = view.findViewById(R.id.tv_tail_light_text);
        textView.setText(getText());
        return view;
    }

    @Override
    public int getPriority() {
        return getConfig().familyRole;
    }

    @Override
    public int getType() {
        return -7;
    }

    public String getText() {
        return text;
    }
}

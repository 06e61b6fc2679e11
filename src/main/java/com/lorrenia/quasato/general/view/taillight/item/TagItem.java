/*
 * Shows constructor-supplied text on a TextView with an optional drawable background. Priority
 * comes from the config's identityLevel, and the type is always -3.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public class TagItem extends BaseItem {
    private String text;
    private int backgroundRes;

    public TagItem(String text, int backgroundRes) {
        this.text = text;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        TextView view = (TextView) inflater.inflate(R.layout.item_tail_light_tag, root, false);
        view.setText(getText());
        // A backgroundRes of 0 means none: the layout's own background is kept rather than
        // replaced.
        if (getBackgroundRes() != 0) {
            view.setBackgroundResource(getBackgroundRes());
        }

        return view;
    }

    @Override
    public int getPriority() {
        return getConfig().identityLevel;
    }

    @Override
    public int getType() {
        return -3;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getText() {
        return text;
    }
}

/*
 * Holds one row of a dialog list: its title, an optional tag, its index in the list and a color
 * resource id, which gets a default color when none is given.
 */
package com.lorrenia.quasato.general.view.dialog;

import androidx.annotation.ColorRes;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public final class DialogItem {

    public String title;
    public Object tag;
    public int position;
    @ColorRes
    public int colorRes;

    public DialogItem() {
        super();
    }

    public DialogItem(String title, int colorRes, int position) {
        AppMethodBeat.i(82324);
        this.title = title;
        // A colorRes of 0 counts as none given, so the default dialog item text color is used
        // instead.
        if (colorRes != 0) {
            this.colorRes = colorRes;
        } else {
            this.colorRes = R.color.dialog_item_text;
        }
        this.position = position;
        AppMethodBeat.o(82324);
    }

}

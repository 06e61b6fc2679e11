/*
 * Row of four dots showing a countdown: setDotCount keeps the first count dots visible and hides
 * the rest, using the views that ButterKnife's generated binding assigns into the four fields.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CountDownDotView extends LinearLayout {
    @BindView(R.id.a2v)
    View dot01;
    @BindView(R.id.a2w)
    View dot02;
    @BindView(R.id.a2x)
    View dot03;
    @BindView(R.id.a2y)
    View dot04;
    private View[] dots;

    public void setDotCount(int count) {
        AppMethodBeat.i(60181);
        // Counts outside 0 to 4 are ignored and leave the dots as they were.
        if (count < 0 || count > 4) {
            AppMethodBeat.o(60181);
            return;
        }
        // Built lazily on the first call, after binding has filled the fields.
        if (dots == null) {
            dots = new View[]{dot01, dot02, dot03, dot04};
        }
        for (int i = 0; i < 4; ++i) {
            dots[i].setVisibility(View.VISIBLE);
        }
        // Hides from the end backwards: count 1 hides indices 3, 2 and 1, leaving dot01. INVISIBLE
        // keeps each dot's space in the row.
        for (int i = 0; i < 4 - count; ++i) {
            dots[4 - i - 1].setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(60181);
    }

    protected CountDownDotView() {
        super(null);
    }
}

/*
 * Clickable span for an at-mention: when clicked, it passes the user id of its AtTag to an
 * AtClickListener, and it hands its colors to BaseTagSpan.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.hashtag.model.AtTag;

public class AtTagSpan extends BaseTagSpan {
    public AtTag atTag;
    private AtClickListener listener;

    /**
     * Leaves both atTag and listener null, so onClick makes no callback while either stays null.
     */
    public AtTagSpan() {
        super(HashTagTextUtils.topicColor, HashTagTextUtils.atColor);
    }

    public AtTagSpan(AtTag atTag, AtClickListener listener, int normalColor, int highlightColor) {
        super(normalColor, highlightColor);
        this.atTag = atTag;
        this.listener = listener;

    }

    @Override
    public void onClick(View widget) {
        AppMethodBeat.i(82459);
        // Both checks are needed, because reading userId from a null atTag would throw.
        if (listener != null && atTag != null) listener.onClick(widget, atTag.userId);
        AppMethodBeat.o(82459);
    }

    public interface AtClickListener {
        void onClick(View v, String userId);
    }

}

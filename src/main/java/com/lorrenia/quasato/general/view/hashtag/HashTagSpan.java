/*
 * Clickable span for a hashtag: when clicked, it hands the whole HashTag object to a listener, and
 * it draws with the base span's paint settings except fake bold.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.text.TextPaint;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.hashtag.model.HashTag;

public class HashTagSpan extends BaseTagSpan {
    private HashTagClickListener listener;
    private HashTag hashTag;

    public HashTagSpan(HashTag hashTag, HashTagClickListener listener, int normalColor, int highlightColor) {
        super(normalColor, highlightColor);
        this.hashTag = hashTag;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        AppMethodBeat.i(82470);
        // Only the listener is checked, so a null hashTag reaches the callback as null.
        if (listener != null) listener.onHashTagClicked(widget, hashTag);
        AppMethodBeat.o(82470);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        AppMethodBeat.i(82467);
        super.updateDrawState(ds);
        // This runs after the super call, so it overrides any fake-bold setting made there and
        // keeps hashtags at regular weight.
        ds.setFakeBoldText(false);
        AppMethodBeat.o(82467);
    }

    public interface HashTagClickListener {
        void onHashTagClicked(View v, HashTag hashTag);

    }
}

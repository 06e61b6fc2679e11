/*
 * Clickable span that runs a given Runnable on click and draws its text without link styling.
 */
package com.lorrenia.quasato.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * click span
 */
public class RunnableClickSpan extends ClickableSpan {

    private Runnable action;

    public RunnableClickSpan(Runnable runnable) {
        action = runnable;
    }

    @Override
    public void onClick(View textView) {
        AppMethodBeat.i(61833);
        action.run();
        AppMethodBeat.o(61833);
    }

    /**
     * Empty on purpose: ClickableSpan's default would apply the link color and underline, so the
     * text keeps its surrounding style.
     */
    @Override
    public void updateDrawState(TextPaint ds) {}
}

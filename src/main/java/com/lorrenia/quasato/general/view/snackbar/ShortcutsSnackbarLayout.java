/*
 * Wraps one content view in a clickable RelativeLayout and forwards attach, detach and layout
 * events to at most one listener each. ShortcutsSnackbar installs these listeners to clean up on
 * detach and to start its slide-in once the view is sized. Each setter replaces the previous
 * listener, and passing null stops forwarding.
 */
package com.lorrenia.quasato.general.view.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ShortcutsSnackbarLayout extends RelativeLayout {
    /**
     * Set by setContent; ShortcutsSnackbar drags and settles this view while the wrapper itself
     * stays put.
     */
    private View content;

    private AttachStateListener attachStateListener;

    private LayoutChangeListener layoutChangeListener;

    interface AttachStateListener {
        void onViewAttachedToWindow(View view);

        void onViewDetachedFromWindow(View view);
    }

    interface LayoutChangeListener {
        void onLayoutChanged(View view, int left, int top, int right, int bottom);
    }

    /**
     * Only the XML-inflation constructor exists, which suits how ShortcutsSnackbar inflates it.
     * Being clickable, the wrapper consumes taps rather than letting them reach views beneath it.
     */
    public ShortcutsSnackbarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AppMethodBeat.i(83108);
        setClickable(true);
        ViewCompat.setAccessibilityLiveRegion(this, 1);
        setBackgroundColor(0);
        AppMethodBeat.o(83108);
    }

    public View getContent() {
        return this.content;
    }

    @Override
    protected void onAttachedToWindow() {
        AppMethodBeat.i(83122);
        super.onAttachedToWindow();
        AttachStateListener attachStateListener = this.attachStateListener;
        if (attachStateListener != null) {
            attachStateListener.onViewAttachedToWindow(this);
        }
        AppMethodBeat.o(83122);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(83123);
        super.onDetachedFromWindow();
        AttachStateListener attachStateListener = this.attachStateListener;
        if (attachStateListener != null) {
            attachStateListener.onViewDetachedFromWindow(this);
        }
        AppMethodBeat.o(83123);
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(83118);
        super.onFinishInflate();
        AppMethodBeat.o(83118);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppMethodBeat.i(83121);
        super.onLayout(changed, left, top, right, bottom);
        LayoutChangeListener layoutChangeListener = this.layoutChangeListener;
        // Called after super.onLayout, so the listener sees the bounds just laid out.
        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChanged(this, left, top, right, bottom);
        }
        AppMethodBeat.o(83121);
    }

    protected void setContent(View view) {
        AppMethodBeat.i(83114);
        this.content = view;
        // A view that already has a parent is stored but not added, since addView would reject it.
        if (view.getParent() == null) {
            addView(view);
        }
        AppMethodBeat.o(83114);
    }

    void setOnAttachStateChangeListener(AttachStateListener attachStateListener) {
        this.attachStateListener = attachStateListener;
    }

    void setOnLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }
}

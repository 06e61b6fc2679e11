/*
 * Watches a view's global layout passes to tell when the soft keyboard opens or closes, and
 * reports this to a single Callback. attach stores the callback and registers this listener on the
 * view's tree observer; detach clears the callback and unregisters. Between those two calls, each
 * layout pass runs onGlobalLayout. It measures the gap below the visible window frame and fires
 * opened or closed only when the state flips. It then reports the last small gap as the status bar
 * height.
 */
package com.lorrenia.live.giftanim;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private Callback callback;
    /**
     * Last known keyboard state. Opened and closed fire only on a change against this value, so
     * repeated layout passes do not repeat events.
     */
    private boolean keyboardOpen;
    /**
     * Last gap below 200 px seen by onGlobalLayout. It keeps that value while the keyboard stays
     * open.
     */
    int keyboardHeight = 0;

    static {
        AppMethodBeat.i(71365);
        AppMethodBeat.o(71365);
    }

    public SoftKeyboardWatcher(View view, Context lifecycleOwner) {
        this(view, false, lifecycleOwner);
    }

    public SoftKeyboardWatcher(View view, boolean keyboardOpen, Context lifecycleOwner) {
        AppMethodBeat.i(71323);
        this.view = view;
        this.keyboardOpen = keyboardOpen;
        AppMethodBeat.o(71323);

    }

    private void notifyKeyboardClosed() {
        AppMethodBeat.i(71353);
        if (callback != null) {
            callback.onSoftKeyboardClosed();
        }
        AppMethodBeat.o(71353);

    }

    private void notifyKeyboardOpened(final int keyboardHeight) {
        AppMethodBeat.i(71350);
        if (callback != null) {
            callback.onSoftKeyboardOpened(keyboardHeight);
        }
        AppMethodBeat.o(71350);
    }

    private void notifyStatusBarHeight(int height) {
        AppMethodBeat.i(71357);
        if (callback != null) {
            callback.onStatusBarHeight(height);
        }
        AppMethodBeat.o(71357);

    }

    public void attach(Callback callback) {
        AppMethodBeat.i(71337);
        this.callback = callback;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        AppMethodBeat.o(71337);

    }

    public void detach(Callback callback) {
        AppMethodBeat.i(71344);
        this.callback = null;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AppMethodBeat.o(71344);

    }

    @Override
    public void onGlobalLayout() {
        AppMethodBeat.i(71326);
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // This is the gap between the root view's height and the visible frame's bottom. A root of
        // 2000 with a frame bottom of 1200 gives 800, which opens. A later frame bottom of 1950
        // gives 50, which closes and sets keyboardHeight to 50.
        int heightDiff = view.getRootView().getHeight() - r.bottom;

        boolean isOpen = heightDiff > 200;
        if (!keyboardOpen && isOpen) {
            keyboardOpen = true;
            notifyKeyboardOpened(heightDiff);
        } else if (keyboardOpen && heightDiff < 200) {
            keyboardOpen = false;
            notifyKeyboardClosed();
        }

        if (heightDiff >= 0 && heightDiff < 200) {
            keyboardHeight = heightDiff;
        }
        notifyStatusBarHeight(keyboardHeight);
        AppMethodBeat.o(71326);

    }

    //软键盘状态的回调
    public interface Callback {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();

        void onStatusBarHeight(int statusBarHeight);
    }
}

/*
 * Turns a frame layout's visibility, window visibility and detach events into two callbacks,
 * onShown and onHidden, which subclasses use to start or stop work. Calls are not de-duplicated,
 * so one change can reach the same callback more than once.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ShowHideFrameLayout extends FrameLayout {

    public ShowHideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onHidden();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            onHidden();
        } else {
            onShown();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Counts as shown only when both the window and this view are visible; a visible window
        // alone is not enough.
        if (visibility != VISIBLE || getVisibility() != VISIBLE) {
            onHidden();
        } else {
            onShown();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            onHidden();
        } else {
            onShown();
        }
    }

    public abstract void onShown();

    public abstract void onHidden();
}

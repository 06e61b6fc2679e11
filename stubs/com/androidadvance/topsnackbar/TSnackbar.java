// Stand-in for com.androidadvance.topsnackbar.TSnackbar (TopSnackbar 1.1.1), which no Maven registry
// here serves. A bar with a message and an optional action button, added on top of the nearest
// FrameLayout-like parent of the given view and removed again after its duration. Members as the
// app calls them: make, setAction, s (set the action text colour), getView, v (show).
// The message TextView carries the app's id for the library's snackbar text, looked up by its name
// in the app's resources ("cxt"; "snackbar_text" where the name is kept), so callers that look the
// text view up by that id find it.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final long SHORT_DURATION_MS = 1500L;
    private static final long LONG_DURATION_MS = 2750L;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView messageView;
    private final Button actionView;
    private int duration;

    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        Context context = parent.getContext();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);
        messageView = new TextView(context);
        messageView.setId(textViewId(context));
        messageView.setTextColor(Color.WHITE);
        view.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static int textViewId(Context context) {
        int id = context.getResources().getIdentifier("cxt", "id", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        }
        return id != 0 ? id : View.generateViewId();
    }

    /** Finds the first parent (the view itself included) that can hold a bar over its content. */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            } else if (fallback == null && current instanceof ViewGroup) {
                fallback = (ViewGroup) current;
            }
            Object p = current.getParent();
            current = p instanceof View ? (View) p : null;
        }
        return fallback;
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view");
        }
        TSnackbar snackbar = new TSnackbar(parent);
        snackbar.messageView.setText(text);
        snackbar.duration = duration;
        return snackbar;
    }

    public static TSnackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public TSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (text == null || text.length() == 0 || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(v -> {
                listener.onClick(v);
                dismiss();
            });
        }
        return this;
    }

    /** setActionTextColor */
    public TSnackbar s(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    /** show */
    public void v() {
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (parent instanceof FrameLayout) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            parent.addView(view, lp);
        }
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(this::dismiss, duration == LENGTH_LONG ? LONG_DURATION_MS : SHORT_DURATION_MS);
        }
    }

    public void dismiss() {
        if (view.getParent() == parent) {
            parent.removeView(view);
        }
    }

    public boolean isShown() {
        return view.getParent() != null && view.isShown();
    }
}

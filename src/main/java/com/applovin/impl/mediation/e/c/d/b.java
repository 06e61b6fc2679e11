/*
 * Holds one row's views and fills them from a view model; the adapter stores the row position with
 * b(int) before calling c, and its click handler reads both back.
 */
package com.applovin.impl.mediation.e.c.d;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The view holder for list item views.
 *
 * @see d#getView(int, View, android.view.ViewGroup)
 */
public class b {

    private c e;

    /**
     * Updated on every bind, because a recycled row view can move to a different adapter position.
     */
    private int f;
    public int a() {
        return f;
    }
    public void b(int position) {
        this.f = position;
    }

    public TextView a;
    public TextView b;

    public ImageView c;
    public ImageView d;

    /**
     * Binds the given view model to the title, subtitle, and icon views.
     */
    public void c(final c viewModel) {
        AppMethodBeat.i(67338);
        // Kept so a click reports the model this row was last bound to.
        this.e = viewModel;

        // Always set title
        a.setText(viewModel.l());
        // The title view is used without a null check, so every row layout needs an
        // android.R.id.text1 view.
        a.setTextColor(viewModel.o());

        // Set optional visibility and properties
        if (b != null) {
            if (!TextUtils.isEmpty(viewModel.b())) {
                b.setTypeface(null, Typeface.NORMAL); // Reset the typeface of a recycled view
                b.setVisibility(View.VISIBLE);
                b.setText(viewModel.b());
                b.setTextColor(viewModel.e());

                // Bold is applied after the reset above, so a model with d() false shows a normal
                // face even on a reused view.
                if (viewModel.d()) {
                    b.setTypeface(null, Typeface.BOLD);
                }
            } else {
                b.setVisibility(View.GONE);
            }
        }

        if (c != null) {
            // An id of 0 or less means no icon: the view is hidden rather than keeping a previous
            // row's image.
            if (viewModel.f() > 0) {
                c.setImageResource(viewModel.f());
                c.setColorFilter(viewModel.p());
                c.setVisibility(View.VISIBLE);
            } else {
                c.setVisibility(View.GONE);
            }
        }

        if (d != null) {
            if (viewModel.g() > 0) {
                d.setImageResource(viewModel.g());
                d.setColorFilter(viewModel.h());
                d.setVisibility(View.VISIBLE);
            } else {
                d.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(67338);
    }

    public c d() {
        return e;
    }
}

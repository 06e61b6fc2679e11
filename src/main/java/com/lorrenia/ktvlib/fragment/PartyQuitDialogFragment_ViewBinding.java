package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

/**
 * Binds the quit dialog's three texts to its fields; the left and right texts are its buttons.
 * The bindings can be cleared only once.
 */
public class PartyQuitDialogFragment_ViewBinding implements Unbinder {
    private PartyQuitDialogFragment target;
    private View leftView;
    private View rightView;

    @UiThread
    public PartyQuitDialogFragment_ViewBinding(final PartyQuitDialogFragment fragment, View view) {
        this.target = fragment;
        View viewLeft = Utils.findRequiredView(view, R.id.tv_left, "field 'tv_left' and method 'clickLeftBtn'");
        fragment.tv_left = Utils.castView(viewLeft, R.id.tv_left, "field 'tv_left'", TextView.class);
        this.leftView = viewLeft;
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.clickLeftBtn(view2);
            }
        });
        View viewRight = Utils.findRequiredView(view, R.id.tv_right, "field 'tv_right' and method 'clickRightBtn'");
        fragment.tv_right = Utils.castView(viewRight, R.id.tv_right, "field 'tv_right'", TextView.class);
        this.rightView = viewRight;
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragment.clickRightBtn(view2);
            }
        });
        fragment.tvInfo = Utils.findRequiredViewAsType(view, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyQuitDialogFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.tv_left = null;
        fragment.tv_right = null;
        fragment.tvInfo = null;
        this.leftView.setOnClickListener(null);
        this.leftView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
    }
}

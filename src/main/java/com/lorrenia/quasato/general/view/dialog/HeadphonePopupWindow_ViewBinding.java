/*
 * Connects HeadphonePopupWindow to its inflated layout. The constructor finds the checkbox and the
 * feedback button, stores them in the popup's fields and sends their events to onEarbackChecked
 * and onClick. Both views are also kept here, so unbind can detach their listeners and clear the
 * popup's fields. unbind may run once; a second call throws IllegalStateException.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public class HeadphonePopupWindow_ViewBinding implements Unbinder {
    private HeadphonePopupWindow target;

    private View viewEarBack;
    private View viewFeedBack;

    @UiThread
    public HeadphonePopupWindow_ViewBinding(final HeadphonePopupWindow target, View source) {
        AppMethodBeat.i(82342);
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.cb_earback, "field 'cbEarBack' and method 'onEarbackChecked'");
        // castView checks that the found view is a CheckBox and names the field if it is not.
        target.cbEarBack = Utils.castView(view, R.id.cb_earback, "field 'cbEarBack'", CheckBox.class);
        viewEarBack = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                AppMethodBeat.i(82330);
                target.onEarbackChecked(checked);
                AppMethodBeat.o(82330);
            }
        });
        view = Utils.findRequiredView(source, R.id.imb_feed_back, "field 'mImbFeedBack' and method 'onClick'");
        target.mImbFeedBack = Utils.castView(view, R.id.imb_feed_back, "field 'mImbFeedBack'", ImageView.class);
        viewFeedBack = view;
        // DebouncingOnClickListener ignores clicks that follow one another too closely, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(82336);
                target.onClick(clicked);
                AppMethodBeat.o(82336);
            }
        });
        AppMethodBeat.o(82342);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(82346);
        HeadphonePopupWindow headphonePopupWindow = target;
        // A null target means the bindings were already cleared.
        if (headphonePopupWindow == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(82346);
            throw illegalStateException;
        }
        // target is cleared first, so any later unbind call takes the exception branch above.
        target = null;

        headphonePopupWindow.cbEarBack = null;
        headphonePopupWindow.mImbFeedBack = null;

        ((CompoundButton) viewEarBack).setOnCheckedChangeListener(null);
        viewEarBack = null;
        viewFeedBack.setOnClickListener(null);
        viewFeedBack = null;
        AppMethodBeat.o(82346);
    }
}

/*
 * Wires the guide fragment's two view fields and its root click handler to views found under a
 * given root view, and undoes that in unbind. The constructor keeps the clickable root so unbind
 * can detach its listener, and after unbind the fragment holds no references to these views.
 */
package com.lorrenia.quasato.online.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.onlinelib.R;

public class SliderChangeRoomGuideFragment_ViewBinding implements Unbinder {
    private SliderChangeRoomGuideFragment target;
    private View rootView;

    @UiThread
    public SliderChangeRoomGuideFragment_ViewBinding(SliderChangeRoomGuideFragment target, View source) {
        AppMethodBeat.i(104630);
        this.target = target;
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.C0, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.p2, "field 'tvTips'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.V, "method 'clickRootView'");
        // The root view is kept only so that unbind can remove this listener later.
        rootView = view;
        // The debouncing listener ignores further clicks until it re-enables itself after the
        // current one is handled, so a quick double tap triggers back handling once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(104620);
                target.clickRootView(v);
                AppMethodBeat.o(104620);
            }
        });
        AppMethodBeat.o(104630);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(104634);
        SliderChangeRoomGuideFragment target = this.target;
        // A second unbind throws, because a null target marks the bindings as already cleared.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit mark is recorded before the throw, so it still pairs with the entry
            // mark.
            AppMethodBeat.o(104634);
            throw illegalStateException;
        }
        this.target = null;
        target.mLottieAnimationView = null;
        target.tvTips = null;

        // Removing the listener stops the root view from keeping a path back to the fragment.
        rootView.setOnClickListener(null);
        rootView = null;
        AppMethodBeat.o(104634);
    }
}

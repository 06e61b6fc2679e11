/*
 * Binds SMDistortionToolActivity's views in ButterKnife style. The constructor looks up each
 * required view by id from the decor view or a given root, stores it into the activity's fields,
 * and attaches debouncing click listeners that all forward to activity.onClick. It keeps its own
 * references to the clickable views so unbind can detach their listeners. Unbind clears the
 * activity fields and those references, and may run only once per binding.
 */
package com.lorrenia.recorder.recorderlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;

public class SMDistortionToolActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private SMDistortionToolActivity target;
    /**
     * References to the clickable views, kept so unbind can detach their listeners.
     */
    private View recordBtnView;
    private View retryDebugView;
    private View btnGoodView;
    private View btnNotGoodView;
    private View actionView;

    @UiThread
    public SMDistortionToolActivity_ViewBinding(SMDistortionToolActivity activity) {
        // Uses the window's decor view as root, so the activity's content must already be set when
        // this runs. The trace calls follow the delegation because Java requires this(...) to come
        // first.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(133857);
        AppMethodBeat.o(133857);
    }

    @UiThread
    public SMDistortionToolActivity_ViewBinding(final SMDistortionToolActivity activity, View view) {
        AppMethodBeat.i(133862);
        this.target = activity;
        activity.audioBgImg = Utils.findRequiredViewAsType(view, R.id.audio_bg_img, "field 'audioBgImg'", ImageView.class);
        // findRequiredView throws when the id is absent from the root; castView then checks that
        // the view really is a PlayButton before the field is set.
        View recordButton = Utils.findRequiredView(view, R.id.record_btn, "field 'recordBtn' and method 'onClick'");
        activity.recordBtn = Utils.castView(recordButton, R.id.record_btn, "field 'recordBtn'", PlayButton.class);
        this.recordBtnView = recordButton;
        // All five listeners call the same activity.onClick with the clicked view, and the
        // debouncing listener drops taps that arrive in quick succession.
        recordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(133841);
                activity.onClick(v);
                AppMethodBeat.o(133841);
            }
        });
        activity.tvCurDebugging = Utils.findRequiredViewAsType(view, R.id.tv_cur_debugging, "field 'tvCurDebugging'", TextView.class);
        activity.tvCurDebuggingProgress = Utils.findRequiredViewAsType(view, R.id.tv_cur_debugging_progress, "field 'tvCurDebuggingProgress'", TextView.class);
        // rlEvaluation is bound as a plain View with no click handler.
        activity.rlEvaluation = Utils.findRequiredView(view, R.id.rl_evaluation, "field 'rlEvaluation'");
        View retryButton = Utils.findRequiredView(view, R.id.rl_retry_debug, "field 'rlRetryDebug' and method 'onClick'");
        activity.rlRetryDebug = retryButton;
        this.retryDebugView = retryButton;
        retryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(133846);
                activity.onClick(v);
                AppMethodBeat.o(133846);
            }
        });
        View goodButton = Utils.findRequiredView(view, R.id.btn_good, "field 'btnGood' and method 'onClick'");
        activity.btnGood = Utils.castView(goodButton, R.id.btn_good, "field 'btnGood'", ImageView.class);
        this.btnGoodView = goodButton;
        goodButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(133847);
                activity.onClick(v);
                AppMethodBeat.o(133847);
            }
        });
        View notGoodButton = Utils.findRequiredView(view, R.id.btn_not_good, "field 'btnNotGood' and method 'onClick'");
        activity.btnNotGood = Utils.castView(notGoodButton, R.id.btn_not_good, "field 'btnNotGood'", ImageView.class);
        this.btnNotGoodView = notGoodButton;
        notGoodButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(133851);
                activity.onClick(v);
                AppMethodBeat.o(133851);
            }
        });
        // The action button gets a listener but no activity field, so actionView is its only
        // reference here.
        View actionButton = Utils.findRequiredView(view, R.id.btn_action, "method 'onClick'");
        this.actionView = actionButton;
        actionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(133852);
                activity.onClick(v);
                AppMethodBeat.o(133852);
            }
        });
        AppMethodBeat.o(133862);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(133865);
        SMDistortionToolActivity activity = this.target;
        // Nulling target first makes a second call take the exception path below.
        if (activity != null) {
            this.target = null;
            activity.audioBgImg = null;
            activity.recordBtn = null;
            activity.tvCurDebugging = null;
            activity.tvCurDebuggingProgress = null;
            activity.rlEvaluation = null;
            activity.rlRetryDebug = null;
            activity.btnGood = null;
            activity.btnNotGood = null;
            // Listeners are removed so the views stop holding the anonymous listeners, which
            // capture the activity.
            this.recordBtnView.setOnClickListener(null);
            this.recordBtnView = null;
            this.retryDebugView.setOnClickListener(null);
            this.retryDebugView = null;
            this.btnGoodView.setOnClickListener(null);
            this.btnGoodView = null;
            this.btnNotGoodView.setOnClickListener(null);
            this.btnNotGoodView = null;
            this.actionView.setOnClickListener(null);
            this.actionView = null;
            AppMethodBeat.o(133865);
            return;
        }
        // A second unbind on the same binding ends here; the trace exit is recorded before the
        // throw.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(133865);
        throw illegalStateException;
    }
}

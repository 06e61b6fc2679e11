/*
 * Connects TaskProgressDialogFragment's annotated fields and click handlers to views in its
 * inflated layout. The constructor runs when the fragment calls ButterKnife.bind with its root
 * view. It looks up each required view by id, casts it into the matching field, and puts debounced
 * click listeners on the close icon and the event-info text. unbind() reverses this: it clears
 * every field and both listeners, and a second call throws. Each method body is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o with the same argument.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.widget.view.LoadingImageView;

public class TaskProgressDialogFragment_ViewBinding implements Unbinder {
    private TaskProgressDialogFragment target;
    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * fragment's fields have been cleared.
     */
    private View imgCloseView;
    private View tvEventInfoView;

    @UiThread
    public TaskProgressDialogFragment_ViewBinding(final TaskProgressDialogFragment target, View source) {
        AppMethodBeat.i(150551);
        this.target = target;

        View view;
        // findRequiredView fails with an exception that includes the description string if the id
        // is missing from source. The same view then serves both the field and the click handler.
        view = Utils.findRequiredView(source, com.lorrenia.ktvlib.R.id.D4, "field 'imgClose' and method 'clickImgClose'");
        target.imgClose = Utils.castView(view, com.lorrenia.ktvlib.R.id.D4, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // DebouncingOnClickListener drops a repeated tap delivered before its re-enable runs on
        // the main thread, so a double tap calls clickImgClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(150536);
                target.clickImgClose(v);
                AppMethodBeat.o(150536);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast in one step, and reports the
        // field name if the view is absent or of another type.
        target.tvCurrentTaskHead = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.Pf, "field 'tvCurrentTaskHead'", TextView.class);
        target.tvCurrentTaskTail = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.Qf, "field 'tvCurrentTaskTail'", TextView.class);
        target.headBarTaskProgress = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.n3, "field 'headBarTaskProgress'", ProgressBar.class);
        target.tvTitleEnergyPool = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.gh, "field 'tvTitleEnergyPool'", TextView.class);
        target.ivUltimatePrize = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.R6, "field 'ivUltimatePrize'", ImageView.class);
        target.tvUltimatePrize = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.ih, "field 'tvUltimatePrize'", TextView.class);
        target.headBarEnergyPool = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.l3, "field 'headBarEnergyPool'", ProgressBar.class);
        // Same pattern as the close icon: one lookup feeds both the tvEventInfo field and the
        // clickTvEventInfo listener.
        view = Utils.findRequiredView(source, com.lorrenia.ktvlib.R.id.Wf, "field 'tvEventInfo' and method 'clickTvEventInfo'");
        target.tvEventInfo = Utils.castView(view, com.lorrenia.ktvlib.R.id.Wf, "field 'tvEventInfo'", TextView.class);
        tvEventInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(150537);
                target.clickTvEventInfo(v);
                AppMethodBeat.o(150537);
            }
        });
        target.tvHeadBarTaskProgressFraction = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.dg, "field 'tvHeadBarTaskProgressFraction'", TextView.class);
        target.tvHeadBarEnergyFraction = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.cg, "field 'tvHeadBarEnergyFraction'", TextView.class);
        target.rlUltimatePrizeBg = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.Gd, "field 'rlUltimatePrizeBg'", RelativeLayout.class);
        target.tvUltimatePrizeTips = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.jh, "field 'tvUltimatePrizeTips'", TextView.class);
        target.llTitleEnergyPool = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.l8, "field 'llTitleEnergyPool'", LinearLayout.class);
        target.llEnergyPool = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.f8, "field 'llEnergyPool'", LinearLayout.class);
        target.giftPickLoading = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.D2, "field 'giftPickLoading'", LoadingImageView.class);
        target.llTaskRoot = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.k8, "field 'llTaskRoot'", LinearLayout.class);
        target.tvCurrentTaskCompleteCondition = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.Of, "field 'tvCurrentTaskCompleteCondition'", TextView.class);
        target.tvEnergyPoolGift = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.Vf, "field 'tvEnergyPoolGift'", TextView.class);
        target.tvCurrentEnergyPoolCondition = Utils.findRequiredViewAsType(source, com.lorrenia.ktvlib.R.id.Nf, "field 'tvCurrentEnergyPoolCondition'", TextView.class);
        AppMethodBeat.o(150551);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150556);
        // A local copy is taken so the fields can be cleared after this.target is set to null.
        TaskProgressDialogFragment target = this.target;
        if (target == null) {
            // The exception is created and the AppMethodBeat.o call is made before the throw, so
            // the pair stays balanced on this exit path too.
            IllegalStateException exp = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(150556);
            throw exp;
        }

        // Clearing target first is what makes any later unbind() call take the exception path
        // above.
        this.target = null;

        target.imgClose = null;
        target.tvCurrentTaskHead = null;
        target.tvCurrentTaskTail = null;
        target.headBarTaskProgress = null;
        target.tvTitleEnergyPool = null;
        target.ivUltimatePrize = null;
        target.tvUltimatePrize = null;
        target.headBarEnergyPool = null;
        target.tvEventInfo = null;
        target.tvHeadBarTaskProgressFraction = null;
        target.tvHeadBarEnergyFraction = null;
        target.rlUltimatePrizeBg = null;
        target.tvUltimatePrizeTips = null;
        target.llTitleEnergyPool = null;
        target.llEnergyPool = null;
        target.giftPickLoading = null;
        target.llTaskRoot = null;
        target.tvCurrentTaskCompleteCondition = null;
        target.tvEnergyPoolGift = null;
        target.tvCurrentEnergyPoolCondition = null;

        // Removing the listeners stops the views from holding the anonymous listener classes,
        // which capture the fragment as target.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvEventInfoView.setOnClickListener(null);
        tvEventInfoView = null;
        AppMethodBeat.o(150556);
    }
}

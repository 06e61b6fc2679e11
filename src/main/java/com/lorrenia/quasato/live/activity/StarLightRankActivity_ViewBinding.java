/*
 * Binds the views of a StarLightRankActivity layout to the activity's fields, sends clicks on four
 * views to its onViewClicked, and reads one dimension into mTitleScrollMax. Lookups run under a
 * source view, which is the decor view by default. The four clickable views are kept here so
 * unbind can remove their listeners. unbind clears the view references, but mTitleScrollMax keeps
 * its value. A second unbind call throws.
 */
package com.lorrenia.quasato.live.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class StarLightRankActivity_ViewBinding implements Unbinder {
  private StarLightRankActivity target;

  private View viewTxtJump;

  private View viewTa;

  private View viewBoe;

  private View viewIk;

  @UiThread
  public StarLightRankActivity_ViewBinding(StarLightRankActivity target) {
    // Uses the window's decor view as the lookup root. Any required id missing from it throws
    // during construction.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(58555);
    AppMethodBeat.o(58555);
  }

  @UiThread
  public StarLightRankActivity_ViewBinding(final StarLightRankActivity target, View source) {
    AppMethodBeat.i(58561);
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ci4, "field 'recyclerView'", XRecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
    target.periodTv = Utils.findRequiredViewAsType(source, R.id.c8n, "field 'periodTv'", TextView.class);
    target.lytError = Utils.findRequiredView(source, R.id.bup, "field 'lytError'");
    target.lytTitle = Utils.findRequiredView(source, R.id.byr, "field 'lytTitle'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.al8, "field 'iconIv'", AvatarView.class);
    // One lookup feeds both the txtJump field and its click handler, so the view is found once and
    // then cast to TextView separately.
    view = Utils.findRequiredView(source, R.id.e2s, "field 'txtJump' and method 'onViewClicked'");
    target.txtJump = Utils.castView(view, R.id.e2s, "field 'txtJump'", TextView.class);
    viewTxtJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58535);
        target.onViewClicked(p0);
        AppMethodBeat.o(58535);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.e15, "field 'txtContent'", TextView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.bwc, "field 'lytLoading'", STLoadingView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.kk, "field 'bottomLayout'");
    // The ik, ta and boe views have no field on the activity and only forward clicks, so
    // onViewClicked must branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.ik, "method 'onViewClicked'");
    viewIk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58543);
        target.onViewClicked(p0);
        AppMethodBeat.o(58543);
      }
    });
    view = Utils.findRequiredView(source, R.id.ta, "method 'onViewClicked'");
    viewTa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58547);
        target.onViewClicked(p0);
        AppMethodBeat.o(58547);
      }
    });
    view = Utils.findRequiredView(source, R.id.boe, "method 'onViewClicked'");
    viewBoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58552);
        target.onViewClicked(p0);
        AppMethodBeat.o(58552);
      }
    });

    // The resources come from the source view's context, and getDimensionPixelSize rounds the
    // dimension to whole pixels for that context's density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleScrollMax = res.getDimensionPixelSize(R.dimen.js);
    AppMethodBeat.o(58561);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(58567);
    StarLightRankActivity target = this.target;
    // target doubles as the already-cleared flag, so unbind succeeds only once.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(58567);
      throw exception;
    }
    this.target = null;

    target.recyclerView = null;
    target.titleTv = null;
    target.periodTv = null;
    target.lytError = null;
    target.lytTitle = null;
    target.iconIv = null;
    target.txtJump = null;
    target.txtContent = null;
    target.lytLoading = null;
    target.bottomLayout = null;

    // Each listener is detached so the view tree no longer holds handlers that capture the
    // activity.
    viewTxtJump.setOnClickListener(null);
    viewTxtJump = null;
    viewIk.setOnClickListener(null);
    viewIk = null;
    viewTa.setOnClickListener(null);
    viewTa = null;
    viewBoe.setOnClickListener(null);
    viewBoe = null;

    AppMethodBeat.o(58567);
  }
}

/*
 * Binds the views of a GiftRankActivity layout to the activity's fields, sends clicks on three
 * views to its onViewClicked, and undoes both in unbind. The constructor looks up each view by id
 * under a source view, which is the window's decor view by default. It keeps the three clickable
 * views in its own fields so unbind can detach their listeners. unbind may run once: a second call
 * throws because target is already null.
 */
package com.lorrenia.quasato.live.activity;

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

public class GiftRankActivity_ViewBinding implements Unbinder {
  private GiftRankActivity target;

  private View viewTxtJump;

  private View viewAm1;

  private View viewBoe;

  @UiThread
  public GiftRankActivity_ViewBinding(GiftRankActivity target) {
    // Passes the decor view as the lookup root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(58564);
    AppMethodBeat.o(58564);
  }

  @UiThread
  public GiftRankActivity_ViewBinding(final GiftRankActivity target, View source) {
    AppMethodBeat.i(58571);
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ci4, "field 'recyclerView'", XRecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.e76, "field 'titleTv'", TextView.class);
    target.searchIv = Utils.findRequiredView(source, R.id.amq, "field 'searchIv'");
    target.lytError = Utils.findRequiredView(source, R.id.bup, "field 'lytError'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.al8, "field 'iconIv'", AvatarView.class);
    // One lookup serves both the txtJump field and a click handler; the description names both
    // uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.e2s, "field 'txtJump' and method 'onViewClicked'");
    target.txtJump = Utils.castView(view, R.id.e2s, "field 'txtJump'", TextView.class);
    viewTxtJump = view;
    // The debouncing listener drops a rapid repeat tap. onViewClicked gets the tapped view so it
    // can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58554);
        target.onViewClicked(p0);
        AppMethodBeat.o(58554);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.e15, "field 'txtContent'", TextView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.bwc, "field 'lytLoading'", STLoadingView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.kk, "field 'bottomLayout'");
    view = Utils.findRequiredView(source, R.id.am1, "method 'onViewClicked'");
    viewAm1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58558);
        target.onViewClicked(p0);
        AppMethodBeat.o(58558);
      }
    });
    view = Utils.findRequiredView(source, R.id.boe, "method 'onViewClicked'");
    viewBoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(58560);
        target.onViewClicked(p0);
        AppMethodBeat.o(58560);
      }
    });
    AppMethodBeat.o(58571);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(58575);
    GiftRankActivity target = this.target;
    // A null target means unbind already ran. The trace exit mark is recorded before throwing so
    // the entry and exit pair still closes.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(58575);
      throw exception;
    }
    this.target = null;

    target.recyclerView = null;
    target.titleTv = null;
    target.searchIv = null;
    target.lytError = null;
    target.iconIv = null;
    target.txtJump = null;
    target.txtContent = null;
    target.lytLoading = null;
    target.bottomLayout = null;

    // Listeners are cleared through the views kept at bind time, because the two ids bound only to
    // a method have no field on the activity.
    viewTxtJump.setOnClickListener(null);
    viewTxtJump = null;
    viewAm1.setOnClickListener(null);
    viewAm1 = null;
    viewBoe.setOnClickListener(null);
    viewBoe = null;

    AppMethodBeat.o(58575);
  }
}

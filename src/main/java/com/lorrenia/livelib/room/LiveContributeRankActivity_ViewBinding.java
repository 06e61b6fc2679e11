/*
 * Binds LiveContributeRankActivity's annotated view fields and click handlers, in the form
 * ButterKnife generates. The constructor looks up each required view in the source view, casts it
 * to the field's type, and attaches debounced click listeners on the jump text and the back view,
 * both calling onViewClicked. unbind() reverses this by nulling every bound field and detaching
 * both listeners. A second unbind() throws IllegalStateException because target has already been
 * cleared.
 */
package com.lorrenia.livelib.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.livelib.R;

public class LiveContributeRankActivity_ViewBinding implements Unbinder {
  private LiveContributeRankActivity target;

  /**
   * References to the two clickable views are kept only so unbind() can remove their listeners;
   * the back view has no field in the activity.
   */
  private View jumpView;
  private View backView;

  @UiThread
  public LiveContributeRankActivity_ViewBinding(LiveContributeRankActivity target) {
    // The one-argument form searches from the window's decor view, so ids anywhere in the activity
    // window are found.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(127052);
    AppMethodBeat.o(127052);
  }

  @UiThread
  public LiveContributeRankActivity_ViewBinding(final LiveContributeRankActivity target, View source) {
    AppMethodBeat.i(127053);
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is missing from source, and the quoted
    // description names the field or method in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.jc, "field 'titleTv'", TextView.class);
    target.searchIv = Utils.findRequiredView(source, R.id.k1, "field 'searchIv'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.d1, "field 'iconIv'", AvatarView.class);
    // One lookup serves both the txtJump field and the click handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.Mb, "field 'txtJump' and method 'onViewClicked'");
    target.txtJump = Utils.castView(view, R.id.Mb, "field 'txtJump'", TextView.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(127041);
        target.onViewClicked(v);
        AppMethodBeat.o(127041);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.Bb, "field 'txtContent'", TextView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.q, "field 'bottomLayout'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.H3, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.I3, "field 'viewPager'", ViewPager.class);
    // The back view is bound only for its click, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.h1, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(127046);
        target.onViewClicked(v);
        AppMethodBeat.o(127046);
      }
    });
    AppMethodBeat.o(127053);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(127054);
    LiveContributeRankActivity target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(127054);
      throw exception;
    }
    // Target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.iconIv = null;
    target.txtJump = null;
    target.txtContent = null;
    target.bottomLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
    backView.setOnClickListener(null);
    backView = null;

    AppMethodBeat.o(127054);
  }
}

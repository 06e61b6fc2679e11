/*
 * Connects AboutActivity to its layout: it finds each view by id, stores it in the activity's
 * fields, and attaches click listeners that call clickVersion, privacyPloicy and termsService. It
 * also keeps the three clickable views so unbind can detach their listeners and clear every field
 * it set. Every method and listener body here sits between AppMethodBeat.i and AppMethodBeat.o
 * calls that share one id.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewVersionText;

  private View viewPrivacyPolicy;

  private View viewTermsService;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set.
   */
  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(59629);
    AppMethodBeat.o(59629);
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    AppMethodBeat.i(59632);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.b4, "field 'versionText' and method 'clickVersion'");
    target.versionText = Utils.castView(view, R.id.b4, "field 'versionText'", TextView.class);
    viewVersionText = view;
    // Taps reach clickVersion only through this debouncing listener, so its 500 ms quick-tap
    // timing sees only the taps the listener lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(59618);
        target.clickVersion();
        AppMethodBeat.o(59618);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.d8c, "field 'mToolbar'", Toolbar.class);
    target.mBtnDevelopment = Utils.findRequiredViewAsType(source, R.id.mh, "field 'mBtnDevelopment'", TextView.class);
    target.mPaytmInfo = Utils.findRequiredView(source, R.id.d89, "field 'mPaytmInfo'");
    target.mAboutUsLayout = Utils.findRequiredView(source, R.id.ck4, "field 'mAboutUsLayout'");
    target.mContactUsLayout = Utils.findRequiredView(source, R.id.ckh, "field 'mContactUsLayout'");
    target.mPolicyLayout = Utils.findRequiredView(source, R.id.ck3, "field 'mPolicyLayout'");
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.dd1, "field 'tvCopyRight'", TextView.class);
    target.mCommunityGuideline = Utils.findRequiredView(source, R.id.ckd, "field 'mCommunityGuideline'");
    // These two views are only clickable; only this binding holds them, not a field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.cn2, "method 'privacyPloicy'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(59627);
        target.privacyPloicy();
        AppMethodBeat.o(59627);
      }
    });
    view = Utils.findRequiredView(source, R.id.cn_, "method 'termsService'");
    viewTermsService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(61861);
        target.termsService();
        AppMethodBeat.o(61861);
      }
    });
    AppMethodBeat.o(59632);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is already null, and AppMethodBeat.o runs before the
    // throw so that path also closes the traced method.
    AppMethodBeat.i(59634);
    AboutActivity target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(59634);
      throw exception;
    } else {
      // Nulling the fields and detaching the listeners drops the references between the views, the
      // listeners and the activity.
      this.target = null;
      target.versionText = null;
      target.mToolbar = null;
      target.mBtnDevelopment = null;
      target.mPaytmInfo = null;
      target.mAboutUsLayout = null;
      target.mContactUsLayout = null;
      target.mPolicyLayout = null;
      target.tvCopyRight = null;
      target.mCommunityGuideline = null;
      this.viewVersionText.setOnClickListener(null);
      this.viewVersionText = null;
      this.viewPrivacyPolicy.setOnClickListener(null);
      this.viewPrivacyPolicy = null;
      this.viewTermsService.setOnClickListener(null);
      this.viewTermsService = null;
      AppMethodBeat.o(59634);
    }
  }
}

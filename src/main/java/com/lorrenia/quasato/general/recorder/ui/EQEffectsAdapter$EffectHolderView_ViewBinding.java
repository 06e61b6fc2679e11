/*
 * Fills an EQEffectsAdapter holder's container, icon and two labels from its item view by id, and
 * nulls all four on unbind. The lookups are required and type-checked, so a missing id or wrong
 * view class fails at bind time rather than on first use.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public class EQEffectsAdapter$EffectHolderView_ViewBinding implements Unbinder {
  private EQEffectsAdapter.EffectHolderView target;

  @UiThread
  public EQEffectsAdapter$EffectHolderView_ViewBinding(EQEffectsAdapter.EffectHolderView target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when a lookup fails.
    target.flEffect = Utils.findRequiredViewAsType(source, R.id.fl_effect, "field 'flEffect'", RelativeLayout.class);
    target.ivEffect = Utils.findRequiredViewAsType(source, R.id.iv_effect, "field 'ivEffect'", ImageView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EQEffectsAdapter.EffectHolderView target = this.target;
    // A second unbind throws, since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flEffect = null;
    target.ivEffect = null;
    target.tvEffect = null;
    target.tvVip = null;
  }
}

/*
 * Fills an EQCustomItemAdapter holder's seek bar and name label from its item view by id, and
 * nulls them again on unbind. Each lookup is required and type-checked, so a layout without either
 * id, or with the wrong view class, fails at bind time.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public class EQCustomItemAdapter$EffectHolderView_ViewBinding implements Unbinder {
  private EQCustomItemAdapter.EffectHolderView target;

  @UiThread
  public EQCustomItemAdapter$EffectHolderView_ViewBinding(EQCustomItemAdapter.EffectHolderView target,
      View source) {
    this.target = target;

    target.seekBarEQItem = Utils.findRequiredViewAsType(source, R.id.seek_bar_eq_item, "field 'seekBarEQItem'", VerticalSeekBar.class);
    target.tvNameEQItem = Utils.findRequiredViewAsType(source, R.id.tv_name_eq_item, "field 'tvNameEQItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EQCustomItemAdapter.EffectHolderView target = this.target;
    // unbind works only once; a second call throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarEQItem = null;
    target.tvNameEQItem = null;
  }
}

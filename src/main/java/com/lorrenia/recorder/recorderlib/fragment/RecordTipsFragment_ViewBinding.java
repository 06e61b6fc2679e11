/*
 * Binds the tips fragment's TextSwitcher and two avatar views to the inflated layout, and clears
 * them on unbind. The fragment looks up the chorus layout and its tip text itself, so they are not
 * handled here.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.recorder.recorderlib.R;

public class RecordTipsFragment_ViewBinding implements Unbinder {
  private RecordTipsFragment target;

  @UiThread
  public RecordTipsFragment_ViewBinding(RecordTipsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextSwitcher.class);
    target.smChorusPlayerA = Utils.findRequiredViewAsType(source, R.id.sm_chorus_player_a, "field 'smChorusPlayerA'", CircleImageView.class);
    target.smChorusPlayerB = Utils.findRequiredViewAsType(source, R.id.sm_chorus_player_b, "field 'smChorusPlayerB'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is cleared on the first call.
    RecordTipsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.smChorusPlayerA = null;
    target.smChorusPlayerB = null;
  }
}

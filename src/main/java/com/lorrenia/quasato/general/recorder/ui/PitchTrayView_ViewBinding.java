/*
 * ButterKnife.bind uses this binding for PitchTrayView. The constructor looks up each annotated
 * view by id under the source view and assigns it to the target's field, and unbind clears those
 * fields again. findRequiredViewAsType throws when an id is missing or the view has a different
 * type, naming the field in its message.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public class PitchTrayView_ViewBinding implements Unbinder {
  private PitchTrayView target;

  @UiThread
  public PitchTrayView_ViewBinding(PitchTrayView target) {
    // The view itself serves as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public PitchTrayView_ViewBinding(PitchTrayView target, View source) {
    this.target = target;

    target.trayTitle = Utils.findRequiredViewAsType(source, R.id.tray_title, "field 'trayTitle'", TextView.class);
    target.imgLowerPitch = Utils.findRequiredViewAsType(source, R.id.decrease, "field 'imgLowerPitch'", ImageView.class);
    target.pitchTrayProgressBar = Utils.findRequiredViewAsType(source, R.id.pitch_progress, "field 'pitchTrayProgressBar'", PitchProgressView.class);
    target.imgRaisePitch = Utils.findRequiredViewAsType(source, R.id.add, "field 'imgRaisePitch'", ImageView.class);
    target.rlPitchProgressBar = Utils.findRequiredViewAsType(source, R.id.pitch_progress_tray, "field 'rlPitchProgressBar'", RelativeLayout.class);
    target.activityFragmentContent = Utils.findRequiredViewAsType(source, R.id.layout_eq, "field 'activityFragmentContent'", RelativeLayout.class);
    target.pitchContent = Utils.findRequiredViewAsType(source, R.id.pitch_content, "field 'pitchContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PitchTrayView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the view's child fields are null, so later use of them fails.
    target.trayTitle = null;
    target.imgLowerPitch = null;
    target.pitchTrayProgressBar = null;
    target.imgRaisePitch = null;
    target.rlPitchProgressBar = null;
    target.activityFragmentContent = null;
    target.pitchContent = null;
  }
}

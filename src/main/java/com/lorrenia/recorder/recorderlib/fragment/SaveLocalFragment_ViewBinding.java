/*
 * Looks up the fragment's three bound views in the inflated view, failing when an id is missing or
 * has the wrong type, and routes clicks on the cancel view to clickCancle through a debouncing
 * listener. unbind nulls the fields and detaches that listener.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.quasato.general.view.RoundProgressBar;

public class SaveLocalFragment_ViewBinding implements Unbinder {
  private SaveLocalFragment target;

  private View cancelView;

  @UiThread
  public SaveLocalFragment_ViewBinding(SaveLocalFragment target, View source) {
    this.target = target;

    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.p0, "field 'mIvBackground'", ImageView.class);
    target.mRpbProgress = Utils.findRequiredViewAsType(source, R.id.B2, "field 'mRpbProgress'", RoundProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.e3, "field 'mTvCancle' and method 'clickCancle'");
    target.mTvCancle = Utils.castView(view, R.id.e3, "field 'mTvCancle'", TextView.class);
    // Kept so that unbind can remove the click listener from the same view.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveLocalFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mRpbProgress = null;
    target.mTvCancle = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

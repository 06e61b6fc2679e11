package com.lorrenia.quasato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the share-record screen's included toolbar block; ActivityShareRecordBinding
 * binds it from the included view, whose children nothing looks up.
 */
public final class LayoutShareRecordToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutShareRecordToolbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareRecordToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutShareRecordToolbarBinding(rootView);
  }
}

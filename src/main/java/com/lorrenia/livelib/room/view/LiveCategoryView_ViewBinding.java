/*
 * Binds LiveCategoryView's three view fields by id from a source view and sets them back to null
 * in unbind. Each required lookup fails with a message naming the field if the id is absent, or if
 * the view is not a FlexBoxLayout where one is needed. Each method is wrapped in AppMethodBeat
 * entry and exit calls that share one number.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public class LiveCategoryView_ViewBinding implements Unbinder {
  private LiveCategoryView target;

  @UiThread
  public LiveCategoryView_ViewBinding(LiveCategoryView target) {
    // Searches the target's own view tree for the ids.
    this(target, target);
  }

  @UiThread
  public LiveCategoryView_ViewBinding(LiveCategoryView target, View source) {
    AppMethodBeat.i(129986);
    this.target = target;
    target.mIconBack = Utils.findRequiredView(source, R.id.c1, "field 'mIconBack'");
    target.mAdaptionViewGroupLayout = Utils.findRequiredViewAsType(source, R.id.Nc, "field 'mAdaptionViewGroupLayout'", FlexBoxLayout.class);
    target.mBtnOk = Utils.findRequiredView(source, R.id.F, "field 'mBtnOk'");
    AppMethodBeat.o(129986);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(129989);
    LiveCategoryView target = this.target;
    // A second unbind throws; the exit call comes first so the entry call still has its match.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(129989);
      throw e;
    }
    this.target = null;

    target.mIconBack = null;
    target.mAdaptionViewGroupLayout = null;
    target.mBtnOk = null;
    AppMethodBeat.o(129989);
  }
}

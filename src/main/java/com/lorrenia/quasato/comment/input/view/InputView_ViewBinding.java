/*
 * Assigns the four annotated InputView fields from views found by id in a source view, and clears
 * them again on unbind.
 */
package com.lorrenia.quasato.comment.input.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.general.view.RichEditText;

public class InputView_ViewBinding implements Unbinder {
  private InputView target;

  @UiThread
  public InputView_ViewBinding(InputView target) {
    this(target, target);
  }

  @UiThread
  public InputView_ViewBinding(InputView target, View source) {
    AppMethodBeat.i(57140);
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, and the
    // description string names the field in that error; sendButton is not bound here.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.a3l, "field 'mEditText'", RichEditText.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.aa2, "field 'mContainer'", FrameLayout.class);
    target.mBottomSpace = Utils.findRequiredViewAsType(source, R.id.kp, "field 'mBottomSpace'", Space.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.hl, "field 'avatar'", AvatarView.class);
    AppMethodBeat.o(57140);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(57142);
    InputView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) {
      AppMethodBeat.o(57142);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEditText = null;
    target.mContainer = null;
    target.mBottomSpace = null;
    target.avatar = null;
    AppMethodBeat.o(57142);
  }
}

/*
 * Gives a comment title holder its two text views, looked up by id in the inflated view, and
 * clears them again. ButterKnife.bind in the holder's constructor creates this object, and unbind
 * may run only once.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Named after the nested holder's binary name plus "_ViewBinding", the name ButterKnife.bind looks
 * up.
 */
public class CommentTitleViewBinder$CommentTitleHolder_ViewBinding implements Unbinder {
  private CommentTitleViewBinder.CommentTitleHolder target;

  @UiThread
  public CommentTitleViewBinder$CommentTitleHolder_ViewBinding(
      CommentTitleViewBinder.CommentTitleHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail with the quoted field name.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.ave, "field 'tvTitleName'", TextView.class);
    target.tvNoCommentHint = Utils.findRequiredViewAsType(source, R.id.avd, "field 'tvNoCommentHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The matching AppMethodBeat.o calls on both exit paths keep the trace entry paired.
    AppMethodBeat.i(57255);
    CommentTitleViewBinder.CommentTitleHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(57255);
      throw exception;
    }
    // Nulling the back-reference first makes any later call hit the already-cleared check.
    this.target = null;

    target.tvTitleName = null;
    target.tvNoCommentHint = null;
    AppMethodBeat.o(57255);
  }
}

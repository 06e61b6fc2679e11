/*
 * Gives the hot-comment title holder its single count view, looked up by id, and clears it in
 * unbind. A second unbind throws IllegalStateException.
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
 * ButterKnife.bind finds this class by the nested holder's binary name plus "_ViewBinding".
 */
public class HotCommentTitleViewBinder$CommentTitleHolder_ViewBinding implements Unbinder {
  private HotCommentTitleViewBinder.CommentTitleHolder target;

  @UiThread
  public HotCommentTitleViewBinder$CommentTitleHolder_ViewBinding(
      HotCommentTitleViewBinder.CommentTitleHolder target, View source) {
    this.target = target;

    // Fails naming tvNum if the layout lacks the id or it is not a TextView.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.dnp, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The AppMethodBeat.o calls on both the throwing path and the normal path match this entry.
    AppMethodBeat.i(57256);
    HotCommentTitleViewBinder.CommentTitleHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(57256);
      throw exception;
    }
    this.target = null;

    target.tvNum = null;
    AppMethodBeat.o(57256);
  }
}

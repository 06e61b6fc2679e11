/*
 * Connects the three views of a down-queue comment row to their holder fields, and disconnects
 * them again. The constructor looks up each view by id in the source view, and ButterKnife's
 * required lookup throws if a view is missing or has the wrong type. unbind nulls its holder
 * reference before the view fields, so a second unbind call throws instead of running again.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageDownQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageDownQueueViewBinder.CommentViewHolder holder;

  @UiThread
  public MessageDownQueueViewBinder$CommentViewHolder_ViewBinding(
      MessageDownQueueViewBinder.CommentViewHolder target, View source) {
    AppMethodBeat.i(148215);
    this.holder = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
    AppMethodBeat.o(148215);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(148217);
    MessageDownQueueViewBinder.CommentViewHolder target = this.holder;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit call comes before the throw, so this path also closes the AppMethodBeat.i
      // entry opened at the top of unbind.
      AppMethodBeat.o(148217);
      throw localIllegalStateException;
    }
    this.holder = null;

    target.civAvatar = null;
    target.tvName = null;
    target.rootView = null;
    AppMethodBeat.o(148217);
  }
}

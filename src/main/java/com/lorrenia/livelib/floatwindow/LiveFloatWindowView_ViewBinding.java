/*
 * Binds a LiveFloatWindowView's video frame ViewGroup and close ImageView, looked up by resource
 * id in a source view, and nulls those fields on unbind. Unbind works once: it clears the stored
 * target first, so a second call throws.
 */
package com.lorrenia.livelib.floatwindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public final class LiveFloatWindowView_ViewBinding implements Unbinder {
  private LiveFloatWindowView target;

  @UiThread
  public LiveFloatWindowView_ViewBinding(LiveFloatWindowView target) {
    // Searches the target's own view hierarchy for the ids.
    this(target, target);
  }

  @UiThread
  public LiveFloatWindowView_ViewBinding(LiveFloatWindowView target, View source) {
    AppMethodBeat.i(126272);
    this.target = target;

    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", ViewGroup.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    AppMethodBeat.o(126272);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(126274);
    LiveFloatWindowView target = this.target;
    if (target == null) {
      IllegalStateException error =  new IllegalStateException("Bindings already cleared.");
      // Ends the trace section before throwing so every i call still gets a matching o call.
      AppMethodBeat.o(126274);
      throw error;
    }
    this.target = null;

    target.videoFrame = null;
    target.imgClose = null;
    AppMethodBeat.o(126274);
  }
}

/*
 * Connects LiveChatGuideHolder's message and button fields to their row views by id, throwing when
 * a required view is absent or of another type. unbind clears the holder reference and both
 * fields, and throws IllegalStateException if called again.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatGuideHolder_ViewBinding implements Unbinder {
  private LiveChatGuideHolder holder;

  @UiThread
  public LiveChatGuideHolder_ViewBinding(LiveChatGuideHolder target, View source) {
    this.holder = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.E3, "field 'textView'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.D3, "field 'tvGuide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatGuideHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    holder = null;

    target.textView = null;
    target.tvGuide = null;
  }
}

/*
 * Assigns the system-message holder's single text view by id, failing if it is missing. `unbind`
 * clears that field and throws if the bindings were already cleared.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatSystemMsgHolder_ViewBinding implements Unbinder {
  private LiveChatSystemMsgHolder holder;

  @UiThread
  public LiveChatSystemMsgHolder_ViewBinding(LiveChatSystemMsgHolder holder, View source) {
    this.holder = holder;

    holder.textView = Utils.findRequiredViewAsType(source, R.id.T5, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatSystemMsgHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first lets a repeated call hit the check above.
    this.holder = null;

    holder.textView = null;
  }
}

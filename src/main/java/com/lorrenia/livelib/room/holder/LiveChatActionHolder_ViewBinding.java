/*
 * Connects LiveChatActionHolder's name and content fields to their row views by id.
 * findRequiredViewAsType fails with an exception when a view is missing or of another type. unbind
 * nulls both fields and the held holder, so a second call throws IllegalStateException.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatActionHolder_ViewBinding implements Unbinder {
  private LiveChatActionHolder holder;

  @UiThread
  public LiveChatActionHolder_ViewBinding(LiveChatActionHolder target, View source) {
    this.holder = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.E7, "field 'tvUsername'", TextView.class);
    target.tvActionContent = Utils.findRequiredViewAsType(source, R.id.E3, "field 'tvActionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatActionHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    holder = null;

    target.tvUsername = null;
    target.tvActionContent = null;
  }
}

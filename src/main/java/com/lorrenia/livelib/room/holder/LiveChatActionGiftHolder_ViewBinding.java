/*
 * Connects LiveChatActionGiftHolder's four view fields to the views in its row and releases them
 * again. The constructor looks up each view by id in the source view and casts it to the field's
 * type. Utils.findRequiredViewAsType throws if a view is absent or of another type, naming the
 * field in its message. unbind clears the fields and succeeds only once.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveChatActionGiftHolder_ViewBinding implements Unbinder {
  private LiveChatActionGiftHolder holder;

  @UiThread
  public LiveChatActionGiftHolder_ViewBinding(LiveChatActionGiftHolder target, View source) {
    this.holder = target;

    target.tvFromUsername = Utils.findRequiredViewAsType(source, R.id.E7, "field 'tvFromUsername'", TextView.class);
    target.tvActionContent = Utils.findRequiredViewAsType(source, R.id.E3, "field 'tvActionContent'", TextView.class);
    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.a, "field 'ivGiftIcon'", ImageView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.qa, "field 'tvGiftCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatActionGiftHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    holder = null;

    target.tvFromUsername = null;
    target.tvActionContent = null;
    target.ivGiftIcon = null;
    target.tvGiftCount = null;
  }
}

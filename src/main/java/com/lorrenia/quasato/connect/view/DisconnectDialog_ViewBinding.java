/*
 * Connects DisconnectDialog to its inflated layout: it fills the icon and title fields and routes
 * two buttons to cancel and disconnect through debouncing listeners, keeping the button views so
 * unbind can detach those listeners again. AppMethodBeat calls bracket the constructor, unbind and
 * each click handler for Matrix tracing.
 */
package com.lorrenia.quasato.connect.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DisconnectDialog_ViewBinding implements Unbinder {
  private DisconnectDialog target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View disconnectButton;
  private View cancelButton;

  @UiThread
  public DisconnectDialog_ViewBinding(DisconnectDialog target, View source) {
    AppMethodBeat.i(61503);
    this.target = target;

    target.mImgDisconnectIcon =
        Utils.findRequiredViewAsType(source, R.id.aok, "field 'mImgDisconnectIcon'", ImageView.class);
    target.mTvDisconnectTitle =
        Utils.findRequiredViewAsType(source, R.id.dew, "field 'mTvDisconnectTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dev, "method 'cancel'");
    cancelButton = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread runs, so a quick double tap calls cancel or disconnect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(61496);
        target.cancel();
        AppMethodBeat.o(61496);
      }
    });
    view = Utils.findRequiredView(source, R.id.deu, "method 'disconnect'");
    disconnectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(61499);
        target.disconnect();
        AppMethodBeat.o(61499);
      }
    });
    AppMethodBeat.o(61503);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(61505);
    DisconnectDialog target = this.target;
    // Unbinding twice throws; after the first call the fields and both listeners are cleared,
    // dropping this binding's references to the dialog.
    if (target == null) {
      AppMethodBeat.o(61505);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgDisconnectIcon = null;
    target.mTvDisconnectTitle = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    disconnectButton.setOnClickListener(null);
    disconnectButton = null;
    AppMethodBeat.o(61505);
  }
}

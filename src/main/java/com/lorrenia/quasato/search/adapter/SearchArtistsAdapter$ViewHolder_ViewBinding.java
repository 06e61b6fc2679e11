/*
 * Wires the artist result row's avatar, name, type label and arrow views into
 * SearchArtistsAdapter.ViewHolder by looking each one up by id in the row view, and clears those
 * references on unbind. The constructor sets the target that unbind later reads, so unbind can
 * succeed only once: a second call finds the target already cleared and throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchArtistsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchArtistsAdapter.ViewHolder target;

  @UiThread
  public SearchArtistsAdapter$ViewHolder_ViewBinding(SearchArtistsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has a different type, and the
    // quoted field name goes into that failure message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.b2n, "field 'mIvIcon'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", UserNameView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.dxp, "field 'mTvType'", TextView.class);
    target.ivArrow = Utils.findRequiredView(source, R.id.awt, "field 'ivArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Entry and exit trace markers share one id, and the exit marker also runs before the throw so
    // that every entry stays paired.
    AppMethodBeat.i(57079);
    SearchArtistsAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(57079);
      throw localIllegalStateException;
    } else {
      this.target = null;

      target.mIvIcon = null;
      target.mTvName = null;
      target.mTvType = null;
      target.ivArrow = null;

      AppMethodBeat.o(57079);
    }
  }
}

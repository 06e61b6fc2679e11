/*
 * Sets up a LegoAdapter with diff-based updates enabled and three cell types registered: share
 * cells, checkable friend rows and sticky separators, the first two of which receive the context.
 */
package com.lorrenia.quasato.share;

import android.content.Context;

import com.quavarex.lego.LegoAdapter;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.component.StickySepComponent;
import com.lorrenia.quasato.share.component.CheckableFriendComponent;
import com.lorrenia.quasato.share.component.ShareCellComponent;

public class UnifyAdapter extends LegoAdapter {
  public UnifyAdapter(Context context) {
    super();
    AppMethodBeat.i(58319);
    setDiffUtilEnabled(true);
    register(new ShareCellComponent(context));
    register(new CheckableFriendComponent(context));
    register(new StickySepComponent());
    AppMethodBeat.o(58319);
  }
}

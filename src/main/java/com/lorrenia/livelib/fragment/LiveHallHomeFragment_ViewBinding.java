/*
 * Finds four views by ID in the source view and assigns them to a LiveHallHomeFragment's fields,
 * then clears them on unbind. The findRequired calls report the quoted field name when a view is
 * missing. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.lorrenia.livelib.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.NoScrollViewPager;

public final class LiveHallHomeFragment_ViewBinding implements Unbinder {
   private LiveHallHomeFragment target;

   @UiThread
   public LiveHallHomeFragment_ViewBinding(LiveHallHomeFragment target, View source) {
      AppMethodBeat.i(126325);
      this.target = target;
      target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.g4, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = Utils.findRequiredViewAsType(source, R.id.h4, "field 'mViewPager'", NoScrollViewPager.class);
      target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.a0, "field 'mContentContainer'", ContentContainer.class);
      // Kept as a plain View, so no type check is made.
      target.mStartLiveView = Utils.findRequiredView(source, R.id.a1, "field 'mStartLiveView'");
      AppMethodBeat.o(126325);
   }

   @Override
   public void unbind() {
      AppMethodBeat.i(126329);
      LiveHallHomeFragment target = this.target;
      if(target == null) {
         IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
         AppMethodBeat.o(126329);
         throw exception;
      } else {
         // Clearing target first makes any later call hit the throw above.
         this.target = null;
         target.mTabLayout = null;
         target.mViewPager = null;
         target.mContentContainer = null;
         target.mStartLiveView = null;
         AppMethodBeat.o(126329);
      }
   }
}

/*
 * Fills the four view fields of an effect row holder from its root view, and nulls them again on
 * unbind. Utils.findRequiredViewAsType throws when an id is missing or its view has another type,
 * so a layout without any of the four ids fails at construction. Each AppMethodBeat.i call is
 * paired with an AppMethodBeat.o call using the same number, on every exit path. unbind works
 * once; after that the holder reference is null, and a second call throws IllegalStateException.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public class AudioEffectAdpter$EffectHolderView_ViewBinding implements Unbinder {
   private AudioEffectAdpter.EffectHolderView holder;

   @UiThread
   public AudioEffectAdpter$EffectHolderView_ViewBinding(AudioEffectAdpter.EffectHolderView target, View source) {
      AppMethodBeat.i(81360);
      // Kept only so unbind can reach the same holder later.
      this.holder = target;
      target.flEffect = Utils.findRequiredViewAsType(source, R.id.fl_effect, "field 'flEffect'", RelativeLayout.class);
      target.ivEffect = Utils.findRequiredViewAsType(source, R.id.iv_effect, "field 'ivEffect'", ImageView.class);
      target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
      target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
      AppMethodBeat.o(81360);
   }

   @Override
   @CallSuper
   public void unbind() {
      AppMethodBeat.i(81363);
      AudioEffectAdpter.EffectHolderView target = this.holder;
      if(target == null) {
         IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
          // Closes the trace pair before throwing, so the early exit still matches the i call.
          AppMethodBeat.o(81363);
          throw exception;
      } else {
         this.holder = null;
         target.flEffect = null;
         target.ivEffect = null;
         target.tvEffect = null;
         target.tvVip = null;
         AppMethodBeat.o(81363);
      }
   }
}

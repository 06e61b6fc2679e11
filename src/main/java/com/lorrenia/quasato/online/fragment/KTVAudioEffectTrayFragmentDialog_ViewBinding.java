/*
 * Connects the dialog's ButterKnife-bound fields to views in an inflated layout and forwards
 * ear-back checkbox changes to the dialog's onEarbackChecked. Each view is looked up by id as a
 * required view, so a layout missing any of them fails at bind time instead of leaving a null
 * field. unbind reverses this by clearing every field and the checkbox listener, and may run only
 * once per binding.
 */
package com.lorrenia.quasato.online.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView;
import com.lorrenia.quasato.general.recorder.ui.CustomEffectTrayView;
import com.lorrenia.quasato.general.recorder.ui.PitchTrayView;
import com.lorrenia.quasato.online.view.KtvVolumeTrayView;
import com.lorrenia.quasato.onlinelib.R;

public class KTVAudioEffectTrayFragmentDialog_ViewBinding implements Unbinder {
    private KTVAudioEffectTrayFragmentDialog target;

    /**
     * Kept so unbind can detach the checkbox listener after the dialog's own field has been
     * cleared.
     */
    private View earbackCheckBoxView;

    @UiThread
    public KTVAudioEffectTrayFragmentDialog_ViewBinding(final KTVAudioEffectTrayFragmentDialog target, View source) {
        AppMethodBeat.i(104606);
        this.target = target;

        // Each lookup also checks the view's type, so a layout id bound to the wrong widget class
        // fails here.
        target.audioEffectsTrayView= Utils.findRequiredViewAsType(source, R.id.audioEffectsTrayView, "field 'audioEffectsTrayView'", AudioEffectsTrayView.class);
        target.customEffectTrayView= Utils.findRequiredViewAsType(source, R.id.customEffectTrayView, "field 'customEffectTrayView'", CustomEffectTrayView.class);
        target.controlTrayLayout= Utils.findRequiredViewAsType(source, R.id.controlTrayLayout, "field 'controlTrayLayout'", LinearLayout.class);
        target.pitchTrayView= Utils.findRequiredViewAsType(source, R.id.pitchTrayView, "field 'pitchTrayView'", PitchTrayView.class);
        target.volumeTrayView= Utils.findRequiredViewAsType(source, R.id.volumeTrayView, "field 'volumeTrayView'", KtvVolumeTrayView.class);
        target.closeTv= Utils.findRequiredViewAsType(source, R.id.ktv_livowrap_control_close, "field 'closeTv'", TextView.class);
        target.earbackTrayLayout= Utils.findRequiredViewAsType(source, R.id.vg_earback, "field 'earbackTrayLayout'", LinearLayout.class);

        // The checkbox is looked up once, cast for the field, and given a listener that forwards
        // the checked state to onEarbackChecked.
        View view = Utils.findRequiredView(source, R.id.cb_earback, "field 'earbackCheckBox' and method 'onEarbackChecked'");
        target.earbackCheckBox= Utils.castView(view, R.id.cb_earback, "field 'earbackCheckBox'", CheckBox.class);
        earbackCheckBoxView= view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                AppMethodBeat.i(104605);
                target.onEarbackChecked(p1);
                AppMethodBeat.o(104605);
            }
        });
        AppMethodBeat.o(104606);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(104608);
        KTVAudioEffectTrayFragmentDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            RuntimeException e = new IllegalStateException("Bindings already cleared.");
            // Closes the tracing pair before the throw, because the final o call below is never
            // reached on this path.
            AppMethodBeat.o(104608);
            throw e;
        }
        // Cleared first, so any later unbind call takes the exception path.
        this.target= null;

        target.audioEffectsTrayView= null;
        target.customEffectTrayView= null;
        target.controlTrayLayout= null;
        target.pitchTrayView= null;
        target.volumeTrayView= null;
        target.closeTv= null;
        target.earbackTrayLayout= null;
        target.earbackCheckBox= null;
        ((CompoundButton) earbackCheckBoxView).setOnCheckedChangeListener(null);
        earbackCheckBoxView= null;
        AppMethodBeat.o(104608);
    }
}

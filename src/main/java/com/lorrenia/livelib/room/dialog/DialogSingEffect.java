/*
 * Configures an inherited audio-effect tray as a singing-effect dialog. onCreateDialog stores tray
 * type 2 in the fragment arguments before the base dialog is built. initView shows the inherited
 * pitch tray and sets the title, and onStart turns off background dimming and makes the window
 * full screen.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;

public class DialogSingEffect extends KTVAudioEffectTrayFragmentDialog {
    @Override
    protected void initView(View view) {
        AppMethodBeat.i(128750);
        super.initView(view);
        pitchTrayView.setVisibility(View.VISIBLE);
        setTrayTitle(ResourceUtils.getString(R.string.sing_effect_title));
        AppMethodBeat.o(128750);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppMethodBeat.i(128743);
        // Any existing arguments are reused, so values the caller set survive. Only "tray_type" is
        // added or overwritten.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        bundle.putInt("tray_type", 2);
        setArguments(bundle);
        // The tray type is placed in the arguments before this call, so it is already there when
        // the base dialog is created.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        AppMethodBeat.o(128743);
        return dialog;
    }


    @Override
    public void onStart() {
        AppMethodBeat.i(128747);
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 背景不变暗，并以全屏显示
            WindowManager.LayoutParams params = window.getAttributes();
            // The dim flag stays set but with an amount of 0, so the area behind the dialog is not
            // visibly darkened.
            params.dimAmount = 0;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);
        }
        AppMethodBeat.o(128747);
    }


}

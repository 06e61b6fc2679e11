package com.lorrenia.framework.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog that resizes with the soft keyboard, so an input at the bottom of the sheet
 * stays above the keyboard.
 */
public class FixAdjustInputModeBottomSheetDialog extends BottomSheetDialog {

    public FixAdjustInputModeBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixAdjustInputModeBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}

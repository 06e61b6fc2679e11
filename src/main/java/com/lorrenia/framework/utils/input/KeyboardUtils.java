package com.lorrenia.framework.utils.input;

import android.app.Activity;

/**
 * Hides the soft keyboard; see keyboard.KeyboardUtils.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        com.lorrenia.framework.utils.keyboard.KeyboardUtils.hideKeyboardFromActivity(activity);
    }
}

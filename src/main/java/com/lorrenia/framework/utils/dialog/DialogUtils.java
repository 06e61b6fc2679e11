package com.lorrenia.framework.utils.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments without failing after the host saved its state.
 */
public class DialogUtils {

    /** Adds the dialog even after onSaveInstanceState; it is then lost if the host is recreated. */
    public static void show(DialogFragment dialog, FragmentManager manager, String tag) {
        if (dialog == null || manager == null || manager.isDestroyed()) {
            return;
        }
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}

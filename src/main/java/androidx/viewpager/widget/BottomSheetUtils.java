package androidx.viewpager.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Helpers for bottom sheet dialogs that host pagers.
 */
public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    /**
     * Stops the user from dragging the sheet of a {@link BottomSheetDialog}: it then closes only
     * through the dialog's own ways out. Any other dialog is left as it is. Call it once the
     * dialog's content view is set.
     */
    public static void disableDrag(Dialog dialog) {
        if (!(dialog instanceof BottomSheetDialog)) {
            return;
        }
        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
        sheetDialog.setOnShowListener(shown -> {
            View sheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet instanceof FrameLayout) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
                behavior.setDraggable(false);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        sheetDialog.getBehavior().setDraggable(false);
    }
}

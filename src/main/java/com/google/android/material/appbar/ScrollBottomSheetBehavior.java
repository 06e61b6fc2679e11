package com.google.android.material.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behavior of the app's sheet dialogs: Material's BottomSheetBehavior, with a
 * {@link #from} that installs this behavior on a sheet whose layout declared the plain one.
 */
public class ScrollBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public ScrollBottomSheetBehavior() {
        super();
    }

    /**
     * The behavior of a direct child of a CoordinatorLayout. If the child carries another behavior
     * (or none), a ScrollBottomSheetBehavior takes its place.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V extends View> ScrollBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = coordinatorParams.getBehavior();
        if (behavior instanceof ScrollBottomSheetBehavior) {
            return (ScrollBottomSheetBehavior<V>) behavior;
        }
        ScrollBottomSheetBehavior<V> sheetBehavior = new ScrollBottomSheetBehavior<>();
        coordinatorParams.setBehavior(sheetBehavior);
        return sheetBehavior;
    }
}

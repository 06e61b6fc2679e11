package com.google.android.material.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behavior of the app's sheet dialogs: Material's BottomSheetBehavior, with a
 * callback type of its own ({@link c}: {@code a} is the slide offset, {@code b} the new state) and
 * a {@link #from} that installs this behavior on a sheet whose layout declared the plain one.
 */
public class ScrollBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Sheet callback: a = onSlide(sheet, offset), b = onStateChanged(sheet, state). */
    public abstract static class c {
        public abstract void a(@NonNull View bottomSheet, float slideOffset);

        public abstract void b(@NonNull View bottomSheet, int newState);
    }

    public ScrollBottomSheetBehavior() {
        super();
    }

    /**
     * Replaces the sheet callback (as BottomSheetBehavior.setBottomSheetCallback does); null
     * removes it.
     */
    @SuppressWarnings("deprecation")
    public void setBottomSheetCallback(final c callback) {
        if (callback == null) {
            setBottomSheetCallback((BottomSheetCallback) null);
            return;
        }
        setBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.b(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.a(bottomSheet, slideOffset);
            }
        });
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

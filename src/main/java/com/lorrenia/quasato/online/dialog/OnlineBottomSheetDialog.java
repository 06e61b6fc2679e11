/*
 * Shows content in a bottom sheet inside a full-screen, untitled dialog window, and ties the sheet
 * to the dialog's cancel rules. Each setContentView call wraps the given layout or view in a
 * container layout. It attaches a ScrollBottomSheetBehavior that peeks at 60% of screen height,
 * and routes swipe-to-hide, outside taps and the accessibility dismiss action to cancel(). The
 * cancelable field is read live by these listeners and mirrored into the behavior's hideable flag.
 * Closing on an outside tap uses the value given to setCanceledOnTouchOutside, or else the theme's
 * windowCloseOnTouchOutside, read on first use.
 */
package com.lorrenia.quasato.online.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;
import com.google.android.material.appbar.ScrollBottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DisplayUtils;

public class OnlineBottomSheetDialog extends AppCompatDialog {

    /**
     * Package-private and read at event time by the outside-tap, accessibility and hide listeners,
     * so a later change applies without rewiring them.
     */
    boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * True once canceledOnTouchOutside holds a decided value, either from the caller or from the
     * theme; until then shouldWindowCloseOnTouchOutside looks it up.
     */
    private boolean canceledOnTouchOutsideSet;
    /**
     * Null until a setContentView call builds the sheet, and replaced by each later call, which is
     * why onStart and setCancelable check it.
     */
    private ScrollBottomSheetBehavior<FrameLayout> behavior;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    /**
     * Fraction of screen height used as the collapsed peek; on a 2000-pixel-tall screen the sheet
     * peeks at (int)(2000 * 0.6) = 1200 pixels.
     */
    public static final float PEEK_RATIO = 0.6f;

    public OnlineBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public OnlineBottomSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, getThemeResId(context, themeResId));
        AppMethodBeat.i(104412);
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        // Swiping the sheet fully down is treated as a cancel, so cancel listeners fire as for any
        // other cancel.
        this.bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {

            }
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                AppMethodBeat.i(104410);
                if (newState == ScrollBottomSheetBehavior.STATE_HIDDEN) {
                    OnlineBottomSheetDialog.this.cancel();
                }
                AppMethodBeat.o(104410);
            }
        };
        // Window features must be requested before any content is set, so this happens in the
        // constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        AppMethodBeat.o(104412);
    }

    protected OnlineBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        AppMethodBeat.i(104413);
        // Defaults are set first, then cancelable is overwritten from the argument, matching what
        // the superclass received.
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {

            }
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                AppMethodBeat.i(104410);
                if (newState == ScrollBottomSheetBehavior.STATE_HIDDEN) {
                    OnlineBottomSheetDialog.this.cancel();
                }
                AppMethodBeat.o(104410);
            }
        };
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cancelable = cancelable;
        AppMethodBeat.o(104413);
    }

    /**
     * A nonzero id is returned unchanged; for 0 the context theme's bottomSheetDialogTheme is used
     * if it resolves, else the Material light bottom sheet dialog style. It must be static because
     * it runs in the super call.
     */
    private static int getThemeResId(Context context, int themeResId) {
        AppMethodBeat.i(104444);
        if (themeResId == 0) {
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
                themeResId = typedValue.resourceId;
                AppMethodBeat.o(104444);
                return themeResId;
            }
            themeResId = R.style.Theme_Design_Light_BottomSheetDialog;
        }
        AppMethodBeat.o(104444);
        return themeResId;
    }
    @Override
    protected void onCreate(Bundle bundle) {
        AppMethodBeat.i(104420);
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from Lollipop on; with translucent
            // status cleared, the window draws the status bar background itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // A full-screen window lets the container's outside-tap view cover the area around the
            // sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        AppMethodBeat.o(104420);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(104434);
        super.onStart();
        // Reads as "behavior exists and is hidden": a dialog that was swiped away and shown again
        // is reset to the collapsed peek instead of staying off-screen.
        if (!(this.behavior == null || this.behavior.getState() != ScrollBottomSheetBehavior.STATE_HIDDEN)) {
            this.behavior.setState(ScrollBottomSheetBehavior.STATE_COLLAPSED);
        }
        AppMethodBeat.o(104434);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        AppMethodBeat.i(104431);
        super.setCancelable(cancelable);
        // Only a real change reaches the behavior, and a non-cancelable sheet becomes unhideable.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (this.behavior != null) {
                this.behavior.setHideable(cancelable);
            }
        }
        AppMethodBeat.o(104431);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        AppMethodBeat.i(104436);
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Closing on outside taps forces cancelable on, because the outside-tap listener also
        // requires it.
        if (canceledOnTouchOutside && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.canceledOnTouchOutsideSet = true;
        AppMethodBeat.o(104436);
    }
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        AppMethodBeat.i(104416);
        // Each overload routes through wrapInBottomSheet, so caller content always sits inside the
        // sheet and never becomes the window root.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
        AppMethodBeat.o(104416);
    }

    @Override
    public void setContentView(View view) {
        AppMethodBeat.i(104423);
        super.setContentView(wrapInBottomSheet(0, view, null));
        AppMethodBeat.o(104423);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppMethodBeat.i(104427);
        super.setContentView(wrapInBottomSheet(0, view, layoutParams));
        AppMethodBeat.o(104427);
    }

    /**
     * Takes a layout id, used only when view is null, or a ready view, plus optional layout
     * params. Returns the container root to install as the content. The behavior is configured
     * before the content is added.
     */
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams layoutParams) {
        AppMethodBeat.i(104438);
        FrameLayout frameLayout = (FrameLayout) View.inflate(getContext(), com.lorrenia.quasato.onlinelib.R.layout.design_bottom_sheet_dialog, null);
        CoordinatorLayout coordinatorLayout = frameLayout.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            // Inflating against the coordinator without attaching keeps the layout root's width
            // and height attributes.
            view = getLayoutInflater().inflate(layoutResId, coordinatorLayout, false);
        }
        FrameLayout bottomSheet = coordinatorLayout.findViewById(R.id.design_bottom_sheet);
        this.behavior = ScrollBottomSheetBehavior.from(bottomSheet);
        this.behavior.setBottomSheetCallback(this.bottomSheetCallback);
        // Hideable follows cancelable so a non-cancelable dialog cannot be swiped into the hidden
        // state that cancels it.
        this.behavior.setHideable(this.cancelable);
        this.behavior.setPeekHeight((int)(DisplayUtils.getScreenHeight() * PEEK_RATIO));
        if (layoutParams == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, layoutParams);
        }
        coordinatorLayout.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(104407);
                // Needs all three: cancelable, still showing, so taps during dismissal are
                // ignored, and outside closing enabled.
                if (OnlineBottomSheetDialog.this.cancelable && OnlineBottomSheetDialog.this.isShowing() && OnlineBottomSheetDialog.this.shouldWindowCloseOnTouchOutside()) {
                    OnlineBottomSheetDialog.this.cancel();
                }
                AppMethodBeat.o(104407);
            }
        });
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                AppMethodBeat.i(104408);
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                // Node info is rebuilt on each request, so the dismiss action follows the current
                // cancelable value.
                if (OnlineBottomSheetDialog.this.cancelable) {
                    accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    accessibilityNodeInfoCompat.setDismissable(true);
                } else {
                    accessibilityNodeInfoCompat.setDismissable(false);
                }
                AppMethodBeat.o(104408);
            }

            @Override
            public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
                AppMethodBeat.i(104409);
                // Dismiss is answered here and reported as handled; other actions fall through to
                // default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && OnlineBottomSheetDialog.this.cancelable) {
                    OnlineBottomSheetDialog.this.cancel();
                    AppMethodBeat.o(104409);
                    return true;
                }
                boolean handled = super.performAccessibilityAction(view, action, bundle);
                AppMethodBeat.o(104409);
                return handled;
            }
        });
        // Consuming every touch on the sheet stops it from passing to views beneath, such as the
        // outside-tap area.
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        AppMethodBeat.o(104438);
        return frameLayout;
    }

    boolean shouldWindowCloseOnTouchOutside() {
        AppMethodBeat.i(104441);
        // Theme lookup defaults to true when the attribute is absent; the TypedArray is recycled
        // immediately.
        if (!this.canceledOnTouchOutsideSet) {
            TypedArray attributes = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            this.canceledOnTouchOutside = attributes.getBoolean(0, true);
            attributes.recycle();
            this.canceledOnTouchOutsideSet = true;
        }
        boolean closeOnTouchOutside = this.canceledOnTouchOutside;
        AppMethodBeat.o(104441);
        return closeOnTouchOutside;
    }

}

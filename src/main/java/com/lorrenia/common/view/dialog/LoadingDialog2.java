/*
 * Loading dialog made of a spinner view and an optional message line. show() and dismiss() do
 * nothing when the context is null or belongs to a finished or destroyed activity, and they
 * swallow exceptions from the superclass calls. onCreate, run by the first super.show(), sets the
 * window flags, sets the layout and finds both views. show() then applies the stored message, and
 * dismiss() stops the spinner after closing the window.
 */
package com.lorrenia.common.view.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.ActivityStateUtils;

public class LoadingDialog2 extends Dialog {
    private boolean fullScreen;
    protected STLoadingView loadingView;
    protected TextView messageView;
    protected Context context;
    /**
     * Read on every show(). Null or empty hides the message view.
     */
    private String message;

    /**
     * Uses the non-full-screen layout, which gets a translucent status bar on KitKat and later.
     */
    public LoadingDialog2(Context context) {
        this(context, false);
    }


    public LoadingDialog2(Context context, boolean fullScreen) {
        super(context, R.style.i);
        this.fullScreen = fullScreen;
        this.context = context;
    }

    /**
     * Called from onCreate before setContentView, because requestWindowFeature must come before
     * content is set.
     */
    private void initWindowFlags() {
        AppMethodBeat.i(72862);
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getWindow() != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent();
        }
        AppMethodBeat.o(72862);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent() {
        AppMethodBeat.i(72865);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams winParam = window.getAttributes();
            // OR-ing keeps any flags already set on the window.
            winParam.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParam);
        }
        AppMethodBeat.o(72865);
    }

    /**
     * Takes effect at the next show(). It does not change a dialog that is already showing.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void dismiss() {
        AppMethodBeat.i(72872);
        if (context == null) {
            AppMethodBeat.o(72872);
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if(ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                AppMethodBeat.o(72872);
                return;
            }
        }
        // loadingView is stopped only after super.dismiss returns normally. If dismiss throws, the
        // exception is dropped and the spinner is not stopped.
        try {
            super.dismiss();
            if (loadingView != null) {
                loadingView.stopLoading();
            }
        } catch (Exception e) {
            String error = "loading view dismiss failed: " + e;
        }
        AppMethodBeat.o(72872);
    }

    /**
     * Runs during the first super.show(), so messageView is set before show() touches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(72858);
        super.onCreate(savedInstanceState);
        initWindowFlags();
        setContentView(R.layout.x);
        loadingView = findViewById(R.id.B);
        messageView = findViewById(R.id.v0);
        AppMethodBeat.o(72858);
    }
    
    @Override
    public void show() {
        AppMethodBeat.i(72868);
        if (context == null) {
            AppMethodBeat.o(72868);
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if(ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                AppMethodBeat.o(72868);
                return;
            }
        }
        // messageView is used only after super.show(), which creates the content on the first
        // call. Any exception is caught and not rethrown.
        try {
            super.show();
            if (!TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            String error = "loading view show failed: " + e;
        }
        AppMethodBeat.o(72868);
    }
}

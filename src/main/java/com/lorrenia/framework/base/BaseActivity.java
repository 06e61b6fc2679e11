package com.lorrenia.framework.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Root of the app's activities: sets up the window (full screen, translucent status bar), keeps
 * the page the activity was opened from, tracks whether it was destroyed and reports activities
 * that take too long from onCreate to their first onResume.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** onCreate to first onResume longer than this is reported as ActivityCreatedTimeoutException. */
    private static final long CREATE_TIMEOUT_MS = 5000L;

    /** Page that opened this activity, from the "SOURCE" extra; subclasses may replace it. */
    public String source = "";

    private boolean mActivityDestroyed;
    private boolean mActivityPaused;
    private boolean mActivityStopped;
    private long mCreateTime;
    private boolean mCreateTimeChecked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mCreateTime = SystemClock.uptimeMillis();
        // Window flags are set before the content view exists.
        initWindowStyle();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("SOURCE") != null) {
            source = intent.getStringExtra("SOURCE");
        }
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        mActivityPaused = false;
        if (!mCreateTimeChecked) {
            mCreateTimeChecked = true;
            long cost = SystemClock.uptimeMillis() - mCreateTime;
            if (cost > CREATE_TIMEOUT_MS) {
                try {
                    CrashReport.postCatchedException(new ActivityCreatedTimeoutException(this, cost));
                } catch (Throwable ignored) {
                    // Crash reporting is optional; a report that cannot be sent is dropped.
                }
            }
        }
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        mActivityStopped = false;
    }

    @Override
    @CallSuper
    protected void onPause() {
        mActivityPaused = true;
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        mActivityStopped = true;
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        mActivityDestroyed = true;
        super.onDestroy();
    }

    /**
     * Full-screen pages hide the status bar; all others get the status bar style of
     * initStatusBar. Override with an empty body to keep the theme's window as it is.
     */
    protected void initWindowStyle() {
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initStatusBar();
    }

    /** Status bar setup; the default draws the content under a translucent status bar. */
    public void initStatusBar() {
        setTranslucentStatus();
    }

    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected boolean isFullScreen() {
        return false;
    }

    /** True once onDestroy has run, or while the activity is finishing. */
    public boolean isActivityDestroyed() {
        return mActivityDestroyed || isFinishing();
    }

    /** True between onPause and the next onResume. */
    public boolean isActivityPaused() {
        return mActivityPaused;
    }

    /** True between onStop and the next onStart. */
    public boolean isActivityStopped() {
        return mActivityStopped;
    }

    /** Name of this page in logs. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Extra parameters for this page's log events; null when there are none. */
    @Nullable
    protected Map<String, Object> getLogParams() {
        return null;
    }
}

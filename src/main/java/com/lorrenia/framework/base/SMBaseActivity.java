/*
 * Base activity that records page analytics and passes a source page from screen to screen.
 * startActivity stamps the current page name into KEY_SOURCENAME, and the launched activity reads
 * it back through getSourceName when it reports page_open in onStart and page_close in onStop, the
 * latter with visit parameters built from the start time. It also keeps a static list of finish
 * and back-press listeners shared by all instances, and it switches the status bar appearance. It
 * blocks screenshots for subclasses that opt out, sets up swipe-back after creation, and disposes
 * the Rx subscriptions it has collected on destroy.
 */
package com.lorrenia.framework.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.quavarex.swipeback.SwipeBackManager;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class SMBaseActivity extends BaseActivity implements PageSourceProvider {
    public static final boolean DEG = false;
    /**
     * Static, so a listener added once is notified for every SMBaseActivity, in the order
     * listeners were registered.
     */
    private static List<ActivityFinishListener> mOnFinishListener = new LinkedList<>();

    /**
     * dispose nulls this field, so addDispose only needs a null check to create a new container.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Set at the end of onStart and read by onStop to build the visit parameters for page_close.
     */
    private long mStartTime;
    /**
     * Set at the start of onDestroy, before subscriptions are disposed; subclasses can read it to
     * skip work on an activity that is being destroyed.
     */
    protected boolean mDestroyed = false;

    /**
     * 注册 所有Activity finish流程的监听器
     */
    public static void addOnFinishListener(ActivityFinishListener listener) {
        mOnFinishListener.add(listener);
    }

    private void darkStatusBar() {
        // MIUI V5 to V10 uses its own dark-mode call. Other devices on Lollipop or later get a
        // fixed system UI visibility value, with a separate value when the manufacturer string
        // contains OPPO in either of the two checked casings. Below Lollipop nothing changes.
        if (DeviceInfoUtils.isMiuiV5ToV10()) {
            DeviceInfoUtils.setMiuiStatusBarDarkMode(this, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            String manufacturer = Build.MANUFACTURER;
            int uiOptions = 9216;
            if (manufacturer.contains("OPPO") || manufacturer.contains("oppo")) {
                uiOptions = 9232;
            }
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    private void dispose() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    private void lightStatusBar() {
        if (DeviceInfoUtils.isMiuiV5ToV10()) {
            DeviceInfoUtils.setMiuiStatusBarDarkMode(this, false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same MIUI branch with false; otherwise a single fixed visibility value with no
            // manufacturer check.
            getWindow().getDecorView().setSystemUiVisibility(1280);
        }
    }

    private void sendSourceName(Intent intent) {
        if (intent == null) {
            return;
        }
        // An existing non-empty KEY_SOURCENAME is kept, so a caller can set another source
        // explicitly; a null intent is ignored.
        if (StringUtils.isEmpty(intent.getStringExtra("KEY_SOURCENAME"))) {
            intent.putExtra("KEY_SOURCENAME", getCurrentPageName());
        }
    }

    protected void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void changeStatusViewColor(boolean black) {
        if (black) {
            lightStatusBar();
        } else {
            darkStatusBar();
        }
    }

    protected void configSwipeBack() {
        SwipeBackManager.getInstance().setupSwipeBack(this);
    }

    @Override
    public void finish() {
        // Plain finish always notifies the finish listeners; finish(false) closes the activity
        // without notifying them.
        finish(true);
    }

    @Override
    public String getCurrentPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getSourceName() {
        // Returns the KEY_SOURCENAME extra written by the launching screen's sendSourceName, or an
        // empty string when the intent or the extra is missing.
        String sourceName = "";
        Intent intent = getIntent();
        if (intent != null) {
            String intentSource = intent.getStringExtra("KEY_SOURCENAME");
            if (intentSource != null) {
                sourceName = intentSource;
            }
        }
        return sourceName;
    }

    @Override
    public void onBackPressed() {
        // Back-press listeners run before the superclass handles the press.
        for (ActivityFinishListener listener : mOnFinishListener) {
            listener.onActivityBackPressed(this);
        }
        super.onBackPressed();
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window; a subclass opts in
        // by overriding supportScreenshots to return false.
        if (!supportScreenshots()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        mDestroyed = true;
        dispose();
        super.onDestroy();
    }

    @Override
    @CallSuper
    protected void onPause() {
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swipe-back is set up here, after the whole onCreate chain, subclass code included, has
        // run.
        configSwipeBack();
    }

    @Override
    @CallSuper
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // page_open is reported before mStartTime is reset, so the page_close sent from onStop
        // measures from this start, and each start/stop pair counts as one visit.
        recordLogAfterOpenActivity();
        mStartTime = System.currentTimeMillis();
    }

    @Override
    @CallSuper
    protected void onStop() {
        recordLogBeforeCloseActivity();
        super.onStop();
    }

    /**
     * 记录打开页面的log
     */
    protected void recordLogAfterOpenActivity() {
        String pageName = getCurrentPageName();
        // An empty page name turns off logging; a null from pageOpenRecordParams is passed on
        // unchanged.
        if (!TextUtils.isEmpty(pageName)) {
            AppEventLogger.getInstance()
                    .reportEvent(pageName, "page_open",
                            "activity", getSourceName(), pageOpenRecordParams());
        }
    }

    /**
     * 记录关闭页面的log
     */
    protected void recordLogBeforeCloseActivity() {
        String pageName = getCurrentPageName();
        if (!TextUtils.isEmpty(pageName)) {
            // Visit parameters derived from mStartTime come first, and subclass extras are merged
            // over them, so a matching key in the extras replaces the built value.
            Map<String, Object> params = AppEventLogger.buildVisitParams(mStartTime);
            Map<String, Object> extraParams = pageCloseRecordParams();
            if (extraParams != null) {
                params.putAll(extraParams);
            }
            AppEventLogger.getInstance().reportEvent(pageName, "page_close",
                    "activity", getSourceName(), params);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        sendSourceName(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        sendSourceName(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    public void finish(boolean notifyListener) {
        if (notifyListener) {
            // Every registered listener is told before super.finish runs.
            for (ActivityFinishListener listener : mOnFinishListener) {
                listener.onActivityFinishing(this);
            }
        }
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change, together with this activity, to AppMethodBeat.
        AppMethodBeat.at(this, hasFocus);
    }

    @Nullable
    protected Map<String, Object> pageCloseRecordParams() {
        return null;
    }

    @Nullable
    protected Map<String, Object> pageOpenRecordParams() {
        return null;
    }

    protected boolean supportScreenshots() {
        return true;
    }

    /**
     * Callbacks for the static listener list: onActivityFinishing comes from finish(true) and
     * onActivityBackPressed from onBackPressed.
     */
    public interface ActivityFinishListener {

        void onActivityFinishing(SMBaseActivity activity);

        void onActivityBackPressed(SMBaseActivity activity);
    }
}

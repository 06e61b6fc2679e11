/*
 * Activity that hosts a WebPageFragment for the URL passed in the "key_url" extra. launchUrl
 * starts it in a new task with a click timestamp. onCreate closes the page if the URL is empty.
 * Otherwise it sets up the shared web engine once, switches to landscape when the URL asks, and
 * installs the fragment. Back presses go through the fragment's web history first, and reward
 * tasks run only while the page is resumed.
 */
package com.lorrenia.quasato.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.growth.purse.RewardTaskManager;
import com.lorrenia.webpage.WebPageEngine;
import com.lorrenia.webpage.config.WebEngineConfigBuilder;

import java.io.File;

public class WebPage extends SMBaseActivity {
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_SHOW_NAVIGATION = "showNavigation";

    private String mUrl;
    private KeyboardUtils.ContentResizer mFullScreenKeyboardHandler;

    private WebPageFragment mWebPageFragment;

    /**
     * The engine is a process-wide singleton, so the config below applies only on the first call
     * that reaches init; below Lollipop the engine is never set up.
     */
    private void initWebPageEngineIfNeed() {
        AppMethodBeat.i(62125);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppMethodBeat.o(62125);
            return;
        }
        WebPageEngine webPageEngine = WebPageEngine.INSTANCE;
        if (webPageEngine.isInitialized()) {
            AppMethodBeat.o(62125);
            return;
        }
        String userAgent = CommonUtils.getUserAgent();
        String cacheDir = new File(getApplicationContext().getFilesDir(), "web_page_cache").getAbsolutePath();
        WebEngineConfigBuilder configBuilder = new WebEngineConfigBuilder();
        configBuilder.setCacheDir(cacheDir);
        // 50 * 1024 * 1024 = 52,428,800 bytes; the L suffix makes the product a long.
        configBuilder.setMaxCacheSize(50 * 1024 * 1024L);
        configBuilder.setUserAgent(userAgent);
        configBuilder.setDebug(false);
        // Uses the application context, which outlives this activity, for the engine's cookie
        // client.
        webPageEngine.init(configBuilder.build(), new StarWebCookieClient(getApplicationContext()));
        AppMethodBeat.o(62125);
    }

    /**
     * Carries the wall-clock time in milliseconds at which launchUrl was called.
     */
    static final String EXTRA_CLICK_TIME = "clickTime";

    /**
     * 跳转网页
     *
     * @param context 上下文{@link Context}
     * @param url     网页地址
     */
    public static void launchUrl(Context context, String url) {
        AppMethodBeat.i(62098);
        try {
            Intent intent = new Intent(context, WebPage.class);
            intent.putExtra("key_url", url);
            // NEW_TASK lets this start from a context that is not an Activity, which Android
            // otherwise rejects.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(WebPage.EXTRA_CLICK_TIME, System.currentTimeMillis());
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.debugTagged("WebPage", e.getMessage());
        }
        AppMethodBeat.o(62098);
    }

    private void setOrientationLandscapeIfNeed(String url) {
        AppMethodBeat.i(62109);
        if (url == null) {
            AppMethodBeat.o(62109);
            return;
        }
        try {
            // A query parameter _qml equal to "1" forces landscape; any other value or no
            // parameter keeps the default orientation.
            String flag = Uri.parse(url).getQueryParameter("_qml");
            if (flag != null && "1".equals(flag)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (Exception e) {
            Logger.debugTagged("WebPage", e.getMessage());
        }
        AppMethodBeat.o(62109);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(62113);
        // goBack returning true means the fragment handled the press, so the activity stays open;
        // only otherwise does it close.
        if (mWebPageFragment.goBack()) {
            AppMethodBeat.o(62113);
            return;
        }

        super.onBackPressed();
        AppMethodBeat.o(62113);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(62103);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        mFullScreenKeyboardHandler = KeyboardUtils.observeContent(this);
        ButterKnife.bind(this);

        mUrl = getIntent().getStringExtra("key_url");

        // An empty or missing URL finishes the activity before the engine and fragment are set up.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            AppMethodBeat.o(62103);
            return;
        }

        initWebPageEngineIfNeed();
        setOrientationLandscapeIfNeed(mUrl);
        mWebPageFragment = WebPageFragment.Companion.newInstance(mUrl);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.eg_, mWebPageFragment)
                .commitAllowingStateLoss();
        AppMethodBeat.o(62103);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(62119);
        // Detaches the keyboard content observer attached in onCreate.
        if (mFullScreenKeyboardHandler != null)
            mFullScreenKeyboardHandler.detach();
        super.onDestroy();
        AppMethodBeat.o(62119);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(62116);
        // Stopped before super.onPause and started after super.onResume, so reward tasks run only
        // while this page is in the foreground.
        RewardTaskManager.INSTANCE.stop();
        super.onPause();
        AppMethodBeat.o(62116);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(62114);
        super.onResume();
        RewardTaskManager.INSTANCE.start();
        AppMethodBeat.o(62114);
    }
}

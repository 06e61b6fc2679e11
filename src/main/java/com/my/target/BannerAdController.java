/*
 * Wraps a BannerWebView inside an AdChoicesLayout and drives it from a BannerAd. load takes the
 * ad's HTML source and pushes it into the web view, waiting until the view has been measured. The
 * web view reports back through the listener callbacks, and onHtmlReady forwards the rendered HTML
 * with the stored ad to the ContentLoaderListener. content, listener and dataListener are the
 * shared state, so load must run before start or onHtmlReady can reach the data listener. destroy
 * drops both listeners before tearing the web view down.
 */
package com.my.target;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Controller of web banners container
 */
public class BannerAdController implements BannerAd2, BannerWebView.BannerWebViewListener {

    @NonNull
    private final BannerWebView webView;
    @NonNull
    private final AdChoicesLayout container;
    /**
     * Ad from the most recent load; start and dispatchData stay silent while it is null.
     */
    @Nullable
    private BannerAd content;
    @Nullable
    private ContentLoaderListener dataListener;
    @Nullable
    private BannerAdListener listener;

    private BannerAdController(@NonNull Context context) {
        this(new BannerWebView(context), new AdChoicesLayout(context));
    }

    @VisibleForTesting
    BannerAdController(@NonNull BannerWebView webView, @NonNull AdChoicesLayout container) {
        this.webView = webView;
        this.container = container;
        // The web view fills the container and sits at child index 0, so it is drawn beneath the
        // container's other children.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(webView, 0);
        webView.setLayoutParams(layoutParams);
        webView.setBannerWebViewListener(this);
    }

    @NonNull
    public static BannerAdController create(@NonNull Context context) {
        return new BannerAdController(context);
    }

    @Override
    public void load(@NonNull BannerAd ad) {
        this.content = ad;

        final String html = ad.getSource();
        // A missing source ends the load with onNoAd, and onLoad is not fired.
        if (html == null) {
            notifyNoAd("failed to load, null html");
            return;
        }

        // An unmeasured view is not given HTML yet. The one-shot layout listener loads it on first
        // layout and then unregisters itself, so later layouts do not reload it.
        if ((webView.getMeasuredHeight() == 0) || (webView.getMeasuredWidth() == 0)) {
            webView.setOnLayoutListener(new BannerWebView.LayoutListener() {
                @Override
                public void onLayout() {
                    loadHtml(html);
                    webView.setOnLayoutListener(null);
                }
            });
        } else {
            loadHtml(html);
        }

        // onLoad fires as soon as loading is scheduled, so with a deferred layout it can come
        // before the HTML is set.
        final BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void start() {
        final ContentLoaderListener dataListener = this.dataListener;
        if ((dataListener != null) && (content != null)) {
            dataListener.onStarted(content);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setDataListener(@Nullable ContentLoaderListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void setListener(@Nullable BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(@NonNull String message) {

    }

    @Override
    public void onHtmlReady(@NonNull String html) {
        if (content != null) {
            dispatchData(html);
        }
    }

    @Override
    @NonNull
    public AdChoicesLayout getContainer() {
        return container;
    }

    @Override
    public void destroy() {
        // Listeners are cleared first so no callback reaches a caller during teardown, and the web
        // view is detached from its parent before it is destroyed.
        setListener(null);
        setDataListener(null);
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    private void notifyNoAd(@NonNull String message) {
        final BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onNoAd(message);
        }
    }

    private void loadHtml(String html) {
        webView.setData(html);
    }

    private void dispatchData(@Nullable String data) {
        final ContentLoaderListener dataListener = this.dataListener;
        final BannerAd content = this.content;
        if ((dataListener != null) && (content != null)) {
            dataListener.onData(content, data);
        }
    }
}

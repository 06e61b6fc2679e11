/*
 * Shows the OAuth authorization page in a WebView inside a dialog and watches each navigation for
 * the redirect URL. onCreate builds the progress spinner and the container before setupWebView
 * starts loading authUrl, so the web client's page start and finish hooks always find the spinner
 * ready. When a navigation starts with redirectUrl, the client pulls out the code or the error
 * value, reports it through AuthCallback and dismisses the dialog. Each dismiss also clears
 * cookies and cache and detaches the web client, so the next dialog starts without the earlier
 * login.
 */
package com.lorrenia.quasato.connect.instagram;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class InstagramAuthDialog extends Dialog {

    private WebView webView;
    private ProgressDialog progressDialog;
    private LinearLayout container;
    // Makes the web view fill the container; the container's own size is set in onCreate.
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private String authUrl;
    private AuthCallback callback;
    // Used as a prefix test against every URL the web view is about to open.
    private String redirectUrl;

    public InstagramAuthDialog(Context context, String authUrl, String redirectUrl, AuthCallback callback) {
        super(context);
        this.authUrl = authUrl;
        this.callback = callback;
        this.redirectUrl = redirectUrl;
    }

    private class AuthWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            callback.onError(error.getDescription().toString());
            InstagramAuthDialog.this.dismiss();
        }

        // Intercepts the OAuth redirect and hands back the code or the error value.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the redirect page itself.
            if (url.startsWith(redirectUrl)) {
                // "code" is tested first, so a redirect URL holding both words is reported as a
                // success.
                if (url.contains("code")){
                    // The code is the text after the first "=", up to the next "&" or "#", so
                    // "...?code=abc" gives "abc".
                    String[] split = url.split("=");
                    callback.onSuccess(split[1].split("[&#]")[0]);
                } else if (url.contains("error")) {
                    String[] split = url.split("=");
                    // The value after the last "=" is used, so
                    // "?error=access_denied&error_reason=user_denied" gives "user_denied".
                    callback.onError(split[split.length - 1]);
                }
                // The dialog closes on any redirect, even one with neither word, and then no
                // callback method is called.
                InstagramAuthDialog.this.dismiss();
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }

    // Must run after container exists, since the web view is added to it here.
    private void setupWebView() {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AuthWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(authUrl);
        webView.setLayoutParams(layoutParams);
        WebSettings webSettings = webView.getSettings();
        // Password and form data are not stored, so typed credentials stay out of the WebView's
        // saved data.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        container.addView(webView);
    }

    // onSuccess gets the authorization code, onError an error text, and onCancel is called on a
    // back press.
    public interface AuthCallback {
        void onSuccess(String code);
        void onError(String error);
        void onCancel();
    }

    // CookieManager is process-wide, so this removes cookies for every WebView in the app.
    // Detaching the clients stops later page events from calling the callback again; webView must
    // already exist, which onCreate ensures.
    public void clearSession() {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clearSession detaches the web client, so no page finish will hide the spinner later.
        progressDialog.dismiss();
        clearSession();
    }

    @Override
    public void onBackPressed() {
        // Dialog.onBackPressed cancels the dialog, which dismisses it, so the session is cleared
        // here too.
        super.onBackPressed();
        callback.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setupWebView, because starting the load leads to onPageStarted, which
        // shows this spinner.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Window features must be requested before any content is added to the dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWebView();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        double[] dimensions = new double[2];

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Portrait and landscape get different dialog proportions.
        if (width < height) {
            dimensions[0] = width * 0.9;
            dimensions[1] = height * 0.6;
        } else {
            dimensions[0] = width * 0.75;
            dimensions[1] = height * 0.75;
        }
        // The int casts drop the fraction of each dimension.
        addContentView(container, new FrameLayout.LayoutParams((int) dimensions[0], (int) dimensions[1]));
    }
}

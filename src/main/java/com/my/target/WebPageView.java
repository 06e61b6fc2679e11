/*
 * Builds an in-app browser screen. It stacks a toolbar, a thin progress bar, a one-pixel divider
 * and a WebView that fills the rest. The toolbar holds a close button on the left, the page title
 * and scheme-plus-host in the middle, and an open-outside button on the right. The constructor
 * only creates the child views; setupWebView configures the WebView, installs its clients and then
 * builds and attaches the layout. setUrl starts loading, the two clients keep the host text, title
 * and progress bar in step with navigation, and ClickHandler sends toolbar taps to the close
 * listener or to an external viewer.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.net.URI;

public class WebPageView extends LinearLayout {

    /**
     * Generated once when the class loads and shared by every instance; the title column's
     * RelativeLayout rules use them to sit between the two buttons.
     */
    public static final int closeButtonId;
    public static final int openButtonId;

    static {
        AppMethodBeat.i(21265);
        closeButtonId = UiUtils.generateViewId();
        openButtonId = UiUtils.generateViewId();
        AppMethodBeat.o(21265);
    }

    private final @NonNull UiUtils uiUtils;
    private final @NonNull ImageButton closeButton;
    private final @NonNull ImageButton openButton;
    private final @NonNull FrameLayout closeContainer;
    private final @NonNull FrameLayout openContainer;
    private final @NonNull RelativeLayout toolbar;
    private final @NonNull LinearLayout titleContainer;
    private final @NonNull BrowserWebView webView;
    private final @NonNull TextView hostText;
    private final @NonNull TextView titleText;
    private final @NonNull ProgressBar progressBar;
    private final @NonNull View divider;
    /**
     * Receives close taps; while it is null the close button does nothing.
     */
    private @Nullable CloseListener listener;

    public WebPageView(final @NonNull Context context) {
        super(context);
        AppMethodBeat.i(20853);
        toolbar = new RelativeLayout(context);
        webView = new BrowserWebView(context);
        closeButton = new ImageButton(context);
        titleContainer = new LinearLayout(context);
        hostText = new TextView(context);
        titleText = new TextView(context);
        closeContainer = new FrameLayout(context);
        openContainer = new FrameLayout(context);
        openButton = new ImageButton(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        divider = new View(context);
        uiUtils = UiUtils.from(context);
        AppMethodBeat.o(20853);
    }

    /**
     * Reduces a URL to scheme, "://" and host, dropping port, path and query; if the string does
     * not parse as a URI, the exception is printed and the input comes back unchanged.
     */
    private String extractHost(String url) {
        AppMethodBeat.i(20883);
        try {
            final URI uri = new URI(url);
            url = uri.getScheme() + "://" + uri.getHost();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(20883);
        return url;
    }

    /**
     * Called only from setupWebView and adds every child, so a second call would add views that
     * already have a parent, which Android rejects with an IllegalStateException.
     */
    private void buildLayout() {
        AppMethodBeat.i(20881);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final ClickHandler clickHandler = new ClickHandler();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        TypedValue typedValue = new TypedValue();
        // Toolbar height is 50dp unless the theme defines an action bar size; the same value sizes
        // both square button containers.
        int actionBarHeight = uiUtils.dpToPx(50);
        final Theme theme = getContext().getTheme();
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight);
        toolbar.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(actionBarHeight, actionBarHeight);
        closeContainer.setLayoutParams(layoutParams);
        closeContainer.setId(closeButtonId);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        closeButton.setLayoutParams(imageLayoutParams);
        // The close cross is a quarter of the toolbar height, e.g. 168 px gives a 42 px cross
        // drawn with a 2dp stroke.
        final int crossSize = actionBarHeight / 4;
        closeButton.setImageBitmap(ImageUtils.createCloseBitmap(crossSize, uiUtils.dpToPx(2)));
        closeButton.setContentDescription("Close");
        closeButton.setOnClickListener(clickHandler);

        int rightSideAttr;
        // On API 18 and above the open button is aligned to the end edge, which follows layout
        // direction; below that it is aligned to the right edge.
        if (Build.VERSION.SDK_INT >= 18) {
            rightSideAttr = RelativeLayout.ALIGN_PARENT_END;
        } else {
            rightSideAttr = RelativeLayout.ALIGN_PARENT_RIGHT;
        }

        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(actionBarHeight, actionBarHeight);
        relative.addRule(rightSideAttr);
        openContainer.setLayoutParams(relative);
        openContainer.setId(openButtonId);

        imageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        openButton.setLayoutParams(imageLayoutParams);
        final Bitmap openBitmap = ImageUtils.createOpenOutsideBitmap(getContext());
        openButton.setImageBitmap(openBitmap);
        openButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        openButton.setContentDescription("Open outside");
        openButton.setOnClickListener(clickHandler);

        UiUtils.setButtonBackground(closeButton, 0, -3355444);
        UiUtils.setButtonBackground(openButton, 0, -3355444);

        // Anchoring the title column between the two containers' ids keeps long text ellipsized in
        // the middle instead of running under the buttons.
        relative = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relative.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relative.addRule(RelativeLayout.RIGHT_OF, closeButtonId);
        relative.addRule(RelativeLayout.LEFT_OF, openButtonId);

        titleContainer.setLayoutParams(relative);
        titleContainer.setOrientation(VERTICAL);
        titleContainer.setPadding(uiUtils.dpToPx(4), uiUtils.dpToPx(4), uiUtils.dpToPx(4), uiUtils.dpToPx(4));

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Hidden until the chrome client reports a title.
        titleText.setVisibility(View.GONE);
        titleText.setLayoutParams(layoutParams);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hostText.setLayoutParams(layoutParams);
        hostText.setSingleLine();
        hostText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hostText.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        final Drawable foregroundDrawable = new ColorDrawable(0xFF03A9F4);
        final ClipDrawable progressDrawable = new ClipDrawable(foregroundDrawable, Gravity.START,
                ClipDrawable.HORIZONTAL);

        final Drawable backDrawable = new ColorDrawable(0xFFE1F5FE);
        // The clip drawable reveals its colour from the start edge in proportion to the progress
        // level and replaces the progress layer of the platform horizontal style; the cast relies
        // on that style's drawable being a LayerDrawable.
        final LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable.setDrawableByLayerId(android.R.id.background, backDrawable);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progressDrawable);
        progressBar.setProgressDrawable(layerDrawable);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.dpToPx(2));
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgress(0);

        titleContainer.addView(titleText);
        titleContainer.addView(hostText);

        closeContainer.addView(closeButton);

        openContainer.addView(openButton);

        toolbar.addView(closeContainer);
        toolbar.addView(titleContainer);
        toolbar.addView(openContainer);

        // Vertical order is toolbar, progress bar, divider, then the WebView, whose MATCH_PARENT
        // height takes what is left.
        addView(toolbar);
        divider.setBackgroundColor(0xFFAAAAAA);

        relative = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Starts hidden and appears only after a page finishes loading, taking the progress bar's
        // place.
        divider.setVisibility(View.GONE);
        divider.setLayoutParams(relative);
        addView(progressBar);
        addView(divider);
        addView(webView);
        AppMethodBeat.o(20881);
    }

    /**
     * Uses the URL the WebView currently shows, not the one first given to setUrl; an empty or
     * null URL does nothing, and any failure, such as no app handling ACTION_VIEW, is only logged.
     */
    private void openInBrowser() {
        AppMethodBeat.i(20889);
        final String currentUrl = webView.getUrl();
        if (!TextUtils.isEmpty(currentUrl)) {
            try {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(currentUrl));
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                if (!(getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            } catch (Throwable t) {
                Logger.log("unable to open url " + currentUrl);
            }
        }
        AppMethodBeat.o(20889);
    }

    /**
     * Lets the caller check the WebView's back history before calling goBack.
     */
    public boolean canGoBack() {
        AppMethodBeat.i(20854);
        final boolean ret = webView.canGoBack();
        AppMethodBeat.o(20854);
        return ret;
    }

    /**
     * Removing the chrome client first stops late progress or title callbacks from touching the
     * toolbar widgets; the WebView must not be used after destroy.
     */
    public void destroy() {
        AppMethodBeat.i(20859);
        webView.setWebChromeClient(null);
        webView.destroy();
        AppMethodBeat.o(20859);
    }

    /**
     * Settings and clients are applied before buildLayout attaches the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        AppMethodBeat.i(20868);
        final WebSettings settings = webView.getSettings();
        // Pages get JavaScript, DOM storage and an app cache in the app's cache directory; they
        // open zoomed out to fit a wide viewport and allow pinch zoom without on-screen zoom
        // buttons.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // Cross access from file URLs is switched off only on API 16 and above; below that
            // these setters are not called.
            if (Build.VERSION.SDK_INT >= 16) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(20887);
                // Every navigation is loaded in this same WebView, and returning true keeps the
                // WebView from loading it a second time; the host text changes before the new page
                // has loaded.
                view.loadUrl(url);
                hostText.setText(extractHost(url));
                AppMethodBeat.o(20887);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                AppMethodBeat.i(21115);
                // Progress 0-99 shows the bar and hides the divider, and 100 hides the bar and
                // shows the divider; e.g. 40 then 100 leaves only the divider visible.
                if (progress < 100 && progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                    divider.setVisibility(GONE);
                }
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressBar.setVisibility(GONE);
                    divider.setVisibility(View.VISIBLE);
                }
                AppMethodBeat.o(21115);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                AppMethodBeat.i(21110);
                super.onReceivedTitle(view, title);
                // Reads the title from the WebView rather than the callback argument and reveals
                // the title line the first time one arrives.
                titleText.setText(view.getTitle());
                titleText.setVisibility(VISIBLE);
                AppMethodBeat.o(21110);
            }
        });
        buildLayout();
        AppMethodBeat.o(20868);
    }

    public void goBack() {
        AppMethodBeat.i(20856);
        webView.goBack();
        AppMethodBeat.o(20856);
    }

    public void setListener(final @Nullable CloseListener listener) {
        this.listener = listener;
    }

    /**
     * Host text is set from the requested URL at once, before any redirect; later navigations
     * update it through shouldOverrideUrlLoading.
     */
    public void setUrl(final @NonNull String url) {
        AppMethodBeat.i(20862);
        webView.loadUrl(url);
        hostText.setText(extractHost(url));
        AppMethodBeat.o(20862);
    }

    public interface CloseListener {
        void onCloseClick();
    }

    /**
     * One handler serves both buttons and tells them apart by identity; a close tap with no
     * listener set is ignored.
     */
    class ClickHandler implements OnClickListener {
        private ClickHandler() {
        }

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(19271);
            if (v == closeButton) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            } else if (v == openButton) {
                openInBrowser();
            }
            AppMethodBeat.o(19271);
        }
    }
}

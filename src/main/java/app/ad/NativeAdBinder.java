/*
 * Binds one loaded native ad to a host view tree. It finds an OwnNativeAdView in the tree,
 * attaches one shared click listener and starts impression tracking. A caller may call setSize and
 * setListener, then either registers its own layout through registerClickView or
 * registerClickViews, or asks createMediaView for a ready-made view that registers itself. Clicks
 * and impressions both read clickableView, placement and adObject, and they report to the optional
 * AdEventListener. pause stops impression tracking, and release also drops the listener, the click
 * handler and the found view, after which clicks do nothing.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.ui.MediaAdView;
import com.anythink.basead.ui.OwnNativeAdView;
import com.anythink.core.common.a$b;
import com.anythink.core.common.f$k;
import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;
import com.anythink.core.common.f$y;
import com.anythink.core.common.f$z;
import com.anythink.core.common.f$c;
import com.anythink.core.common.e$d;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.sdk.ads.ClickInfo;
import app.sdk.ads.action.AdClickHandler;
import app.sdk.ads.action.AdTracker;
import app.sdk.ads.impression.ImpressionCallback;
import app.sdk.ads.impression.ImpressionTracker;
import app.sdk.ads.listener.AdEventListener;
import app.sdk.core.buffer.FamilyActivityTimers;

import java.util.List;

public final class NativeAdBinder {
    ImpressionTracker adCloseHandler;
    AdClickHandler adClickHandler;
    /**
     * Set by the first impression callback and never cleared, so the impression body runs at most
     * once per binder, even across re-registration or release.
     */
    boolean shown;
    /**
     * Width and height feed MediaAdView.init in createMediaView; they stay 0 unless setSize is
     * called first.
     */
    int width;
    int height;
    /**
     * The OwnNativeAdView found by bindNativeAdView; the click listener ignores clicks while this
     * is null.
     */
    OwnNativeAdView clickableView;
    View adView;
    AdEventListener listener;
    Context context;
    f$z adObject;
    f$n placement;
    /**
     * One listener shared by every registered click view, so all of them go through the same
     * lazily created AdClickHandler.
     */
    View.OnClickListener clickListener;
    public NativeAdBinder(Context context, f$z adObject, f$n placement) {
        // Every return path calls AppMethodBeat.o with the same number as the opening i call, so
        // any new early return must do the same to keep the trace balanced.
        AppMethodBeat.i(95242);
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppMethodBeat.i(95332);
                if(NativeAdBinder.this.clickableView != null) {
                    Context appContext = view.getContext().getApplicationContext();
                    // The click handler is created on the first click and reused afterwards;
                    // release sets it back to null.
                    if(NativeAdBinder.this.adClickHandler == null) {
                        NativeAdBinder binder = NativeAdBinder.this;
                        binder.adClickHandler = new AdClickHandler(appContext, binder.placement, binder.adObject);
                    }

                    // The listener hears about the click before handleClick runs, and only when a
                    // listener is set.
                    if(NativeAdBinder.this.listener != null) {
                        NativeAdBinder.this.listener.onAdClick();
                    }

                    // Width and height are read from clickableView at click time, so they reflect
                    // the laid-out view rather than the values given to setSize.
                    ClickInfo clickInfo = new ClickInfo(NativeAdBinder.this.placement.d, "");
                    clickInfo.height = NativeAdBinder.this.clickableView.getHeight();
                    clickInfo.width = NativeAdBinder.this.clickableView.getWidth();
                    clickInfo.clickRecord = NativeAdBinder.this.clickableView.getAdClickRecord();
                    // Only the deeplink result is forwarded; the start and end callbacks are
                    // deliberately empty.
                    NativeAdBinder.this.adClickHandler.handleClick(clickInfo, new AdClickHandler.ClickCallback() {
                        @Override
                        public final void onDeeplinkResult(boolean success) {
                            AppMethodBeat.i(95301);
                            if(NativeAdBinder.this.listener != null) {
                                NativeAdBinder.this.listener.onDeeplinkCallback(success);
                            }

                            AppMethodBeat.o(95301);
                        }
                        @Override
                        public final void onClickStart() {
                        }
                        @Override
                        public final void onClickEnd() {
                        }
                    });
                }

                AppMethodBeat.o(95332);
            }
        };
        // Only the application context is kept, so the binder does not hold a reference to an
        // Activity.
        this.context = context.getApplicationContext();
        this.adObject = adObject;
        this.placement = placement;
        AppMethodBeat.o(95242);
    }
    /**
     * Sets the listener on leaf views only. A ViewGroup is descended into but never gets the
     * listener itself, so an empty container receives no clicks.
     */
    private void setClickListenerRecursive(View view, View.OnClickListener listener) {
        AppMethodBeat.i(95284);
        if(view instanceof ViewGroup) {
            int index;
            for(index = 0; index < ((ViewGroup)view).getChildCount(); ++index) {
                this.setClickListenerRecursive(((ViewGroup)view).getChildAt(index), listener);
            }

            AppMethodBeat.o(95284);
            return;
        }

        view.setOnClickListener(listener);
        AppMethodBeat.o(95284);
    }
    // Walks the whole view tree; the last OwnNativeAdView visited ends up in result[0]
    private void findNativeAdView(OwnNativeAdView[] result, View view) {
        AppMethodBeat.i(95278);
        if((view instanceof ViewGroup)) {
            if((view instanceof OwnNativeAdView)) {
                result[0] = ((OwnNativeAdView)view);
            }

            int index;
            for(index = 0; index < ((ViewGroup)view).getChildCount(); ++index) {
                this.findNativeAdView(result, ((ViewGroup)view).getChildAt(index));
            }
        }

        AppMethodBeat.o(95278);
    }
    /**
     * Succeeds only if the tree holds an OwnNativeAdView with at least one child. On failure
     * clickableView keeps its previous value, and the callers skip registration entirely.
     */
    private boolean bindNativeAdView(View view) {
        AppMethodBeat.i(95276);
        OwnNativeAdView[] found = new OwnNativeAdView[1];
        this.findNativeAdView(found, view);
        if(found[0] == null) {
            String tag = com.anythink.core.common.b.e.a;
            AppMethodBeat.o(95276);
            return false;
        }

        if(found[0].getChildCount() == 0) {
            String tag = com.anythink.core.common.b.e.a;
            AppMethodBeat.o(95276);
            return false;
        }

        this.clickableView = found[0];
        AppMethodBeat.o(95276);
        return true;
    }
    /**
     * Remembers the root view and starts impression tracking on it. The ImpressionTracker is
     * created once and reused by later registrations. The extra calls made for f$y and f$k objects
     * run on each registration, before tracking starts, while the impression callback itself acts
     * only once.
     */
    private void registerView(View view) {
        AppMethodBeat.i(95289);
        this.adView = view;
        ImpressionCallback impressionCallback = new ImpressionCallback() {
            @Override
            public final void onImpression() {
                AppMethodBeat.i(95308);
                // The shown flag makes this body run once, even if the tracker fires repeatedly.
                if(!NativeAdBinder.this.shown){
                    NativeAdBinder.this.shown = true;
                    if(NativeAdBinder.this.adObject instanceof f$y) {
                        f$c.a().c(NativeAdBinder.this.context, f$c.b(NativeAdBinder.this.placement.b, NativeAdBinder.this.placement.c), NativeAdBinder.this.adObject, NativeAdBinder.this.placement.k);
                    }

                    // onAdShow depends on clickableView, so it is skipped if clickableView has
                    // already been cleared.
                    if(NativeAdBinder.this.clickableView != null){
                        ClickInfo clickInfo = new ClickInfo(NativeAdBinder.this.placement.d, "");
                        clickInfo.height = NativeAdBinder.this.clickableView.getHeight();
                        clickInfo.width = NativeAdBinder.this.clickableView.getWidth();
                        AdTracker.track(8, NativeAdBinder.this.adObject, clickInfo);
                        if(NativeAdBinder.this.listener != null) {
                            NativeAdBinder.this.listener.onAdShow();
                        }
                    }
                }

                AppMethodBeat.o(95308);
            }
        };
        if(this.adCloseHandler == null) {
            this.adCloseHandler = new ImpressionTracker(view.getContext());
        }
        if(this.adObject instanceof f$y) {
            e$d.a();
            e$d.a();
            e$d.c(this.context, e$d.b(this.placement));
        }

        if(this.adObject instanceof f$k) {
            FamilyActivityTimers.getInstance().record(this.placement.c, 66);
            a$b.a();
            a$b.b(this.context, ((f$k) this.adObject).j0());
        }

        this.adCloseHandler.track(view, impressionCallback);
        AppMethodBeat.o(95289);
    }
    /**
     * Returns null unless adObject.z() (the value getVideoUrl returns) is non-empty, showMedia is
     * true and adObject is an f$k; for example, showMedia false gives null even when z() has a
     * value. Otherwise it wraps a full-size MediaAdView in a new OwnNativeAdView and registers
     * that wrapper, so the result is already tracked and clickable. Call setSize first, because
     * width and height feed MediaAdView.init.
     */
    public final View createMediaView(Context context, boolean showMedia, boolean showCloseButton, MediaAdView.a closeListener) {
        AppMethodBeat.i(95262);
        if(!TextUtils.isEmpty(this.adObject.z())) {
            if((showMedia) && (this.adObject instanceof f$k)) {
                MediaAdView mediaAdView = new MediaAdView(context, this.adObject, this.placement.k, showCloseButton, new MediaAdView.a() {
                    @Override
                    public final void onClickCloseView() {
                        AppMethodBeat.i(95291);
                        // The caller's close listener may be null, so it is checked before
                        // forwarding.
                        if(closeListener != null) {
                            closeListener.onClickCloseView();
                        }

                        AppMethodBeat.o(95291);
                    }
                });
                mediaAdView.init(this.width, this.height);
                OwnNativeAdView nativeAdView = new OwnNativeAdView(this.context);
                // The media view must be added before registering, because bindNativeAdView
                // rejects an OwnNativeAdView that has no children.
                nativeAdView.addView(mediaAdView, new FrameLayout.LayoutParams(-1, -1));
                this.registerClickViews(nativeAdView, mediaAdView.getClickViews());
                AppMethodBeat.o(95262);
                return nativeAdView;
            }

            AppMethodBeat.o(95262);
            return null;
        }

        AppMethodBeat.o(95262);
        return null;
    }
    public final f$m getAdObject() {
        return this.adObject;
    }
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    /**
     * Binds the tree, then starts impression tracking and puts the click listener on every leaf
     * view. If no usable OwnNativeAdView is found, nothing is registered.
     */
    public final void registerClickView(View view) {
        AppMethodBeat.i(95272);
        if(!this.bindNativeAdView(view)) {
            AppMethodBeat.o(95272);
            return;
        }

        this.registerView(view);
        this.setClickListenerRecursive(view, this.clickListener);
        AppMethodBeat.o(95272);
    }
    /**
     * Works like registerClickView, except that clicks go only to the given views, or to the root
     * view alone when the list is null. An empty list leaves no view clickable.
     */
    public final void registerClickViews(View view, List<View> clickViews) {
        AppMethodBeat.i(95268);
        if(!this.bindNativeAdView(view)) {
            AppMethodBeat.o(95268);
            return;
        }

        this.registerView(view);
        if(clickViews != null) {
            for(View clickView : clickViews) {
                clickView.setOnClickListener(this.clickListener);
            }

            AppMethodBeat.o(95268);
            return;
        }

        view.setOnClickListener(this.clickListener);
        AppMethodBeat.o(95268);
    }
    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
    /**
     * Each text getter returns an empty string when adObject is null and otherwise passes on the
     * adObject value unchanged.
     */
    public final String getTitle() {
        AppMethodBeat.i(95246);
        if(this.adObject != null) {
            String title = this.adObject.t();
            AppMethodBeat.o(95246);
            return title;
        }

        AppMethodBeat.o(95246);
        return "";
    }
    public final String getDescription() {
        AppMethodBeat.i(95249);
        if(this.adObject != null) {
            String description = this.adObject.v();
            AppMethodBeat.o(95249);
            return description;
        }

        AppMethodBeat.o(95249);
        return "";
    }
    public final String getIconUrl() {
        AppMethodBeat.i(95252);
        if(this.adObject != null) {
            String iconUrl = this.adObject.D();
            AppMethodBeat.o(95252);
            return iconUrl;
        }

        AppMethodBeat.o(95252);
        return "";
    }
    public final String getImageUrl() {
        AppMethodBeat.i(95255);
        if(this.adObject != null) {
            String imageUrl = this.adObject.x();
            AppMethodBeat.o(95255);
            return imageUrl;
        }

        AppMethodBeat.o(95255);
        return "";
    }
    public final String getVideoUrl() {
        AppMethodBeat.i(95256);
        if(this.adObject != null) {
            String videoUrl = this.adObject.z();
            AppMethodBeat.o(95256);
            return videoUrl;
        }

        AppMethodBeat.o(95256);
        return "";
    }
    public final String getButtonText() {
        AppMethodBeat.i(95258);
        if(this.adObject != null) {
            String buttonText = this.adObject.B();
            AppMethodBeat.o(95258);
            return buttonText;
        }

        AppMethodBeat.o(95258);
        return "";
    }
    /**
     * Stops impression tracking but keeps the tracker, so a later registration reuses it.
     */
    public final void pause() {
        AppMethodBeat.i(95286);
        if(this.adCloseHandler != null) {
            this.adCloseHandler.stop();
        }

        AppMethodBeat.o(95286);
    }
    /**
     * Calls pause before destroying the tracker. Clearing clickableView turns later clicks into
     * no-ops, because the click listener checks it first; shown is not reset.
     */
    public final void release() {
        AppMethodBeat.i(95296);
        this.pause();
        this.clickableView = null;
        this.listener = null;
        this.adClickHandler = null;
        if(this.adCloseHandler != null) {
            this.adCloseHandler.destroy();
            this.adCloseHandler = null;
        }

        AppMethodBeat.o(95296);
    }
}

/*
 * Builds the views, controllers and players for ad display. Every object it creates shares one
 * Context, one AdStyle and one DimenTable made at construction. The video backend is chosen by a
 * flag that can be true only when ExoPlayer support is available. Banner views are chosen by the
 * content of the ad section. Card controllers are built before their card views, because each view
 * reports to that controller.
 */
package com.my.target;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

public class ComponentFactory {

    @NonNull
    private final DimenTable imageCache;
    @NonNull
    private final AdStyle adConfig;
    @NonNull
    private final Context context;
    /**
     * This defaults to whether ExoPlayer support is present, so a factory prefers ExoPlayer unless
     * told otherwise.
     */
    private boolean useExoPlayer = ExoPlayerSupport.isAvailable();

    private ComponentFactory(@NonNull AdStyle adConfig, @NonNull Context context) {
        this.adConfig = adConfig;
        this.context = context;
        this.imageCache = DimenTable.create(context);
    }

    public static ComponentFactory create(@NonNull AdStyle style, @NonNull Context context) {
        return new ComponentFactory(style, context);
    }

    public void setUseExoPlayer(boolean useExoPlayer) {
        // Asking for ExoPlayer when it is unavailable leaves the flag false, so the MediaPlayer
        // backend is used.
        this.useExoPlayer = useExoPlayer && ExoPlayerSupport.isAvailable();
    }

    @NonNull
    public PromoView createPromoLayout(@NonNull PromoView.PromoListener listener) {
        return new PromoLayout(imageCache, context, listener);
    }

    @NonNull
    public VideoController2 createVideoPlayer(@NonNull Banner2<VideoData> banner,
                                              @NonNull VideoContainer videoContainer,
                                              @NonNull VideoPlayer.PlayerListener listener) {
        // The flag is read on each call. Changing it affects only players created afterwards.
        return VideoPlayer.create(banner, videoContainer, listener, useExoPlayer ?
                ExoPlayerFactory.create(videoContainer.getContext()) :
                MediaPlayerFactory.create());
    }

    @NonNull
    public BannerAd3 createBannerView(@NonNull AdSection adSection,
                                      @NonNull View view,
                                      @NonNull View secondView,
                                      @Nullable View extraView,
                                      @NonNull BannerAd3.BannerListener listener) {
        // Interstitial cards take priority over a video banner, which takes priority over the
        // plain card view. Only the first card's image-only setting affects the result.
        if (!adSection.getInterstitialAdCards().isEmpty()) {
            final Card card = adSection.getInterstitialAdCards().get(0);
            return new InterstitialImageBanner(card.isImageOnly(), view, secondView, listener, extraView,
                    imageCache, context);
        } else if (adSection.getVideoBanner() != null) {
            return new VideoBanner(view, secondView, listener, extraView, imageCache, context);
        } else {
            return new BannerCardView(view, secondView, listener, extraView, imageCache, context);
        }
    }

    @NonNull
    public CardView2 createCardView(@NonNull Card card,
                                    @NonNull CardView2.CardViewListener listener) {
        return CardViewFactory.create(card, listener);
    }

    @NonNull
    public VideoContainer createVideoContainer() {
        return new VideoContainer(context);
    }

    @NonNull
    public HorizontalPagerView createCardRecyclerView() {
        return new HorizontalPagerView(context);
    }

    @NonNull
    public CardController createCardController(@NonNull HorizontalPagerView view,
                                               @NonNull List<Card> sources,
                                               @NonNull CardController.CardListener listener) {
        // The controller is created first because every card view built below takes it as its
        // listener.
        final CardController cardController = ExposureTracker.create(view,
                sources,
                listener);
        final List<CardView2> cardViews = new ArrayList<>();
        // The card views keep the order of the sources. With an empty list, the adapter has no
        // items.
        for (Card source : sources) {
            cardViews.add(createCardView(source, cardController));
        }
        // The adapter also gets this factory, so it can create further components with the same
        // context and DimenTable.
        view.setAdapter(new ItemAdapter(cardViews, this));
        return cardController;
    }

    @NonNull
    public ProgressIndicator createProgressBar() {
        return new AdProgressBar(context);
    }

    @NonNull
    public AdContainer createAdContainer() {
        return new AdContainerView(context, adConfig, imageCache);
    }

    @NonNull
    public Handler createMainHandler() {
        // The handler always posts to the main thread, whatever thread calls this.
        return new Handler(Looper.getMainLooper());
    }
}

/*
 * Shows a screen that loads a Google native ad on request and renders it through a
 * PlayDetailAdView, next to a list of 100 placeholder rows. onCreate sets up the views, starts the
 * Mobile Ads SDK and calls refreshAd once; the refresh button calls it again. refreshAd disables
 * the button and builds an AdLoader with video and image options. It loads only when the built
 * request reports the current device as a test device. Every outcome (ad loaded, load failed,
 * device refused) turns the button back on. The latest ad is kept in nativeAd and destroyed when
 * it is replaced or when the activity is destroyed.
 */
package com.lorrenia.quasato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ad.R;
import com.lorrenia.quasato.ads.AdSdkType;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;
import com.lorrenia.quasato.nativead.view.playdetail.PlayDetailAdView;
import com.lorrenia.quasato.utils.DeviceIdUtils;

public class TestActivity extends AppCompatActivity {

    /** The ad unit ID for the native ad. */
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private CheckBox startVideoAdsMuted;
    private TextView videoStatus;
    private Button refresh;
    private ListView list;

    // The UnifiedNativeAd that may be returned by AdLoader.
    private UnifiedNativeAd nativeAd;
    private PlayDetailAdView playDetailAdView;

    /** Populates a {@link UnifiedNativeAdView} object with data from a given
     *  {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        AppMethodBeat.i(66744);
        adView.setMediaView((MediaView) adView.findViewById(R.id.m));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.i));
        adView.setBodyView(adView.findViewById(R.id.d));
        adView.setCallToActionView(adView.findViewById(R.id.e));
        adView.setIconView(adView.findViewById(R.id.c));
        adView.setPriceView(adView.findViewById(R.id.n));
        adView.setStarRatingView(adView.findViewById(R.id.p));
        adView.setStoreView(adView.findViewById(R.id.q));

        adView.setAdvertiserView(adView.findViewById(R.id.b));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // mainImage is only hidden here, when the ad has video; nothing in this method fills it.
        ImageView mainImage = adView.findViewById(R.id.v);
        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon uses GONE so it gives up its space, while the other missing assets use
        // INVISIBLE so the layout keeps their place.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        VideoController vc = nativeAd.getVideoController();

        // Show the media view only when the ad has a video asset.
        if (vc.hasVideoContent()) {

            // Pass a VideoLifecycleCallbacks object to the VideoController to be told about
            // events in the video lifecycle.
            adView.getMediaView().setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.INVISIBLE);
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    AppMethodBeat.i(66739);
                    // Allow refreshing again once the video has finished.
                    refresh.setEnabled(true);
                    super.onVideoEnd();
                    AppMethodBeat.o(66739);
                }
            });
        } else {
            refresh.setEnabled(true);
        }

        // Register the native ad with its populated view.
        adView.setNativeAd(nativeAd);

        AppMethodBeat.o(66744);
    }


    private void refreshAd() {
        AppMethodBeat.i(66745);
        // Disabled first so repeated taps cannot start overlapping loads; each outcome below
        // enables it again.
        refresh.setEnabled(false);

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            // OnUnifiedNativeAdLoadedListener implementation.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                AppMethodBeat.i(66740);
                unifiedNativeAd.getMediationAdapterClassName();
                // Release the previous ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                refresh.setEnabled(true);
                // The ad reaches PlayDetailAdView wrapped in a NativeAdBean tagged
                // AdSdkType.GOOGLE; the other constructor values are fixed.
                NativeAdBean adBean = new NativeAdBean(AdSdkType.GOOGLE, "", "", 1, "");
                adBean.setGoogAdEnity(unifiedNativeAd);
                playDetailAdView.displayAd(adBean);

                AppMethodBeat.o(66740);
            }

        });

        // The mute choice is read from the checkbox at each refresh, so toggling it affects only
        // the next load.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(startVideoAdsMuted.isChecked()).build();

        // setReturnUrlsForImageAssets(true) asks the SDK to return image asset URLs rather than
        // download the images itself.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(3)
                .setVideoOptions(videoOptions).setReturnUrlsForImageAssets(true)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppMethodBeat.i(66741);
                refresh.setEnabled(true);
                Toast.makeText(TestActivity.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
                AppMethodBeat.o(66741);
            }
        }).build();
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Adds the id from DeviceIdUtils as a test device. The load below proceeds only when the
        // SDK confirms that the running device matches; otherwise a toast is shown and no request
        // is sent.
        adRequest.addTestDevice(DeviceIdUtils.getDeviceId(this));
        final AdRequest request = adRequest.build();
        if (request.isTestDevice(this)) {
            adLoader.loadAd(request);
        } else {
            refresh.setEnabled(true);
            Toast.makeText(this, "devives not allow load", Toast.LENGTH_LONG).show();
        }
        AppMethodBeat.o(66745);
    }




    /**
     * Launches this screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        AppMethodBeat.i(66742);
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(66742);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(66743);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_j);
        // playDetailAdView must be found before refreshAd runs, because the load callback displays
        // the ad into it.
        playDetailAdView = findViewById(R.id.D);
        list = findViewById(R.id.A);
        // Placeholder adapter with 100 rows. Each row is a new TextView, 80 pixels tall, labelled
        // "position" plus its index. getItem returns null and convertView is not reused.
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 100;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                AppMethodBeat.i(66738);
                TextView text = new TextView(TestActivity.this);
                text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
                text.setText("position" + position);
                AppMethodBeat.o(66738);
                return text;
            }
        });
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        // refresh and startVideoAdsMuted must be set before refreshAd runs, since it disables the
        // button and reads the checkbox straight away.
        refresh = findViewById(R.id.t);
        startVideoAdsMuted = findViewById(R.id.u);
        videoStatus = findViewById(R.id.I);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(66737);
                refreshAd();
                AppMethodBeat.o(66737);
            }
        });
        // Starts the first load as soon as the screen is created, without a tap.
        refreshAd();
        AppMethodBeat.o(66743);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(66746);
        // Releases the last loaded ad; the field is still null if no ad ever loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
        AppMethodBeat.o(66746);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change on to AppMethodBeat along with the activity.
        AppMethodBeat.at(this, hasFocus);
    }
}

/*
 * Plays a user's entrance animation, either SVGA or a zipped movie, with the user's avatar and
 * nickname drawn into it. The public show methods load the avatar on an IO thread, falling back to
 * a bundled default image. They then hand the bitmap to the main thread, which starts the matching
 * player. Every ending path, whether playback finished, loading failed or the format is
 * unsupported, reports to the listener through notifyFinished. release() stops both players and
 * drops pending loads.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.svga.SvgaDownloader;
import com.lorrenia.framework.App;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.widget.video.MovieAnimView;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class UserHorseView extends RelativeLayout {

    @BindView(R.id.horse_svga)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.horse_movie)
    MovieAnimView mMovieAnimView;

    /**
     * Holds the pending avatar-load subscriptions. It is created lazily by the show methods and
     * set back to null by release(), so a later show call starts with a fresh container.
     */
    private CompositeDisposable disposables;
    /**
     * The listener is told once per played animation, and it may be null, in which case endings
     * are silently dropped.
     */
    private HorseAnimListener animListener;
    /**
     * Kept in a field so reset() can detach it during release() and attach the same instance again
     * afterwards.
     */
    private SVGACallback svgaCallback;

    public UserHorseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHorseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every method brackets its body with paired AppMethodBeat.i/o calls using one id, and
        // early returns call o first so each pair stays balanced.
        AppMethodBeat.i(120202);
        init();
        AppMethodBeat.o(120202);
    }

    /**
     * The single exit point for all endings: SVGA finish, movie finish, load error, parse error
     * and unsupported format.
     */
    private void notifyFinished() {
        AppMethodBeat.i(120244);
        if (animListener != null) {
            animListener.onFinished();
        }
        AppMethodBeat.o(120244);
    }

    private void init() {
        AppMethodBeat.i(120207);
        // Forces left-to-right layout so children are positioned the same way under right-to-left
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        inflateLayout();
        // Must run after inflation, because binding looks up horse_svga and horse_movie among the
        // inflated children and fails if either is missing.
        initViews();
        AppMethodBeat.o(120207);
    }

    private void inflateLayout() {
        AppMethodBeat.i(120210);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(120210);
    }

    /**
     * A subclass may return another layout, but it must still contain both bound ids.
     */
    protected int getLayoutResId() {
        return R.layout.view_user_horse;
    }

    protected void initViews() {
        AppMethodBeat.i(120220);
        ButterKnife.bind(this, this);
        // On SVGA completion the image view is hidden but keeps its layout space, and the listener
        // is notified. Pause, repeat and per-frame events are ignored.
        svgaCallback = new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(120182);
                mSVGAImageView.setVisibility(INVISIBLE);
                notifyFinished();
                AppMethodBeat.o(120182);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        };
        mSVGAImageView.setCallback(svgaCallback);
        AppMethodBeat.o(120220);
    }

    /**
     * Runs inside Observable.create on an IO thread, and it emits exactly one bitmap or one error.
     */
    private void loadBitmap(String avatar, ObservableEmitter<Bitmap> emitter) throws Exception {
        AppMethodBeat.i(120281);
        try {
            // get() blocks until Glide has decoded a 200×200 pixel bitmap with rounded corners,
            // which is why the caller subscribes on Schedulers.io().
            Bitmap bitmap = GlideHelper.withContext(App.INSTANCE)
                    .asBitmap()
                    .load(avatar)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(100.0F)))
                    .submit(200, 200)
                    .get();
            // After release() has disposed the subscription, the result is dropped rather than
            // delivered to a disposed emitter.
            if (!emitter.isDisposed()) {
                // If Glide yields no bitmap, the bundled default avatar is used. Only if that
                // decode also returns null does the stream end with an error.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                }
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception("bitmap is null"));
                }
            }
        } catch (Exception e) {
            // Load failures become stream errors, which showHorse routes to onLoadError.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
        AppMethodBeat.o(120281);
    }

    /**
     * The cause is not inspected. A failed avatar load ends the sequence just as a finished
     * animation does.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        AppMethodBeat.i(120276);
        notifyFinished();
        AppMethodBeat.o(120276);
    }

    /**
     * Always uses SVGA version 0, which plays the fixed guardian animation rather than a file
     * named by anim.
     */
    private void showAnimation(String anim, String nickname, Bitmap bitmap) throws Exception {
        AppMethodBeat.i(120279);
        playSvga(anim, nickname, bitmap, 0);
        AppMethodBeat.o(120279);
    }

    /**
     * Works like loadBitmap but first warms the cache with horseUrl, and it produces a 150×150
     * pixel avatar.
     */
    private void fetchBitmap(String horseUrl, String avatar, ObservableEmitter<Bitmap> emitter) throws Exception {
        AppMethodBeat.i(120274);
        // This call blocks and ignores its own failures, so the avatar load proceeds even when the
        // preload fails.
        preloadImage(horseUrl);
        Bitmap bitmap = null;
        try {
            bitmap = GlideHelper.withContext(App.INSTANCE)
                    .asBitmap()
                    .load(avatar)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(75.0F)))
                    .submit(150, 150)
                    .get();
            if (!emitter.isDisposed()) {
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                }
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception("bitmap is null"));
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable lets an OutOfMemoryError reach the subscriber as an error too. A
            // garbage collection is requested before reporting it.
            if (throwable instanceof OutOfMemoryError) {
                System.gc();
            }
            if (!emitter.isDisposed()) {
                emitter.onError(throwable);
            }
        }
        AppMethodBeat.o(120274);
    }

    /**
     * The format is chosen by the URL suffix. "…/a.svga" is played as SVGA version 1 from that
     * path, "…/a.zip" goes to the movie player, and anything else is logged and ends at once.
     */
    private void dispatchAnimation(String svgaUrl, String nickname, String horseUrl, String wing, int version, Bitmap bitmap) throws Exception {
        AppMethodBeat.i(120271);
        if (svgaUrl.endsWith("svga")) {
            playSvga(svgaUrl, nickname, bitmap, 1);
        } else if (svgaUrl.endsWith("zip")) {
            playMovieAnim(svgaUrl, nickname, bitmap, horseUrl, wing, version);
        } else {
            Logger.verbose("not support anim format");
            notifyFinished();
        }
        AppMethodBeat.o(120271);
    }

    /**
     * Like onLoadError, it ignores the cause and only ends the sequence.
     */
    private void onPlayError(Throwable throwable) throws Exception {
        AppMethodBeat.i(120267);
        notifyFinished();
        AppMethodBeat.o(120267);
    }

    private void playMovieAnim(String url, String nickName, Bitmap userImg, String horseUrl, String wing, int version) {
        AppMethodBeat.i(120252);
        // Returns without playing when the movie view is not bound or the URL is null or empty.
        if (mMovieAnimView == null) {
            AppMethodBeat.o(120252);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(120252);
            return;
        }
        // The avatar, horse image URL, nickname, wing value and version are passed through to the
        // movie player unchanged. onError only reports the exception, and completion is signalled
        // solely through onFinish.
        mMovieAnimView.playZip(url, new MovieAnimView.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                AppMethodBeat.i(120186);
                AppRouter.reportException(throwable);
                AppMethodBeat.o(120186);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
                AppMethodBeat.i(120188);
                notifyFinished();
                AppMethodBeat.o(120188);
            }
        }, userImg, horseUrl, nickName,wing, version);
        AppMethodBeat.o(120252);
    }

    private void playSvga(String url, String nickName, Bitmap avatar, int version) {
        AppMethodBeat.i(120257);
        // Version 0 parses the fixed name through loadFromUrl. Any other version parses url
        // through loadFromFile, with smaller text and a different pair of dynamic slots.
        if (version == 0) {
            SvgaDownloader.INSTANCE.loadFromUrl("guardian_anim.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    AppMethodBeat.i(120180);
                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    // Replaces the image keyed img_193 in the animation with the avatar bitmap.
                    dynamicItem.setDynamicImage(avatar, "img_193");

                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(45f);
                    textPaint.setFakeBoldText(true);
                    textPaint.setARGB(255, 255, 255, 255);
                    // The text is white at 45 px, fake bold, with a one-pixel downward shadow.
                    textPaint.setShadowLayer(1.0f, 0.0f, 1.0f, Color.parseColor("#FF00AEA4"));

                    String userName = nickName;
                    dynamicItem.setDynamicText(userName, textPaint, "img_350");

                    // Clearing after stop leaves no last frame on screen once playback ends.
                    // Visibility is restored here because svgaCallback hides the view when an
                    // animation finishes.
                    mSVGAImageView.setClearsAfterStop(true);
                    mSVGAImageView.setImageDrawable(drawable);
                    mSVGAImageView.startAnimation();
                    mSVGAImageView.setVisibility(VISIBLE);
                    AppMethodBeat.o(120180);
                }

                @Override
                public void onError() {
                    AppMethodBeat.i(120184);
                    notifyFinished();
                    AppMethodBeat.o(120184);
                }
            });
        } else {
            SvgaDownloader.INSTANCE.loadFromFile(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    AppMethodBeat.i(120189);
                    try {
                        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                        dynamicItem.setDynamicImage(avatar, "img_98");

                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(35f);
                        textPaint.setFakeBoldText(true);
                        textPaint.setARGB(255, 255, 255, 255);
                        String userName = nickName;
                        // Nicknames over 17 characters are cut to 16 and given "...". An
                        // 18-character name becomes 16 characters plus "..." (19 in all), while a
                        // 17-character name is kept whole.
                        if (userName.length() > 17) {
                            userName = userName.substring(0, 16) + "...";
                        }
                        dynamicItem.setDynamicText(userName, textPaint, "img_93");

                        mSVGAImageView.setClearsAfterStop(true);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                        mSVGAImageView.setVisibility(VISIBLE);
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                        notifyFinished();
                    }
                    AppMethodBeat.o(120189);
                }

                @Override
                public void onError() {
                    // A parse or download failure ends the sequence so the listener is not left
                    // waiting.
                    AppMethodBeat.i(120191);
                    notifyFinished();
                    AppMethodBeat.o(120191);
                }
            });
        }
        AppMethodBeat.o(120257);
    }

    public void setHorseAnimListener(HorseAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Prepares the view for reuse. The listener is cleared first, so nothing triggered during
     * release() notifies it. The SVGA callback is detached while playback stops and then attached
     * again so later animations still report completion.
     */
    public void reset() {
        AppMethodBeat.i(120261);
        setHorseAnimListener(null);
        if (mSVGAImageView != null) {
            mSVGAImageView.setCallback(null);
        }
        release();
        if (mSVGAImageView != null) {
            mSVGAImageView.setCallback(svgaCallback);
        }
        AppMethodBeat.o(120261);
    }

    // Downloads the image into the cache; failures are ignored.
    private void preloadImage(String url) {
        AppMethodBeat.i(120240);
        try {
            GlideHelper.withContext(App.INSTANCE).download(url).submit().get();
        } catch (Exception e) {
        }
        AppMethodBeat.o(120240);
    }

    /**
     * Plays SVGA version 0 with the avatar from thumb. Each call adds its own subscription, and
     * release() or reset() cancels all pending ones.
     */
    public void showHorse(String anim, String nickname, String thumb) {
        AppMethodBeat.i(120229);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(Observable.<Bitmap>create(emitter -> loadBitmap(thumb, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    showAnimation(anim, nickname, bitmap);
                }, throwable -> {
                    onLoadError(throwable);
                }));
        AppMethodBeat.o(120229);
    }

    /**
     * Loads the avatar from thumb after preloading horseUrl, then picks SVGA or movie playback
     * from the suffix of svgaUrl. Any load error ends the sequence through onPlayError.
     */
    public void showHorseAnim(String svgaUrl, String nickname, String thumb, String horseUrl, String wing, int version) {
        AppMethodBeat.i(120236);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(Observable.<Bitmap>create(
                emitter -> fetchBitmap(horseUrl, thumb, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    dispatchAnimation(svgaUrl, nickname, horseUrl, wing, version, bitmap);
                }, throwable -> {
                    onPlayError(throwable);
                }));
        AppMethodBeat.o(120236);
    }

    /**
     * Stops SVGA playback with its frame cleared, cancels pending avatar loads, and stops the
     * movie player. The view can be shown again afterwards.
     */
    public void release() {
        AppMethodBeat.i(120265);
        if (mSVGAImageView != null) {
            mSVGAImageView.stopAnimation(true);
        }
        if (disposables != null) {
            disposables.clear();
            disposables.dispose();
            // The container is nulled after disposal because a disposed CompositeDisposable
            // disposes anything added later, so the next show call must create a new one.
            disposables = null;
        }
        if (mMovieAnimView != null) {
            mMovieAnimView.stopAll();
        }
        AppMethodBeat.o(120265);
    }

    /**
     * Receives exactly one onFinished call for each ending path reached while it is set.
     */
    public interface HorseAnimListener {
        void onFinished();
    }

}

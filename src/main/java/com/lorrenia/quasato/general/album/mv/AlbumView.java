/*
 * Album header that stacks a cover image and a mask over a container holding the player's view,
 * with a progress bar on top. play fades the cover out over three seconds to reveal the player,
 * and reset fades it back in. The loading flag decides whether reset shows the progress bar again.
 */
package com.lorrenia.quasato.general.album.mv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.general.R;

public class AlbumView extends EnhancedRelativeLayout {

    /**
     * Fade time in milliseconds (3000 ms is 3 s). It is static, so every AlbumView shares it.
     */
    private static long coverFadeDuration = 3000L;
    private ImageView coverImageView;
    private ImageView maskImageView;
    private RelativeLayout mvContainer;
    private ProgressBar progressBar;

    /**
     * Last value given to setProgressVisible. hideProgress only hides the bar and leaves this set,
     * so a reset after play shows the bar again while loading is still true.
     */
    private boolean loading;

    public AlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.color.general_s);
        RelativeLayout.inflate(getContext(), R.layout.g0, this);
        this.mvContainer = findViewById(R.id.i);
        this.coverImageView = findViewById(R.id.h);
        this.maskImageView = findViewById(R.id.m);
        this.progressBar = findViewById(R.id.k);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides progress and animates the cover alpha to 0 over 3 s, uncovering the player view in the
     * container beneath it.
     */
    void play() {
        Logger.verboseTagged("album", "album view play......");
        this.hideProgress();
        coverImageView.animate().alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(AlbumView.coverFadeDuration).start();
    }

    /**
     * Shows the progress bar only if loading is still set. The cover's alpha animates back to 1
     * and the cover is made visible, so a cover hidden earlier reappears as it fades in.
     */
    void reset() {
        Logger.verboseTagged("album", "album view reset......");
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        coverImageView.animate().alpha(1.0f).setDuration(AlbumView.coverFadeDuration).start();
        coverImageView.setVisibility(View.VISIBLE);
    }

    ImageView getCoverImageView() {
        return this.coverImageView;
    }

    ImageView getMaskImageView() {
        return this.maskImageView;
    }

    ViewGroup getMvContainer() {
        return this.mvContainer;
    }

    /**
     * Stores the flag before setting visibility so a later reset knows whether to show the bar
     * again.
     */
    void setProgressVisible(boolean visible) {
        loading = visible;
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes any earlier player view first, so the container holds at most one. A null view just
     * empties it, and -1, -1 is MATCH_PARENT for width and height.
     */
    void setMvDisplayView(View view) {
        Logger.verboseTagged("album", "album view setMvDisplayView......");
        mvContainer.removeAllViews();
        if (view != null)
            mvContainer.addView(view, -1, -1);
    }
}

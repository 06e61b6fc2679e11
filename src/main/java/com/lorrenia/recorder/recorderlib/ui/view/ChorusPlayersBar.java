/*
 * Compound view showing two circular avatars, each over a ripple background, that mark which of
 * two players is active. The constructor inflates the child layout into this view, and
 * onFinishInflate() binds the four children through ButterKnife, so the fields stay null until
 * then. loadAvatars() fills the images from URLs or from built-in drawables, and
 * setPlaybackState() switches their opacity and ripples.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.R2;
import com.lorrenia.quasato.audio.parms.SMRecordVars;
import com.lorrenia.quasato.general.view.RippleBackground;

public class ChorusPlayersBar extends LinearLayout {

    /**
     * Ids come from R2 because annotation values must be compile-time constants in a library
     * module.
     */
    @BindView(R2.id.Z1)
    ImageView playerAIv;
    @BindView(R2.id.a2)
    ImageView playerBIv;
    @BindView(R2.id.X1)
    RippleBackground playerABg;
    @BindView(R2.id.Y1)
    RippleBackground playerBBg;

    public ChorusPlayersBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChorusPlayersBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(135363);
        // The layout is inflated with this view as root, so its children become direct children of
        // this LinearLayout.
        LinearLayout.inflate(context, R.layout.record3_chorus_players_bar, this);
        AppMethodBeat.o(135363);
    }

    public void loadAvatars(String urlA, String urlB) {
        AppMethodBeat.i(135380);
        // Only null selects the bundled drawable, which is loaded without the circle crop. Any
        // other string, including an empty one, goes to loadUrl.
        if (urlA != null) {
            GlideHelper.withContext(getContext())
                    .loadUrl(urlA)
                    .transform(new CircleCrop())
                    .into(playerAIv);
        } else {
            GlideHelper.withContext(getContext())
                    .loadResource(R.drawable.record3_chorus_avatar_a)
                    .into(playerAIv);
        }
        if (urlB != null) {
            GlideHelper.withContext(getContext())
                    .loadUrl(urlB)
                    .transform(new CircleCrop())
                    .into(playerBIv);
        } else {
            GlideHelper.withContext(getContext())
                    .loadResource(R.drawable.record3_chorus_avatar_b)
                    .into(playerBIv);
        }
        AppMethodBeat.o(135380);
    }

    public void setPlaybackState(int state) {
        AppMethodBeat.i(135382);
        // Active players get full opacity and a running ripple, and inactive ones get half opacity
        // and no ripple. State 1 highlights A and state 2 highlights B. State 3 runs both ripples
        // at full opacity, and state 0 stops both ripples at full opacity. Any other value changes
        // nothing.
        switch (state) {
            case 0: {
                playerAIv.setAlpha(1f);
                playerBIv.setAlpha(1f);
                playerABg.stopRipple();
                playerBBg.stopRipple();
                break;
            }
            case 1: {
                playerAIv.setAlpha(1f);
                playerBIv.setAlpha(0.5f);
                playerABg.startRipple();
                playerBBg.stopRipple();
                break;
            }
            case 2: {
                playerAIv.setAlpha(0.5f);
                playerBIv.setAlpha(1f);
                playerABg.stopRipple();
                playerBBg.startRipple();
                break;
            }
            case 3: {
                playerAIv.setAlpha(1f);
                playerBIv.setAlpha(1f);
                playerABg.startRipple();
                playerBBg.startRipple();
                break;
            }
        }
        AppMethodBeat.o(135382);
    }

    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(135368);
        super.onFinishInflate();
        // Runs when this view is inflated from XML. The children added by the constructor already
        // exist by then, so the bindings can find them.
        ButterKnife.bind(this);
        AppMethodBeat.o(135368);
    }

    public void setSMRecordEntry(SMRecordVars info) {
        AppMethodBeat.i(135373);
        // info must not be null, since it is dereferenced directly.
        loadAvatars(info.getPlayerAUrl(), info.getPlayerBUrl());
        AppMethodBeat.o(135373);
    }
}

/*
 * Shows video in a SurfaceView inside an AspectRatioFrameLayout and lends that view's surface to
 * the shared player returned by PlayerHolder.getPlayerInstance(). Construction inflates the
 * children into this view, binds the two fields, centers content vertically and then registers
 * this view for surface callbacks. From then on, surfaceCreated attaches the surface to the player
 * and surfaceDestroyed detaches it. In each method, the AppMethodBeat.i and AppMethodBeat.o calls
 * carry the same number and must stay paired.
 */
package com.lorrenia.quasato.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.player.PlayerHolder;

public class VideoPlayView extends EnhancedRelativeLayout implements SurfaceHolder.Callback {
    @BindView(R.id.ecr)
    AspectRatioFrameLayout mLytVideoFrame;
    @BindView(R.id.ed2)
    SurfaceView mSfcVideo;

    public VideoPlayView(Context context, AttributeSet attrs) {
        // Passes defStyle 0, so only the attributes in attrs and the theme shape the view.
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        AppMethodBeat.i(58978);
        initView();
        AppMethodBeat.o(58978);
    }

    private void initView() {
        AppMethodBeat.i(58981);
        // The children are attached directly to this view before ButterKnife.bind, which throws if
        // the layout lacks either bound id.
        LayoutInflater.from(getContext()).inflate(R.layout.al9,this,true);
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Must come after bind, since mSfcVideo is null until bind assigns it.
        mSfcVideo.getHolder().addCallback(this);
        AppMethodBeat.o(58981);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppMethodBeat.i(58983);
        Logger.warningTagged("player","surfaceCreated");
        PlayerHolder.getPlayerInstance().setSurface(holder.getSurface());
        AppMethodBeat.o(58983);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppMethodBeat.i(58986);
        // Only logs; a size or format change is not passed on to the player.
        Logger.warningTagged("player","surfaceChanged");
        AppMethodBeat.o(58986);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppMethodBeat.i(58989);
        Logger.warningTagged("player","surfaceDestroyed");
        // Hands the player the same surface that surfaceCreated gave it, as that surface is going
        // away.
        PlayerHolder.getPlayerInstance().clearSurface(holder.getSurface());
        AppMethodBeat.o(58989);
    }
}

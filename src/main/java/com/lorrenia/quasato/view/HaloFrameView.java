/*
 * Halo effect made of three stacked image views that run the same animation resource and appear in
 * a stagger. When shown, the first view starts at once, and RxJava timers start the second at 500
 * ms and the third at 1200 ms. When hidden, pending timers are cancelled and all three views are
 * stopped and set GONE. The shared CompositeDisposable links the two hooks, and
 * setAnimationGravity repositions all three views.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class HaloFrameView extends ShowHideFrameLayout {

    @BindView(R.id.a1e)
    ImageView imageView1;
    @BindView(R.id.a1f)
    ImageView imageView2;
    @BindView(R.id.a1g)
    ImageView imageView3;

    /**
     * One Animation instance per view, each loaded separately from the same resource, so every
     * view keeps its own start time and progress.
     */
    Animation anim1;
    Animation anim2;
    Animation anim3;

    /**
     * Holds both pending timers so onHidden can cancel any that have not fired yet.
     */
    io.reactivex.disposables.CompositeDisposable disposables;
    public HaloFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(60206);
        init();
        AppMethodBeat.o(60206);
    }

    /**
     * Inflation must come before ButterKnife.bind so the image ids exist. The animations and the
     * disposable container are created here so onShown can use them right away.
     */
    private void init() {
        AppMethodBeat.i(60216);
        LayoutInflater.from(getContext()).inflate(R.layout.ale, this, true);
        ButterKnife.bind(this);
        anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.cq);
        anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.cq);
        anim3 = AnimationUtils.loadAnimation(getContext(), R.anim.cq);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        AppMethodBeat.o(60216);
    }

    private void setViewGravity(View view, int gravity) {
        AppMethodBeat.i(60213);
        // The cast requires the view's parameters to be FrameLayout.LayoutParams, which holds for
        // children laid out by a FrameLayout; any other type throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Changes the existing params object in place and sets it back on the view so it relayouts.
        lp.gravity = gravity;
        view.setLayoutParams(lp);
        AppMethodBeat.o(60213);
    }

    @Override
    public void onShown() {
        AppMethodBeat.i(60220);
        imageView1.startAnimation(anim1);
        imageView1.setVisibility(VISIBLE);
        // The timer fires once after 500 ms on the io scheduler; observeOn moves the callback to
        // the main thread, where views may be touched.
        disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    public void onTick(Long aLong) throws Exception {
                        AppMethodBeat.i(60199);
                        imageView2.startAnimation(anim2);
                        imageView2.setVisibility(VISIBLE);
                        AppMethodBeat.o(60199);
                    }

                    // Under the raw Consumer type, accept gets the timer's Long tick as an Object
                    // and forwards it, cast, to onTick, which ignores the value.
                    @Override
                    public void accept(Object value) throws Exception {
                        AppMethodBeat.i(60201);
                        onTick((Long) value);
                        AppMethodBeat.o(60201);
                    }
                }));
        // The second timer counts 1200 ms from onShown, 700 ms after the second view appears,
        // independent of the first timer.
        disposables.add(Observable.timer(1200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    public void onTick(Long aLong) throws Exception {
                        AppMethodBeat.i(60200);
                        imageView3.startAnimation(anim3);
                        imageView3.setVisibility(VISIBLE);
                        AppMethodBeat.o(60200);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        AppMethodBeat.i(60204);
                        onTick((Long) value);
                        AppMethodBeat.o(60204);
                    }
                }));
        AppMethodBeat.o(60220);
    }

    @Override
    public void onHidden() {
        AppMethodBeat.i(60223);
        // clear disposes pending timers but, unlike dispose, keeps the container usable for the
        // next onShown. Hiding at 800 ms, for example, cancels the 1200 ms timer, so the third
        // view never appears.
        disposables.clear();
        imageView1.clearAnimation();
        // Each view is stopped and then set GONE, so a later onShown starts all three from hidden.
        imageView1.setVisibility(GONE);
        imageView2.clearAnimation();
        imageView2.setVisibility(GONE);
        imageView3.clearAnimation();
        imageView3.setVisibility(GONE);
        AppMethodBeat.o(60223);
    }

    public void setAnimationGravity(int gravity) {
        AppMethodBeat.i(60211);
        setViewGravity(imageView1, gravity);
        setViewGravity(imageView2, gravity);
        setViewGravity(imageView3, gravity);
        // All three views take the same gravity; invalidate requests a redraw after
        // setLayoutParams has requested a relayout.
        invalidate();
        AppMethodBeat.o(60211);
    }
}

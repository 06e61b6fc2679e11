/*
 * Plays one animation on each of two images while the view is shown, and clears both when it is
 * hidden. The constructor inflates the layout into this view, binds the two image fields through
 * ButterKnife and loads both animations. onShown and onHidden rely on that setup having run first.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LibraryKTVMeteorView extends ShowHideFrameLayout {

    Animation animation1;
    Animation animation2;

    @BindView(R.id.beq)
    ImageView imageView1;

    @BindView(R.id.ber)
    ImageView imageView2;

    public LibraryKTVMeteorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(60231);
        initViews();
        AppMethodBeat.o(60231);
    }

    private void initViews() {
        AppMethodBeat.i(60237);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the inflated views to this layout, which lets the bind call below
        // find both ids under this view.
        inflater.inflate(R.layout.ald, this, true);
        ButterKnife.bind(this);
        animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.cn);
        animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.co);
        AppMethodBeat.o(60237);
    }

    @Override
    public void onShown() {
        AppMethodBeat.i(60239);
        // Starting an animation on a view restarts it, so each show begins both animations from
        // their first frame.
        imageView1.startAnimation(animation1);
        imageView2.startAnimation(animation2);
        AppMethodBeat.o(60239);
    }

    @Override
    public void onHidden() {
        AppMethodBeat.i(60243);
        imageView1.clearAnimation();
        imageView2.clearAnimation();
        AppMethodBeat.o(60243);
    }
}

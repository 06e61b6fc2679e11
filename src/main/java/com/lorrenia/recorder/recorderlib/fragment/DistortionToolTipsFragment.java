/*
 * Shows a tip string in a TextSwitcher inside the inflated layout and animates each change of tip.
 * The switcher's two TextViews come from makeView. onViewCreated binds the view, installs the
 * factory and both animations, then sets the first tip. Callers can later swap in another string
 * resource with setTipText.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.R2;

public class DistortionToolTipsFragment extends BaseUshowFragment implements ViewSwitcher.ViewFactory {

    /**
     * Assigned in the static block to the simple class name, so it can be used as a fragment tag.
     */
    public static final String TAG;
    @BindView(R2.id.O3)
    TextSwitcher tvTip;

    static {
        AppMethodBeat.i(133925);
        TAG = DistortionToolTipsFragment.class.getSimpleName();
        AppMethodBeat.o(133925);
    }

    @Override
    public View makeView() {
        AppMethodBeat.i(133923);
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setMinLines(3);
        textView.setMaxLines(4);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        AppMethodBeat.o(133923);
        return textView;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(133919);
        View inflate = inflater.inflate(R.layout.recorderlib_u, container, false);
        AppMethodBeat.o(133919);
        return inflate;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(133921);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The factory must be installed before setText, otherwise the switcher has no TextView
        // children to receive the text.
        tvTip.setFactory(this);
        tvTip.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.j));
        tvTip.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.i));
        tvTip.setText((getResources().getText(R.string.t0)));
        AppMethodBeat.o(133921);
    }

    public void setTipText(int resId) {
        AppMethodBeat.i(133924);
        // tvTip stays null until onViewCreated binds it, and again after unbind, so calls outside
        // that window are ignored.
        if (tvTip != null) {
            tvTip.setText((getResources().getText(resId)));
        }
        AppMethodBeat.o(133924);
    }


}

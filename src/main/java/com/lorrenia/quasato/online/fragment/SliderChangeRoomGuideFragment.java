/*
 * Shows a guide screen with a Lottie animation read from the app's assets and a tip text supplied
 * through newInstance, and a tap on the root view hands control to the hosting activity's back
 * handling. The tip travels in the fragment arguments, so it is still there when the fragment is
 * recreated. Views are bound in onViewCreated, where the animation starts, and the animation is
 * paused in onDestroyView.
 */
package com.lorrenia.quasato.online.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.quasato.onlinelib.R;

public class SliderChangeRoomGuideFragment extends BaseUshowFragment {

    /**
     * Argument key under which newInstance stores the tip text and onViewCreated reads it back.
     */
    private static final String KEY_GUIDE_CONTENT = "guide_content";
    @BindView(R.id.C0)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.p2)
    TextView tvTips;

    /**
     * A null content is stored as given and reaches setText unchanged.
     */
    public static SliderChangeRoomGuideFragment newInstance(String content) {
        AppMethodBeat.i(104615);
        SliderChangeRoomGuideFragment fragment = new SliderChangeRoomGuideFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GUIDE_CONTENT, content);
        fragment.setArguments(args);
        AppMethodBeat.o(104615);
        return fragment;
    }

    @OnClick(R.id.V)
    public void clickRootView(View view) {
        AppMethodBeat.i(104635);
        // The fragment does not remove itself, so how the guide closes depends on the activity's
        // back handling.
        getActivity().onBackPressed();
        AppMethodBeat.o(104635);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(104619);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(104619);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(104623);
        View view = inflater.inflate(R.layout.online_d0, container, false);
        AppMethodBeat.o(104623);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(104631);
        super.onDestroyView();
        // This runs after the base teardown, and the field is still set here because this class
        // never unbinds it.
        mLottieAnimationView.pauseAnimation();
        AppMethodBeat.o(104631);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(104627);
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, since the Lottie view and the tip view are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);
        // The image folder is set before the animation JSON so that images referenced by the JSON
        // are looked up in that asset folder.
        mLottieAnimationView.setImageAssetsFolder("lottie/slider_change_room_guide/images");
        mLottieAnimationView.setAnimation("lottie/slider_change_room_guide/anim.json");
        mLottieAnimationView.playAnimation();
        final Bundle args = getArguments();
        // Without arguments, the tip keeps whatever text the layout gives it.
        if (null != args) {
            tvTips.setText(args.getString(KEY_GUIDE_CONTENT));
        }
        AppMethodBeat.o(104627);
    }
}

/*
 * Dialog that requests a completed-task box reward for a room and shows the result. show builds
 * the fragment with a RoomTaskBoxPresenter, makes it non-cancelable and displays it. onViewCreated
 * shows the loading view, onStart starts the presenter, and the presenter's callbacks switch
 * between the loading, reward and failure layouts. Each outcome is written to the file log via
 * openTask, and onDestroyView cancels the rotating flash animation before stopping the presenter.
 */
package com.lorrenia.ktvlib.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.DataChangeView;
import com.lorrenia.ktvlib.contract.PlainBaseView;
import com.lorrenia.ktvlib.event.KtvStubEventFour;
import com.lorrenia.ktvlib.presenter.RoomTaskBoxPresenter;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxResultBean;

import app.filelog.FileLog;

import java.util.HashMap;
import java.util.Locale;

/**
 * 领取任务完成宝箱
 */
public class PartyTaskCompleteBoxDialogFragment extends CommonBaseDialogFragment
        implements DataChangeView<RoomTaskBoxResultBean> {
    private static final String TAG = PartyTaskCompleteBoxDialogFragment.class.getSimpleName();

    @BindView(R.id.f6)
    ImageView ivGift;
    @BindView(R.id.Jf)
    TextView tvCount;
    @BindView(R.id.gc)
    View lyTaskComplete;
    @BindView(R.id.Oj)
    View loading;
    @BindView(R.id.fc)
    View lycontentFailed;
    @BindView(R.id.P3)
    ImageView mFlashBg;

    /**
     * Set only through setPresenter; if none is set before onStart, nothing is requested and the
     * loading view stays up.
     */
    private PlainBaseView mPresenter;

    /**
     * Kept so onDestroyView can cancel the endless rotation, which would otherwise keep running
     * after the view is gone.
     */
    private ObjectAnimator mFlashAnimator;

    public static PartyTaskCompleteBoxDialogFragment newInstance() {
        AppMethodBeat.i(150396);
        PartyTaskCompleteBoxDialogFragment fragment = new PartyTaskCompleteBoxDialogFragment();
        AppMethodBeat.o(150396);
        return fragment;
    }

    /**
     * Both bound views close the dialog; allowing state loss lets it close even after the host has
     * saved its state.
     */
    @OnClick({R.id.S, R.id.L2})
    public void clickOk(View view) {
        AppMethodBeat.i(150418);
        dismissAllowingStateLoss();
        AppMethodBeat.o(150418);
    }

    @Override
    public void handleErrorMsg(int errCode, String errMsg) {
        AppMethodBeat.i(150439);
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        lycontentFailed.setVisibility(View.VISIBLE);
        openTask("handleErrorMsg");
        AppMethodBeat.o(150439);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(150442);
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        lycontentFailed.setVisibility(View.VISIBLE);
        openTask("handleNetError");
        AppMethodBeat.o(150442);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(150415);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(150415);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        AppMethodBeat.i(150400);
        // Window setup runs before the layout is inflated, since requestFeature must be called
        // before the dialog's content is set.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View root = inflater.inflate(R.layout.g1, container, false);
        ButterKnife.bind(this, root);
        AppMethodBeat.o(150400);
        return root;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(150411);
        // The animator is cancelled first so it no longer drives mFlashBg while the view hierarchy
        // is torn down.
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
            mFlashAnimator = null;
        }
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.stop();
        }
        AppMethodBeat.o(150411);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(150425);
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        AppMethodBeat.o(150425);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(150408);
        super.onStart();
        if (mPresenter != null) {
            mPresenter.start();
        }
        AppMethodBeat.o(150408);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(150404);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        openTask("show");
        // Posts KtvStubEventFour every time the view is created, alongside the "show" log entry.
        RxEventBus.getInstance().post(new KtvStubEventFour());
        AppMethodBeat.o(150404);
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onDataChanged(RoomTaskBoxResultBean resultBean) {
        AppMethodBeat.i(150435);
        // A reward appears only when giftCnt is above zero; a null result or a count of zero falls
        // through to the failure layout.
        if (resultBean != null && resultBean.giftCnt > 0) {
            lyTaskComplete.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            GlideHelper.withContext(App.INSTANCE).load(resultBean.img).fitCenter().dontAnimate().into(ivGift);
            // Locale.US keeps the count in ASCII digits whatever the device language.
            String countText = String.format(Locale.US,
                    getString(R.string.ea), resultBean.giftCnt);
            tvCount.setText(countText);
            // One full turn every 4500 ms with a linear interpolator, a steady 80 degrees per
            // second, repeating until cancelled.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFlashBg, "rotation", 0, 360);
            animator.setDuration(4500);
            animator.setRepeatCount(Animation.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            mFlashAnimator = animator;
        } else {
            lyTaskComplete.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            lycontentFailed.setVisibility(View.VISIBLE);
        }
        // Logged for both branches, so "success" means the request returned, not that a gift was
        // shown.
        openTask("success");
        AppMethodBeat.o(150435);
    }

    public static void show(FragmentManager fm,
                            long roomId,
                            RoomTaskBoxRequestBean requestBean) {
        AppMethodBeat.i(150392);
        PartyTaskCompleteBoxDialogFragment frag = newInstance();
        frag.setPresenter(new RoomTaskBoxPresenter(frag, roomId, requestBean));
        // Not cancelable, so only the two OK views close the dialog.
        frag.setCancelable(false);
        // "KEY_BOX_REQUEST" is the tag the fragment is added under in fm.
        frag.show(fm, "KEY_BOX_REQUEST");
        AppMethodBeat.o(150392);
    }

    public void setPresenter(PlainBaseView presenter) {
        this.mPresenter = presenter;
    }

    /**
     * state is one of "show", "success", "handleErrorMsg" or "handleNetError". The log line is the
     * map's string form, holding task_type=party_task and open_box set to that state. Any
     * exception is swallowed so logging never interrupts the dialog.
     */
    private void openTask(String state) {
        AppMethodBeat.i(150445);
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("task_type", "party_task");
            param.put("open_box", state);
            FileLog.info(TAG, param.toString());
        } catch (Exception e) {
        }
        AppMethodBeat.o(150445);
    }
}

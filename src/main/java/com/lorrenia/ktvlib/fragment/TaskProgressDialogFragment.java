/*
 * Shows a room's task progress and energy-pool progress in a dialog. show() stores the RoomBean in
 * the fragment's arguments and attaches a TaskInfoPresenter built with this fragment. The
 * presenter is started in onStart and stopped in onDestroyView. The RoomMessageView callbacks here
 * (onLoading, onLoadFinish, onDataChanged) switch between a loading image and the task layout, and
 * fill in the bars and labels. Labels that show an icon are built asynchronously by drawTextImage,
 * which puts a downloaded bitmap between two text parts. A PartyMarker event on the RxEventBus, a
 * tap on the close icon or a tap on the event-info text closes the dialog.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.ContentView;
import com.lorrenia.ktvlib.contract.RoomMessageView;
import com.lorrenia.ktvlib.event.PartyMarker;
import com.lorrenia.ktvlib.presenter.TaskInfoPresenter;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.live.widget.view.LoadingImageView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.TaskInfoBean;
import com.lorrenia.quasato.online.view.span.CenteredImageSpan;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class TaskProgressDialogFragment extends CommonBaseDialogFragment implements RoomMessageView<TaskInfoBean> {
    /**
     * Bundle key under which newInstance stores the RoomBean and onCreate reads it back.
     */
    protected static final String KEY_ROOM_BEAN = "ROOM_BEAN";
    @BindView(com.lorrenia.ktvlib.R.id.D4)
    ImageView imgClose;
    @BindView(com.lorrenia.ktvlib.R.id.Pf)
    TextView tvCurrentTaskHead;
    @BindView(com.lorrenia.ktvlib.R.id.Qf)
    TextView tvCurrentTaskTail;
    @BindView(com.lorrenia.ktvlib.R.id.n3)
    ProgressBar headBarTaskProgress;
    @BindView(com.lorrenia.ktvlib.R.id.gh)
    TextView tvTitleEnergyPool;
    @BindView(com.lorrenia.ktvlib.R.id.R6)
    ImageView ivUltimatePrize;
    @BindView(com.lorrenia.ktvlib.R.id.ih)
    TextView tvUltimatePrize;
    @BindView(com.lorrenia.ktvlib.R.id.l3)
    ProgressBar headBarEnergyPool;
    @BindView(com.lorrenia.ktvlib.R.id.Wf)
    TextView tvEventInfo;
    @BindView(com.lorrenia.ktvlib.R.id.dg)
    TextView tvHeadBarTaskProgressFraction;
    @BindView(com.lorrenia.ktvlib.R.id.cg)
    TextView tvHeadBarEnergyFraction;
    @BindView(com.lorrenia.ktvlib.R.id.Gd)
    RelativeLayout rlUltimatePrizeBg;
    @BindView(com.lorrenia.ktvlib.R.id.jh)
    TextView tvUltimatePrizeTips;
    @BindView(com.lorrenia.ktvlib.R.id.l8)
    LinearLayout llTitleEnergyPool;
    @BindView(com.lorrenia.ktvlib.R.id.f8)
    LinearLayout llEnergyPool;
    @BindView(com.lorrenia.ktvlib.R.id.D2)
    LoadingImageView giftPickLoading;
    @BindView(com.lorrenia.ktvlib.R.id.k8)
    LinearLayout llTaskRoot;
    @BindView(com.lorrenia.ktvlib.R.id.Of)
    TextView tvCurrentTaskCompleteCondition;
    @BindView(com.lorrenia.ktvlib.R.id.Vf)
    TextView tvEnergyPoolGift;
    @BindView(com.lorrenia.ktvlib.R.id.Nf)
    TextView tvCurrentEnergyPoolCondition;
    private String TAG = "TaskProgressDialogFragment";
    private TaskClickListener mOnClickListener;
    /**
     * Either set through setPresenter before the dialog is shown, or created in onCreate when
     * nothing was set.
     */
    private ContentView mPresenter;
    private CompositeDisposable mSubs;
    private RoomBean mRoomBean;

    /**
     * Wraps the drawable in a one-character string so it can be inserted inline into text. The
     * drawable is sized to an 18dp square. The span covers exactly index 0 to 1, and
     * EXCLUSIVE_EXCLUSIVE keeps text appended on either side from joining the span.
     */
    private SpannableString addImageSpan(Drawable drawable) {
        SpannableString spanString = new SpannableString(" ");
        int size = DensityUtils.dpToPx(18);
        drawable.setBounds(0, 0, size, size);
        CenteredImageSpan span = new CenteredImageSpan(drawable, -1);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Loads the image at url as a bitmap and, when it arrives, sets textView to head + icon +
     * tail. If loading fails, the icon is replaced by three spaces. The text is set only inside
     * the callbacks, so the view keeps its previous text until the load finishes.
     */
    private void drawTextImage(final TextView textView, final String head, final String tail, String url) {
        GlideHelper.withContext(App.INSTANCE)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The raw Object result is cast to Bitmap because the load was requested
                        // with asBitmap().
                        setImageText((Bitmap) resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(head);
                        builder.append("   ");
                        builder.append(tail);
                        // Uses the same 1.2 line-spacing multiplier as the success path, so the
                        // layout does not shift between the two outcomes.
                        textView.setLineSpacing(0, 1.2f);
                        textView.setText(builder);
                    }

                    public void setImageText(@NonNull Bitmap res, @Nullable Transition transition) {
                        // The load runs on the application-wide App.INSTANCE context, so this can
                        // fire after the fragment has left its activity; in that case the text is
                        // not touched.
                        if (getActivity() != null) {
                            if (res != null) {
                                BitmapDrawable drawable = new BitmapDrawable(res);
                                SpannableString imageSpan = addImageSpan(drawable);

                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(head);
                                builder.append(imageSpan);
                                builder.append(tail);
                                textView.setLineSpacing(0, 1.2f);

                                textView.setText(builder);
                            }
                        }
                    }
                });
    }

    public TaskProgressDialogFragment() {
    }


    /**
     * 展示了对话框
     */
    public static void show(FragmentManager fragmentManager, RoomBean roomBean, String redirectUrl) {

        if (roomBean == null || fragmentManager == null) {
            Logger.debugTagged("TaskProgressDialogFragment", "params is null");
            return;
        }

        TaskProgressDialogFragment taskProgressDialogFragment = TaskProgressDialogFragment.newInstance(roomBean);
        ContentView presenter = new TaskInfoPresenter(taskProgressDialogFragment);
        // The presenter is set before show(), so onCreate finds mPresenter non-null and does not
        // build a second one.
        taskProgressDialogFragment.setPresenter(presenter);
        taskProgressDialogFragment.show(fragmentManager, "task_progress");
    }

    public static TaskProgressDialogFragment newInstance(RoomBean roomBean) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ROOM_BEAN, roomBean);
        TaskProgressDialogFragment fragment = new TaskProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
    }

    @Override
    public void handleNetError() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mRoomBean must be read here, before onStart, which will not start the presenter without
        // it.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomBean = bundle.getParcelable(KEY_ROOM_BEAN);
        }

        if (mRoomBean == null) {
            // dismiss() does not return from this method, so the presenter and the event
            // subscription below are still set up.
            dismiss();
        }

        if (mPresenter == null) {
            mPresenter = new TaskInfoPresenter(this);
        }

        mSubs = new CompositeDisposable();
        // Any PartyMarker posted on the bus closes the dialog. Errors from the stream are
        // swallowed, which keeps the subscription from crashing the app. The subscription is
        // disposed in onDestroy.
        mSubs.add(RxEventBus.getInstance().
                observe(PartyMarker.class)
                .subscribe(new Consumer<PartyMarker>() {
                    @Override
                    public void accept(@NonNull PartyMarker marker) throws Exception {
                        dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The window feature is requested here because requestFeature must run before the dialog's
        // content is set, and DialogFragment sets that content only after onCreateView returns.
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);// 设置窗口弹出动画
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置对话框背景为透明
        }

        View view = inflater.inflate(com.lorrenia.ktvlib.R.layout.ktv_M, container, false);
        // Fills every @BindView field from the inflated layout and wires the two @OnClick
        // handlers; no bound view may be used before this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Paired with start() in onStart. The presenter is stopped only when the view is
            // destroyed, so an onStop/onStart cycle calls start() again without a stop() in
            // between.
            mPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (mSubs != null) {
            // Disposed before super.onDestroy() so a late PartyMarker cannot call dismiss() on a
            // destroyed fragment.
            mSubs.dispose();
        }
        super.onDestroy();
    }

    @OnClick(com.lorrenia.ktvlib.R.id.D4)
    public void clickImgClose(View view) {
        dismiss();
    }

    /**
     * Opens the task page for this room, then closes the dialog. Routing happens only when the
     * activity is alive and the room has both a task and a non-empty taskRedirectUrl. dismiss()
     * runs in every case.
     */
    @OnClick(com.lorrenia.ktvlib.R.id.Wf)
    public void clickTvEventInfo(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null && !ActivityStateUtils.isFinishedOrDestroyed(activity)
                && getRoomBean() != null && getRoomBean().task != null && !TextUtils.isEmpty(getRoomBean().taskRedirectUrl)) {
            // Each placeholder is replaced everywhere it appears. For example, with taskId 7,
            // level 2 and room id 99, "a=TASKID&b=LEVEL&c=ROOMID" becomes "a=7&b=2&c=99".
            String redirectUrl = getRoomBean().taskRedirectUrl.replace("TASKID", String.valueOf(getRoomBean().task.taskId)).replace
                    ("LEVEL", String.valueOf(getRoomBean().task.level));
            redirectUrl = redirectUrl.replace("ROOMID", String.valueOf(getRoomBean().id));
            Log.e("jdoe", "redirectUrl: " + redirectUrl);
            LinkRouter.INSTANCE.openWithDefault(activity, redirectUrl);
        }
        dismiss();
    }

    @Override
    public RoomBean getRoomBean() {
        return mRoomBean;
    }

    @Override
    public void onLoadFinish() {
        // onLoading and onLoadFinish are mirror images: exactly one of the loading image and the
        // task root is visible at a time.
        giftPickLoading.setVisibility(View.INVISIBLE);
        llTaskRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading() {
        llTaskRoot.setVisibility(View.INVISIBLE);
        giftPickLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null && mRoomBean != null) {
            // Needs both a presenter and a room. Because this runs on every onStart, data is
            // requested again each time the dialog returns to the foreground.
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDataChanged(TaskInfoBean taskInfoBean) {

        giftPickLoading.setVisibility(View.INVISIBLE);

        if (taskInfoBean.task != null) {
            //更新任务
            int level = taskInfoBean.task.level;
            String taskLevelText = level + "";
            tvCurrentTaskTail.setText(taskLevelText);
            //set progress drawable
            int progressDrawable;
            // Only levels 1 and 2 have their own bar drawables; every other level, including 0 or
            // anything above 2, uses the third one.
            if (level == 1) {
                progressDrawable = R.drawable.q2;
            } else if (level == 2) {
                progressDrawable = R.drawable.r2;
            } else {
                progressDrawable = R.drawable.s2;
            }
            Drawable drawable = getResources().getDrawable(progressDrawable);
            headBarTaskProgress.setProgressDrawable(drawable);

            headBarTaskProgress.setMax(taskInfoBean.task.total);
            headBarTaskProgress.setProgress(taskInfoBean.task.progress);
            // Resets the secondary track to 0 so no second bar is drawn behind the main progress.
            headBarTaskProgress.setSecondaryProgress(0);
            // For progress 30 of total 100, the bar gets max 100 and progress 30, the fraction
            // label reads "30/100", and 70 is formatted into the condition text. If progress is
            // above total, the negative difference is formatted unchanged.
            int remain = taskInfoBean.task.total - taskInfoBean.task.progress;

            String tvHeadBarTaskProgressFractionStr = taskInfoBean.task.progress + "/" + taskInfoBean.task.total;
            tvHeadBarTaskProgressFraction.setText(tvHeadBarTaskProgressFractionStr);
            String taskConditionHeadStr = ResourceUtils.getFormattedString(R.string.ktv_O, remain);
            String taskConditionTailStr = ResourceUtils.getString(R.string.ktv_P);
            drawTextImage(tvCurrentTaskCompleteCondition, taskConditionHeadStr, taskConditionTailStr, taskInfoBean.task.levelImg);
        }

        //更新任务进度
        if (taskInfoBean.energy != null && taskInfoBean.energy.total != 0) {
            llTitleEnergyPool.setVisibility(View.VISIBLE);
            llEnergyPool.setVisibility(View.VISIBLE);

            tvTitleEnergyPool.setText(ResourceUtils.getFormattedString(R.string.ktv_S, taskInfoBean.energy.round));

            ImageLoader.loadImageWithPlaceholder(ivUltimatePrize, taskInfoBean.energy.rewardImg, android.R.color.transparent);
            String prize = "X";
            // Reward types 1 and 2 show the bare count, for example "X5"; any other type appends
            // the plural resource chosen for rewardCount after "X".
            if (taskInfoBean.energy.rewardType == 1 || taskInfoBean.energy.rewardType == 2) {
                prize += taskInfoBean.energy.rewardCount;
            } else {
                prize += ResourceUtils.getQuantityString(R.plurals.ktv_a, taskInfoBean.energy.rewardCount);
            }

            tvUltimatePrize.setText(prize);
            headBarEnergyPool.setMax(taskInfoBean.energy.total);

            headBarEnergyPool.setProgress(taskInfoBean.energy.progress);
            headBarEnergyPool.setSecondaryProgress(0);
            // Same remaining-count arithmetic as the task bar. Here it fills the energy condition
            // text drawn with categoryImg two steps below.
            int remain = taskInfoBean.energy.total - taskInfoBean.energy.progress;

            String giftStr = ResourceUtils.getString(R.string.ktv_M);
            String giftStrTail = ResourceUtils.getString(R.string.ktv_N);
            drawTextImage(tvEnergyPoolGift, giftStr, giftStrTail, taskInfoBean.energy.lotteryImg);
            String categoryDesc = ResourceUtils.getFormattedString(R.string.ktv_Q, remain);
            String categoryDescTail = ResourceUtils.getString(R.string.ktv_R);
            drawTextImage(tvCurrentEnergyPoolCondition, categoryDesc, categoryDescTail, taskInfoBean.energy.categoryImg);

            String tvHeadBarEnergyFractionStr = taskInfoBean.energy.progress + "/" + taskInfoBean.energy.total;
            tvHeadBarEnergyFraction.setText(tvHeadBarEnergyFractionStr);

            // Status 1 gives the prize area its drawable background and shows the tips line; any
            // other value gives it a plain colour and removes the tips line from the layout.
            if (taskInfoBean.energy.lotteryStatus == 1) {
                rlUltimatePrizeBg.setBackgroundResource(R.drawable.ktv_T);
                tvUltimatePrizeTips.setVisibility(View.VISIBLE);
            } else {
                rlUltimatePrizeBg.setBackgroundColor(ResourceUtils.getColor(com.lorrenia.ktvlib.R.color.M));
                tvUltimatePrizeTips.setVisibility(View.GONE);
            }
        } else {
            llTitleEnergyPool.setVisibility(View.GONE);
            llEnergyPool.setVisibility(View.GONE);
        }
        // Set at the end so the root becomes visible even when onLoadFinish was not called for
        // this update.
        llTaskRoot.setVisibility(View.VISIBLE);
    }

    public void setPresenter(ContentView presenter) {
        mPresenter = presenter;
    }

    public interface TaskClickListener {
    }
}

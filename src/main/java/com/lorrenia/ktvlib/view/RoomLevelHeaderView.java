/*
 * A room-level header with two states, chosen in setData. The lit state shows a gradient badge,
 * level text, large and small icons, experience progress and an endlessly rotating flash image.
 * The unlit state can show a checklist of room-setup tasks. Both states read the RoomExtraBean and
 * RoomLevelBean stored by setData, so setData must run before either is drawn. Taps on any task
 * item reach the one registered LevelHeaderListener. The rotation animator is cancelled on detach
 * and restarted on reattach only while the lit layout is visible.
 */
package com.lorrenia.ktvlib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.SquareFrameLayout;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomLevelBean;

import java.util.Locale;

public class RoomLevelHeaderView extends RelativeLayout {

    /**
     * Called when any of the four guide task items is tapped.
     */
    public interface LevelHeaderListener {
        void onAction();
    }

    private LevelHeaderListener listener;

    private RoomExtraBean roomExtra;// 原始数据源
    private RoomLevelBean levelBean;
    /**
     * Kept so a repeat setData or a detach can cancel the running rotation before a new one
     * replaces it.
     */
    private ObjectAnimator flashAnimator;

    @BindView(R.id.Hd)
    SquareFrameLayout mSqlLevelHeader;
    @BindView(R.id.mj)
    TextView mTxvLevel;
    @BindView(R.id.R3)
    ImageView mIgvLevelIconLarger;
    @BindView(R.id.U7)
    LevelProgressbar mLevelProgressBar;
    @BindView(R.id.Q3)
    ImageView mIgvLevelIcon;
    @BindView(R.id.nj)
    TextView mTxvProgressScale;
    @BindView(R.id.Q2)
    GuideTaskItem mGtiCoverPhoto;
    @BindView(R.id.S2)
    GuideTaskItem mGtiRoomName;
    @BindView(R.id.R2)
    GuideTaskItem mGtiRoomAnnouncement;
    @BindView(R.id.P2)
    GuideTaskItem mGtiAlbumPhoto;
    @BindView(R.id.Id)
    View mLayoutlightingGuide;
    @BindView(R.id.o8)
    View mLayoutUnlight;
    @BindView(R.id.J1)
    View mLayoutLight;
    @BindView(R.id.P3)
    ImageView mFlashBg;
    @BindView(R.id.hj)
    TextView mTxvExpRule;

    /**
     * A subclass may return another layout, but it must still contain every id bound below,
     * because each binding is required and throws when the id is absent.
     */
    protected int getLayoutResId() {
        return R.layout.ktv_a3;
    }

    public RoomLevelHeaderView(Context context) {
        this(context, null);
    }

    public RoomLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(155992);
        // Inflation must come before binding, since binding looks up views among the inflated
        // children.
        init();
        AppMethodBeat.o(155992);
    }

    private void init() {
        AppMethodBeat.i(156000);
        inflateLayout();
        bindViews();
        AppMethodBeat.o(156000);
    }

    protected void bindViews() {
        AppMethodBeat.i(156007);
        ButterKnife.bind(this, this);
        AppMethodBeat.o(156007);
    }

    private void inflateLayout() {
        AppMethodBeat.i(156002);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(156002);
    }

    /**
     * Both arguments must be non-null: levelData is read here, and roomExtra is read in either
     * state. A level above 0 selects the lit state; 0 or below selects the unlit state.
     */
    public void setData(RoomExtraBean roomExtra, RoomLevelBean levelData) {
        AppMethodBeat.i(156010);
        this.roomExtra = roomExtra;
        this.levelBean = levelData;
        if (levelData.level > 0) {
            showLightState();
        } else {
            showUnlightState();
        }
        AppMethodBeat.o(156010);
    }

    /**
     * 加载大图标
     */
    private void loadLargerIcon() {
        AppMethodBeat.i(156024);
        try {
            GlideHelper.withContext(getContext())
                    .asBitmap()
                    .load(this.levelBean.levelIconLarger)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            AppMethodBeat.i(155980);
                            // Aspect ratio of the downloaded bitmap, used below to size the view
                            // to a third of the screen width.
                            float ratio = (float) resource.getWidth() / (float) resource.getHeight();

                            int newWidth = (int) (DisplayUtils.getScreenWidth() * 0.33);
                            final RelativeLayout.LayoutParams lp = (LayoutParams) mIgvLevelIconLarger.getLayoutParams();
                            lp.width = newWidth;
                            // Example: on a 1080 px wide screen, newWidth is (int) 356.4 = 356; a
                            // 200×100 bitmap has ratio 2, giving a height of 178.
                            lp.height = (int) ((float) newWidth / ratio);
                            mIgvLevelIconLarger.setLayoutParams(lp);

                            mIgvLevelIconLarger.setImageBitmap(resource);
                            AppMethodBeat.o(155980);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        AppMethodBeat.o(156024);
    }

    /**
     * 点亮状态
     */
    private void showLightState() {
        AppMethodBeat.i(156020);
        mLayoutUnlight.setVisibility(View.GONE);
        mLayoutlightingGuide.setVisibility(View.GONE);
        mLayoutLight.setVisibility(View.VISIBLE);

        mTxvLevel.setText(ResourceUtils.getString(R.string.q9, levelBean.level));
        // Every colour string in the bean must be in a form Color.parseColor accepts, otherwise it
        // throws and the rest of the lit state is not applied.
        mTxvLevel.setShadowLayer(DensityUtils.dpToPx(4f), 0, DensityUtils.dpToPx(1f), Color.parseColor(levelBean.backgroundColorEnd));
        loadLargerIcon();

        // 渐变色背景
        int[] colors = {Color.parseColor(levelBean.backgroundColorStart), Color.parseColor(levelBean.backgroundColorEnd)};
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//创建drawable
        bg.setCornerRadius(DensityUtils.dpToPx(4f));
        mSqlLevelHeader.setBackground(bg);

        // 进度条
        if (levelBean.currentExperience != 0) {
            mLevelProgressBar.setGradientColors(Color.parseColor(levelBean.progressColorStart), Color.parseColor(levelBean.progressColorEnd));
            mLevelProgressBar.setPercent(levelBean.currentExperience / (float) levelBean.totalExperience);
        } else {
            mLevelProgressBar.setPercent(0f);
        }
        GlideHelper.withContext(getContext())
                .load(levelBean.levelIcon)
                .placeholder(R.drawable.A1)
                .error(R.drawable.A1)
                .dontAnimate()
                .into(mIgvLevelIcon);
        // In right-to-left layouts the separator is a backslash, because the escaped "\\" in the
        // pattern prints a single one. For example, "30\120" is shown instead of "30/120".
        if (ResourceUtils.isRtl()) {
            mTxvProgressScale.setText(String.format(Locale.US, "%d\\%d", levelBean.currentExperience, levelBean.totalExperience));
        } else {
            mTxvProgressScale.setText(String.format(Locale.US, "%d/%d", levelBean.currentExperience, levelBean.totalExperience));
        }
        // At the room's maximum level the numeric scale is replaced by a fixed string.
        if (roomExtra.room != null && roomExtra.room.maxLevel == roomExtra.room.level) {
            mTxvProgressScale.setText(R.string.k8);
        }

        // 背景特效动画
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        // One full turn every 4.5 seconds at constant speed, repeating until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlashBg, "rotation", 0f, 360f);
        animator.setDuration(4500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        flashAnimator = animator;

        // 经验来源规则说明
        mTxvExpRule.setText(!TextUtils.isEmpty(levelBean.experienceRule) ? Html.fromHtml(levelBean.experienceRule) : "");
        AppMethodBeat.o(156020);
    }

    /**
     * 未点亮状态
     */
    private void showUnlightState() {
        AppMethodBeat.i(156015);
        mLayoutUnlight.setVisibility(View.VISIBLE);
        mLayoutLight.setVisibility(View.GONE);
        // Only editors see the guide, and only when the room is present.
        if (roomExtra.canEditRoomInfo && roomExtra.room != null) {
            mLayoutlightingGuide.setVisibility(View.VISIBLE);
            // Each item is marked done or not done from the room's current data; an empty cover
            // image counts as not done.
            mGtiCoverPhoto.setTaskState(!TextUtils.isEmpty(roomExtra.room.coverImage));
            mGtiCoverPhoto.setExecuteClickListener(clickListener);

            mGtiRoomName.setTaskState(!TextUtils.isEmpty(roomExtra.room.name));
            mGtiRoomName.setExecuteClickListener(clickListener);

            // The announcement task counts as done only at 30 or more characters, so 29 characters
            // leaves it undone.
            mGtiRoomAnnouncement.setTaskState(!TextUtils.isEmpty(roomExtra.room.getAnnouncement()) && roomExtra.room.getAnnouncement().length() >= 30);
            mGtiRoomAnnouncement.setExecuteClickListener(clickListener);

            // The album task needs at least three photos, because size must exceed 2.
            mGtiAlbumPhoto.setTaskState(roomExtra.room.albums != null && roomExtra.room.albums.size() > 2);
            mGtiAlbumPhoto.setExecuteClickListener(clickListener);
        } else {
            mLayoutlightingGuide.setVisibility(View.GONE);
        }

        // 经验来源规则说明
        mTxvExpRule.setText(!TextUtils.isEmpty(levelBean.experienceRule) ? Html.fromHtml(levelBean.experienceRule) : "");
        AppMethodBeat.o(156015);
    }

    /**
     * All four task items share this listener, so onAction cannot tell which task was tapped.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(155978);
            // Taps do nothing until setRoomLevelHeaderListener has been called.
            if (listener != null) {
                listener.onAction();
            }
            AppMethodBeat.o(155978);
        }
    };

    public void setRoomLevelHeaderListener(LevelHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the cancelled animator is no longer started, so it resumes here. It is
        // skipped if it never existed or the lit layout is hidden.
        if (flashAnimator != null && !flashAnimator.isStarted() && mLayoutLight.getVisibility() == View.VISIBLE) {
            flashAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite rotation before the view leaves the window, so it does not keep
        // running while detached.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Shows one room task as a progress bar plus an icon, which is either an animated SVGA loaded from
 * a URL or a static image loaded through Glide. bindTask picks the bar's drawable from the task
 * category and sets progress. It then uses the animated icon when dynamicLevelIcon is set. It
 * falls back to the static icon when that URL is empty, when the download reports an error, or
 * when starting the download throws. The SVGA view's tag remembers the level last loaded, so
 * binding the same level again skips reloading.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.svga.SvgaDownloader;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;

public class RoomTaskView extends FrameLayout {

    @BindView(R.id.W4)
    ImageView taskLogo;

    @BindView(R.id.hc)
    SVGAImageView taskSvga;

    @BindView(R.id.n3)
    ProgressBar taskProgressBar;

    /**
     * Only layout-inflation constructors exist, so the view is built with an AttributeSet,
     * possibly null.
     */
    public RoomTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(156009);
        init();
        AppMethodBeat.o(156009);
    }

    private void init() {
        AppMethodBeat.i(156013);
        LayoutInflater.from(getContext()).inflate(R.layout.h3, this, true);
        ButterKnife.bind(this, this);
        AppMethodBeat.o(156013);
    }

    /**
     * 显示log 图
     */
    private void showLogo(final RoomTaskBean taskBean) {
        AppMethodBeat.i(156021);
        // With no static icon URL, both icon views are hidden and nothing is loaded.
        if (TextUtils.isEmpty(taskBean.levelIcon) || getContext() == null) {
            taskSvga.setVisibility(GONE);
            taskLogo.setVisibility(GONE);
        } else {
            // The SVGA view is hidden here because this method is also the fallback after an
            // animation fails.
            taskSvga.setVisibility(GONE);
            taskLogo.setVisibility(VISIBLE);

            try {
                GlideHelper.withContext(getContext())
                        .asBitmap()
                        .load(taskBean.levelIcon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                AppMethodBeat.i(155990);
                                // Marking the bitmap as 480 dpi makes the drawable scale it to the
                                // screen density. For example, a 144 px bitmap stays 144 px on a
                                // 480 dpi screen but shrinks to 72 px on a 240 dpi screen.
                                resource.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                                BitmapDrawable mIcon = new BitmapDrawable(getResources(), resource);
                                taskLogo.setImageDrawable(mIcon);
                                AppMethodBeat.o(155990);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(156021);
    }

    /**
     * 绑定任务数据
     */
    public void bindTask(final RoomTaskBean task) {
        AppMethodBeat.i(156017);
        int resId;
        // Category 1 and category 2 each have their own bar drawable; any other value, including
        // 0, uses the third.
        if (task.category == 1) {
            resId = R.drawable.t2;
        } else if (task.category == 2) {
            resId = R.drawable.u2;
        } else {
            resId = R.drawable.v2;
        }
        Drawable progressBottom = getResources().getDrawable(resId);
        if (taskProgressBar != null) {
            taskProgressBar.setProgressDrawable(progressBottom);
        }

        // Progress is refreshed on every bind, even when the early return below skips the icon.
        setTaskProgress(task);
        if (TextUtils.isEmpty(task.dynamicLevelIcon)) {
            // Clearing the tag makes a later bind with an animated icon load it again, even at the
            // same level.
            taskSvga.setTag(null);
            showLogo(task);
        } else {
            // 等级未变化时不重复加载动画
            int tag = -1;
            // A missing tag fails the unboxing cast, leaving -1.
            try {
                tag = (int) (taskSvga.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same level as the last load: the current animation is kept and nothing is
            // downloaded.
            if (tag == task.level) {
                AppMethodBeat.o(156017);
                return;
            }
            // The tag is set before the download finishes, so binding the same level again while
            // it loads does not start a second download.
            taskSvga.setTag(task.level);

            taskSvga.setVisibility(VISIBLE);
            taskLogo.setVisibility(GONE);
            try {
                SvgaDownloader.INSTANCE.loadFromUrlCancellable(
                        task.dynamicLevelIcon,
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                AppMethodBeat.i(155989);
                                taskSvga.setVisibility(VISIBLE);
                                taskLogo.setVisibility(GONE);
                                // Fits the whole animation inside the view, keeping its aspect
                                // ratio.
                                taskSvga.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                SVGADrawable d = new SVGADrawable(svgaVideoEntity);
                                taskSvga.setImageDrawable(d);
                                taskSvga.startAnimation();
                                AppMethodBeat.o(155989);
                            }

                            @Override
                            public void onError() {
                                AppMethodBeat.i(155991);
                                // Falls back to the static icon, which also hides the SVGA view.
                                showLogo(task);
                                AppMethodBeat.o(155991);
                            }
                        });
            } catch (Exception e) {
                // The tag still holds this level, so a later bind with the same level keeps the
                // static icon and does not retry the animation.
                showLogo(task);
            }
        }
        AppMethodBeat.o(156017);
    }

    /**
     * ProgressBar clamps progress into 0..max, so current 12 of total 10 shows a full bar.
     * Secondary progress is reset to 0 each time.
     */
    public void setTaskProgress(RoomTaskProccesorBean task) {
        AppMethodBeat.i(156018);
        taskProgressBar.setMax(task.total);
        taskProgressBar.setProgress(task.current);
        taskProgressBar.setSecondaryProgress(0);
        AppMethodBeat.o(156018);
    }
}

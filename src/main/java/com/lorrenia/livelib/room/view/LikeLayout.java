/*
 * Spawns heart images that rise from the bottom end corner along a randomized curve. addLike and a
 * self-reposting loop both call spawnHeart. spawnHeart either restarts a view from the recycle
 * queue or adds a new ImageView and posts startFloat, so the view is laid out before its start
 * position is read. Each heart's AnimatorSet is kept in the view's tag and runs a 200 ms
 * grow-and-fade-in beside a 2 s move, whose listener then shrinks and fades the heart; when it
 * ends, the view is queued for reuse or removed. setReferenceView must be called first, and
 * clearAll stops everything until a loop is started again.
 */
package com.lorrenia.livelib.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

/**
 * 点赞控件
 */
public class LikeLayout extends FrameLayout {
	/**
	 * Length in milliseconds of each heart's flight; the 200 ms fade-in runs inside it.
	 */
	private static final int DURATION = 2000;

	/**
	 * Main-looper handler that carries both the loop posts and the deferred startFloat calls, so
	 * clearAll can drop them all in one call.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Interpolator interpolator = new LinearInterpolator();
	private Random random = new Random();
	private int[] iconResIds;
	/**
	 * Vertical rise of a heart, 60% of screen height; a 2000 px screen gives 1200 px, and
	 * computeControlPoint needs it above 200.
	 */
	private int flyDistance;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Most finished hearts kept for reuse; any heart that finishes beyond this is removed from the
	 * layout.
	 */
	private int recycleLimit;
	private Queue<View> recycledViews;
	private Drawable[] drawables;
	/**
	 * Reference view's screen position minus the status bar height; both being zero means it is
	 * not captured yet, which makes addLike return early.
	 */
	private float startX, startY;
	private View referenceView;
	private LoopRunnable loopTask;
	/**
	 * looping is set once the loop task has run; stopped is set by clearAll and makes addLike
	 * return until a loop is started again.
	 */
	private boolean looping, stopped;

	public LikeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconResIds = new int[5];
		iconResIds[0] = R.drawable.h;
		iconResIds[1] = R.drawable.i;
		iconResIds[2] = R.drawable.H;
		iconResIds[3] = R.drawable.P;
		iconResIds[4] = R.drawable.E;
		flyDistance = (int) (DisplayUtils.getScreenHeight() * 0.6f);
		recycleLimit = 15;
		recycledViews = new LinkedList<>();
		drawables = new Drawable[iconResIds.length];
		int maxHeight = 0, maxWidth = 0;
		for (int i = 0; i < iconResIds.length; i++) {
			Drawable dr = loadDrawable(iconResIds[i]);
			// Takes a drawable's size only when it is both wider and taller than the current pick;
			// spawnHeart replaces these sizes from the reference view before it creates any view.
			if (dr.getIntrinsicWidth() > maxWidth && dr.getIntrinsicHeight() > maxHeight) {
				maxWidth = dr.getIntrinsicWidth();
				maxHeight = dr.getIntrinsicHeight();
			}
			drawables[i] = dr;
		}
		itemHeight = maxHeight;
		itemWidth = maxWidth;
	}

	private void spawnHeart() {
		// Nothing is spawned while the layout is disabled or before setReferenceView.
		if(drawables == null || !isEnabled() || referenceView == null) return;
		ImageView view = (ImageView) recycledViews.poll();
		if (view != null && view.getTag() != null) {
			//复用回收的ImageView，重新显示并换一张图片后重启它的动画
			view.setVisibility(View.VISIBLE);
			// A reused view replays its stored animator, so it follows the same curve it was built
			// with; only the image changes.
			view.setImageDrawable(drawables[random.nextInt(drawables.length)]);
			((Animator) view.getTag()).start(); //继续动画
		} else {
			//没有可复用的ImageView时新建一个
			int refWidth = referenceView.getMeasuredWidth();
			int refHeight = referenceView.getMeasuredHeight();
			// New hearts are 90% of the reference view's measured size, e.g. a 100×80 px reference
			// gives 90×72 px, and 0×0 before the reference is measured.
			itemWidth = (int) (refWidth * 0.9f);
			itemHeight = (int) (refHeight * 0.9f);
			ImageView child = new ImageView(getContext());
			child.setScaleType(ImageView.ScaleType.CENTER_CROP);
			child.setImageDrawable(drawables[random.nextInt(drawables.length)]);
			LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
			// Places the heart in the bottom end corner with 5 dp margins; the curve then moves it
			// from there.
			lp.gravity = Gravity.END | Gravity.BOTTOM;
			lp.setMarginEnd(DensityUtils.dpToPx(5.0f));
			lp.bottomMargin = DensityUtils.dpToPx(5.0f);
			// Matches the fade-in's starting scale so the view does not flash at full size before
			// its animator begins.
			child.setScaleY(0.1f);
			child.setScaleX(0.1f);
			child.setLayoutParams(lp);
			addView(child);
			// Posted so the layout pass places the child before startFloat reads its left and top.
			handler.post(() -> startFloat(child));
		}
	}

	private Drawable loadDrawable(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * Moves the view to each evaluated point and, once the fade-in ends, sets scale and alpha
	 * itself for the rest of the flight.
	 */
	private class FloatListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener, RefreshCallback {
		private View target;
		private boolean endPhase = false;
		private float progress = 0.0f;
		private float fadeFactor = 0.8f;

		FloatListener(View target) {
			this.target = target;
		}

		@Override
		public void onRefresh() {
			endPhase = true;
			// Runs when the fade-in ends, about 0.1 into the flight (200 of 2000 ms), so
			// fadeFactor is about 0.9 and alpha then falls from about 0.91 to about 0.1.
			fadeFactor = 1f - progress;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			endPhase = false;
			// Restores the starting state so that, when a reused view restarts, the fade-in
			// controls scale and alpha again until the next onRefresh.
			fadeFactor = 0.8f;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			PointF currentPoint = (PointF) animation.getAnimatedValue();
			target.setX(currentPoint.x);
			target.setY(currentPoint.y);
			progress = animation.getAnimatedFraction();
			if (endPhase) {
				//渐入结束后才开始缩小并淡出
				float scale = 1.0f - 0.4f * progress + 0.16f;
				target.setScaleX(scale);
				target.setScaleY(scale);
				target.setAlpha(1.0f - progress * fadeFactor);
			}
		}
	}

	private class RecycleListener extends AnimatorListenerAdapter {

		private View view;

		public RecycleListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			//动画结束检测是否需要回收
			if (recycledViews.size() < recycleLimit) {
				view.setVisibility(View.INVISIBLE);
				recycledViews.add(view);
			} else {
				//超过了上限直接从ViewGroup中删除
				recycledViews.remove(view);
				removeView(view);
			}
		}
	}

	/**
	 * 创建和计算飘心动画
	 */
	private Animator createFloatAnimator(View view, PointF start) {
		ValueAnimator moveAnimator = createMoveAnimator(view, start);
		FloatListener floatListener = new FloatListener(view);
		moveAnimator.addUpdateListener(floatListener);
		moveAnimator.addListener(floatListener);
		AnimatorSet animatorSet = new AnimatorSet();
		// The fade-in's end switches the FloatListener into its end phase while the move carries
		// on.
		animatorSet.playTogether(createFadeAnimator(view, floatListener), moveAnimator);
		// Set on the AnimatorSet, the linear interpolator applies to every child animation.
		animatorSet.setInterpolator(interpolator);
		animatorSet.setTarget(view);
		return animatorSet;
	}

	/**
	 * 创建贝塞尔动画
	 */
	private ValueAnimator createMoveAnimator(View view, PointF start) {
		PointF control1 = computeControlPoint(2.0f, start);
		PointF control2 = computeControlPoint(1.0f, start);
		// The end drifts 0 to 29 dp sideways: left in left-to-right layouts, right in
		// right-to-left ones.
		float endX = ResourceUtils.isLayoutRtl() ? start.x + DensityUtils.dpToPx(random.nextInt(30)) : start.x - DensityUtils.dpToPx(random.nextInt(30));
		// The end lies flyDistance above the start, e.g. a start y of 1500 with flyDistance 1200
		// ends at y 300.
		PointF end = new PointF((int) endX, start.y - flyDistance);
		ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(control1, control2), start, end);
		bezierAnimator.setTarget(view);
		bezierAnimator.setDuration(DURATION);
		return bezierAnimator;
	}

	/**
	 * 创建渐入阶段的渐显和放大动画
	 */
	private AnimatorSet createFadeAnimator(View view, RefreshCallback callback) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1.0f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.1f, 1.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.1f, 1.0f);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new LinearInterpolator());
		set.playTogether(alpha, scaleX, scaleY);
		set.setTarget(view);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (callback != null) {
					callback.onRefresh();
				}
			}
		});
		return set;
	}

	/**
	 * 计算贝塞尔曲线的控制点
	 */
	private PointF computeControlPoint(float factor, PointF start) {
		PointF controlPoint = new PointF();
		// In left-to-right layouts the control x falls between 20 dp right and 79 dp left of the
		// start; in right-to-left layouts, between 20 and 119 dp right of it.
		float controlX  = ResourceUtils.isLayoutRtl() ? start.x + DensityUtils.dpToPx(20 +random.nextInt(100)) : start.x - DensityUtils.dpToPx(-20 + random.nextInt(100));
		controlPoint.x = (int) (controlX);
		// Rises a random 0 to flyDistance−201 px divided by factor; with flyDistance 1200, factor
		// 2 gives up to 499.5 px and factor 1 up to 999 px.
		controlPoint.y = start.y - random.nextInt(flyDistance - 200) / (factor * 1f);
		return controlPoint;
	}

	private void startFloat(ImageView view) {
		//计算起点位置
		int startX = view.getLeft();
		int startY = view.getTop();
		// A view still at 0,0 has not been laid out, so no animation starts and no tag is set.
		if (startX == 0 && startY == 0) return;//还没有布局好，不启动动画
		Animator animator = createFloatAnimator(view, new PointF(startX, startY));
		animator.addListener(new RecycleListener(view));
		animator.start();
		// The tag keeps the animator so spawnHeart can restart the view after recycling and
		// clearAll can cancel it.
		view.setTag(animator);
	}

	/**
	 * 记录参考控件在屏幕上的位置（减去状态栏高度）
	 */
	private void captureStartPosition(View referenceView) {
		int[] posArr = new int[2];
		referenceView.getLocationOnScreen(posArr);
		startX = posArr[0];
		// This position only gates addLike; the flight itself starts from the view's layout
		// position.
		startY = posArr[1] - DeviceInfoUtils.getStatusBarHeight();
	}

	/**
	 * 轮询刷新的task
	 */
	class LoopRunnable implements Runnable {

		@Override
		public void run() {
			looping = true;
			stopped = false;
			spawnHeart();
			// Reposts itself every 300 to 1099 ms until clearAll or startLoopDelayed removes it.
			handler.postDelayed(this, random.nextInt(800) + 300);
		}
	}

	/**
	 * 重置，清除所有动画
	 */
	public void reset() {
		clearAll();
	}

	/**
	 * 点赞
	 */
	public void addLike() {
		if (startX == 0 && startY == 0) return;//还没准备好
		if(stopped) return; //已经停止
		spawnHeart();
		if (!looping && loopTask != null) {
			// The first like starts the loop by running its task directly; after that the task
			// keeps reposting itself.
			loopTask.run();
		}
	}

	public void setReferenceView(View referenceView) {
		if (referenceView == null) return;
		this.referenceView = referenceView;
		// Delayed 200 ms so the reference view is laid out before its position is read; addLike
		// returns early until then.
		referenceView.postDelayed(() -> captureStartPosition(referenceView), 200);
	}

	public void startLoop() {
		startLoopDelayed(0);
	}

	public void startLoopDelayed(long delay) {
		if (loopTask == null) {
			loopTask = new LoopRunnable();
		} else {
			//移除旧的循环
			handler.removeCallbacks(loopTask);
		}
		stopped = false;
		//发送新的
		handler.postDelayed(loopTask, delay);
	}

	/**
	 * 清除所有的动画
	 */
	public void clearAll() {
		clearAnimation();
		// Ends the hearts still flying, so their animators do not queue the removed views for reuse.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			Object animator = getChildAt(i).getTag();
			if (animator instanceof Animator) ((Animator) animator).cancel();
		}
		//移除待处理Message
		handler.removeCallbacksAndMessages(null);
		// Cleared after the cancels, because their end callbacks may already have queued views
		// that removeAllViews is about to drop.
		recycledViews.clear();
		removeAllViews();
		// Makes addLike return early until startLoop or startLoopDelayed clears it.
		stopped = true;
	}
}

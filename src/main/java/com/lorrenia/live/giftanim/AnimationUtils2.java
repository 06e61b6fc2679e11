/*
 * Slides views up and down with property animators, and works out the screen points where gift
 * animations should land. showFromBottom and hideToBottom both go through animateTranslationY. It
 * refuses a view that is already moving, records the view in the static animatingViews set, and
 * hands start and end handling to a VisibilityAnimatorListener. The listener sets visibility at
 * the start, and at the end it posts a PostEndRunnable that clears the set entry and fires the
 * callback. getAnimationPoints turns a single seat id or a comma-separated id list into view
 * centers taken from a seat map, with the top center of the screen as the fallback.
 */
package com.lorrenia.live.giftanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnimationUtils2 {

    /**
     * Cached status bar height in pixels; zero or below means not read yet, and getViewCenter
     * fills it from DeviceInfoUtils on first use.
     */
    public static int statusBarHeight = 0;
    /**
     * Views with a slide in progress, shared by every call in the process. A view stays in here
     * until its PostEndRunnable runs, and any further slide asked for before then is skipped.
     */
    protected static Set<View> animatingViews = new HashSet<>();

    /**
     * from and to are translationY values in pixels, and time is in milliseconds. A visibility
     * argument of -1 means leave visibility as it is; the View constants it can otherwise carry
     * are never negative.
     */
    protected static void animateTranslationY(View v, int time, int from, int to, int beforeVisibility, int afterVisibility, AnimationCallback callback) {
        if (v == null)
            return;

        // A view animation started with startAnimation, such as translateUpAndStay or scaleView,
        // is still attached. The slide is skipped, but the callback still fires at once so a
        // caller waiting on it carries on.
        if (v.getAnimation() != null) {
            if (callback != null)
                callback.onFinished(v);
            return;
        }

        // A slide is already running on this view, so this request ends the same way as the case
        // above: callback now, no second animator.
        if (animatingViews.contains(v)) {
            if (callback != null)
                callback.onFinished(v);
            Logger.debugTagged("AnimationUtils", "doAnimation_Y contains!");
            return;
        }
        // The view is marked before start() so that a second request arriving before the end is
        // turned away by the check above.
        animatingViews.add(v);
        Logger.verboseTagged("AnimationUtils", "%x,doAnimation_Y" + v.hashCode());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new VisibilityAnimatorListener(beforeVisibility, v,
                afterVisibility, callback));
        // The int positions are widened to float for the property animator.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "translationY", from, to)
        );
        animatorSet.setDuration(time);
        animatorSet.start();
    }

    /**
     * Called with the animated view once a slide is finished or skipped.
     */
    public interface AnimationCallback {
        void onFinished(View v);
    }

    /**
     * Applies the requested visibilities around an animator, using -1 for "no change", and runs
     * the end bookkeeping for animateTranslationY.
     */
    final static class VisibilityAnimatorListener extends AnimatorListenerAdapter {
        final int startVisibility;
        final View view;
        final int endVisibility;
        final AnimationCallback callback;

        VisibilityAnimatorListener(int startVisibility, View view, int endVisibility, AnimationCallback callback) {
            this.startVisibility = startVisibility;
            this.view = view;
            this.endVisibility = endVisibility;
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (startVisibility != -1)
                view.setVisibility(startVisibility);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (view != null) {
                // The end work is posted to the view's message queue, so it runs on a later pass
                // rather than inside the animator's end dispatch.
                view.post(new PostEndRunnable(this));
            }
        }

        static class PostEndRunnable implements Runnable {
            final VisibilityAnimatorListener listener;

            PostEndRunnable(VisibilityAnimatorListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // The view is removed before the callback runs, so a callback that starts a new
                // slide on the same view passes the animatingViews check.
                animatingViews.remove(listener.view);
                if (listener.endVisibility != -1)
                    listener.view.setVisibility(listener.endVisibility);
                if (listener.callback != null)
                    listener.callback.onFinished(listener.view);
            }
        }
    }

    /**
     * 按逗号(,)分割的payIdList，解析成ArrayList
     */
    private static ArrayList<String> parseIdList(String payIdList) {
        // Null is returned for null or empty input, so callers can tell "no list" apart from a
        // list with no valid ids.
        ArrayList<String> result = null;
        try {
            if (!TextUtils.isEmpty(payIdList)) {
                result = new ArrayList<String>();
                // With commas, every non-empty piece is kept as is, without a numeric check; for
                // example "12,,34" gives [12, 34].
                if (payIdList.contains(",")) {
                    List<String> list = Arrays.asList(payIdList.split(","));
                    for (String s : list) {
                        if (!TextUtils.isEmpty(s))
                            result.add(s);
                    }
                } else {
                    // A lone id is kept only if it parses above zero, so "0" gives an empty list,
                    // not null.
                    if (StringUtils.parseLong(payIdList) > 0L)
                        result.add(payIdList);
                }
            }
        } catch (Exception e) {
            // On an exception, whatever was built before it is returned.
            e.printStackTrace();
        }

        return result;
    }

    private static ArrayList<Point> getPointsForIds(String payIdList, HashMap<Long, View> seatViewMap) {
        ArrayList<Point> points = new ArrayList<>();

        ArrayList<String> giftIdList = parseIdList(payIdList);
        if (giftIdList == null) {
            return null;
        }

        for (String idStr : giftIdList) {
            final long id = StringUtils.parseLong(idStr);
            // Ids that parse to zero are dropped and add no point.
            if (id != 0) {
                if (seatViewMap.containsKey(id)) {
                    points.add(getViewCenterById(id, seatViewMap));
                } else {
                    //使用屏幕中央的顶部
                    Point p = new Point(DeviceInfoUtils.getScreenWidth() / 2, 20);
                    points.add(p);
                }
            }
        }
        // No point from any id gives null, so callers only need to check for null.
        return points.isEmpty() ? null : points;
    }

    private static Point getViewCenter(View view) {
        if (statusBarHeight <= 0) {
            statusBarHeight = DeviceInfoUtils.getStatusBarHeight();
        }

        int[] location = new int[2];

        view.getLocationOnScreen(location);

        int statusBarH = statusBarHeight;
        int y = location[1];

        // The status bar height is subtracted only while the result stays positive. For example, a
        // top at 300 with a 60 px bar gives 240, and with a height of 100 the center y is 290.
        if (y - statusBarH > 0) y -= statusBarH;

        return new Point(location[0] + view.getWidth() / 2, y + view.getHeight() / 2);
    }

    private static Point getViewCenterById(long id, HashMap<Long, View> seatViewMap) {
        // Null when the id has no view in the map.
        View v = seatViewMap.containsKey(id) ? seatViewMap.get(id) : null;
        return v != null ? getViewCenter(v) : null;
    }

    /**
     * 处理礼物动画的位置
     */
    public static ArrayList<Point> getAnimationPoints(long id, HashMap<Long, View> seatViewMap, String payIdList) {
        // An empty seat map gives null before the id list is even looked at.
        if (seatViewMap.isEmpty()) {
            return null;
        }

        ArrayList<Point> points = new ArrayList<>();
        // A non-empty id list takes priority over the single id.
        if (!TextUtils.isEmpty(payIdList)) {
            points = getPointsForIds(payIdList, seatViewMap);
        } else {
            View v = seatViewMap.containsKey(id) ? seatViewMap.get(id) : null;
            if (v != null) {
                Point point = getViewCenter(v);
                points.add(point);
            } else {
                //使用屏幕中央的顶部
                Point p = new Point(DeviceInfoUtils.getScreenWidth() / 2, 0);
                points.add(p);
            }
        }

        // getPointsForIds may return null, and that is folded into the same null result here.
        if (points == null || points.isEmpty()) {
            return null;
        }

        return points;
    }

    /**
     * Counts the pieces between commas without parsing them: "7" gives 1, "7,8" gives 2, and null
     * or empty gives 0.
     */
    public static int countIds(String payIdList) {
        int result = 0;
        if (!TextUtils.isEmpty(payIdList)) {
            result = 1;
            if (payIdList.contains(",")) {
                String[] ids = payIdList.split(",");
                result = ids.length;
            }
        }
        return result;
    }

    /**
     * 隐藏到底部：显示->-1；隐藏->INVISIBLE
     */
    public static void hideToBottom(View v, int duration, AnimationCallback callback) {
        Logger.verboseTagged("AnimationUtils", "hideToBottom");
        // Slides the view down by its own height from its resting place. A duration of -1 becomes
        // 500 ms, and visibility becomes INVISIBLE only when the slide ends.
        animateTranslationY(v, duration == -1 ? 500 : duration, 0, v.getHeight(), -1, View.INVISIBLE, callback);
    }

    public static void translateUpAndStay(final View view, int duration, final int distanceToUp, boolean fillAfter) {
        // A view animation moves only what is drawn, not the view's layout position. fillAfter
        // decides whether the drawing stays at the raised spot afterwards.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -distanceToUp);
        anim.setDuration(duration);
        anim.setFillAfter(fillAfter);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(anim);
    }

    /**
     * 从底部显示：显示->VISIBLE；隐藏->-1
     */
    public static void showFromBottom(View v, int duration, AnimationCallback callback) {
        Logger.verboseTagged("AnimationUtils", "showFromBottom");
        // Starts one view height below the resting place and slides back to zero translation,
        // making the view VISIBLE as it starts.
        animateTranslationY(v, duration == -1 ? 500 : duration, v.getHeight(), 0, View.VISIBLE, -1, callback);
    }

    public static void scaleView(View view, float fromScale, float toScale, long duration, int repeat) {
        if (view == null) {
            return;
        }

        // Scales both axes by the same factors around the view's own center (0.5 of its width and
        // height).
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        // The scale begins 50 ms after it is started.
        scaleAnimation.setStartOffset(50);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        // repeat is the number of extra runs after the first; Animation.INFINITE repeats without
        // end.
        scaleAnimation.setRepeatCount(repeat);
        view.startAnimation(scaleAnimation);
    }
}

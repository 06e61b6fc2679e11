/*
 * Places the two co-host call windows over the live video and sizes them. The three layout methods
 * each walk a ViewGroup and put child 1 in a top slot and child 0 directly beneath it, separated
 * by a gap; these methods do not lay out children past index 1. layoutWide and layoutCompact use
 * fixed fractions of the raw display size. layoutStandard maps a 352x640 design canvas onto the
 * content area and crops whichever side overflows. applyLayoutParams sizes one window with the
 * same canvas scale, and no method keeps state between calls.
 */
package com.lorrenia.livelib.room.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.livelib.room.lyric.LiveRoomScreenHeight;

public final class LiveLayoutHelper {
    /**
     * Reads raw display metrics, so every size and position is a fraction of the full display. On
     * a 1280-pixel-high display the window is 1280*0.203125 = 260 high, the top slot starts at y
     * 608, and the gap is 20, which puts child 0 from 888 to 1148.
     */
    public static void layoutWide(Context context, ViewGroup group) {

        AppMethodBeat.i(129600);

        Context applicationContext = context.getApplicationContext();

        int width = applicationContext.getResources().getDisplayMetrics().widthPixels;
        int height = applicationContext.getResources().getDisplayMetrics().heightPixels;

        int SHOW_WINDOW_WIDTH = (int) (width * 0.27222222f);
        int SHOW_WINDOW_HEIGHT = (int) (height * 0.203125f);

        int START_X = (int) (width * 0.700f);
        int START_Y = (int) (height * 0.475f);
        int X_GAP = (int) (height * 0.015625f);

        int childCount = group.getChildCount();

        // 第一个子视图放在第二个子视图的下方
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            // Child 0's top sits one window height plus the gap below START_Y, and its bottom adds
            // another window height.
            if (i == 0) {
                child.layout(START_X - getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + X_GAP - getExtraPadding(applicationContext),
                        START_X + SHOW_WINDOW_WIDTH + getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + X_GAP + SHOW_WINDOW_HEIGHT + getExtraPadding(applicationContext) * 2);
            } else if (i == 1) {
                child.layout(START_X - getExtraPadding(applicationContext),
                        START_Y - getExtraPadding(applicationContext),
                        START_X + SHOW_WINDOW_WIDTH + getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + getExtraPadding(context));
            }
        }

        AppMethodBeat.o(129600);
    }

    /**
     * Same stacking as layoutWide, but the top slot is raised to 0.3640625 of display height,
     * about y 466 on a 1280-pixel display.
     */
    public static void layoutCompact(Context context, ViewGroup group) {

        AppMethodBeat.i(129602);

        Context applicationContext = context.getApplicationContext();

        int width = applicationContext.getResources().getDisplayMetrics().widthPixels;
        int height = applicationContext.getResources().getDisplayMetrics().heightPixels;

        int SHOW_WINDOW_WIDTH = (int) (width * 0.27222222f);
        int SHOW_WINDOW_HEIGHT = (int) (height * 0.203125f);

        int START_X = (int) (width * 0.70f);
        int START_Y = (int) (height * 0.3640625f);
        int X_GAP = (int) (height * 0.015625f);

        int childCount = group.getChildCount();

        // 第一个子视图放在第二个子视图的下方
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (i == 0) {
                child.layout(START_X  - getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + X_GAP - getExtraPadding(applicationContext),
                        START_X + SHOW_WINDOW_WIDTH + getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + X_GAP + SHOW_WINDOW_HEIGHT + getExtraPadding(applicationContext) * 2);
            } else if (i == 1) {
                child.layout(START_X - getExtraPadding(applicationContext),
                        START_Y - getExtraPadding(applicationContext),
                        START_X + SHOW_WINDOW_WIDTH + getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + getExtraPadding(applicationContext));
            }
        }

        AppMethodBeat.o(129602);
    }

    /**
     * Uses the DisplayUtils screen width and the live-room content height instead of raw metrics.
     * It scales a 352x640 design canvas by whichever side binds first.
     */
    public static void layoutStandard(Context context, ViewGroup group) {

        AppMethodBeat.i(129613);

        Context applicationContext = context.getApplicationContext();

        int SHOW_WINDOW_WIDTH;
        int SHOW_WINDOW_HEIGHT;

        int START_X;
        int START_Y;
        int X_GAP;

        int width = DisplayUtils.getScreenWidth();
        int height = LiveRoomScreenHeight.getContentHeight(context);
        float rate = height / (float) width;

        // 高宽比小于 640/352 时按宽度缩放，多出的高度上下各裁掉一半
        if (rate < 1.8181819f) {
            // For a 1080x1800 area the ratio of 1.667 is below 640/352, so zoom = 1080/352 ≈
            // 3.068. The scaled canvas is 1964 high, ADJUST_HEIGHT = (1964-1800)/2 = 82, START_Y =
            // 932-82 = 850, and the window is 294x399.
            int ADJUST_HEIGHT = ((int) (640f * width / 352f + 0.5) - height) / 2;
            float zoom = width / 352f;
            SHOW_WINDOW_WIDTH = (int) (95.82222f * zoom + 0.5) + getExtraPadding(applicationContext) * 2;
            SHOW_WINDOW_HEIGHT = (int) (130f * zoom + 0.5) + getExtraPadding(applicationContext) * 2;
            START_X = (int) (246.4f * zoom);
            START_Y = (int) (304f * zoom) - ADJUST_HEIGHT;
            X_GAP = (int) (zoom * 10f);
        } else {
            // 否则按高度缩放，多出的宽度左右各裁掉一半
            float rectHeight = DisplayUtils.isTallScreen() && DisplayUtils.hasNavigationBar(applicationContext) && DisplayUtils.isFullScreen(context)
                    ? height + DeviceInfoUtils.getStatusBarHeight() : height;
            // On tall full-screen devices with a navigation bar, rectHeight adds the status bar
            // height, so the canvas is scaled to that taller area. Canvas width is 0.55 of it,
            // which is 352/640. With height 2400 and width 1080: the canvas is 1320 wide,
            // ADJUST_WIDTH = 120, zoom = 3.75, START_Y = 1140 and START_X is about 924-120 = 804.
            int ADJUST_WIDTH = ((int) (0.55f * rectHeight + 0.5) - width) / 2;
            float zoom = rectHeight / 640f;
            SHOW_WINDOW_WIDTH = (int) (95.82222f * zoom + 0.5) + getExtraPadding(applicationContext) * 2;
            SHOW_WINDOW_HEIGHT = (int) (130f * zoom + 0.5) + getExtraPadding(applicationContext) * 2;
            START_Y = (int) (304f * zoom);
            START_X = (int) (246.4f * zoom) - ADJUST_WIDTH;
            X_GAP = (int) (zoom * 10f);
        }
        // Same stacking as the other layouts: child 1 at START_Y, and child 0 one window height
        // plus X_GAP lower.
        int childCount = group.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (i == 0) {
                child.layout(START_X - getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + X_GAP - getExtraPadding(applicationContext),
                        START_X + SHOW_WINDOW_WIDTH + getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + X_GAP + SHOW_WINDOW_HEIGHT + getExtraPadding(applicationContext) * 2);
            } else if (i == 1) {
                child.layout(START_X - getExtraPadding(applicationContext),
                        START_Y - getExtraPadding(applicationContext),
                        START_X + SHOW_WINDOW_WIDTH + getExtraPadding(applicationContext),
                        START_Y + SHOW_WINDOW_HEIGHT + getExtraPadding(applicationContext));
            }
        }

        AppMethodBeat.o(129613);
    }

    /**
     * Returns 0 for any context, so every padding term in this class adds nothing to sizes or
     * positions.
     */
    public static int getExtraPadding(Context context) {
        return 0;
    }

    /**
     * When walkWithMargin is true, the reference area is the content area that layoutStandard
     * uses. Otherwise it is the raw display metrics that layoutWide and layoutCompact use.
     */
    public static void applyLayoutParams(Context context, View callWindow, boolean walkWithMargin) {

        AppMethodBeat.i(129608);

        Context applicationContext = context.getApplicationContext();

        float _width, _height;

        if (walkWithMargin) {
            _width = DisplayUtils.getScreenWidth();
            _height = LiveRoomScreenHeight.getContentHeight(context);
        } else {
            _width = applicationContext.getResources().getDisplayMetrics().widthPixels;
            _height = applicationContext.getResources().getDisplayMetrics().heightPixels;
        }

        float rate = _height / _width;

        float zoom;

        // Chooses the binding side the way layoutStandard does, but without the status-bar
        // adjustment.
        if (rate < 1.8181819f) {
            zoom = _width / 352f;
        } else {
            zoom = _height / 640f;
        }

        if (walkWithMargin) {
            // A uniform zoom keeps the 95.82222:130 window shape. For example, 1080x1800 gives
            // zoom ≈ 3.068 and a 294x399 window.
            int SHOW_WINDOW_WIDTH = (int) (95.82222f * zoom + 0.5) + getExtraPadding(applicationContext) * 2;
            int SHOW_WINDOW_HEIGHT = (int) (zoom * 130f + 0.5) + getExtraPadding(applicationContext) * 2;
            // Fresh params carry no margins or rules and replace whatever the window had.
            callWindow.setLayoutParams(new RelativeLayout.LayoutParams(SHOW_WINDOW_WIDTH, SHOW_WINDOW_HEIGHT));
        } else {
            // Scales width and height separately against the canvas, so the window's shape follows
            // the display's ratio. A 720x1280 display gives 196x260.
            int SHOW_WINDOW_WIDTH = (int) (_width * 95.82222f / 352f + 0.5) + getExtraPadding(applicationContext) * 2;
            int SHOW_WINDOW_HEIGHT = (int) (_height * 130f / 640f + 0.5) + getExtraPadding(applicationContext) * 2;
            callWindow.setLayoutParams(new RelativeLayout.LayoutParams(SHOW_WINDOW_WIDTH, SHOW_WINDOW_HEIGHT));
        }

        AppMethodBeat.o(129608);
    }
}

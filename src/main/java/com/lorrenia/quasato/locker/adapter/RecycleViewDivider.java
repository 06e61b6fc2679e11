/*
 * Draws a divider beside each visible RecyclerView child and reserves space for it below every
 * item. The constructor checks the orientation and loads the theme's listDivider drawable. The
 * four-argument form also sets a thickness and a filled Paint in the given color. On each pass,
 * onDraw picks drawVertical or drawHorizontal by orientation, and each paints the drawable, the
 * Paint, or both when both exist, over one rectangle per child.
 */
package com.lorrenia.quasato.locker.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Attribute list passed to obtainStyledAttributes, so index 0 of the result is the theme's
     * listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int mDividerHeight = 2;//分割线高度，默认为2px

    private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Drawable mDivider;

    /**
     * Stays null with the two-argument constructor, so only the theme drawable is drawn then.
     */
    private Paint mPaint;


    public RecycleViewDivider(Context context, int orientation) {
        AppMethodBeat.i(61757);
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            IllegalArgumentException e = new IllegalArgumentException("请输入正确的参数！");
            // The exit call runs before the throw so every AppMethodBeat.i is paired with an
            // AppMethodBeat.o, even on the failing path.
            AppMethodBeat.o(61757);
            throw e;
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // Returns the TypedArray to the system pool; it must not be read after this.
        a.recycle();
        AppMethodBeat.o(61757);
    }
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Runs the checking constructor first, so a bad orientation throws before the thickness or
        // Paint are set.
        this(context,orientation);
        AppMethodBeat.i(61760);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        AppMethodBeat.o(61760);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(61763);
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves mDividerHeight below each item whatever the orientation; with the default of 2
        // the item gets 2px under it.
        outRect.set(0, 0, 0, mDividerHeight);
        AppMethodBeat.o(61763);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(61766);
        super.onDraw(c, parent, state);

        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
        AppMethodBeat.o(61766);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        AppMethodBeat.i(61771);
        final int childCount = parent.getChildCount();

        int top ;
        int bottom ;
        int left ;
        int right ;

        // 绘制Divider
        View child;
        RecyclerView.LayoutParams layoutParams;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            left = parent.getPaddingLeft();
            right = parent.getMeasuredWidth() - parent.getPaddingRight();
            // The line starts just past the child's bottom margin; e.g. bottom 300, margin 8,
            // thickness 2 gives top 308 and bottom 310, spanning the padded width.
            top = child.getBottom() + layoutParams.bottomMargin;
            bottom = top + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);

                // 真正开始画
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

        }
        AppMethodBeat.o(61771);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        AppMethodBeat.i(61772);

        // 先将 top 随便给个值
        int top = 0;

        int bottom = 0;

        int left;
        int right;

        // 计算出边距
        final int paddingTop = parent.getPaddingTop();
        // Lower edge of each line: measured height minus bottom padding.
        final int paddingRight = parent.getMeasuredHeight() - parent.getPaddingBottom();

        // 获取 itemView 的个数
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // 获取子 View
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each line sits past the child's right margin; e.g. right 100, margin 4, thickness 2
            // gives left 104 and right 106, running from top padding to the lower edge.
            left = child.getRight() + params.rightMargin;
            right = left + mDividerHeight;
            top = paddingTop;
            bottom = paddingRight;
            // 这里是画线
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);

                // 真正开始画
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

        }
        AppMethodBeat.o(61772);
    }

}

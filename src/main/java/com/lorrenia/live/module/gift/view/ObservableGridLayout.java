/*
 * A GridLayout that builds its cells from a BaseAdapter. On each adapter change, or on
 * postRefresh, all children are removed and one view per item is created. Item i goes to row i /
 * columnCount and column i % columnCount, sized to an equal share of the measured width and
 * height. Each cell forwards clicks and touches to the registered listeners together with the
 * adapter item at its position. After setDividerColor, onDraw adds cell dividers and top and
 * bottom frame lines. Cell sizes depend on the measured size, so isInitData reports whether the
 * cells have a real width.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.ColorRes;
import androidx.gridlayout.widget.GridLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.model.GiftInfoModel;

public class ObservableGridLayout extends GridLayout {
    private static final String TAG;
    private BaseAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private Paint mDividerPaint;
    private Paint mFramePaint;
    private OnItemClickListener onItemClickListener;
    private OnItemTouchListener onItemTouchListener;
    /**
     * Set by the first refreshLayout and never cleared by reset.
     */
    private boolean isInitData = false;

    static {
        AppMethodBeat.i(70798);
        TAG = ObservableGridLayout.class.getSimpleName();
        AppMethodBeat.o(70798);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, View view, int position);
    }

    public interface OnItemTouchListener<T> {
        boolean onItemTouch(T data, View view, MotionEvent event);
    }

    /**
     * Rebuilds synchronously on notifyDataSetChanged. If the grid has not been measured yet, the
     * new cells get zero size.
     */
    class AdapterDataObserver extends DataSetObserver {
        AdapterDataObserver() {
        }

        public void onChanged() {
            AppMethodBeat.i(70731);
            super.onChanged();
            ObservableGridLayout.this.reset();
            ObservableGridLayout.this.refreshLayout();
            AppMethodBeat.o(70731);
        }
    }

    public ObservableGridLayout(Context context) {
        this(context, null);
    }

    public ObservableGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs an adapter, or it throws. getView gets a null convertView, so every refresh creates
     * new cells. Example: 4 columns, 2 rows and a measured size of 400x200 put item 5 at row 1,
     * column 1, in a 100x100 cell.
     */
    private void refreshLayout() {
        AppMethodBeat.i(70773);
        this.isInitData = true;
        final int count = this.mAdapter.getCount();
        for (int index = 0; index < count; index++) {
            View child = this.mAdapter.getView(index, null, this);
            // Each listener keeps its own index. The item is looked up when the event happens, so
            // it reflects the adapter's current content.
            final int itemPosition = index;
            child.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AppMethodBeat.i(70723);
                    if (ObservableGridLayout.this.onItemClickListener != null) {
                        Object item = null;
                        try {
                            item = ObservableGridLayout.this.mAdapter.getItem(itemPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If getItem throws or returns null, the click is ignored.
                        if (item != null) {
                            ObservableGridLayout.this.onItemClickListener.onItemClick(item, child, itemPosition);
                        }
                    }
                    AppMethodBeat.o(70723);
                }
            });
            child.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AppMethodBeat.i(70725);
                    if (ObservableGridLayout.this.onItemTouchListener != null) {
                        Object item = null;
                        try {
                            item = ObservableGridLayout.this.mAdapter.getItem(itemPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (item != null) {
                            // Returning true consumes the touch, which by Android's dispatch rules
                            // keeps the cell's click listener from firing.
                            boolean onItemTouch = ObservableGridLayout.this.onItemTouchListener.onItemTouch(item, child, event);
                            AppMethodBeat.o(70725);
                            return onItemTouch;
                        }
                    }
                    AppMethodBeat.o(70725);
                    // Not consuming the touch lets normal click handling proceed.
                    return false;
                }
            });
            int row = index / getColumnCount();
            int column = index % getColumnCount();
            int width = getMeasuredWidth() / getColumnCount();
            int height = getMeasuredHeight() / getRowCount();
            LayoutParams layoutParams = new LayoutParams(spec(row), spec(column));
            layoutParams.width = width;
            layoutParams.height = height;
            addView(child, layoutParams);
        }
        AppMethodBeat.o(70773);
    }

    private void reset() {
        AppMethodBeat.i(70763);
        removeAllViews();
        invalidate();
        AppMethodBeat.o(70763);
    }

    public boolean isInitData() {
        AppMethodBeat.i(70782);
        // True only after a refresh, with at least one cell whose measured width is above 0.
        boolean isReady = this.isInitData && getChildCount() > 0 && getChildAt(0).getMeasuredWidth() > 0;
        AppMethodBeat.o(70782);
        return isReady;
    }

    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(70776);
        super.onDraw(canvas);
        drawFrameAndDivider(canvas);
        AppMethodBeat.o(70776);
    }

    /**
     * For each cell, draws a line along its bottom edge and its right edge, then frame lines
     * across the full width at the top and bottom. Example: width 300 and 3 columns give 100 px
     * cells, and cell 4 (row 1, col 1) gets a right edge at x = 200.
     */
    private void drawFrameAndDivider(Canvas canvas) {
        AppMethodBeat.i(70780);
        // Nothing is drawn until setDividerColor has created both paints.
        if (this.mDividerPaint == null || this.mFramePaint == null) {
            AppMethodBeat.o(70780);
            return;
        }
        int count = getChildCount();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int column = getColumnCount();
        int rows = getRowCount();
        int cellWidth = width / column;
        int cellHeight = height / rows;
        for (int i = 0; i < count; i++) {
            int row = i / column;
            int col = i % column;
            if (row < rows) {
                canvas.drawLine((float) (col * cellWidth), (float) ((row + 1) * cellHeight), (float) ((col + 1) * cellWidth), (float) ((row + 1) * cellHeight), this.mDividerPaint);
            }
            canvas.drawLine((float) ((col + 1) * cellWidth), (float) (row * cellHeight), (float) ((col + 1) * cellWidth), (float) ((row + 1) * cellHeight), this.mDividerPaint);
        }
        // The lines sit half a pixel inside the top and bottom edges, matching the 0.5 px frame
        // stroke.
        canvas.drawLine(0.0f, 0.5f, (float) width, 0.5f, this.mFramePaint);
        canvas.drawLine(0.0f, ((float) height) - 0.5f, (float) width, ((float) height) - 0.5f, this.mFramePaint);
        AppMethodBeat.o(70780);
    }

    /**
     * Programmatic click that passes the caller's data rather than the adapter item, with a
     * freshly created view instead of the cell on screen. Does nothing when data is null, no
     * adapter is set, or position is not below the item count.
     */
    public void performItemClick(GiftInfoModel data, int position) {
        AppMethodBeat.i(70768);
        if (data != null) {
            BaseAdapter baseAdapter = this.mAdapter;
            if (!(baseAdapter == null || baseAdapter.getCount() <= position)) {
                View view = this.mAdapter.getView(position, null, this);
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onItemClick(data, view, position);
                }
            }
        }
        AppMethodBeat.o(70768);
    }

    /**
     * Children are removed now, and the rebuild runs later from the message queue, which gives a
     * pending measure the chance to complete first.
     */
    public void postRefresh() {
        AppMethodBeat.i(70753);
        reset();
        post(new Runnable() {
            public void run() {
                AppMethodBeat.i(70716);
                ObservableGridLayout.this.refreshLayout();
                AppMethodBeat.o(70716);
            }
        });
        AppMethodBeat.o(70753);
    }

    /**
     * The observer on the previous adapter is removed so it stops triggering rebuilds. No rebuild
     * happens here, and a null adapter throws when registering.
     */
    public void setAdapter(BaseAdapter adapter) {
        AppMethodBeat.i(70751);
        if (!(this.mAdapter == null || this.mDataSetObserver == null)) {
            this.mAdapter.unregisterDataSetObserver(this.mDataSetObserver);
        }
        this.mAdapter = adapter;
        this.mDataSetObserver = new AdapterDataObserver();
        this.mAdapter.registerDataSetObserver(this.mDataSetObserver);
        AppMethodBeat.o(70751);
    }

    /**
     * Dividers and frame use the same colour. Only the frame paint gets a 0.5 px stroke.
     */
    public void setDividerColor(@ColorRes int colorRes) {
        AppMethodBeat.i(70759);
        this.mDividerPaint = new Paint();
        this.mDividerPaint.setColor(getContext().getResources().getColor(colorRes));
        this.mFramePaint = new Paint();
        this.mFramePaint.setColor(getContext().getResources().getColor(colorRes));
        this.mFramePaint.setStrokeWidth(0.5f);
        this.mFramePaint.setStyle(Paint.Style.STROKE);
        AppMethodBeat.o(70759);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }
}

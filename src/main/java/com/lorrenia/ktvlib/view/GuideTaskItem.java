/*
 * Builds a guide-task row from XML attributes: the constructor inflates the layout, reads the
 * content text, execute text, execute colour and background flag, then binds the views and applies
 * those values. The order matters: views must be inflated before ButterKnife binds them, and
 * attributes must be read before bindViewContent uses them. getLayoutResId and bindViewContent are
 * protected and called from the constructor, so a subclass override runs before that subclass's
 * own fields are initialised. setTaskState swaps the execute button for the completion icon.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.ktvlib.R;

public class GuideTaskItem extends RelativeLayout {
    @BindView(R.id.txv_content)
    TextView mTxvContent;
    @BindView(R.id.txv_execute)
    TextView mTxvExecute;
    @BindView(R.id.igv_complete)
    ImageView mIgvComplete;
    private String contentText;
    private String executeText;
    private boolean executeBackgroundEnabled;
    /**
     * Zero means no colour was given; in that case the layout's own text colour is kept.
     */
    private int executeTextColor;

    public GuideTaskItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTaskItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }


    private void initFromAttributes(AttributeSet attrs) {
        inflateLayout();
        readAttributes(attrs);
        bindViewContent();
    }

    private void inflateLayout() {
        final int layoutResId = getLayoutResId();
        inflate(getContext(), layoutResId, this);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GuideTaskItem);
            contentText = typedArray.getString(R.styleable.GuideTaskItem_content);
            executeText = typedArray.getString(R.styleable.GuideTaskItem_execute);
            // Defaults to 0, which bindViewContent treats as not set, so a colour whose value is
            // exactly 0 is never applied.
            executeTextColor = typedArray.getColor(R.styleable.GuideTaskItem_executeTextColor, 0);
            // Defaults to true, which keeps the layout's background; false removes it.
            executeBackgroundEnabled = typedArray.getBoolean(R.styleable.GuideTaskItem_executeBackground, true);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    protected void bindViewContent() {
        ButterKnife.bind(this, this);
        mTxvContent.setText(contentText);
        mTxvExecute.setText(executeText);
        if (!executeBackgroundEnabled) {
            mTxvExecute.setBackground(null);
        }
        if (executeTextColor != 0) {
            mTxvExecute.setTextColor(executeTextColor);
        }
    }

    /**
     * A subclass may return another layout, but it must contain the three bound ids or binding
     * fails.
     */
    protected int getLayoutResId() {
        return R.layout.item_guide_task;
    }

    public void setExecuteClickListener(View.OnClickListener listener) {
        mTxvExecute.setOnClickListener(listener);
    }

    /**
     * true shows the completion icon and removes the execute button; false does the reverse.
     */
    public void setTaskState(boolean state) {
        mIgvComplete.setVisibility(state ? VISIBLE : GONE);
        mTxvExecute.setVisibility(state ? GONE : VISIBLE);
    }
}

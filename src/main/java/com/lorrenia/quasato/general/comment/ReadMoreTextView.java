/*
 * Shows text cut to a set number of lines, with " .." and a bold label appended, and switches
 * between that and the full text when the label is tapped. setText only stores the original text
 * and buffer type and resets to collapsed. The displayed text is rebuilt in getTrimmedText on
 * onMeasure, onSizeChanged, a label tap, and the three-argument recycler update. That method lays
 * the original out in a DynamicLayout and cuts at the end of the last kept line, minus enough
 * whole units to fit the suffix. GraphemeClusterMap supplies those units.
 */
package com.lorrenia.quasato.general.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.hashtag.BaseTagSpan;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.general.view.hashtag.TagLinkMovementMethod;

public class ReadMoreTextView extends HashTagView {

    private static final boolean DEFAULT_SHOW_TRIM_EXPANDED_TEXT = true;
    private static final int DEFAULT_TRIM_LINES = 3;
    private static final boolean DEFAULT_IS_TRIM_EXPANDED_CLICK = true;
    private static final int INVALID_END_INDEX = -1;
    private static final String ELLIPSIZE = " ..";
    /**
     * Before layout, setText replaces any value of 0 or less with the screen width. A value of
     * exactly 0 at trim time, with nothing measured, leaves the text untrimmed.
     */
    private int mFutureTextViewWidth = -1;
    private boolean mIsExpanded = false;
    private int mTextLineCount;
    /**
     * Char index where collapsed text is cut, or -1 to keep all of it. It is set by
     * refreshLineEndIndex.
     */
    private int mLineEndIndex;
    private boolean mIsCollapsible;
    private boolean mIsClickCollapsible;
    private AfterReadMoreClickListener mAfterReadMoreClickListener;
    private BeforeReadMoreClickListener mBeforeReadMoreClickListener;
    private CharSequence mTrimCollapsedText;
    private CharSequence mTrimExpandedText;
    private BufferType mBufferType;
    private Layout mLayout;
    private int mTrimLines;
    private CharSequence mOriginText;
    private int mLayoutWidth;

    private int mColorClickableText;
    private ViewMoreSpan mViewMoreSpan;

    private TextPaint mTextPaint;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);
        int trimExpandedTextId = a.getResourceId(R.styleable.ReadMoreTextView_trimExpandedText, R.string.str_read_more);
        int trimCollapsedTextId = a.getResourceId(R.styleable.ReadMoreTextView_trimCollapsedText, R.string.str_read_less);
        // The label shown in the collapsed state comes from the trimExpandedText attribute,
        // default str_read_more. The label appended when expanded comes from trimCollapsedText,
        // default str_read_less.
        mTrimCollapsedText = getResources().getString(trimExpandedTextId);
        mTrimExpandedText = getResources().getString(trimCollapsedTextId);
        mTrimLines = a.getInt(R.styleable.ReadMoreTextView_trimLines, DEFAULT_TRIM_LINES);
        mColorClickableText = a.getColor(R.styleable.ReadMoreTextView_colorClickableText, ContextCompat.getColor(context, R.color.st_secondary100));
        mIsCollapsible = a.getBoolean(R.styleable.ReadMoreTextView_trimCollapsible, DEFAULT_SHOW_TRIM_EXPANDED_TEXT);
        mIsClickCollapsible = a.getBoolean(R.styleable.ReadMoreTextView_trimCollapsibleClick, DEFAULT_IS_TRIM_EXPANDED_CLICK);
        a.recycle();

        mViewMoreSpan = new ViewMoreSpan();
        // The movement method lets ViewMoreSpan receive taps, while the view as a whole stays
        // non-focusable and non-clickable.
        setMovementMethod(TagLinkMovementMethod.obtain());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    private void updateFutureTextWidth(int futureTextViewWidth) {
        mFutureTextViewWidth = futureTextViewWidth;
        setTextInternal();
    }

    private void setTextInternal() {
        // Calls the parent setText directly, so the override below does not overwrite mOriginText
        // or reset the expanded flag.
        super.setText(getTrimmedText(), mBufferType);
    }

    private CharSequence getTrimmedText() {
        if (TextUtils.isEmpty(mOriginText)) {
            return mOriginText;
        }
        // Width order is the current layout width, then measured width minus padding, then
        // mFutureTextViewWidth minus padding. For example, measured 0, future 1080 and padding 16
        // per side give 1048.
        if (getLayout() != null && getLayout().getWidth() > 0) {
            mLayoutWidth = getLayout().getWidth();
        } else {
            if (getMeasuredWidth() == 0) {
                if (mFutureTextViewWidth == 0) {
                    return mOriginText;
                } else {
                    mLayoutWidth = mFutureTextViewWidth - getPaddingLeft() - getPaddingRight();
                }
            } else {
                mLayoutWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            }
        }
        mTextPaint = getPaint();
        mTextLineCount = -1;
        if (mIsExpanded) {
            if (mIsCollapsible) {
                mLayout = new DynamicLayout(mOriginText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL,
                        1.0F, 0.0F, false);
                mTextLineCount = mLayout.getLineCount();
                if (mTextLineCount <= mTrimLines) {
                    return mOriginText;
                } else {
                    return updateExpandedText();
                }
            } else {
                return mOriginText;
            }
        } else {
            mLayout = new DynamicLayout(mOriginText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL,
                    1.0F, 0.0F, false);
            mTextLineCount = mLayout.getLineCount();
            if (mTextLineCount <= mTrimLines) {
                return mOriginText;
            } else {
                // refreshLineEndIndex must run first, because updateCollapsedText cuts at the
                // mLineEndIndex it sets from the mLayout just built.
                refreshLineEndIndex();
                return updateCollapsedText();
            }
        }
    }

    /**
     * 从 Layout 中获取缓冲的Layout
     */
    private Layout getValidLayout() {
        // Prefers the layout of the full original text built in getTrimmedText over the view's
        // layout of the displayed, possibly trimmed, text.
        return mLayout != null ? mLayout : getLayout();
    }

    /**
     * 更新展开时候显示更多的layout
     */
    private CharSequence updateExpandedText() {
        if (mIsCollapsible) {
            // The builder copies the original text with its spans, so mOriginText itself is left
            // unchanged.
            return addClickableSpan(new SpannableStringBuilder(mOriginText, 0, mOriginText.length())
                    .append(mTrimExpandedText), mTrimExpandedText);
        } else {
            return mOriginText;
        }
    }

    /**
     * 更新折叠状态的文本
     */
    private CharSequence updateCollapsedText() {
        int originEndIndex = mLineEndIndex;
        if (originEndIndex < 0) {
            originEndIndex = mOriginText.length();
        }

        CharSequence s = addClickableSpan(new SpannableStringBuilder(mOriginText, 0, originEndIndex)
                .append(ELLIPSIZE)
                .append(mTrimCollapsedText), mTrimCollapsedText);
        return s;
    }

    /**
     * 为点击展开或者折叠的menu添加点击事件
     */
    private CharSequence addClickableSpan(SpannableStringBuilder builder, CharSequence clickableText) {
        if (mIsClickCollapsible) {
            // Both spans cover the last clickableText.length() chars, which is the appended label.
            // Without mIsClickCollapsible the label is bold but not tappable.
            builder.setSpan(mViewMoreSpan, builder.length() - clickableText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - clickableText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 刷新折叠时的layout的最后一行的 end的start pos
     */
    private void refreshLineEndIndex() {
        Layout layout = getValidLayout();
        if (layout == null) return;

        // With mTrimLines 0 the cut is at the end of the first line and no room is made for the
        // suffix. Otherwise getDesireLength reads the line end just assigned, so the two steps
        // must stay in this order.
        if (mTrimLines == 0) {
            mLineEndIndex = layout.getLineEnd(0);
        } else if (mTrimLines > 0 && layout.getLineCount() > mTrimLines) {
            mLineEndIndex = layout.getLineEnd(mTrimLines - 1);
            mLineEndIndex -= getDesireLength();
        } else {
            mLineEndIndex = INVALID_END_INDEX;
        }
    }

    /**
     * Counts the chars to drop from the end of the last kept line until the dropped text is at
     * least as wide as " .." plus the label, or the line runs out. Example: for line "abc😀" with
     * the emoji at 3–4 and end 5, key 5 gives 3, so both chars are measured and dropped together.
     * Key 3 then maps to itself, so one char is counted without being measured.
     */
    private int getDesireLength() {
        TextPaint textPaint = getPaint();
        int length = 0;
        float textWidth = 0;
        float targetWidth = textPaint.measureText(ELLIPSIZE + mTrimCollapsedText);
        int lineStart = getValidLayout().getLineStart(mTrimLines - 1);
        SparseIntArray indexMap = GraphemeClusterMap.buildClusterMap(mOriginText, lineStart, mLineEndIndex - lineStart);
        while (textWidth < targetWidth && length < mLineEndIndex - lineStart) {
            int cluserEnd = mLineEndIndex - length;
            int clusterStart = mLineEndIndex - length - 1;
            // A map hit gives the start of the unit ending at cluserEnd. Otherwise a single char
            // is taken.
            if (indexMap.get(cluserEnd, -1) != -1)
                clusterStart = indexMap.get(cluserEnd, 0);
            if (clusterStart >= cluserEnd) {
                length++;//若是指针在一个clustor内部，就跳过这次循环
                continue;
            }
            length += cluserEnd - clusterStart;
            textWidth += textPaint.measureText(mOriginText.subSequence(clusterStart, cluserEnd).toString());
        }
        return length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass rebuilds the displayed text for the new width.
        updateFutureTextWidth(getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFutureTextWidth(w);
    }

    /**
     * 展开和折叠点击的click监听器
     */
    public interface AfterReadMoreClickListener {
        void onExpandStateChanged(boolean isExpand);
    }

    public void setAfterReadMoreClickListener(AfterReadMoreClickListener afterReadMoreClickListener) {
        this.mAfterReadMoreClickListener = afterReadMoreClickListener;
    }

    public interface BeforeReadMoreClickListener {
        boolean onReadMoreClick(boolean isExpand);
    }

    public void setBeforeReadMoreClickListener(BeforeReadMoreClickListener beforeReadMoreClickListener) {
        this.mBeforeReadMoreClickListener = beforeReadMoreClickListener;
    }

    public void setColorClickableText(int colorClickableText) {
        this.mColorClickableText = colorClickableText;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.mIsExpanded = isExpanded;
    }

    public boolean getIsExpanded() {
        return mIsExpanded;
    }

    /**
     * 点击事件处理的span
     */
    public class ViewMoreSpan extends BaseTagSpan {

        @Override
        public void onClick(View widget) {
            // A before-listener returning true cancels the toggle. It receives the state before
            // toggling, and the after-listener receives the new state.
            if (mBeforeReadMoreClickListener != null && mBeforeReadMoreClickListener.onReadMoreClick(mIsExpanded))
                return;

            mIsExpanded = !mIsExpanded;
            if (mAfterReadMoreClickListener != null) {
                mAfterReadMoreClickListener.onExpandStateChanged(mIsExpanded);
            }
            setTextInternal();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set here, and the bold weight comes from the StyleSpan added in
            // addClickableSpan.
            ds.setColor(mColorClickableText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOriginText = text;
        mBufferType = type;
        // New text always starts collapsed. Trimming is applied on the next rebuild, not here.
        mIsExpanded = false;
        if (mFutureTextViewWidth <= 0) {
            int screenWidth = DisplayUtils.getScreenWidth();
            mFutureTextViewWidth = screenWidth;
        }
        super.setText(text, type);
    }

    public void setTrimCollapsedText(CharSequence trimCollapsedText) {
        this.mTrimCollapsedText = trimCollapsedText;
    }

    public void setTrimExpandedText(CharSequence trimExpandedText) {
        this.mTrimExpandedText = trimExpandedText;
    }

    public void setTrimLines(int trimLines) {
        this.mTrimLines = trimLines;
    }

    /**
     * 在 recyclerview 的 bindviewholder中使用
     *
     * @param text               文本
     * @param futureTextViewWidth 未来的宽度
     * @param isExpanded         是否展开
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, boolean isExpanded) {
        // setText resets mIsExpanded, so the requested state is set after it and the text is
        // rebuilt at once.
        mFutureTextViewWidth = futureTextViewWidth;
        setText(text);
        mIsExpanded = isExpanded;
        setTextInternal();
    }

    /**
     * 在 recyclerview 的 bindviewholder中使用，文本默认不展开
     *
     * @param text               文本
     * @param type               类型
     * @param futureTextViewWidth 未来的宽度
     */
    public void updateForRecyclerView(CharSequence text, BufferType type, int futureTextViewWidth) {
        // Only stores width and text. The trimmed text is built on a later onMeasure or
        // onSizeChanged.
        mFutureTextViewWidth = futureTextViewWidth;
        setText(text, type);
    }

    /**
     * 在 recyclerview 的 bindviewholder中使用，文本默认不展开
     *
     * @param text               文本
     * @param futureTextViewWidth 未来的宽度
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth) {
        mFutureTextViewWidth = futureTextViewWidth;
        setText(text);
    }
}

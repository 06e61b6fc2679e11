package com.lorrenia.common.view.floatingButtonView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * One round action button of a {@link FloatingActionsMenu}. The icon is set through
 * iconDrawable; the click listener set last can be read back.
 */
public class FloatingActionButton extends AppCompatImageButton {

    private Drawable iconDrawable;
    private OnClickListener onClickListener;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0);
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable drawable) {
        iconDrawable = drawable;
        setImageDrawable(drawable);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
        super.setOnClickListener(listener);
    }
}

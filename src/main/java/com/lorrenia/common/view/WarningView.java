package com.lorrenia.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.NestedScrollView;

import com.lorrenia.common.R;

/**
 * 列表错误提示View: an icon, a message, a reload hint and a retry button. ContentContainer shows it
 * for its warning state.
 */
public class WarningView extends NestedScrollView {

    ImageView mIvStar;
    private View vWarningRoot;
    private TextView messageTv;
    private TextView reloadTv;
    private TextView buttonTv;

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Like EmptyView, the inflated layout has a single root, the one child a NestedScrollView
     * holds.
     */
    public WarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        LayoutInflater.from(getContext()).inflate(R.layout.view_warning, this, true);
        vWarningRoot = findViewById(R.id.warning_root);
        mIvStar = findViewById(R.id.warning_icon);
        messageTv = findViewById(R.id.warning_message);
        reloadTv = findViewById(R.id.warning_reload_message);
        buttonTv = findViewById(R.id.warning_button);
    }

    public void setWaringIcon(boolean isShow) {
        mIvStar.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * A null or empty hint hides the hint line.
     */
    public void setReloadMessage(String message) {
        reloadTv.setText(message);
        reloadTv.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        buttonTv.setText(text);
        buttonTv.setVisibility(VISIBLE);
    }

    public void setGoneButton() {
        buttonTv.setVisibility(GONE);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        buttonTv.setOnClickListener(listener);
    }

    public void setWarmBackground(@ColorInt int color) {
        vWarningRoot.setBackgroundColor(color);
    }
}

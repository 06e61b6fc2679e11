package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrenia.quasato.user.R;

/**
 * Password field of the set/reset password pages: an EditText with a warning line under it.
 * The hint comes from android:hint in the layout; masking and the visibility toggle come from
 * {@link PasswordHelper}.
 */
public class CustomInputView extends LinearLayout {

    /** Results of {@link #checkPassword()}. */
    public static final int PASSWORD_EMPTY = 0;
    public static final int PASSWORD_INVALID = 1;
    public static final int PASSWORD_VALID = 2;

    private static final int COLOR_NORMAL = Color.GRAY;
    private static final int COLOR_ERROR = Color.RED;
    private static final int COLOR_SUCCESS = Color.rgb(0x2e, 0xb8, 0x5c);

    private final EditText passwordView;
    private final TextView warningView;
    @Nullable
    private CustomInputListener customInputListener;

    public CustomInputView(Context context) {
        this(context, null);
    }

    public CustomInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        passwordView = new EditText(context, attrs);
        passwordView.setId(View.NO_ID);
        PasswordHelper.INSTANCE.applyPasswordStyle(passwordView);
        addView(passwordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        warningView = new TextView(context);
        warningView.setVisibility(GONE);
        addView(warningView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (customInputListener != null) {
                    customInputListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (customInputListener != null) {
                    customInputListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (customInputListener != null) {
                    customInputListener.afterTextChanged(s);
                }
            }
        });
    }

    public EditText getPasswordView() {
        return passwordView;
    }

    public String getPasswordText() {
        return passwordView.getText() == null ? "" : passwordView.getText().toString();
    }

    public void setCustomInputListener(@Nullable CustomInputListener listener) {
        this.customInputListener = listener;
    }

    /**
     * Validates the password, showing the matching warning.
     *
     * @return {@link #PASSWORD_EMPTY}, {@link #PASSWORD_INVALID} or {@link #PASSWORD_VALID}
     */
    public int checkPassword() {
        String text = getPasswordText();
        if (TextUtils.isEmpty(text)) {
            setErrorStatus(getContext().getString(R.string.user_warning_password_empty));
            return PASSWORD_EMPTY;
        }
        if (!PasswordHelper.INSTANCE.isValidPassword(text)) {
            setErrorStatus(getContext().getString(R.string.input_password_tip));
            return PASSWORD_INVALID;
        }
        setNormalStatus();
        return PASSWORD_VALID;
    }

    /** Switches between masked and plain text; returns true when the text is now hidden. */
    public boolean togglePasswordVisibility() {
        return PasswordHelper.INSTANCE.togglePasswordVisibility(passwordView);
    }

    public void setNormalStatus() {
        warningView.setVisibility(GONE);
        warningView.setText(null);
        warningView.setTextColor(COLOR_NORMAL);
    }

    public void setErrorStatus(CharSequence message) {
        warningView.setTextColor(COLOR_ERROR);
        warningView.setText(message);
        warningView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setSuccessStatus() {
        warningView.setVisibility(GONE);
        warningView.setTextColor(COLOR_SUCCESS);
    }

    public void requestInputFocus() {
        passwordView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(passwordView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearInputFocus() {
        passwordView.clearFocus();
    }

    /** Text change callbacks of the password field; override the ones needed. */
    public interface CustomInputListener extends TextWatcher {
        @Override
        default void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        default void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        default void afterTextChanged(Editable editable) {
        }
    }
}

/*
 * An edit text that hides the soft keyboard on the IME send or next action and reports edits to
 * two optional listeners. The constructor registers the view as its own editor-action listener. It
 * becomes its own TextWatcher only when setFbTextChangeEvent is called, so a listener set through
 * setTextChangeListener hears nothing until that call. On each edit it first reports whether the
 * field is empty, then passes the full current text.
 */
package com.lorrenia.livelib.room.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;

public class FlyBirdEditText extends AppCompatEditText implements TextView.OnEditorActionListener, TextWatcher {

    static final String TAG = "FlyBirdEditText";
    OnEmptyStateListener _eventTextChange;
    OnTextChangeListener _textChangeListener;

    public FlyBirdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(130850);
        setOnEditorActionListener(this);
        AppMethodBeat.o(130850);
    }

    /**
     * Emptiness is judged on the whole text, so a field holding only spaces counts as non-empty.
     */
    public boolean isEmpty() {
        AppMethodBeat.i(130863);
        if (TextUtils.isEmpty(getText().toString())) {
            AppMethodBeat.o(130863);
            return true;
        } else {
            AppMethodBeat.o(130863);
            return false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AppMethodBeat.i(130853);
        // Only send and next hide the keyboard. Returning false leaves the action to the
        // framework's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardUtils.hideKeyboardFromToken(v.getWindowToken());
        }
        AppMethodBeat.o(130853);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppMethodBeat.i(130858);
        // This fires on every edit, not only when emptiness flips, so the empty-state listener can
        // get the same value many times in a row.
        if (TextUtils.isEmpty(getText().toString())) {
            if (_eventTextChange != null) {
                _eventTextChange.onEmptyStateChanged(true);
            }
        } else {
            if (_eventTextChange != null) {
                _eventTextChange.onEmptyStateChanged(false);
            }
        }
        if (_textChangeListener != null) {
            _textChangeListener.onTextChange(getText().toString());
        }
        AppMethodBeat.o(130858);
    }

    /**
     * Only the full-text listener is dropped; the empty-state listener and the watcher stay
     * registered.
     */
    public void removeTextChangeListener() {
        if (_textChangeListener != null) {
            _textChangeListener = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * This registration is what makes onTextChanged reach both listeners. Each call registers
     * again, so each extra call adds one more callback per edit.
     */
    public void setFbTextChangeEvent(OnEmptyStateListener listener) {
        AppMethodBeat.i(130865);
        this.addTextChangedListener(this);
        _eventTextChange = listener;
        AppMethodBeat.o(130865);
    }

    public void setTextChangeListener(OnTextChangeListener listener) {
        _textChangeListener = listener;
    }

    public interface OnEmptyStateListener {
        void onEmptyStateChanged(boolean isEmpty);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}

/*
 * Caps an EditText's content at maxLength. After each edit, onTextChanged rereads the field, and
 * if it is too long, replaces it with its first maxLength characters, keeps the cursor inside the
 * new text and runs the optional callback.
 */
package com.lorrenia.quasato.general.comment.input;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Truncates the text of an {@link EditText} to a maximum length and runs the callback
 * whenever text had to be cut off.
 */
public class MaxLengthTextWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;
    private Runnable callback;

    /**
     * The callback may be null, in which case truncation happens silently.
     */
    public MaxLengthTextWatcher(int maxLength, EditText editText, @Nullable Runnable callback) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        AppMethodBeat.i(80426);
        // Reads the widget's current text instead of the sequence argument, so the check always
        // sees the full content.
        Editable text = this.editText.getText();
        if (text.length() > this.maxLength) {
            int selectionEnd = Selection.getSelectionEnd(text);
            String truncated = text.toString();
            int limit = this.maxLength;
            truncated = truncated.substring(0, limit);
            // setText fires onTextChanged again, but the new length equals maxLength, so the
            // nested call skips this branch and does not loop.
            this.editText.setText(truncated);
            Editable newText = this.editText.getText();
            // keep the cursor inside the shortened text
            int selection = selectionEnd;
            // Example: with maxLength 10, pasting to 14 characters with the cursor at 14 moves the
            // cursor to 10, while a cursor at 3 stays at 3.
            if (selectionEnd > newText.length()) {
                selection = newText.length();
            }

            Selection.setSelection(newText, selection);
            Runnable callback = this.callback;
            if(callback != null) {
                callback.run();
            }
        }

        AppMethodBeat.o(80426);
    }
}

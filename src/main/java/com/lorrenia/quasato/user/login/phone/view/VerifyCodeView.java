/*
 * Shows a six-digit verification code as a row of boxes over an EditText with a hidden cursor that
 * holds the real input. A text watcher copies each character into its box, draws a "|" cursor in
 * the first empty box and tells an optional listener whether the code is full. A repeating value
 * animator blinks whichever box is the current cursor, and is cancelled when the view leaves the
 * window.
 */
package com.lorrenia.quasato.user.login.phone.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.user.R;

public class VerifyCodeView extends RelativeLayout {
    /**
     * Must equal the number of boxes wired in the constructor, because afterTextChanged indexes
     * codeViews up to this length.
     */
    private static int CODE_LENGTH = 6;
    public EditText inputEdit;
    private TextView[] codeViews;
    /**
     * Stays null until the first text change, so getEditContent returns null before any input.
     */
    private String editContent;
    private OnInputCompleteListener inputCompleteListener;
    ValueAnimator cursorAnimator;
    TextView cursorView;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In each one-second animator cycle the cursor box is blank for the first half and shows "|"
     * for the second. Once the code is full, no box is the cursor and this returns early.
     */
    private void updateCursor(ValueAnimator animation) {
        AppMethodBeat.i(75403);
        if (cursorView == null) {
            AppMethodBeat.o(75403);
            return;
        }
        float value = (float) animation.getAnimatedValue();
        if (value < 0.5f) {
            cursorView.setText("");
        } else {
            cursorView.setText("|");
        }
        AppMethodBeat.o(75403);
    }

    private void addInputWatcher() {
        AppMethodBeat.i(75387);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(75373);
                editContent = inputEdit.getText().toString();
                if (inputCompleteListener != null) {
                    // The code counts as full at six or more characters; characters past the sixth
                    // stay in the EditText but are not drawn.
                    if (editContent.length() >= CODE_LENGTH) {
                        inputCompleteListener.onCodeFull();
                    } else {
                        inputCompleteListener.onCodeIncomplete();
                    }
                }

                // Cleared so that a full code leaves no cursor, and the loop sets it again if an
                // empty box remains. For "12", boxes 0 and 1 show 1 and 2, box 2 becomes the
                // cursor and boxes 3 to 5 are blank.
                cursorView = null;
                for (int i = 0; i < CODE_LENGTH; i++) {
                    TextView tv = codeViews[i];
                    if (i < editContent.length()) {
                        tv.setText(String.valueOf(editContent.charAt(i)));
                        tv.setTextColor(ResourceUtils.getColor(R.color.f));
                    } else if (i == editContent.length()) {
                        tv.setText("|");
                        tv.setTextColor(ResourceUtils.getColor(R.color.user_o));
                        cursorView = tv;
                    } else {
                        tv.setText("");
                    }
                }
                AppMethodBeat.o(75373);
            }
        });
        AppMethodBeat.o(75387);
    }

    public String getEditContent() {
        return editContent;
    }

    void startCursorBlink() {
        AppMethodBeat.i(75397);
        cursorAnimator = ValueAnimator.ofFloat(0f, 1f);
        cursorAnimator.setDuration(1000);
        // Repeats without end, so it has to be cancelled in onDetachedFromWindow.
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cursorAnimator.setRepeatMode(ValueAnimator.RESTART);
        cursorAnimator.start();
        cursorAnimator.addUpdateListener(animation -> updateCursor(animation));
        AppMethodBeat.o(75397);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(75390);
        super.onDetachedFromWindow();
        // Stops the endless blink so it no longer updates boxes of a detached view.
        if (cursorAnimator != null) {
            cursorAnimator.cancel();
        }
        AppMethodBeat.o(75390);
    }

    public void setInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(75385);
        // Inflates into this layout, so the boxes and the input are its children and findViewById
        // finds them here.
        View.inflate(context, R.layout.user_x, this);
        codeViews = new TextView[CODE_LENGTH];
        codeViews[0] = findViewById(R.id.X3);
        codeViews[1] = findViewById(R.id.Y3);
        codeViews[2] = findViewById(R.id.Z3);
        codeViews[3] = findViewById(R.id.a4);
        codeViews[4] = findViewById(R.id.b4);
        codeViews[5] = findViewById(R.id.c4);
        inputEdit = findViewById(R.id.W3);
        // The EditText's own cursor is hidden; the blinking box stands in for it.
        inputEdit.setCursorVisible(false);
        addInputWatcher();

        // Draws the same state afterTextChanged would draw for empty text, since the watcher has
        // not run yet.
        codeViews[0].setText("|");
        codeViews[0].setTextColor(ResourceUtils.getColor(R.color.user_o));
        cursorView = codeViews[0];
        startCursorBlink();
        AppMethodBeat.o(75385);
    }

    public interface OnInputCompleteListener {
        void onCodeFull();

        void onCodeIncomplete();
    }
}

/*
 * Cycles through a list of styled texts every three seconds, sliding one line up and out while the
 * next slides in. Two TextViews swap roles on each step. setList and onAttachedToWindow reset the
 * display and call showCurrent, which posts scrollTask only when the list has more than one item.
 * scrollTask reposts itself until stopScroll or detaching cancels it. The copy of the first item
 * that setList appends lets the last step bring item 0 back in before the index wraps.
 */
package com.lorrenia.quasato.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextView extends LinearLayout {
    /**
     * Flips on each step and decides which TextView carries the outgoing text and which the
     * incoming one.
     */
    private boolean showingFirst = false;
    @NonNull
    private List<SpannableString> list = new ArrayList<>();
    /**
     * Position of the outgoing item for the next step; the incoming item is the one after it.
     */
    private int index = 0;

    private TextView textView1;
    private TextView textView2;
    private Handler handler;
    private Runnable scrollTask;
    private boolean scrolling = false;

    private int firstTranslateStart;
    private int firstTranslateEnd;
    private int secondTranslateStart;
    private int secondTranslateEnd;

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(60257);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.azu, this);
        textView1 = view.findViewById(R.id.dam);
        textView2 = view.findViewById(R.id.dan);
        handler = new Handler();
        scrollTask = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(60252);
                showingFirst = !showingFirst;
                // With list [A,B,A], the steps go A to B, then B to the copied A. Index then
                // reaches 2 and resets to 0, so the next step is A to B again.
                if (index == list.size() - 1) {
                    index = 0;
                }
                // Sets this layout to one line's height so that a single line fills it at a time.
                int textViewHeight = Math.max(textView1.getHeight(), textView2.getHeight());
                getLayoutParams().height = textViewHeight;
                setLayoutParams(getLayoutParams());
                if (showingFirst) {
                    textView1.setText(list.get(index++));
                    textView2.setText(list.get(index));
                } else {
                    textView2.setText(list.get(index++));
                    textView1.setText(list.get(index));
                }
                // With height h, when showingFirst is true textView1 moves from 0 to -h and
                // textView2 from h to 0. Otherwise textView2 moves from 0 to -h and textView1 from
                // h to 0.
                firstTranslateStart = showingFirst ? 0 : textViewHeight;
                firstTranslateEnd = showingFirst ? -textViewHeight : 0;
                ObjectAnimator.ofFloat(textView1, "translationY", firstTranslateStart, firstTranslateEnd).setDuration(300).start();
                secondTranslateStart = showingFirst ? textViewHeight : 0;
                secondTranslateEnd = showingFirst ? 0 : -textViewHeight;
                ObjectAnimator.ofFloat(textView2, "translationY", secondTranslateStart, secondTranslateEnd).setDuration(300).start();
                // Reposting here keeps the cycle running without further calls from outside.
                handler.postDelayed(scrollTask, 3000);
                AppMethodBeat.o(60252);
            }
        };
        AppMethodBeat.o(60257);
    }

    public List<SpannableString> getList() {
        return list;
    }

    public void setList(@NonNull List<SpannableString> list) {
        AppMethodBeat.i(60262);
        // The caller's list itself is kept and, when it has more than one item, is appended to. It
        // must therefore be modifiable, and each call with the same list adds another copy.
        this.list = list;
        index = 0;
        // Append the first item so the scrolling loops back to it
        if (list.size() > 1) {
            list.add(list.get(0));
        }
        // Stopping first clears scrolling, so showCurrent always reposts and the cycle restarts
        // three seconds later.
        stopScroll();
        showCurrent();
        AppMethodBeat.o(60262);
    }

    @Override
    protected void onAttachedToWindow() {
        AppMethodBeat.i(60269);
        super.onAttachedToWindow();
        stopScroll();
        showCurrent();
        AppMethodBeat.o(60269);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(60271);
        super.onDetachedFromWindow();
        stopScroll();
        AppMethodBeat.o(60271);
    }

    public void stopScroll() {
        AppMethodBeat.i(60267);
        // Removes only the pending step; an animation already started runs to its end.
        handler.removeCallbacks(scrollTask);
        scrolling = false;
        AppMethodBeat.o(60267);
    }

    public void showCurrent() {
        AppMethodBeat.i(60264);
        if (list.isEmpty()) {
            AppMethodBeat.o(60264);
            return;
        }
        // Resets only textView1 to item 0; textView2 and any translation left by an earlier step
        // are unchanged.
        textView1.setText(list.get(0));
        if (list.size() > 1) {
            // The flag stops a second pending post when showCurrent is called while a cycle is
            // already scheduled.
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollTask, 3000);
            }
        } else {
            scrolling = false;
        }
        AppMethodBeat.o(60264);
    }
}

/*
 * Text view whose spannable text gets its touches from TagLinkMovementMethod, and whose text is
 * set either as formatted text or through HashTagTextUtils. The constructor installs the movement
 * method. onTouchEvent then sends events straight to that method instead of through TextView's own
 * handling, unless a click listener is set or the text is not Spannable. The two setXMlText
 * overloads choose how the source text becomes styled content.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.Category;

import java.util.List;

public class HashTagView extends AppCompatTextView {

    public HashTagView(Context context) {
        this(context, null);
    }

    public HashTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HashTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(82486);
        // This is set in the constructor that the other two chain to, so every instance gets it
        // whatever the attributes are.
        setMovementMethod(TagLinkMovementMethod.obtain());
        AppMethodBeat.o(82486);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        AppMethodBeat.i(82495);
        MovementMethod movementMethod = this.getMovementMethod();
        CharSequence text = this.getText();
        // With a click listener attached, the event falls through to super so the listener still
        // fires; text that is not Spannable also falls through.
        if ((movementMethod != null) && !hasOnClickListeners() && (text instanceof Spannable)) {
            // The view reports the event as consumed only when the movement method says it handled
            // it.
            boolean res = movementMethod.onTouchEvent(this, (Spannable) text, motionEvent);
            AppMethodBeat.o(82495);
            return res;
        }
        boolean res = super.onTouchEvent(motionEvent);
        AppMethodBeat.o(82495);
        return res;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        AppMethodBeat.i(82488);
        super.setText(text, type);
        AppMethodBeat.o(82488);
    }

    public void setXMlText(CharSequence source) {
        AppMethodBeat.i(82489);
        // A SpannableStringBuilder is only run through ResourceUtils.formatText and set. Any other
        // CharSequence goes to HashTagTextUtils.applyText, which is given this view.
        if (source instanceof SpannableStringBuilder) {
            setText(ResourceUtils.formatText(source));
        } else {
            HashTagTextUtils.applyText(source, this);
        }
        AppMethodBeat.o(82489);
    }

    public void setXMlText(CharSequence source, List<Category> categories) {
        AppMethodBeat.i(82491);
        // The source is formatted first in every case, and then the formatted text and the
        // categories go to setTextWithCategories.
        CharSequence fixed = ResourceUtils.formatText(source);
        HashTagTextUtils.setTextWithCategories(fixed, categories, this);
        AppMethodBeat.o(82491);
    }
}

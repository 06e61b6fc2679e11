/*
 * Shows a tip dialog whose message is a highlight string followed by content text drawn bold in a
 * set color. The dialog closes when its button view or the outside area is touched. The
 * constructor checks once whether the device is a tablet and whether the screen reports a cutout,
 * then builds the views. onStart and onWindowFocusChanged use those two flags to hide the status
 * bar only on phones without a cutout.
 */
package com.lorrenia.recorder.recorderlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.WindowExtKt;
import com.lorrenia.recorder.recorderlib.R;

public class HighlightTipDialog extends Dialog {

    private TextView messageTv ;
    private TextView iUnderstandTv ;

    private boolean isTablet ;
    private boolean hasCutout ;

    public HighlightTipDialog(Context context) {
        super(context, R.style.e);
        AppMethodBeat.i(135281);
        isTablet = DeviceInfoUtils.isTabletDevice(context) ;
        // Any aspect type other than 0 is treated as having a cutout.
        hasCutout = DisplayUtils.getScreenAspectType() != 0 ;
        setupViews(context) ;
        AppMethodBeat.o(135281);
    }

    private void setupViews(Context context) {
        AppMethodBeat.i(135295);
        setContentView(R.layout.record3_highlight_tip_dialog);
        setCanceledOnTouchOutside(true);

        messageTv = findViewById(R.id.q2);
        iUnderstandTv = findViewById(R.id.p2);

        String hl = context.getString(R.string.record3_headphone_tip_highlight);
        String content = context.getString(R.string.record3_headphone_tip_content);

        // The highlight and content are joined with one space, so spans starting at hl.length()
        // cover that space and all of the content. Example: a 4-character highlight and
        // 10-character content give 15 characters, and color and bold apply to indexes 4 to 15,
        // leaving the first 4 characters in the default style.
        SpannableString lightContent = new SpannableString(new StringBuilder(hl).append(" ").append(content));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.m));
        lightContent.setSpan(colorSpan,hl.length(),lightContent.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan sp = new StyleSpan(Typeface.BOLD);
        lightContent.setSpan(sp,hl.length(),lightContent.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setText(lightContent);

        iUnderstandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(135277);
                dismiss();
                AppMethodBeat.o(135277);
            }
        });
        AppMethodBeat.o(135295);
    }

    /**
     * Replaces the spanned text with plain text and colors all of it, so the bold and the unstyled
     * highlight part are lost. messageTv is set in the constructor, so this works before show.
     */
    public void setMessage(String message) {
        AppMethodBeat.i(135301);
        messageTv.setTextColor(ResourceUtils.getColor(R.color.m));
        messageTv.setText(message);
        AppMethodBeat.o(135301);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(135288);
        super.onStart();
        if (getWindow() != null && !isTablet && !hasCutout ) {
            WindowExtKt.hideStatusBar(getWindow());
        }

        AppMethodBeat.o(135288);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(135291);
        super.onWindowFocusChanged(hasFocus);
        // Hiding is repeated on every focus gain, not only in onStart, so the status bar is hidden
        // again whenever the dialog regains focus.
        if (hasFocus && getWindow() != null && !isTablet && !hasCutout) {
            WindowExtKt.hideStatusBar(getWindow());
        }
        AppMethodBeat.o(135291);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        AppMethodBeat.i(135297);
        super.setOnDismissListener(listener);
        AppMethodBeat.o(135297);
    }

}

/*
 * Shows a count in a TextView from any thread. showCount posts to the activity's UI thread, which
 * shows the formatted count when it is positive and otherwise hides the text while keeping its
 * layout space. setEnabled gates new updates, and release drops the activity and text references
 * so later calls do nothing.
 */
package com.lorrenia.quasato.view.animView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import common.utils.text.format.CountFormatter;

public class CountdownHelper {
    private Activity activity;
    private ViewGroup container;
    private TextView countText;

    private boolean enabled = true;

    public CountdownHelper(Activity activity, ViewGroup container, TextView countText) {
        this.activity = activity;
        this.container = container;
        this.countText = countText;
    }

    public void release() {
        activity = null;
        countText = null;
    }

    public void showCount(final int count) {
        AppMethodBeat.i(60138);
        // Checked on the calling thread, so a disabled or released helper posts nothing.
        if (enabled && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(60132);
                    // The field is read into a local once because release may clear it between
                    // posting and running; a null here skips the update.
                    TextView text = countText;
                    if (text == null) {
                        AppMethodBeat.o(60132);
                        return;
                    }
                    // Zero and negative counts both hide the text, e.g. showCount(0) makes it
                    // INVISIBLE rather than showing 0.
                    if (count > 0) {
                        text.setVisibility(View.VISIBLE);
                        text.setText(CountFormatter.format(count));
                    } else {
                        text.setVisibility(View.INVISIBLE);
                    }
                    AppMethodBeat.o(60132);
                }
            });
        }
        AppMethodBeat.o(60138);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Layout pairing a progress bar with a text label; setProgress writes one value to both.
 */
package com.lorrenia.quasato.view;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;

public class DownloadProgressBar extends RelativeLayout {

    @BindView(R.id.a31)
    ProgressBar progressBar;
    @BindView(R.id.a32)
    TextView progressTv;

    public void setProgress(int progress) {
        AppMethodBeat.i(60190);
        progressBar.setProgress(progress);
        // The same number is the format argument of string resource cg4; both fields must already
        // be bound, or this throws NullPointerException.
        progressTv.setText(ResourceUtils.getString(R.string.cg4, progress));
        AppMethodBeat.o(60190);
    }

    protected DownloadProgressBar() {
        super(null);
    }
}

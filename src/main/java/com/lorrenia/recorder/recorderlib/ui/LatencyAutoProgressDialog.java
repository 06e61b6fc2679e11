/*
 * Shows a non-cancelable dialog with a content text, a round progress bar and one operation
 * button, built through Builder. The private constructor copies the builder's values into fields.
 * onCreate inflates the layout, lets ButterKnife fill the three view fields, applies the texts and
 * resets progress to 0. Callers then push progress through setProgress, and a click on the
 * operation view dismisses the dialog before calling the callback.
 */
package com.lorrenia.recorder.recorderlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.R2;
import com.lorrenia.quasato.general.view.RoundProgressBar;

/**
 * 测试延迟弹窗
 *
 */
public class LatencyAutoProgressDialog extends Dialog implements View.OnClickListener {
    /**
     * These three fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R2.id.j3)
    TextView tvContent;
    @BindView(R2.id.A2)
    RoundProgressBar rpbProgress;
    @BindView(R2.id.v3)
    TextView tvOperation;
    private String contentText;
    private String operationText;
    private OperationCallback callback;

    /**
     * 显示进度
     */
    public void setProgress(int progress) {
        // Needs onCreate to have run, since rpbProgress is only bound there.
        AppMethodBeat.i(135330);
        rpbProgress.setProgress(progress);
        AppMethodBeat.o(135330);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(135324);
        if (v.getId() == R.id.v3) {
            // Dismissal comes first, then the callback receives this dialog; with no callback set,
            // the click only closes it.
            dismiss();
            if (callback != null) {
                callback.onOperationClick(this);
            }
        }
        AppMethodBeat.o(135324);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(135321);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record3_latency_auto_progress_dialog);
        ButterKnife.bind(this);
        // Null texts from the builder become empty strings.
        tvContent.setText(contentText == null ? "" : contentText);
        rpbProgress.setProgress(0);
        tvOperation.setText(operationText == null ? "" : operationText);
        tvOperation.setOnClickListener(this);
        // With cancelable off, the back key does not close the dialog, which leaves the operation
        // button as its way out in this class.
        setCancelable(false);
        AppMethodBeat.o(135321);
    }

    private LatencyAutoProgressDialog(Builder builder) {
        super(builder.context, R.style.f);
        AppMethodBeat.i(135311);
        Context context = builder.context;
        contentText = builder.contentText;
        operationText = builder.operationText;
        callback = builder.callback;
        AppMethodBeat.o(135311);
    }

    public static final class Builder {
        private Context context;
        private String contentText;
        private String operationText;
        private OperationCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public LatencyAutoProgressDialog create() {
            AppMethodBeat.i(135298);
            LatencyAutoProgressDialog latencyAutoProgressDialog = new LatencyAutoProgressDialog(this);
            AppMethodBeat.o(135298);
            return latencyAutoProgressDialog;
        }

        public Builder setContent(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setOperation(String operationText, OperationCallback callback) {
            this.operationText = operationText;
            this.callback = callback;
            return this;
        }
    }

    public interface OperationCallback {
        void onOperationClick(Dialog dialog);
    }
}

/*
 * Runs a report flow for a recording. show() resets the reason lists and shows a loading dialog,
 * then loadReasons() fetches the reasons, and only a non-empty result leads to showDialog(), which
 * builds the reason list and text box. The reasons and their checked flags are two parallel lists
 * shared with ReportReasonAdapter, and onReasonChecked() and onSubmitClick() read and write them
 * by index. On submit, the checked ids go into selectedIds, and submitReport() posts them with the
 * device brand, model and typed text. The outcome goes to a toast and to the optional
 * FeedbackCallback. show() must run first, because it creates the loading dialog and both lists
 * that the other methods use.
 */
package com.lorrenia.recorder.recorderlib.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.common.view.dialog.ReportReason;
import com.lorrenia.common.view.dialog.ReportReasonAdapter;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.network.model.PostBodyEntity;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.view.ActivityUtilsKt;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.bean.RecordFeedbackRequest;
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class RecordFeedbackHelper {
    private Activity activity;
    private String mySingId;
    private SMAlertDialog dialog;
    private OptionDialogController loadingDialog;
    /**
     * Reasons from the server, index-aligned with checkedStates: entry i of checkedStates says
     * whether reasons.get(i) is ticked. Both lists are created in show() and filled in
     * handleReasons().
     */
    private List<ReportReason> reasons;
    private List<Boolean> checkedStates;
    private ReportReasonAdapter reasonAdapter;
    private TextView submitButton;
    private EditText inputEdit;
    private TextView countText;
    private CompositeDisposable disposables;
    private FeedbackCallback callback;
    private String sourceId;
    /**
     * Ids of the ticked reasons as strings, rebuilt on each submit click and read by
     * submitReport() right after.
     */
    private List<String> selectedIds;

    /**
     * sourceId may be null or empty, and submitReport() sends an empty string in that case. No
     * network or UI work happens until show() is called.
     */
    public RecordFeedbackHelper(Activity context, String sourceId, String mySingId) {
        this.activity = context;
        this.sourceId = sourceId;
        this.mySingId = mySingId;
    }

    /**
     * 创建并显示举报对话框
     */
    private void showDialog() {
        // Called only from handleReasons() after at least one reason has arrived, so reasons and
        // checkedStates are already filled when the adapter receives them. The adapter gets the
        // same checkedStates list object that onReasonChecked() updates.
        AppMethodBeat.i(135356);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.record3_feedback_dialog, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.r2);
        inputEdit = contentView.findViewById(R.id.L);
        submitButton = contentView.findViewById(R.id.p3);
        countText = contentView.findViewById(R.id.x3);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        reasonAdapter = new ReportReasonAdapter(this.reasons, 1, this.checkedStates);
        recyclerView.setAdapter(reasonAdapter);
        // Each tick or untick arrives with its adapter position, which indexes both checkedStates
        // and reasons.
        reasonAdapter.setOnItemListener((position, isChecked) -> {
            onReasonChecked(position, isChecked);
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(135333);
                String string = s.toString();
                int length = string.length();
                // Counts the characters of the current text: 19 keeps submit disabled and 20
                // enables it. This also fires when onReasonChecked() clears the text, which
                // disables submit for that moment.
                countText.setText(ResourceUtils.getFormattedString(R.string.record3_feedback_count, length));
                // 输入至少 20 个字符才能提交
                if (length >= 20) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
                AppMethodBeat.o(135333);
            }
        });
        builder.setCustomView(contentView);
        if (activity != null) {
            builder.setTitleText(ResourceUtils.getString(R.string.record3_feedback_title));
        }
        // The dialog is shown only while the activity is alive. Otherwise dialog stays null and
        // the null check below skips the dialog settings, though the views and listeners are still
        // set up.
        if (!ActivityUtilsKt.isActivityFinishingOrDestroyed(activity)) {
            dialog = builder.show();
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take soft keyboard input for
            // the text box.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.editText = inputEdit;
        }
        submitButton.setOnClickListener((v) -> {
            onSubmitClick(v);
        });
        AppMethodBeat.o(135356);
    }

    private void setSubmitEnabled(boolean enable) {
        // Clickable and enabled are switched together, so a disabled button neither reacts to taps
        // nor looks active.
        AppMethodBeat.i(135359);
        if (enable) {
            submitButton.setClickable(true);
            submitButton.setEnabled(true);

        } else {
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
        }
        AppMethodBeat.o(135359);
    }

    private void onReasonChecked(int position, boolean isChecked) {
        AppMethodBeat.i(135398);
        // Only the last reason decides whether the text box is shown, whichever position changed.
        // Take four reasons: ticking position 3 shows the box and keyboard, and submit then needs
        // at least 20 typed characters. Ticking position 1 while position 3 stays ticked just
        // re-checks that length.
        checkedStates.set(position, isChecked);
        // 选中最后一项时显示输入框
        if (checkedStates.get(checkedStates.size() - 1)) {
            inputEdit.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(inputEdit);
            inputEdit.requestFocus();
            setSubmitEnabled(inputEdit.getText().length() >= 20);
        } else {
            inputEdit.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(inputEdit);
            inputEdit.clearFocus();
            // Hiding the box discards the typed text. Clearing it runs the text watcher, which
            // disables submit, so the enable call has to come after it.
            inputEdit.getText().clear();
            setSubmitEnabled(true);
        }
        AppMethodBeat.o(135398);
    }

    private void onSubmitClick(View v) {
        AppMethodBeat.i(135394);
        // Ids are collected in list order: ticked positions 0 and 2 with ids 3 and 7 give ["3",
        // "7"].
        selectedIds = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            boolean isCheck = checkedStates.get(i);
            Logger.trace("===ischeck===" + isCheck);
            if (isCheck) {
                int id = reasons.get(i).id;
                selectedIds.add(String.valueOf(id));
            }
        }
        if (selectedIds != null && selectedIds.size() > 0) {
            // Loading is shown before submitReport() so that it covers the request, and each
            // result path of submitReport() dismisses it.
            loadingDialog.showDialogWithFlag(true, true, DeviceInfoUtils.isPhoneWithoutNotch());
            if (callback != null) {
                callback.onReasonsValidated(true);
                // Ids are compared as strings, so this matches id 7 in its String.valueOf form.
                if (selectedIds.contains(String.valueOf(7))) {
                    callback.onOtherReasonSelected();
                }
            }
            // 提交举报到服务器
            submitReport();
            // submitReport() has already built the request, including the typed text, before the
            // dialog is dismissed here.
            if (dialog != null && !ActivityUtilsKt.isActivityFinishingOrDestroyed(activity) && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            // With no ticked reason nothing is sent and the dialog stays open.
            if (callback != null) {
                callback.onReasonsValidated(false);
            }
            ToastUtils.showShortRes(R.string.record3_feedback_choose_reason);
        }
        AppMethodBeat.o(135394);
    }

    private void loadReasons() {
        AppMethodBeat.i(135351);
        // Both error paths only close the loading dialog, and only a server error shows its
        // message. In either case no reason dialog appears.
        DisposableCacheObserver<List<ReportReason>> observer = new ApiSubscriber<List<ReportReason>>() {
            @Override
            public void onServerError(int errCode, String message) {
                AppMethodBeat.i(135323);
                loadingDialog.dismissDialog();
                ToastUtils.showShort(message);
                AppMethodBeat.o(135323);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(135326);
                loadingDialog.dismissDialog();
                AppMethodBeat.o(135326);
            }

            @Override
            public void onData(List<ReportReason> data) {
                AppMethodBeat.i(135329);
                handleReasons(data);
                AppMethodBeat.o(135329);
            }

            @Override
            public void onFinished() {

            }

            private void handleReasons(List<ReportReason> data) {
                AppMethodBeat.i(135320);
                loadingDialog.dismissDialog();
                // A null or empty list ends the flow with only the loading dialog closed.
                // Otherwise each reason is appended with an unticked flag, keeping both lists the
                // same length, before the dialog is built.
                if (data != null && data.size() > 0) {
                    for (ReportReason reason : data) {
                        reasons.add(reason);
                        checkedStates.add(false);
                    }
                    showDialog();
                }
                AppMethodBeat.o(135320);
            }
        };
        RecorderApiRepository.INSTANCE
                .getApiService()
                .getRecordFeedbackReason()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer);
        // The subscription is kept in disposables, together with the later submit request.
        addDisposable(observer.getDisposable());
        AppMethodBeat.o(135351);
    }

    private void showReportError() {
        AppMethodBeat.i(135374);
        ToastUtils.showShort(ResourceUtils.getString(R.string.record3_feedback_failed));
        AppMethodBeat.o(135374);
    }

    private void showReportSuccess() {
        AppMethodBeat.i(135370);
        ToastUtils.showShort(ResourceUtils.getString(R.string.record3_feedback_sent));
        AppMethodBeat.o(135370);
    }

    /**
     * 提交举报到服务器
     */
    private void submitReport() {
        AppMethodBeat.i(135366);
        // Joins the ids with commas and no trailing separator, so ["2","5","7"] becomes "2,5,7".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == 0) {
                ids.append(selectedIds.get(i));
            } else {
                ids.append("," + selectedIds.get(i));
            }
        }
        // Server and network errors both close loading and show the failure toast without calling
        // the callback. Only a response body reaches onReportResult().
        DisposableCacheObserver<PostBodyEntity> observer = new ApiSubscriber<PostBodyEntity>() {
            @Override
            public void onServerError(int errCode, String message) {
                AppMethodBeat.i(135341);
                Logger.trace("===report error===");
                loadingDialog.dismissDialog();
                showReportError();
                AppMethodBeat.o(135341);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(135343);
                Logger.trace("===report error===");
                loadingDialog.dismissDialog();
                showReportError();
                AppMethodBeat.o(135343);
            }

            @Override
            public void onData(PostBodyEntity data) {
                AppMethodBeat.i(135345);
                handleReport(data);
                AppMethodBeat.o(135345);
            }

            @Override
            public void onFinished() {

            }

            private void handleReport(PostBodyEntity data) {
                AppMethodBeat.i(135337);
                loadingDialog.dismissDialog();
                // A null body only closes the loading dialog. The toast depends on an activity
                // being present, while the callback is told isSuccess() either way.
                if (data != null) {
                    if (activity != null) {
                        if (data.isSuccess()) {
                            showReportSuccess();
                        } else {
                            showReportError();
                        }
                    }
                    if (callback != null) {
                        callback.onReportResult(data.isSuccess());
                    }
                }
                AppMethodBeat.o(135337);
            }
        };
        // The device is sent as brand and model joined by a vertical bar. The current text of the
        // box is sent whether or not it is visible; hiding the box through onReasonChecked()
        // clears it first.
        RecorderApiRepository.INSTANCE
                .getApiService()
                .recordFeedback(new RecordFeedbackRequest(TextUtils.isEmpty(sourceId) ? "" : sourceId, mySingId, ids.toString(), SystemUtils.getBrand() + "|" + SystemUtils.getModel(), inputEdit.getText().toString()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer);
        addDisposable(observer.getDisposable());
        AppMethodBeat.o(135366);
    }

    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        AppMethodBeat.i(135384);
        // The container is created lazily on the first subscription.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
        AppMethodBeat.o(135384);
    }

    /**
     * 开始弹出举报原因对话框
     */
    public void show() {
        // Each call makes a new loading dialog and fresh empty lists, so a repeat call carries
        // over no earlier reasons or ticks. The reason request starts only after loading is on
        // screen.
        AppMethodBeat.i(135347);
        loadingDialog = new OptionDialogController(activity);
        reasons = new ArrayList<>();
        checkedStates = new ArrayList<>();
        loadingDialog.showDialogWithFlag(true, true, DeviceInfoUtils.isPhoneWithoutNotch());
        loadReasons();
        AppMethodBeat.o(135347);
    }

    public void setCallback(FeedbackCallback callback) {
        // May be null; every use of the callback checks for null first.
        this.callback = callback;
    }

    /**
     * 意见反馈回调
     */
    public interface FeedbackCallback {
        /**
         * 用户选中原因合法性检测结果回调
         *
         * @param isValid 是否合法
         */
        void onReasonsValidated(boolean isValid);

        /**
         * 接口返回结果回调
         *
         * @param success 是否反馈成功
         */
        void onReportResult(boolean success);

        /**
         * 提交的原因中包含 id 为 7 的原因时回调
         */
        void onOtherReasonSelected();
    }

}

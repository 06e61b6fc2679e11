/*
 * Binds the views of SaveLocalPostActivity's layout to that activity's fields and routes clicks on
 * nine of them to the activity's click methods, using ButterKnife. The constructor looks up each
 * view by resource id under a root view and casts it into a typed field on the target. It also
 * keeps its own reference to each clickable view so that unbind can later detach the listeners.
 * The binding must be built after the activity's content view exists, and unbind may run only
 * once.
 */
package com.lorrenia.quasato.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView;
import com.lorrenia.quasato.publish.view.VideoPlayView;
import com.lorrenia.quasato.view.animView.LoadingView;

public class SaveLocalPostActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    private SaveLocalPostActivity target;

    /**
     * Holds the same object as target.mIvBack. unbind nulls the activity's fields before it
     * removes listeners, so it needs this separate reference to reach the view. The other view
     * fields below serve the same purpose.
     */
    private View backView;

    private View operationView;

    private View previewView;

    private View uploadMvView;

    private View audioPlayView;

    private View videoPlayView;

    private View coverView;

    private View reRecordView;

    private View postView;

    @UiThread
    public SaveLocalPostActivity_ViewBinding(SaveLocalPostActivity target) {
        this(target, target.getWindow().getDecorView());
        // This entry/exit trace pair is empty because this(...) must be the first statement. All
        // the binding work is traced under the two-argument constructor's own pair.
        AppMethodBeat.i(59078);
        AppMethodBeat.o(59078);
    }

    @UiThread
    public SaveLocalPostActivity_ViewBinding(final SaveLocalPostActivity target, View source) {
        AppMethodBeat.i(59086);
        this.target = target;

        // Reused for each clickable view. The view is found uncast first, so the same object can
        // be cast into the typed field and also stored for unbinding.
        View view;
        // Looks up and casts in one call. The quoted description goes into the exception message
        // if the id is missing or the view has the wrong type.
        target.mRLTitleBar = Utils.findRequiredViewAsType(source, R.id.bq9, "field 'mRLTitleBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.axf, "field 'mIvBack' and method 'clickBack'");
        target.mIvBack = Utils.castView(view, R.id.axf, "field 'mIvBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listeners share one enabled flag, which is re-enabled by a post
        // to the main thread. A tap on any bound button before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59025);
                target.clickBack();
                AppMethodBeat.o(59025);
            }
        });
        view = Utils.findRequiredView(source, R.id.b5i, "field 'mIvOpration' and method 'clickOpration'");
        target.mIvOpration = Utils.castView(view, R.id.b5i, "field 'mIvOpration'", ImageView.class);
        operationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59041);
                target.clickOpration();
                AppMethodBeat.o(59041);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dwd, "field 'mTvTitle'", TextView.class);
        // Clicking anywhere on this play-area container calls clickPreview.
        view = Utils.findRequiredView(source, R.id.a5e, "field 'mErlPlayArea' and method 'clickPreview'");
        target.mErlPlayArea = Utils.castView(view, R.id.a5e, "field 'mErlPlayArea'", EnhancedRelativeLayout.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59047);
                target.clickPreview();
                AppMethodBeat.o(59047);
            }
        });
        target.mRlAudioPlayArea = Utils.findRequiredViewAsType(source, R.id.clo, "field 'mRlAudioPlayArea'", RelativeLayout.class);
        target.mIvAudioPlayAreaBg = Utils.findRequiredViewAsType(source, R.id.b5y, "field 'mIvAudioPlayAreaBg'", ImageView.class);
        target.mAivAudioPlayCover = Utils.findRequiredViewAsType(source, R.id.f_, "field 'mAivAudioPlayCover'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.b7, "field 'mAbtnUploadMv' and method 'clickUploadMv'");
        target.mAbtnUploadMv = Utils.castView(view, R.id.b7, "field 'mAbtnUploadMv'", TextView.class);
        uploadMvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59056);
                target.clickUploadMv();
                AppMethodBeat.o(59056);
            }
        });
        // For a ToggleButton, the checked state has already flipped by the time clickAudioPlay
        // runs, because the toggle happens before the listener is called.
        view = Utils.findRequiredView(source, R.id.d5t, "field 'mTbtnAudioPlay' and method 'clickAudioPlay'");
        target.mTbtnAudioPlay = Utils.castView(view, R.id.d5t, "field 'mTbtnAudioPlay'", ToggleButton.class);
        audioPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59058);
                target.clickAudioPlay();
                AppMethodBeat.o(59058);
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mVPlayAreaShadow = Utils.findRequiredView(source, R.id.eb3, "field 'mVPlayAreaShadow'");
        target.mRlVideoPlayArea = Utils.findRequiredViewAsType(source, R.id.clp, "field 'mRlVideoPlayArea'", RelativeLayout.class);
        target.mVpvVideo = Utils.findRequiredViewAsType(source, R.id.eft, "field 'mVpvVideo'", VideoPlayView.class);
        target.mAivVideoCover = Utils.findRequiredViewAsType(source, R.id.fa, "field 'mAivVideoCover'", AppCompatImageView.class);
        // Like the audio toggle, the checked state is already flipped when clickVideoPlay runs.
        view = Utils.findRequiredView(source, R.id.d5u, "field 'mTbtnVideoPlay' and method 'clickVideoPlay'");
        target.mTbtnVideoPlay = Utils.castView(view, R.id.d5u, "field 'mTbtnVideoPlay'", ToggleButton.class);
        videoPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59065);
                target.clickVideoPlay();
                AppMethodBeat.o(59065);
            }
        });
        target.mNlvLyric = Utils.findRequiredViewAsType(source, R.id.c4y, "field 'mNlvLyric'", PlayLyricView.class);
        target.mRlSeekbar = Utils.findRequiredViewAsType(source, R.id.cm_, "field 'mRlSeekbar'", RelativeLayout.class);
        target.mAtvCurrentTime = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mAtvCurrentTime'", AppCompatTextView.class);
        target.mAtvDurationTime = Utils.findRequiredViewAsType(source, R.id.gw, "field 'mAtvDurationTime'", AppCompatTextView.class);
        target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.csz, "field 'mSbProgress'", SeekBar.class);
        target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.c8_, "field 'mPbProgress'", ProgressBar.class);
        // This cover image is clickable and calls clickCover.
        view = Utils.findRequiredView(source, R.id.f9, "field 'mAivCover' and method 'clickCover'");
        target.mAivCover = Utils.castView(view, R.id.f9, "field 'mAivCover'", AppCompatImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59071);
                target.clickCover();
                AppMethodBeat.o(59071);
            }
        });
        target.mAetDesc = Utils.findRequiredViewAsType(source, R.id.f5, "field 'mAetDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.b6, "field 'mAbtnReRecord' and method 'clickReRecord'");
        target.mAbtnReRecord = Utils.castView(view, R.id.b6, "field 'mAbtnReRecord'", AppCompatButton.class);
        reRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59069);
                target.clickReRecord();
                AppMethodBeat.o(59069);
            }
        });
        view = Utils.findRequiredView(source, R.id.b5, "field 'mAbtnPost' and method 'clickPost'");
        target.mAbtnPost = Utils.castView(view, R.id.b5, "field 'mAbtnPost'", AppCompatButton.class);
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59073);
                target.clickPost();
                AppMethodBeat.o(59073);
            }
        });
        // The loading view is bound last. The exit trace mark follows only after all lookups
        // succeed, because a missing id throws before reaching it.
        target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.bsg, "field 'mLvLoading'", LoadingView.class);
        AppMethodBeat.o(59086);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59088);
        SaveLocalPostActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit mark is recorded before the throw, so the trace stays balanced on this path
            // as well.
            AppMethodBeat.o(59088);
            throw exception;
        }
        // Cleared first, so the binding itself no longer holds the activity, and a later call
        // fails the null check.
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree.
        target.mRLTitleBar = null;
        target.mIvBack = null;
        target.mIvOpration = null;
        target.mTvTitle = null;
        target.mErlPlayArea = null;
        target.mRlAudioPlayArea = null;
        target.mIvAudioPlayAreaBg = null;
        target.mAivAudioPlayCover = null;
        target.mAbtnUploadMv = null;
        target.mTbtnAudioPlay = null;
        target.mVPlayAreaShadow = null;
        target.mRlVideoPlayArea = null;
        target.mVpvVideo = null;
        target.mAivVideoCover = null;
        target.mTbtnVideoPlay = null;
        target.mNlvLyric = null;
        target.mRlSeekbar = null;
        target.mAtvCurrentTime = null;
        target.mAtvDurationTime = null;
        target.mSbProgress = null;
        target.mPbProgress = null;
        target.mAivCover = null;
        target.mAetDesc = null;
        target.mAbtnReRecord = null;
        target.mAbtnPost = null;
        target.mLvLoading = null;

        // Uses the binding's own view references because the target fields are already null.
        // Removing the listener also releases the anonymous listener, which holds the activity.
        backView.setOnClickListener(null);
        backView = null;
        operationView.setOnClickListener(null);
        operationView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        uploadMvView.setOnClickListener(null);
        uploadMvView = null;
        audioPlayView.setOnClickListener(null);
        audioPlayView = null;
        videoPlayView.setOnClickListener(null);
        videoPlayView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        reRecordView.setOnClickListener(null);
        reRecordView = null;
        postView.setOnClickListener(null);
        postView = null;
        AppMethodBeat.o(59088);
    }
}

/*
 * Binds the score-and-grade fragment's eight view fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.MultiScrollNumView;
import com.lorrenia.recorder.recorderlib.R;

public class RecordScoreAndGradeFragment_ViewBinding implements Unbinder {
  private RecordScoreAndGradeFragment target;

  @UiThread
  public RecordScoreAndGradeFragment_ViewBinding(RecordScoreAndGradeFragment target, View source) {
    this.target = target;

    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    target.mMsnvScore = Utils.findRequiredViewAsType(source, R.id.msnv_score, "field 'mMsnvScore'", MultiScrollNumView.class);
    target.mFlGrade = Utils.findRequiredViewAsType(source, R.id.fl_grade, "field 'mFlGrade'", FrameLayout.class);
    target.mIvGradeBackground = Utils.findRequiredViewAsType(source, R.id.iv_grade_background, "field 'mIvGradeBackground'", ImageView.class);
    target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'mIvGrade'", ImageView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mFlScorePreview = Utils.findRequiredViewAsType(source, R.id.fl_score_preview, "field 'mFlScorePreview'", FrameLayout.class);
    target.mTvScorePreview = Utils.findRequiredViewAsType(source, R.id.tv_score_preview, "field 'mTvScorePreview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is cleared on the first call. The fields are then
    // nulled so the fragment no longer holds the views.
    RecordScoreAndGradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mMsnvScore = null;
    target.mFlGrade = null;
    target.mIvGradeBackground = null;
    target.mIvGrade = null;
    target.mTvGrade = null;
    target.mFlScorePreview = null;
    target.mTvScorePreview = null;
  }
}

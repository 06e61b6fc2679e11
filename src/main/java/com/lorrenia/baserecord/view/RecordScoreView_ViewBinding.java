package com.lorrenia.baserecord.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.baserecord.R;
import com.lorrenia.framework.view.CircleImageView;

public class RecordScoreView_ViewBinding implements Unbinder {
    private RecordScoreView target;

    @UiThread
    public RecordScoreView_ViewBinding(RecordScoreView target) {
        this(target, target);
    }

    @UiThread
    public RecordScoreView_ViewBinding(RecordScoreView target, View source) {
        this.target = target;

        // Each id here must match the @BindView id on the same field in the view.
        target.pbProgressViewRecordScore = Utils.findRequiredViewAsType(source, R.id.pb_progress_view_record_score, "field 'pbProgressViewRecordScore'", ProgressBar.class);
        target.tvScoreViewRecordScore = Utils.findRequiredViewAsType(source, R.id.tv_score_view_record_score, "field 'tvScoreViewRecordScore'", TextView.class);
        target.tvScoreC = Utils.findRequiredViewAsType(source, R.id.tv_score_c, "field 'tvScoreC'", AppCompatImageView.class);
        target.tvScoreB = Utils.findRequiredViewAsType(source, R.id.tv_score_b, "field 'tvScoreB'", AppCompatImageView.class);
        target.tvScoreA = Utils.findRequiredViewAsType(source, R.id.tv_score_a, "field 'tvScoreA'", AppCompatImageView.class);
        target.tvScoreAa = Utils.findRequiredViewAsType(source, R.id.tv_score_ax, "field 'tvScoreAa'", AppCompatImageView.class);
        target.tvScoreAaa = Utils.findRequiredViewAsType(source, R.id.tv_score_axx, "field 'tvScoreAaa'", AppCompatImageView.class);
        target.ivAvatarViewRecordScore = Utils.findRequiredViewAsType(source, R.id.iv_avatar_view_record_score, "field 'ivAvatarViewRecordScore'", CircleImageView.class);
        target.tvScoreD = Utils.findRequiredViewAsType(source, R.id.tv_score_d, "field 'tvScoreD'", AppCompatImageView.class);
        target.rlShaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_shader_container, "field 'rlShaderContainer'", RelativeLayout.class);
        target.tvShader = Utils.findRequiredViewAsType(source, R.id.tv_shader, "field 'tvShader'", RelativeLayout.class);
        target.viewScoreAaa = Utils.findRequiredView(source, R.id.view_score_aaa, "field 'viewScoreAaa'");
        target.viewScoreAa = Utils.findRequiredView(source, R.id.view_score_aa, "field 'viewScoreAa'");
        target.viewScoreA = Utils.findRequiredView(source, R.id.view_score_a, "field 'viewScoreA'");
        target.viewScoreB = Utils.findRequiredView(source, R.id.view_score_b, "field 'viewScoreB'");
        target.viewScoreC = Utils.findRequiredView(source, R.id.view_score_c, "field 'viewScoreC'");
    }

    @CallSuper
    @Override
    public void unbind() {
        RecordScoreView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pbProgressViewRecordScore = null;
        target.tvScoreViewRecordScore = null;
        target.tvScoreC = null;
        target.tvScoreB = null;
        target.tvScoreA = null;
        target.tvScoreAa = null;
        target.tvScoreAaa = null;
        target.ivAvatarViewRecordScore = null;
        target.tvScoreD = null;
        target.rlShaderContainer = null;
        target.tvShader = null;
        target.viewScoreAaa = null;
        target.viewScoreAa = null;
        target.viewScoreA = null;
        target.viewScoreB = null;
        target.viewScoreC = null;
    }
}

package com.quasato.lorrenia.capturelib.trimmer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasato.lorrenia.capturelib.R;
import com.lorrenia.quasato.video.preview.SMRecordingPreviewView;

public class VideoTrimmerView_ViewBinding implements Unbinder {
    private VideoTrimmerView target;

    @UiThread
    public VideoTrimmerView_ViewBinding(VideoTrimmerView target) {
        this(target, target);
    }

    @UiThread
    public VideoTrimmerView_ViewBinding(VideoTrimmerView target, View source) {
        this.target = target;

        // Each id here must match the @BindView id on the same field in the view.
        target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.mLinearVideo, "field 'mLinearVideo'", RelativeLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", SMRecordingPreviewView.class);
        target.mPlayView = Utils.findRequiredViewAsType(source, R.id.video_play_btn, "field 'mPlayView'", ImageView.class);
        target.videoStartTime = Utils.findRequiredViewAsType(source, R.id.videoStartTime, "field 'videoStartTime'", TextView.class);
        target.videoEndTime = Utils.findRequiredViewAsType(source, R.id.videoEndTime, "field 'videoEndTime'", TextView.class);
        target.videoShootTip = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'videoShootTip'", TextView.class);
        target.videoThumbListView = Utils.findRequiredViewAsType(source, R.id.video_thumb_list_view, "field 'videoThumbListView'", RecyclerView.class);
        target.mRangeSeekBarView = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'mRangeSeekBarView'", RangeSeekBarView.class);
        target.mSeekBarView = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'mSeekBarView'", SeekBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoTrimmerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLinearVideo = null;
        target.mVideoView = null;
        target.mPlayView = null;
        target.videoStartTime = null;
        target.videoEndTime = null;
        target.videoShootTip = null;
        target.videoThumbListView = null;
        target.mRangeSeekBarView = null;
        target.mSeekBarView = null;
    }
}

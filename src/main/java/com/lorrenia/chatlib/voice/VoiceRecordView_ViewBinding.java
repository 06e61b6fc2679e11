/*
 * Binds the three annotated child views of VoiceRecordView by id when ButterKnife.bind is called,
 * and clears them again on unbind.
 */
package com.lorrenia.chatlib.voice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrenia.chatlib.R;

public class VoiceRecordView_ViewBinding implements Unbinder {
    private VoiceRecordView target;

    @UiThread
    public VoiceRecordView_ViewBinding(VoiceRecordView target) {
        // When no separate source is given, the view looks up its own children.
        this(target, target);
    }

    @UiThread
    public VoiceRecordView_ViewBinding(VoiceRecordView target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes this lookup throw, naming the field in
        // the message.
        target.mTextContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voice_record_text_container, "field 'mTextContainer'", ViewGroup.class);
        target.mSlideRecord = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voice_record_slide_text, "field 'mSlideRecord'", TextView.class);
        target.mAnimationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voice_record_animation, "field 'mAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRecordView target = this.target;
        // unbind may succeed only once; the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextContainer = null;
        target.mSlideRecord = null;
        target.mAnimationView = null;
    }
}

/*
 * Assigns MultiVoiceFragment's two background images, its root layout, web page stub and shadow
 * cover from the inflated view by id, and unbind sets them back to null. Each lookup is required,
 * so a missing id fails at once with the field name in the message. No click handling is wired
 * here.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.OrderlyRelativeLayout;
import com.lorrenia.ktvlib.R;

public class MultiVoiceFragment_ViewBinding implements Unbinder {
    private MultiVoiceFragment target;

    @UiThread
    public MultiVoiceFragment_ViewBinding(MultiVoiceFragment target, View source) {
        AppMethodBeat.i(149871);
        this.target = target;
        target.mRoomBgImg = Utils.findRequiredViewAsType(source, R.id.Kd, "field 'mRoomBgImg'", ImageView.class);
        target.mRoomBuleBgImg = Utils.findRequiredViewAsType(source, R.id.Jd, "field 'mRoomBuleBgImg'", ImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.Sd, "field 'root'", OrderlyRelativeLayout.class);
        // The stub is only looked up here and is not inflated.
        target.webPageStub = Utils.findRequiredViewAsType(source, R.id.d8, "field 'webPageStub'", ViewStub.class);
        target.shadowCover = Utils.findRequiredView(source, R.id.te, "field 'shadowCover'");
        AppMethodBeat.o(149871);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149874);
        MultiVoiceFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, after
        // closing the trace pair.
        if (target != null) {
            this.target = null;
            target.mRoomBgImg = null;
            target.mRoomBuleBgImg = null;
            target.root = null;
            target.webPageStub = null;
            target.shadowCover = null;
            AppMethodBeat.o(149874);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(149874);
        throw illegalStateException;
    }
}

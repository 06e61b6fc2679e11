/*
 * ButterKnife binding for ClipImageActivity, created by ButterKnife.bind(this) in onCreate. The
 * constructor finds the crop layout and the loading view in the window's decor view and stores
 * them in the activity's fields. unbind clears those fields and may run only once. AppMethodBeat.i
 * and AppMethodBeat.o calls bracket the method bodies for Matrix tracing.
 */
package com.lorrenia.quasato.general.publish;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.publish.view.cropimage.ClipImageLayout;

public final class ClipImageActivity_ViewBinding implements Unbinder
        {
                private ClipImageActivity activity;
                @UiThread
                public ClipImageActivity_ViewBinding(ClipImageActivity activity)
                {
                        this(activity,activity.getWindow().getDecorView());
                }

                @UiThread
                public ClipImageActivity_ViewBinding(ClipImageActivity activity,View view)
                {
                        AppMethodBeat.i(81113);
                        this.activity = activity;
                        // findRequiredViewAsType throws when the id is absent or the view has
                        // another type, and the message names the field.
                        activity.mCropImageView = Utils.findRequiredViewAsType(view,R.id.clip_image_layout,"field 'mCropImageView'",ClipImageLayout.class);
                        activity.lytLoading = Utils.findRequiredViewAsType(view,R.id.lyt_loading,"field 'lytLoading'",STLoadingView.class);
                        AppMethodBeat.o(81113);
                }

                @Override
                public void unbind()
                {
                        AppMethodBeat.i(81116);
                        ClipImageActivity target = activity;
                        // A second unbind throws because activity is already null, and the trace
                        // exit call is then skipped.
                        if(target == null)throw new IllegalStateException("Bindings already cleared.");
                        activity = null;
                        target.mCropImageView = null;
                        target.lytLoading = null;
                AppMethodBeat.o(81116);
            }
    }

/*
 * Binds five RecordViewHolder fields from the row layout: a cover image, a play control image, a
 * wave bar and two text views. Each lookup checks both presence and class, and unbind nulls all
 * five once. The target field stays non-null exactly while the binding is live.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.framework.view.EnhancedImageView;

public class RecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding writes; set to null by unbind.
     */
    private RecordViewHolder target;

    @UiThread
    public RecordViewHolder_ViewBinding(RecordViewHolder target, View source) {
        AppMethodBeat.i(60087);
        this.target = target;

        // Throws IllegalStateException with the quoted field name if source lacks the id or the
        // view is not of the requested class.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.ch9, "field 'coverIv'",
                EnhancedImageView.class);
        target.playControlIv = Utils.findRequiredViewAsType(source, R.id.chf, "field 'playControlIv'",
                ImageView.class);
        // The wave bar is cast to MusicWaveBar, so the layout must use that class at this id.
        target.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.chg, "field 'musicWaveBar'",
                MusicWaveBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.chj, "field 'titleTv'",
                TextView.class);
        target.singerNameTv = Utils.findRequiredViewAsType(source, R.id.chh, "field 'singerNameTv'",
                TextView.class);
        AppMethodBeat.o(60087);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60090);
        RecordViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Exits the trace before throwing to keep the i/o calls balanced.
            AppMethodBeat.o(60090);
            throw illegalStateException;
        }
        // Nulled before the fields so a repeated unbind fails the check above.
        this.target = null;

        // Releases the holder's references to all five views.
        target.coverIv = null;
        target.playControlIv = null;
        target.musicWaveBar = null;
        target.titleTv = null;
        target.singerNameTv = null;
        AppMethodBeat.o(60090);
    }
}

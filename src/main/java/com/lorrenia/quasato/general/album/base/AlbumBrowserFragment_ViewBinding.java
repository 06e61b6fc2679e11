/*
 * Binds three views of AlbumBrowserFragment by id and clears them again on unbind, throwing if
 * unbind is repeated.
 */
package com.lorrenia.quasato.general.album.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public final class AlbumBrowserFragment_ViewBinding implements Unbinder {
    private AlbumBrowserFragment target;

    @UiThread
    public AlbumBrowserFragment_ViewBinding(AlbumBrowserFragment target, View source) {
        AppMethodBeat.i(79582);
        this.target = target;
        // Throws if the id is absent from the layout or the view has another type.
        target.mPhotoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'mPhotoPager'", ViewPager.class);
        target.mTxtIndicator = Utils.findRequiredViewAsType(source, R.id.txt_indicator, "field 'mTxtIndicator'", TextView.class);
        target.mTxtChoose = Utils.findRequiredViewAsType(source, R.id.txt_choose, "field 'mTxtChoose'", TextView.class);
        AppMethodBeat.o(79582);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(79588);
        AlbumBrowserFragment target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(79588);
            throw exception;
        } else {
            this.target = null;
            target.mPhotoPager = null;
            target.mTxtIndicator = null;
            target.mTxtChoose = null;
            AppMethodBeat.o(79588);
        }
    }
}

/*
 * Binds four views of AlbumBrowserForProfileTabFragment by id and clears them again on unbind. The
 * fragment keeps the returned Unbinder and calls unbind from onDestroyView.
 */
package com.lorrenia.quasato.general.album.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public final class AlbumBrowserForProfileTabFragment_ViewBinding implements Unbinder {
    private AlbumBrowserForProfileTabFragment target;

    @UiThread
    public AlbumBrowserForProfileTabFragment_ViewBinding(AlbumBrowserForProfileTabFragment target, View source) {
        AppMethodBeat.i(79552);
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, so a layout change fails at bind time.
        target.mPhotoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'mPhotoPager'", ViewPager.class);
        target.mTxtIndicator = Utils.findRequiredViewAsType(source, R.id.txt_indicator, "field 'mTxtIndicator'", TextView.class);
        target.mTxtChoose = Utils.findRequiredViewAsType(source, R.id.txt_choose, "field 'mTxtChoose'", TextView.class);
        target.mAlbumLayout = Utils.findRequiredViewAsType(source, R.id.album_layout, "field 'mAlbumLayout'", RelativeLayout.class);
        AppMethodBeat.o(79552);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(79558);
        AlbumBrowserForProfileTabFragment target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(79558);
            throw exception;
        } else {
            // Clearing target first marks these bindings as used up before the fields are nulled.
            this.target = null;
            target.mPhotoPager = null;
            target.mTxtIndicator = null;
            target.mTxtChoose = null;
            target.mAlbumLayout = null;
            AppMethodBeat.o(79558);
        }
    }
}

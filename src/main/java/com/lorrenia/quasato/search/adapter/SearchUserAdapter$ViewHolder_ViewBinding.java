/*
 * Binds the five view fields of a SearchUserAdapter.ViewHolder from a row view and clears them
 * again. The constructor looks up each view by resource id with Utils.findRequiredViewAsType,
 * which throws when the view is missing or of another type. unbind then nulls those fields and the
 * stored target, so it must follow construction and can succeed only once.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here marks the bindings as already
     * cleared.
     */
    private SearchUserAdapter.ViewHolder target;

    @UiThread
    public SearchUserAdapter$ViewHolder_ViewBinding(SearchUserAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.b2n, "field 'mIvIcon'", AvatarView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", UserNameView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.dxp, "field 'mTvType'", TextView.class);
        target.mTvSid = Utils.findRequiredViewAsType(source, R.id.dtp, "field 'mTvSid'", TextView.class);
        target.btFollow = Utils.findRequiredViewAsType(source, R.id.mn, "field 'btFollow'", QuasaToButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUserAdapter.ViewHolder target = this.target;
        // The target is read and cleared before the fields are nulled, so a second unbind throws
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvType = null;
        target.mTvSid = null;
        target.btFollow = null;
    }
}

/*
 * Connects an InviteCollabActivity's view fields to the views in its layout and later disconnects
 * them. Construction looks up each view by resource id under a root view and stores it on the
 * activity, so those fields hold views only after a binder has been created. unbind then clears
 * every field and marks the binder as spent. The binder refers to the activity through target from
 * construction until unbind.
 */
package com.lorrenia.quasato.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.RoundProgressBar;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class InviteCollabActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings have already been cleared.
     */
    private InviteCollabActivity target;

    @UiThread
    public InviteCollabActivity_ViewBinding(InviteCollabActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be in
        // place or the required lookups fail. It then hands off to the two-argument constructor.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58392);
        AppMethodBeat.o(58392);
    }

    @UiThread
    public InviteCollabActivity_ViewBinding(InviteCollabActivity target, View source) {
        AppMethodBeat.i(58398);
        this.target = target;

        // mLytContainer and mTvDone are bound as plain View, with no type check.
        target.mLytContainer = Utils.findRequiredView(source, R.id.bu2, "field 'mLytContainer'");
        target.mImgBackground = Utils.findRequiredViewAsType(source, R.id.ank, "field 'mImgBackground'", ImageView.class);
        target.mLytHeader = Utils.findRequiredViewAsType(source, R.id.bvm, "field 'mLytHeader'", AppBarLayout.class);
        target.mLytTopbar = Utils.findRequiredViewAsType(source, R.id.byw, "field 'mLytTopbar'", CollapsingToolbarLayout.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.e76, "field 'mTxtTitle'", TextView.class);
        target.mTvDone = Utils.findRequiredView(source, R.id.df3, "field 'mTvDone'");
        target.mLytThirds = Utils.findRequiredViewAsType(source, R.id.byo, "field 'mLytThirds'", ViewGroup.class);
        target.mRccThirds = Utils.findRequiredViewAsType(source, R.id.cfk, "field 'mRccThirds'", RecyclerView.class);
        target.mTxtInviteInapp = Utils.findRequiredViewAsType(source, R.id.e2j, "field 'mTxtInviteInapp'", TextView.class);
        target.mLytEmpty = Utils.findRequiredViewAsType(source, R.id.bum, "field 'mLytEmpty'", ViewGroup.class);
        target.mRccFriends = Utils.findRequiredViewAsType(source, R.id.cf8, "field 'mRccFriends'", TypeRecyclerView.class);
        target.mCbInviteFollowers = Utils.findRequiredViewAsType(source, R.id.r1, "field 'mCbInviteFollowers'", CheckBox.class);
        target.mCbInviteFamily = Utils.findRequiredViewAsType(source, R.id.r0, "field 'mCbInviteFamily'", CheckBox.class);
        target.mTvUploadVideo = Utils.findRequiredViewAsType(source, R.id.dxy, "field 'mTvUploadVideo'", TextView.class);
        target.mTvUploadTip = Utils.findRequiredViewAsType(source, R.id.dy2, "field 'mTvUploadTip'", TextView.class);
        target.mTvUploadSuccessBtn = Utils.findRequiredViewAsType(source, R.id.dy3, "field 'mTvUploadSuccessBtn'", TextView.class);
        target.mPbUploadVideo = Utils.findRequiredViewAsType(source, R.id.c8e, "field 'mPbUploadVideo'", RoundProgressBar.class);
        AppMethodBeat.o(58398);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of doing nothing, so each binder can be unbound only
        // once.
        AppMethodBeat.i(58401);
        InviteCollabActivity target = this.target;
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58401);
            throw localIllegalStateException;
        }
        // target is cleared before the fields, so the binder no longer refers to the activity even
        // while the fields are being released.
        this.target = null;

        // Nulling every field drops the activity's references to its views; any later access to
        // these fields sees null.
        target.mLytContainer = null;
        target.mImgBackground = null;
        target.mLytHeader = null;
        target.mLytTopbar = null;
        target.mTxtTitle = null;
        target.mTvDone = null;
        target.mLytThirds = null;
        target.mRccThirds = null;
        target.mTxtInviteInapp = null;
        target.mLytEmpty = null;
        target.mRccFriends = null;
        target.mCbInviteFollowers = null;
        target.mCbInviteFamily = null;
        target.mTvUploadVideo = null;
        target.mTvUploadTip = null;
        target.mTvUploadSuccessBtn = null;
        target.mPbUploadVideo = null;
        AppMethodBeat.o(58401);
    }
}

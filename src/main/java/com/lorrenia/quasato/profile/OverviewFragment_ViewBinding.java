/*
 * Binds an OverviewFragment's view fields to views found by id inside the given source view,
 * following the ButterKnife Unbinder contract. The constructor looks up every field once; unbind
 * later nulls those same fields and drops the target, and it can succeed only once per binding.
 * Both methods are meant for the UI thread, and a subclass overriding unbind must call the super
 * implementation.
 */
package com.lorrenia.quasato.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.VerifiedView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.user.view.ProfileIntimateSmallView;
import com.lorrenia.quasato.user.view.ProfileUserNameView;

public class OverviewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private OverviewFragment target;

    /**
     * Required lookups throw an IllegalStateException naming the field when the id is missing or
     * the view has the wrong type, so the layout in source must contain every one of them.
     */
    @UiThread
    public OverviewFragment_ViewBinding(OverviewFragment target, View source) {
        AppMethodBeat.i(57538);
        this.target = target;

        // Bound as a plain View with no type cast, as is vIntimateClickLayout below.
        target.mLytOverview = Utils.findRequiredView(source, R.id.bwq, "field 'mLytOverview'");
        // The only optional lookup: mFlytAvatar is left null when the layout lacks this id, so
        // code using it must check for null.
        target.mFlytAvatar = Utils.findOptionalViewAsType(source, R.id.aaz, "field 'mFlytAvatar'", FrameLayout.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.ane, "field 'mImgAvatar'", BadgeAvatarView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.e6d, "field 'mTvUserName'", ProfileUserNameView.class);
        target.mNuserNameId = Utils.findRequiredViewAsType(source, R.id.e9r, "field 'mNuserNameId'", TextView.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.axl, "field 'mIvBackground'", ImageView.class);
        target.mGuardianAngelLayout = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'mGuardianAngelLayout'", FrameLayout.class);
        target.mGuardianAngelImageView = Utils.findRequiredViewAsType(source, R.id.b6b, "field 'mGuardianAngelImageView'", CircleImageView.class);
        target.mMedalRecyclerView = Utils.findRequiredViewAsType(source, R.id.bzr, "field 'mMedalRecyclerView'", RecyclerView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.dpb, "field 'tvRoom'", TextView.class);
        target.verifiedView = Utils.findRequiredViewAsType(source, R.id.ebq, "field 'verifiedView'", VerifiedView.class);
        target.vIntimateSmallView = Utils.findRequiredViewAsType(source, R.id.eag, "field 'vIntimateSmallView'", ProfileIntimateSmallView.class);
        target.ivIntimateLevelBg = Utils.findRequiredViewAsType(source, R.id.b3_, "field 'ivIntimateLevelBg'", ImageView.class);
        target.tvIntimateLevelBig = Utils.findRequiredViewAsType(source, R.id.diy, "field 'tvIntimateLevelBig'", TextView.class);
        target.vIntimateAvatarBig = Utils.findRequiredViewAsType(source, R.id.eac, "field 'vIntimateAvatarBig'", BadgeAvatarView.class);
        target.currentUserAvatarContainer = Utils.findRequiredViewAsType(source, R.id.a0_, "field 'currentUserAvatarContainer'", ViewGroup.class);
        target.vIntimateClickLayout = Utils.findRequiredView(source, R.id.ead, "field 'vIntimateClickLayout'");
        AppMethodBeat.o(57538);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57542);
        OverviewFragment target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace is closed before throwing so the i/o pair stays balanced on the error
            // path.
            AppMethodBeat.o(57542);
            throw exception;
        }

        // The target is cleared before its fields, using the local copy, so a second unbind sees
        // null and throws.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment no longer holds
        // the views.
        target.mLytOverview = null;
        target.mFlytAvatar = null;
        target.mImgAvatar = null;
        target.mTvUserName = null;
        target.mNuserNameId = null;
        target.mIvBackground = null;
        target.mGuardianAngelLayout = null;
        target.mGuardianAngelImageView = null;
        target.mMedalRecyclerView = null;
        target.tvRoom = null;
        target.verifiedView = null;
        target.vIntimateSmallView = null;
        target.ivIntimateLevelBg = null;
        target.tvIntimateLevelBig = null;
        target.vIntimateAvatarBig = null;
        target.currentUserAvatarContainer = null;
        target.vIntimateClickLayout = null;
        AppMethodBeat.o(57542);
    }
}

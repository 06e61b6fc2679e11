/*
 * Connects PartyGuardianFragment's view fields to the inflated layout and later clears them. The
 * constructor finds each required view by id, checks its type and assigns it to the matching
 * field. Calling unbind clears every field again, so the fragment holds no views after unbinding.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.taillight.TailLightView;

public class PartyGuardianFragment_ViewBinding implements Unbinder {
    private PartyGuardianFragment target;

    @UiThread
    public PartyGuardianFragment_ViewBinding(PartyGuardianFragment target, View source) {
        this.target = target;

        target.mLytContent = Utils.findRequiredViewAsType(source, R.id.N8, "field 'mLytContent'", ViewAnimator.class);
        target.mImbExplain = Utils.findRequiredViewAsType(source, R.id.a4, "field 'mImbExplain'", ImageButton.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.q4, "field 'mImgAvatar'", AvatarView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.di, "field 'mTxtName'", LinearGradientTextView.class);
        target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.Ih, "field 'mTxtDesc'", TextView.class);
        // mLytReadjust and mLoadingContianer are kept as plain View, so they are looked up without
        // a type check.
        target.mLytReadjust = Utils.findRequiredView(source, R.id.t9, "field 'mLytReadjust'");
        target.mTxtDiamonds = Utils.findRequiredViewAsType(source, R.id.Jh, "field 'mTxtDiamonds'", TextView.class);
        target.mBtnDecrease = Utils.findRequiredViewAsType(source, R.id.Z, "field 'mBtnDecrease'", Button.class);
        target.mBtnIncrease = Utils.findRequiredViewAsType(source, R.id.c0, "field 'mBtnIncrease'", Button.class);
        target.mBtnBid = Utils.findRequiredViewAsType(source, R.id.V, "field 'mBtnBid'", Button.class);
        target.mTxtDiscount = Utils.findRequiredViewAsType(source, R.id.Kh, "field 'mTxtDiscount'", TextView.class);
        target.mImbBackward = Utils.findRequiredViewAsType(source, R.id.V3, "field 'mImbBackward'", ImageButton.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.D4, "field 'mImgClose'", ImageView.class);
        target.mLoadingContianer = Utils.findRequiredView(source, R.id.T2, "field 'mLoadingContianer'");
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.R1, "field 'mLoadingView'", STLoadingView.class);
        target.tailLightView = Utils.findRequiredViewAsType(source, R.id.ef, "field 'tailLightView'", TailLightView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyGuardianFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        // Every field set in the constructor is nulled here. Any field added to one list must be
        // added to the other.
        target.mLytContent = null;
        target.mImbExplain = null;
        target.mImgAvatar = null;
        target.mTxtName = null;
        target.mTxtDesc = null;
        target.mLytReadjust = null;
        target.mTxtDiamonds = null;
        target.mBtnDecrease = null;
        target.mBtnIncrease = null;
        target.mBtnBid = null;
        target.mTxtDiscount = null;
        target.mImbBackward = null;
        target.mImgClose = null;
        target.mLoadingContianer = null;
        target.mLoadingView = null;
        target.tailLightView = null;
    }
}

/*
 * Connects a UserInfoAdvanceFragment to its inflated layout with Butter Knife and later takes that
 * connection apart. The constructor looks up each child view by id, stores the typed view in the
 * fragment's field, and attaches a debouncing click listener that forwards to one of the
 * fragment's click methods. Every view that received a listener is also kept in a field of this
 * binding, so unbind can detach the listener later. The only order the code requires is
 * constructor first, then a single unbind. A second unbind throws. Paired AppMethodBeat.i/o calls
 * bracket each method body for the Matrix method tracer.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.VerifiedView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.KTVFollowButton;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.online.view.VideoAnimationView;
import com.lorrenia.quasato.user.view.SuperSidView;

/**
 * Each instance binds exactly one fragment to one view tree. Once unbind has run, the instance
 * cannot be reused.
 */
public class UserInfoAdvanceFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. A null value here is how unbind tells that the
     * bindings were already cleared.
     */
    private UserInfoAdvanceFragment target;
    /**
     * This field and the fourteen after it hold each view that got a click listener. The binding
     * needs them so unbind can reach views that have no fragment field, such as rootView and
     * imgCloseView.
     */
    private View managerView;
    private View reportView;
    private View avatarView;
    private View followView;
    private View atView;
    private View chatView;
    private View requestMicOperationView;
    private View requestMicView;
    private View followersView;
    private View followingView;
    private View worksView;
    private View rootView;
    private View atTargetView;
    private View chatTargetView;
    private View imgCloseView;

    @UiThread
    public UserInfoAdvanceFragment_ViewBinding(final UserInfoAdvanceFragment fragment, View view) {
        AppMethodBeat.i(150695);
        this.target = fragment;
        // findRequiredView never returns null; it throws instead. Because of that, every view
        // stored in this binding is non-null, which unbind depends on when it calls
        // setOnClickListener without checking.
        View viewManager = Utils.findRequiredView(view, R.id.og, "field 'tvManager' and method 'clickManager'");
        fragment.tvManager = Utils.castView(viewManager, R.id.og, "field 'tvManager'", TextView.class);
        this.managerView = viewManager;
        // DebouncingOnClickListener drops a click that arrives before the reset from the previous
        // accepted click has been posted and run. This stops double taps from calling the handler
        // twice. Each anonymous listener captures the fragment, so the view keeps the fragment
        // reachable until unbind clears the listener.
        viewManager.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150646);
                fragment.clickManager(view2);
                AppMethodBeat.o(150646);
            }
        });
        View viewReport = Utils.findRequiredView(view, R.id.Qg, "field 'tvReport' and method 'clickReport'");
        fragment.tvReport = Utils.castView(viewReport, R.id.Qg, "field 'tvReport'", TextView.class);
        this.reportView = viewReport;
        viewReport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150668);
                fragment.clickReport(view2);
                AppMethodBeat.o(150668);
            }
        });
        // The avatar and the works area (mLytWorks, further down) both forward to toUserProfile.
        // Any change to that method affects both taps.
        View viewAvatar = Utils.findRequiredView(view, R.id.q4, "field 'mImgAvatar' and method 'toUserProfile'");
        fragment.mImgAvatar = Utils.castView(viewAvatar, R.id.q4, "field 'mImgAvatar'", BadgeAvatarView.class);
        this.avatarView = viewAvatar;
        viewAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150671);
                fragment.toUserProfile(view2);
                AppMethodBeat.o(150671);
            }
        });
        // Views bound through findRequiredViewAsType are display-only. They get a field but no
        // listener, so unbind only nulls them and has no listener to clear.
        fragment.mStateName = Utils.findRequiredViewAsType(view, R.id.Ti, "field 'mStateName'", LinearGradientTextView.class);
        fragment.mTxtSid = Utils.findRequiredViewAsType(view, R.id.Li, "field 'mTxtSid'", TextView.class);
        fragment.mTxtSuperSid = Utils.findRequiredViewAsType(view, R.id.Yi, "field 'mTxtSuperSid'", SuperSidView.class);
        View viewFollow = Utils.findRequiredView(view, R.id.a0, "field 'followButton' and method 'clickFollow'");
        fragment.followButton = Utils.castView(viewFollow, R.id.a0, "field 'followButton'", KTVFollowButton.class);
        this.followView = viewFollow;
        viewFollow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150675);
                fragment.clickFollow(view2);
                AppMethodBeat.o(150675);
            }
        });
        // The at button and the separate target area bound later (atTargetView) both call clickAt.
        // The same pattern holds for imgChat and chatTargetView with clickChat.
        View viewAt = Utils.findRequiredView(view, R.id.T, "field 'atButton' and method 'clickAt'");
        fragment.atButton = Utils.castView(viewAt, R.id.T, "field 'atButton'", ImageView.class);
        this.atView = viewAt;
        viewAt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150676);
                fragment.clickAt(view2);
                AppMethodBeat.o(150676);
            }
        });
        View viewChat = Utils.findRequiredView(view, R.id.y4, "field 'imgChat' and method 'clickChat'");
        fragment.imgChat = Utils.castView(viewChat, R.id.y4, "field 'imgChat'", ImageView.class);
        this.chatView = viewChat;
        viewChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150679);
                fragment.clickChat(view2);
                AppMethodBeat.o(150679);
            }
        });
        fragment.lytOperation = Utils.findRequiredViewAsType(view, R.id.o9, "field 'lytOperation'", LinearLayout.class);
        // requestMicOperationButton and requestMicButton are two different views that share the
        // clickRequestMic handler. clickRequestMic receives the tapped view, so it can tell which
        // of the two was pressed.
        View viewRequestMicOperation = Utils.findRequiredView(view, R.id.h0, "field 'requestMicOperationButton' and method 'clickRequestMic'");
        fragment.requestMicOperationButton = Utils.castView(viewRequestMicOperation, R.id.h0, "field 'requestMicOperationButton'", ImageView.class);
        this.requestMicOperationView = viewRequestMicOperation;
        viewRequestMicOperation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150682);
                fragment.clickRequestMic(view2);
                AppMethodBeat.o(150682);
            }
        });
        View viewRequestMic = Utils.findRequiredView(view, R.id.l0, "field 'requestMicButton' and method 'clickRequestMic'");
        fragment.requestMicButton = Utils.castView(viewRequestMic, R.id.l0, "field 'requestMicButton'", ImageView.class);
        this.requestMicView = viewRequestMic;
        viewRequestMic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150683);
                fragment.clickRequestMic(view2);
                AppMethodBeat.o(150683);
            }
        });
        // mActionLayout, placeHolder, mLytFollowers, mLytFollowing and mLytWorks are typed as
        // plain View. They are assigned without castView, so any view class at those ids is
        // accepted.
        fragment.mActionLayout = Utils.findRequiredView(view, R.id.E7, "field 'mActionLayout'");
        View viewFollowers = Utils.findRequiredView(view, R.id.X8, "field 'mLytFollowers' and method 'clickFollowers'");
        fragment.mLytFollowers = viewFollowers;
        this.followersView = viewFollowers;
        viewFollowers.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150686);
                fragment.clickFollowers(view2);
                AppMethodBeat.o(150686);
            }
        });
        fragment.mTxtFollowers = Utils.findRequiredViewAsType(view, R.id.Qh, "field 'mTxtFollowers'", TextView.class);
        View viewFollowing = Utils.findRequiredView(view, R.id.Y8, "field 'mLytFollowing' and method 'clickFollowing'");
        fragment.mLytFollowing = viewFollowing;
        this.followingView = viewFollowing;
        viewFollowing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150652);
                fragment.clickFollowing(view2);
                AppMethodBeat.o(150652);
            }
        });
        fragment.mTxtFollowing = Utils.findRequiredViewAsType(view, R.id.Rh, "field 'mTxtFollowing'", TextView.class);
        View viewWorks = Utils.findRequiredView(view, R.id.R9, "field 'mLytWorks' and method 'toUserProfile'");
        fragment.mLytWorks = viewWorks;
        this.worksView = viewWorks;
        viewWorks.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150655);
                fragment.toUserProfile(view2);
                AppMethodBeat.o(150655);
            }
        });
        fragment.mTxtWorks = Utils.findRequiredViewAsType(view, R.id.fj, "field 'mTxtWorks'", TextView.class);
        fragment.mTxtSignature = Utils.findRequiredViewAsType(view, R.id.Mi, "field 'mTxtSignature'", TextView.class);
        fragment.mActvReceived = Utils.findRequiredViewAsType(view, R.id.o, "field 'mActvReceived'", AppCompatTextView.class);
        fragment.mActvSent = Utils.findRequiredViewAsType(view, R.id.n, "field 'mActvSent'", AppCompatTextView.class);
        fragment.mFlayoutBG = Utils.findRequiredViewAsType(view, R.id.o2, "field 'mFlayoutBG'", ViewGroup.class);
        fragment.tailLightView = Utils.findRequiredViewAsType(view, R.id.ef, "field 'tailLightView'", TailLightView.class);
        fragment.placeHolder = Utils.findRequiredView(view, R.id.vc, "field 'placeHolder'");
        fragment.animView = Utils.findRequiredViewAsType(view, R.id.q, "field 'animView'", VideoAnimationView.class);
        fragment.verifiedView = Utils.findRequiredViewAsType(view, R.id.Kj, "field 'verifiedView'", VerifiedView.class);
        // The root, the at and chat target areas, and the close image exist only as click targets.
        // Their description strings name a method but no field, so the fragment gets no reference
        // to them; only this binding keeps one.
        View viewRoot = Utils.findRequiredView(view, R.id.Sd, "method 'clickRoot'");
        this.rootView = viewRoot;
        viewRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150659);
                fragment.clickRoot(view2);
                AppMethodBeat.o(150659);
            }
        });
        View viewAtTarget = Utils.findRequiredView(view, R.id.g0, "method 'clickAt'");
        this.atTargetView = viewAtTarget;
        viewAtTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150660);
                fragment.clickAt(view2);
                AppMethodBeat.o(150660);
            }
        });
        View viewChatTarget = Utils.findRequiredView(view, R.id.Z4, "method 'clickChat'");
        this.chatTargetView = viewChatTarget;
        viewChatTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150663);
                fragment.clickChat(view2);
                AppMethodBeat.o(150663);
            }
        });
        View viewImgClose = Utils.findRequiredView(view, R.id.D4, "method 'clickImgClose'");
        this.imgCloseView = viewImgClose;
        viewImgClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150667);
                fragment.clickImgClose(view2);
                AppMethodBeat.o(150667);
            }
        });
        // Reaching this point means every required view was found and every listener attached. An
        // exception earlier leaves the listeners that were already set in place, because the
        // caller never gets a binding to unbind.
        AppMethodBeat.o(150695);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150699);
        UserInfoAdvanceFragment fragment = this.target;
        // The target check makes unbind single-use. The first call does the work, and any later
        // call falls through to the exception below.
        if (fragment != null) {
            // Nulling target first marks the binding as cleared before the rest of the teardown
            // runs. A repeated call then fails at once instead of clearing the fields again.
            this.target = null;
            // Nulling these fields keeps the fragment from holding on to views of a layout that is
            // being discarded. Code in the fragment that runs after unbind must therefore check
            // these fields for null.
            fragment.tvManager = null;
            fragment.tvReport = null;
            fragment.mImgAvatar = null;
            fragment.mStateName = null;
            fragment.mTxtSid = null;
            fragment.mTxtSuperSid = null;
            fragment.followButton = null;
            fragment.atButton = null;
            fragment.imgChat = null;
            fragment.lytOperation = null;
            fragment.requestMicOperationButton = null;
            fragment.requestMicButton = null;
            fragment.mActionLayout = null;
            fragment.mLytFollowers = null;
            fragment.mTxtFollowers = null;
            fragment.mLytFollowing = null;
            fragment.mTxtFollowing = null;
            fragment.mLytWorks = null;
            fragment.mTxtWorks = null;
            fragment.mTxtSignature = null;
            fragment.mActvReceived = null;
            fragment.mActvSent = null;
            fragment.mFlayoutBG = null;
            fragment.tailLightView = null;
            fragment.placeHolder = null;
            fragment.animView = null;
            fragment.verifiedView = null;
            // Removing each listener breaks the link from the view back to the fragment captured
            // in the anonymous listener. Setting the field to null then releases the view from
            // this binding.
            this.managerView.setOnClickListener(null);
            this.managerView = null;
            this.reportView.setOnClickListener(null);
            this.reportView = null;
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.followView.setOnClickListener(null);
            this.followView = null;
            this.atView.setOnClickListener(null);
            this.atView = null;
            this.chatView.setOnClickListener(null);
            this.chatView = null;
            this.requestMicOperationView.setOnClickListener(null);
            this.requestMicOperationView = null;
            this.requestMicView.setOnClickListener(null);
            this.requestMicView = null;
            this.followersView.setOnClickListener(null);
            this.followersView = null;
            this.followingView.setOnClickListener(null);
            this.followingView = null;
            this.worksView.setOnClickListener(null);
            this.worksView = null;
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            this.atTargetView.setOnClickListener(null);
            this.atTargetView = null;
            this.chatTargetView.setOnClickListener(null);
            this.chatTargetView = null;
            this.imgCloseView.setOnClickListener(null);
            this.imgCloseView = null;
            AppMethodBeat.o(150699);
            return;
        }
        // The exception is built before AppMethodBeat.o and thrown after it. This order is needed
        // because the throw leaves the method, and the tracer would otherwise never record the
        // exit.
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(150699);
        throw exception;
    }
}

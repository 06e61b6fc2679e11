/*
 * Binds the views of LiveUserInfoDialogFragment from a root view and wires three click handlers.
 * The constructor looks up each view by id and assigns it to the fragment's field. It attaches
 * debouncing listeners to the avatar, manage text and root views, which forward to onClickPosts,
 * onClickMnager and onClickRoot. unbind reverses this once: it nulls the 18 view fields, detaches
 * the three listeners and forgets the target, so a second call throws.
 */
package com.lorrenia.livelib.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.VerifiedView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.online.view.VideoAnimationView;
import com.lorrenia.quasato.user.view.SuperSidView;

public final class LiveUserInfoDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it is the marker unbind checks to refuse a
     * second call.
     */
    private LiveUserInfoDialogFragment target;

    /**
     * Kept so unbind can detach the listener later, independent of the fragment's typed field.
     */
    private View avatarClickView;
    private View managerClickView;
    private View rootClickView;

    @UiThread
    public LiveUserInfoDialogFragment_ViewBinding(final LiveUserInfoDialogFragment fragment, View source) {
        AppMethodBeat.i(128866);
        this.target = fragment;

        View view;
        // findRequiredView throws if the id is missing, with a description naming the field and
        // method that need it.
        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClickPosts'");
        // Looks up the same id on the found view itself, which matches that view, so the field
        // gets the avatar view cast to BadgeAvatarView.
        fragment.mUserAvatar = Utils.findOptionalViewAsType(view, R.id.user_avatar, "field 'mUserAvatar'", BadgeAvatarView.class);
        avatarClickView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap calls onClickPosts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(128851);
                fragment.onClickPosts(v);
                AppMethodBeat.o(128851);
            }
        });
        // Each findRequiredViewAsType call throws if the view is missing or is not of the given
        // class.
        fragment.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", LinearGradientTextView.class);
        view = Utils.findRequiredView(source, R.id.txt_manage, "field 'mTxtManage' and method 'onClickMnager'");
        fragment.mTxtManage = Utils.findOptionalViewAsType(view, R.id.txt_manage, "field 'mTxtManage'", TextView.class);
        managerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(128858);
                fragment.onClickMnager(v);
                AppMethodBeat.o(128858);
            }
        });
        fragment.mTxtSign = Utils.findRequiredViewAsType(source, R.id.txt_sign, "field 'mTxtSign'", TextView.class);
        fragment.mTxtSid = Utils.findRequiredViewAsType(source, R.id.txt_sid, "field 'mTxtSid'", TextView.class);
        fragment.mTxtSuperSid = Utils.findRequiredViewAsType(source, R.id.txt_super_sid, "field 'mTxtSuperSid'", SuperSidView.class);
        fragment.mTxtFollowersNum = Utils.findRequiredViewAsType(source, R.id.txt_followers_num, "field 'mTxtFollowersNum'", TextView.class);
        fragment.mTxtFollowingNum = Utils.findRequiredViewAsType(source, R.id.txt_following_num, "field 'mTxtFollowingNum'", TextView.class);
        fragment.mTxvPost = Utils.findRequiredViewAsType(source, R.id.txv_post, "field 'mTxvPost'", TextView.class);
        fragment.mTxvStarNum = Utils.findRequiredViewAsType(source, R.id.txv_star_num, "field 'mTxvStarNum'", TextView.class);
        fragment.mTxvSendStarNum = Utils.findRequiredViewAsType(source, R.id.txv_send_star_num, "field 'mTxvSendStarNum'", TextView.class);
        fragment.mTailLightView = Utils.findRequiredViewAsType(source, R.id.tail_light_view, "field 'mTailLightView'", TailLightView.class);
        fragment.mIdentityBg = Utils.findRequiredView(source, R.id.identity_bg, "field 'mIdentityBg'");
        fragment.mFollowLay = Utils.findRequiredView(source, R.id.follow_lay, "field 'mFollowLay'");
        view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClickRoot'");
        // The root is stored as a plain View and also handles clicks, so taps not consumed by
        // child views reach onClickRoot.
        fragment.root = view;
        rootClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(128864);
                fragment.onClickRoot(v);
                AppMethodBeat.o(128864);
            }
        });
        fragment.animView = Utils.findRequiredViewAsType(source, R.id.anim_view, "field 'animView'", VideoAnimationView.class);
        fragment.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        fragment.verifiedView = Utils.findRequiredViewAsType(source, R.id.verified_view, "field 'verifiedView'", VerifiedView.class);
        AppMethodBeat.o(128866);
    }

    /**
     * May be called only once; nulling the fragment's fields keeps no bound view reachable through
     * it.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(128868);
        LiveUserInfoDialogFragment fragment = target;
        if (fragment == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, so the enter call stays paired with an
            // exit.
            AppMethodBeat.o(128868);
            throw exception;
        }
        target = null;

        fragment.mUserAvatar = null;
        fragment.mUsername = null;
        fragment.mTxtManage = null;
        fragment.mTxtSign = null;
        fragment.mTxtSid = null;
        fragment.mTxtSuperSid = null;
        fragment.mTxtFollowersNum = null;
        fragment.mTxtFollowingNum = null;
        fragment.mTxvPost = null;
        fragment.mTxvStarNum = null;
        fragment.mTxvSendStarNum = null;
        fragment.mTailLightView = null;
        fragment.mIdentityBg = null;
        fragment.mFollowLay = null;
        fragment.root = null;
        fragment.animView = null;
        fragment.placeHolder = null;
        fragment.verifiedView = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        managerClickView.setOnClickListener(null);
        managerClickView = null;
        rootClickView.setOnClickListener(null);
        rootClickView = null;
        AppMethodBeat.o(128868);
    }
}

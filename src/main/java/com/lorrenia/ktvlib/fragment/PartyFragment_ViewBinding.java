/*
 * Binds PartyFragment's view fields to views found by resource id under a given root, and attaches
 * click listeners that forward taps to fragment methods. The constructor does every lookup and
 * listener setup in one pass, and keeps the target and each clickable view in fields of its own.
 * unbind later uses those fields to null the fragment's references, detach each listener and drop
 * the target; a second call throws IllegalStateException. Both methods and all listener bodies are
 * wrapped in AppMethodBeat.i and AppMethodBeat.o calls that share a fixed numeric id.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.NoScrollViewPager;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.element.PartyGiftChallengeResultElement;
import com.lorrenia.ktvlib.element.PartyGiftChallengeStartElement;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.ktvlib.view.DrawerUnReadTipView;
import com.lorrenia.ktvlib.view.KtvResourceView;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.online.danmaku.DanmakuLayout;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.redpacket.RPCountDownView;

public class PartyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is non-null from construction until unbind, which reads it to tell
     * a first call from a repeat.
     */
    private PartyFragment target;
    /**
     * This and the following View fields hold only the clickable views, so unbind can remove their
     * listeners; most of them are also assigned to fragment fields, some under a cast type.
     */
    private View floatingActionButtonView;
    private View imArrowView;
    private View moreImageView;
    private View shareViewRootView;
    private View giftView;
    private View queueBtnView;
    private View headBarCloseView;
    private View newMessageView;
    private View newAtMessageView;
    private View playCenterEntranceView;
    private View partyInputHolderView;
    private View sendMsgBtnView;
    private View countDownView;
    private View fabQueueListView;
    /**
     * Unlike the others, this view has no matching fragment field and is referenced only here.
     */
    private View fabClickView;

    /**
     * Must run on the UI thread, and view must contain every id looked up here. Lookups go in
     * source order, so if one id is missing or has the wrong type, Butter Knife throws and the
     * fields assigned before it stay set.
     */
    @UiThread
    public PartyFragment_ViewBinding(final PartyFragment partyFragment, View view) {
        // Opens the trace pair for id 150196; the closing o call sits at the very end, so it is
        // not reached if a lookup throws.
        AppMethodBeat.i(150196);
        this.target = partyFragment;
        // The string argument is only used to build the error message naming the field when
        // R.id.Sd is absent or is not a ViewGroup.
        partyFragment.root = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Sd, "field 'root'", ViewGroup.class);
        partyFragment.rcyContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.i8, "field 'rcyContainer'", ViewGroup.class);
        // mRecyclerView is typed TypeRecyclerView; a mismatch at R.id.oj raises an error naming
        // mRecyclerView rather than a bare ClassCastException.
        partyFragment.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.oj, "field 'mRecyclerView'", TypeRecyclerView.class);
        partyFragment.mHeadViewPager = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.H3, "field 'mHeadViewPager'", NoScrollViewPager.class);
        // Clickable views are looked up untyped first and cast separately, so the plain View can
        // be kept in a binding field while the fragment field gets its declared type.
        View fabButton = butterknife.internal.Utils.findRequiredView(view, R.id.i2, "field 'floatingActionButton' and method 'onClickFabButton'");
        // castView checks that the view at R.id.i2 is a FloatingActionButton; the description
        // given to findRequiredView names both the field and onClickFabButton, so its error
        // message covers both uses.
        partyFragment.floatingActionButton = butterknife.internal.Utils.castView(fabButton, R.id.i2, "field 'floatingActionButton'", FloatingActionButton.class);
        // Kept so unbind can clear the listener on this exact view.
        this.floatingActionButtonView = fabButton;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs on
        // the main thread, and that flag is shared by all such listeners. The listener captures
        // the final partyFragment parameter, not the target field, so it keeps calling the
        // fragment until unbind removes it.
        fabButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150153);
                // The clicked view is passed on; the fabClick view at the end of the constructor
                // calls this same method with itself as the argument.
                partyFragment.onClickFabButton(view2);
                AppMethodBeat.o(150153);
            }
        });
        // Header and bottom bar are plain bindings placed between clickable views; their position
        // only matters for which fields are already set if a later lookup fails.
        partyFragment.mLytHeader = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.c9, "field 'mLytHeader'", AppBarLayout.class);
        View arrow = butterknife.internal.Utils.findRequiredView(view, R.id.de, "field 'imArrow' and method 'onClickArrow'");
        partyFragment.imArrow = butterknife.internal.Utils.castView(arrow, R.id.de, "field 'imArrow'", ImageView.class);
        this.imArrowView = arrow;
        arrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150168);
                // onClickArrow takes no argument, so the clicked view2 is dropped here.
                partyFragment.onClickArrow();
                AppMethodBeat.o(150168);
            }
        });
        // No type class is given, so mBottomBar receives a plain View with no cast check.
        partyFragment.mBottomBar = butterknife.internal.Utils.findRequiredView(view, R.id.gb, "field 'mBottomBar'");
        partyFragment.mInputCommentView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.S5, "field 'mInputCommentView'", CommentInputView.class);
        View more = butterknife.internal.Utils.findRequiredView(view, R.id.Ac, "field 'moreImage' and method 'clickActMore'");
        partyFragment.moreImage = butterknife.internal.Utils.castView(more, R.id.Ac, "field 'moreImage'", ImageView.class);
        this.moreImageView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150170);
                // clickActMore receives the clicked view, unlike onClickArrow above.
                partyFragment.clickActMore(view2);
                AppMethodBeat.o(150170);
            }
        });
        partyFragment.moreRedDot = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.W1, "field 'moreRedDot'", DrawerUnReadTipView.class);
        View share = butterknife.internal.Utils.findRequiredView(view, R.id.Bc, "field 'mShareViewRoot' and method 'clickActShare'");
        partyFragment.mShareViewRoot = butterknife.internal.Utils.castView(share, R.id.Bc, "field 'mShareViewRoot'", ImageView.class);
        this.shareViewRootView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150172);
                // clickActShare receives the tapped share view as its argument.
                partyFragment.clickActShare(view2);
                AppMethodBeat.o(150172);
            }
        });
        View gift = butterknife.internal.Utils.findRequiredView(view, R.id.zc, "field 'mGiftView' and method 'onClickGift'");
        // mGiftView is typed View, so no castView step is needed and the same object goes into
        // both the fragment field and giftView.
        partyFragment.mGiftView = gift;
        this.giftView = gift;
        gift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150174);
                partyFragment.onClickGift();
                AppMethodBeat.o(150174);
            }
        });
        View queue = butterknife.internal.Utils.findRequiredView(view, R.id.Ec, "field 'queueBtn' and method 'clickQueueButton'");
        // castView fails with a message naming queueBtn if the view at R.id.Ec is not a
        // PlayButton.
        partyFragment.queueBtn = butterknife.internal.Utils.castView(queue, R.id.Ec, "field 'queueBtn'", PlayButton.class);
        this.queueBtnView = queue;
        queue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150175);
                partyFragment.clickQueueButton(view2);
                AppMethodBeat.o(150175);
            }
        });
        View headBarClose = butterknife.internal.Utils.findRequiredView(view, R.id.V2, "field 'mHeadBarClose' and method 'clickFinishActivity'");
        partyFragment.mHeadBarClose = headBarClose;
        this.headBarCloseView = headBarClose;
        headBarClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150178);
                // Within this binding, clickFinishActivity is reached only through the header
                // close view.
                partyFragment.clickFinishActivity();
                AppMethodBeat.o(150178);
            }
        });
        View newMessage = butterknife.internal.Utils.findRequiredView(view, R.id.Mb, "field 'tvNewMessage' and method 'clickNewMessage'");
        partyFragment.tvNewMessage = butterknife.internal.Utils.castView(newMessage, R.id.Mb, "field 'tvNewMessage'", TextView.class);
        this.newMessageView = newMessage;
        newMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150180);
                partyFragment.clickNewMessage();
                AppMethodBeat.o(150180);
            }
        });
        // tvNewAtMessage gets its own handler, clickNewAtMessage, separate from the
        // clickNewMessage wiring just above.
        View newAtMessage = butterknife.internal.Utils.findRequiredView(view, R.id.Lb, "field 'tvNewAtMessage' and method 'clickNewAtMessage'");
        partyFragment.tvNewAtMessage = butterknife.internal.Utils.castView(newAtMessage, R.id.Lb, "field 'tvNewAtMessage'", TextView.class);
        this.newAtMessageView = newAtMessage;
        newAtMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150182);
                partyFragment.clickNewAtMessage();
                AppMethodBeat.o(150182);
            }
        });
        // The indicator row and its two CircleImageView children are bound without listeners, so
        // taps on them are not routed by this class.
        partyFragment.lytIndicator = butterknife.internal.Utils.findRequiredView(view, R.id.f9, "field 'lytIndicator'");
        partyFragment.indicatorImages1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.P5, "field 'indicatorImages1'", CircleImageView.class);
        partyFragment.indicatorImages2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Q5, "field 'indicatorImages2'", CircleImageView.class);
        partyFragment.enhancedRelativeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rb, "field 'enhancedRelativeLayout'", EnhancedRelativeLayout.class);
        partyFragment.normalJoinMsgLayout = butterknife.internal.Utils.findRequiredView(view, R.id.l1, "field 'normalJoinMsgLayout'");
        partyFragment.normalJoinMsgTvName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.c7, "field 'normalJoinMsgTvName'", LinearGradientTextView.class);
        partyFragment.mFamilyEnter = butterknife.internal.Utils.findRequiredView(view, R.id.yc, "field 'mFamilyEnter'");
        // Tip views and their triangle pointers are bound in pairs as plain Views; no typed access
        // or click handling is set up for them.
        partyFragment.mGiftChallengeTip = butterknife.internal.Utils.findRequiredView(view, R.id.Dd, "field 'mGiftChallengeTip'");
        partyFragment.mGiftChallengeTipTriangle = butterknife.internal.Utils.findRequiredView(view, R.id.C2, "field 'mGiftChallengeTipTriangle'");
        partyFragment.mJoinFamilyTip = butterknife.internal.Utils.findRequiredView(view, R.id.G7, "field 'mJoinFamilyTip'");
        partyFragment.mJoinFamilyTipTriangle = butterknife.internal.Utils.findRequiredView(view, R.id.n2, "field 'mJoinFamilyTipTriangle'");
        partyFragment.floatActLayout = butterknife.internal.Utils.findRequiredView(view, R.id.s2, "field 'floatActLayout'");
        View playCenterEntrance = butterknife.internal.Utils.findRequiredView(view, R.id.r9, "field 'lytPlayCenterEntrance' and method 'clickPlayCenter'");
        partyFragment.lytPlayCenterEntrance = playCenterEntrance;
        this.playCenterEntranceView = playCenterEntrance;
        playCenterEntrance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150156);
                partyFragment.clickPlayCenter();
                AppMethodBeat.o(150156);
            }
        });
        // The unread count and red dot are display-only bindings; taps in this area reach the
        // fragment through lytPlayCenterEntrance above.
        partyFragment.tvPlayCenterUnreadCount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Tb, "field 'tvPlayCenterUnreadCount'", TextView.class);
        partyFragment.playCenterRedDotView = butterknife.internal.Utils.findRequiredView(view, R.id.Sb, "field 'playCenterRedDotView'");
        partyFragment.lytBottomControl = butterknife.internal.Utils.findRequiredView(view, R.id.hb, "field 'lytBottomControl'");
        // This input placeholder and sendMsgBtn below both route to clickSendDanMu, so either tap
        // triggers the same action, each under its own trace id.
        View partyInputHolder = butterknife.internal.Utils.findRequiredView(view, R.id.Eb, "field 'tvPartyInputHolder' and method 'clickSendDanMu'");
        partyFragment.tvPartyInputHolder = partyInputHolder;
        this.partyInputHolderView = partyInputHolder;
        partyInputHolder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150160);
                // clickSendDanMu takes no argument, so it cannot tell which of the two source
                // views was tapped.
                partyFragment.clickSendDanMu();
                AppMethodBeat.o(150160);
            }
        });
        View sendMsg = butterknife.internal.Utils.findRequiredView(view, R.id.n0, "field 'sendMsgBtn' and method 'clickSendDanMu'");
        partyFragment.sendMsgBtn = sendMsg;
        this.sendMsgBtnView = sendMsg;
        sendMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150158);
                // Same handler as the placeholder above; the different trace id, 150158, separates
                // the two in traces.
                partyFragment.clickSendDanMu();
                AppMethodBeat.o(150158);
            }
        });
        partyFragment.mGiftTips = butterknife.internal.Utils.findRequiredView(view, R.id.Ed, "field 'mGiftTips'");
        partyFragment.mGiftTipTriangle = butterknife.internal.Utils.findRequiredView(view, R.id.G2, "field 'mGiftTipTriangle'");
        partyFragment.mShareTips = butterknife.internal.Utils.findRequiredView(view, R.id.Fd, "field 'mShareTips'");
        partyFragment.mShareTipsTriangle = butterknife.internal.Utils.findRequiredView(view, R.id.ue, "field 'mShareTipsTriangle'");
        partyFragment.giftBigPlayView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Z7, "field 'giftBigPlayView'", GiftBigPlayView.class);
        // countDownV is cast to RPCountDownView, while the reference kept for unbind stays
        // untyped.
        View countDown = butterknife.internal.Utils.findRequiredView(view, R.id.wd, "field 'countDownV' and method 'onCountDownVClick'");
        partyFragment.countDownV = butterknife.internal.Utils.castView(countDown, R.id.wd, "field 'countDownV'", RPCountDownView.class);
        this.countDownView = countDown;
        countDown.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150162);
                // onCountDownVClick takes no argument; the tap source is not passed on.
                partyFragment.onCountDownVClick();
                AppMethodBeat.o(150162);
            }
        });
        // The two gift playback views and the album views are bound without listeners.
        partyFragment.giftRealtimePlayView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.a8, "field 'giftRealtimePlayView'", GiftRealtimePlayView.class);
        partyFragment.fabLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.j2, "field 'fabLayout'", ViewGroup.class);
        partyFragment.mAlbumView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ab, "field 'mAlbumView'", AlbumView.class);
        partyFragment.albumCover = butterknife.internal.Utils.findRequiredView(view, R.id.bb, "field 'albumCover'");
        partyFragment.albumBackground = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.p, "field 'albumBackground'", ImageView.class);
        partyFragment.mDanMuAnimPlayView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.K1, "field 'mDanMuAnimPlayView'", DanMuAnimPlayView.class);
        partyFragment.layoutPartyNoQueue = butterknife.internal.Utils.findRequiredView(view, R.id.Ob, "field 'layoutPartyNoQueue'");
        partyFragment.partyPendantView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Qb, "field 'partyPendantView'", PendantListView.class);
        partyFragment.partyResourceView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Ub, "field 'partyResourceView'", KtvResourceView.class);
        partyFragment.partyRechargeEnterView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.td, "field 'partyRechargeEnterView'", RechargeParticularEnterView.class);
        partyFragment.recyclerViewGuideLine = butterknife.internal.Utils.findRequiredView(view, R.id.vd, "field 'recyclerViewGuideLine'");
        // webPageStub is bound as a ViewStub; nothing here inflates it.
        partyFragment.webPageStub = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.d8, "field 'webPageStub'", ViewStub.class);
        partyFragment.giftChallengeStartElement = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Kb, "field 'giftChallengeStartElement'", PartyGiftChallengeStartElement.class);
        partyFragment.lytGiftChallengeResult = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Jb, "field 'lytGiftChallengeResult'", PartyGiftChallengeResultElement.class);
        partyFragment.dmkDanmaku = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.T1, "field 'dmkDanmaku'", DanmakuLayout.class);
        // fabQueueList is the only tap target among the queue controls; tvFabQueueCount and
        // fabQueueListContainer below are bound without listeners.
        View fabQueue = butterknife.internal.Utils.findRequiredView(view, R.id.k2, "field 'fabQueueList' and method 'onQueueListClick'");
        partyFragment.fabQueueList = butterknife.internal.Utils.castView(fabQueue, R.id.k2, "field 'fabQueueList'", FloatingActionButton.class);
        this.fabQueueListView = fabQueue;
        fabQueue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150164);
                // onQueueListClick receives the tapped floating button.
                partyFragment.onQueueListClick(view2);
                AppMethodBeat.o(150164);
            }
        });
        partyFragment.tvFabQueueCount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.Yf, "field 'tvFabQueueCount'", TextView.class);
        partyFragment.fabQueueListContainer = butterknife.internal.Utils.findRequiredView(view, R.id.l2, "field 'fabQueueListContainer'");
        // Horse and task views are the last typed bindings; after them only the fabClick handler
        // remains.
        partyFragment.mUserHorseView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rj, "field 'mUserHorseView'", UserHorseView.class);
        partyFragment.mUserTaskView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.wj, "field 'mUserTaskView'", UserTaskView.class);
        // The description names only a method, so this view is bound for its click alone and no
        // fragment field receives it. It shares onClickFabButton with floatingActionButton, and
        // each passes its own view.
        View fabClick = butterknife.internal.Utils.findRequiredView(view, R.id.Nb, "method 'onClickFabButton'");
        this.fabClickView = fabClick;
        fabClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                AppMethodBeat.i(150166);
                partyFragment.onClickFabButton(view2);
                AppMethodBeat.o(150166);
            }
        });
        // Closes the constructor's trace pair; reached only when every lookup above succeeded.
        AppMethodBeat.o(150196);
    }

    /**
     * Clears everything the constructor set; it may run only once per binding, and a second call
     * throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150203);
        PartyFragment partyFragment = this.target;
        // target serves as the bound flag: a null value means unbind has already run, which leads
        // to the throw at the end.
        if (partyFragment != null) {
            // Nulled before anything else so that any later call sees null and fails instead of
            // clearing twice.
            this.target = null;
            // Fragment fields are nulled in the same order they were bound, so the fragment stops
            // referencing the view tree after this call.
            partyFragment.root = null;
            partyFragment.rcyContainer = null;
            partyFragment.mRecyclerView = null;
            partyFragment.mHeadViewPager = null;
            partyFragment.floatingActionButton = null;
            partyFragment.mLytHeader = null;
            partyFragment.imArrow = null;
            partyFragment.mBottomBar = null;
            partyFragment.mInputCommentView = null;
            partyFragment.moreImage = null;
            partyFragment.moreRedDot = null;
            partyFragment.mShareViewRoot = null;
            partyFragment.mGiftView = null;
            partyFragment.queueBtn = null;
            partyFragment.mHeadBarClose = null;
            partyFragment.tvNewMessage = null;
            partyFragment.tvNewAtMessage = null;
            partyFragment.lytIndicator = null;
            partyFragment.indicatorImages1 = null;
            partyFragment.indicatorImages2 = null;
            partyFragment.enhancedRelativeLayout = null;
            partyFragment.normalJoinMsgLayout = null;
            partyFragment.normalJoinMsgTvName = null;
            partyFragment.mFamilyEnter = null;
            partyFragment.mGiftChallengeTip = null;
            partyFragment.mGiftChallengeTipTriangle = null;
            partyFragment.mJoinFamilyTip = null;
            partyFragment.mJoinFamilyTipTriangle = null;
            partyFragment.floatActLayout = null;
            partyFragment.lytPlayCenterEntrance = null;
            partyFragment.tvPlayCenterUnreadCount = null;
            partyFragment.playCenterRedDotView = null;
            partyFragment.lytBottomControl = null;
            partyFragment.tvPartyInputHolder = null;
            partyFragment.sendMsgBtn = null;
            partyFragment.mGiftTips = null;
            partyFragment.mGiftTipTriangle = null;
            partyFragment.mShareTips = null;
            partyFragment.mShareTipsTriangle = null;
            partyFragment.giftBigPlayView = null;
            partyFragment.countDownV = null;
            partyFragment.giftRealtimePlayView = null;
            partyFragment.fabLayout = null;
            partyFragment.mAlbumView = null;
            partyFragment.albumCover = null;
            partyFragment.albumBackground = null;
            partyFragment.mDanMuAnimPlayView = null;
            partyFragment.layoutPartyNoQueue = null;
            partyFragment.partyPendantView = null;
            partyFragment.partyResourceView = null;
            partyFragment.partyRechargeEnterView = null;
            partyFragment.recyclerViewGuideLine = null;
            partyFragment.webPageStub = null;
            partyFragment.giftChallengeStartElement = null;
            partyFragment.lytGiftChallengeResult = null;
            partyFragment.dmkDanmaku = null;
            // fabQueueList is nulled here, while its listener is removed through fabQueueListView
            // further down.
            partyFragment.fabQueueList = null;
            partyFragment.tvFabQueueCount = null;
            partyFragment.fabQueueListContainer = null;
            partyFragment.mUserHorseView = null;
            // Last fragment field; from here on only the binding's own listener views are cleared.
            partyFragment.mUserTaskView = null;
            // Each listener captures partyFragment, so it is removed before the binding field is
            // dropped; otherwise the views would keep calling into the fragment.
            this.floatingActionButtonView.setOnClickListener(null);
            this.floatingActionButtonView = null;
            this.imArrowView.setOnClickListener(null);
            this.imArrowView = null;
            this.moreImageView.setOnClickListener(null);
            this.moreImageView = null;
            this.shareViewRootView.setOnClickListener(null);
            this.shareViewRootView = null;
            this.giftView.setOnClickListener(null);
            this.giftView = null;
            this.queueBtnView.setOnClickListener(null);
            this.queueBtnView = null;
            this.headBarCloseView.setOnClickListener(null);
            this.headBarCloseView = null;
            this.newMessageView.setOnClickListener(null);
            this.newMessageView = null;
            this.newAtMessageView.setOnClickListener(null);
            this.newAtMessageView = null;
            this.playCenterEntranceView.setOnClickListener(null);
            this.playCenterEntranceView = null;
            this.partyInputHolderView.setOnClickListener(null);
            this.partyInputHolderView = null;
            this.sendMsgBtnView.setOnClickListener(null);
            this.sendMsgBtnView = null;
            this.countDownView.setOnClickListener(null);
            this.countDownView = null;
            // Listener removal follows the order in which the constructor attached them.
            this.fabQueueListView.setOnClickListener(null);
            this.fabQueueListView = null;
            // fabClickView has no fragment field to clear above, so removing its listener here is
            // its whole cleanup.
            this.fabClickView.setOnClickListener(null);
            this.fabClickView = null;
            // The trace pair is closed on this path and again before the throw below, so either
            // exit closes it once.
            AppMethodBeat.o(150203);
            return;
        }
        // Reached when target is already null, which means a second unbind. The exception is built
        // first, the trace pair is closed, and then it is thrown.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(150203);
        throw illegalStateException;
    }
}

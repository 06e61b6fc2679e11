/*
 * Connects a SettingsActivity to the views of its layout and to its click handlers, and later
 * disconnects them. The constructor looks up each view under a source root and stores typed
 * references in the activity's fields. For clickable rows it installs a debouncing listener that
 * calls the matching activity method, and it keeps every clickable view in a field of this binder.
 * unbind must come after construction and may run only once: it nulls the activity's view fields,
 * removes each stored listener and drops the binder's own references. Every method brackets its
 * body with AppMethodBeat.i and AppMethodBeat.o calls that carry the same number.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.view.VipLevelView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and unbind's null
     * check relies on it to detect a second call.
     */
    private SettingsActivity target;
    /**
     * Each view field below holds a clickable view only so that unbind can detach its listener.
     * The fields from aboutView on have no matching field in the activity, so this binder holds
     * the only reference to those views.
     */
    private View         logoutView;
    private View         securityAccountView;
    private View         incomeView;
    private View         editProfileView;
    private View         diamondsView;
    private View         nobleOpenView;
    private View         notificationBarView;
    private View         chatStrangerView;
    private View         chatStrangerRecallView;
    private View         vipSettingView;
    private View         noblePrivateView;
    private View         kingBroadcastView;
    private View         aboutView;
    private View         clearCacheView;
    private View         chatBlockListView;
    private View         customerView;
    private View         backView;
    private View         privateAccountView;
    private View         notificationSettingView;
    private View         defaultSettingView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     * Otherwise the first required lookup finds nothing and throws.
     */
    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Passing the decor view as the source root makes the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
        // The tracing entry call comes after this(...) because a delegating constructor call must
        // be the first statement. As a result, it runs only after all the binding in the other
        // constructor has finished.
        AppMethodBeat.i(59611);
        AppMethodBeat.o(59611);
    }

    /**
     * Binds the views found under source. A required lookup throws IllegalStateException, naming
     * the quoted field or method, if the id is absent, and castView throws if the view has a
     * different type. A layout change therefore fails here rather than later with a null.
     */
    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        AppMethodBeat.i(59619);
        this.target = target;

        // Reused for each view that has a click handler, before that view is copied into its own
        // binder field.
        View view;
        target.cacheNumTV  = Utils.findRequiredViewAsType(source, R.id.ds_, "field 'cacheNumTV'", TextView.class);
        // The quoted description names both the field and the handler, and it appears only in the
        // lookup's error message.
        view               = Utils.findRequiredView(source, R.id.o8, "field 'setttingLogoutBtn' and method 'settingsLogout'");
        target.setttingLogoutBtn = Utils.castView(view, R.id.o8, "field 'setttingLogoutBtn'", TextView.class);
        // Kept so that unbind can remove this listener.
        logoutView         = view;
        // The listener calls through the final constructor parameter, not this.target. It
        // therefore keeps reaching the activity for as long as the view holds it, until unbind
        // removes it. The debouncing base class suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each handler calls exactly one activity method between its paired tracing calls.
                AppMethodBeat.i(59559);
                target.settingsLogout();
                AppMethodBeat.o(59559);
            }
        });
        // Fields without handlers are plain typed lookups. They need no binder field because
        // unbind only nulls them in the activity.
        target.titleTv     = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        target.searchIv    = Utils.findRequiredViewAsType(source, R.id.ctu, "field 'searchIv'", ImageView.class);
        target.mNobleImage = Utils.findRequiredViewAsType(source, R.id.b5c, "field 'mNobleImage'", ImageView.class);
        target.mTxtNobleTips = Utils.findRequiredViewAsType(source, R.id.dss, "field 'mTxtNobleTips'", TextView.class);
        target.mTxtVip     = Utils.findRequiredViewAsType(source, R.id.dt6, "field 'mTxtVip'", TextView.class);
        target.mTxtVipTips = Utils.findRequiredViewAsType(source, R.id.dt7, "field 'mTxtVipTips'", VipLevelView.class);
        target.mTxtGetVipTips = Utils.findRequiredViewAsType(source, R.id.dsk, "field 'mTxtGetVipTips'", TextView.class);
        view               = Utils.findRequiredView(source, R.id.cn9, "field 'rlSettingsSecurityAccount' and method 'onAccountSecurityClicked'");
        // Stored as a plain View with no castView type check, unlike the rows that are cast to
        // RelativeLayout.
        target.rlSettingsSecurityAccount = view;
        securityAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59563);
                target.onAccountSecurityClicked();
                AppMethodBeat.o(59563);
            }
        });
        // Found without a type argument, so a view of any class satisfies the lookup.
        target.tvSettingsSecurityAccount = Utils.findRequiredView(source, R.id.dt2, "field 'tvSettingsSecurityAccount'");
        target.ivDotSecurityAccount = Utils.findRequiredView(source, R.id.b0f, "field 'ivDotSecurityAccount'");
        // The same view is cast to RelativeLayout for mRlIncome and also kept untyped in
        // incomeView for unbind.
        view               = Utils.findRequiredView(source, R.id.cmt, "field 'mRlIncome' and method 'onIncomeClicked'");
        target.mRlIncome   = Utils.castView(view, R.id.cmt, "field 'mRlIncome'", RelativeLayout.class);
        incomeView         = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59568);
                target.onIncomeClicked();
                AppMethodBeat.o(59568);
            }
        });
        target.mIvDot      = Utils.findRequiredViewAsType(source, R.id.b0e, "field 'mIvDot'", ImageView.class);
        target.mTvIncomeNum = Utils.findRequiredViewAsType(source, R.id.dso, "field 'mTvIncomeNum'", TextView.class);
        target.mEighteenPlusContentTip = Utils.findRequiredViewAsType(source, R.id.dsg, "field 'mEighteenPlusContentTip'", TextView.class);
        view               = Utils.findRequiredView(source, R.id.cmp, "field 'mRlEditProfile' and method 'editProfile'");
        target.mRlEditProfile = Utils.castView(view, R.id.cmp, "field 'mRlEditProfile'", RelativeLayout.class);
        editProfileView    = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59569);
                target.editProfile();
                AppMethodBeat.o(59569);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cmn, "field 'mRlDiamonds' and method 'onDiamondsOnclicked'");
        target.mRlDiamonds = Utils.castView(view, R.id.cmn, "field 'mRlDiamonds'", RelativeLayout.class);
        diamondsView       = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59573);
                target.onDiamondsOnclicked();
                AppMethodBeat.o(59573);
            }
        });
        target.mTvDiamondsNum = Utils.findRequiredViewAsType(source, R.id.dsc, "field 'mTvDiamondsNum'", TextView.class);
        target.mNobleVisiableSetLayout = Utils.findRequiredViewAsType(source, R.id.dsw, "field 'mNobleVisiableSetLayout'", RelativeLayout.class);
        target.mNobleKingBroadcastToggle = Utils.findRequiredViewAsType(source, R.id.dsp, "field 'mNobleKingBroadcastToggle'", RelativeLayout.class);
        // Each remaining row repeats the same sequence: find, cast, store, listen. No lookup
        // depends on another, so the order of these blocks does not matter.
        view               = Utils.findRequiredView(source, R.id.cmx, "field 'mNobleOpenLayout' and method 'onNobleClicked'");
        target.mNobleOpenLayout = Utils.castView(view, R.id.cmx, "field 'mNobleOpenLayout'", RelativeLayout.class);
        nobleOpenView      = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59574);
                target.onNobleClicked();
                AppMethodBeat.o(59574);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cmz, "field 'mNotificationLayout' and method 'goToNotificationBarSetting'");
        target.mNotificationLayout = Utils.castView(view, R.id.cmz, "field 'mNotificationLayout'", RelativeLayout.class);
        notificationBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59576);
                target.goToNotificationBarSetting();
                AppMethodBeat.o(59576);
            }
        });
        // mBtnDev receives a reference but no listener from this binder.
        target.mBtnDev     = Utils.findRequiredView(source, R.id.mg, "field 'mBtnDev'");
        target.settingAbout = Utils.findRequiredViewAsType(source, R.id.ds2, "field 'settingAbout'", TextView.class);
        view               = Utils.findRequiredView(source, R.id.cme, "field 'rlSettingsChatStranger' and method 'clickChatStranger'");
        target.rlSettingsChatStranger = view;
        chatStrangerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59578);
                target.clickChatStranger();
                AppMethodBeat.o(59578);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cmf, "field 'rlSettingsChatStrangerRecall' and method 'clickChatStrangerRecall'");
        target.rlSettingsChatStrangerRecall = view;
        chatStrangerRecallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59581);
                target.clickChatStrangerRecall();
                AppMethodBeat.o(59581);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cnc, "field 'rlVipSetting' and method 'clickVip'");
        target.rlVipSetting = view;
        vipSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59582);
                target.clickVip();
                AppMethodBeat.o(59582);
            }
        });
        // The CheckBox is wired for clicks, not for checked-state changes. Android's
        // CompoundButton toggles its checked state before it invokes the click listener, so
        // onPrivateNobleAccountChecked already sees the new state.
        view               = Utils.findRequiredView(source, R.id.rq, "field 'cbNoblePrivateSet' and method 'onPrivateNobleAccountChecked'");
        target.cbNoblePrivateSet = Utils.castView(view, R.id.rq, "field 'cbNoblePrivateSet'", CheckBox.class);
        noblePrivateView   = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59585);
                target.onPrivateNobleAccountChecked();
                AppMethodBeat.o(59585);
            }
        });
        // Uses the same click-based wiring as the box above, so onFullServiceToogleChecked also
        // runs after the toggle.
        view               = Utils.findRequiredView(source, R.id.ri, "field 'cbKingBroadcastToggle' and method 'onFullServiceToogleChecked'");
        target.cbKingBroadcastToggle = Utils.castView(view, R.id.ri, "field 'cbKingBroadcastToggle'", CheckBox.class);
        kingBroadcastView  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59587);
                target.onFullServiceToogleChecked();
                AppMethodBeat.o(59587);
            }
        });
        // Bound only for its handler, so the activity receives no reference to this view.
        view               = Utils.findRequiredView(source, R.id.cmb, "method 'about'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59588);
                target.about();
                AppMethodBeat.o(59588);
            }
        });
        // Assigned directly to the binder field instead of going through view; the result is the
        // same as for the other handler-only bindings.
        clearCacheView = Utils.findRequiredView(source, R.id.cmh, "method 'clickClearCache'");
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59591);
                target.clickClearCache();
                AppMethodBeat.o(59591);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cmg, "method 'clickChatBlockList'");
        chatBlockListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59595);
                target.clickChatBlockList();
                AppMethodBeat.o(59595);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cmk, "method 'clickCustomer'");
        customerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59596);
                target.clickCustomer();
                AppMethodBeat.o(59596);
            }
        });
        view               = Utils.findRequiredView(source, R.id.ik, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59599);
                target.clickBack();
                AppMethodBeat.o(59599);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cn3, "method 'goToPrivateAccountSetting'");
        privateAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59604);
                target.goToPrivateAccountSetting();
                AppMethodBeat.o(59604);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cmy, "method 'goToNotificationSetting'");
        notificationSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59603);
                target.goToNotificationSetting();
                AppMethodBeat.o(59603);
            }
        });
        view               = Utils.findRequiredView(source, R.id.cml, "method 'goToDefaultSetting'");
        defaultSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59606);
                target.goToDefaultSetting();
                AppMethodBeat.o(59606);
            }
        });
        // Matches the entry call at the top of this constructor.
        AppMethodBeat.o(59619);
    }

    /**
     * Must be called once, after construction; a second call throws. CallSuper requires any
     * overriding subclass to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59625);
        // A local copy lets the activity's fields be cleared through it after this.target is set
        // to null.
        SettingsActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // Closes the tracing bracket before throwing, so entry and exit stay paired on the
            // failure path too.
            AppMethodBeat.o(59625);
            throw exception;
        }
        // Cleared before the fields are reset, so a later unbind call fails at the check above.
        this.target = null;

        // Nulls the activity's view references. After this, any activity code that reads them gets
        // null.
        target.cacheNumTV  = null;
        target.setttingLogoutBtn = null;
        target.titleTv     = null;
        target.searchIv    = null;
        target.mNobleImage = null;
        target.mTxtNobleTips = null;
        target.mTxtVip     = null;
        target.mTxtVipTips = null;
        target.mTxtGetVipTips = null;
        target.rlSettingsSecurityAccount = null;
        target.tvSettingsSecurityAccount = null;
        target.ivDotSecurityAccount = null;
        target.mRlIncome   = null;
        target.mIvDot      = null;
        target.mTvIncomeNum = null;
        target.mEighteenPlusContentTip = null;
        target.mRlEditProfile = null;
        target.mRlDiamonds = null;
        target.mTvDiamondsNum = null;
        target.mNobleVisiableSetLayout = null;
        target.mNobleKingBroadcastToggle = null;
        target.mNobleOpenLayout = null;
        target.mNotificationLayout = null;
        target.mBtnDev     = null;
        target.settingAbout = null;
        target.rlSettingsChatStranger = null;
        target.rlSettingsChatStrangerRecall = null;
        target.rlVipSetting = null;
        target.cbNoblePrivateSet = null;
        target.cbKingBroadcastToggle = null;

        // Each listener is removed before its reference is dropped, because for several views the
        // binder field is the only handle. If the reference were dropped first, that view's
        // listener would stay attached and could still call the activity.
        logoutView.setOnClickListener(null);
        logoutView         = null;
        securityAccountView.setOnClickListener(null);
        securityAccountView = null;
        incomeView.setOnClickListener(null);
        incomeView         = null;
        editProfileView.setOnClickListener(null);
        editProfileView    = null;
        diamondsView.setOnClickListener(null);
        diamondsView       = null;
        nobleOpenView.setOnClickListener(null);
        nobleOpenView      = null;
        notificationBarView.setOnClickListener(null);
        notificationBarView = null;
        chatStrangerView.setOnClickListener(null);
        chatStrangerView   = null;
        chatStrangerRecallView.setOnClickListener(null);
        chatStrangerRecallView = null;
        vipSettingView.setOnClickListener(null);
        vipSettingView     = null;
        noblePrivateView.setOnClickListener(null);
        noblePrivateView   = null;
        kingBroadcastView.setOnClickListener(null);
        kingBroadcastView  = null;
        aboutView.setOnClickListener(null);
        aboutView          = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView     = null;
        chatBlockListView.setOnClickListener(null);
        chatBlockListView  = null;
        customerView.setOnClickListener(null);
        customerView       = null;
        backView.setOnClickListener(null);
        backView           = null;
        privateAccountView.setOnClickListener(null);
        privateAccountView = null;
        notificationSettingView.setOnClickListener(null);
        notificationSettingView = null;
        defaultSettingView.setOnClickListener(null);
        defaultSettingView = null;
        // Reached only on the normal path; the early throw above has its own exit call.
        AppMethodBeat.o(59625);
    }
}

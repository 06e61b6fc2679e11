/*
 * Binds the views and click handlers of SingSongDetailActivity's layout to the activity's fields,
 * and later undoes that binding. The two-argument constructor looks up each view by resource id
 * under a source view and assigns it to a field of the target. For six of those views it installs
 * a debouncing click listener that calls a method of the target. The one-argument constructor
 * passes the activity's window decor view as the source. The binding keeps the target and the six
 * clickable views so that unbind can null every field it set and detach every listener it
 * installed, and unbind works only once per binding.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.CompatCollapsingToolbarLayout;
import com.lorrenia.quasato.view.FamilyRecommendCardView;
import com.lorrenia.quasato.view.PlayStatusBar;

public class SingSongDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. unbind sets it to null, which also marks the
     * binding as already cleared.
     */
    private SingSongDetailActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove those listeners.
     * closeLoginGuideView and searchWithSingerView are bound to methods only, so these fields are
     * the only references the binding holds to those two views.
     */
    private View backView;
    private View playStatusBarView;
    private View searchView;
    private View loginGuideView;
    private View closeLoginGuideView;
    private View searchWithSingerView;

    @UiThread
    public SingSongDetailActivity_ViewBinding(SingSongDetailActivity target) {
        // Delegates with the decor view as the root, so every id is searched across the whole
        // window. setContentView must already have run, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(59647);
        AppMethodBeat.o(59647);
    }

    @UiThread
    public SingSongDetailActivity_ViewBinding(final SingSongDetailActivity target, View source) {
        AppMethodBeat.i(59655);
        this.target = target;

        // Each findRequired call throws IllegalStateException, naming the quoted field, if the id
        // is absent under source. A layout that lacks any of these views therefore fails at bind
        // time instead of leaving a null field. The AsType variants also cast the found view to
        // the given class.
        target.mAblHeader = Utils.findRequiredViewAsType(source, R.id.aw, "field 'mAblHeader'", AppBarLayout.class);
        target.mCtlToolBar = Utils.findRequiredViewAsType(source, R.id.a01, "field 'mCtlToolBar'", CompatCollapsingToolbarLayout.class);
        target.mTtbTopBar = Utils.findRequiredViewAsType(source, R.id.d_4, "field 'mTtbTopBar'", TranslucentTopBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.gy, "field 'mTvTitle'", TextView.class);
        target.mTvTitleOnCover = Utils.findRequiredViewAsType(source, R.id.h0, "field 'mTvTitleOnCover'", TextView.class);
        target.mTagContainerView = Utils.findRequiredViewAsType(source, R.id.d5x, "field 'mTagContainerView'", MultiTagTextView.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.du5, "field 'mTvSinger'", TextView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.aza, "field 'mIvCover'", ImageView.class);
        target.mIvCoverBg = Utils.findRequiredViewAsType(source, R.id.azf, "field 'mIvCoverBg'", ImageView.class);
        target.mTvSingNum = Utils.findRequiredViewAsType(source, R.id.dty, "field 'mTvSingNum'", TextView.class);
        target.mIvUploaer = Utils.findRequiredViewAsType(source, R.id.b9u, "field 'mIvUploaer'", ImageView.class);
        target.mTvUploaer = Utils.findRequiredViewAsType(source, R.id.dy0, "field 'mTvUploaer'", TextView.class);
        target.mTlTab = Utils.findRequiredViewAsType(source, R.id.d88, "field 'mTlTab'", SlidingTabLayout.class);
        target.mVpSong = Utils.findRequiredViewAsType(source, R.id.ef_, "field 'mVpSong'", ViewPager.class);
        target.mTvOrginalSong = Utils.findRequiredViewAsType(source, R.id.do5, "field 'mTvOrginalSong'", TextView.class);
        target.mRlDailyIsTop = Utils.findRequiredViewAsType(source, R.id.ckl, "field 'mRlDailyIsTop'", RelativeLayout.class);
        target.mIvRankAvatar = Utils.findRequiredViewAsType(source, R.id.b6t, "field 'mIvRankAvatar'", BadgeAvatarView.class);
        target.mTxtSingUserName = Utils.findRequiredViewAsType(source, R.id.e64, "field 'mTxtSingUserName'", UserNameView.class);
        target.mTxtSingRankDesc = Utils.findRequiredViewAsType(source, R.id.e61, "field 'mTxtSingRankDesc'", TextView.class);
        // These four views are bound as plain View with no cast, so the activity can rely only on
        // View methods for them.
        target.mBtSingStart = Utils.findRequiredView(source, R.id.lm, "field 'mBtSingStart'");
        target.mTvSingStart = Utils.findRequiredViewAsType(source, R.id.du0, "field 'mTvSingStart'", TextView.class);
        target.mBtSingSongStart = Utils.findRequiredView(source, R.id.lk, "field 'mBtSingSongStart'");
        target.mBtSingSongStartBottom = Utils.findRequiredView(source, R.id.ll, "field 'mBtSingSongStartBottom'");
        target.mRlSingSongStartBottom = Utils.findRequiredView(source, R.id.cni, "field 'mRlSingSongStartBottom'");
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.vf, "field 'mContainer'", CoordinatorLayout.class);
        // The view is found once as required and then cast with findOptionalViewAsType on itself.
        // Because the id matches the view itself, the field and the click listener share the same
        // object.
        View view = Utils.findRequiredView(source, R.id.axg, "field 'mBack' and method 'back'");
        target.mBack = Utils.findOptionalViewAsType(view, R.id.axg, "field 'mBack'", ImageView.class);
        this.backView = view;
        // DebouncingOnClickListener drops taps that arrive before the previous tap has been
        // handled, so a quick double tap does not run back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59631);
                target.back();
                AppMethodBeat.o(59631);
            }
        });
        // Uses the same pattern as the back view: a tap on the play status bar calls openPlayList,
        // and the bar is also exposed as a field.
        view = Utils.findRequiredView(source, R.id.ca2, "field 'playStatusBar' and method 'openPlayList'");
        target.playStatusBar = Utils.findOptionalViewAsType(view, R.id.ca2, "field 'playStatusBar'", PlayStatusBar.class);
        this.playStatusBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59637);
                target.openPlayList();
                AppMethodBeat.o(59637);
            }
        });
        // A tap on the search icon calls the activity's search method.
        view = Utils.findRequiredView(source, R.id.b7k, "field 'mSearch' and method 'search'");
        target.mSearch = Utils.findOptionalViewAsType(view, R.id.b7k, "field 'mSearch'", ImageView.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59636);
                target.search();
                AppMethodBeat.o(59636);
            }
        });
        // Binds the live-state section, the daily-top shadow and the sing-course section. All of
        // them are required, so each id must exist under source.
        target.flSongLiveState = Utils.findRequiredViewAsType(source, R.id.aa7, "field 'flSongLiveState'", LinearLayout.class);
        target.rvSongLivePeople = Utils.findRequiredViewAsType(source, R.id.csc, "field 'rvSongLivePeople'", RecyclerView.class);
        target.tvRecommendLiveTitle = Utils.findRequiredViewAsType(source, R.id.dq5, "field 'tvRecommendLiveTitle'", TextView.class);
        target.songLiveStateLine = Utils.findRequiredView(source, R.id.cy2, "field 'songLiveStateLine'");
        target.vDailyIsTopShadow = Utils.findRequiredView(source, R.id.e_o, "field 'vDailyIsTopShadow'");
        target.flSingCourse = Utils.findRequiredViewAsType(source, R.id.aa4, "field 'flSingCourse'", RelativeLayout.class);
        target.singCourseLine = Utils.findRequiredView(source, R.id.cwa, "field 'singCourseLine'");
        target.mSingCourseAvatar = Utils.findRequiredViewAsType(source, R.id.b88, "field 'mSingCourseAvatar'", AvatarView.class);
        target.mTvSingCourseTitle = Utils.findRequiredViewAsType(source, R.id.dtv, "field 'mTvSingCourseTitle'", TextView.class);
        target.mTvSingCourseContent = Utils.findRequiredViewAsType(source, R.id.dtt, "field 'mTvSingCourseContent'", TextView.class);
        target.mTvSingCourseViewers = Utils.findRequiredViewAsType(source, R.id.dtw, "field 'mTvSingCourseViewers'", TextView.class);
        target.mIvFree = Utils.findRequiredViewAsType(source, R.id.b1w, "field 'mIvFree'", ImageView.class);
        // The field is typed as View and takes the found view directly without a cast. A tap on it
        // calls loginAndSing.
        view = Utils.findRequiredView(source, R.id.bo3, "field 'llLoginGuide' and method 'loginAndSing'");
        target.llLoginGuide = view;
        this.loginGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59639);
                target.loginAndSing();
                AppMethodBeat.o(59639);
            }
        });
        target.mFamilyRecommendCardView = Utils.findRequiredViewAsType(source, R.id.family_recommend_card_view, "field 'mFamilyRecommendCardView'", FamilyRecommendCardView.class);
        // This is a method-only binding: no activity field is set, and only this binding holds the
        // view so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.ayp, "method 'closeLoginGuide'");
        this.closeLoginGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59641);
                target.closeLoginGuide();
                AppMethodBeat.o(59641);
            }
        });
        // This is also method-only: a tap calls searchWithSinger.
        view = Utils.findRequiredView(source, R.id.bpu, "method 'searchWithSinger'");
        this.searchWithSingerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59644);
                target.searchWithSinger();
                AppMethodBeat.o(59644);
            }
        });
        AppMethodBeat.o(59655);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59658);
        // A second call finds target already null and throws. target is nulled before the fields
        // are cleared, so the binding counts as used from that point on.
        SingSongDetailActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(59658);
            throw illegalStateException;
        }
        this.target = null;

        // Nulls every field the constructor set so the activity no longer holds the view tree. Any
        // activity code that reads these fields after unbind gets null.
        target.mAblHeader = null;
        target.mCtlToolBar = null;
        target.mTtbTopBar = null;
        target.mTvTitle = null;
        target.mTvTitleOnCover = null;
        target.mTagContainerView = null;
        target.mTvSinger = null;
        target.mIvCover = null;
        target.mIvCoverBg = null;
        target.mTvSingNum = null;
        target.mIvUploaer = null;
        target.mTvUploaer = null;
        target.mTlTab = null;
        target.mVpSong = null;
        target.mTvOrginalSong = null;
        target.mRlDailyIsTop = null;
        target.mIvRankAvatar = null;
        target.mTxtSingUserName = null;
        target.mTxtSingRankDesc = null;
        target.mBtSingStart = null;
        target.mTvSingStart = null;
        target.mBtSingSongStart = null;
        target.mBtSingSongStartBottom = null;
        target.mRlSingSongStartBottom = null;
        target.mContainer = null;
        target.mBack = null;
        target.playStatusBar = null;
        target.mSearch = null;
        target.flSongLiveState = null;
        target.rvSongLivePeople = null;
        target.tvRecommendLiveTitle = null;
        target.songLiveStateLine = null;
        target.vDailyIsTopShadow = null;
        target.flSingCourse = null;
        target.singCourseLine = null;
        target.mSingCourseAvatar = null;
        target.mTvSingCourseTitle = null;
        target.mTvSingCourseContent = null;
        target.mTvSingCourseViewers = null;
        target.mIvFree = null;
        target.llLoginGuide = null;
        target.mFamilyRecommendCardView = null;

        // Each listener captured the activity, so removing it breaks the view-to-activity
        // reference. The binding then drops its own reference to the view.
        backView.setOnClickListener(null);
        backView = null;
        playStatusBarView.setOnClickListener(null);
        playStatusBarView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        loginGuideView.setOnClickListener(null);
        loginGuideView = null;
        closeLoginGuideView.setOnClickListener(null);
        closeLoginGuideView = null;
        searchWithSingerView.setOnClickListener(null);
        searchWithSingerView = null;

        AppMethodBeat.o(59658);
    }
}

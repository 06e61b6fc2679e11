/*
 * Wires the views of an SMSongsRecommendActivity to its fields. The constructor looks up each
 * required view by id inside a root view and stores it in the matching activity field. It also
 * attaches a debounced click listener to the close view that calls closeClick. unbind reverses
 * this by nulling every field it set and detaching that listener, and it works only once per
 * binding. Every method body is bracketed by AppMethodBeat.i and AppMethodBeat.o with the same id,
 * which mark method entry and exit for Matrix tracing.
 */
package com.lorrenia.quasato.recommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.banner.BannerView;

public class SMSongsRecommendActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set in the constructor and nulled by unbind, so a null value marks the
     * binding as already cleared.
     */
    private SMSongsRecommendActivity target;
    /**
     * Held apart from the activity field so that unbind can still remove the click listener after
     * mCloseView has been set to null.
     */
    private View closeClickView;

    @UiThread
    public SMSongsRecommendActivity_ViewBinding(SMSongsRecommendActivity sMSongsRecommendActivity) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window; this needs the content view to be set already, or the required lookups throw.
        this(sMSongsRecommendActivity, sMSongsRecommendActivity.getWindow().getDecorView());
        // The i and o calls come after this(...) because Java requires a delegating constructor
        // call to come first, so this trace pair wraps none of the binding work.
        AppMethodBeat.i(62010);
        AppMethodBeat.o(62010);
    }

    @UiThread
    public SMSongsRecommendActivity_ViewBinding(final SMSongsRecommendActivity sMSongsRecommendActivity, View view) {
        AppMethodBeat.i(62016);
        this.target = sMSongsRecommendActivity;
        // findRequiredView throws IllegalStateException when the id is not found under the root;
        // the description string names the field and method for that error message.
        View closeView = Utils.findRequiredView(view, R.id.am3, "field 'mCloseView' and method 'closeClick'");
        sMSongsRecommendActivity.mCloseView = closeView;
        this.closeClickView = closeView;
        // DebouncingOnClickListener ignores clicks that follow another one in quick succession, so
        // a rapid double tap runs closeClick once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(62009);
                sMSongsRecommendActivity.closeClick();
                AppMethodBeat.o(62009);
            }
        });
        // findRequiredViewAsType also casts the found view to the given class and throws if it has
        // another type; the plain findRequiredView calls leave their fields typed as View.
        sMSongsRecommendActivity.mBackgroundImg = Utils.findRequiredViewAsType(view, R.id.cvc, "field 'mBackgroundImg'", ImageView.class);
        sMSongsRecommendActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.cfj, "field 'mRecyclerView'", RecyclerView.class);
        sMSongsRecommendActivity.mRecommendView = Utils.findRequiredView(view, R.id.byc, "field 'mRecommendView'");
        sMSongsRecommendActivity.mAdsFrameLayout = Utils.findRequiredViewAsType(view, R.id.a90, "field 'mAdsFrameLayout'", FrameLayout.class);
        sMSongsRecommendActivity.mTxtMore = Utils.findRequiredView(view, R.id.e3e, "field 'mTxtMore'");
        sMSongsRecommendActivity.mVOrginalSongCard = Utils.findRequiredView(view, R.id.ear, "field 'mVOrginalSongCard'");
        sMSongsRecommendActivity.mIvOrginalSongCover = Utils.findRequiredViewAsType(view, R.id.azu, "field 'mIvOrginalSongCover'", ImageView.class);
        sMSongsRecommendActivity.mTvOrginalSongReason = Utils.findRequiredViewAsType(view, R.id.dq7, "field 'mTvOrginalSongReason'", TextView.class);
        sMSongsRecommendActivity.mTvOrginalSongOperation = Utils.findRequiredViewAsType(view, R.id.do3, "field 'mTvOrginalSongOperation'", TextView.class);
        sMSongsRecommendActivity.mTitle = Utils.findRequiredViewAsType(view, R.id.byd, "field 'mTitle'", TextView.class);
        sMSongsRecommendActivity.mListTitle = Utils.findRequiredViewAsType(view, R.id.e34, "field 'mListTitle'", TextView.class);
        sMSongsRecommendActivity.mLytRecommendFamily = Utils.findRequiredView(view, R.id.bx7, "field 'mLytRecommendFamily'");
        // The party and live rows are cast to custom view classes from this package, so the layout
        // must declare those classes or subclasses under these ids.
        sMSongsRecommendActivity.mLytRecommendParty = Utils.findRequiredViewAsType(view, R.id.bwt, "field 'mLytRecommendParty'", SMPartyRecommendView.class);
        sMSongsRecommendActivity.mLytRecommendLive = Utils.findRequiredViewAsType(view, R.id.bwb, "field 'mLytRecommendLive'", SMLiveRecommendView.class);
        sMSongsRecommendActivity.mBannerView = Utils.findRequiredViewAsType(view, R.id.iw, "field 'mBannerView'", BannerView.class);
        sMSongsRecommendActivity.mLytContainer = Utils.findRequiredViewAsType(view, R.id.xn, "field 'mLytContainer'", LinearLayout.class);
        AppMethodBeat.o(62016);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(62020);
        SMSongsRecommendActivity sMSongsRecommendActivity = this.target;
        // A second unbind finds target null and falls through to the exception below.
        if (sMSongsRecommendActivity != null) {
            // target is cleared first so that the null check fails on any later call.
            this.target = null;
            sMSongsRecommendActivity.mCloseView = null;
            sMSongsRecommendActivity.mBackgroundImg = null;
            sMSongsRecommendActivity.mRecyclerView = null;
            sMSongsRecommendActivity.mRecommendView = null;
            sMSongsRecommendActivity.mAdsFrameLayout = null;
            sMSongsRecommendActivity.mTxtMore = null;
            sMSongsRecommendActivity.mVOrginalSongCard = null;
            sMSongsRecommendActivity.mIvOrginalSongCover = null;
            sMSongsRecommendActivity.mTvOrginalSongReason = null;
            sMSongsRecommendActivity.mTvOrginalSongOperation = null;
            sMSongsRecommendActivity.mTitle = null;
            sMSongsRecommendActivity.mListTitle = null;
            sMSongsRecommendActivity.mLytRecommendFamily = null;
            sMSongsRecommendActivity.mLytRecommendParty = null;
            sMSongsRecommendActivity.mLytRecommendLive = null;
            sMSongsRecommendActivity.mBannerView = null;
            sMSongsRecommendActivity.mLytContainer = null;
            // Removing the listener drops the close view's reference to the anonymous class, which
            // captures the activity.
            this.closeClickView.setOnClickListener(null);
            this.closeClickView = null;
            AppMethodBeat.o(62020);
            return;
        }
        // The exception is built before o is recorded, so the trace exit is marked before the
        // throw leaves the method.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(62020);
        throw illegalStateException;
    }
}

/*
 * Binds the views of SearchHotAndHistoryFragment's layout to that fragment's fields, and later
 * releases them. The constructor looks up each view by resource id inside the given source view
 * and writes it straight into a field of the target, so those fields must be visible within this
 * package. unbind reverses this by nulling every field it set, along with its own target
 * reference, and it works only once per binding.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.nativead.view.banner.BannerAdView;

public class SearchHotAndHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled. It is non-null from construction until unbind and null
     * afterwards, which is how unbind detects a second call.
     */
    private SearchHotAndHistoryFragment target;

    /**
     * Must run on the main thread, as it reads a live view hierarchy. Every lookup is required, so
     * a layout lacking any of these ids fails construction instead of leaving a field null.
     */
    @UiThread
    public SearchHotAndHistoryFragment_ViewBinding(SearchHotAndHistoryFragment target, View source) {
        // AppMethodBeat.i and AppMethodBeat.o from the Matrix trace library record method entry
        // and exit. Each i is matched by an o on every path out, including the throw in unbind.
        AppMethodBeat.i(56941);
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, quoting the field description, if
        // the id is absent or the view is not of the given class.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.c65, "field 'rootView'", NestedScrollView.class);
        // Untyped lookups store a plain View, so only presence is checked here, not type.
        target.lytHistory = Utils.findRequiredView(source, R.id.bvo, "field 'lytHistory'");
        target.lytHotSearch = Utils.findRequiredView(source, R.id.bvq, "field 'lytHotSearch'");
        target.layoutGuess = Utils.findRequiredView(source, R.id.bc7, "field 'layoutGuess'");
        target.btnGuessSwitch = Utils.findRequiredView(source, R.id.mq, "field 'btnGuessSwitch'");
        target.recyclerGuess = Utils.findRequiredViewAsType(source, R.id.ci1, "field 'recyclerGuess'", RecyclerView.class);
        target.lytTopic = Utils.findRequiredView(source, R.id.byz, "field 'lytTopic'");
        target.lytSearchFriend = Utils.findRequiredView(source, R.id.bva, "field 'lytSearchFriend'");
        target.friendsListView = Utils.findRequiredViewAsType(source, R.id.ak8, "field 'friendsListView'", RecyclerView.class);
        target.friendAll = Utils.findRequiredViewAsType(source, R.id.dgj, "field 'friendAll'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.b02, "field 'ivDelete'", ImageView.class);
        target.historyListView = Utils.findRequiredViewAsType(source, R.id.ajr, "field 'historyListView'", RecyclerView.class);
        target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.dig, "field 'tvHotSearch'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.c88, "field 'progressBar'", ProgressBar.class);
        target.hotSearchList = Utils.findRequiredViewAsType(source, R.id.ak9, "field 'hotSearchList'", RecyclerView.class);
        target.hotTopicView = Utils.findRequiredViewAsType(source, R.id.aka, "field 'hotTopicView'", RecyclerView.class);
        target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.drp, "field 'tvSeeAll'", TextView.class);
        target.imbHistoryState = Utils.findRequiredViewAsType(source, R.id.amc, "field 'imbHistoryState'", ImageView.class);
        // The view at this id must be a BannerAdView or a subclass for the type check to pass.
        target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.e4, "field 'bannerAdView'", BannerAdView.class);
        target.flUpdateHotWords = Utils.findRequiredViewAsType(source, R.id.a8u, "field 'flUpdateHotWords'", FrameLayout.class);
        target.ivUpdateHotWords = Utils.findRequiredViewAsType(source, R.id.b9s, "field 'ivUpdateHotWords'", ImageView.class);
        target.lytHotEvent = Utils.findRequiredViewAsType(source, R.id.bvp, "field 'lytHotEvent'", LinearLayout.class);
        target.hotEventView = Utils.findRequiredViewAsType(source, R.id.ak7, "field 'hotEventView'", RecyclerView.class);
        target.tvEventSeeAll = Utils.findRequiredViewAsType(source, R.id.cu7, "field 'tvEventSeeAll'", TextView.class);
        AppMethodBeat.o(56941);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(56943);
        SearchHotAndHistoryFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Trace exit is logged before throwing so the entry at the top of the method stays
            // paired.
            AppMethodBeat.o(56943);
            throw illegalStateException;
        }
        this.target = null;
        // Nulling each field drops the fragment's references to the view hierarchy, so the views
        // can be collected while the fragment instance lives on. The fields must not be used until
        // a new binding fills them.
        target.rootView = null;
        target.lytHistory = null;
        target.lytHotSearch = null;
        target.layoutGuess = null;
        target.btnGuessSwitch = null;
        target.recyclerGuess = null;
        target.lytTopic = null;
        target.lytSearchFriend = null;
        target.friendsListView = null;
        target.friendAll = null;
        target.ivDelete = null;
        target.historyListView = null;
        target.tvHotSearch = null;
        target.progressBar = null;
        target.hotSearchList = null;
        target.hotTopicView = null;
        target.tvSeeAll = null;
        target.imbHistoryState = null;
        target.bannerAdView = null;
        target.flUpdateHotWords = null;
        target.ivUpdateHotWords = null;
        target.lytHotEvent = null;
        target.hotEventView = null;
        target.tvEventSeeAll = null;
        AppMethodBeat.o(56943);
    }
}

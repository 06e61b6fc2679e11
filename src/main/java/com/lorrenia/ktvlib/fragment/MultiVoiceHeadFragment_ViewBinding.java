/*
 * Binds the views of a MultiVoiceHeadFragment's inflated layout into the fragment's fields and
 * connects eight click targets to its handler methods. The constructor does every lookup at once,
 * so each listed id must exist in the layout with the expected type, or the lookup throws before
 * later fields are set. Each clickable view is also kept in a field of this binder so that unbind
 * can detach its listener. unbind then clears the fragment fields and may run only once. Each
 * method is bracketed by AppMethodBeat.i and AppMethodBeat.o calls with a fixed id, which record
 * entry and exit for the Matrix trace tool.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.MultiPlayerEntranceView;
import com.lorrenia.ktvlib.view.RoomLevelExpView;
import com.lorrenia.ktvlib.view.RoomStarRankSwitcher;
import com.lorrenia.ktvlib.view.RoomTaskView;
import com.lorrenia.ktvlib.view.RoomTopicView;

/**
 * Lives from construction until unbind; a null target marks the bindings as already cleared.
 */
public class MultiVoiceHeadFragment_ViewBinding implements Unbinder {
    private MultiVoiceHeadFragment target;
    /**
     * These view fields exist only so unbind can remove the listeners. The views for ids h3, c3
     * and d3 are held here alone, with no matching fragment field.
     */
    private View guardianView;
    private View viewNumView;
    private View taskBarView;
    private View starBarView;
    private View closeView;
    private View starRankView;
    private View levelView;
    private View secondLevelView;

    /**
     * Runs on the UI thread because it attaches click listeners to views. The text passed to each
     * lookup names the field or method that needs the view. It appears in the exception message
     * when the view is missing or has another type.
     */
    @UiThread
    public MultiVoiceHeadFragment_ViewBinding(final MultiVoiceHeadFragment multiVoiceHeadFragment, View view) {
        AppMethodBeat.i(149966);
        this.target = multiVoiceHeadFragment;
        multiVoiceHeadFragment.starText = Utils.findRequiredViewAsType(view, R.id.z3, "field 'starText'", TextView.class);
        multiVoiceHeadFragment.starArise = Utils.findRequiredViewAsType(view, R.id.A3, "field 'starArise'", TextView.class);
        multiVoiceHeadFragment.tvRoomId = Utils.findRequiredViewAsType(view, R.id.x3, "field 'tvRoomId'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. The same instance is kept in guardianView so its listener can be removed later.
        View guardian = Utils.findRequiredView(view, R.id.X2, "field 'viewHeadImageGuardian' and method 'clickGuardian'");
        multiVoiceHeadFragment.viewHeadImageGuardian = Utils.castView(guardian, R.id.X2, "field 'viewHeadImageGuardian'", AvatarView.class);
        this.guardianView = guardian;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread runs
        // its pending re-enable post, so a fast double tap calls clickGuardian once.
        guardian.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149928);
                multiVoiceHeadFragment.clickGuardian();
                AppMethodBeat.o(149928);
            }
        });
        View viewNum = Utils.findRequiredView(view, R.id.C3, "field 'tvViewNum' and method 'clickOnlineNum'");
        multiVoiceHeadFragment.tvViewNum = Utils.castView(viewNum, R.id.C3, "field 'tvViewNum'", TextView.class);
        this.viewNumView = viewNum;
        viewNum.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149940);
                // Unlike the other handlers, clickOnlineNum receives the clicked view.
                multiVoiceHeadFragment.clickOnlineNum(v);
                AppMethodBeat.o(149940);
            }
        });
        View taskBar = Utils.findRequiredView(view, R.id.t3, "field 'taskView' and method 'clickHeadBarTask'");
        multiVoiceHeadFragment.taskView = Utils.castView(taskBar, R.id.t3, "field 'taskView'", RoomTaskView.class);
        this.taskBarView = taskBar;
        taskBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149947);
                multiVoiceHeadFragment.clickHeadBarTask();
                AppMethodBeat.o(149947);
            }
        });
        multiVoiceHeadFragment.topicBtnView = Utils.findRequiredViewAsType(view, R.id.E3, "field 'topicBtnView'", RoomTopicView.class);
        multiVoiceHeadFragment.rootView = Utils.findRequiredViewAsType(view, R.id.kc, "field 'rootView'", RelativeLayout.class);
        multiVoiceHeadFragment.roomLevelExpView = Utils.findRequiredViewAsType(view, R.id.h2, "field 'roomLevelExpView'", RoomLevelExpView.class);
        View starBar = Utils.findRequiredView(view, R.id.i3, "field 'headBarLyStar' and method 'clickHeadBarStar'");
        multiVoiceHeadFragment.headBarLyStar = Utils.castView(starBar, R.id.i3, "field 'headBarLyStar'", LinearLayout.class);
        this.starBarView = starBar;
        starBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149949);
                multiVoiceHeadFragment.clickHeadBarStar();
                AppMethodBeat.o(149949);
            }
        });
        multiVoiceHeadFragment.systemMessageIv = Utils.findRequiredViewAsType(view, R.id.Ye, "field 'systemMessageIv'", ImageView.class);
        multiVoiceHeadFragment.multiPlayerEntranceView = Utils.findRequiredViewAsType(view, R.id.ea, "field 'multiPlayerEntranceView'", MultiPlayerEntranceView.class);
        // Looked up without a type check, so any view type with this id is accepted.
        multiVoiceHeadFragment.multiPlayerGuideView = Utils.findRequiredView(view, R.id.fa, "field 'multiPlayerGuideView'");
        View close = Utils.findRequiredView(view, R.id.W2, "field 'headBarClose' and method 'clickFinishActivity'");
        // Stored as the returned View, without a cast.
        multiVoiceHeadFragment.headBarClose = close;
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149955);
                multiVoiceHeadFragment.clickFinishActivity();
                AppMethodBeat.o(149955);
            }
        });
        multiVoiceHeadFragment.headBarStarRankSwitcher = Utils.findRequiredViewAsType(view, R.id.Xe, "field 'headBarStarRankSwitcher'", RoomStarRankSwitcher.class);
        multiVoiceHeadFragment.headBarStarRank = Utils.findRequiredViewAsType(view, R.id.w3, "field 'headBarStarRank'", TextView.class);
        // The views for h3, c3 and d3 only get click handlers. c3 and d3 both route to clickLevel,
        // so tapping either one triggers the same action.
        View starRank = Utils.findRequiredView(view, R.id.h3, "method 'clickHeadBarStarRank'");
        this.starRankView = starRank;
        starRank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149956);
                multiVoiceHeadFragment.clickHeadBarStarRank();
                AppMethodBeat.o(149956);
            }
        });
        View level = Utils.findRequiredView(view, R.id.c3, "method 'clickLevel'");
        this.levelView = level;
        level.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149958);
                multiVoiceHeadFragment.clickLevel();
                AppMethodBeat.o(149958);
            }
        });
        View secondLevel = Utils.findRequiredView(view, R.id.d3, "method 'clickLevel'");
        this.secondLevelView = secondLevel;
        secondLevel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149962);
                multiVoiceHeadFragment.clickLevel();
                AppMethodBeat.o(149962);
            }
        });
        AppMethodBeat.o(149966);
    }

    /**
     * Nulls the fragment's bound fields, removes every click listener and drops this binder's view
     * references. Afterwards the binder no longer reaches the views or the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149970);
        MultiVoiceHeadFragment multiVoiceHeadFragment = this.target;
        // target is the only guard and is nulled first. A second call finds it null and throws
        // IllegalStateException instead of calling setOnClickListener on view fields that are
        // already null.
        if (multiVoiceHeadFragment != null) {
            this.target = null;
            multiVoiceHeadFragment.starText = null;
            multiVoiceHeadFragment.starArise = null;
            multiVoiceHeadFragment.tvRoomId = null;
            multiVoiceHeadFragment.viewHeadImageGuardian = null;
            multiVoiceHeadFragment.tvViewNum = null;
            multiVoiceHeadFragment.taskView = null;
            multiVoiceHeadFragment.topicBtnView = null;
            multiVoiceHeadFragment.rootView = null;
            multiVoiceHeadFragment.roomLevelExpView = null;
            multiVoiceHeadFragment.headBarLyStar = null;
            multiVoiceHeadFragment.systemMessageIv = null;
            multiVoiceHeadFragment.multiPlayerEntranceView = null;
            multiVoiceHeadFragment.multiPlayerGuideView = null;
            multiVoiceHeadFragment.headBarClose = null;
            multiVoiceHeadFragment.headBarStarRankSwitcher = null;
            multiVoiceHeadFragment.headBarStarRank = null;
            // Each anonymous listener captures the fragment, so leaving it on the view would keep
            // the fragment reachable from that view.
            this.guardianView.setOnClickListener(null);
            this.guardianView = null;
            this.viewNumView.setOnClickListener(null);
            this.viewNumView = null;
            this.taskBarView.setOnClickListener(null);
            this.taskBarView = null;
            this.starBarView.setOnClickListener(null);
            this.starBarView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.starRankView.setOnClickListener(null);
            this.starRankView = null;
            this.levelView.setOnClickListener(null);
            this.levelView = null;
            this.secondLevelView.setOnClickListener(null);
            this.secondLevelView = null;
            AppMethodBeat.o(149970);
            return;
        }
        // The trace exit is recorded before the throw so the entry and exit calls stay paired.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(149970);
        throw illegalStateException;
    }
}

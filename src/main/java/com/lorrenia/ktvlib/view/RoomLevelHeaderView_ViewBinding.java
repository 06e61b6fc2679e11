/*
 * Binds each view field of RoomLevelHeaderView to the child found under its layout id, and clears
 * those fields on unbind. The constructor looks up fifteen views in source and throws if any is
 * missing or, for typed lookups, has the wrong class. unbind nulls the same fields and may succeed
 * only once per binding.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.SquareFrameLayout;

public class RoomLevelHeaderView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private RoomLevelHeaderView target;

    @UiThread
    public RoomLevelHeaderView_ViewBinding(RoomLevelHeaderView target) {
        // The target view itself serves as the root searched for its children.
        this(target, target);
    }

    @UiThread
    public RoomLevelHeaderView_ViewBinding(RoomLevelHeaderView target, View source) {
        AppMethodBeat.i(155999);
        this.target = target;

        // The quoted field description goes into the exception message when this id is absent or
        // holds a view of another type.
        target.mSqlLevelHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.Hd, "field 'mSqlLevelHeader'", SquareFrameLayout.class);
        target.mTxvLevel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mj, "field 'mTxvLevel'", TextView.class);
        target.mIgvLevelIconLarger = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.R3, "field 'mIgvLevelIconLarger'", ImageView.class);
        target.mLevelProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.U7, "field 'mLevelProgressBar'", LevelProgressbar.class);
        target.mIgvLevelIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.Q3, "field 'mIgvLevelIcon'", ImageView.class);
        target.mTxvProgressScale = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nj, "field 'mTxvProgressScale'", TextView.class);
        target.mGtiCoverPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.Q2, "field 'mGtiCoverPhoto'", GuideTaskItem.class);
        target.mGtiRoomName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.S2, "field 'mGtiRoomName'", GuideTaskItem.class);
        target.mGtiRoomAnnouncement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.R2, "field 'mGtiRoomAnnouncement'", GuideTaskItem.class);
        target.mGtiAlbumPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.P2, "field 'mGtiAlbumPhoto'", GuideTaskItem.class);
        // These three containers are bound as plain View with no type check; the host only
        // switches their visibility.
        target.mLayoutlightingGuide = butterknife.internal.Utils.findRequiredView(source, R.id.Id, "field 'mLayoutlightingGuide'");
        target.mLayoutUnlight = butterknife.internal.Utils.findRequiredView(source, R.id.o8, "field 'mLayoutUnlight'");
        target.mLayoutLight = butterknife.internal.Utils.findRequiredView(source, R.id.J1, "field 'mLayoutLight'");
        target.mFlashBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.P3, "field 'mFlashBg'", ImageView.class);
        target.mTxvExpRule = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hj, "field 'mTxvExpRule'", TextView.class);
        AppMethodBeat.o(155999);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(156003);
        RoomLevelHeaderView target = this.target;
        // A second unbind throws instead of silently repeating. The trace exit is recorded first,
        // so entry and exit stay paired.
        if (target == null) {
            AppMethodBeat.o(156003);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call sees the bindings as gone.
        this.target = null;

        target.mSqlLevelHeader = null;
        target.mTxvLevel = null;
        target.mIgvLevelIconLarger = null;
        target.mLevelProgressBar = null;
        target.mIgvLevelIcon = null;
        target.mTxvProgressScale = null;
        target.mGtiCoverPhoto = null;
        target.mGtiRoomName = null;
        target.mGtiRoomAnnouncement = null;
        target.mGtiAlbumPhoto = null;
        target.mLayoutlightingGuide = null;
        target.mLayoutUnlight = null;
        target.mLayoutLight = null;
        target.mFlashBg = null;
        target.mTxvExpRule = null;
        AppMethodBeat.o(156003);
    }
}

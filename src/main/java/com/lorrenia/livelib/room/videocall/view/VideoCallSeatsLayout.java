/*
 * Holds two MultiVideoCallView seats in a RelativeLayout and arranges them according to the call
 * role. The constructor creates both seats, adds them as children and gives each the same
 * listener. onLayout runs the normal RelativeLayout pass and then applies one of three
 * LiveLayoutHelper arrangements chosen by roleType. setType passes a new role down to both seats,
 * and onDetachedFromWindow removes the listener from each seat.
 */
package com.lorrenia.livelib.room.videocall.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.room.sdk.LiveLayoutHelper;

public class VideoCallSeatsLayout extends RelativeLayout {
    /**
     * Seat 0 and seat 1 are read through getIndex0 and getIndex1, and hasCaller checks both.
     */
    private VideoCallBaseView callView0;
    private VideoCallBaseView callView1;
    private CallRole roleType;
    private Context context;

    public VideoCallSeatsLayout(Context context, CallRole callRole, VideoCallViewListener videoCallViewListener) {
        super(context);
        AppMethodBeat.i(129644);
        this.roleType = CallRole.ANCHOR;
        this.context = context;
        this.roleType = callRole;
        // The constructor does not pass the role to the seats. Seats receive it only through
        // setType or when a getter recreates one.
        this.callView0 = new MultiVideoCallView(context);
        this.callView1 = new MultiVideoCallView(context);
        // RelativeLayout draws later children on top, so callView1 is drawn over callView0
        // wherever the two overlap.
        addView(this.callView0);
        addView(this.callView1);
        // Both seats report to the same listener object.
        this.callView0.setRoomVideoCallListener(videoCallViewListener);
        this.callView1.setRoomVideoCallListener(videoCallViewListener);
        AppMethodBeat.o(129644);
    }

    private void layoutAsAnchor() {
        AppMethodBeat.i(129667);
        LiveLayoutHelper.layoutCompact(getContext(), this);
        AppMethodBeat.o(129667);
    }

    private void layoutDefault() {
        AppMethodBeat.i(129665);
        LiveLayoutHelper.layoutStandard(getContext(), this);
        AppMethodBeat.o(129665);
    }

    private void layoutAsParticipant() {
        AppMethodBeat.i(129670);
        LiveLayoutHelper.layoutWide(getContext(), this);
        AppMethodBeat.o(129670);
    }

    /**
     * A seat counts as occupied when its caller uid is positive. For example, uids 0 and 42 give
     * true, while 0 and 0, or any negative values, give false.
     */
    public boolean hasCaller() {
        AppMethodBeat.i(129656);
        boolean hasCaller = getIndex0().getCallerUid() > 0 || getIndex1().getCallerUid() > 0;
        AppMethodBeat.o(129656);
        return hasCaller;
    }

    /**
     * If the seat is null it is recreated lazily with the current role, and later calls return the
     * same instance.
     */
    public VideoCallBaseView getIndex0() {
        AppMethodBeat.i(129649);
        if (this.callView0 == null) {
            this.callView0 = new MultiVideoCallView(this.context);
            ((MultiVideoCallView) this.callView0).setRoleType(this.roleType);
        }
        VideoCallBaseView videoCallBaseView = this.callView0;
        AppMethodBeat.o(129649);
        return videoCallBaseView;
    }

    public VideoCallBaseView getIndex1() {
        AppMethodBeat.i(129652);
        if (this.callView1 == null) {
            this.callView1 = new MultiVideoCallView(this.context);
            ((MultiVideoCallView) this.callView1).setRoleType(this.roleType);
        }
        VideoCallBaseView videoCallBaseView = this.callView1;
        AppMethodBeat.o(129652);
        return videoCallBaseView;
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(129647);
        VideoCallBaseView seat0 = this.callView0;
        if (seat0 != null) {
            // Listeners are cleared before super runs, so the seats no longer hold the listener
            // once this layout leaves the window.
            seat0.setRoomVideoCallListener(null);
        }
        VideoCallBaseView seat1 = this.callView1;
        if (seat1 != null) {
            seat1.setRoomVideoCallListener(null);
        }
        super.onDetachedFromWindow();
        AppMethodBeat.o(129647);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppMethodBeat.i(129664);
        // super positions the children first, and the helper then rearranges them. Any role other
        // than ANCHOR or PARTICIPANT, including null, falls through to layoutDefault.
        super.onLayout(changed, left, top, right, bottom);
        if (this.roleType == CallRole.ANCHOR) {
            layoutAsAnchor();
        } else if (this.roleType == CallRole.PARTICIPANT) {
            layoutAsParticipant();
        } else {
            layoutDefault();
        }
        AppMethodBeat.o(129664);
    }

    public void setType(CallRole callRole) {
        AppMethodBeat.i(129661);
        // The casts hold for seats created in this class, since every one of them is a
        // MultiVideoCallView.
        this.roleType = callRole;
        ((MultiVideoCallView) this.callView0).setRoleType(callRole);
        ((MultiVideoCallView) this.callView1).setRoleType(callRole);
        AppMethodBeat.o(129661);
    }
}

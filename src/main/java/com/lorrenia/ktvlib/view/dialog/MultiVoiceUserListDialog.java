/*
 * Shows a bottom sheet listing users. It is either the room's users, with a noble count in the
 * title, or invitable users filtered against the seat list given to the constructor. Each
 * showUserListDialog call sets the content view, fills in the title, the empty state and the
 * RecyclerView, then shows the sheet. A tapped row is passed to the UserClickListener together
 * with the SeatItem given to that call.
 */
package com.lorrenia.ktvlib.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.PartyOnlineUserListAdapter;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem;

import java.util.ArrayList;
import java.util.List;

public class MultiVoiceUserListDialog extends BottomSheetDialog {

    /**
     * Read only when building the invite list, which filterInviteUsers derives from the models and
     * these seats.
     */
    private List<SeatItem> mSeatItems;

    private UserClickListener lineUserListClickListener;
    public MultiVoiceUserListDialog(@NonNull Context context, List<SeatItem> seatItems, UserClickListener lineUserListClickListener) {
        super(context);
        mSeatItems = seatItems;
        this.lineUserListClickListener = lineUserListClickListener;
    }

    private void onCloseClick(View view) {
        AppMethodBeat.i(156035);
        dismiss();
        AppMethodBeat.o(156035);
    }

    /**
     * data is the tapped row's item and is cast to UserInfo; view and args are ignored. With a
     * null listener the tap does nothing.
     */
    private void onUserItemClick(SeatItem seatItem, View view, Object data, Object[] args) {
        AppMethodBeat.i(156031);
        if (lineUserListClickListener != null) {
            lineUserListClickListener.onUserClick((UserInfo) data, seatItem);
        }
        AppMethodBeat.o(156031);
    }

    public void showUserListDialog(List<UserInfo> models, int type, SeatItem seatItem) {
        AppMethodBeat.i(156029);
        Context mContext = getContext();
         // A null models makes addAll throw, which is caught and leaves the copy empty, so the
         // empty state is shown.
         List<UserInfo> userList = new ArrayList<>();
        try {
            userList.addAll(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting the content view on each call rebuilds the sheet from the layout instead of
        // reusing views from an earlier call.
        setContentView(R.layout.c4);
        TextView titleText = findViewById(R.id.Qj);
        if (type == MultiVoiceHeadFragment.c.room_user_list.ordinal()) {
            int nobleSize = 0;
            // Each UserInfo needs a non-null extraBean here. A user counts when the privilege id
            // is non-empty and not "0". For example, 12 users with 3 counted give oa formatted
            // with 12 followed by na formatted with 3; exactly one counted user uses ma instead.
            for (UserInfo userInfo : userList) {
                if (!TextUtils.isEmpty(userInfo.extraBean.nobelPrivilegeInfoId) && !"0".equals(userInfo.extraBean.nobelPrivilegeInfoId)) {
                    nobleSize += 1;
                }
            }
            if (nobleSize == 0) {
                titleText.setText(ResourceUtils.formatString(R.string.oa, userList.size()));
            } else if (nobleSize == 1) {
                titleText.setText(ResourceUtils.formatString(R.string.oa, userList.size()) + ResourceUtils.formatString(R.string.ma, nobleSize));
            } else {
                titleText.setText(ResourceUtils.formatString(R.string.oa, userList.size()) + ResourceUtils.formatString(R.string.na, nobleSize));
            }
        } else if (type == MultiVoiceHeadFragment.c.invite_user_list.ordinal()) {
            titleText.setText(ResourceUtils.getString(R.string.ktv_c0));
            // The invite list is built from the original models, not the copy, and replaces it.
            // Any other type keeps the copy and the layout's own title text.
            userList = KtvRoomUtils.filterInviteUsers(models, mSeatItems);
        }
        ImageView closeIcon = findViewById(R.id.D4);
        closeIcon.setOnClickListener(this::onCloseClick);
        RecyclerView mRecycler = findViewById(R.id.I1);
        View emptyView = findViewById(R.id.Fb);
        // The RecyclerView is made INVISIBLE rather than GONE, so it keeps its space, and the
        // adapter below is still attached in the empty case.
        if (userList == null || userList.size() == 0) {
            mRecycler.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            TextView tvEmpty = findViewById(R.id.Uf);
            tvEmpty.setText(R.string.H6);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
        mRecycler.setMinimumHeight(DensityUtils.dpToPx(320.0F));
        mRecycler.setBackgroundColor(ResourceUtils.getColor(R.color.P));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        // 1 is RecyclerView's vertical orientation, and the layout is not reversed.
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        // The lambda captures this call's seatItem, so every row tap reports that same seat.
        mRecycler.setAdapter(new PartyOnlineUserListAdapter(mContext, userList, (v, msg, pos) -> onUserItemClick(seatItem, v, msg, pos)));
        show();
        AppMethodBeat.o(156029);
    }

    public interface UserClickListener {
        void onUserClick(UserInfo user, SeatItem item);
    }
}

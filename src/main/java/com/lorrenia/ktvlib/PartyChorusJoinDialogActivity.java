/*
 * Dialog-style prompt inviting the user to join a chorus: it shows a tip naming the inviting user
 * and offers start and cancel buttons, and neither back nor an outside touch closes it. Start
 * posts a ChorusStartSingEvent, opens the party room and closes; cancel, or any
 * SingCommandNotifyEvent arriving while open, posts a TimestampEvent for the stored room id and
 * closes. The window's appearance and each choice are logged under "join_collab_window" with the
 * current room's id and index from PartyRoomHolder.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.event.ChorusStartSingEvent;
import com.lorrenia.ktvlib.event.SingCommandNotifyEvent;
import com.lorrenia.ktvlib.event.TimestampEvent;
import com.lorrenia.ktvlib.utils.PartyRoomHolder;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.util.HashMap;
import java.util.Map;

public class PartyChorusJoinDialogActivity extends SMBaseActivity {

    /**
     * Taken from EXTRA_ROOM_ID in onCreate, 0 when the extra is absent; only read by cancel.
     */
    private long roomId;
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";

    @BindView(R.id.Be)
    TextView singTips;


    private void exit() {
        finish();
    }

    @Override
    public String getCurrentPageName() {
        return "party_room";
    }

    private void goPartyRoom() {
        KtvActivityJumper.openPartyWithSong(this, null,null);
    }

    /**
     * Logging happens after finish(), which only schedules the close, so the event still goes out;
     * status "confirm" separates it from the show and cancel events.
     */
    @OnClick(R.id.b7)
    public void clickSingStart(View view) {
        startSing();
        goPartyRoom();
        exit();
        Map<String, Object> params = new HashMap<>();
        RoomBean roomBean = PartyRoomHolder.getRoomBean();
        // Id and index become empty strings when PartyRoomHolder has no room.
        params.put("room_id", roomBean != null ? roomBean.id : "");
        params.put("room_index", roomBean != null ? roomBean.index : "");
        params.put("status", "confirm");
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "join_collab_window", getSourceName(), params);
    }

    /**
     * Left empty so the back key does nothing; the user must choose start or cancel.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Any sing command notification dismisses the prompt as if the user cancelled.
     */
    private void onInviteEvent(SingCommandNotifyEvent event) throws Exception {
        cancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.ktv_w);
        ButterKnife.bind(PartyChorusJoinDialogActivity.this);
        String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        roomId = getIntent().getLongExtra(EXTRA_ROOM_ID, 0);
        singTips.setText(getString(R.string.Q5, userName));
        addDispose(RxEventBus.getInstance().observe(SingCommandNotifyEvent.class).compose(CacheTransformers.defaultTransformer()).subscribe(this::onInviteEvent));
        Map<String, Object> params = new HashMap<>();
        RoomBean roomBean = PartyRoomHolder.getRoomBean();
        params.put("room_id", roomBean != null ? roomBean.id : "");
        params.put("room_index", roomBean != null ? roomBean.index : "");
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "join_collab_window", getSourceName(), params);
    }

    private void startSing() {
        RxEventBus.getInstance().post(new ChorusStartSingEvent());
    }

    @OnClick(R.id.a7)
    public void clickCancel(View view) {
        cancel();
    }


    public void cancel() {
        // The room id reaches subscribers only on the cancel path, not on start.
        RxEventBus.getInstance().post(new TimestampEvent(roomId));
        exit();
        Map<String, Object> params = new HashMap<>();
        RoomBean roomBean = PartyRoomHolder.getRoomBean();
        params.put("room_id", roomBean != null ? roomBean.id : "");
        params.put("room_index", roomBean != null ? roomBean.index : "");
        params.put("status", "cancel");
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "join_collab_window", getSourceName(), params);
    }


}

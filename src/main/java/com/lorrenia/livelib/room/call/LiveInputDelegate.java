/*
 * Runs the live room's text input: a bottom button opens a login-gated dialog fragment, and the
 * dialog's submit callback routes text to comment, danmu or announcement sending. Mentions
 * arriving as RoomInfo events on the event bus are appended to the dialog text as "@name ". It
 * also installs a drawer view chosen by live state, a floating sound-effect strip with a lazily
 * built effect panel, and a debug-only announcement button. bindView must run first: it finds the
 * views, subscribes events and creates the dialog, which later methods use without null checks.
 * Mention names gathered in atUsers are copied into each sent message and then cleared.
 */
package com.lorrenia.livelib.room.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.download.GiftDownloadManager;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.RankData;
import com.lorrenia.livelib.event.RoomInfo;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.dialog.QuicDnsDialog;
import com.lorrenia.livelib.room.fragment.LiveInputDialogFragment;
import com.lorrenia.livelib.room.view.LiveEntertainmentPkView;
import com.lorrenia.livelib.room.view.LiveGiftShareView;
import com.lorrenia.livelib.room.view.LiveRoomDrawerView;
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs;
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager;
import com.lorrenia.quasato.online.audio.EffectSound;
import com.lorrenia.quasato.online.audio.EffectSoundDialog;
import com.lorrenia.quasato.online.audio.EffectSoundResources;
import com.lorrenia.quasato.online.bean.UserAnnouncementRequest;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.online.view.FloatEffectSoundLayout;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the input area; host messages arrive through onMessage and are also forwarded to
 * the current drawer view.
 */
public class LiveInputDelegate extends LiveRoomBasePresenter
        implements View.OnClickListener {

    /**
     * Maps mention name to id. appendAtUser fills it, and it is cleared after a comment is posted
     * or a danmu is handed to the delegate. Each send passes a new HashMap copy, so clearing does
     * not affect what was sent.
     */
    private final Map<String, Long> atUsers;
    private String logTag = "LiveRoomInputDelegate";
    private ViewGroup panelContainer;
    private ViewGroup inputContainer;
    private View inputButton;
    private FloatEffectSoundLayout effectLayout;
    /**
     * Created once in createInputView; it receives every message in onMessage and is released in
     * onDestroy.
     */
    private LiveRoomDrawerView inputView;
    /**
     * Created in bindView and set to null in onDestroy; hideInputDialog, sendComment and others
     * use it directly, so they may only run between those two calls.
     */
    private LiveInputDialogFragment inputDialog;
    private QuicDnsDialog announcementDialog;
    /**
     * Built on the first showSoundEffectPanel and reused until onDestroy dismisses and releases
     * it.
     */
    private EffectSoundDialog audioPanel = null;

    public LiveInputDelegate(Activity activity, LiveRoomDelegate delegate) {
        super(activity, delegate);
        AppMethodBeat.i(127645);
        atUsers = new HashMap<>();
        AppMethodBeat.o(127645);
    }

    private void showInputDialog() {
        AppMethodBeat.i(127710);
        inputDialog.showInputView();

        AppMethodBeat.o(127710);
    }

    private void showInputDialogWithText(String text) {
        AppMethodBeat.i(127718);
        // Text over 80 characters is refused with a toast and the dialog is not opened; e.g. a
        // 78-character draft plus " @ab " (5 more) gives 83 and is rejected.
        if (text.length() > 80) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.input_too_long));
            AppMethodBeat.o(127718);
            return;
        }

        inputDialog.showInputView(text);

        AppMethodBeat.o(127718);
    }


    private void hideInputDialog() {
        AppMethodBeat.i(127721);
        KeyboardUtils.hideKeyboardFromActivity(activity);
        inputDialog.hideInputView();
        AppMethodBeat.o(127721);
    }

    private View createInputView() {
        AppMethodBeat.i(127685);
        // A started live gets the PK view, otherwise the gift-share view; this runs only from
        // setupViews, so a later change of live state does not swap the view.
        if (isLiveStarted()) {
            inputView = new LiveEntertainmentPkView(getActivity(), this);
        } else {
            inputView = new LiveGiftShareView(getActivity(), this);
        }
        LiveRoomDrawerView drawerView = inputView;
        AppMethodBeat.o(127685);
        return drawerView;
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        AppMethodBeat.i(127668);
        // Each RoomInfo posted on the bus becomes a mention request; the subscription is handed to
        // addDisposable rather than kept here.
        addDisposable(RxEventBus.getInstance().observe(RoomInfo.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(roomInfo -> handleAtUserEvent(roomInfo)));

        UserAnnouncementManager.INSTANCE.fetchEntry();
        AppMethodBeat.o(127668);
    }

    private void setupAnnouncementButton() {
        AppMethodBeat.i(127692);
        // The button appears only when the user announcement preference is on and the build is a
        // debug build; otherwise its visibility is left unchanged and it gets no click listener.
        if (!AppPreferences.INSTANCE.isUserAnnouncementEnabled()) {
            AppMethodBeat.o(127692);
            return;
        }

        if (!AppConfig.INSTANCE.isDebug()) {
            AppMethodBeat.o(127692);
            return;
        }

        View announcementView = findView(R.id.btn_announcement);
        if (announcementView != null) {
            announcementView.setVisibility(View.VISIBLE);
            announcementView.setOnClickListener(this);
        }
        AppMethodBeat.o(127692);
    }


    private void setupViews() {
        AppMethodBeat.i(127680);
        panelContainer = (ViewGroup) findView(R.id.panel_container);
        inputContainer = (ViewGroup) findView(R.id.input_container);
        inputButton = findView(R.id.btn_input);
        effectLayout = (FloatEffectSoundLayout) findView(R.id.float_effect_sound_layout);

        // inputButton and inputContainer are used without null checks, so the layout must contain
        // these ids; the announcement button is optional.
        inputButton.setOnClickListener(this);
        inputContainer.addView(createInputView());
        setupAnnouncementButton();

        sendLiveMessageWithCode(7004);

        // A picked effect is forwarded with code 5006 and the sound, closing saves the entrance as
        // closed, and "more" opens the full panel.
        effectLayout.setCallback(new FloatEffectSoundLayout.EffectCallback() {
            @Override
            public void onEffectSelected(EffectSound sound) {
                AppMethodBeat.i(127617);
                sendLiveMessageWithData(5006, sound);
                AppMethodBeat.o(127617);
            }

            @Override
            public void onClose() {
                AppMethodBeat.i(127625);
                LiveGuidePrefs.INSTANCE.setLiveFloatEffectSoundEntranceOpen(false);
                ToastUtils.showShortRes(R.string.effect_sound_entrance_closed);
                AppMethodBeat.o(127625);
            }

            @Override
            public void onMoreClick() {
                AppMethodBeat.i(127621);
                showSoundEffectPanel();
                AppMethodBeat.o(127621);
            }
        });

        // The strip shows at setup only when the room state enables effect sound and the user has
        // not closed the entrance; effects are prefetched before it appears.
        if (LiveRoomState.INSTANCE.isEffectSoundEnabled() && LiveGuidePrefs.INSTANCE.isLiveFloatEffectSoundEntranceOpen()) {
            EffectSoundResources.prefetchEffects(new EffectSoundResources(rootView.getContext()),rootView.getContext());
            effectLayout.show();
        }
        AppMethodBeat.o(127680);
    }

    private void handleAtUserEvent(RoomInfo roomInfo) throws Exception {
        AppMethodBeat.i(127766);
        // A null event or a dead activity is dropped before the login check, which is built on the
        // activity.
        if (roomInfo == null || !ActivityStateUtils.isAlive(activity)) {
            AppMethodBeat.o(127766);
            return;
        }
        // Only a positive login result leads to a mention being appended.
        new RxTempUserHelper(activity).requestLoginStatus(true, null)
                .subscribe(loggedIn -> appendAtUser(roomInfo, loggedIn));
        AppMethodBeat.o(127766);
    }

    private void appendAtUser(RoomInfo roomInfo, Boolean loggedIn) throws Exception {
        AppMethodBeat.i(127771);
        if (loggedIn) {
            // The event's room id and room name are used as the mention's id and display name.
            long userId = roomInfo.getRoomId();
            String userName = roomInfo.getRoomName();
            if (inputDialog != null) {
                String editText = inputDialog.getInputContent();
                // Entries with an empty name or id 0 are not recorded, but the dialog still opens
                // with the current draft.
                if (!StringUtils.isEmpty(userName) && userId != 0) {
                    // A repeated name overwrites its earlier id in the map. The map is cleared
                    // once a comment or danmu is sent.
                    atUsers.put(userName, userId);
                    // E.g. an empty draft and name "Ann" give "@Ann ", and a draft "hi" gives "hi
                    // @Ann ".
                    editText = TextUtils.isEmpty(editText) ? ("@" + userName + " ") : (editText + " @" + userName + " ");
                }
                // The 80-character limit applies here, so a long draft plus the mention can be
                // refused while the map entry stays.
                showInputDialogWithText(editText);
            }
        }
        AppMethodBeat.o(127771);
    }

    private void onInputLoginChecked(Boolean loggedIn) throws Exception {
        AppMethodBeat.i(127762);
        // A false result leaves the dialog closed with no message.
        if (loggedIn)
            showInputDialog();
        AppMethodBeat.o(127762);
    }

    private void sendComment(String saveInputContent) {
        AppMethodBeat.i(127738);
        if (getLiveModel() == null) {
            AppMethodBeat.o(127738);
            return;
        }

        // Empty text shows a toast and keeps the dialog open; whitespace-only text closes the
        // dialog without sending or tracking.
        if (TextUtils.isEmpty(saveInputContent)) {
            ToastUtils.showShortRes(R.string.input_empty);
            AppMethodBeat.o(127738);
            return;
        }

        if (TextUtils.isEmpty(saveInputContent.trim())) {
            hideInputDialog();
            AppMethodBeat.o(127738);
            return;
        }

        // A copy of the atUsers map is passed along with the trimmed text.
        RxEventBus.getInstance().post(new RankData(saveInputContent.trim(), new HashMap<>(atUsers), 1));
        inputDialog.cleanInputView();
        atUsers.clear();
        // Resets the static pending flag held by RoomChatDelegate once the comment is posted.
        RoomChatDelegate.commentPending = false;

        // 日志
        Map<String, Object> map = new HashMap<>();
        RoomSongManager instance = RoomSongManager.INSTANCE;
        // Tracking uses the current song id, or 0 when there is no current song, plus the follow
        // state and any bypass fields the room state carries.
        Object songId = instance.getCurrentSong() != null ? instance.getCurrentSong().id : Integer.valueOf(0);
        map.put("song_id", songId);
        map.put("follow_state", getLiveModel().isFollow ? "followed" : "unfollow");
        LogBypassBean bypass = LiveRoomState.INSTANCE.getLogBypass();
        if (bypass != null) {
            bypass.fillMap(map);
        }
        trackClick("live_room", "comment", map);
        AppMethodBeat.o(127738);
    }

    private void sendDanmu(String saveInputContent) {
        AppMethodBeat.i(127747);
        if (getLiveModel() == null) {
            AppMethodBeat.o(127747);
            return;
        }


        if (TextUtils.isEmpty(saveInputContent)) {
            ToastUtils.showShortRes(R.string.input_empty);
            AppMethodBeat.o(127747);
            return;
        }

        if (TextUtils.isEmpty(saveInputContent.trim())) {
            hideInputDialog();
            AppMethodBeat.o(127747);
            return;
        }
        // Without a delegate nothing is sent, but the click is still tracked below.
        LiveRoomDelegate delegate = getDelegate();
        if (delegate != null) {
            GiftInfoModel normalDanmuGift = GiftManager.getNormalDanmuGift();
            GiftInfoModel vipDanmuGift = GiftManager.getVipDanmuGift();
            // Both danmu gifts must be loaded. If either is missing, the gift download starts with
            // the "live_danmu" tag and a toast is shown, while the text and mentions stay in the
            // dialog.
            if (normalDanmuGift == null || vipDanmuGift == null) {
                Logger.debugTagged(logTag, "danmu gift is null");
                GiftDownloadManager.getInstance().init("live_danmu");
                ToastUtils.showShort(ResourceUtils.getString(R.string.danmu_gift_unavailable));
            } else {
                delegate.sendDanmuComment(saveInputContent.trim(), new HashMap<>(atUsers));
                inputDialog.cleanInputView();
                atUsers.clear();
            }
        }

        // 日志
        Map<String, Object> map = new HashMap<>();
        // Same "comment" click event as sendComment, logged whether or not the danmu went out.
        RoomSongManager instance = RoomSongManager.INSTANCE;
        Object songId = instance.getCurrentSong() != null ? instance.getCurrentSong().id : Integer.valueOf(0);
        map.put("song_id", songId);
        map.put("follow_state", getLiveModel().isFollow ? "followed" : "unfollow");
        LogBypassBean bypass = LiveRoomState.INSTANCE.getLogBypass();
        if (bypass != null) {
            bypass.fillMap(map);
        }
        trackClick("live_room", "comment", map);
        AppMethodBeat.o(127747);
    }


    @Override
    public void bindView(View rootView) {
        AppMethodBeat.i(127657);
        // super.bindView runs before setupViews, which reads views through findView and rootView.
        super.bindView(rootView);
        setupViews();
        subscribeEvents();
        // The activity must be a FragmentActivity, or this cast throws.
        inputDialog = LiveInputDialogFragment.newInstance(((FragmentActivity) getActivity()).getSupportFragmentManager());
        // Every submit from the dialog goes through onInputSubmitted.
        inputDialog.setInputCallback((isDanmu, isAnnouncement, text) -> LiveInputDelegate.this.onInputSubmitted(isDanmu, isAnnouncement, text));
        AppMethodBeat.o(127657);
    }


    @Override
    public void onMessage(Message message) {
        AppMethodBeat.i(127674);
        // 2002 shows the input container, 2001 closes the dialog, and 7002 hides the whole input
        // layer. 5001 opens the dialog without a login check, 5011 opens the effect panel, and
        // 5010 shows the effect strip. Other codes get no handling here.
        switch (message.what) {
            case 2002:
                inputContainer.setVisibility(View.VISIBLE);
                break;
            case 2001:
                hideInputDialog();
                break;
            case 7002:
                hideInputLayer();
                break;
            case 5001:
                showInputDialog();
                break;
            case 5011:
                showSoundEffectPanel();
                break;
            case 5010:
                effectLayout.show();
                break;
        }
        // Every message, handled above or not, is then passed to the drawer view.
        if (inputView != null) inputView.handleMessage(message);
        AppMethodBeat.o(127674);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(127663);
        // The drawer view and announcement dialog are released before the base destroy. The input
        // callback is cleared after it, so later submits no longer reach this presenter, and the
        // effect panel is dismissed and released last.
        if (inputView != null)
            inputView.release();
        if (announcementDialog != null) {
            announcementDialog.dismissDialog();
            announcementDialog = null;
        }
        super.onDestroy();
        inputDialog.setInputCallback(null);
        inputDialog = null;
        if(audioPanel != null){
            audioPanel.dismiss();
            audioPanel.release();
            audioPanel = null;
        }
        AppMethodBeat.o(127663);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        AppMethodBeat.i(127700);
        int id = view.getId();
        // The input button goes through the login check before opening; the announcement button
        // opens its dialog directly.
        if (id == R.id.btn_input) {
            new RxTempUserHelper(activity).requestLoginStatus(true, null)
                    .subscribe(loggedIn -> onInputLoginChecked(loggedIn));
        } else if (id == R.id.btn_announcement) {
            showAnnouncementDialog();
        }
        AppMethodBeat.o(127700);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(127650);
        super.onStart();
        AppMethodBeat.o(127650);
    }

    public void showInputEntry() {
        AppMethodBeat.i(127726);
        // Unlike message 2002, this also shows the input button; hideInputEntry hides both.
        inputContainer.setVisibility(View.VISIBLE);
        inputButton.setVisibility(View.VISIBLE);
        AppMethodBeat.o(127726);
    }

    public void hideInputEntry() {
        AppMethodBeat.i(127714);
        inputContainer.setVisibility(View.GONE);
        inputButton.setVisibility(View.GONE);
        AppMethodBeat.o(127714);
    }

    public void showInputLayer() {
        AppMethodBeat.i(127706);
        // Both fields are null before bindView, hence the checks; the drawer's quick-send gift is
        // refreshed on every show.
        if (panelContainer != null)
            panelContainer.setVisibility(View.VISIBLE);
        if (inputView != null)
            inputView.refreshQuickSendGift();
        AppMethodBeat.o(127706);
    }

    public void hideInputLayer() {
        AppMethodBeat.i(127702);
        // Closes the dialog and keyboard first, then hides the panel.
        hideInputDialog();
        if (panelContainer != null)
            panelContainer.setVisibility(View.GONE);
        AppMethodBeat.o(127702);
    }

    private void onInputSubmitted(boolean isDanmu, boolean isAnnouncement, String text) {
        AppMethodBeat.i(127695);
        // An announcement is not exclusive: after it is sent, the same text still goes out as a
        // danmu or a comment.
        if (isAnnouncement) {
            sendAnnouncement(text);
        }
        if (isDanmu) {
            sendDanmu(text);
        } else {
            sendComment(text);
        }
        AppMethodBeat.o(127695);
    }

    private void sendAnnouncement(String text) {
        AppMethodBeat.i(127733);
        // Empty text is skipped silently. Room type is fixed at 1, and room and owner ids are
        // filled only when a live model exists; otherwise the request is sent without them.
        if (TextUtils.isEmpty(text)) {
            AppMethodBeat.o(127733);
            return;
        }
        UserAnnouncementRequest request = new UserAnnouncementRequest();
        request.content = text;
        request.roomType = 1;
        if (getLiveModel() != null) {
            request.roomId = String.valueOf(getLiveModel().live_id);
            request.ownerId = getLiveModel().creator.userID;
        }
        UserAnnouncementManager.INSTANCE.sendAnnouncement(request);
        AppMethodBeat.o(127733);
    }

    private void showSoundEffectPanel() {
        AppMethodBeat.i(127758);
        Activity activity = this.activity;
        if (!ActivityStateUtils.isAlive(activity)) {
            AppMethodBeat.o(127758);
            return;
        }
        // The listener is attached only when the panel is built, so it is set once and reused
        // across shows.
        if(audioPanel == null){
            audioPanel = new EffectSoundDialog(activity, true);
            audioPanel.setListener(new EffectSoundDialog.EffectSoundDialogListener() {
                @Override
                public void onEffectSelected(EffectSound sound) {
                    AppMethodBeat.i(127631);
                    sendLiveMessageWithData(5006, sound);
                    AppMethodBeat.o(127631);
                }

                @Override
                public void onEffectToggled(boolean isShow) {
                    AppMethodBeat.i(127635);
                    // The toggle saves the entrance choice and shows or hides the strip at once.
                    LiveGuidePrefs.INSTANCE.setLiveFloatEffectSoundEntranceOpen(isShow);

                    if (isShow) {
                        effectLayout.show();
                    } else {
                        effectLayout.hide();
                    }

                    AppMethodBeat.o(127635);
                }
            });
        }
        // Shown with argument 10, then the toggle text is synced to whether the strip is visible
        // right now.
        audioPanel.show(10);
        audioPanel.updateToggleText(effectLayout.isShowing());
        AppMethodBeat.o(127758);
    }

    private void showAnnouncementDialog() {
        AppMethodBeat.i(127753);
        // A new dialog is created on each click and replaces the stored reference.
        announcementDialog = new QuicDnsDialog(activity);
        announcementDialog.show();
        AppMethodBeat.o(127753);
    }

    public void dismissAnnouncementDialog(){
        AppMethodBeat.i(127751);
        // Dismisses and clears the stored dialog; a second call does nothing.
        if(announcementDialog != null){
            announcementDialog.dismissDialog();
            announcementDialog = null;
        }
        AppMethodBeat.o(127751);
    }
}

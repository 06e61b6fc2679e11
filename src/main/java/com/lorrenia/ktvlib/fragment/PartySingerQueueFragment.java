/*
 * Shows a party room's singing queue, with the current singer's row on top and the queued entries
 * below it, a per-second countdown of the song's remaining time, and list dialogs that let room
 * managers move entries up or remove them. onViewCreated binds the views, injects mKTVDataManager,
 * builds the recycler and subscribes to room-info events. onDataChanged is called from outside to
 * rebuild the rows and to start or stop the countdown timer. The click callbacks store the chosen
 * entry and a kick type in fields that the dialog listeners read later, so a dialog always acts on
 * the most recently clicked item. The presenter is reached through the parent fragment of a weakly
 * held pager adapter, which is why most paths check it for null.
 */
package com.lorrenia.ktvlib.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.binder.SingerQueueFirstViewBinder;
import com.lorrenia.ktvlib.binder.SingerQueueViewBinder;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCallbacks;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCollection;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomRelationBean;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PartySingerQueueFragment extends BaseUshowFragment implements RoomItemClickListener {

    /**
     * Keys into mChangeQueueOptionsMap. The dialog shows the mapped labels, not these keys, and
     * onQueueOptionSelected matches the picked label back against them.
     */
    private static final String KEY_MOVE_UP = "move_up";
    private static final String KEY_REMOVE = "remove";
    private static final String MOVE_UP_TO_FIRST = "move_up_to_first";

    /**
     * Offsets passed to modifyQueueItem. The first is used by the move-up-one option and the
     * second by the move-up-to-first option.
     */
    private static int QUEUE_MOVE_UP_ONE = -1;
    private static int QUEUE_MOVE_UP_TO_FIRST = -100000;

    @BindView(R.id.rv_narrow_list)
    TypeRecyclerView queueRecyclerView;
    @BindView(R.id.tv_queue_info)
    TextView tvQueueInfo;
    @BindView(R.id.tv_queue_num)
    TextView tvQueueNum;

    private MultiTypeAdapter navTypeAdapter;
    private ItemCallbacks<Class> navMultiTypeModel;

    /**
     * Built lazily by initChangeQueueOptions, so it is null until a queue dialog is first opened.
     */
    private HashMap<String, String> mChangeQueueOptionsMap;

    /**
     * Held weakly. Once the adapter is collected, getPartyPresenter returns null and every
     * presenter action here is skipped.
     */
    WeakReference<HeadPagerAdapter> headPagerAdapterReferences;

    /**
     * Set by onQueueItemClick and read later by the dialog listeners. A second click before a
     * dialog is answered retargets that dialog's action.
     */
    private QueueItem mCurOptionSinger;
    private Singer mSinger;
    public RoomStateManager mKTVDataManager;
    private int mKickType;//1 队列中踢  2 当前歌手
    /**
     * mKickType picks what the remove option does. Types 1 and 2 reach the confirm dialog. Type 3
     * is set when the clicked entry belongs to the current user, and it only shows a notice.
     */
    private final int TYPE_KICK_QUEUE_ITEM = 1;
    private final int TYPE_KICK_SINGING_SINGER = 2;
    private final int TYPE_KICK_GUARDIAN = 3; // 守护者

    /**
     * Holds the last list dialog that was shown, so onQueueOptionSelected can dismiss it after any
     * choice.
     */
    private AlertDialog mQueueChangeDialog;
    private TimerTask mUpdateSingerDurationTimerTask;
    private Timer mUpdateSingerDurationTimer;
    /**
     * The current song's length in milliseconds, from singer.duration × 1000. The countdown
     * subtracts the presenter's sing progress from it.
     */
    private int mDurationMs;

    /**
     * Subscription to RoomInfoChangedEvent, created in onViewCreated and disposed in
     * onDestroyView.
     */
    Disposable mRoomInfoUpdateDisposable;

    /**
     * This is the only place the pager adapter reference is set. An instance made any other way
     * has no presenter, and management clicks do nothing.
     */
    public static PartySingerQueueFragment newInstance(HeadPagerAdapter pagerAdapter) {
        PartySingerQueueFragment singerQueueFragment = new PartySingerQueueFragment();
        singerQueueFragment.setHeadPagerAdapter(pagerAdapter);
        return singerQueueFragment;
    }

    private void setHeadPagerAdapter(HeadPagerAdapter adapter) {
        headPagerAdapterReferences = new WeakReference<>(adapter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Injection must run before setQueuePermitText, because getRoomBean reads the injected
        // mKTVDataManager. The cast requires the host activity to be a PartyActivity.
        PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
        builder.setActivityModule(new PartyActivityModule((PartyActivity) getActivity()));
        builder.build().injectPartySingerQueueFragment(this);

        initNavTypeRecyclerView();
        setQueuePermitText();
        // Events are delivered on the main thread because the handler writes to tvQueueInfo.
        mRoomInfoUpdateDisposable = RxEventBus.getInstance()
                .observe(RoomInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomInfoChangedEvent -> onRoomInfoUpdated(roomInfoChangedEvent));
    }

    private RoomBean getRoomBean() {
        return mKTVDataManager.getRoom();
    }


    /**
     * Only changeType 0 is handled. Every other change type is ignored.
     */
    private void onRoomInfoUpdated(RoomInfoChangedEvent event) throws Exception {
        if (event.changeType == 0) {
//            回调只用在可点歌逻辑变更上
            setQueuePermitText();
        }
    }

    private void initChangeQueueOptions() {
        if (mChangeQueueOptionsMap == null) {
            mChangeQueueOptionsMap = new HashMap<>();
            mChangeQueueOptionsMap.put(MOVE_UP_TO_FIRST, ResourceUtils.getString(R.string.E7));
            mChangeQueueOptionsMap.put(KEY_MOVE_UP, ResourceUtils.getString(R.string.D7));
            mChangeQueueOptionsMap.put(KEY_REMOVE, ResourceUtils.getString(R.string.F7));
        }
    }

    private void initNavTypeRecyclerView() {
        navMultiTypeModel = new ItemCollection<>();
        navTypeAdapter = new com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter();
        // Registers both row classes with the item collection. onDataChanged later clears and
        // refills each class's group separately.
        navMultiTypeModel.onViewAttached(Singer.class);
        navMultiTypeModel.onViewAttached(QueueItem.class);

        // The Singer binder draws the current-singer row and the QueueItem binder draws queued
        // entries. Both report clicks back to this fragment as the listener.
        SingerQueueFirstViewBinder firstBinder = new SingerQueueFirstViewBinder(getActivity(), this);
        SingerQueueViewBinder queueBinder = new SingerQueueViewBinder(getActivity(), this);

        navTypeAdapter.register(Singer.class, firstBinder);
        navTypeAdapter.register(QueueItem.class, queueBinder);

        queueRecyclerView.setAdapter(navTypeAdapter);
        queueRecyclerView.setPullRefreshEnabled(false);
        queueRecyclerView.removePullRefreshView();
        queueRecyclerView.setLoadingMoreEnabled(false);
        // Any touch on the list hides the keyboard. Returning false leaves the touch unconsumed,
        // so scrolling and item clicks still work.
        queueRecyclerView.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                KeyboardUtils.hideKeyboardFromActivity(getActivity());
                return false;
            }
        });
        LinearLayoutManager singerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        queueRecyclerView.setLayoutManager(singerLayoutManager);
        // The count starts at zero until the first onDataChanged call.
        tvQueueNum.setText(ResourceUtils.getFormattedString(R.string.M9, 0));
    }

    public void refreshQueueList() {
        // Does nothing before initNavTypeRecyclerView has created the adapter. It redraws the
        // current items without changing them.
        if (navTypeAdapter != null) {
            navTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the fragment has no activity, when the weak adapter reference has been
     * cleared or was never set, or when the adapter has no parent fragment. The cast assumes the
     * parent's presenter is a PartyPresenter.
     */
    public PartyPresenter getPartyPresenter() {
        HeadPagerAdapter headPagerAdapter = headPagerAdapterReferences == null ? null : headPagerAdapterReferences.get();
        if (getActivity() == null || headPagerAdapter == null || headPagerAdapter.getParentFragment() == null) {
            return null;
        }
        return (PartyPresenter) headPagerAdapter.getParentFragment().getPresenter();
    }

    /**
     * Founders, co-founders and admins may open the queue dialogs. Everyone else's clicks only
     * hide the keyboard.
     */
    private boolean isCanManageQueue() {
        RoomRelationBean roomRelationBean = getPartyPresenter() == null ? null : getPartyPresenter().getRoomRelation();
        if (roomRelationBean != null && (roomRelationBean.isFounder() || roomRelationBean.isCoFounder() || roomRelationBean.isAdmin())) {
            return true;
        }
        return false;
    }

    /**
     * Enforces a rank order and never lets users remove themselves. A founder may remove anyone. A
     * co-founder may remove anyone except founders and co-founders. An admin may remove only users
     * holding none of the three roles. For example, an admin clicking another admin's entry gets
     * false, so no remove option is offered.
     */
    private boolean isCanKickOutQueue(long userId) {
        boolean result = false;
        RoomRelationBean roomRelationBean = getPartyPresenter() == null ? null : getPartyPresenter().getRoomRelation();
        if (roomRelationBean != null && !UserManager2.INSTANCE.isCurrentUser(String.valueOf(userId))) {
            if (roomRelationBean.isFounder()) {
                result = true;
            } else if (roomRelationBean.isCoFounder() && !userIsFounder(userId) && !userIsCoFounder(userId)) {
                result = true;
            } else if (roomRelationBean.isAdmin() && !userIsFounder(userId) && !userIsCoFounder(userId) && !userIsAdmin(userId)) {
                result = true;
            }
        }
        return result;
    }

    // 该人是否是房主
    private boolean userIsFounder(long userId) {
        return getRoomBean() != null && getRoomBean().creatorId == userId;
    }

    // 该人是否是房间联合主播
    private boolean userIsCoFounder(long userId) {
        // Compares the string forms of both ids. It also returns false whenever the current user
        // id is null, even though that id is not otherwise used.
        boolean result = false;
        if (getRoomBean() != null && UserManager2.INSTANCE.getCurrentUserId() != null && getRoomBean().getCoOwners() != null) {
            List<RoomBean.RoomUserModel> coOwners = getRoomBean().getCoOwners();
            for (RoomBean.RoomUserModel user : coOwners) {
                if (TextUtils.equals(String.valueOf(user.userID), String.valueOf(userId))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // 该人是否是房间管理员
    private boolean userIsAdmin(long userId) {
        if (getRoomBean() == null || getRoomBean().getAdmins() == null) {
            return false;
        }
        for (UserModel admin : getRoomBean().getAdmins()) {
            // Admin ids are held as strings, so userId is converted before comparing.
            if (TextUtils.equals(admin.userID, String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }

    private void onQueueOptionSelected(ArrayList queueOptions, DialogInterface dialog, int which) {
        // The choice is found by comparing label text rather than index. This relies on the three
        // resource strings differing; if two were equal, the earlier branch would win.
        String option = (String) queueOptions.get(which);
        if (option.equals(mChangeQueueOptionsMap.get(KEY_MOVE_UP))) {
            if (getPartyPresenter() != null) {
                getPartyPresenter().modifyQueueItem(mCurOptionSinger, QUEUE_MOVE_UP_ONE);
            }
        } else if (option.equals(mChangeQueueOptionsMap.get(KEY_REMOVE))) {
            // A guardian-type remove stops at the notice dialog and never reaches kickQueue or
            // pickSinger.
            if (mKickType == TYPE_KICK_GUARDIAN) {
                showGuardianProtectedDialog();
            } else {
                showMakeSureKickOutSingerDialog();
            }
        } else if (option.equals(mChangeQueueOptionsMap.get(MOVE_UP_TO_FIRST))) {
            if (getPartyPresenter() != null) {
                getPartyPresenter().modifyQueueItem(mCurOptionSinger, QUEUE_MOVE_UP_TO_FIRST);
            }
        }
        if (mQueueChangeDialog != null) {
            mQueueChangeDialog.dismiss();
        }
    }

    private DialogInterface.OnClickListener getOnClickListener(ArrayList<String> queueOptions) {
        // The lambda captures the same list that built the dialog, so which indexes the same
        // labels that were shown.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            onQueueOptionSelected(queueOptions, dialog, which);
        };
        return listener;
    }

    private void showAllOptionQueueDialog() {
        final FragmentActivity act = getActivity();
        if (act == null) {
            return;
        }
        initChangeQueueOptions();
        ArrayList queueOptions = new ArrayList<>();
        // The remove option is added first and only when isCanKickOutQueue allows it. The two move
        // options are always present, so which shifts by one depending on that check.
        if (mCurOptionSinger != null && isCanKickOutQueue(mCurOptionSinger.uid)) {
            queueOptions.add(mChangeQueueOptionsMap.get(KEY_REMOVE));
        }
        queueOptions.add(mChangeQueueOptionsMap.get(KEY_MOVE_UP));
        queueOptions.add(mChangeQueueOptionsMap.get(MOVE_UP_TO_FIRST));

        mQueueChangeDialog = DialogUtils.createListDialog(act, null,
                (String[]) queueOptions.toArray(new String[queueOptions.size()]),
                getOnClickListener(queueOptions), null);
        // The dialog is shown only while the activity is alive, so a click arriving during
        // teardown shows nothing.
        if (mQueueChangeDialog != null && ActivityStateUtils.isAlive(act)) {
            mQueueChangeDialog.show();
        }
    }

    /**
     * Offers the remove option alone. Both callers check isCanKickOutQueue before opening it.
     */
    private void showKickOutQueueDialog() {
        final FragmentActivity act = getActivity();
        if (act == null) {
            return;
        }
        initChangeQueueOptions();
        ArrayList queueOptions = new ArrayList<>();
        queueOptions.add(mChangeQueueOptionsMap.get(KEY_REMOVE));

        mQueueChangeDialog = DialogUtils.createListDialog(act, null,
                (String[]) queueOptions.toArray(new String[queueOptions.size()]),
                getOnClickListener(queueOptions), null);
        if (mQueueChangeDialog != null && ActivityStateUtils.isAlive(act)) {
            mQueueChangeDialog.show();
        }
    }


    private void showMakeSureKickOutSingerDialog() {

        final FragmentActivity activity = getActivity();
        // The message is formatted with the clicked entry's nickname, or with an empty string when
        // the entry or its user info is missing.
        SMAlertDialog confirmDialog = DialogUtils.createMessageDialog(activity, "",
                ResourceUtils.getFormattedString(R.string.H7, mCurOptionSinger != null && mCurOptionSinger.getUserInfo() != null ? mCurOptionSinger.getUserInfo().nickName : ""),
                ResourceUtils.getString(R.string.ib), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getPartyPresenter() != null) {
                            // A guardian type never reaches this listener, because
                            // onQueueOptionSelected diverts it to the notice dialog first. Both
                            // kick calls are skipped when the presenter is gone, but the dialog is
                            // still cancelled.
                            if (mKickType == TYPE_KICK_QUEUE_ITEM) {
                                getPartyPresenter().kickQueue(mCurOptionSinger);
                            } else if (mKickType == TYPE_KICK_SINGING_SINGER) {
                                // A singer who is currently singing is removed through pickSinger,
                                // not kickQueue.
                                getPartyPresenter().pickSinger(mSinger);
                            }
                        }
                        dialog.cancel();
                    }
                }, ResourceUtils.getString(R.string.ktv_m5),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        if (confirmDialog != null && ActivityStateUtils.isAlive(activity)) {
            confirmDialog.show();
        }
    }

    /**
     * Shown when managers try to remove their own entry. It has a single button that only
     * dismisses it.
     */
    private void showGuardianProtectedDialog() {

        final Context context = getContext();
        SMAlertDialog confirmDialog = DialogUtils.createTextDialog(context, null,
                ResourceUtils.getString(R.string.G7),
                ResourceUtils.getString(R.string.cb), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (confirmDialog != null && ActivityStateUtils.isContextAlive(context)) {
            confirmDialog.show();
        }
    }

    @Override
    public void onAvatarClick(UserInfo userInfo) {
        try {
            String fromScene;
            // The source page name comes from the host activity when it provides one, and is empty
            // otherwise.
            if (getActivity() instanceof PageSourceProvider) {
                fromScene = ((PageSourceProvider) getActivity()).getCurrentPageName();
            } else {
                fromScene = "";
            }
            UserInfoAdvanceFragment.show(getChildFragmentManager(), getPartyPresenter(),
                    RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                    fromScene, "queue");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueItemClick(View v, QueueItem item, Object... payloads) {
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
        if (isCanManageQueue()) {
            // payloads[0] must carry the row position as an Integer. Position 0 gets only the
            // remove dialog, and only when removal is allowed. Any other position gets the move
            // options as well.
            int position = (int) payloads[0];
            Logger.debugTagged("Jordan", "onItemClick()--->>position = " + position + ", item = " + item.toString());
            mCurOptionSinger = item;
            // When the clicked entry belongs to the current user, the kick type becomes guardian,
            // so choosing remove shows a notice instead of kicking.
            if (mKTVDataManager.isCurrentUserId(String.valueOf(item.uid))) {
                mKickType = TYPE_KICK_GUARDIAN;
            } else {
                mKickType = TYPE_KICK_QUEUE_ITEM;
            }
            if (position == 0) {
                //显示提示踢歌对话框
                if (this.mCurOptionSinger != null && isCanKickOutQueue(mCurOptionSinger.uid)) {
                    showKickOutQueueDialog();
                }
            } else {
                //显示选择对队列操作对话框
                showAllOptionQueueDialog();
            }
        }
    }

    @Override
    public void onSingerItemClick(View v, Singer singer) {
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
        if (isCanManageQueue()) {
            this.mSinger = singer;
            // A null singer is mapped to an empty id here, and the null check two lines below then
            // skips the dialog.
            if (mKTVDataManager.isCurrentUserId(this.mSinger == null ? "" : String.valueOf(this.mSinger.uid))) {
                mKickType = TYPE_KICK_GUARDIAN;
            } else {
                mKickType = TYPE_KICK_SINGING_SINGER;
            }
            if (this.mSinger != null && isCanKickOutQueue(this.mSinger.uid)) {
                showKickOutQueueDialog();
            }
        }
    }

    public void onDataChanged(Singer singer, List<QueueItem> queueItems) {
        // Ignores updates that arrive before the list is built or after the fragment is detached.
        if (navTypeAdapter == null || isDetached()) {
            return;
        }
        // The Singer group is cleared on every call and re-added only for an active singer.
        // mDurationMs is refreshed each time, even while the existing timer keeps running.
        navMultiTypeModel.onViewDetached(Singer.class);
        if (Singer.isSingerActive(singer)) {
            ArrayList<Singer> singerTempList = new ArrayList<Singer>();
            singerTempList.add(singer);
            mDurationMs = singer.duration * 1000;
            navMultiTypeModel.onBindViewHolder(Singer.class, singerTempList);
            // Only one timer exists at a time. A still-active singer reuses the running timer, and
            // an inactive singer stops it.
            if (mUpdateSingerDurationTimer == null) {
                mUpdateSingerDurationTimer = new Timer();
                mUpdateSingerDurationTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> updateSingerDuration());
                        }
                    }
                };
                // The first tick runs at once, then every 1000 ms, on the Timer's own thread. That
                // is why each tick posts updateSingerDuration through runOnUiThread.
                mUpdateSingerDurationTimer.schedule(mUpdateSingerDurationTimerTask, 0, 1000);
            }
        } else {
            stopUpdateSingerDurationTimer();
        }

        // The queue group is likewise cleared and then refilled only when the incoming list is
        // non-empty.
        navMultiTypeModel.onViewDetached(QueueItem.class);
        if (queueItems != null && !queueItems.isEmpty()) {
            navMultiTypeModel.onBindViewHolderWithPayloads(QueueItem.class, queueItems);
        } else {
            navMultiTypeModel.onViewDetached(QueueItem.class);
        }
        // The adapter gets the collection's combined items and redraws the whole list. There are
        // no per-item change notifications.
        navTypeAdapter.setItems(navMultiTypeModel.getItems());
        navTypeAdapter.notifyDataSetChanged();
        // The one subtracted is the current-singer row that heads the list, when there is one. For
        // example, a singer plus 3 queued entries gives 4 items and shows 3.
        tvQueueNum.setText(ResourceUtils.getFormattedString(R.string.M9, navTypeAdapter.getItemCount() - (Singer.isSingerActive(singer) ? 1 : 0)));
    }

    public void updateSingerDuration() {
        // The Singer group's view type is used as a child index. getChildAt counts only laid-out
        // children, so after scrolling the child may be a queue row; the holder type check then
        // skips the update.
        int position = navMultiTypeModel.getViewType(Singer.class);
        if (queueRecyclerView != null) {
            android.view.View itemView = queueRecyclerView.getChildAt(position);
            if (itemView == null) {
                return;
            }
            RecyclerView.ViewHolder holder = queueRecyclerView.getChildViewHolder(itemView);
            if (holder instanceof SingerQueueFirstViewBinder.SingerViewHolder) {
                SingerQueueFirstViewBinder.SingerViewHolder singerViewHolder = (SingerQueueFirstViewBinder.SingerViewHolder) holder;
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The update is skipped while the fragment is hidden or has no
                            // presenter. For example, a 240 s song is 240000 ms; with 60000 ms of
                            // progress, the row shows 180000 ms left.
                            if (isVisible() && getPartyPresenter() != null) {
                                long singProgress = getPartyPresenter().getSingProgress();
                                singerViewHolder.setSingDuration(mDurationMs - singProgress);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Both the task and the timer are nulled here. A cancelled java.util.Timer cannot be scheduled
     * again, so the next active singer makes onDataChanged build a fresh one.
     */
    private void stopUpdateSingerDurationTimer() {
        if (mUpdateSingerDurationTimerTask != null) {
            mUpdateSingerDurationTimerTask.cancel();
            mUpdateSingerDurationTimerTask = null;
        }
        if (mUpdateSingerDurationTimer != null) {
            mUpdateSingerDurationTimer.cancel();
            mUpdateSingerDurationTimer = null;
        }
    }

    public void setQueuePermitText() {
        // When singing is limited to followers, text P9 is shown if there is no presenter, or if
        // the user is neither singing nor followed by the founder; otherwise N9 is shown. When
        // there is no room, or the room has no such limit, O9 is shown.
        if (getRoomBean() != null && getRoomBean().isWhoCanSingFollow()) {
            if (getPartyPresenter() == null || (!getPartyPresenter().isSinging() && !getPartyPresenter().getRoomRelation().isFollowedByFounder())) {
                tvQueueInfo.setText(ResourceUtils.getString(R.string.P9));
            } else {
                tvQueueInfo.setText(ResourceUtils.getString(R.string.N9));
            }
        } else {
            tvQueueInfo.setText(ResourceUtils.getString(R.string.O9));
        }
    }


    @Override
    public void onDestroyView() {
        // The subscription and the timer are stopped before the view is torn down, so no late
        // event or tick touches destroyed views.
        if (mRoomInfoUpdateDisposable != null) {
            mRoomInfoUpdateDisposable.dispose();
        }
        stopUpdateSingerDurationTimer();
        super.onDestroyView();
    }
}

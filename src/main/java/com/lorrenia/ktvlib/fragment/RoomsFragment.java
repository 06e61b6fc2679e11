/*
 * Shows the user's rooms grouped by relation and keeps those lists current. onCreate builds one
 * backing list and one MultiTypeAdapter per relation key ("owner", "co_owner", "admin",
 * "lead_singer") and subscribes to room-change events. onViewCreated binds the views and pairs
 * each adapter with a recycler: three of them become the pages of a three-page pager, and the
 * owner list sits in its own section. A lazily created presenter drives loading and calls back
 * into the view methods, which rewrite the shared lists in place and notify the adapters. Clicking
 * a room opens it; the create button leads through an optional coin-spend check, a login check and
 * a create screen whose return calls the presenter again.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.RoomBigBinder;
import com.lorrenia.ktvlib.binder.RoomBinder;
import com.lorrenia.ktvlib.binder.RoomsEmptyBinder;
import com.lorrenia.ktvlib.contract.CreatableRoomView;
import com.lorrenia.ktvlib.contract.MessageView;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.MyRoomsPresenter;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.CreatableBean;
import com.lorrenia.quasato.ktv.bean.EmptyBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomsFragment extends BaseUshowFragment implements CreatableRoomView, ItemClickListener, RecyclerItemListener {
    /**
     * Request code passed to openRoomForResult when creating a room; onActivityResult matches it
     * to call the presenter's showWarning(null).
     */
    private static final int REQUEST_CODE_FOUND = 1;
    @BindView(R.id.content_container)
    ContentContainer contentContainer;
    @BindView(R.id.img_backward)
    ImageView mImgBackward;
    @BindView(R.id.img_search)
    ImageView mImgSearch;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.vpg_pager)
    ViewPager mVpgPager;
    @BindView(R.id.vtb_pager)
    SlidingTabLayout mVtbPager;

    @BindView(R.id.lyt_content)
    View mLytContent;
    @BindView(R.id.lyt_owners)
    View mLytOwners;
    @BindView(R.id.tab_container)
    View mTabContainer;
    /**
     * The owner recycler comes from the layout itself, unlike the three pager recyclers below,
     * which are inflated in onViewCreated.
     */
    @BindView(R.id.rcc_owners)
    TypeRecyclerView mRccOwners;
    /**
     * The pager's pages; inflated in onViewCreated and added to the pager by
     * RoomsPagerAdapter.instantiateItem.
     */
    TypeRecyclerView mRccCoOwners;
    TypeRecyclerView mRccAdmins;
    TypeRecyclerView mRccBroads;
    /**
     * Last value passed to showCreate; clickSearch reads its coinCost, and a null value means no
     * spend dialog is shown.
     */
    CreatableBean mCreatableBean;
    /**
     * Per relation key, the very list each adapter was given in onCreate, so clearing or refilling
     * a list here changes what that adapter renders.
     */
    Map<String, List<Object>> mAllDatas = new HashMap<>();
    Map<String, MultiTypeAdapter> mTypeAdapters = new HashMap<>();
    /**
     * Filled in onViewCreated under the same keys, so showLoadFinish can find the recycler for a
     * relation.
     */
    Map<String, TypeRecyclerView> mTypeRecyclers = new HashMap<>();
    /**
     * Only ever assigned in getMessagePresenter, on first use.
     */
    private MessageView mPresenter;
    /**
     * Set once a non-empty co-owner list arrives and reset only in onViewCreated; showChangedData
     * uses it to pick the pager page.
     */
    private boolean isHaveCoOwnerRoom = false;
    /**
     * The offline dialog currently on screen, kept so repeated room clicks do not stack dialogs;
     * cleared when it is dismissed.
     */
    private SMAlertDialog mErrorDialog;

    @OnClick
    public void clickBack(View v) {
        finish();
    }

    @OnClick
    public void clickRefresh() {
        // Passes null instead of a relation key to the presenter, then switches the container to
        // its loading state; the warning's retry click also ends up here.
        getMessagePresenter().showWarning(null);
        showLoading();
    }

    private void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @OnClick
    public void clickSearch(View v) {
        // A missing bean or a zero cost goes straight to the login check; for example, a coinCost
        // of 50 first shows the spend dialog for 50.
        if (mCreatableBean == null || mCreatableBean.coinCost == 0) {
            jumpCreateRoom();
        } else {
            showSpendDialog(mCreatableBean.coinCost);
        }
    }

    @Override
    public LifecyclePresenter getPresenter() {
        // Returns the same lazily created instance, so MessageView must be a LifecyclePresenter
        // type for this to compile.
        return getMessagePresenter();
    }

    @Override
    public void hideLoadError() {
        contentContainer.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from the create screen, cancel included, leads to the same presenter
        // call; other request codes go to the base class.
        if (requestCode == REQUEST_CODE_FOUND) {
            getMessagePresenter().showWarning(null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        List<Object> data;
        MultiTypeAdapter adapter;
        // Each relation gets its own list, shared with its adapter through setItems and stored
        // under the same key as the adapter. The owner adapter binds no EmptyBean, because
        // showChangedData hides the owner section instead of adding a placeholder.
        data = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        adapter.register(RoomBean.class, new RoomBigBinder(context, this, this));
        adapter.setItems(data);
        mAllDatas.put("owner", data);
        mTypeAdapters.put("owner", adapter);
        //Co Owner
        data = new ArrayList<>();
        // The co-owner, admin and lead-singer adapters also bind EmptyBean, so showChangedData can
        // show a placeholder row when a list is empty.
        adapter = new MultiTypeAdapter();
        adapter.register(EmptyBean.class, new RoomsEmptyBinder());
        adapter.register(RoomBean.class, new RoomBinder(context, this, this));
        adapter.setItems(data);
        mAllDatas.put("co_owner", data);
        mTypeAdapters.put("co_owner", adapter);
        //Admin
        data = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        adapter.register(EmptyBean.class, new RoomsEmptyBinder());
        adapter.register(RoomBean.class, new RoomBinder(context, this, this));
        adapter.setItems(data);
        mAllDatas.put("admin", data);
        mTypeAdapters.put("admin", adapter);
        //Lead singer
        data = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        adapter.register(EmptyBean.class, new RoomsEmptyBinder());
        adapter.register(RoomBean.class, new RoomBinder(context, this, this));
        adapter.setItems(data);
        adapter.setItems(data);
        mAllDatas.put("lead_singer", data);
        mTypeAdapters.put("lead_singer", adapter);
        // Subscribed here rather than with the view, so room changes reach the lists even when the
        // view is recreated.
        registerRxEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rooms, container, false);
        return view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object t, Object... objects) {
        // The host must be an SMBaseActivity or this cast throws; a null activity means the
        // fragment is detached, and the click is ignored.
        SMBaseActivity activity = (SMBaseActivity) getActivity();
        if (activity == null) return;
        if (t instanceof RoomBean) {
            // The network check runs only while the fragment is added; otherwise the else branch
            // opens the room. It opens with a log record built from the activity's page and source
            // names and the "native_my-rooms" tag.
            if (isAdded() && !NetworkUtils.isNetworkAvailable(activity)) {
                // An offline dialog already showing absorbs further clicks; the new one is made
                // non-cancelable, so only its button closes it.
                if (mErrorDialog != null && mErrorDialog.isShowing())
                    return;
                mErrorDialog = DialogUtils.createTextDialog(activity, "", ResourceUtils.getString(R.string.network_unavailable), ResourceUtils.getString(R.string.ktv_ok), (dialog, which) -> dismissErrorDialog(dialog, which));
                if (mErrorDialog != null) {
                    mErrorDialog.setCancelable(false);
                    mErrorDialog.show();
                }
            } else
                KtvActivityJumper.openPartyRoomWithSource(getContext(), (RoomBean) t, LogRecordBean.obtain(activity.getCurrentPageName(), activity.getSourceName()), "native_my-rooms");

        }
    }

    @Override
    public boolean onItemLongClick(@NonNull View view, @Nullable Object t, Object... objects) {
        if (t instanceof RoomBean) {
            // Only debug builds open the room directly on a long click and consume the event;
            // otherwise false leaves the event unhandled.
            if (DEBUG) {
                KtvActivityJumper.openRoom(getContext(), (RoomBean) t);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the base onStop runs.
        getMessagePresenter().stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first; every @BindView field used below is null until then.
        ButterKnife.bind(this, view);
        // Reset because a new view starts with fresh pager state.
        isHaveCoOwnerRoom = false;
        // Hidden until showCreate reports canCreate.
        mImgSearch.setVisibility(View.INVISIBLE);
        mImgSearch.setImageResource(R.drawable.ic_create_room);
        mTxtTitle.setText(R.string.my_rooms);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, since instantiateItem adds it to the pager itself.
        mRccCoOwners = (TypeRecyclerView) inflater.inflate(R.layout.layout_rooms_recycler, mVpgPager, false);
        mRccCoOwners.setAdapter(mTypeAdapters.get("co_owner"));
        mRccCoOwners.setPullRefreshEnabled(false);
        mRccCoOwners.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getMessagePresenter().showMessage("co_owner");
            }

            @Override
            public void onRefresh() {
                getMessagePresenter().showWarning("co_owner");
            }
        });
        mTypeRecyclers.put("co_owner", mRccCoOwners);
        mRccCoOwners.setAdapter(mTypeAdapters.get("co_owner"));
        mRccCoOwners.setPullRefreshEnabled(false);
        // These later calls turn load-more off and drop its footer, so this list shows no footer
        // until showLoadFinish reports more data.
        mRccCoOwners.setLoadingMoreEnabled(false);
        mRccCoOwners.removeLoadingMoreView();

        //Admin
        mRccAdmins = (TypeRecyclerView) inflater.inflate(R.layout.layout_rooms_recycler, mVpgPager, false);
        mRccAdmins.setAdapter(mTypeAdapters.get("admin"));
        mRccAdmins.setPullRefreshEnabled(false);
        mRccAdmins.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getMessagePresenter().showMessage("admin");
            }

            @Override
            public void onRefresh() {
                getMessagePresenter().showWarning("admin");
            }
        });
        mTypeRecyclers.put("admin", mRccAdmins);

        //Lead singer
        mRccBroads = (TypeRecyclerView) inflater.inflate(R.layout.layout_rooms_recycler, mVpgPager, false);
        mRccBroads.setAdapter(mTypeAdapters.get("lead_singer"));
        mRccBroads.setPullRefreshEnabled(false);
        mRccBroads.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getMessagePresenter().showMessage("lead_singer");
            }

            @Override
            public void onRefresh() {
                getMessagePresenter().showWarning("lead_singer");
            }
        });
        mTypeRecyclers.put("lead_singer", mRccBroads);

        //Owner
        mRccOwners.setAdapter(mTypeAdapters.get("owner"));
        mRccOwners.setPullRefreshEnabled(false);
        mRccOwners.setLoadingMoreEnabled(false);
        mRccOwners.removeLoadingMoreView();
        mTypeRecyclers.put("owner", mRccOwners);

        mVpgPager.setAdapter(new RoomsPagerAdapter());
        mVtbPager.setViewPager(mVpgPager);
        // Page 1 is the admin list in both directions, because the RTL mapping 2 - 1 keeps it in
        // the middle.
        mVpgPager.setCurrentItem(1);
        // The tab strip stays hidden until the first showChangedData call.
        mVtbPager.setVisibility(View.GONE);
        mTabContainer.setVisibility(View.GONE);

        contentContainer.setWarningClickListener(v -> onWarningClick(v));
    }

    @Override
    public void showChangedData(String relation, Map<String, List<Object>> allDatas) {
        // relation must be one of the four keys from onCreate, or get returns null and this
        // throws. The contents are replaced in place, so the adapter keeps the same list object.
        mAllDatas.get(relation).clear();
        mAllDatas.get(relation).addAll(allDatas.get(relation));
        if (allDatas.get(relation).size() > 0) {
            switch (relation) {
                case "owner":
                    mLytOwners.setVisibility(View.VISIBLE);
                    break;
                case "co_owner":
                    isHaveCoOwnerRoom = true;
                    break;
                case "admin":
                case "lead_singer":
                default:
                    // For admin, lead singer or any other key, this picks count - 1 (2) in RTL or
                    // count - 2 (1) otherwise; the check below always overrides that choice.
                    if (mVpgPager.getAdapter() != null && mVpgPager.getAdapter().getCount() != 0) {
                        if (ResourceUtils.isRtl()) {
                            mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 1);
                        } else {
                            mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 2);
                        }
                    }
                    break;
            }
            // Traced with 3 pages: once a co-owner room has been seen, RTL picks 2 and LTR picks
            // 0, which is the co-owner page either way; without one, page 1 is the admin page. So
            // every non-empty update ends on one of those two pages.
            if (isHaveCoOwnerRoom) {
                if (mVpgPager.getAdapter() != null && mVpgPager.getAdapter().getCount() != 0) {
                    if (ResourceUtils.isRtl()) {
                        mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 1);
                    } else {
                        mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 3);
                    }
                }
            } else {
                mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 2);
            }
        } else {
            // On an empty list the owner section is hidden; the other relations get one EmptyBean
            // with relation-specific text, drawn by RoomsEmptyBinder.
            switch (relation) {
                case "owner":
                    mLytOwners.setVisibility(View.GONE);
                    break;
                case "co_owner":
                    mAllDatas.get(relation).add(new EmptyBean(getString(R.string.empty_co_owner_rooms)));
                    break;
                case "admin":
                    mAllDatas.get(relation).add(new EmptyBean(getString(R.string.empty_admin_rooms)));
                    break;
                case "lead_singer":
                    mAllDatas.get(relation).add(new EmptyBean(getString(R.string.empty_lead_singer_rooms)));
                    break;
                default:
                    break;
            }

        }
        // The tabs appear on the first update, whether or not it held data.
        mTabContainer.setVisibility(View.VISIBLE);
        mVtbPager.setVisibility(View.VISIBLE);
        mTypeAdapters.get(relation).notifyDataSetChanged();
    }

    @Override
    public void showCreate(CreatableBean bean) {
        // Stored even when null or not creatable, so clickSearch always works from the latest
        // value.
        mCreatableBean = bean;
        if (bean != null && bean.canCreate) {
            mImgSearch.setVisibility(View.VISIBLE);
        } else {
            mImgSearch.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoadError() {

    }

    @Override
    public void showLoadFinish(String relation, boolean hasNext) {
        contentContainer.showContent();
        // relation must have a recycler registered in onViewCreated, or this lookup returns null
        // and the next call throws.
        TypeRecyclerView recyclerView = mTypeRecyclers.get(relation);
        // Both the refresh state and the load-more state are ended, since either may have started
        // this load; hasNext then decides whether the footer shows.
        recyclerView.refreshComplete();
        recyclerView.onLoadingMoreComplete();
        if (hasNext)
            recyclerView.addLoadingMoreView();
        else
            recyclerView.removeLoadingMoreView();
    }

    @Override
    public void showLoading() {
        contentContainer.showLoading();
    }

    @Override
    public void showNetError() {
        // This warning offers a retry, and its click leads to clickRefresh.
        contentContainer.setWarningConnectMessage(getString(R.string.warning_connect_message));
        contentContainer.showWarningWithRetry(getString(R.string.network_error));
    }

    @Override
    public void showServerError(int errorCode) {
        // Unlike showNetError, this warning offers no retry, and the text is the same for every
        // error code.
        contentContainer.setWarningConnectMessage(getString(R.string.warning_connect_message));
        contentContainer.showWarning(ResourceUtils.getString(R.string.server_error));
    }

    private void dismissErrorDialog(DialogInterface dialog, int which) {
        // Clearing the field lets the next offline click build a new dialog.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    @SuppressLint("CheckResult")
    private void jumpCreateRoom() {
        SMBaseActivity activity = (SMBaseActivity) getActivity();
        if (activity == null) return;
        RxTempUserHelper helper = new RxTempUserHelper(activity);
        // The helper emits a Boolean; onCreateRoomChecked continues only when it is true.
        helper.requestLoginStatus(true, null).subscribe(aBoolean -> onCreateRoomChecked(activity, aBoolean));
    }

    private void onCreateRoomChecked(SMBaseActivity activity, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // Opened for result so onActivityResult can call the presenter when the user comes
            // back; the click is logged only after the screen is opened.
            KtvActivityJumper.openRoomForResult(this, REQUEST_CODE_FOUND, null);
            AppEventLogger.getInstance().trackClick(activity.getCurrentPageName(), "create_room", activity.getSourceName(), null);
        }
    }

    private void onRechargeConfirm(DialogInterface dialog, int which) {
        // Opens the diamonds screen first, then dismisses the dialog.
        AppRouter.jumpToDiamondsActivity(getContext(), 5);
        dialog.dismiss();
    }

    private void onRechargeNegative(DialogInterface dialog, int which) {
        // In debug builds, declining the recharge still goes on to room creation.
        if (DEBUG) {
            jumpCreateRoom();
        }
        dialog.dismiss();
    }

    // Refreshes the listed room whose info changed
    private void onRoomEvent(RoomInfoChangedEvent event) throws Exception {
        // Only the listed change types are handled; any other type does nothing. Every relation
        // list is scanned, so a room listed under several relations is updated in each of them.
        switch (event.changeType) {
            case 256:
            case 257:
            case 258:
            case 259:
            case 4:
            case 5:
            case 6: {
                for (Map.Entry<String, List<Object>> entry : mAllDatas.entrySet()) {
                    List<Object> values = entry.getValue();
                    MultiTypeAdapter adapter = mTypeAdapters.get(entry.getKey());
                    for (int i = 0; i < values.size(); i++) {
                        Object item = values.get(i);
                        // EmptyBean placeholder rows are skipped by this type check.
                        if (item instanceof RoomBean) {
                            RoomBean bean = (RoomBean) item;
                            if (bean.id == event.roomId) {
                                // Type 259 copies the level fields, 258 the counts, 257 the cover,
                                // 4 to 6 the guardian, and 256 replaces the whole item with
                                // event.room; each of these reads event.room.
                                switch (event.changeType) {
                                    case 259:
                                        bean.level = event.room.level;
                                        bean.levelImage = event.room.levelImage;
                                        break;
                                    case 258:
                                        bean.onlineCount = event.room.onlineCount;
                                        bean.singerCount = event.room.singerCount;
                                        break;
                                    case 257:
                                        bean.coverImage = event.room.coverImage;
                                        break;
                                    case 4:
                                    case 5:
                                    case 6:
                                        bean.setGuardian(event.room.getGuardian());
                                        break;
                                    case 256:
                                        values.set(i, event.room);
                                        break;
                                }
                                // Only the matching row is redrawn; its list index goes through
                                // transDataPosToAdapterPos to get the position the adapter is
                                // notified with.
                                adapter.notifyItemChanged(adapter.transDataPosToAdapterPos(i));
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void onRxError(Throwable throwable) throws Exception {
        // Only logs. In RxJava an error ends the subscription, so later room events are no longer
        // received.
        Logger.criticalTagged(TAG, throwable.getMessage());
    }

    private void onSpendConfirm(int cost, DialogInterface dialog, int which) {
        // Gems are read when the user confirms: with a cost of 100, a balance of 80 opens the
        // recharge dialog for 100, and a balance of 120 goes on to the login check.
        if (GiftBackpackState.INSTANCE.getGems() >= cost) {
            jumpCreateRoom();
        } else {
            showRechargeDialog(cost);
        }
    }

    private void onSpendNegative(DialogInterface dialog, int which) {
        // In debug builds, cancelling the spend dialog still goes on to room creation.
        if (DEBUG) {
            jumpCreateRoom();
        }
    }

    private void registerRxEvent() {
        // Events go to onRoomEvent and stream errors to onRxError.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(event -> onRoomEvent(event), error -> onRxError(error)));
    }

    public MessageView getMessagePresenter() {
        if (mPresenter == null) {
            mPresenter = new MyRoomsPresenter(this);
        }
        return mPresenter;
    }

    public void setPresenter(MessageView messagePresenter) {
    }

    private void onWarningClick(View v) {
        clickRefresh();
    }

    private void showRechargeDialog(int cost) {
        FragmentActivity activity = getActivity();
        // The message is formatted with the cost, and the dialog is shown only if it was built and
        // the activity is still alive.
        SMAlertDialog dialog = DialogUtils.createMessageDialogWithCancel(activity, null, getString(R.string.recharge_to_create_room, cost), getString(R.string.confirm), (dialog1, which) -> onRechargeConfirm(dialog1, which), getString(R.string.cancel), (dialog1, which) -> onRechargeNegative(dialog1, which), null);
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.show();
        }
    }

    private void showSpendDialog(int cost) {
        FragmentActivity activity = getActivity();
        // The confirm lambda captures cost, so onSpendConfirm checks the balance against the same
        // amount the message showed.
        SMAlertDialog dialog = DialogUtils.createMessageDialogWithCancel(activity, null, getString(R.string.spend_to_create_room, cost), getString(R.string.confirm), (dialog1, which) -> onSpendConfirm(cost, dialog1, which), getString(R.string.cancel), (dialog12, which) -> onSpendNegative(dialog12, which), null);
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.show();
        }
    }

    /**
     * Three fixed pages. In RTL, both the title lookup and the view lookup mirror the position
     * through 2 - position, so each tab keeps its own list: RTL page 0 shows the lead-singer
     * recycler titled tabTitles[2].
     */
    private class RoomsPagerAdapter extends PagerAdapter {
        private String[] tabTitles;

        private RoomsPagerAdapter() {
            // The array needs at least three titles, since getPageTitle reads indices 0 to 2.
            tabTitles = ResourceUtils.getStringArray(R.array.my_rooms_tabs);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The recycler is only removed from the container, so the same instance is added again
            // when its page comes back.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (ResourceUtils.isRtl()) {
                position = 2 - position;
            }
            return tabTitles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (ResourceUtils.isRtl()) {
                position = 2 - position;
            }
            switch (position) {
                case 0:
                    container.addView(mRccCoOwners);
                    return mRccCoOwners;
                case 1:
                    container.addView(mRccAdmins);
                    return mRccAdmins;
                case 2:
                    container.addView(mRccBroads);
                    return mRccBroads;
                default:
                    return null;

            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the recycler itself as the
            // page key.
            return view == object;
        }
    }
}

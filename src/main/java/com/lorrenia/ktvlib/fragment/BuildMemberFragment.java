/*
 * Shows a list of room members handed in as arguments, or an empty-state message picked by the
 * screen title when that list is empty. newInstance packs the title, the RoomExtraBean and a copy
 * of the user list into a Bundle. onCreate reads them back, subscribes to MemberRoleChangedEvent
 * to update rows in place, and registers a UserBinder whose row taps come back to onItemClick.
 * Tapping a user opens UserInfoAdvanceFragment with this fragment as its listener, and the
 * listener methods answer role and room questions from mRoomExtra and the current user. Back
 * either finishes the host activity or removes only this fragment, depending on the intent's
 * "sub_page" extra.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.binder.UserBinder;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.user.UserManager2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装定的房间成员界面 管理员 共同主播 心动房主
 */

public class BuildMemberFragment extends BackHandledFragment implements ItemClickListener, UserInfoAdvanceFragment.UserInfoActionListener {
    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ROOM_EXTRA = "room_extra";
    private static final String KEY_USERS = "users";
    @BindView(R2.id.L)
    ImageView mImgBackward;
    @BindView(R2.id.ge)
    ImageView mImgSearch;
    @BindView(R2.id.jf)
    TextView mTxtTitle;
    @BindView(R2.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R2.id.F7)
    protected View emptyView;
    @BindView(R2.id.h8)
    protected View llNodataRefresh;

    /**
     * Filled from the arguments in onCreate; every room query below reads mRoomExtra.room, so they
     * need onCreate to have run with arguments present.
     */
    private RoomExtraBean mRoomExtra;
    /**
     * Given to the adapter in onCreate and edited in place by the role-change handler, which then
     * refreshes the adapter.
     */
    private List<RoomBean.RoomUserModel> mUsers;
    private String mTitle;
    @BindView(R2.id.rg)
    protected TextView tvmessage2;

    /**
     * Created with the fragment so onCreate can register the binder and items before any view
     * exists; onViewCreated attaches it to the list.
     */
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();

    public BuildMemberFragment() {
        super();
    }

    /**
     * Reached through the binding class's debounced click listener on the mImgBackward view, not
     * through a manually set listener.
     */
    @OnClick(R2.id.L)
    public void onClickBack(View v) {
        back2finish();
    }

    /**
     * With a "sub_page" extra of "co_owner", "admins" or "broads" the whole activity finishes; for
     * example "admins" calls ac.finish() and returns. Any other value, a missing extra
     * (TextUtils.equals treats null safely) or no attached activity falls through to finish(),
     * which removes only this fragment.
     */
    private void back2finish() {
        Activity ac = getActivity();
        if (ac != null) {
            String from_page_source = ac.getIntent().getStringExtra("sub_page");
            if(TextUtils.equals(from_page_source,"co_owner") ||
                    TextUtils.equals(from_page_source,"admins") ||
                    TextUtils.equals(from_page_source,"broads")){
                ac.finish();
                return;
            }
        }
        finish();
    }

    public static BuildMemberFragment newInstance(@NonNull String title, @NonNull RoomExtraBean extra, @NonNull List<RoomBean.RoomUserModel> users) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putParcelable(KEY_ROOM_EXTRA, extra);
        // putParcelableArrayList needs an ArrayList, so the incoming List is copied into one;
        // onCreate reads it back with getParcelableArrayList.
        bundle.putParcelableArrayList(KEY_USERS, new ArrayList<>(users));
        BuildMemberFragment fragment = new BuildMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void registerEventBus() {
        // The subscription is passed to addDispose so its lifetime is tied to the base fragment.
        addDispose(RxEventBus.getInstance().observe(MemberRoleChangedEvent.class)
                .subscribe(new Consumer<MemberRoleChangedEvent>() {
                    @Override
                    public void accept( MemberRoleChangedEvent event) throws Exception {
                        RoomBean.RoomUserModel roomBean = event.getUserBean();
                        // indexOf matches by RoomUserModel.equals; a user found at position 2, for
                        // example, has entry 2 replaced by the event's object. A user not in the
                        // list leaves it unchanged, but the adapter is still refreshed.
                        int index = mUsers.indexOf(roomBean);
                        if(index >=0){
                            mUsers.set(index, roomBean);
                        }
                        mTypeAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
            mRoomExtra = bundle.getParcelable(KEY_ROOM_EXTRA);
            mUsers = bundle.getParcelableArrayList(KEY_USERS);
        }

        // Passing this as the ItemClickListener routes row taps on each UserBinder item to
        // onItemClick.
        mTypeAdapter.register(RoomBean.RoomUserModel.class, new UserBinder(getContext(), this));
        mTypeAdapter.setItems(mUsers);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_f0, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(mTitle);
        mRccList.setAdapter(mTypeAdapter);
        // The whole list comes from the arguments, so pull-to-refresh and load-more are both
        // turned off and the load-more footer is removed.
        mRccList.setPullRefreshEnabled(false);
        mRccList.setLoadingMoreEnabled(false);
        mRccList.removeLoadingMoreView();
        // The empty state appears only for a non-null, empty list; a null list keeps the recycler
        // view showing. The message is chosen by comparing mTitle with three string resources, and
        // a title matching none leaves tvmessage2 as the layout set it.
        if(mUsers != null && mUsers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            llNodataRefresh.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.INVISIBLE);
            if (getString(R.string.X8).equals(mTitle)) {
                tvmessage2.setText(R.string.Y8);
            } else if (getString(R.string.J8).equals(mTitle)) {
                tvmessage2.setText(R.string.K8);
            } else if (getString(R.string.V8).equals(mTitle)) {
                tvmessage2.setText(R.string.W8);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while attached; otherwise returns false so the caller
        // handles it.
        if (isAdded()) {
            back2finish();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object item, Object... extras) {
        if (item instanceof RoomBean.RoomUserModel) {
            // The cast requires the hosting context to implement PageSourceProvider; its current
            // page name and "roominfo" go to the user info sheet.
            PageSourceProvider sourceProvider = ((PageSourceProvider)getContext());
            UserInfoAdvanceFragment.show(getChildFragmentManager(), this, (RoomBean.RoomUserModel) item,
                    sourceProvider.getCurrentPageName(), "roominfo");
        }
    }


    @Override
    public boolean isFounder() {
        // Compares ids as strings: a creatorId of 1234 becomes "1234" and must equal the current
        // user id exactly.
        return TextUtils.equals(UserManager2.INSTANCE.getCurrentUserId(), String.valueOf(mRoomExtra.room.creatorId));
    }

    @Override
    public boolean isCoFounder() {
        List<RoomBean.RoomUserModel> coOwnerList = mRoomExtra.room.getCoOwners();
        // A null co-owner list counts as not a co-founder; contains relies on RoomUserModel.equals
        // against the current user object.
        return coOwnerList != null && coOwnerList.contains(UserManager2.INSTANCE.getCurrentUser());
    }

    @Override
    public boolean isAdmin() {
        List<RoomBean.RoomUserModel> coOwnerList = mRoomExtra.room.getAdmins();
        return coOwnerList != null && coOwnerList.contains(UserManager2.INSTANCE.getCurrentUser());
    }

    @Override
    public boolean notInPartyRoom() {
        // Always reports this screen as outside a party room, whatever the room data says.
        return true;
    }

    @Override
    public int getPartyRoomType() {
        return mRoomExtra.room.roomMode;
    }

    @Override
    public long getRoomId() {
        return mRoomExtra.room.id;
    }

    @Override
    public long getRoomLevel() {
        return mRoomExtra.room.level;
    }

    @Override
    public void kickOutRoom(String rid, int duration) {

    }

    @Override
    public void onPrimary(boolean primary) {

    }

    private void finish() {
        FragmentTransaction transaction;
        // A nested fragment is removed through its parent's child manager, otherwise through the
        // activity's support manager; no enter animation is set, and R.anim.F plays on exit.
        if (getParentFragment() != null) {
            transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        transaction.setCustomAnimations(0, R.anim.F);
        transaction.remove(this);
        transaction.commit();
    }
}

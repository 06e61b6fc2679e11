/*
 * Shows the top-rooms party ranking. It lazily creates a PartyRankTopRoomPresenter, registers
 * binders for the head, the about item and the room rows, and replaces the list whenever the
 * presenter delivers data. Tapping a room opens the party room and logs the page source. When the
 * network is down, the tap instead shows one non-cancelable dialog, and repeated taps reuse it
 * while it is visible. mAllDatas is handed to the adapter once in onViewCreated, so updates change
 * that list in place rather than replacing it.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.PartyRankingTopRoomBinder;
import com.lorrenia.ktvlib.binder.PartyRankingTopRoomHeadBinder;
import com.lorrenia.ktvlib.presenter.BasePartyPresenter;
import com.lorrenia.ktvlib.presenter.PartyRankTopRoomPresenter;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData;
import com.lorrenia.quasato.ktv.bean.PartyRankingHeadBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.binder.PartyHomeRankAboutBinder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class PartyRankingTopRoomFragment extends PartyRankingBaseFragment implements ItemClickListener {

    /**
     * Created with the fragment, so the binders registered in onViewCreated attach to this single
     * adapter.
     */
    protected MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    /**
     * Backing list shared with the adapter. It must be mutated, not reassigned, or the adapter
     * keeps showing the old list.
     */
    protected List<Object> mAllDatas = new ArrayList<>();

    /**
     * Holds the open offline dialog so a second tap does not stack another one. It is cleared when
     * the dialog's button is pressed.
     */
    private SMAlertDialog mErrorDialog;

    private void onErrorDialogDismissed(DialogInterface dialog, int posButton) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    public static PartyRankingTopRoomFragment newInstance() {
        return new PartyRankingTopRoomFragment();
    }

    @Override
    public void updateLoadMore(boolean isAllComplete) {

    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getRankingPresenter();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object itemData, Object... position) {
        // A detached fragment or a null item ends the click silently.
        FragmentActivity act = getActivity();
        if (act == null || !isAdded() || itemData == null) {
            return;
        }
        // Without a network connection, show a single error dialog instead of opening the room
        if (isAdded() && !NetworkUtils.isNetworkAvailable(act)) {
            if (mErrorDialog != null && mErrorDialog.isShowing()) {
                return;
            }
            mErrorDialog = DialogUtils.createTextDialog(act, "", ResourceUtils.getString(R.string.network_unavailable_tip), ResourceUtils.getString(R.string.dialog_ok), (dialog, posButton) -> onErrorDialogDismissed(dialog, posButton));
            if (mErrorDialog != null) {
                mErrorDialog.setCancelable(false);
                mErrorDialog.show();
            }
        } else {
            // Room rows are expected to deliver PartyFeedRoomBean data. Another item type throws
            // ClassCastException here.
            PartyFeedRoomBean data = (PartyFeedRoomBean) itemData;

            // The host activity must implement PageSourceProvider, because its page and source
            // names feed the log record for the room opening.
            PageSourceProvider pageSourceProvider = (PageSourceProvider) getActivity();
            KtvActivityJumper.openPartyRoomWithSource(getContext(), data.toRoomBean(), LogRecordBean.obtain(pageSourceProvider.getCurrentPageName(), pageSourceProvider.getSourceName()), "native_ranking");
        }
    }


    @Override
    public BasePartyPresenter getRankingPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartyRankTopRoomPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        // Forwards the primary (selected-page) state to the presenter.
        super.onPrimary(isPrimary);
        mPresenter.onPrimary(isPrimary);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same type pair is passed to both the head binder and the room binder.
        Pair<String, String> typePair = new Pair<>("ranking:toproooms", "room");
        mTypeAdapter.register(PartyRankingHeadBean.class, new PartyRankingTopRoomHeadBinder(this, typePair));
        mTypeAdapter.register(PartyRankingList.RankAboutBean.class, new PartyHomeRankAboutBinder(getContext()));
        mTypeAdapter.register(PartyRankRoomData.class, new PartyRankingTopRoomBinder(this, typePair, 2));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setHaveFooterView(false);
        mRecyclerView.setAdapter(mTypeAdapter);
        mTypeAdapter.setItems(mAllDatas);
        // Overrides the base class's initial disabled state, so this screen allows swipe refresh
        // from the start.
        mRefreshLayout.setEnabled(true);
    }

    @Override
    public void showChangedData(List<Object> datas, boolean isAllLoadComplete) {
        // Shows the list and hides any loading, empty or warning view before the data changes.
        super.showChangedDataView();
        // Replaces the whole list rather than appending, so isAllLoadComplete does not change what
        // is shown. notifyDataSetChanged then redraws every row.
        mAllDatas.clear();
        mAllDatas.addAll(datas);
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFinish(boolean isFirstloadFisinsh) {
        // Only delegates to the base, which stops every refresh indicator.
        super.showLoadFinish(isFirstloadFisinsh);
    }

}

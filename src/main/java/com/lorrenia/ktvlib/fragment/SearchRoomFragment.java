/*
 * Drives a room search screen. An editor action, or a click on the content container's warning
 * view, runs doSearch, which passes the trimmed, lower-cased keyword to a lazily created
 * SearchPresenter. The presenter reports back through the SearchResultView methods, which fill the
 * shared result list, show the empty, error or loading states and switch paging on or off. Search
 * history appears in a wrapping list above the results and is hidden when a search starts. Room
 * change events from RxEventBus update matching rooms in mAllDatas in place, so results already on
 * screen stay current.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.common.view.decoration.SpacesItemDecoration;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.KTVSearchHistoryAdapter;
import com.lorrenia.ktvlib.binder.KeywordHighlightBinder;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.contract.SearchHistoryView;
import com.lorrenia.ktvlib.contract.SearchResultView;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.SearchPresenter;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomFragment extends BaseUshowFragment implements SearchResultView, TextWatcher, TextView.OnEditorActionListener, TypeRecyclerView.LoadingListener, KeywordHighlightBinder.KeywordLookup, ItemClickListener {

    @BindView(R2.id.V3)
    ImageButton mImgBackward;
    @BindView(R2.id.Z1)
    EditText mEdtSearch;
    @BindView(R2.id.W3)
    ImageButton mImbClear;
    @BindView(R2.id.s1)
    ContentContainer contentContainer;
    @BindView(R2.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R2.id.I3)
    RecyclerView historyListView;
    @BindView(R2.id.d9)
    LinearLayout lytHistory;
    @BindView(R2.id.a6)
    ImageView ivDelete;
    /**
     * Only getPresenter assigns this field. Code that reads it directly, such as onDeleteConfirm
     * and onPrimary, sees null until getPresenter has run once.
     */
    SearchHistoryView mPresenter;
    private KTVSearchHistoryAdapter mHistoryAdapter;
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    /**
     * This is the only backing list, handed to the adapter in onViewCreated. It is cleared,
     * refilled or set in place and then notified, and never reassigned, so the adapter always
     * holds this same list.
     */
    List<Object> mAllDatas = new ArrayList<>();
    /**
     * This is set on every pause. showHistory consumes it once to keep history hidden when results
     * were already showing before the pause.
     */
    private boolean hasPause = false;

    public static SearchRoomFragment newInstance() {
        Bundle args = new Bundle();
        SearchRoomFragment fragment = new SearchRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription starts before the view exists. handleRoomEvent touches only mAllDatas
        // and mTypeAdapter, which are field-initialized, so early events never reach unbound
        // views. The returned disposable goes to addDispose.
        registerRxEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ktv_z0, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every annotated view field used below is assigned by
        // the generated SearchRoomFragment_ViewBinding.
        ButterKnife.bind(this, view);
        initHistory();
        mEdtSearch.setOnEditorActionListener(this);
        mEdtSearch.addTextChangedListener(this);
        // Pull-to-refresh stays off. Load-more also stays off until showChangedData delivers
        // results, and clickClear turns it off again.
        mRccList.setPullRefreshEnabled(false);
        mRccList.setLoadingListener(this);
        mRccList.setLoadingMoreEnabled(false);
        // The fragment is passed twice, since it implements both
        // KeywordHighlightBinder.KeywordLookup and ItemClickListener. getKeyword supplies the
        // current text, and onItemClick handles taps on RoomBean rows.
        mTypeAdapter.register(RoomBean.class, new KeywordHighlightBinder(getContext(), this, this));
        mTypeAdapter.setItems(mAllDatas);
        mRccList.setAdapter(mTypeAdapter);
        // Clicking the container's warning view reruns doSearch with whatever text is in the
        // field, which is the retry path after showNetError.
        contentContainer.setWarningClickListener(v -> onSearchClick(v));
    }

    private void initHistory() {
        // Rows wrap and align to the start. Nested scrolling is off, and an 8 dp gap is converted
        // to pixels for the item spacing.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        historyListView.setLayoutManager(layoutManager);
        historyListView.setNestedScrollingEnabled(false);
        historyListView.addItemDecoration(new SpacesItemDecoration(ResourceUtils.dpToPx(8)));
        ivDelete.setOnClickListener(v -> onDeleteClick(v));
    }

    /**
     * True once any result, empty or error state has been shown for the current query. Only
     * clickClear resets it to false.
     */
    private boolean hasShowSearchResult = false;

    @Override
    public void showChangedData(List<Object> allDatas) {
        hasShowSearchResult = true;
        contentContainer.showContent();
        // The list is replaced rather than appended to, so each call must carry every row to
        // display.
        mAllDatas.clear();
        mAllDatas.addAll(allDatas);
        mTypeAdapter.notifyDataSetChanged();
        mRccList.setLoadingMoreEnabled(true);
    }

    @Override
    public void showHistory(List<SearchHistoryBean> data) {
        // Empty history only hides the panel. An existing adapter keeps its previous items.
        if (data.size() == 0) {
            lytHistory.setVisibility(View.GONE);
            return;
        }
        // If results were showing before a pause, for example when coming back after opening a
        // room from the list, the panel stays hidden once. Clearing hasPause lets the next call
        // show history normally.
        if (hasPause && hasShowSearchResult) {
            hasPause = false;
            lytHistory.setVisibility(View.GONE);
            return;
        }
        lytHistory.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-empty history and reused afterwards through
        // updateHistory.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new KTVSearchHistoryAdapter(data, history -> onHistoryItemClick(history));
            historyListView.setAdapter(mHistoryAdapter);
        } else {
            mHistoryAdapter.updateHistory(data);
        }
        historyListView.scrollToPosition(0);
    }

    @Override
    public void showLoadEmpty() {
        hasShowSearchResult = true;
        contentContainer.setEmptyViewMsg(SearchRoomFragment.this.getString(R.string.La));
        contentContainer.setDrawable(R.drawable.ktv_y0);
        contentContainer.showEmpty();
    }

    public void showLoadError() {
        hasShowSearchResult = true;
        contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.X5));
        contentContainer.showWarning(ResourceUtils.getString(R.string.W5));
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        // Both completion calls run on every result, so neither the refresh nor the load-more
        // indicator keeps spinning. hasMore then adds or removes the load-more footer.
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
        if (hasMore) {
            mRccList.addLoadingMoreView();
        } else {
            mRccList.removeLoadingMoreView();
        }
    }

    @Override
    public void showNetError() {
        hasShowSearchResult = true;
        contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.X5));
        // Unlike showLoadError and showApiError, this uses showWarningWithRetry. The warning click
        // listener set in onViewCreated runs doSearch again.
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.W5));
    }

    @Override
    public void showApiError() {
        hasShowSearchResult = true;
        contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.X5));
        contentContainer.showWarning(ResourceUtils.getString(R.string.ktv_V5));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is made INVISIBLE rather than GONE, so it keeps its space and the field does
        // not shift when text appears.
        if (s.length() > 0) {
            mImbClear.setVisibility(View.VISIBLE);
        } else {
            mImbClear.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R2.id.V3)
    public void clickBack(View view) {
        KeyboardUtils.hideKeyboardFromToken(mEdtSearch.getWindowToken());
        getActivity().finish();
    }

    @OnClick(R2.id.W3)
    public void clickClear(View view) {
        // Returns the screen to its pre-search state: empty text with the keyboard shown, an empty
        // result list, no container state, paging off, hasShowSearchResult false and a fresh
        // history request.
        mEdtSearch.setText("");
        mEdtSearch.setCursorVisible(true);
        KeyboardUtils.showKeyboard(mEdtSearch);
        mAllDatas.clear();
        mTypeAdapter.notifyDataSetChanged();
        contentContainer.hideAll();
        hasShowSearchResult = false;
        mRccList.setLoadingMoreEnabled(false);
        mPresenter.refreshHistory();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action triggers a search and is consumed by returning true, whatever the
        // actionId or key event.
        doSearch();
        return true;
    }

    @Override
    public String getKeyword() {
        // This uses the same trim as doSearch but does not lower-case, so the binder gets the text
        // as typed while the presenter gets it lower-cased.
        return mEdtSearch.getText().toString().trim();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object data, Object... extra) {
        if (data instanceof RoomBean) {
            KeyboardUtils.hideKeyboardFromToken(view.getWindowToken());
            // The host context is cast to PageSourceProvider, so a host that does not implement it
            // throws ClassCastException here. Its page name feeds both the log record and the
            // bypass bean.
            PageSourceProvider sourceProvider = (PageSourceProvider) getContext();
            KtvActivityJumper.openPartyRoomWithBypass(getContext(), (RoomBean) data,
                    LogRecordBean.obtain(sourceProvider.getCurrentPageName(), sourceProvider.getSourceName()),
                    new LogBypassBean(((RoomBean) data).rInfo, sourceProvider.getCurrentPageName()), "native_search");
        }
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPause = true;
    }

    @Override
    public void onStop() {
        // The presenter is stopped before super.onStop. getPresenter creates one first if none
        // exists yet.
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public SearchHistoryView getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SearchPresenter(this);
        }
        return mPresenter;
    }

    public void setPresenter(SearchHistoryView presenter) {

    }

    private void doSearch() {
        // Blank input only ends a pending refresh indicator. For example, "  " trims to empty and
        // no request is sent.
        String keyword = mEdtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            mRccList.refreshComplete();
            return;
        }
        KeyboardUtils.hideKeyboardFromToken(mEdtSearch.getWindowToken());
        showLoading();
        lytHistory.setVisibility(View.GONE);
        // The keyword is lower-cased with the default locale, so "Rock " reaches the presenter as
        // "rock".
        getPresenter().searchKeyword(keyword.toLowerCase());
    }

    private void onDeleteClick(View v) {
        showDeleteAllDialog();
    }

    private void onSearchClick(View v) {
        doSearch();
    }

    private void onHistoryItemClick(SearchHistoryBean data) {
        // Only history entries of type 1 react to taps. Any other type is ignored.
        if (data.type == 1) {
            recordHistoryItemClick(false, data.name);
            // Builds a copy stamped with the current time that keeps the name, official flag, type
            // and actionUrl, and passes it to deleteHistory before searching.
            SearchHistoryBean historyBean = new SearchHistoryBean(data.name, System.currentTimeMillis(), data.official);
            historyBean.type = 1;
            historyBean.actionUrl = data.actionUrl;
            mPresenter.deleteHistory(historyBean);
            KeyboardUtils.hideKeyboardFromToken(mEdtSearch.getWindowToken());
            showLoading();
            lytHistory.setVisibility(View.GONE);
            // The stored name is searched as it is, without doSearch's trim or lower-casing.
            // Setting the text afterwards makes afterTextChanged show the clear button, and
            // setSelection puts the cursor at the end.
            getPresenter().searchKeyword(data.name);
            mEdtSearch.setText(data.name);
            mEdtSearch.setSelection(data.name.length());
        }
    }

    /**
     * 显示删除搜索历史记录的弹窗
     */
    private void showDeleteAllDialog() {
        // Returns without a dialog when the fragment is detached, because the builder needs an
        // Activity.
        if (getActivity() == null) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getActivity());
        builder.setMessageFromRes(R.string.Ka);
        builder.setPositiveButtonWithListener(R.string.ktv_g, (dialog, which) -> onDeleteConfirm(dialog, which));
        builder.setNegativeButtonWithListener(R.string.ktv_b, (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * 确定清空历史记录
     */
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        // The clear request and its toast happen only when a presenter exists. The toast is shown
        // straight after the call, without waiting for any result.
        if (mPresenter != null) {
            mPresenter.clearHistory();
            ToastUtils.showShortRes(R.string.ktv_H);
        }
    }

    private void showLoading() {
        contentContainer.showLoading();
    }

    private void recordHistoryItemClick(boolean hasResult, String keywordName) {

    }

    private void registerRxEvent() {
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .subscribe(event -> handleRoomEvent(event),
                        throwable -> onRxError(throwable)));
    }

    private void handleRoomEvent(RoomInfoChangedEvent event) throws Exception {
        // only these change types update rooms shown in the result list
        switch (event.changeType) {
            // The outer switch lets unrelated change types skip the scan of mAllDatas. The inner
            // switch then chooses which fields to copy.
            case 256:
            case 257:
            case 258:
            case 259:
            case 4:
            case 5:
            case 6:
                // Every RoomBean whose id equals event.roomId is updated, not just the first, and
                // each gets its own notifyItemChanged.
                for (int i = 0; i < mAllDatas.size(); i++) {
                    Object dataObj = mAllDatas.get(i);
                    if (dataObj instanceof RoomBean && ((RoomBean) dataObj).id == event.roomId) {
                        switch (event.changeType) {
                            case 256:
                                // This is the only case that replaces the list entry with
                                // event.room itself. The other types copy selected fields into the
                                // existing bean.
                                mAllDatas.set(i, event.room);
                                break;
                            case 257:
                                ((RoomBean) dataObj).coverImage = event.room.coverImage;
                                break;
                            case 258:
                                ((RoomBean) dataObj).onlineCount = event.room.onlineCount;
                                ((RoomBean) dataObj).singerCount = event.room.singerCount;
                                break;
                            case 259:
                                ((RoomBean) dataObj).level = event.room.level;
                                ((RoomBean) dataObj).levelImage = event.room.levelImage;
                                break;
                            case 4:
                            case 5:
                            case 6:
                                ((RoomBean) dataObj).setGuardian(event.room.getGuardian());
                                break;
                            default:
                                break;
                        }
                        // transDataPosToAdapterPos converts the index in mAllDatas into the
                        // adapter position before notifying.
                        mTypeAdapter.notifyItemChanged(mTypeAdapter.transDataPosToAdapterPos(i));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onRxError(Throwable throwable) throws Exception {
        // Only the message is logged. Under RxJava rules an error ends this subscription, so later
        // room events are no longer delivered.
        Logger.criticalTagged(TAG, throwable.getMessage());
    }

    @Override
    public void onPrimary(boolean isFirstCreate) {
        super.onPrimary(isFirstCreate);
        // History is refreshed only if a presenter already exists. Otherwise this call leaves the
        // history untouched.
        if (mPresenter != null) {
            mPresenter.refreshHistory();
        }
    }
}

/*
 * Shows the user ("people") results for one search keyword and acts as the view that a
 * LoadMorePresenter drives. The keyword and source travel in the argument Bundle built by
 * newInstance and are read back in onCreate. The presenter is handed in through setPresenter, and
 * it calls back into showSearchData, showSearchDataMore and onLoadMoreFinish, which fill a
 * SearchUserAdapter. Scrolling to the end asks the presenter for the next page. When scrolling
 * settles, and shortly after new data arrives, the rows on screen are reported to the adapter.
 * Follow taps go through UserManager2, and a follow-event stream keeps the adapter's follow state
 * current.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchProgressKt;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.FooterLayout;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.adapter.SearchBaseTabAdapter;
import com.lorrenia.quasato.search.adapter.SearchUserAdapter;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;

import java.util.List;

public class SearchPeopleFragment extends BaseUshowFragment implements SearchView<List<SearchUser>>, PageSourceProvider {

    // Bundle argument keys
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SOURCE = "source";

    /**
     * Assigned by the binding class when ButterKnife.bind runs in onCreateView, and set back to
     * null by its unbind.
     */
    @BindView(R.id.c88)
    View progressBar;
    @BindView(R.id.bff)
    XRecyclerView listView;
    @BindView(R.id.cty)
    View resultEmptyView;
    @BindView(R.id.dmb)
    TextView tvName;
    @BindView(R.id.dlh)
    TextView tvMessage;

    /**
     * Read from the arguments in onCreate; they stay null and 0 if the fragment was created
     * without arguments.
     */
    private String mKeyword;
    private int mSource;

    /**
     * The host activity, set in onAttach and cleared in onDetach, so it is null outside that
     * window.
     */
    private SearchNavigator mListener;

    /**
     * Created in onViewCreated; row data, follow state and visibility reports all go through it.
     */
    private SearchUserAdapter mAdapter;

    /**
     * Null until setPresenter is called; onLoadMore and reConnect use it without a check, so it
     * must be set before the list is shown.
     */
    private LoadMorePresenter mPresenter;
    /**
     * Network-error panel, shown by showSearchNetError and hidden again by reConnect.
     */
    @BindView(R.id.bss)
    View layoutEmpty;
    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;

    /**
     * Reports the currently visible user items to the adapter.
     */
    private void checkComponentVisiblePosition() {
        // Only a LinearLayoutManager gives the visible range used here; with any other manager
        // nothing is reported.
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = listView.getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstPos = llm.findFirstVisibleItemPosition();
            int lastPos = llm.findLastVisibleItemPosition();
            // Clamps to the adapter's last index, e.g. a last visible position of 7 with 6 items
            // becomes 5.
            lastPos = Math.min(lastPos, adapter.getItemCount() - 1);
            // findFirst/LastVisibleItemPosition return -1 (RecyclerView.NO_POSITION) when nothing
            // is laid out, so the loop is skipped.
            if (firstPos < 0 || lastPos < 0) {
                return;
            }

            for (int i = firstPos; i <= lastPos; i++) {

                // A failure on one row is swallowed so the remaining visible rows are still
                // reported.
                try {
                    RecyclerView.ViewHolder view = listView.findViewHolderForAdapterPosition(i);
                    if (view instanceof SearchBaseTabAdapter.ViewHolderDefault) {
                        // Only default-type holders are reported, and the adapter gets
                        // listView.getAdjPosition(i) rather than the raw position i.
                        mAdapter.onViewVisible(view, listView.getAdjPosition(i));
                    }
                } catch (Exception e) {
                }
            }
            // Pending logs are uploaded once per pass, not once per row.
            LogBridge.INSTANCE.uploadLogAsync();
        }
    }
    
    /**
     * Follows userId with the "find_friend" label; on success it marks the user as followed in the
     * adapter and shows a toast. Server and network errors each show their own toast. The
     * subscription is registered with addDispose so it is disposed with the fragment's other
     * subscriptions.
     */
    private void followUser(String userId) {
        DisposableCacheObserver<FollowResponseBean> disposable = new ApiSubscriber<FollowResponseBean>() {

            @Override
            public void onServerError(int code, String message) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah6));
            }

            @Override
            public void onNetworkError(Throwable e) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4));
            }

            // Not an override; it is reached only through onData.
            public void onFollowSuccess(FollowResponseBean followResponseBean) {
                mAdapter.updateFollow(userId, true);
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9));
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(FollowResponseBean followResponseBean) {
                onFollowSuccess(followResponseBean);
            }
        };
        UserManager2.INSTANCE.followUser("find_friend", userId).subscribe(disposable);
        addDispose(disposable.getDisposable());
    }
    
    /**
     * Applies follow changes pushed by UserManager2's event stream to the matching adapter row, so
     * buttons stay in step with follows made elsewhere.
     */
    private void onFollowEvent(FollowEvent event) throws Exception {
        mAdapter.updateFollow(event.userID, event.isFollow);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SearchPeopleFragment.
     */
    public static SearchPeopleFragment newInstance(String keyword, int source) {
        SearchPeopleFragment fragment = new SearchPeopleFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        // The keyword and source go into the arguments rather than fields so that the framework
        // restores them when it recreates the fragment.
        bundle.putInt(KEY_SOURCE, source);

        fragment.setArguments(bundle);
        return fragment;
    }

    public SearchPeopleFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.dgd)
    public void goFeedBack(){
        // The listener is null before onAttach and after onDetach, so a late click does nothing.
        if (mListener != null){
            mListener.goFeedBack();
        }
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchNavigator; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKeyword = getArguments().getString(KEY_KEYWORD);
            mSource = getArguments().getInt(KEY_SOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.x4, container, false);
        // Assigns the @BindView fields and click handlers; onViewCreated relies on them being set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Dropping the reference means later callbacks cannot reach a detached activity.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onLoadMoreFinish(boolean end) {
        // The end flag is not used here; load-more is turned off in showSearchDataMore when an
        // empty page arrives.
        if (listView != null) {
            listView.onLoadingMoreComplete();
        }
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        if (isPrimary){
            //重新显示原来搜索数据
            if (mPresenter != null){
                // Re-shows results for the stored keyword each time this tab becomes the primary
                // one.
                mPresenter.showMessage(mKeyword);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Stops the presenter's work while the fragment is not visible.
            mPresenter.stop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FooterLayout footerLayout = new FooterLayout(getContext());
        listView.setFootView(footerLayout);
        // Inflated against listView without attaching it, so that its layout params resolve, then
        // added as a header.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.m7, listView, false);
        listView.addHeaderView(headView);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the page name, the source name (both "search_result") and the keyword;
        // its callbacks route feedback, user taps and follow taps.
        mAdapter = new SearchUserAdapter(this, getCurrentPageName(), getSourceName(), mKeyword, new SearchUserAdapter.SearchUserListener() {

            @Override
            public void onFeedbackClicked() {
                if (mListener != null){
                    mListener.goFeedBack();
                }
            }

            @Override
            public void onUserClicked(SearchUser user) {
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_people_tab_user");
                mListener.goUserDetail(user);
            }

            @Override
            public void onFollowClicked(SearchUser user) {
                followUser(user.getId());
            }
        });
        listView.setAdapter(mAdapter);
        // Only load-more paging is enabled; pull-to-refresh stays off.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next page; results return through showSearchDataMore and
                // onLoadMoreFinish.
                mPresenter.loadMore();
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is checked only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkComponentVisiblePosition();
                }
            }
        });
        //空的界面
        layoutEmpty.setVisibility(View.GONE);
        // The empty panel is hidden at first, with its first message hidden and its second message
        // given fixed text.
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.bg5);

        //用户关注变动
        addDispose(UserManager2.INSTANCE
                .observeFollowEvent()
                .subscribe(this::onFollowEvent));
    }

    @OnClick(R.id.boe)
    public void reConnect(){
        layoutEmpty.setVisibility(View.GONE);
        // Hides the error panel and repeats the search for the same keyword.
        mPresenter.showMessage(mKeyword);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchError() {
        // The null check covers calls that arrive after the views have been unbound.
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSearchNetError() {
        if (layoutEmpty != null){
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void setPresenter(LoadMorePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showSearchData(List<SearchUser> beans) {
        // A null or empty list hides the list and shows the empty view; otherwise the adapter's
        // data is replaced.
        if (beans == null || beans.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(beans);
        }
        // Delayed by 100 ms so the check runs after the list has laid out the new rows; it is
        // posted in both branches.
        listView.postDelayed(this::checkComponentVisiblePosition, 100);

    }

    @Override
    public void showSearchDataMore(List<SearchUser> beans) {
        if(CollectionUtils2.isEmpty(beans)) {
            // An empty page ends paging; the list is still passed to updateMoreData.
            listView.setLoadingMoreEnabled(false);
        }
        mAdapter.updateMoreData(beans);
    }

    @Override
    public void showSearchRecommendData(List<SearchUser> beans) {

    }
    
    @Override
    public void showSuggest(String suggest) {
        
    }
    
    @NonNull
    @Override
    public String getCurrentPageName() {
        return "search_result";
    }
    
    @NonNull
    @Override
    public String getSourceName() {
        return "search_result";
    }
    
    @Override
    public void notifyAllData(List<SearchUser> object) {
        // Hands the whole result list, together with this view, to
        // SearchProgressKt.bindSearchData.
        SearchProgressKt.bindSearchData(this, object);
    }
}

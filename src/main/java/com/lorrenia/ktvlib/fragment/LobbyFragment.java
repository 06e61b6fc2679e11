/*
 * Shows the party lobby: a two-column list with an optional banner and a fixed row of shortcut
 * labels, a tab strip over a ViewPager of room pages, a one-time newcomer guide, and loading,
 * empty and error panels. onViewCreated binds the views, builds the grid and asks a lazily created
 * LobbyPresenter to initialise. The presenter reports back through the LoadView callbacks, chiefly
 * showChangedData, which fills the list and the pager. mAllDatas is the list the MultiTypeAdapter
 * displays, so it is edited in place and each edit is followed by notifyDataSetChanged. The
 * banner's auto-scroll is started and stopped from the resume, pause, hidden and visibility
 * callbacks through bannerRun.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.PartyPreferences;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.GuideLayout;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.KtvHallTabAdapter;
import com.lorrenia.ktvlib.adapter.PartyLobbyTabAdapter;
import com.lorrenia.ktvlib.binder.BannerBinder;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.entity.LobbyTabEntity;
import com.lorrenia.ktvlib.contract.LifecycleView;
import com.lorrenia.ktvlib.contract.LoadView;
import com.lorrenia.ktvlib.presenter.LobbyPresenter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;
import com.lorrenia.quasato.general.binder.LabelBinder;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.LobbyTabBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.quasato.ktvinterfacelib.room.KtvRoomEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobbyFragment extends BaseUshowFragment implements LoadView, TypeRecyclerView.LoadingListener, ItemClickListener, BaseBinder.OnSubItemClickListener {
  /**
   * Column count of the grid; room cards take one span each, and every other row takes all of
   * them.
   */
  private static final int SPAN_COUNT = 2;

  @BindView(R2.id.lyt_loading)
  protected STLoadingView lytLoading;
  @BindView(R2.id.no_content)
  protected View mEmptyContent;
  @BindView(R2.id.lyt_error)
  protected View mLytError;
  /**
   * Not bound by ButterKnife: onViewCreated fills it by inflating mStbGuideKtv the first time and
   * reuses it afterwards, so the stub is inflated only once.
   */
  protected GuideLayout mLytGuideKtv;
  @BindView(R2.id.no_network)
  protected View mNetError;
  @BindView(R2.id.tv_refresh)
  View mNoContentRefresh;
  private LifecycleView mPresenter;
  @BindView(R2.id.rcc_list)
  protected TypeRecyclerView mRccList;
  @BindView(R2.id.server_error)
  protected View mServerError;
  @BindView(R2.id.stb_guide_ktv)
  protected ViewStub mStbGuideKtv;
  @BindView(R2.id.tabs)
  protected SlidingTabLayout mTabLayout;
  @BindView(R2.id.vp_page)
  protected ViewPager mViewPager;
  /**
   * onCreate sets mAllDatas as its item list, so that list must be changed in place rather than
   * replaced.
   */
  protected MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter(false, false);
  /**
   * showChangedData rebuilds it as the banner, if any, followed by mLabelEntity; the span lookup
   * and the item decoration index it as adapter position minus one.
   */
  protected List<Object> mAllDatas = new ArrayList<>();
  /**
   * The first room card the item decoration sees; it is set once and becomes the view the guide
   * points at.
   */
  protected View mGview = null;
  private RoomBean firstItem = null;
  /**
   * Holds the three shortcut labels that initView builds; onCreate gives it a fresh list before
   * initView fills it.
   */
  private LabelEntity mLabelEntity = new LabelEntity();
  /**
   * Makes showChangedData build the list and pager only once per view; initView resets it when the
   * view is created again.
   */
  private boolean isBannerShowed = false;

  private void hideGuide(View view) {
    mLytGuideKtv.setVisibility(View.GONE);
  }

  /**
   * Acts only when isLogin is true. The host activity must implement PageSourceProvider; its page
   * and source names feed both the record passed with the room jump and the click event, which
   * carries the room id, online count and singer count.
   */
  private void enterRoomWithLog(@Nullable Object model, Boolean isLogin)
      throws Exception {
    if (isLogin) {
      PageSourceProvider provider = (PageSourceProvider) getActivity();
      KtvActivityJumper.openRoomWithLog(getContext(), ((RoomBean) model),
          LogRecordBean.obtain(provider.getCurrentPageName(), provider.getSourceName()));
      Map<String, Object> map = new HashMap<>();
      map.put("room_id", ((RoomBean) model).id);
      map.put("people", ((RoomBean) model).onlineCount);
      map.put("queue", ((RoomBean) model).singerCount);
      AppEventLogger.getInstance().trackClick(provider.getCurrentPageName(), "room", provider.getSourceName(), map);
    }
  }

  /**
   * Tabs arrive already reversed for right-to-left layouts, so starting at the last index selects
   * the tab that came first in the server order.
   */
  private void initDynamicTabViewPager(List<LobbyTabBean> lobbyTabBeans) {
    PartyLobbyTabAdapter tabAdapter = new PartyLobbyTabAdapter(getChildFragmentManager(),
        lobbyTabBeans);
    mViewPager.setAdapter(tabAdapter);
    mTabLayout.setViewPager(mViewPager);
    if (ResourceUtils.isRtl()) {
      mViewPager.setCurrentItem(lobbyTabBeans.size() - 1, false);
    } else {
      mViewPager.setCurrentItem(0, false);
    }

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        String tag = TAG;
      }

      @Override
      public void onPageSelected(int position) {
        // The adapter keeps weak references to the pages it created; a selected page that is still
        // alive is asked to refresh through tryLoadDataByTime, and a missing or collected page is
        // skipped.
        if (mViewPager.getAdapter() != null) {
          SimpleArrayMap fragmentArrayMap = ((PartyLobbyTabAdapter) (mViewPager
              .getAdapter())).getFragmentReferences();
          if (null != fragmentArrayMap) {
            if (null != fragmentArrayMap.get(position)) {
              LobbyBaseFragment fragment = (LobbyBaseFragment) ((WeakReference) fragmentArrayMap
                  .get(position)).get();
              if (null != fragment) {
                fragment.tryLoadDataByTime();
              }
            }
          }
        }
        String tag = TAG;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        String tag = TAG;
      }
    });
  }

  /**
   * Used when the server sent no tab of style 1 or 2; pages come from KtvHallTabAdapter built with
   * this fragment's source, and selecting a page triggers the same weak-reference refresh as the
   * dynamic pager.
   */
  private void initOldViewPager() {
    KtvHallTabAdapter tabAdapter = new KtvHallTabAdapter(getChildFragmentManager(), source);
    mViewPager.setAdapter(tabAdapter);
    mTabLayout.setViewPager(mViewPager);
    if (ResourceUtils.isRtl()) {
      mViewPager.setCurrentItem(4, false);
    } else {
      mViewPager.setCurrentItem(0, false);
    }

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        String tag = TAG;
      }

      @Override
      public void onPageSelected(int position) {
        if (mViewPager.getAdapter() != null) {
          SimpleArrayMap fragmentArrayMap = ((KtvHallTabAdapter) (mViewPager
              .getAdapter())).getFragmentReferences();
          if (null != fragmentArrayMap) {
            if (null != fragmentArrayMap.get(position)) {
              LobbyBaseFragment fragment = (LobbyBaseFragment) ((WeakReference) fragmentArrayMap
                  .get(position)).get();
              if (null != fragment) {
                fragment.tryLoadDataByTime();
              }
            }
          }
        }
        String tag = TAG;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        String tag = TAG;
      }
    });
  }

  /**
   * Runs on every view creation: it resets the banner gate and refills the shared label list with
   * three fixed entries (my room, history, ranking), each with an internal link that
   * onSubItemClick hands to LinkRouter.
   */
  private void initView() {
    isBannerShowed = false;
    mLabelEntity.list.clear();
    mLabelEntity.list.add(
        new LabelBean("myroom", getString(R.string.party_my_room), "", "sm://parties/myroom"));
    mLabelEntity.list.add(new LabelBean("history", getString(R.string.party_history), "",
        "sm://parties/history"));
    mLabelEntity.list.add(new LabelBean("ranking", getString(R.string.party_ranking), "",
        "sm://parties/ranking"));

  }

  /**
   * Shows the guide only while the preference allows it, then clears the preference so the guide
   * does not come back. mGview must already be set; the item decoration sets it before it
   * subscribes.
   */
  private void onGuideEvent(KtvRoomEvent event) throws Exception {
    // 新手指引
    if (PartyPreferences.INSTANCE.isShowKtvGuide()) {
      mLytGuideKtv.setShape(1);
      mLytGuideKtv.setAnchor(mGview);
      mLytGuideKtv.findViewById(R.id.lyt_guide_content).setVisibility(View.VISIBLE);
      mLytGuideKtv.setOnClickListener(this::hideGuide);
      mLytGuideKtv.setVisibility(View.VISIBLE);
      resetGuidePos();
      PartyPreferences.INSTANCE.setShowKtvGuide(false);
    }
  }

  /**
   * Pins the guide content to the parent bottom, using the anchor card's bottom margin plus a step
   * chosen by real screen height, minus the navigation bar height. Example: height 1080, anchor
   * margin 20 and bar 48 give 20 + 105 - 48 = 77. A height that matches no case and is not above
   * 1080, such as 800, keeps the new params' margin of 0 before the bar is subtracted.
   */
  private void resetGuidePos() {
    int realHeight = DeviceInfoUtils.getRealScreenHeight();
    int navBarHeight = DeviceInfoUtils.getNavigationBarHeight(getActivity());
    GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) mLytGuideKtv.getAnchor().getLayoutParams();
    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // When the anchor has no layout params yet, it returns before any margin is applied, and the
    // guide content keeps its current params.
    if (param == null) {
      return;
    }
    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    switch (realHeight) {
      case 720:
      case 960:
        layoutParam.bottomMargin = param.bottomMargin + 80;
        break;
      case 1080:
        layoutParam.bottomMargin = param.bottomMargin + 105;
        break;
      default:
        if (realHeight > 1080) {
          layoutParam.bottomMargin = param.bottomMargin + 145;
        }
        break;
    }
    if (navBarHeight > 0) {
      layoutParam.bottomMargin -= navBarHeight;
    }
    mLytGuideKtv.findViewById(R.id.lyt_guide_content).setLayoutParams(layoutParam);
  }

  private void showKtvGuide() {
    // A sticky subscription delivers the last posted KtvRoomEvent at once if one exists; handling
    // moves to the main thread because onGuideEvent changes views.
    addDispose(RxEventBus.getInstance().observeSticky(KtvRoomEvent.class).observeOn(
        AndroidSchedulers.mainThread()).subscribe(
        (event) -> {
          onGuideEvent(event);
        }));
  }

  /**
   * Touches the banner binder only once the adapter has items and registered types; any exception
   * from the lookup or cast is caught and ignored, so lifecycle callbacks can call it before data
   * arrives.
   */
  public void bannerRun(boolean isRun) {
    if (mTypeAdapter.getItemCount() > 0 && mTypeAdapter.getTypePool().getContents().size() > 0) {
      try {
        BannerBinder binderByClass = (BannerBinder) mTypeAdapter.getTypePool()
            .getBinderByClass(BannerEntity.class);
        if (isRun) {
          binderByClass.startBanner();
        } else {
          binderByClass.stopBanner();
        }
      } catch (Exception e) {
        String TAG = "bannerRun: Exception=" + e;
      }
    }
  }

  @OnClick(R2.id.tv_refresh)
  public void clickRefresh(View view) {
    showLoadingView();
    getLifecycleView().onStart();
  }

  /**
   * Created on first use with this fragment as its view, so every caller shares one presenter.
   */
  public LifecycleView getLifecycleView() {
    if (mPresenter == null) {
      mPresenter = new LobbyPresenter(this);
    }
    return mPresenter;
  }

  @Override
  public LifecyclePresenter getPresenter() {
    return getLifecycleView();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both binders get this fragment as their listener, so banner and label taps come back through
    // onSubItemClick; the host activity must be an SMBaseActivity here.
    mTypeAdapter.register(BannerEntity.class, new BannerBinder(getContext(), ((SMBaseActivity) getActivity()), this));
    mTypeAdapter.register(LabelEntity.class, new LabelBinder(getContext(), this));
    mTypeAdapter.setItems(mAllDatas);
    mLabelEntity.list = new ArrayList<>();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_lobby, container, false);
    return view;
  }

  /**
   * A hidden fragment stops the banner auto-scroll and a shown one restarts it.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      bannerRun(false);
    } else {
      bannerRun(true);
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public void onItemClick(@NonNull View view, @Nullable Object model, Object... objects) {
    if (model instanceof RoomBean) {
      new RxTempUserHelper(getContext()).requestLoginStatus(false, null).subscribe(
          (isLogin) -> {
            enterRoomWithLog(model, isLogin);
          });
    }
  }

  @Override
  public void onLoadMore() {
    getLifecycleView().onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
    bannerRun(false);
  }

  @Override
  public void onRefresh() {
    getLifecycleView().onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    bannerRun(true);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    // The presenter is stopped before the superclass onStop runs.
    getLifecycleView().stop();
    super.onStop();
  }

  @Override
  public <T extends BaseBinder> void onSubItemClick(Class<T> eventType, List items,
                                                    int position, Object... objects) {
    // Rejects a null or empty list and out-of-range positions before the item is cast.
    if (items == null || items.isEmpty() || items.size() <= position) {
      return;
    }
    if (eventType == BannerBinder.class) {
      BannerBean mBean = (BannerBean) items.get(position);
      // Banner links in the parties scheme are not routed from here, but every banner tap is still
      // logged with its URL, even an empty one.
      if (!TextUtils.isEmpty(mBean.url) && !mBean.url.startsWith("sm://parties")) {
        LinkRouter.INSTANCE.openWithDefault(getActivity(), mBean.url);
      }
      Map<String, Object> map = new HashMap<>();
      map.put("url", mBean.url);
      AppEventLogger.getInstance().trackVisit(null, null,
          ((PageSourceProvider) getActivity()).getCurrentPageName(), map);
    } else if (eventType == LabelBinder.class) {
      // Label taps are always routed; the three labels from initView all carry parties links.
      LabelBean mBean = (LabelBean) items.get(position);
      LinkRouter.INSTANCE.openWithDefault(getActivity(), mBean.url);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initView();
    getLifecycleView().init();
    // 新手指引
    if (null == mLytGuideKtv) {
      mLytGuideKtv = ((GuideLayout) mStbGuideKtv.inflate());
    }
    // Position 0, the position just past the data and any item that is not a room take a full row;
    // room cards share rows two at a time.
    GridLayoutManager lm = new GridLayoutManager(getContext(), SPAN_COUNT);
    GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {
        return (position == 0 || position == mAllDatas.size() + 1
            || !(mAllDatas.get(mTypeAdapter.transAdapterPosToDataPos(position)) instanceof RoomBean))
            ? SPAN_COUNT : 1;
      }
    };
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
      int offset;

      {
        // Converts 15 dp to pixels and rounds up; at density 3 that is 45 px, and offset / 2 is
        // 22.
        offset = (int) Math.ceil(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                .getDisplayMetrics()));
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Adapter position minus one is the data index; positions outside the data, such as the
        // first and last rows, get no offsets.
        int diffPosition = adapterPosition - 1;
        if (diffPosition < 0 || diffPosition >= mAllDatas.size()) {
          return;
        }
        if (mAllDatas.get(adapterPosition - 1) instanceof RoomBean) {
          // The first room card decorated becomes the guide anchor and starts the guide
          // subscription; later cards leave it alone.
          if (null == mGview) {
            mGview = view;
            showKtvGuide();
          }
          // A card in the same span group as the item before it is the second in its row, so it
          // gets the half gap on its left; otherwise it starts a row and gets the full gap on its
          // left. With 45 px that is 22 left and 45 right, versus 45 left and 22 right.
          if (lookup.getSpanGroupIndex(adapterPosition, SPAN_COUNT) == lookup
              .getSpanGroupIndex(adapterPosition - 1, SPAN_COUNT)) {
            outRect.left = offset / 2;
            outRect.right = offset;
          } else {
            outRect.left = offset;
            outRect.right = offset / 2;
          }
        }
      }
    };
    lm.setSpanSizeLookup(lookup);
    mRccList.setLayoutManager(lm);
    mRccList.addItemDecoration(decoration);
    mRccList.setAdapter(mTypeAdapter);
    mRccList.setLoadingListener(this);
    // With load-more and pull-to-refresh both off, new data comes through the presenter and the
    // refresh button.
    mRccList.setLoadMoreBesideNum(5);
    mRccList.setLoadingMoreEnabled(false);
    mRccList.setPullRefreshEnabled(false);
    // Tabs stay hidden until showChangedData has data to show.
    mTabLayout.setVisibility(View.GONE);
    showLoadingView();
  }

  public void setPresenter(Object listener) {
    setPresenter(((LifecycleView) listener));
  }

  /**
   * Does the same banner toggle as onHiddenChanged, for visibility set by a parent pager.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      bannerRun(true);
    } else {
      bannerRun(false);
    }
  }

  @Nullable
  @Override
  public String getSubPageName() {
    return "party_home";
  }

  public void setPresenter(LifecycleView presenter) {
  }

  /**
   * Shows the content panels on every call but builds the list and pager only on the first call
   * per view. If objectList holds several banners or tab entities, the last of each wins.
   */
  @Override
  public void showChangedData(List<Object> objectList) {
    mLytError.setVisibility(View.INVISIBLE);
    lytLoading.setVisibility(View.GONE);
    mRccList.setVisibility(View.VISIBLE);
    mTabLayout.setVisibility(View.VISIBLE);
    if (isBannerShowed) {
      return;
    }
    isBannerShowed = true;

    List<Object> models = new ArrayList<>();
    BannerEntity bannerEntity = null;
    SubListEntity lobbytab = null;
    for (Object object : objectList) {
      if (object instanceof BannerEntity) {
        bannerEntity = (BannerEntity) object;
      }
      if (object instanceof LobbyTabEntity) {
        lobbytab = (LobbyTabEntity) object;
      }
    }

    if (bannerEntity != null) {
      models.add(bannerEntity);
    }

    List<LobbyTabBean> dynamicList = new ArrayList<>();
    if (lobbytab != null && lobbytab.list != null && lobbytab.list.size() > 0) {
      for (Object item : lobbytab.list) {
        LobbyTabBean dataBean = (LobbyTabBean) item;
        // Only styles 1 and 2 become dynamic tabs; in right-to-left layouts each kept tab is put
        // at the front, so A, B, C becomes C, B, A.
        if (dataBean.getStyle() == 1 || dataBean.getStyle() == 2) {
          if (ResourceUtils.isRtl()) {
            dynamicList.add(0, dataBean);
          } else {
            dynamicList.add(dataBean);
          }

        }
      }
    }

    // getChildFragmentManager and the pager setup need the fragment attached, so the pager and
    // list are built only while it is.
    if (isAdded()) {
      if (dynamicList.size() > 0) {
        initDynamicTabViewPager(dynamicList);
      } else {
        initOldViewPager();
      }
      // The labels always follow the optional banner, so the list holds one or two items.
      models.add(mLabelEntity);
      mAllDatas.clear();
      mAllDatas.addAll(models);
      mTypeAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The empty, network and server error methods each show the error container with one of the
   * three panels and the refresh button, hide the other two panels, and make the list and spinner
   * invisible so they keep their layout space.
   */
  @Override
  public void showEmpty() {
    mLytError.setVisibility(View.VISIBLE);
    mEmptyContent.setVisibility(View.VISIBLE);
    mNoContentRefresh.setVisibility(View.VISIBLE);
    mNetError.setVisibility(View.GONE);
    mServerError.setVisibility(View.GONE);
    mRccList.setVisibility(View.INVISIBLE);
    lytLoading.setVisibility(View.INVISIBLE);
  }

  public void showLoadError() {
  }

  @Override
  public void showLoadFinish(boolean hasMore) {
    mRccList.refreshComplete();
    mRccList.onLoadingMoreComplete();
  }

  /**
   * Changes only the error container and the spinner; the list keeps its current visibility.
   */
  public void showLoadingView() {
    mLytError.setVisibility(View.GONE);
    lytLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNetError() {
    mLytError.setVisibility(View.VISIBLE);
    mNetError.setVisibility(View.VISIBLE);
    mNoContentRefresh.setVisibility(View.VISIBLE);
    mServerError.setVisibility(View.GONE);
    mEmptyContent.setVisibility(View.GONE);
    mRccList.setVisibility(View.INVISIBLE);
    lytLoading.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showServerError() {
    mLytError.setVisibility(View.VISIBLE);
    mServerError.setVisibility(View.VISIBLE);
    mNoContentRefresh.setVisibility(View.VISIBLE);
    mNetError.setVisibility(View.GONE);
    mEmptyContent.setVisibility(View.GONE);
    mRccList.setVisibility(View.INVISIBLE);
    lytLoading.setVisibility(View.INVISIBLE);
  }
}

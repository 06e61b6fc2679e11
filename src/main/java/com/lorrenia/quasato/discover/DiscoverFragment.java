/*
 * Shows the discover screen as one vertical list of mixed sections (banners, labels, hashtags,
 * charts and rankings) through a MultiTypeAdapter, with one binder registered per entity class.
 * onCreate builds the adapter, subscribes to bus events, reads the title and back-button flags and
 * creates the DiscoverPresenter; onViewCreated then binds the views and attaches the adapter, so
 * the two must run in that lifecycle order. The presenter reports load state back through the
 * SubListView callbacks (showPreload, showChangedData, showLoadError, showReload, showLoadFinish),
 * which toggle the loading, error and list views. Taps from the binders come back into
 * onSubItemClick or onItemActionClick, which dispatch on the binder class or entity type to links,
 * playback, profiles or chart screens. The last province from a DiscoverUpdateNewEvent is kept in
 * mProvince and passed to the presenter again on every refresh, reload and return to the primary
 * page.
 */
package com.lorrenia.quasato.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseMainFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.bean.HashItemBean;
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.discover.binder.ChartBinder;
import com.lorrenia.quasato.discover.binder.CollabChartBinder;
import com.lorrenia.quasato.discover.binder.FriendChartBinder;
import com.lorrenia.quasato.discover.binder.HashtagBinder;
import com.lorrenia.quasato.discover.binder.PictureChartBinder;
import com.lorrenia.quasato.discover.binder.ShareRecordingBinder;
import com.lorrenia.quasato.discover.binder.StarRankingBinder;
import com.lorrenia.quasato.discover.binder.UserChartBinder;
import com.lorrenia.quasato.discover.binder.WealthRankingBinder;
import com.lorrenia.quasato.discover.binder.WorkChartBinder;
import com.lorrenia.quasato.discover.binder.WorkChartBinder2;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.discover.event.DiscoverEvent;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;
import com.lorrenia.quasato.discover.contract.RankView;
import com.lorrenia.quasato.discover.contract.SubListView;
import com.lorrenia.quasato.discover.data.DiscoverPresenter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;
import com.lorrenia.quasato.general.binder.BannerBinder;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.binder.LabelBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverFragment extends BaseMainFragment implements PageSourceProvider, SubListView, View.OnClickListener, BaseBinder.OnSubItemClickListener, ChartBinder.ItemActionListener {
   /**
    * Bundle keys written by getDiscoverFragment and read in onCreate; both flags default to true
    * when absent.
    */
   public static String ARGUMENTS_KEY_SHOWBACK = "ARGUMENTS_KEY_SHOWBACK";
   public static String ARGUMENTS_KEY_SHOWTITLE = "ARGUMENTS_KEY_SHOWTITLE";
   @BindView(R.id.b0_)
   protected ImageButton ivDiscoverFinish;
   /**
    * Kept so unregisterRxBusEvent can dispose this one subscription in onDestroy; the other two
    * bus subscriptions are handed to addDispose instead.
    */
   protected Disposable mCountryChangeEventSub;
   /**
    * Not assigned anywhere in this class, so the component's inject call in onCreate must run
    * before registerRxBusEvent reads it.
    */
   protected RxEventBus mEventBus;
   @BindView(R.id.ams)
   protected ImageButton mImbSearch;
   @BindView(R.id.bup)
   protected View mLytError;
   @BindView(R.id.bwc)
   protected View mLytLoading;
   @BindView(R.id.boe)
   protected View mLytReload;
   protected MultiTypeAdapter mMultiAdapter;
   protected RankView mPresenter;
   @BindView(R.id.cfa)
   protected TypeRecyclerView mRccList;
   /**
    * Province or subtitle from the last DiscoverUpdateNewEvent; starts empty, so refreshes before
    * any such event pass "" to the presenter.
    */
   private String mProvince = "";
   private boolean showBackBtn = true;
   private boolean showTitle = true;

   /**
    * Stores the subtitle before asking the presenter to reload, so later pull refreshes, reloads
    * and primary switches reuse the same province.
    */
   private void handleDiscoverUpdate(DiscoverUpdateNewEvent event) throws Exception {
      AppMethodBeat.i(57841);
      this.mProvince = event.getSubtitle();
      this.mPresenter.showRule(event.getSubtitle());
      AppMethodBeat.o(57841);
   }

   /**
    * Builds the fragment with its flags in the arguments Bundle rather than in fields, so onCreate
    * can read them again after the fragment is recreated.
    */
   public static DiscoverFragment getDiscoverFragment(boolean showTitle, boolean showBack) {
      AppMethodBeat.i(57762);
      DiscoverFragment fragment = new DiscoverFragment();
      Bundle arguments = new Bundle();
      arguments.putBoolean(ARGUMENTS_KEY_SHOWTITLE, showTitle);
      arguments.putBoolean(ARGUMENTS_KEY_SHOWBACK, showBack);
      fragment.setArguments(arguments);
      AppMethodBeat.o(57762);
      return fragment;
   }

   /**
    * A plain refresh keeps the current province rather than taking one from the event.
    */
   private void handleRefreshEvent(DiscoverEvent event) throws Exception {
      AppMethodBeat.i(57839);
      this.mPresenter.showRule(this.mProvince);
      AppMethodBeat.o(57839);
   }

   /**
    * Opens the banner's url through LinkRouter's default handling; the visit logging for banners
    * is done by the caller in onSubItemClick.
    */
   private void openBanner(BannerBean banner) {
      AppMethodBeat.i(57824);
      String url = banner.url;
      LinkRouter.INSTANCE.openWithDefault(this.getActivity(), url);
      AppMethodBeat.o(57824);
   }

   /**
    * Unlike openBanner, this also logs the click itself, with the label url as the only extra
    * parameter.
    */
   private void openLabel(LabelBean label) {
      AppMethodBeat.i(57826);
      String url = label.url;
      LinkRouter.INSTANCE.openWithDefault(this.getActivity(), url);
      HashMap params = new HashMap();
      params.put("url", url);
      AppEventLogger.getInstance().trackClick(this.getCurrentPageName(), "label", this.getSourceName(), params);
      AppMethodBeat.o(57826);
   }

   /**
    * Logs a page visit under "discover" with no source or extras; called when the fragment is
    * unhidden and when it becomes the primary page.
    */
   private void recordVisit() {
      AppMethodBeat.i(57833);
      AppEventLogger.getInstance().trackVisit(this.getCurrentPageName(), (String)null, (String)null, (Map)null);
      AppMethodBeat.o(57833);
   }

   private void registerRxBusEvent() {
      AppMethodBeat.i(57829);
      // Unlike the two subscriptions below, this one uses the injected bus and applies no
      // observeOn.
      this.mCountryChangeEventSub = this.mEventBus.observe(CountryBean.class).subscribe(new Consumer() {
         public void handleCountryChange(CountryBean country) {
            AppMethodBeat.i(57756);
            // The presenter is assigned in onCreate only after this subscription is made, so an
            // event delivered at once would find it null; the check skips that case.
            if (DiscoverFragment.this.getDiscoverPresenter() != null) {
               DiscoverFragment.this.getDiscoverPresenter().onBack();
            }

            AppMethodBeat.o(57756);
         }

         @Override
         public void accept(Object value) throws Exception {
            AppMethodBeat.i(57757);
            this.handleCountryChange((CountryBean)value);
            AppMethodBeat.o(57757);
         }
      });
      // observeOn(mainThread) queues delivery on the main looper, so these handlers cannot run
      // before onCreate finishes assigning mPresenter.
      this.addDispose(RxEventBus.getInstance().observe(DiscoverUpdateNewEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> handleDiscoverUpdate(event)));
      this.addDispose(RxEventBus.getInstance().observe(DiscoverEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> handleRefreshEvent(event)));
      AppMethodBeat.o(57829);
   }

   private void unregisterRxBusEvent() {
      AppMethodBeat.i(57831);
      // Only the country subscription is disposed here; skipping an already disposed one keeps a
      // second call harmless.
      if (!this.mCountryChangeEventSub.isDisposed()) {
         this.mCountryChangeEventSub.dispose();
      }

      AppMethodBeat.o(57831);
   }

   /**
    * Returns the same object as getDiscoverPresenter, null before onCreate has run.
    */
   @Override
   public LifecyclePresenter getPresenter() {
      AppMethodBeat.i(57834);
      RankView presenter = this.getDiscoverPresenter();
      AppMethodBeat.o(57834);
      return presenter;
   }

   /**
    * The source name is the page name, so logs and play sources built here all start with
    * "discover".
    */
   @Override
   public String getSourceName() {
      AppMethodBeat.i(57764);
      String pageName = this.getCurrentPageName();
      AppMethodBeat.o(57764);
      return pageName;
   }

   @Override
   public void onClick(View view) {
      AppMethodBeat.i(57798);
      switch(view.getId()) {
      case R.id.ams:
         SearchActivity.launchSearch(this.getContext(), 11);
         break;
      case R.id.b0_:
         this.getActivity().finish();
         break;
      // The reload button passes the stored province to the presenter's showTitle, as onPrimary
      // does.
      case R.id.boe:
         this.getDiscoverPresenter().showTitle(this.mProvince);
      }

      AppMethodBeat.o(57798);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      AppMethodBeat.i(57771);
      super.onCreate(savedInstanceState);
      // Must come before registerRxBusEvent, which reads the injected mEventBus.
      QuasaToApplication.getComponent().inject(this);
      FragmentActivity activity = this.getActivity();
      // With no host activity the binders cannot be built, and mMultiAdapter stays null.
      if (activity != null) {
         this.mMultiAdapter = new MultiTypeAdapter();
         // Each binder is handed this fragment, which implements both
         // BaseBinder.OnSubItemClickListener and ChartBinder.ItemActionListener; RegionRankEntity
         // goes to WorkChartBinder and WorkChartEntity to WorkChartBinder2, matching the extras
         // checks in onSubItemClick.
         this.mMultiAdapter.register(BannerEntity.class, new BannerBinder(activity, this, this));
         this.mMultiAdapter.register(LabelEntity.class, new LabelBinder(activity, this));
         this.mMultiAdapter.register(HashtagEntity.class, new HashtagBinder(activity, this, this));
         this.mMultiAdapter.register(RegionRankEntity.class, new WorkChartBinder(activity, this, this));
         this.mMultiAdapter.register(CollabChartEntity.class, new CollabChartBinder(activity, this, this));
         this.mMultiAdapter.register(WorkChartEntity.class, new WorkChartBinder2(activity, this, this));
         this.mMultiAdapter.register(ShareRecordingEntity.class, new ShareRecordingBinder(activity, this, this));
         this.mMultiAdapter.register(UserChartEntity.class, new UserChartBinder(activity, this, this));
         this.mMultiAdapter.register(FriendChartEntity.class, new FriendChartBinder(activity, this, this));
         this.mMultiAdapter.register(StarRankingEntity.class, new StarRankingBinder(activity, this, this));
         this.mMultiAdapter.register(WealthRankingEntity.class, new WealthRankingBinder(activity, this, this));
         this.mMultiAdapter.register(PictureChartEntity.class, new PictureChartBinder(activity, this, this));
      }

      this.registerRxBusEvent();
      // Flags are read here but applied in onViewCreated, once the title and back views exist.
      if (this.getArguments() != null) {
         this.showTitle = this.getArguments().getBoolean(ARGUMENTS_KEY_SHOWTITLE, true);
         this.showBackBtn = this.getArguments().getBoolean(ARGUMENTS_KEY_SHOWBACK, true);
      }

      this.mPresenter = new DiscoverPresenter(this);
      AppMethodBeat.o(57771);
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      AppMethodBeat.i(57775);
      // Inflated without attaching to the container; the views are bound in onViewCreated, not
      // here.
      View view = inflater.inflate(R.layout.sh, container, false);
      AppMethodBeat.o(57775);
      return view;
   }

   @Override
   public void onDestroy() {
      AppMethodBeat.i(57784);
      // The country subscription is disposed before the base class tears down.
      this.unregisterRxBusEvent();
      super.onDestroy();
      AppMethodBeat.o(57784);
   }

   @Override
   public void onDestroyView() {
      AppMethodBeat.i(57788);
      super.onDestroyView();
      AppMethodBeat.o(57788);
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      AppMethodBeat.i(57794);
      super.onHiddenChanged(hidden);
      // Only becoming visible counts as a visit; hiding logs nothing.
      if (!hidden) {
         this.recordVisit();
      }

      AppMethodBeat.o(57794);
   }

   /**
    * Opens the full screen for a chart's action entry, choosing the target by entity type; the
    * first matching instanceof wins, and an entity of any other type does nothing.
    */
   @Override
   public void onItemActionClick(ChartEntity entity) {
      AppMethodBeat.i(57811);
      // Shared by most branches; the star and wealth rankings pass the current user id and 1
      // instead of this record.
      LogRecordBean logRecord = new LogRecordBean(this.getCurrentPageName(), this.getSourceName(), 0);
      if (entity instanceof HashtagEntity) {
         LinkRouter.INSTANCE.openWithDefault(this.getContext(), entity.actionUrl);
      } else if (entity instanceof RegionRankEntity) {
         ActivityJumpUtil.openRegionWorkChart(this.getActivity(), (RegionRankEntity)entity, logRecord);
      } else if (entity instanceof WorkChartEntity) {
         ActivityJumpUtil.openWorkChart(this.getActivity(), (WorkChartEntity)entity, logRecord);
      } else if (entity instanceof ShareRecordingEntity) {
         ActivityJumpUtil.openShareWorkChart(this.getActivity(), (ShareRecordingEntity)entity, logRecord);
      } else if (entity instanceof CollabChartEntity) {
         ActivityJumpUtil.openCollabChart(this.getActivity(), (CollabChartEntity)entity, logRecord);
      } else if (entity instanceof UserChartEntity) {
         ActivityJumpUtil.openUserChart(this.getActivity(), (UserChartEntity)entity, logRecord);
      } else if (entity instanceof StarRankingEntity) {
         ActivityJumpUtil.openStarRanking(this.getActivity(), UserManager2.INSTANCE.getCurrentUserId(), (StarRankingEntity)entity, 1);
      } else if (entity instanceof WealthRankingEntity) {
         ActivityJumpUtil.openWealthRanking(this.getActivity(), UserManager2.INSTANCE.getCurrentUserId(), (WealthRankingEntity)entity, 1);
      } else if (entity instanceof FriendChartEntity) {
         ActivityJumpUtil.openFriendChart(this.getActivity(), (FriendChartEntity)entity, logRecord);
      } else if (entity instanceof PictureChartEntity) {
         // Only the picture chart checks for a missing host activity before opening.
         FragmentActivity activity = this.getActivity();
         if (activity != null) {
            ActivityJumpUtil.openPictureChart(activity, (PictureChartEntity)entity, logRecord);
         }
      }

      AppMethodBeat.o(57811);
   }

   /**
    * Becoming primary reloads with the stored province and logs a visit; losing primary calls
    * onRetry on the presenter instead.
    */
   @Override
   public void onPrimary(boolean primary) {
      AppMethodBeat.i(57792);
      if (primary) {
         this.getDiscoverPresenter().showTitle(this.mProvince);
         this.recordVisit();
      } else {
         this.getDiscoverPresenter().onRetry();
      }

      AppMethodBeat.o(57792);
   }

   @Override
   public void onStart() {
      AppMethodBeat.i(57780);
      super.onStart();
      AppMethodBeat.o(57780);
   }

   @Override
   public void onStop() {
      AppMethodBeat.i(57782);
      // The presenter is stopped before the base onStop runs.
      if (this.getDiscoverPresenter() != null) {
         this.getDiscoverPresenter().stop();
      }

      super.onStop();
      AppMethodBeat.o(57782);
   }

   /**
    * Handles a tap on one element inside a section, choosing the action by the binder class that
    * reported it; items is that section's list and position the tapped index, and an unmatched
    * binder class does nothing.
    */
   @Override
   public <T extends BaseBinder> void onSubItemClick(Class<T> binderClass, List items, int position, Object... extras) {
      AppMethodBeat.i(57807);
      if (binderClass == BannerBinder.class) {
         BannerBean banner = (BannerBean)items.get(position);
         this.openBanner(banner);
         // Banner taps are logged as a visit to "discover:banner" with the banner id and its index
         // in the banner list.
         HashMap params = new HashMap();
         params.put("events_id", banner.id);
         params.put("index", position);
         AppEventLogger.getInstance().trackVisit("discover:banner", (String)null, (String)null, params);
      } else if (binderClass == LabelBinder.class) {
         LabelBean label = (LabelBean)items.get(position);
         this.openLabel(label);
      } else if (binderClass == HashtagBinder.class) {
         HashItemBean hashItem = (HashItemBean)items.get(position);
         LinkRouter.INSTANCE.openWithDefault(this.getContext(), hashItem.url);
      } else {
         // chart key used in the play source; "~" when the chart entity is not passed
         String chartKey = "~";
         boolean hasEntity;
         String source;
         // For the four playable charts the play source is the source name plus ":chart_" plus the
         // chart key: with a chart key k the source is "discover:chart_k", and with no matching
         // entity in extras[0] it is "discover:chart_~".
         if (binderClass == WorkChartBinder.class) {
            hasEntity = false;
            if (extras.length > 0 && extras[0] instanceof RegionRankEntity) {
               hasEntity = true;
            }

            if (hasEntity) {
               chartKey = ((RegionRankEntity)extras[0]).chartKey;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(this.getSourceName());
            builder.append(":chart_");
            builder.append(chartKey);
            source = builder.toString();
            // Starts playback of the whole list from the tapped position, tagging it with a log
            // record that holds that position.
            PlayerFacade.playRecordingsList(items, position, PlayExtras.fromLogRecord(LogRecordBean.obtain(this.getCurrentPageName(), source, position)), source);
         } else if (binderClass == WorkChartBinder2.class) {
            hasEntity = false;
            if (extras.length > 0 && extras[0] instanceof WorkChartEntity) {
               hasEntity = true;
            }

            if (hasEntity) {
               chartKey = ((WorkChartEntity)extras[0]).chartKey;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(this.getSourceName());
            builder.append(":chart_");
            builder.append(chartKey);
            source = builder.toString();
            PlayerFacade.playRecordingsList(items, position, PlayExtras.fromLogRecord(LogRecordBean.obtain(this.getCurrentPageName(), source, position)), source);
         } else if (binderClass == ShareRecordingBinder.class) {
            // This branch reads the chart key only from a WorkChartEntity in extras[0].
            hasEntity = false;
            if (extras.length > 0) {
               if (extras[0] instanceof WorkChartEntity) {
                  hasEntity = true;
               } else {
                  hasEntity = false;
               }
            }

            if (hasEntity) {
               chartKey = ((WorkChartEntity)extras[0]).chartKey;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(this.getSourceName());
            builder.append(":chart_");
            builder.append(chartKey);
            source = builder.toString();
            PlayerFacade.playRecordingsList(items, position, PlayExtras.fromLogRecord(LogRecordBean.obtain(this.getCurrentPageName(), source, position)), source);
         } else if (binderClass == CollabChartBinder.class) {
            hasEntity = false;
            if (extras.length > 0) {
               if (extras[0] instanceof CollabChartEntity) {
                  hasEntity = true;
               } else {
                  hasEntity = false;
               }
            }

            if (hasEntity) {
               chartKey = ((CollabChartEntity)extras[0]).chartKey;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(this.getSourceName());
            builder.append(":chart_");
            builder.append(chartKey);
            source = builder.toString();
            PlayerFacade.playRecordingsList(items, position, PlayExtras.fromLogRecord(LogRecordBean.obtain(this.getCurrentPageName(), source, position)), source);
         } else {
            BaseUserModel user;
            LogRecordBean logRecord;
            // The user, star and wealth branches cast the tapped item to UserModel and open that
            // user's profile; they do no bounds check on position.
            if (binderClass == UserChartBinder.class) {
               user = (BaseUserModel)((UserModel)items.get(position));
               logRecord = new LogRecordBean(this.getCurrentPageName(), this.getSourceName(), 0);
               ActivityJumpUtil.openProfileWithLog(this.getActivity(), user.userID, logRecord);
            } else if (binderClass == FriendChartBinder.class) {
               // Positions inside the list are friends; a position at or past the end opens the
               // find-friend link instead, e.g. with 3 friends position 3 is the invite entry and
               // is logged with number 3.
               if (position < items.size()) {
                  user = (BaseUserModel)((UserModel)items.get(position));
                  logRecord = new LogRecordBean(this.getCurrentPageName(), this.getSourceName(), 0);
                  ActivityJumpUtil.openProfileWithLog(this.getActivity(), user.userID, logRecord);
               } else {
                  // a position past the friend list is the invite entry
                  FragmentActivity activity = this.getActivity();
                  if (activity != null) {
                     LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getFindFriendUrl());
                  }

                  HashMap params = new HashMap();
                  params.put("number", items.size());
                  AppEventLogger.getInstance().trackClick(this.getCurrentPageName(), "invite", this.getSourceName(), params);
               }
            } else if (binderClass == StarRankingBinder.class) {
               user = (BaseUserModel)((UserModel)items.get(position));
               logRecord = new LogRecordBean(this.getCurrentPageName(), this.getSourceName(), 0);
               ActivityJumpUtil.openProfileWithLog(this.getActivity(), user.userID, logRecord);
            } else if (binderClass == WealthRankingBinder.class) {
               user = (BaseUserModel)((UserModel)items.get(position));
               logRecord = new LogRecordBean(this.getCurrentPageName(), this.getSourceName(), 0);
               ActivityJumpUtil.openProfileWithLog(this.getActivity(), user.userID, logRecord);
            } else if (binderClass == PictureChartBinder.class && items != null && items.size() > position) {
               PictureItemBean picture = (PictureItemBean)items.get(position);
               FragmentActivity activity = this.getActivity();
               String pictureId = picture.image.id;
               // An empty picture id or a missing host activity skips opening the detail screen.
               if (activity != null && !TextUtils.isEmpty(pictureId)) {
                  PictureDetailActivity.openPicture(activity, pictureId);
               }
            }
         }
      }

      AppMethodBeat.o(57807);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      AppMethodBeat.i(57778);
      super.onViewCreated(view, savedInstanceState);
      ButterKnife.bind(this, view);
      this.ivDiscoverFinish.setOnClickListener(this);
      this.mImbSearch.setOnClickListener(this);
      // All three buttons share onClick, which tells them apart by view id.
      this.mLytReload.setOnClickListener(this);
      this.mRccList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.mRccList.setAdapter(this.mMultiAdapter);
      // Pull refresh and load more are turned off, and the load-more footer is removed from the
      // list.
      this.mRccList.setPullRefreshEnabled(false);
      this.mRccList.setLoadingMoreEnabled(false);
      this.mRccList.removeLoadingMoreView();
      this.mRccList.setLoadingListener(new TypeRecyclerView.LoadingListener() {
         @Override
         public void onLoadMore() {
         }

         @Override
         public void onRefresh() {
            AppMethodBeat.i(57754);
            // A refresh reloads with the stored province, as handleRefreshEvent does.
            DiscoverFragment.this.getDiscoverPresenter().showRule(DiscoverFragment.this.mProvince);
            AppMethodBeat.o(57754);
         }
      });
      if (this.showTitle) {
         view.findViewById(R.id.bdo).setVisibility(View.VISIBLE);
      } else {
         view.findViewById(R.id.bdo).setVisibility(View.GONE);
      }

      // A hidden back button becomes INVISIBLE, keeping its space in the layout, while a hidden
      // title container is GONE.
      if (this.showBackBtn) {
         this.ivDiscoverFinish.setVisibility(View.VISIBLE);
      } else {
         this.ivDiscoverFinish.setVisibility(View.INVISIBLE);
      }

      AppMethodBeat.o(57778);
   }

   public void setPresenter(RankView presenter) {
   }

   /**
    * Casts to RankView and delegates to the overload above, which leaves mPresenter unchanged; a
    * non-RankView argument throws ClassCastException.
    */
   public void setPresenter(Object presenter) {
      AppMethodBeat.i(57837);
      this.setPresenter((RankView)presenter);
      AppMethodBeat.o(57837);
   }

   /**
    * Shows the list and replaces the adapter's items with the new sections; every view is
    * null-checked, since the presenter may call back when no view is bound.
    */
   @Override
   public void showChangedData(List<SubListEntity> list) {
      AppMethodBeat.i(57822);
      if (this.mLytError != null) {
         this.mLytError.setVisibility(View.GONE);
      }

      if (this.mLytLoading != null) {
         this.mLytLoading.setVisibility(View.GONE);
      }

      if (this.mRccList != null) {
         this.mRccList.setVisibility(View.VISIBLE);
      }

      // The whole list is swapped and redrawn, so no item-level change animations are run.
      this.mMultiAdapter.setItems(list);
      this.mMultiAdapter.notifyDataSetChanged();
      AppMethodBeat.o(57822);
   }

   /**
    * Error state: error view shown, loading hidden, list INVISIBLE so it keeps its layout size.
    */
   @Override
   public void showLoadError() {
      AppMethodBeat.i(57820);
      if (this.mLytError != null) {
         this.mLytError.setVisibility(View.VISIBLE);
      }

      if (this.mLytLoading != null) {
         this.mLytLoading.setVisibility(View.GONE);
      }

      if (this.mRccList != null) {
         this.mRccList.setVisibility(View.INVISIBLE);
      }

      AppMethodBeat.o(57820);
   }

   /**
    * Stops the refresh indicator and passes hasMore on to the list's load-more state.
    */
   @Override
   public void showLoadFinish(boolean hasMore) {
      AppMethodBeat.i(57818);
      if (this.mRccList != null) {
         this.mRccList.showRefreshing(false);
         this.mRccList.onLoadingMoreComplete(hasMore);
      }

      AppMethodBeat.o(57818);
   }

   /**
    * Loading state: spinner shown, error hidden, list INVISIBLE.
    */
   @Override
   public void showPreload() {
      AppMethodBeat.i(57813);
      if (this.mLytError != null) {
         this.mLytError.setVisibility(View.GONE);
      }

      if (this.mLytLoading != null) {
         this.mLytLoading.setVisibility(View.VISIBLE);
      }

      if (this.mRccList != null) {
         this.mRccList.setVisibility(View.INVISIBLE);
      }

      AppMethodBeat.o(57813);
   }

   /**
    * Hides the error and loading views and the list alike; the reload view is not changed by any
    * of these state methods.
    */
   @Override
   public void showReload() {
      AppMethodBeat.i(57815);
      if (this.mLytError != null) {
         this.mLytError.setVisibility(View.GONE);
      }

      if (this.mLytLoading != null) {
         this.mLytLoading.setVisibility(View.GONE);
      }

      if (this.mRccList != null) {
         this.mRccList.setVisibility(View.INVISIBLE);
      }

      AppMethodBeat.o(57815);
   }

   public RankView getDiscoverPresenter() {
      return this.mPresenter;
   }

   /**
    * Fixed page name, also used as the source name and as the prefix of play sources and banner
    * logs.
    */
   @Override
   public String getCurrentPageName() {
      return "discover";
   }

   /**
    * Returns the same fixed name as getCurrentPageName.
    */
   @Override
   @Nullable
   public String getSubPageName() {
      return "discover";
   }
}

/*
 * Turns one layout resource, whose root is a NestedScrollView, into a typed holder of its views.
 * Both inflate overloads build the view tree, add it to a parent only if asked, and pass it to
 * bind. bind looks up every required child by id and throws as soon as one is absent, so a binding
 * only exists when all of its references were found. The object keeps no state beyond these final
 * view references and never changes them.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.nativead.view.banner.BannerAdView;

public final class FragmentSearchHotHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets both this field and nsvFragmentSearchHotHistory to the same
   * root object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BannerAdView adBanner;

  @NonNull
  public final TextView btnGuessSwitch;

  @NonNull
  public final FrameLayout flChangeWords;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView hotEventList;

  @NonNull
  public final RecyclerView hotFriends;

  @NonNull
  public final RecyclerView hotSearchList;

  @NonNull
  public final RecyclerView hotTopics;

  @NonNull
  public final ImageView imbHistoryState;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivUpdateHotWords;

  @NonNull
  public final LinearLayout layoutGuess;

  @NonNull
  public final LinearLayout lytFriendSearch;

  @NonNull
  public final LinearLayout lytHistory;

  @NonNull
  public final LinearLayout lytHotEvent;

  @NonNull
  public final LinearLayout lytHotSearch;

  @NonNull
  public final LinearLayout lytTopic;

  /**
   * Not looked up by id: it is the root view itself, cast in bind, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView nsvFragmentSearchHotHistory;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerGuess;

  @NonNull
  public final TextView seeAllHotEvent;

  @NonNull
  public final TextView tvFindFriend;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHotEvent;

  @NonNull
  public final TextView tvHotSearch;

  @NonNull
  public final TextView tvSeeAll;

  private FragmentSearchHotHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull BannerAdView adBanner, @NonNull TextView btnGuessSwitch,
      @NonNull FrameLayout flChangeWords, @NonNull RecyclerView historyList,
      @NonNull RecyclerView hotEventList, @NonNull RecyclerView hotFriends,
      @NonNull RecyclerView hotSearchList, @NonNull RecyclerView hotTopics,
      @NonNull ImageView imbHistoryState, @NonNull ImageView ivDelete,
      @NonNull ImageView ivUpdateHotWords, @NonNull LinearLayout layoutGuess,
      @NonNull LinearLayout lytFriendSearch, @NonNull LinearLayout lytHistory,
      @NonNull LinearLayout lytHotEvent, @NonNull LinearLayout lytHotSearch,
      @NonNull LinearLayout lytTopic, @NonNull NestedScrollView nsvFragmentSearchHotHistory,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView recyclerGuess,
      @NonNull TextView seeAllHotEvent, @NonNull TextView tvFindFriend, @NonNull TextView tvHistory,
      @NonNull TextView tvHotEvent, @NonNull TextView tvHotSearch, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.btnGuessSwitch = btnGuessSwitch;
    this.flChangeWords = flChangeWords;
    this.historyList = historyList;
    this.hotEventList = hotEventList;
    this.hotFriends = hotFriends;
    this.hotSearchList = hotSearchList;
    this.hotTopics = hotTopics;
    this.imbHistoryState = imbHistoryState;
    this.ivDelete = ivDelete;
    this.ivUpdateHotWords = ivUpdateHotWords;
    this.layoutGuess = layoutGuess;
    this.lytFriendSearch = lytFriendSearch;
    this.lytHistory = lytHistory;
    this.lytHotEvent = lytHotEvent;
    this.lytHotSearch = lytHotSearch;
    this.lytTopic = lytTopic;
    this.nsvFragmentSearchHotHistory = nsvFragmentSearchHotHistory;
    this.pbLoading = pbLoading;
    this.recyclerGuess = recyclerGuess;
    this.seeAllHotEvent = seeAllHotEvent;
    this.tvFindFriend = tvFindFriend;
    this.tvHistory = tvHistory;
    this.tvHotEvent = tvHotEvent;
    this.tvHotSearch = tvHotSearch;
    this.tvSeeAll = tvSeeAll;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView so callers can use the root without
   * casting it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, any layout_ attributes on the layout's root element are
   * not resolved against a parent until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build LayoutParams of the parent's type for the root, even
   * when the view is not attached here.
   */
  @NonNull
  public static FragmentSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflated root itself is returned, rather than
    // the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.x3, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it is cast to NestedScrollView, so any other root
   * type throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentSearchHotHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the view that was not
    // found.
    int id;
    // Each step stores its id before searching; a null result breaks out of this labeled block,
    // skipping the return and falling through to the throw with that id still set.
    missingId: {
      id = R.id.e4;
      // For example, if the first two lookups succeed and the third returns null, id still holds
      // R.id.a8u and the exception reports that entry's name.
      BannerAdView adBanner = rootView.findViewById(R.id.e4);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.mq;
      TextView btnGuessSwitch = rootView.findViewById(R.id.mq);
      if (btnGuessSwitch == null) {
        break missingId;
      }

      id = R.id.a8u;
      FrameLayout flChangeWords = rootView.findViewById(R.id.a8u);
      if (flChangeWords == null) {
        break missingId;
      }

      id = R.id.ajr;
      RecyclerView historyList = rootView.findViewById(R.id.ajr);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.ak7;
      RecyclerView hotEventList = rootView.findViewById(R.id.ak7);
      if (hotEventList == null) {
        break missingId;
      }

      id = R.id.ak8;
      RecyclerView hotFriends = rootView.findViewById(R.id.ak8);
      if (hotFriends == null) {
        break missingId;
      }

      id = R.id.ak9;
      RecyclerView hotSearchList = rootView.findViewById(R.id.ak9);
      if (hotSearchList == null) {
        break missingId;
      }

      id = R.id.aka;
      RecyclerView hotTopics = rootView.findViewById(R.id.aka);
      if (hotTopics == null) {
        break missingId;
      }

      id = R.id.amc;
      ImageView imbHistoryState = rootView.findViewById(R.id.amc);
      if (imbHistoryState == null) {
        break missingId;
      }

      id = R.id.b02;
      ImageView ivDelete = rootView.findViewById(R.id.b02);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.b9s;
      ImageView ivUpdateHotWords = rootView.findViewById(R.id.b9s);
      if (ivUpdateHotWords == null) {
        break missingId;
      }

      id = R.id.bc7;
      LinearLayout layoutGuess = rootView.findViewById(R.id.bc7);
      if (layoutGuess == null) {
        break missingId;
      }

      id = R.id.bva;
      LinearLayout lytFriendSearch = rootView.findViewById(R.id.bva);
      if (lytFriendSearch == null) {
        break missingId;
      }

      id = R.id.bvo;
      LinearLayout lytHistory = rootView.findViewById(R.id.bvo);
      if (lytHistory == null) {
        break missingId;
      }

      id = R.id.bvp;
      LinearLayout lytHotEvent = rootView.findViewById(R.id.bvp);
      if (lytHotEvent == null) {
        break missingId;
      }

      id = R.id.bvq;
      LinearLayout lytHotSearch = rootView.findViewById(R.id.bvq);
      if (lytHotSearch == null) {
        break missingId;
      }

      id = R.id.byz;
      LinearLayout lytTopic = rootView.findViewById(R.id.byz);
      if (lytTopic == null) {
        break missingId;
      }

      // This step needs no null check and leaves id unchanged, because it reuses the root already
      // passed in rather than searching for a child.
      NestedScrollView nsvFragmentSearchHotHistory = (NestedScrollView) rootView;

      id = R.id.c88;
      ProgressBar pbLoading = rootView.findViewById(R.id.c88);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.ci1;
      RecyclerView recyclerGuess = rootView.findViewById(R.id.ci1);
      if (recyclerGuess == null) {
        break missingId;
      }

      id = R.id.cu7;
      TextView seeAllHotEvent = rootView.findViewById(R.id.cu7);
      if (seeAllHotEvent == null) {
        break missingId;
      }

      id = R.id.dgj;
      TextView tvFindFriend = rootView.findViewById(R.id.dgj);
      if (tvFindFriend == null) {
        break missingId;
      }

      id = R.id.di_;
      TextView tvHistory = rootView.findViewById(R.id.di_);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.die;
      TextView tvHotEvent = rootView.findViewById(R.id.die);
      if (tvHotEvent == null) {
        break missingId;
      }

      id = R.id.dig;
      TextView tvHotSearch = rootView.findViewById(R.id.dig);
      if (tvHotSearch == null) {
        break missingId;
      }

      id = R.id.drp;
      TextView tvSeeAll = rootView.findViewById(R.id.drp);
      if (tvSeeAll == null) {
        break missingId;
      }

      // Reached only when all twenty-five id lookups succeeded; the root is passed both as
      // rootView and as nsvFragmentSearchHotHistory.
      return new FragmentSearchHotHistoryBinding((NestedScrollView) rootView, adBanner,
          btnGuessSwitch, flChangeWords, historyList, hotEventList, hotFriends, hotSearchList,
          hotTopics, imbHistoryState, ivDelete, ivUpdateHotWords, layoutGuess, lytFriendSearch,
          lytHistory, lytHotEvent, lytHotSearch, lytTopic, nsvFragmentSearchHotHistory, pbLoading,
          recyclerGuess, seeAllHotEvent, tvFindFriend, tvHistory, tvHotEvent, tvHotSearch,
          tvSeeAll);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the view
    // even though id is an int.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch exceptions by type will see a missing
    // view as a null failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

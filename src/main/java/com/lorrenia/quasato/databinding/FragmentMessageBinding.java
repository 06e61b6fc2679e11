/*
 * Connects a fragment's inflated view tree to typed fields by finding each required child once by
 * resource ID. Either inflate creates the tree from a fixed layout, and bind then looks up all
 * twenty-five child views in a set order. If every lookup succeeds, bind passes the results to the
 * private constructor, so every field holds its view for the life of the binding. If any lookup
 * returns null, no binding is built: the first missing ID is turned into its resource name and
 * reported in a NullPointerException. The root itself must be a LinearLayout, because bind casts
 * it to that type.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.BadgeIconTextView;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.quasato.message.view.MessageAggregationView;
import com.lorrenia.quasato.nativead.view.banner.BannerAdView;
import com.lorrenia.quasato.view.ExplorePlayStatusBar;
import com.lorrenia.quasato.view.FamilyRecommendCardView;

/**
 * Instances are created only through inflate or bind, because the constructor is private. All
 * fields are final, so a binding always points at the same view tree it was built from.
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * The top view of the tree. It stays private and is reached through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is non-null once constructed, because bind stops before the
   * constructor as soon as any lookup comes back null.
   */
  @NonNull
  public final BannerAdView adBanner;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FamilyRecommendCardView familyRecommendCardView;

  @NonNull
  public final FrameLayout flMessageContent;

  @NonNull
  public final ImageView ivCleanUnreadMsg;

  @NonNull
  public final ImageView ivCreateConversation;

  @NonNull
  public final ImageView ivSearchUser;

  @NonNull
  public final RecyclerView liveRecommendRecyclerView;

  @NonNull
  public final View liveTopDriver;

  @NonNull
  public final LinearLayout lytTopFunc;

  @NonNull
  public final TranslucentTopBar messageTopBar;

  @NonNull
  public final LinearLayout messageTypeLayout;

  @NonNull
  public final MessageAggregationView officialMessage;

  @NonNull
  public final ExplorePlayStatusBar playStatusBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MessageAggregationView systemMessage;

  @NonNull
  public final View systemMessageTopDriver;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final View tvChatTopDriver;

  @NonNull
  public final BadgeIconTextView tvComment;

  @NonNull
  public final BadgeIconTextView tvFriend;

  @NonNull
  public final BadgeIconTextView tvGifts;

  @NonNull
  public final BadgeIconTextView tvMentions;

  @NonNull
  public final MessageAggregationView visitorMessage;

  /**
   * Only stores the views it is given. It does no checks, and relies on bind having already found
   * each argument and confirmed it is not null.
   */
  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull BannerAdView adBanner,
      @NonNull AppBarLayout appBarLayout, @NonNull FamilyRecommendCardView familyRecommendCardView,
      @NonNull FrameLayout flMessageContent, @NonNull ImageView ivCleanUnreadMsg,
      @NonNull ImageView ivCreateConversation, @NonNull ImageView ivSearchUser,
      @NonNull RecyclerView liveRecommendRecyclerView, @NonNull View liveTopDriver,
      @NonNull LinearLayout lytTopFunc, @NonNull TranslucentTopBar messageTopBar,
      @NonNull LinearLayout messageTypeLayout, @NonNull MessageAggregationView officialMessage,
      @NonNull ExplorePlayStatusBar playStatusBar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MessageAggregationView systemMessage, @NonNull View systemMessageTopDriver,
      @NonNull TextView title, @NonNull TextView tvChatTitle, @NonNull View tvChatTopDriver,
      @NonNull BadgeIconTextView tvComment, @NonNull BadgeIconTextView tvFriend,
      @NonNull BadgeIconTextView tvGifts, @NonNull BadgeIconTextView tvMentions,
      @NonNull MessageAggregationView visitorMessage) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.appBarLayout = appBarLayout;
    this.familyRecommendCardView = familyRecommendCardView;
    this.flMessageContent = flMessageContent;
    this.ivCleanUnreadMsg = ivCleanUnreadMsg;
    this.ivCreateConversation = ivCreateConversation;
    this.ivSearchUser = ivSearchUser;
    this.liveRecommendRecyclerView = liveRecommendRecyclerView;
    this.liveTopDriver = liveTopDriver;
    this.lytTopFunc = lytTopFunc;
    this.messageTopBar = messageTopBar;
    this.messageTypeLayout = messageTypeLayout;
    this.officialMessage = officialMessage;
    this.playStatusBar = playStatusBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.systemMessage = systemMessage;
    this.systemMessageTopDriver = systemMessageTopDriver;
    this.title = title;
    this.tvChatTitle = tvChatTitle;
    this.tvChatTopDriver = tvChatTopDriver;
    this.tvComment = tvComment;
    this.tvFriend = tvFriend;
    this.tvGifts = tvGifts;
    this.tvMentions = tvMentions;
    this.visitorMessage = visitorMessage;
  }

  /**
   * Returns the same LinearLayout that bind received as rootView, not a copy or a lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the returned root has no layout params from a
   * container and is not part of any view hierarchy yet.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still handing over parent lets the parent supply layout params
    // without attaching. This matters because LayoutInflater returns the parent, not the new view,
    // when attachToRoot is true, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.uq, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so that root, and not the parent, is what goes on
      // to bind below.
      parent.addView(root);
    }
    // Any missing child view makes bind throw here, after root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Records the ID of the lookup in progress, so the failure path after the block knows which
    // view was absent.
    int id;
    // The labeled block acts as a single exit for failures: each break skips the return at the end
    // and falls through to the exception. For example, if the first two lookups succeed but the
    // third returns null, id still holds R.id.family_recommend_card_view, and that name ends up in
    // the message.
    missingId: {
      id = R.id.e4;
      // findViewById searches rootView and all its descendants. A view found with this ID but of
      // another class fails the implicit cast on assignment with a ClassCastException instead of
      // reaching the null check.
      BannerAdView adBanner = rootView.findViewById(R.id.e4);
      // Lookups run in a fixed order and stop at the first null. Only the earliest missing ID is
      // ever reported, and later ones are not checked.
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.gg;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.gg);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.family_recommend_card_view;
      FamilyRecommendCardView familyRecommendCardView = rootView.findViewById(R.id.family_recommend_card_view);
      if (familyRecommendCardView == null) {
        break missingId;
      }

      id = R.id.a_e;
      FrameLayout flMessageContent = rootView.findViewById(R.id.a_e);
      if (flMessageContent == null) {
        break missingId;
      }

      id = R.id.ayg;
      ImageView ivCleanUnreadMsg = rootView.findViewById(R.id.ayg);
      if (ivCleanUnreadMsg == null) {
        break missingId;
      }

      id = R.id.azw;
      ImageView ivCreateConversation = rootView.findViewById(R.id.azw);
      if (ivCreateConversation == null) {
        break missingId;
      }

      id = R.id.b7n;
      ImageView ivSearchUser = rootView.findViewById(R.id.b7n);
      if (ivSearchUser == null) {
        break missingId;
      }

      id = R.id.bk7;
      RecyclerView liveRecommendRecyclerView = rootView.findViewById(R.id.bk7);
      if (liveRecommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.bl7;
      View liveTopDriver = rootView.findViewById(R.id.bl7);
      if (liveTopDriver == null) {
        break missingId;
      }

      id = R.id.byv;
      LinearLayout lytTopFunc = rootView.findViewById(R.id.byv);
      if (lytTopFunc == null) {
        break missingId;
      }

      id = R.id.c0h;
      TranslucentTopBar messageTopBar = rootView.findViewById(R.id.c0h);
      if (messageTopBar == null) {
        break missingId;
      }

      id = R.id.c0i;
      LinearLayout messageTypeLayout = rootView.findViewById(R.id.c0i);
      if (messageTypeLayout == null) {
        break missingId;
      }

      id = R.id.c6a;
      MessageAggregationView officialMessage = rootView.findViewById(R.id.c6a);
      if (officialMessage == null) {
        break missingId;
      }

      id = R.id.ca2;
      ExplorePlayStatusBar playStatusBar = rootView.findViewById(R.id.ca2);
      if (playStatusBar == null) {
        break missingId;
      }

      id = R.id.d3s;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.d3s);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.d3z;
      MessageAggregationView systemMessage = rootView.findViewById(R.id.d3z);
      if (systemMessage == null) {
        break missingId;
      }

      id = R.id.d43;
      View systemMessageTopDriver = rootView.findViewById(R.id.d43);
      if (systemMessageTopDriver == null) {
        break missingId;
      }

      // Uses a plain named ID instead of a short generated one. The lookup and null check work the
      // same way as for every other field.
      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.dbk;
      TextView tvChatTitle = rootView.findViewById(R.id.dbk);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.dbl;
      View tvChatTopDriver = rootView.findViewById(R.id.dbl);
      if (tvChatTopDriver == null) {
        break missingId;
      }

      id = R.id.dc9;
      BadgeIconTextView tvComment = rootView.findViewById(R.id.dc9);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.dh2;
      BadgeIconTextView tvFriend = rootView.findViewById(R.id.dh2);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.dhg;
      BadgeIconTextView tvGifts = rootView.findViewById(R.id.dhg);
      if (tvGifts == null) {
        break missingId;
      }

      id = R.id.dlg;
      BadgeIconTextView tvMentions = rootView.findViewById(R.id.dlg);
      if (tvMentions == null) {
        break missingId;
      }

      id = R.id.ees;
      MessageAggregationView visitorMessage = rootView.findViewById(R.id.ees);
      if (visitorMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws a
      // ClassCastException here, after all twenty-five child lookups have passed.
      return new FragmentMessageBinding((LinearLayout) rootView, adBanner, appBarLayout,
          familyRecommendCardView, flMessageContent, ivCleanUnreadMsg, ivCreateConversation,
          ivSearchUser, liveRecommendRecyclerView, liveTopDriver, lytTopFunc, messageTopBar,
          messageTypeLayout, officialMessage, playStatusBar, swipeRefreshLayout, systemMessage,
          systemMessageTopDriver, title, tvChatTitle, tvChatTopDriver, tvComment, tvFriend, tvGifts,
          tvMentions, visitorMessage);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form, so the message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

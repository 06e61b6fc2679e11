/*
 * Binds the ten child views of an inflated layout to typed public fields, so callers can reach
 * images, text views and two linear layouts without looking each one up again. The layout is
 * inflated straight into a parent supplied by the caller, and that parent then serves as the root
 * that bind searches. bind looks up each child by ID in a fixed order. If any child is absent, it
 * throws a NullPointerException naming the first missing ID, so a binding exists only when every
 * field is non-null.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

import java.util.Objects;

public final class LayoutPartyRecommendNewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a view from the
   * layout itself, so getRoot returns whatever container holds these children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAnchorLevel;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutPartyRecommendContent;

  @NonNull
  public final TextView layoutPartyRecommendMusicName;

  @NonNull
  public final ImageView layoutPartyRecommendSingerAvatar;

  @NonNull
  public final TextView layoutPartyRecommendSingerNickname;

  @NonNull
  public final TextView layoutPartyRecommendTip;

  @NonNull
  public final TextView layoutPartyRecommendTitle;

  @NonNull
  public final LinearLayout llytPartySeeAll;

  @NonNull
  public final TextView tvApply;

  /**
   * Private, so instances come only from bind after all ten lookups have returned non-null views.
   */
  private LayoutPartyRecommendNewBinding(@NonNull View rootView, @NonNull ImageView ivAnchorLevel,
      @NonNull ImageView ivArrow, @NonNull LinearLayout layoutPartyRecommendContent,
      @NonNull TextView layoutPartyRecommendMusicName,
      @NonNull ImageView layoutPartyRecommendSingerAvatar,
      @NonNull TextView layoutPartyRecommendSingerNickname,
      @NonNull TextView layoutPartyRecommendTip, @NonNull TextView layoutPartyRecommendTitle,
      @NonNull LinearLayout llytPartySeeAll, @NonNull TextView tvApply) {
    this.rootView = rootView;
    this.ivAnchorLevel = ivAnchorLevel;
    this.ivArrow = ivArrow;
    this.layoutPartyRecommendContent = layoutPartyRecommendContent;
    this.layoutPartyRecommendMusicName = layoutPartyRecommendMusicName;
    this.layoutPartyRecommendSingerAvatar = layoutPartyRecommendSingerAvatar;
    this.layoutPartyRecommendSingerNickname = layoutPartyRecommendSingerNickname;
    this.layoutPartyRecommendTip = layoutPartyRecommendTip;
    this.layoutPartyRecommendTitle = layoutPartyRecommendTitle;
    this.llytPartySeeAll = llytPartySeeAll;
    this.tvApply = tvApply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's children are attached directly to parent, so parent is required; requireNonNull
   * fails at once with the message "parent" if it is null.
   */
  @NonNull
  public static LayoutPartyRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to a non-null parent. Its return value is
    // dropped because bind searches parent instead.
    inflater.inflate(R.layout.aig, parent);
    // Because bind searches the parent, the parent's subtree must hold every required ID,
    // including views that were already in it before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyRecommendNewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    // Lookups run in field order. For example, if ivAnchorLevel and ivArrow are found but R.id.bd5
    // returns null, the break leaves id equal to R.id.bd5 and the exception names that resource.
    // Later missing views are not reported.
    missingId: {
      id = R.id.awo;
      ImageView ivAnchorLevel = rootView.findViewById(id);
      if (ivAnchorLevel == null) {
        break missingId;
      }

      id = R.id.awt;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.bd5;
      LinearLayout layoutPartyRecommendContent = rootView.findViewById(id);
      if (layoutPartyRecommendContent == null) {
        break missingId;
      }

      id = R.id.bd6;
      TextView layoutPartyRecommendMusicName = rootView.findViewById(id);
      if (layoutPartyRecommendMusicName == null) {
        break missingId;
      }

      id = R.id.bd7;
      ImageView layoutPartyRecommendSingerAvatar = rootView.findViewById(id);
      if (layoutPartyRecommendSingerAvatar == null) {
        break missingId;
      }

      id = R.id.bd8;
      TextView layoutPartyRecommendSingerNickname = rootView.findViewById(id);
      if (layoutPartyRecommendSingerNickname == null) {
        break missingId;
      }

      id = R.id.bd9;
      TextView layoutPartyRecommendTip = rootView.findViewById(id);
      if (layoutPartyRecommendTip == null) {
        break missingId;
      }

      id = R.id.bd_;
      TextView layoutPartyRecommendTitle = rootView.findViewById(id);
      if (layoutPartyRecommendTitle == null) {
        break missingId;
      }

      id = R.id.brb;
      LinearLayout llytPartySeeAll = rootView.findViewById(id);
      if (llytPartySeeAll == null) {
        break missingId;
      }

      id = R.id.da7;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is stored as it was passed in.
      return new LayoutPartyRecommendNewBinding(rootView, ivAnchorLevel, ivArrow,
          layoutPartyRecommendContent, layoutPartyRecommendMusicName,
          layoutPartyRecommendSingerAvatar, layoutPartyRecommendSingerNickname,
          layoutPartyRecommendTip, layoutPartyRecommendTitle, llytPartySeeAll, tvApply);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

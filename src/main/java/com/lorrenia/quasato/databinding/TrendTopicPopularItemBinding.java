/*
 * Holds typed references to the views of one item layout whose root is a LinearLayout, filled once
 * by bind from an inflated tree. inflate creates the tree and delegates to bind. bind checks each
 * child in a fixed order, then either returns a complete instance or throws naming the first
 * missing id.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class TrendTopicPopularItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOfficialTag;

  @NonNull
  public final CardView topicPopularCard;

  @NonNull
  public final TextView topicPopularDesc;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout topicPopularItem;

  @NonNull
  public final ImageView topicPopularIv;

  @NonNull
  public final TextView topicPopularName;

  @NonNull
  public final TextView topicPopularNum;

  private TrendTopicPopularItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOfficialTag, @NonNull CardView topicPopularCard,
      @NonNull TextView topicPopularDesc, @NonNull LinearLayout topicPopularItem,
      @NonNull ImageView topicPopularIv, @NonNull TextView topicPopularName,
      @NonNull TextView topicPopularNum) {
    this.rootView = rootView;
    this.ivOfficialTag = ivOfficialTag;
    this.topicPopularCard = topicPopularCard;
    this.topicPopularDesc = topicPopularDesc;
    this.topicPopularItem = topicPopularItem;
    this.topicPopularIv = topicPopularIv;
    this.topicPopularName = topicPopularName;
    this.topicPopularNum = topicPopularNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendTopicPopularItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendTopicPopularItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so bind always receives the layout's own root. A given
    // parent only supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.awk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendTopicPopularItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.b5f;
      ImageView ivOfficialTag = rootView.findViewById(id);
      if (ivOfficialTag == null) {
        break missingId;
      }

      id = R.id.d95;
      CardView topicPopularCard = rootView.findViewById(id);
      if (topicPopularCard == null) {
        break missingId;
      }

      id = R.id.d96;
      TextView topicPopularDesc = rootView.findViewById(id);
      if (topicPopularDesc == null) {
        break missingId;
      }

      // No lookup or null check is needed, because this reuses rootView and leaves id unchanged.
      // If the root is not a LinearLayout, this cast throws ClassCastException before the later
      // views are checked.
      LinearLayout topicPopularItem = (LinearLayout) rootView;

      id = R.id.d98;
      ImageView topicPopularIv = rootView.findViewById(id);
      if (topicPopularIv == null) {
        break missingId;
      }

      id = R.id.d99;
      TextView topicPopularName = rootView.findViewById(id);
      if (topicPopularName == null) {
        break missingId;
      }

      id = R.id.d9_;
      TextView topicPopularNum = rootView.findViewById(id);
      if (topicPopularNum == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed. rootView is passed twice: once as the
      // root and once as topicPopularItem.
      return new TrendTopicPopularItemBinding((LinearLayout) rootView, ivOfficialTag,
          topicPopularCard, topicPopularDesc, topicPopularItem, topicPopularIv, topicPopularName,
          topicPopularNum);
    }
    // id still holds the value assigned just before the break, so the message names the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

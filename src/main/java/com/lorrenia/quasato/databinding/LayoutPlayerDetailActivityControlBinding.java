/*
 * Binds a layout inflated straight into a parent supplied by the caller. The layout holds two
 * image views, a HeartView, a Button and two sub-layouts, each wrapped in its own nested binding.
 * bind looks up children in order. For each sub-layout it finds the container view and passes it
 * to that binding's bind, which looks up the sub-layout's own children. A missing view at either
 * level throws a NullPointerException naming the absent ID, so a returned binding holds every view
 * and both nested bindings.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.view.animView.HeartView;

import java.util.Objects;

public final class LayoutPlayerDetailActivityControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView playerActFav;

  /**
   * Nested binding whose root is the view found under R.id.ca8.
   */
  @NonNull
  public final LayoutPlayerPlayerActGiftBinding playerActGift;

  @NonNull
  public final HeartView playerActLike;

  @NonNull
  public final ImageView playerActShare;

  @NonNull
  public final Button playerActSing;

  @NonNull
  public final LayoutPlayerStartCommentBinding playerActStartComment;

  private LayoutPlayerDetailActivityControlBinding(@NonNull View rootView,
      @NonNull ImageView playerActFav, @NonNull LayoutPlayerPlayerActGiftBinding playerActGift,
      @NonNull HeartView playerActLike, @NonNull ImageView playerActShare,
      @NonNull Button playerActSing,
      @NonNull LayoutPlayerStartCommentBinding playerActStartComment) {
    this.rootView = rootView;
    this.playerActFav = playerActFav;
    this.playerActGift = playerActGift;
    this.playerActLike = playerActLike;
    this.playerActShare = playerActShare;
    this.playerActSing = playerActSing;
    this.playerActStartComment = playerActStartComment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerDetailActivityControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The content is attached to parent, so parent is required and is checked here before
    // inflating.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.air, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPlayerDetailActivityControlBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.ca7;
      ImageView playerActFav = rootView.findViewById(id);
      if (playerActFav == null) {
        break missingId;
      }

      id = R.id.ca8;
      View playerActGift = rootView.findViewById(id);
      if (playerActGift == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. If the sub-layout lacks one of its
      // children, the exception comes from the nested bind and names that child; the outer id
      // plays no part. The nested bind also casts the found view to RelativeLayout.
      LayoutPlayerPlayerActGiftBinding binding_playerActGift = LayoutPlayerPlayerActGiftBinding.bind(playerActGift);

      id = R.id.caa;
      HeartView playerActLike = rootView.findViewById(id);
      if (playerActLike == null) {
        break missingId;
      }

      id = R.id.cac;
      ImageView playerActShare = rootView.findViewById(id);
      if (playerActShare == null) {
        break missingId;
      }

      id = R.id.cae;
      Button playerActSing = rootView.findViewById(id);
      if (playerActSing == null) {
        break missingId;
      }

      id = R.id.caf;
      View playerActStartComment = rootView.findViewById(id);
      if (playerActStartComment == null) {
        break missingId;
      }
      // As with the gift sub-layout, the found view is handed to the nested bind, which needs it
      // to be a RelativeLayout holding both of its children.
      LayoutPlayerStartCommentBinding binding_playerActStartComment = LayoutPlayerStartCommentBinding.bind(playerActStartComment);

      return new LayoutPlayerDetailActivityControlBinding(rootView, playerActFav,
          binding_playerActGift, playerActLike, playerActShare, playerActSing,
          binding_playerActStartComment);
    }
    // Reached only when an outer lookup returns null; id then holds that outer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an item layout with a LinearLayout root containing a badge avatar view and a title text.
 * Callers get it from inflate, which creates the views and optionally attaches them, or from bind
 * on an existing root. bind resolves the avatar first and the title second and rejects a root
 * lacking either.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.avatar.BadgeAvatarView;

public final class TestBigModeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BadgeAvatarView, so bind assigns the found view to this type. A view of another class
   * under that id fails with ClassCastException.
   */
  @NonNull
  public final BadgeAvatarView badge;

  @NonNull
  public final TextView txvTitle;

  private TestBigModeItemBinding(@NonNull LinearLayout rootView,
      @NonNull BadgeAvatarView badge, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBigModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBigModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the parent's layout
    // parameters on the root while letting the caller choose whether it is attached.
    View root = inflater.inflate(R.layout.avw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBigModeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      BadgeAvatarView badge = rootView.findViewById(R.id.ip);
      if (badge == null) {
        id = R.id.ip;
        break missingId;
      }
      TextView txvTitle = rootView.findViewById(R.id.e8i);
      if (txvTitle == null) {
        id = R.id.e8i;
        break missingId;
      }
      return new TestBigModeItemBinding((LinearLayout) rootView, badge, txvTitle);
    }
    // id names the first missing child. For example, it holds the badge's id when the avatar is
    // absent, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a LinearLayout to typed references for its four required child
 * views. Either inflate overload creates the view tree and hands the root to bind, which finds
 * each child by id and builds the holder; bind can also be called directly on a tree that is
 * already inflated. A missing child ends binding with a NullPointerException naming that view's
 * resource, so a returned binding always has every field set.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.quasato.country.LetterSideBar;

public final class ActivityCountrySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LetterSideBar letterView;

  @NonNull
  public final RecyclerView recCountryList;

  @NonNull
  public final TextView tvMeLetter;

  @NonNull
  public final STLoadingView vLoading;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityCountrySelectBinding(@NonNull LinearLayout rootView,
      @NonNull LetterSideBar letterView, @NonNull RecyclerView recCountryList,
      @NonNull TextView tvMeLetter, @NonNull STLoadingView vLoading) {
    this.rootView = rootView;
    this.letterView = letterView;
    this.recCountryList = recCountryList;
    this.tvMeLetter = tvMeLetter;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching: with true, LayoutInflater would return the parent
    // instead of the inflated root, and bind would then search and cast the wrong view. The parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.az, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.beh;
      LetterSideBar letterView = rootView.findViewById(R.id.beh);
      if (letterView == null) {
        break missingId;
      }

      id = R.id.cgd;
      RecyclerView recCountryList = rootView.findViewById(R.id.cgd);
      if (recCountryList == null) {
        break missingId;
      }

      id = R.id.dlc;
      TextView tvMeLetter = rootView.findViewById(R.id.dlc);
      if (tvMeLetter == null) {
        break missingId;
      }

      id = R.id.ean;
      STLoadingView vLoading = rootView.findViewById(R.id.ean);
      if (vLoading == null) {
        break missingId;
      }

      return new ActivityCountrySelectBinding((LinearLayout) rootView, letterView, recCountryList,
          tvMeLetter, vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

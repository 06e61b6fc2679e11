/*
 * Binds the profile detail layout, whose FrameLayout root also serves as lytContainer, to typed
 * fields. The inflate methods inflate the layout unattached, optionally add it to the parent, and
 * then call bind. bind checks each child id in order and builds the binding only when none is
 * missing. Otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public final class FragmentProfileDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnRetry;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FrameLayout lytContainer;

  @NonNull
  public final AppCompatTextView lytEmpty;

  @NonNull
  public final LinearLayout lytError;

  @NonNull
  public final TypeRecyclerView rccList;

  @NonNull
  public final AppCompatTextView tvError;

  /**
   * Private and unchecked; rootView and lytContainer receive the same object from bind.
   */
  private FragmentProfileDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnRetry, @NonNull AppCompatTextView count,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llContent,
      @NonNull FrameLayout lytContainer, @NonNull AppCompatTextView lytEmpty,
      @NonNull LinearLayout lytError, @NonNull TypeRecyclerView rccList,
      @NonNull AppCompatTextView tvError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.count = count;
    this.ivEmpty = ivEmpty;
    this.llContent = llContent;
    this.lytContainer = lytContainer;
    this.lytEmpty = lytEmpty;
    this.lytError = lytError;
    this.rccList = rccList;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.wp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // A break leaves this block for the exception code; the id variable then still holds the id
    // that was not found.
    missingId: {
      id = R.id.nv;
      AppCompatTextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ym;
      AppCompatTextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.b0y;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.bmq;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the root itself plays this role; a
      // non-FrameLayout root fails here with ClassCastException.
      FrameLayout lytContainer = (FrameLayout) rootView;

      id = R.id.bum;
      AppCompatTextView lytEmpty = rootView.findViewById(id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.bup;
      LinearLayout lytError = rootView.findViewById(id);
      if (lytError == null) {
        break missingId;
      }

      id = R.id.cfa;
      TypeRecyclerView rccList = rootView.findViewById(id);
      if (rccList == null) {
        break missingId;
      }

      id = R.id.dfp;
      AppCompatTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The root cast is the same object already held as lytContainer.
      return new FragmentProfileDetailBinding((FrameLayout) rootView, btnRetry, count, ivEmpty,
          llContent, lytContainer, lytEmpty, lytError, rccList, tvError);
    }
    // Reports only the first missing id in lookup order, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

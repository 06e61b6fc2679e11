/*
 * Binds a layout with a LinearLayout root holding an empty-state view, an error view, a recycler
 * and two title bars, all exposed as final fields. inflate calls bind on the detached root, and
 * bind finds each child by id, in field order, before building the binding. If any one is absent,
 * bind throws a NullPointerException naming that id instead of returning a partial binding, so
 * callers can use every field without a null check.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.CommonErrorView;
import com.lorrenia.common.view.EmptyView;
import com.lorrenia.common.view.TranslucentTopBar;

public final class ActivitySingSelectedLanguageBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * This view and the error view below are required lookups, so the layout must contain both even
   * when only the recycler is shown.
   */
  @NonNull
  public final EmptyView languageEmpty;

  @NonNull
  public final CommonErrorView languageError;

  @NonNull
  public final RecyclerView languageRecycler;

  @NonNull
  public final Toolbar languageTitleToolbar;

  @NonNull
  public final TranslucentTopBar languageTitleTopBar;

  private ActivitySingSelectedLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView languageEmpty, @NonNull CommonErrorView languageError,
      @NonNull RecyclerView languageRecycler, @NonNull Toolbar languageTitleToolbar,
      @NonNull TranslucentTopBar languageTitleTopBar) {
    // Runs only from bind, once all five children have been found.
    this.rootView = rootView;
    this.languageEmpty = languageEmpty;
    this.languageError = languageError;
    this.languageRecycler = languageRecycler;
    this.languageTitleToolbar = languageTitleToolbar;
    this.languageTitleTopBar = languageTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingSelectedLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingSelectedLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is this layout's own root view, which bind
    // then casts.
    View root = inflater.inflate(R.layout.eq, parent, false);
    // parent must be non-null when this branch runs, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingSelectedLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The five ids are searched in order, from R.id.bb0 to R.id.bb4. If R.id.bb2 and R.id.bb4 are
    // both missing, the loop of checks stops at R.id.bb2, and that is the id reported.
    missingId: {
      id = R.id.bb0;
      EmptyView languageEmpty = rootView.findViewById(R.id.bb0);
      if (languageEmpty == null) {
        break missingId;
      }

      id = R.id.bb1;
      CommonErrorView languageError = rootView.findViewById(R.id.bb1);
      if (languageError == null) {
        break missingId;
      }

      id = R.id.bb2;
      RecyclerView languageRecycler = rootView.findViewById(R.id.bb2);
      if (languageRecycler == null) {
        break missingId;
      }

      id = R.id.bb3;
      Toolbar languageTitleToolbar = rootView.findViewById(R.id.bb3);
      if (languageTitleToolbar == null) {
        break missingId;
      }

      id = R.id.bb4;
      TranslucentTopBar languageTitleTopBar = rootView.findViewById(R.id.bb4);
      if (languageTitleTopBar == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. A root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new ActivitySingSelectedLanguageBinding((LinearLayout) rootView, languageEmpty,
          languageError, languageRecycler, languageTitleToolbar, languageTitleTopBar);
    }
    // Uses the full package:id/entry resource name, so the message shows the exact view that the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose LinearLayout root holds one RecyclerView. inflate builds the root, attaches
 * it to a parent only when asked, and passes it to bind. bind looks up the list by ID and throws a
 * NullPointerException naming that ID if it is absent, so a returned binding always holds the
 * RecyclerView.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class LayoutPopTrendPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContentDialogCreateEntrance;

  private LayoutPopTrendPostBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContentDialogCreateEntrance) {
    this.rootView = rootView;
    this.rvContentDialogCreateEntrance = rvContentDialogCreateEntrance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTrendPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopTrendPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent is used only to build the root's layout params; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.aiy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopTrendPostBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.cri;
      RecyclerView rvContentDialogCreateEntrance = rootView.findViewById(id);
      if (rvContentDialogCreateEntrance == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing list is reported before a
      // non-LinearLayout root would fail the cast.
      return new LayoutPopTrendPostBinding((LinearLayout) rootView, rvContentDialogCreateEntrance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed handles to a RecyclerView and a SeekBar inside one inflated layout with a
 * LinearLayout root. inflate builds the tree unattached and passes it to bind, which looks up the
 * list first and then the SeekBar, throwing a NullPointerException that names the first one
 * missing.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ItemTrendFunctionEntranceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemTrendFunctionCardList;

  @NonNull
  public final SeekBar skbIndicator;

  private ItemTrendFunctionEntranceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemTrendFunctionCardList, @NonNull SeekBar skbIndicator) {
    this.rootView = rootView;
    this.itemTrendFunctionCardList = itemTrendFunctionCardList;
    this.skbIndicator = skbIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendFunctionEntranceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendFunctionEntranceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; with attachToParent true it is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.abf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendFunctionEntranceListBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // A break skips the constructor with id on the failed lookup: a present list but a missing
    // SeekBar leaves id at R.id.cx_.
    missingId: {
      id = R.id.aw1;
      RecyclerView itemTrendFunctionCardList = rootView.findViewById(R.id.aw1);
      if (itemTrendFunctionCardList == null) {
        break missingId;
      }

      id = R.id.cx_;
      SeekBar skbIndicator = rootView.findViewById(R.id.cx_);
      if (skbIndicator == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemTrendFunctionEntranceListBinding((LinearLayout) rootView,
          itemTrendFunctionCardList, skbIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout that holds a single EditText, inflated directly into a parent supplied by the
 * caller, which then acts as the root. bind looks up that one child by ID. If it is absent, bind
 * throws a NullPointerException naming the ID, so a returned binding always holds the text field.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

import java.util.Objects;

public final class LayoutPicassoElementViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText writingEditTxtView;

  private LayoutPicassoElementViewBinding(@NonNull View rootView,
      @NonNull EditText writingEditTxtView) {
    this.rootView = rootView;
    this.writingEditTxtView = writingEditTxtView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPicassoElementViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The content is attached to parent here, and bind then searches parent, so the EditText must
    // end up inside it.
    inflater.inflate(R.layout.ain, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPicassoElementViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.egy;
      EditText writingEditTxtView = rootView.findViewById(id);
      if (writingEditTxtView == null) {
        break missingId;
      }

      return new LayoutPicassoElementViewBinding(rootView, writingEditTxtView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

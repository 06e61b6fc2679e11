/*
 * Wraps a layout whose whole tree is a single RecyclerView, so bind does no ID lookups. The root
 * is cast once and stored in both the private root field and the public recyclerView field, which
 * therefore point at the same view.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class FragmentMessagePymkBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMessagePymkBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagePymkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagePymkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagePymkBinding bind(@NonNull View rootView) {
    // Guards against a null argument with an explicit NullPointerException naming the parameter.
    // It is the only failure this bind checks apart from the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the root is any view other than a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // Passes the same object twice, so getRoot() and recyclerView are the same view.
    return new FragmentMessagePymkBinding((RecyclerView) rootView, recyclerView);
  }
}

/*
 * Exposes a dialog layout rooted in a LinearLayout that contains a cancel text, a nested scroll
 * view and a recycler view. inflate creates the view tree, optionally adds it to a parent, then
 * hands it to bind. bind finds the three children by id in the order cancel, scroll view, recycler
 * and returns them together. Any absent child stops binding with a NullPointerException naming
 * that child's resource.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class SingerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * findViewById searches the whole subtree, so this list is found whether or not it sits inside
   * scrollView.
   */
  @NonNull
  public final RecyclerView singerRecycle;

  private SingerDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView singerRecycle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.scrollView = scrollView;
    this.singerRecycle = singerRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.avm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView cancel = rootView.findViewById(R.id.p8);
      if (cancel == null) {
        id = R.id.p8;
        break missingId;
      }
      NestedScrollView scrollView = rootView.findViewById(R.id.ctf);
      if (scrollView == null) {
        id = R.id.ctf;
        break missingId;
      }
      RecyclerView singerRecycle = rootView.findViewById(R.id.cx4);
      if (singerRecycle == null) {
        id = R.id.cx4;
        break missingId;
      }
      return new SingerDialogBinding((LinearLayout) rootView, cancel, scrollView, singerRecycle);
    }
    // Reached only after a break, so id always holds one of the three ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

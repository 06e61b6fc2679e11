/*
 * Holds the views of a LinearLayout-rooted item with one editable text field and one button. Both
 * inflate overloads build the tree and end in bind. bind finds the field, then the button, by id
 * and returns a binding with both set, or throws a NullPointerException naming the missing id.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class TestDeepItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText deepContent;

  /**
   * The binding only holds this button; no listener is set here.
   */
  @NonNull
  public final Button deepSkip;

  private TestDeepItemBinding(@NonNull LinearLayout rootView, @NonNull EditText deepContent,
      @NonNull Button deepSkip) {
    this.rootView = rootView;
    this.deepContent = deepContent;
    this.deepSkip = deepSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDeepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDeepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding with addView means a true attachToParent needs a non-null
    // parent. The one-argument inflate passes null and false, so it never attaches.
    View root = inflater.inflate(R.layout.avx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDeepItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      EditText deepContent = rootView.findViewById(R.id.a1d);
      if (deepContent == null) {
        id = R.id.a1d;
        break missingId;
      }
      Button deepSkip = rootView.findViewById(R.id.a1e);
      if (deepSkip == null) {
        id = R.id.a1e;
        break missingId;
      }
      // The root cast is the last step, so a wrong root type surfaces only after both children
      // were found.
      return new TestDeepItemBinding((LinearLayout) rootView, deepContent, deepSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose LinearLayout root holds one required LinearLayout content area, exposed as
 * singBaseContent. inflate inflates the layout detached, attaches it only on request, and hands
 * the root to bind.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivitySingBaseBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout singBaseContent;

  private ActivitySingBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout singBaseContent) {
    this.rootView = rootView;
    this.singBaseContent = singBaseContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ep, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingBaseBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that if the labeled block is left early the error can name
    // the missing view. With one lookup, that is always R.id.cw9.
    int id;
    missingId: {
      id = R.id.cw9;
      LinearLayout singBaseContent = rootView.findViewById(R.id.cw9);
      if (singBaseContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child lookup has succeeded.
      return new ActivitySingBaseBinding((LinearLayout) rootView, singBaseContent);
    }
    // getResourceName turns the numeric id into its package:id/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list-item layout whose RelativeLayout root holds a check image and a text label. Both
 * inflate overloads funnel into bind, which casts the root, finds the two children by id in order
 * and throws naming the first absent id, so every returned binding has all fields set. The root is
 * stored twice: as the private rootView returned by getRoot and as the public
 * singSelectLanguageItem field, both the same object.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class SingSelectLanguageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout singSelectLanguageItem;

  @NonNull
  public final ImageView singSelectLanguageItemSelected;

  @NonNull
  public final TextView singSelectLanguageItemTv;

  private SingSelectLanguageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout singSelectLanguageItem,
      @NonNull ImageView singSelectLanguageItemSelected,
      @NonNull TextView singSelectLanguageItemTv) {
    this.rootView = rootView;
    this.singSelectLanguageItem = singSelectLanguageItem;
    this.singSelectLanguageItemSelected = singSelectLanguageItemSelected;
    this.singSelectLanguageItemTv = singSelectLanguageItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingSelectLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingSelectLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The view is added
    // to the parent afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.avk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingSelectLanguageItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the item container field, so no lookup is made for it. A root
    // that is not a RelativeLayout fails here with a ClassCastException before any child lookup.
    RelativeLayout singSelectLanguageItem = (RelativeLayout) rootView;
    int id;
    missingId: {
      ImageView singSelectLanguageItemSelected = rootView.findViewById(R.id.cwm);
      if (singSelectLanguageItemSelected == null) {
        id = R.id.cwm;
        break missingId;
      }
      TextView singSelectLanguageItemTv = rootView.findViewById(R.id.cwn);
      if (singSelectLanguageItemTv == null) {
        id = R.id.cwn;
        break missingId;
      }
      return new SingSelectLanguageItemBinding((RelativeLayout) rootView, singSelectLanguageItem,
          singSelectLanguageItemSelected, singSelectLanguageItemTv);
    }
    // Reached only by a break from the block above, with id holding the first missing child's id;
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

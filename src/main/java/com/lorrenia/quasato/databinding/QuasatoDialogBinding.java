/*
 * Holds typed references to the four child views of a dialog layout whose root is a
 * RelativeLayout: an icon, a message text and two action texts. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated root
 * to bind directly. bind looks up each child by id in a fixed order and either returns a binding
 * holding all of them or throws, so a returned binding never has a null child.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.view.CircleImageView;

public final class QuasatoDialogBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; the child fields below are all descendants
   * found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivDialogIcon;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogUnfollow;

  private QuasatoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivDialogIcon, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogUnfollow) {
    this.rootView = rootView;
    this.ivDialogIcon = ivDialogIcon;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogUnfollow = tvDialogUnfollow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasatoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasatoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root from it.
    // Attaching is left to the explicit addView below, so when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.avr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasatoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block records the first missing child in id and jumps out. The return inside it
    // runs only when all four lookups succeed.
    missingId: {
      CircleImageView ivDialogIcon = rootView.findViewById(R.id.b09);
      if (ivDialogIcon == null) {
        id = R.id.b09;
        break missingId;
      }
      TextView tvDialogCancel = rootView.findViewById(R.id.deo);
      if (tvDialogCancel == null) {
        id = R.id.deo;
        break missingId;
      }
      TextView tvDialogMessage = rootView.findViewById(R.id.deq);
      if (tvDialogMessage == null) {
        id = R.id.deq;
        break missingId;
      }
      TextView tvDialogUnfollow = rootView.findViewById(R.id.der);
      if (tvDialogUnfollow == null) {
        id = R.id.der;
        break missingId;
      }
      return new QuasatoDialogBinding((RelativeLayout) rootView, ivDialogIcon, tvDialogCancel,
          tvDialogMessage, tvDialogUnfollow);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    // For example, a layout lacking the cancel text fails with that entry's name after the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a ConstraintLayout and which holds a button, an edit text, a
 * RecyclerView, and a radio group with three radio buttons, into final fields. inflate produces
 * the view tree and calls bind. bind finds each of the seven views by id and builds the binding
 * only when all of them exist; otherwise it throws an exception naming the first id it could not
 * find.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityTestAvatarBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final EditText etDecorationId;

  @NonNull
  public final RadioButton rbBlueVerified;

  @NonNull
  public final RadioButton rbNoVerified;

  @NonNull
  public final RadioButton rbRedVerified;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgVerified;

  /**
   * Reached only from bind, after all seven lookups have returned a view.
   */
  private ActivityTestAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull Button done,
      @NonNull EditText etDecorationId, @NonNull RadioButton rbBlueVerified,
      @NonNull RadioButton rbNoVerified, @NonNull RadioButton rbRedVerified,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgVerified) {
    this.rootView = rootView;
    this.done = done;
    this.etDecorationId = etDecorationId;
    this.rbBlueVerified = rbBlueVerified;
    this.rbNoVerified = rbNoVerified;
    this.rbRedVerified = rbRedVerified;
    this.recyclerView = recyclerView;
    this.rgVerified = rgVerified;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the parent only provides layout params. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.f_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAvatarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the missing view.
    int id;
    // Any null lookup breaks past the return. Views are checked in declaration order, so if
    // several are missing only the first is reported.
    missingId: {
      id = R.id.a2s;
      Button done = (Button) rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.a5s;
      EditText etDecorationId = (EditText) rootView.findViewById(id);
      if (etDecorationId == null) {
        break missingId;
      }

      id = R.id.cer;
      RadioButton rbBlueVerified = (RadioButton) rootView.findViewById(id);
      if (rbBlueVerified == null) {
        break missingId;
      }

      id = R.id.cev;
      RadioButton rbNoVerified = (RadioButton) rootView.findViewById(id);
      if (rbNoVerified == null) {
        break missingId;
      }

      id = R.id.cey;
      RadioButton rbRedVerified = (RadioButton) rootView.findViewById(id);
      if (rbRedVerified == null) {
        break missingId;
      }

      id = R.id.ci4;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cjs;
      RadioGroup rgVerified = (RadioGroup) rootView.findViewById(id);
      if (rgVerified == null) {
        break missingId;
      }

      // Requires the root of the tree to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityTestAvatarBinding((ConstraintLayout) rootView, done, etDecorationId,
          rbBlueVerified, rbNoVerified, rbRedVerified, recyclerView, rgVerified);
    }
    // Resolves the numeric id to its resource name so the thrown message is readable; for example,
    // a missing list reports the name for R.id.ci4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

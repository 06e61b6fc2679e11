/*
 * Binds a LinearLayout-rooted layout to typed references for two Buttons, an EditText and a
 * Toolbar, all required. The inflate overloads create the tree and pass its root to bind. bind
 * finds each child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names its resource, so it never returns a partly filled binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityDeeplinkTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final EditText editDeep;

  @NonNull
  public final Toolbar testToolBar;

  private ActivityDeeplinkTestBinding(@NonNull LinearLayout rootView, @NonNull Button btClear,
      @NonNull Button btSkip, @NonNull EditText editDeep, @NonNull Toolbar testToolBar) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSkip = btSkip;
    this.editDeep = editDeep;
    this.testToolBar = testToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeeplinkTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeeplinkTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b0, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true; otherwise this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeeplinkTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the error path
    // with id still holding the failed lookup; for example, if R.id.l8 is found but R.id.ln is
    // not, the message names R.id.ln's resource.
    missingId: {
      id = R.id.l8;
      Button btClear = rootView.findViewById(R.id.l8);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.ln;
      Button btSkip = rootView.findViewById(R.id.ln);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.a3e;
      EditText editDeep = rootView.findViewById(R.id.a3e);
      if (editDeep == null) {
        break missingId;
      }

      id = R.id.d6i;
      Toolbar testToolBar = rootView.findViewById(R.id.d6i);
      if (testToolBar == null) {
        break missingId;
      }

      return new ActivityDeeplinkTestBinding((LinearLayout) rootView, btClear, btSkip, editDeep,
          testToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

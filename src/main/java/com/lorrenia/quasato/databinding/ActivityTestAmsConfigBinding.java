/*
 * Binds the six required child views of a layout whose root is a ConstraintLayout, among them a
 * Toolbar and a TranslucentTopBar, into final fields. inflate creates the view tree and passes it
 * to bind. bind looks up each view by id, then either builds the binding with all of them or
 * throws for the first view it cannot find.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.TranslucentTopBar;

public final class ActivityTestAmsConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRtcToKaxTime;

  @NonNull
  public final CheckBox cbEnableToast;

  @NonNull
  public final EditText edittextRtcToKaxTime;

  @NonNull
  public final TextView textViewRtcToKaxTime;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslucentTopBar topBar;

  private ActivityTestAmsConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRtcToKaxTime, @NonNull CheckBox cbEnableToast,
      @NonNull EditText edittextRtcToKaxTime, @NonNull TextView textViewRtcToKaxTime,
      @NonNull Toolbar toolbar, @NonNull TranslucentTopBar topBar) {
    this.rootView = rootView;
    this.buttonRtcToKaxTime = buttonRtcToKaxTime;
    this.cbEnableToast = cbEnableToast;
    this.edittextRtcToKaxTime = edittextRtcToKaxTime;
    this.textViewRtcToKaxTime = textViewRtcToKaxTime;
    this.toolbar = toolbar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAmsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAmsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without being attached, so the parent only supplies layout params. When
    // attachToParent is set, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.f8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAmsConfigBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after any break it still holds the id whose lookup
    // returned null.
    int id;
    // Every missing view breaks to this label, so leaving the block early goes to the exception
    // instead of the constructor.
    missingId: {
      id = R.id.oy;
      Button buttonRtcToKaxTime = (Button) rootView.findViewById(id);
      if (buttonRtcToKaxTime == null) {
        break missingId;
      }

      id = R.id.qu;
      CheckBox cbEnableToast = (CheckBox) rootView.findViewById(id);
      if (cbEnableToast == null) {
        break missingId;
      }

      id = R.id.a3n;
      EditText edittextRtcToKaxTime = (EditText) rootView.findViewById(id);
      if (edittextRtcToKaxTime == null) {
        break missingId;
      }

      id = R.id.d6p;
      TextView textViewRtcToKaxTime = (TextView) rootView.findViewById(id);
      if (textViewRtcToKaxTime == null) {
        break missingId;
      }

      id = R.id.d8c;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.d8h;
      TranslucentTopBar topBar = (TranslucentTopBar) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout; any other root type
      // throws ClassCastException instead of the missing-id error.
      return new ActivityTestAmsConfigBinding((ConstraintLayout) rootView, buttonRtcToKaxTime,
          cbEnableToast, edittextRtcToKaxTime, textViewRtcToKaxTime, toolbar, topBar);
    }
    // For example, if the checkbox lookup returns null, id still holds R.id.qu, and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fourteen required child views of a layout whose root is a
 * LinearLayout, so callers read final fields instead of calling findViewById again and again.
 * Control goes from inflate to bind to the private constructor: inflate builds the view tree, bind
 * looks up each child by id in a fixed order, and the constructor stores the results. bind either
 * finds the whole set and returns a binding, or it throws an exception that names the first id it
 * could not find, so no half-filled binding is ever returned.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.horadrim.android.sargam.R;

public final class ActivityTest1Binding implements ViewBinding {
  /**
   * The top of the layout, returned by getRoot; it is the same object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOnline;

  @NonNull
  public final TextView addTest;

  @NonNull
  public final EditText authDomain;

  @NonNull
  public final TextView back;

  @NonNull
  public final EditText baseUrl;

  @NonNull
  public final Button btnOpenUrl;

  @NonNull
  public final FlexboxLayout countryContainer;

  @NonNull
  public final EditText ddnsHost;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText songIdContainer;

  @NonNull
  public final Button startSing;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout titlebar;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null as the annotations state.
   */
  private ActivityTest1Binding(@NonNull LinearLayout rootView, @NonNull TextView addOnline,
      @NonNull TextView addTest, @NonNull EditText authDomain, @NonNull TextView back,
      @NonNull EditText baseUrl, @NonNull Button btnOpenUrl,
      @NonNull FlexboxLayout countryContainer, @NonNull EditText ddnsHost, @NonNull EditText etUrl,
      @NonNull RecyclerView recyclerView, @NonNull EditText songIdContainer,
      @NonNull Button startSing, @NonNull TextView textView, @NonNull RelativeLayout titlebar) {
    this.rootView = rootView;
    this.addOnline = addOnline;
    this.addTest = addTest;
    this.authDomain = authDomain;
    this.back = back;
    this.baseUrl = baseUrl;
    this.btnOpenUrl = btnOpenUrl;
    this.countryContainer = countryContainer;
    this.ddnsHost = ddnsHost;
    this.etUrl = etUrl;
    this.recyclerView = recyclerView;
    this.songIdContainer = songIdContainer;
    this.startSing = startSing;
    this.textView = textView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static ActivityTest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent but leaves attaching to the next step. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.f7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest1Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Lookups run in this
    // fixed order, so if several views are absent only the first missing id is reported.
    missingId: {
      id = R.id.ew;
      TextView addOnline = (TextView) rootView.findViewById(id);
      if (addOnline == null) {
        break missingId;
      }

      id = R.id.ex;
      TextView addTest = (TextView) rootView.findViewById(id);
      if (addTest == null) {
        break missingId;
      }

      id = R.id.ha;
      EditText authDomain = (EditText) rootView.findViewById(id);
      if (authDomain == null) {
        break missingId;
      }

      id = R.id.ii;
      TextView back = (TextView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.jb;
      EditText baseUrl = (EditText) rootView.findViewById(id);
      if (baseUrl == null) {
        break missingId;
      }

      id = R.id.n_;
      Button btnOpenUrl = (Button) rootView.findViewById(id);
      if (btnOpenUrl == null) {
        break missingId;
      }

      id = R.id.ys;
      FlexboxLayout countryContainer = (FlexboxLayout) rootView.findViewById(id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.a1a;
      EditText ddnsHost = (EditText) rootView.findViewById(id);
      if (ddnsHost == null) {
        break missingId;
      }

      id = R.id.a6c;
      EditText etUrl = (EditText) rootView.findViewById(id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.chy;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cy0;
      EditText songIdContainer = (EditText) rootView.findViewById(id);
      if (songIdContainer == null) {
        break missingId;
      }

      id = R.id.d1l;
      Button startSing = (Button) rootView.findViewById(id);
      if (startSing == null) {
        break missingId;
      }

      id = R.id.d6o;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.d84;
      RelativeLayout titlebar = (RelativeLayout) rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view tree with a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityTest1Binding((LinearLayout) rootView, addOnline, addTest, authDomain,
          back, baseUrl, btnOpenUrl, countryContainer, ddnsHost, etUrl, recyclerView,
          songIdContainer, startSing, textView, titlebar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

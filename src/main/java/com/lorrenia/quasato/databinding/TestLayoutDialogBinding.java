/*
 * Binds a dialog layout with a LinearLayout root containing four text input fields. inflate
 * creates the tree and optionally attaches it, then bind looks the fields up in a fixed order and
 * returns them together. The first absent id stops binding with a NullPointerException carrying
 * that id's resource name. TestLayoutItemBinding uses the same four ids but binds them as TextView
 * fields.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class TestLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four fields are EditText, so each lookup in bind fails with ClassCastException if a view
   * with that id exists but is not an EditText.
   */
  @NonNull
  public final EditText authDomain;

  @NonNull
  public final EditText baseUrl;

  @NonNull
  public final EditText ddnsDomain;

  @NonNull
  public final EditText title;

  private TestLayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText authDomain,
      @NonNull EditText baseUrl, @NonNull EditText ddnsDomain, @NonNull EditText title) {
    this.rootView = rootView;
    this.authDomain = authDomain;
    this.baseUrl = baseUrl;
    this.ddnsDomain = ddnsDomain;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Because of the explicit addView, a non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.avy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      EditText authDomain = rootView.findViewById(R.id.ha);
      if (authDomain == null) {
        id = R.id.ha;
        break missingId;
      }
      EditText baseUrl = rootView.findViewById(R.id.jb);
      if (baseUrl == null) {
        id = R.id.jb;
        break missingId;
      }
      EditText ddnsDomain = rootView.findViewById(R.id.a1_);
      if (ddnsDomain == null) {
        id = R.id.a1_;
        break missingId;
      }
      // title is the shared library id "title" of the merged R; the layout's title view carries it.
      EditText title = rootView.findViewById(R.id.title);
      // This is the last of the four checks, so title is reported only when the other three were
      // found.
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new TestLayoutDialogBinding((LinearLayout) rootView, authDomain, baseUrl, ddnsDomain,
          title);
    }
    // getResourceName gives the full resource name for id, so the message identifies the missing
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout with a LinearLayout root and four TextView children, looked up by the same four
 * ids as TestLayoutDialogBinding. Both inflate overloads create the tree and call bind. bind
 * checks the ids in a fixed order and throws on the first one missing, so the fields of a returned
 * binding are never null.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class TestLayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so an EditText under the same id would still be assigned, since EditText
   * extends TextView.
   */
  @NonNull
  public final TextView authDomain;

  @NonNull
  public final TextView baseUrl;

  @NonNull
  public final TextView ddnsDomain;

  @NonNull
  public final TextView title;

  private TestLayoutItemBinding(@NonNull LinearLayout rootView, @NonNull TextView authDomain,
      @NonNull TextView baseUrl, @NonNull TextView ddnsDomain, @NonNull TextView title) {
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
  public static TestLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attach set to false and a separate addView, so the root takes layout
    // parameters from the parent either way and is attached only when asked. Attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.avz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is authDomain, baseUrl, ddnsDomain, title. When several children are missing,
    // the earliest in this order is the one reported.
    missingId: {
      TextView authDomain = rootView.findViewById(R.id.ha);
      if (authDomain == null) {
        id = R.id.ha;
        break missingId;
      }
      TextView baseUrl = rootView.findViewById(R.id.jb);
      if (baseUrl == null) {
        id = R.id.jb;
        break missingId;
      }
      TextView ddnsDomain = rootView.findViewById(R.id.a1_);
      if (ddnsDomain == null) {
        id = R.id.a1_;
        break missingId;
      }
      // title is the shared library id "title" of the merged R.
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new TestLayoutItemBinding((LinearLayout) rootView, authDomain, baseUrl, ddnsDomain,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is a plain NullPointerException carrying the resource name, not an
    // exception type specific to binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose LinearLayout root holds an EditText, a content frame, a TextView and a
 * plain View, and exposes them as final fields. Callers get an instance from inflate, which
 * creates the view tree, or from bind when the tree already exists. Both paths end in the same
 * four lookups, done in a fixed order, which stop at the first missing view.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityTopicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputActivityTopicSearch;

  @NonNull
  public final FrameLayout flContentActivityTopicSearch;

  @NonNull
  public final TextView tvCancelActivityTopicSearch;

  @NonNull
  public final View vSplineActivityTopicSearch;

  /**
   * The constructor is private: bind is its only caller and passes only non-null views, so every
   * field can be read without a null check.
   */
  private ActivityTopicSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputActivityTopicSearch,
      @NonNull FrameLayout flContentActivityTopicSearch,
      @NonNull TextView tvCancelActivityTopicSearch, @NonNull View vSplineActivityTopicSearch) {
    this.rootView = rootView;
    this.etInputActivityTopicSearch = etInputActivityTopicSearch;
    this.flContentActivityTopicSearch = flContentActivityTopicSearch;
    this.tvCancelActivityTopicSearch = tvCancelActivityTopicSearch;
    this.vSplineActivityTopicSearch = vSplineActivityTopicSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The addView call below is the one place the root
    // joins it, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.fi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first. If, say, the third lookup returns null, id equals R.id.db3
    // and the error names that view.
    missingId: {
      id = R.id.a64;
      EditText etInputActivityTopicSearch = rootView.findViewById(R.id.a64);
      if (etInputActivityTopicSearch == null) {
        break missingId;
      }

      id = R.id.a97;
      FrameLayout flContentActivityTopicSearch = rootView.findViewById(R.id.a97);
      if (flContentActivityTopicSearch == null) {
        break missingId;
      }

      id = R.id.db3;
      TextView tvCancelActivityTopicSearch = rootView.findViewById(R.id.db3);
      if (tvCancelActivityTopicSearch == null) {
        break missingId;
      }

      id = R.id.ebb;
      View vSplineActivityTopicSearch = rootView.findViewById(R.id.ebb);
      if (vSplineActivityTopicSearch == null) {
        break missingId;
      }

      return new ActivityTopicSearchBinding((LinearLayout) rootView, etInputActivityTopicSearch,
          flContentActivityTopicSearch, tvCancelActivityTopicSearch, vSplineActivityTopicSearch);
    }
    // Reached only through a break, so id is the missing view's ID and not simply the last one in
    // the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

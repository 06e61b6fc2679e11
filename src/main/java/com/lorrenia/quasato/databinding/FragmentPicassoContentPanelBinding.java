/*
 * Binds R.layout.w2, a tree whose root is a ScrollView, to one LinearLayout child found under
 * R.id.xv. The root is exposed twice: through getRoot and through writingImgLayout, which bind
 * takes from the root without a lookup. If the child is missing, bind throws a
 * NullPointerException naming its id.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class FragmentPicassoContentPanelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Always the same ScrollView as getRoot returns, since bind assigns the root itself.
   */
  @NonNull
  public final ScrollView writingImgLayout;

  private FragmentPicassoContentPanelBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentContainer, @NonNull ScrollView writingImgLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.writingImgLayout = writingImgLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicassoContentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicassoContentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.w2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicassoContentPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is recorded before the single lookup so the code after this block can name it; a miss
    // leaves by break, success by the return.
    missingId: {
      id = R.id.xv;
      LinearLayout contentContainer = rootView.findViewById(R.id.xv);
      if (contentContainer == null) {
        break missingId;
      }

      // Needs no null check since it is the root itself, but the cast throws ClassCastException if
      // the root is not a ScrollView.
      ScrollView writingImgLayout = (ScrollView) rootView;

      return new FragmentPicassoContentPanelBinding((ScrollView) rootView, contentContainer,
          writingImgLayout);
    }
    // Only R.id.xv can reach this point, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

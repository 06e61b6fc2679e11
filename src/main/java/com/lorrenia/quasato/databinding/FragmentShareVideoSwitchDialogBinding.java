/*
 * Binds a layout with a FrameLayout root to one LinearLayout and two TextViews found inside it.
 * inflate builds the tree, adds it to a parent only when asked, and passes it to bind. bind looks
 * up the three children in a fixed order and throws on the first one missing, so a returned
 * binding always holds non-null views.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class FragmentShareVideoSwitchDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lyFragmentShareVideoSwitchDialog;

  @NonNull
  public final TextView tvShareFileFragmentShareVideoSwitchDialog;

  @NonNull
  public final TextView tvShareLinkFragmentShareVideoSwitchDialog;

  private FragmentShareVideoSwitchDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lyFragmentShareVideoSwitchDialog,
      @NonNull TextView tvShareFileFragmentShareVideoSwitchDialog,
      @NonNull TextView tvShareLinkFragmentShareVideoSwitchDialog) {
    this.rootView = rootView;
    this.lyFragmentShareVideoSwitchDialog = lyFragmentShareVideoSwitchDialog;
    this.tvShareFileFragmentShareVideoSwitchDialog = tvShareFileFragmentShareVideoSwitchDialog;
    this.tvShareLinkFragmentShareVideoSwitchDialog = tvShareLinkFragmentShareVideoSwitchDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareVideoSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareVideoSwitchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind then treats as
    // the FrameLayout root; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.x7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareVideoSwitchDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id set to the missing view; if the first
    // lookup fails, the message names the R.id.bsm entry.
    missingId: {
      id = R.id.bsm;
      LinearLayout lyFragmentShareVideoSwitchDialog = rootView.findViewById(R.id.bsm);
      if (lyFragmentShareVideoSwitchDialog == null) {
        break missingId;
      }

      id = R.id.dtc;
      TextView tvShareFileFragmentShareVideoSwitchDialog = rootView.findViewById(R.id.dtc);
      if (tvShareFileFragmentShareVideoSwitchDialog == null) {
        break missingId;
      }

      id = R.id.dtd;
      TextView tvShareLinkFragmentShareVideoSwitchDialog = rootView.findViewById(R.id.dtd);
      if (tvShareLinkFragmentShareVideoSwitchDialog == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new FragmentShareVideoSwitchDialogBinding((FrameLayout) rootView,
          lyFragmentShareVideoSwitchDialog, tvShareFileFragmentShareVideoSwitchDialog,
          tvShareLinkFragmentShareVideoSwitchDialog);
    }
    // Converts the int id into its resource name so the exception message names the missing view,
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

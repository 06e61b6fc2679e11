/*
 * Gives typed handles to an ImageView and three TextViews inside one inflated layout with a
 * LinearLayout root. inflate builds the tree unattached and hands it to bind, which finds the four
 * children in declaration order and throws a NullPointerException naming the first one absent.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ItemTrendGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gpsClose;

  @NonNull
  public final TextView guideInvite;

  @NonNull
  public final TextView guideMessage;

  @NonNull
  public final TextView guideTitle;

  private ItemTrendGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView gpsClose,
      @NonNull TextView guideInvite, @NonNull TextView guideMessage,
      @NonNull TextView guideTitle) {
    this.rootView = rootView;
    this.gpsClose = gpsClose;
    this.guideInvite = guideInvite;
    this.guideMessage = guideMessage;
    this.guideTitle = guideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout root; attachToParent true adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.abg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendGuideBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // Because id is set before each lookup, a break leaves it on the missing view: with gpsClose
    // and guideInvite found but no guideMessage, id is R.id.ahf at the throw.
    missingId: {
      id = R.id.ag8;
      ImageView gpsClose = rootView.findViewById(R.id.ag8);
      if (gpsClose == null) {
        break missingId;
      }

      id = R.id.ahc;
      TextView guideInvite = rootView.findViewById(R.id.ahc);
      if (guideInvite == null) {
        break missingId;
      }

      id = R.id.ahf;
      TextView guideMessage = rootView.findViewById(R.id.ahf);
      if (guideMessage == null) {
        break missingId;
      }

      id = R.id.ahj;
      TextView guideTitle = rootView.findViewById(R.id.ahj);
      if (guideTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemTrendGuideBinding((LinearLayout) rootView, gpsClose, guideInvite, guideMessage,
          guideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

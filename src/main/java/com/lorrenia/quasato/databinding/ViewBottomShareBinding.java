/*
 * Gives typed access to sixteen child views of a layout with a RelativeLayout root, including two
 * RecyclerView instances and a ShareRecordGridLayout. inflate produces the view tree and passes
 * its root to bind. bind looks up each child in a fixed order and builds the binding only when
 * none is missing; otherwise it throws with the resource name of the first absent view. Fields are
 * final and set once in the private constructor, so a binding always refers to the tree it was
 * bound to.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout;

public final class ViewBottomShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers can change visibility or layout but must cast to reach subclass
   * methods.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dot;

  @NonNull
  public final FrameLayout flArrowAndDot;

  /**
   * Obtained through the same generic findViewById as the platform views. The layout must
   * therefore declare this element as a ShareRecordGridLayout or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ShareRecordGridLayout glShareApps;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout layoutShareTop;

  @NonNull
  public final TextView shareContent;

  @NonNull
  public final FrameLayout shareContentView;

  @NonNull
  public final RelativeLayout shareGridsView;

  @NonNull
  public final ImageView shareLogo;

  @NonNull
  public final RecyclerView shareMoreRv;

  @NonNull
  public final RelativeLayout shareScrollView;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final View shareTypeLine;

  @NonNull
  public final RecyclerView shareTypeRv;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so an instance exists only after bind has confirmed that all sixteen children are
   * non-null.
   */
  private ViewBottomShareBinding(@NonNull RelativeLayout rootView, @NonNull View dividerTop,
      @NonNull View dot, @NonNull FrameLayout flArrowAndDot,
      @NonNull ShareRecordGridLayout glShareApps, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout layoutShareTop, @NonNull TextView shareContent,
      @NonNull FrameLayout shareContentView, @NonNull RelativeLayout shareGridsView,
      @NonNull ImageView shareLogo, @NonNull RecyclerView shareMoreRv,
      @NonNull RelativeLayout shareScrollView, @NonNull TextView shareTv,
      @NonNull View shareTypeLine, @NonNull RecyclerView shareTypeRv, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.dot = dot;
    this.flArrowAndDot = flArrowAndDot;
    this.glShareApps = glShareApps;
    this.ivArrow = ivArrow;
    this.layoutShareTop = layoutShareTop;
    this.shareContent = shareContent;
    this.shareContentView = shareContentView;
    this.shareGridsView = shareGridsView;
    this.shareLogo = shareLogo;
    this.shareMoreRv = shareMoreRv;
    this.shareScrollView = shareScrollView;
    this.shareTv = shareTv;
    this.shareTypeLine = shareTypeLine;
    this.shareTypeRv = shareTypeRv;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the inflated root. Callers add this view to a
    // container to display the layout.
    return rootView;
  }

  @NonNull
  public static ViewBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.ayg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomShareBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup. A failed check exits the block with id still naming
      // that view. Because the checks run in this order, the earliest missing view is the one
      // reported.
      id = R.id.a2q;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.a2u;
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.a8d;
      FrameLayout flArrowAndDot = rootView.findViewById(id);
      if (flArrowAndDot == null) {
        break missingId;
      }

      id = R.id.af3;
      // A wrong element type at this id fails here with a ClassCastException, not with the
      // missing-view exception below.
      ShareRecordGridLayout glShareApps = rootView.findViewById(id);
      if (glShareApps == null) {
        break missingId;
      }

      id = R.id.awt;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.bde;
      RelativeLayout layoutShareTop = rootView.findViewById(id);
      if (layoutShareTop == null) {
        break missingId;
      }

      id = R.id.cve;
      TextView shareContent = rootView.findViewById(id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.cvg;
      FrameLayout shareContentView = rootView.findViewById(id);
      if (shareContentView == null) {
        break missingId;
      }

      id = R.id.cvi;
      RelativeLayout shareGridsView = rootView.findViewById(id);
      if (shareGridsView == null) {
        break missingId;
      }

      id = R.id.cvm;
      ImageView shareLogo = rootView.findViewById(id);
      if (shareLogo == null) {
        break missingId;
      }

      id = R.id.cvn;
      // This is one of two RecyclerView fields. The two are told apart only by their ids, so
      // swapping the ids in the layout would silently swap the fields.
      RecyclerView shareMoreRv = rootView.findViewById(id);
      if (shareMoreRv == null) {
        break missingId;
      }

      id = R.id.cvr;
      RelativeLayout shareScrollView = rootView.findViewById(id);
      if (shareScrollView == null) {
        break missingId;
      }

      id = R.id.cvv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.cvw;
      View shareTypeLine = rootView.findViewById(id);
      if (shareTypeLine == null) {
        break missingId;
      }

      id = R.id.cvx;
      RecyclerView shareTypeRv = rootView.findViewById(id);
      if (shareTypeRv == null) {
        break missingId;
      }

      id = R.id.db2;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. Arguments must follow the
      // constructor's parameter order. Several parameters share a type, such as View, RecyclerView
      // and TextView, so a misordering would still compile but assign the wrong views.
      return new ViewBottomShareBinding((RelativeLayout) rootView, dividerTop, dot, flArrowAndDot,
          glShareApps, ivArrow, layoutShareTop, shareContent, shareContentView, shareGridsView,
          shareLogo, shareMoreRv, shareScrollView, shareTv, shareTypeLine, shareTypeRv, tvCancel);
    }
    // getResourceName converts the numeric id stored at the failed check into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

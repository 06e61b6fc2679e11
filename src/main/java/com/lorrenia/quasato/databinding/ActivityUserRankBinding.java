package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.ContentContainer;

/**
 * Holds the user rank screen's views (layout fm, the one UserRankDetailActivity uses); all fields
 * are set once in bind and are non-null.
 */
public final class ActivityUserRankBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnFamilyApply0;

  @NonNull
  public final TextView btnFamilyApply1;

  @NonNull
  public final ContentContainer container;

  @NonNull
  public final RecyclerView contentcontainerContent;

  @NonNull
  public final View imbFamilyClose0;

  @NonNull
  public final View imbFamilyClose1;

  @NonNull
  public final ImageView imgFamilyCover;

  @NonNull
  public final ImageView imgFamilyLevel;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ViewAnimator lytRecommendFamily;

  @NonNull
  public final View lytRecommendFamily1;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtFamilyPrimary;

  @NonNull
  public final TextView txtFamilyReason;

  @NonNull
  public final TextView txtFamilySummary;

  private ActivityUserRankBinding(@NonNull LinearLayout rootView,
      @NonNull View btnFamilyApply0,
      @NonNull TextView btnFamilyApply1,
      @NonNull ContentContainer container,
      @NonNull RecyclerView contentcontainerContent,
      @NonNull View imbFamilyClose0,
      @NonNull View imbFamilyClose1,
      @NonNull ImageView imgFamilyCover,
      @NonNull ImageView imgFamilyLevel,
      @NonNull ImageView ivShare,
      @NonNull ViewAnimator lytRecommendFamily,
      @NonNull View lytRecommendFamily1,
      @NonNull Toolbar toolBar,
      @NonNull TextView txtFamilyPrimary,
      @NonNull TextView txtFamilyReason,
      @NonNull TextView txtFamilySummary) {
    this.rootView = rootView;
    this.btnFamilyApply0 = btnFamilyApply0;
    this.btnFamilyApply1 = btnFamilyApply1;
    this.container = container;
    this.contentcontainerContent = contentcontainerContent;
    this.imbFamilyClose0 = imbFamilyClose0;
    this.imbFamilyClose1 = imbFamilyClose1;
    this.imgFamilyCover = imgFamilyCover;
    this.imgFamilyLevel = imgFamilyLevel;
    this.ivShare = ivShare;
    this.lytRecommendFamily = lytRecommendFamily;
    this.lytRecommendFamily1 = lytRecommendFamily1;
    this.toolBar = toolBar;
    this.txtFamilyPrimary = txtFamilyPrimary;
    this.txtFamilyReason = txtFamilyReason;
    this.txtFamilySummary = txtFamilySummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mk;
      View btnFamilyApply0 = rootView.findViewById(R.id.mk);
      if (btnFamilyApply0 == null) {
        break missingId;
      }

      id = R.id.ml;
      TextView btnFamilyApply1 = rootView.findViewById(R.id.ml);
      if (btnFamilyApply1 == null) {
        break missingId;
      }

      id = R.id.xn;
      ContentContainer container = rootView.findViewById(R.id.xn);
      if (container == null) {
        break missingId;
      }

      id = R.id.y7;
      RecyclerView contentcontainerContent = rootView.findViewById(R.id.y7);
      if (contentcontainerContent == null) {
        break missingId;
      }

      id = R.id.am7;
      View imbFamilyClose0 = rootView.findViewById(R.id.am7);
      if (imbFamilyClose0 == null) {
        break missingId;
      }

      id = R.id.am8;
      View imbFamilyClose1 = rootView.findViewById(R.id.am8);
      if (imbFamilyClose1 == null) {
        break missingId;
      }

      id = R.id.aov;
      ImageView imgFamilyCover = rootView.findViewById(R.id.aov);
      if (imgFamilyCover == null) {
        break missingId;
      }

      id = R.id.aow;
      ImageView imgFamilyLevel = rootView.findViewById(R.id.aow);
      if (imgFamilyLevel == null) {
        break missingId;
      }

      id = R.id.b82;
      ImageView ivShare = rootView.findViewById(R.id.b82);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.bx7;
      ViewAnimator lytRecommendFamily = rootView.findViewById(R.id.bx7);
      if (lytRecommendFamily == null) {
        break missingId;
      }

      id = R.id.bx9;
      View lytRecommendFamily1 = rootView.findViewById(R.id.bx9);
      if (lytRecommendFamily1 == null) {
        break missingId;
      }

      id = R.id.d8_;
      Toolbar toolBar = rootView.findViewById(R.id.d8_);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.e1r;
      TextView txtFamilyPrimary = rootView.findViewById(R.id.e1r);
      if (txtFamilyPrimary == null) {
        break missingId;
      }

      id = R.id.e1s;
      TextView txtFamilyReason = rootView.findViewById(R.id.e1s);
      if (txtFamilyReason == null) {
        break missingId;
      }

      id = R.id.e1t;
      TextView txtFamilySummary = rootView.findViewById(R.id.e1t);
      if (txtFamilySummary == null) {
        break missingId;
      }

      return new ActivityUserRankBinding((LinearLayout) rootView, btnFamilyApply0, btnFamilyApply1, container, contentcontainerContent, imbFamilyClose0, imbFamilyClose1, imgFamilyCover, imgFamilyLevel, ivShare, lytRecommendFamily, lytRecommendFamily1, toolBar, txtFamilyPrimary, txtFamilyReason, txtFamilySummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the root and five child views of the item_discover_work_subitem layout:
 * two AppCompatImageView and three AppCompatTextView references. Both inflate overloads create the
 * layout and pass its root to bind. bind looks each child up by id in a fixed order and only then
 * calls the private constructor, so an instance never exists with a missing view. The references
 * are final, set once, and the class keeps no other state.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.view.EnhancedRelativeLayout;

/**
 * View binding for {@code layout/item_discover_work_subitem.xml}.
 */
public final class ItemDiscoverWorkSubitemBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to EnhancedRelativeLayout only after all
   * five children have been found, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final EnhancedRelativeLayout rootView;

  /**
   * The binded view of {@code @id/img_cover}.
   */
  @NonNull
  public final AppCompatImageView imgCover;

  /**
   * The binded view of {@code @id/img_videotag}.
   */
  @NonNull
  public final AppCompatImageView imgVideotag;

  /**
   * The binded view of {@code @id/txt_rank}.
   */
  @NonNull
  public final AppCompatTextView txtRank;

  /**
   * The binded view of {@code @id/txt_stagename}.
   */
  @NonNull
  public final AppCompatTextView txtStagename;

  /**
   * The binded view of {@code @id/txt_title}.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemDiscoverWorkSubitemBinding(@NonNull EnhancedRelativeLayout rootView,
      @NonNull AppCompatImageView imgCover, @NonNull AppCompatImageView imgVideotag,
      @NonNull AppCompatTextView txtRank, @NonNull AppCompatTextView txtStagename,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgVideotag = imgVideotag;
    this.txtRank = txtRank;
    this.txtStagename = txtStagename;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public EnhancedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverWorkSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverWorkSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it; when attachToParent is true the addView below does the
    // adding, and a null parent then fails.
    View root = inflater.inflate(R.layout.item_discover_work_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverWorkSubitemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to one shared error path, and id is reassigned before every
    // search, so it names the first view not found; e.g. without txt_rank the search stops there,
    // and txt_stagename and txt_title are never tried.
    missingId: {
      id = R.id.img_cover;
      AppCompatImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_videotag;
      AppCompatImageView imgVideotag = rootView.findViewById(id);
      if (imgVideotag == null) {
        break missingId;
      }

      id = R.id.txt_rank;
      AppCompatTextView txtRank = rootView.findViewById(id);
      if (txtRank == null) {
        break missingId;
      }

      id = R.id.txt_stagename;
      AppCompatTextView txtStagename = rootView.findViewById(id);
      if (txtStagename == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemDiscoverWorkSubitemBinding((EnhancedRelativeLayout) rootView, imgCover,
          imgVideotag, txtRank, txtStagename, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

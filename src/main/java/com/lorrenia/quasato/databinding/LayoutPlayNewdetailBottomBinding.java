/*
 * Binds a layout with a FrameLayout root to eleven typed fields: ten children found by ID plus the
 * root itself, exposed as layoutBottom. The children include time labels, a seek bar with its
 * container, a lyric view and a song-name row. inflate builds a detached root, adds it to a parent
 * only on request, and passes it to bind. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.view.AutoScrollTextView;
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView;
import com.lorrenia.quasato.newdetail.element.ActionElement;
import com.lorrenia.quasato.newdetail.element.PropsOrVoteElement;
import com.lorrenia.quasato.view.STSeekBar;

public final class LayoutPlayNewdetailBottomBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind casts the root and getRoot can return the narrower type without
   * callers casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionElement bottomBar;

  @NonNull
  public final AutoScrollTextView cmsSongName;

  @NonNull
  public final TextView currentTimeTv;

  /**
   * The same object as rootView; bind takes it from the root rather than finding it by ID.
   */
  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final LinearLayout llSongName;

  @NonNull
  public final SwitcherLyricView lyric;

  @NonNull
  public final RelativeLayout playSeekBarContainer;

  @NonNull
  public final PropsOrVoteElement poveRecording;

  @NonNull
  public final STSeekBar seekBar;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView totalTimeTv;

  private LayoutPlayNewdetailBottomBinding(@NonNull FrameLayout rootView,
      @NonNull ActionElement bottomBar, @NonNull AutoScrollTextView cmsSongName,
      @NonNull TextView currentTimeTv, @NonNull FrameLayout layoutBottom,
      @NonNull LinearLayout llSongName, @NonNull SwitcherLyricView lyric,
      @NonNull RelativeLayout playSeekBarContainer, @NonNull PropsOrVoteElement poveRecording,
      @NonNull STSeekBar seekBar, @NonNull View shadow, @NonNull TextView totalTimeTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cmsSongName = cmsSongName;
    this.currentTimeTv = currentTimeTv;
    this.layoutBottom = layoutBottom;
    this.llSongName = llSongName;
    this.lyric = lyric;
    this.playSeekBarContainer = playSeekBarContainer;
    this.poveRecording = poveRecording;
    this.seekBar = seekBar;
    this.shadow = shadow;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; the caller must add getRoot() to a view hierarchy.
   */
  @NonNull
  public static LayoutPlayNewdetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayNewdetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while leaving it unattached. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.aip, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayNewdetailBottomBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    // For example, if every lookup up to R.id.bt1 succeeds but R.id.c_y returns null, id still
    // holds R.id.c_y when the block exits, and the message names that resource.
    missingId: {
      id = R.id.kb;
      ActionElement bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.w0;
      AutoScrollTextView cmsSongName = rootView.findViewById(id);
      if (cmsSongName == null) {
        break missingId;
      }

      id = R.id.a09;
      TextView currentTimeTv = rootView.findViewById(id);
      if (currentTimeTv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a FrameLayout therefore
      // fails with ClassCastException, even if a later child is also missing.
      FrameLayout layoutBottom = (FrameLayout) rootView;

      id = R.id.bpw;
      LinearLayout llSongName = rootView.findViewById(id);
      if (llSongName == null) {
        break missingId;
      }

      id = R.id.bt1;
      SwitcherLyricView lyric = rootView.findViewById(id);
      if (lyric == null) {
        break missingId;
      }

      id = R.id.c_y;
      RelativeLayout playSeekBarContainer = rootView.findViewById(id);
      if (playSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.cb8;
      PropsOrVoteElement poveRecording = rootView.findViewById(id);
      if (poveRecording == null) {
        break missingId;
      }

      id = R.id.cu_;
      STSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cv_;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.d9i;
      TextView totalTimeTv = rootView.findViewById(id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and layoutBottom refer to the
      // one FrameLayout.
      return new LayoutPlayNewdetailBottomBinding((FrameLayout) rootView, bottomBar, cmsSongName,
          currentTimeTv, layoutBottom, llSongName, lyric, playSeekBarContainer, poveRecording,
          seekBar, shadow, totalTimeTv);
    }
    // The ID is turned into its resource name so the exception points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout-rooted form with a button, two input fields and a text output. inflate
 * passes its new tree to bind. bind finds the four children by id in order and fails on the first
 * missing id. The private root field is named rootView_, while the public rootView field points to
 * the same root object.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class TestLyricInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnSong;

  @NonNull
  public final EditText inputLyricSize;

  @NonNull
  public final EditText inputSongId;

  @NonNull
  public final TextView lyricShow;

  /**
   * Not a separate child: bind fills it with the root itself, so rootView == getRoot() for every
   * instance.
   */
  @NonNull
  public final LinearLayout rootView;

  private TestLyricInfoLayoutBinding(@NonNull LinearLayout rootView_, @NonNull Button btnSong,
      @NonNull EditText inputLyricSize, @NonNull EditText inputSongId, @NonNull TextView lyricShow,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.btnSong = btnSong;
    this.inputLyricSize = inputLyricSize;
    this.inputSongId = inputSongId;
    this.lyricShow = lyricShow;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TestLyricInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLyricInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. A true attachToParent adds the view
    // explicitly and so needs a non-null parent.
    View root = inflater.inflate(R.layout.aw0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLyricInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Button btnSong = rootView.findViewById(R.id.oa);
      if (btnSong == null) {
        id = R.id.oa;
        break missingId;
      }
      EditText inputLyricSize = rootView.findViewById(R.id.asw);
      if (inputLyricSize == null) {
        id = R.id.asw;
        break missingId;
      }
      EditText inputSongId = rootView.findViewById(R.id.asx);
      if (inputSongId == null) {
        id = R.id.asx;
        break missingId;
      }
      TextView lyricShow = rootView.findViewById(R.id.bt2);
      if (lyricShow == null) {
        id = R.id.bt2;
        break missingId;
      }
      // Inside bind, rootView_ is a local cast of the parameter. The constructor call passes the
      // parameter, cast again, as its first argument and this local as its last, so both fields
      // receive one object.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new TestLyricInfoLayoutBinding((LinearLayout) rootView, btnSong, inputLyricSize,
          inputSongId, lyricShow, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

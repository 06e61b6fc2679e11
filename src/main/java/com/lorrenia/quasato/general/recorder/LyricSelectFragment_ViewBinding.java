/*
 * Connects LyricSelectFragment's annotated fields and click methods to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each required view in source and
 * assigns it to the target's field. It installs a debouncing click listener that forwards to the
 * matching method, and keeps each clicked view here so unbind can remove its listener. Each method
 * body is wrapped in paired AppMethodBeat i and o calls.
 */
package com.lorrenia.quasato.general.recorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.ui.lyric.PreviewChorusLyricView;

public final class LyricSelectFragment_ViewBinding implements Unbinder {
  private LyricSelectFragment target;

  private View backView;

  private View pinkPartView;

  private View bluePartView;

  private View feedbackView;

  @UiThread
  public LyricSelectFragment_ViewBinding(final LyricSelectFragment target, View source) {
    AppMethodBeat.i(81260);
    this.target = target;

    // Required lookups fail when the id is absent from source; the quoted text names the field or
    // method in that failure message.
    target.songNameTv = Utils.findRequiredViewAsType(source, R.id.lyric_select_song_name, "field 'songNameTv'", TextView.class);
    target.songArtistTv = Utils.findRequiredViewAsType(source, R.id.lyric_select_song_artist, "field 'songArtistTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lyric_select_back, "field 'backImg' and method 'clickBack'");
    target.backImg = Utils.castView(view, R.id.lyric_select_back, "field 'backImg'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so fast repeated taps do not call clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(81249);
        target.clickBack(v);
        AppMethodBeat.o(81249);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyric_select_pink_part, "field 'pinkPartTv' and method 'clickPinK'");
    target.pinkPartTv = Utils.castView(view, R.id.lyric_select_pink_part, "field 'pinkPartTv'", TextView.class);
    pinkPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(81251);
        target.clickPinK(v);
        AppMethodBeat.o(81251);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyric_select_blue_part, "field 'bluePartTv' and method 'clickBlue'");
    target.bluePartTv = Utils.castView(view, R.id.lyric_select_blue_part, "field 'bluePartTv'", TextView.class);
    bluePartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(81252);
        target.clickBlue(v);
        AppMethodBeat.o(81252);
      }
    });
    target.lyricView = Utils.findRequiredViewAsType(source, R.id.lyric_select_lyric_view, "field 'lyricView'", PreviewChorusLyricView.class);
    // The feedback view has no field on the target, only a click method, so it is kept solely in
    // feedbackView for unbind.
    view = Utils.findRequiredView(source, R.id.lyric_select_feedback, "method 'clickFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(81254);
        target.clickFeedback(v);
        AppMethodBeat.o(81254);
      }
    });
    AppMethodBeat.o(81260);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(81266);
    LyricSelectFragment target = this.target;
    // A second unbind throws; AppMethodBeat.o is called before the throw so the i and o calls stay
    // paired.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(81266);
      throw exception;
    }
    this.target = null;

    // Nulls the target's view fields so the fragment holds no views after unbinding.
    target.songNameTv = null;
    target.songArtistTv = null;
    target.backImg = null;
    target.pinkPartTv = null;
    target.bluePartTv = null;
    target.lyricView = null;

    // Each listener is removed before its view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    pinkPartView.setOnClickListener(null);
    pinkPartView = null;
    bluePartView.setOnClickListener(null);
    bluePartView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    AppMethodBeat.o(81266);
  }
}

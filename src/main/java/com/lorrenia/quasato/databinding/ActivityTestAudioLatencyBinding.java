/*
 * Gives typed access to the controls of a layout whose root is a RelativeLayout: two buttons, four
 * radio groups with nine radio buttons, a switch and two text views. inflate builds the tree, bind
 * finds each view by id in a fixed order, and the private constructor stores the results in final
 * fields. The root is stored twice, once as rootView for getRoot and once as testRootView, so both
 * fields point to the same object. If any view is missing, binding stops with an exception that
 * names its id.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityTestAudioLatencyBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same instance as testRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnResumeDefaultConfig;

  @NonNull
  public final Button btnTestLatency;

  @NonNull
  public final RadioGroup radioGroupAdaptionType;

  @NonNull
  public final RadioGroup radioGroupChannelCount;

  @NonNull
  public final RadioGroup radioGroupSampleRate;

  @NonNull
  public final RadioGroup radioGroupStreamType;

  @NonNull
  public final RadioButton rbAdaptionAAudio;

  @NonNull
  public final RadioButton rbAdaptionJava;

  @NonNull
  public final RadioButton rbAdaptionOpenSL;

  @NonNull
  public final RadioButton rbChannel1;

  @NonNull
  public final RadioButton rbChannel2;

  @NonNull
  public final RadioButton rbGeneric;

  @NonNull
  public final RadioButton rbSampleRate44100;

  @NonNull
  public final RadioButton rbSampleRate48000;

  @NonNull
  public final RadioButton rbVoiceRecognition;

  @NonNull
  public final Switch switchReportLatency;

  /**
   * bind does not look this up by id; it assigns the root view itself here, so it always refers to
   * the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout testRootView;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvLatencyInfo;

  /**
   * Only bind calls this, and only after all eighteen id lookups have returned non-null views.
   */
  private ActivityTestAudioLatencyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnResumeDefaultConfig, @NonNull Button btnTestLatency,
      @NonNull RadioGroup radioGroupAdaptionType, @NonNull RadioGroup radioGroupChannelCount,
      @NonNull RadioGroup radioGroupSampleRate, @NonNull RadioGroup radioGroupStreamType,
      @NonNull RadioButton rbAdaptionAAudio, @NonNull RadioButton rbAdaptionJava,
      @NonNull RadioButton rbAdaptionOpenSL, @NonNull RadioButton rbChannel1,
      @NonNull RadioButton rbChannel2, @NonNull RadioButton rbGeneric,
      @NonNull RadioButton rbSampleRate44100, @NonNull RadioButton rbSampleRate48000,
      @NonNull RadioButton rbVoiceRecognition, @NonNull Switch switchReportLatency,
      @NonNull RelativeLayout testRootView, @NonNull TextView tvBasicInfo,
      @NonNull TextView tvLatencyInfo) {
    this.rootView = rootView;
    this.btnResumeDefaultConfig = btnResumeDefaultConfig;
    this.btnTestLatency = btnTestLatency;
    this.radioGroupAdaptionType = radioGroupAdaptionType;
    this.radioGroupChannelCount = radioGroupChannelCount;
    this.radioGroupSampleRate = radioGroupSampleRate;
    this.radioGroupStreamType = radioGroupStreamType;
    this.rbAdaptionAAudio = rbAdaptionAAudio;
    this.rbAdaptionJava = rbAdaptionJava;
    this.rbAdaptionOpenSL = rbAdaptionOpenSL;
    this.rbChannel1 = rbChannel1;
    this.rbChannel2 = rbChannel2;
    this.rbGeneric = rbGeneric;
    this.rbSampleRate44100 = rbSampleRate44100;
    this.rbSampleRate48000 = rbSampleRate48000;
    this.rbVoiceRecognition = rbVoiceRecognition;
    this.switchReportLatency = switchReportLatency;
    this.testRootView = testRootView;
    this.tvBasicInfo = tvBasicInfo;
    this.tvLatencyInfo = tvLatencyInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the caller to attach the returned root itself.
   */
  @NonNull
  public static ActivityTestAudioLatencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAudioLatencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater only takes layout
    // params from it. addView below attaches the root when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.f9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAudioLatencyBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; after a break it still names the one that came back
    // null.
    int id;
    // Every break skips the constructor call and lands on the exception below. Lookups stop at the
    // first missing view, so the ones after it are never checked.
    missingId: {
      id = R.id.lv;
      Button btnResumeDefaultConfig = (Button) rootView.findViewById(id);
      if (btnResumeDefaultConfig == null) {
        break missingId;
      }

      id = R.id.lw;
      Button btnTestLatency = (Button) rootView.findViewById(id);
      if (btnTestLatency == null) {
        break missingId;
      }

      id = R.id.cd2;
      RadioGroup radioGroupAdaptionType = (RadioGroup) rootView.findViewById(id);
      if (radioGroupAdaptionType == null) {
        break missingId;
      }

      id = R.id.cd3;
      RadioGroup radioGroupChannelCount = (RadioGroup) rootView.findViewById(id);
      if (radioGroupChannelCount == null) {
        break missingId;
      }

      id = R.id.cd4;
      RadioGroup radioGroupSampleRate = (RadioGroup) rootView.findViewById(id);
      if (radioGroupSampleRate == null) {
        break missingId;
      }

      id = R.id.cd5;
      RadioGroup radioGroupStreamType = (RadioGroup) rootView.findViewById(id);
      if (radioGroupStreamType == null) {
        break missingId;
      }

      id = R.id.cei;
      RadioButton rbAdaptionAAudio = (RadioButton) rootView.findViewById(id);
      if (rbAdaptionAAudio == null) {
        break missingId;
      }

      id = R.id.cej;
      RadioButton rbAdaptionJava = (RadioButton) rootView.findViewById(id);
      if (rbAdaptionJava == null) {
        break missingId;
      }

      id = R.id.cek;
      RadioButton rbAdaptionOpenSL = (RadioButton) rootView.findViewById(id);
      if (rbAdaptionOpenSL == null) {
        break missingId;
      }

      id = R.id.cel;
      RadioButton rbChannel1 = (RadioButton) rootView.findViewById(id);
      if (rbChannel1 == null) {
        break missingId;
      }

      id = R.id.cem;
      RadioButton rbChannel2 = (RadioButton) rootView.findViewById(id);
      if (rbChannel2 == null) {
        break missingId;
      }

      id = R.id.cen;
      RadioButton rbGeneric = (RadioButton) rootView.findViewById(id);
      if (rbGeneric == null) {
        break missingId;
      }

      id = R.id.ceo;
      RadioButton rbSampleRate44100 = (RadioButton) rootView.findViewById(id);
      if (rbSampleRate44100 == null) {
        break missingId;
      }

      id = R.id.cep;
      RadioButton rbSampleRate48000 = (RadioButton) rootView.findViewById(id);
      if (rbSampleRate48000 == null) {
        break missingId;
      }

      id = R.id.ceq;
      RadioButton rbVoiceRecognition = (RadioButton) rootView.findViewById(id);
      if (rbVoiceRecognition == null) {
        break missingId;
      }

      id = R.id.d3t;
      Switch switchReportLatency = (Switch) rootView.findViewById(id);
      if (switchReportLatency == null) {
        break missingId;
      }

      // Taken straight from the root, with no lookup and no change to id. This step can fail only
      // with ClassCastException when the root is not a RelativeLayout, never through the
      // missing-view path.
      RelativeLayout testRootView = (RelativeLayout) rootView;

      id = R.id.d_g;
      TextView tvBasicInfo = (TextView) rootView.findViewById(id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.d_i;
      TextView tvLatencyInfo = (TextView) rootView.findViewById(id);
      if (tvLatencyInfo == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView and once through testRootView.
      return new ActivityTestAudioLatencyBinding((RelativeLayout) rootView, btnResumeDefaultConfig,
          btnTestLatency, radioGroupAdaptionType, radioGroupChannelCount, radioGroupSampleRate,
          radioGroupStreamType, rbAdaptionAAudio, rbAdaptionJava, rbAdaptionOpenSL, rbChannel1,
          rbChannel2, rbGeneric, rbSampleRate44100, rbSampleRate48000, rbVoiceRecognition,
          switchReportLatency, testRootView, tvBasicInfo, tvLatencyInfo);
    }
    // For example, if the switch is absent, id was last set to R.id.d3t, and getResourceName turns
    // that into the readable name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the toast layout framework_view_smtoast to typed fields. inflate builds the view tree and
 * hands it to bind, which finds the message TextView and pairs it with the FrameLayout root.
 * Callers show getRoot and set text through tvMessageFraworkViewSmtoast.
 */
package com.lorrenia.quasato.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrenia.quasato.framework.R;

public final class FrameworkViewSmtoastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMessageFraworkViewSmtoast;

  private FrameworkViewSmtoastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMessageFraworkViewSmtoast) {
    this.rootView = rootView;
    this.tvMessageFraworkViewSmtoast = tvMessageFraworkViewSmtoast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameworkViewSmtoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameworkViewSmtoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.framework_view_smtoast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameworkViewSmtoastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_message_frawork_view_smtoast;
      TextView tvMessageFraworkViewSmtoast = rootView.findViewById(id);
      // When the TextView is absent, the labelled break skips the return so the missing id's
      // resource name can be reported.
      if (tvMessageFraworkViewSmtoast == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FrameworkViewSmtoastBinding((FrameLayout) rootView, tvMessageFraworkViewSmtoast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

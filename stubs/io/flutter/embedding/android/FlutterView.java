/*
 * Stand-in for the Flutter embedding (io.flutter, the engine artifacts that Flutter ships from its
 * own storage, not from a Maven registry). No Dart VM runs on this build: messengers keep the
 * handlers set on them and deliver nothing, so method calls from Dart never arrive.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    public enum RenderMode {
        surface,
        texture,
        image
    }

    public FlutterView(Context context) {
        super(context);
    }
}

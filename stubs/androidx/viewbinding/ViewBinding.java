/*
 * Stand-in for androidx.viewbinding (androidx.databinding:viewbinding), which the registry here
 * does not serve. It is the single interface that generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

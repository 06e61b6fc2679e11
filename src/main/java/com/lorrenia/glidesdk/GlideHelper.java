/*
 * Gives static access to Glide. getGlide returns the Glide singleton for a context. Each with
 * overload forwards to a named method that calls the matching Glide.with and casts the result to
 * GlideRequests.
 */
package com.lorrenia.glidesdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class GlideHelper {
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        AppMethodBeat.i(62755);
        // Glide.get builds the singleton on its first call, so that call can be slower than later
        // ones.
        Glide glide = Glide.get(context);
        AppMethodBeat.o(62755);
        return glide;
    }

    /** Same as withContext, withActivity, withFragmentActivity, withFragment and withView, chosen by argument type. */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return withContext(context);
    }

    /**
     * Overloads are chosen at compile time by the argument's static type, so an Activity held in a
     * Context variable goes to withContext instead.
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return withActivity(activity);
    }

    /**
     * A FragmentActivity argument picks this overload over with(Activity) because it is the more
     * specific type.
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
        return withFragmentActivity(fragmentActivity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return withFragment(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return withView(view);
    }

    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        AppMethodBeat.i(62761);
        // This cast, like the ones in the other with methods, throws ClassCastException if
        // Glide.with returns a request manager that is not a GlideRequests.
        GlideRequests requests = (GlideRequests) Glide.with(context);
        AppMethodBeat.o(62761);
        return requests;
    }

    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        AppMethodBeat.i(62763);
        GlideRequests requests = (GlideRequests) Glide.with(activity);
        AppMethodBeat.o(62763);
        return requests;
    }

    @NonNull
    public static GlideRequests withFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
        AppMethodBeat.i(62765);
        GlideRequests requests = (GlideRequests) Glide.with(fragmentActivity);
        AppMethodBeat.o(62765);
        return requests;
    }

    @NonNull
    public static GlideRequests withFragment(@NonNull Fragment fragment) {
        AppMethodBeat.i(62768);
        // Takes the androidx Fragment, matching the import, not the platform Fragment class.
        GlideRequests requests = (GlideRequests) Glide.with(fragment);
        AppMethodBeat.o(62768);
        return requests;
    }

    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        AppMethodBeat.i(62773);
        GlideRequests requests = (GlideRequests) Glide.with(view);
        AppMethodBeat.o(62773);
        return requests;
    }
}

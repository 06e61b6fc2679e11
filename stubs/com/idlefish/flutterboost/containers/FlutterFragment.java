/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin fetched from pub/git, on no
 * Maven registry). It keeps the app's configuration and the native router, creates a Flutter
 * engine object (which runs no Dart: see the io.flutter stand-in) and tells the lifecycle listener,
 * so the app's channels are registered as they would be; Flutter pages open as empty containers.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PARAMS = "params";

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public String getContainerUrl() {
        Bundle args = getArguments();
        return args == null ? "" : args.getString(ARG_URL, "");
    }

    /** The Flutter page would pop its own route first; with none, the host handles back. */
    public void onBackPressed() {
    }

    public static class NewEngineFragmentBuilder {
        private String url = "";
        private Map<String, Object> params = new HashMap<>();

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder urlParams(Map<String, ?> params) {
            this.params = new HashMap<>(params);
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_PARAMS, new HashMap<>(params));
            fragment.setArguments(args);
            return fragment;
        }
    }
}

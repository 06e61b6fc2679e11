/*
 * Declares a web-view contract: setters take a handler of nested type a, a callback of nested type
 * b, a presenter, two boolean toggles and a layout of optional width, height and margin strings.
 * Handler a receives an action string with a Gson-package object; callback b receives WebView and
 * URL events.
 */
package com.vungle.warren.ui.i;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.l_2;

public interface h_2 {

  void c(a handler);

  void d(com.vungle.warren.g0.c presenter);

  void e(boolean useCustomElements, @Nullable String width, @Nullable String height, @Nullable
      String bottomMargin, @Nullable String rightMargin);

  void f(b callback);

  void a(boolean enabled);

  void b(boolean enabled);

  interface a {
    boolean p(String action, l_2 data);
  }

  interface b {
    boolean f(WebView webView, boolean forMainFrame);

    void b(String url);

    void m(@NonNull WebView webView,
        @Nullable WebViewRenderProcess webViewRenderProcess);
  }
}

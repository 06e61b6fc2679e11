/*
 * Declares the single injection entry point that MainActivityComponent implements.
 */
package com.lorrenia.quasato.component;

import com.lorrenia.quasato.activity.MainActivity;

public interface MainActivityInjector {

    void injectMainActivity(MainActivity target);
}

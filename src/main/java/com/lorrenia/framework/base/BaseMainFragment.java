package com.lorrenia.framework.base;

/**
 * Base of the fragments that fill a main tab of the home screen (moment, party, sing, message,
 * me) and of the pages built like them. BaseUshowFragment starts a page's presenter from onStart.
 */
public class BaseMainFragment extends BaseUshowFragment {
}

/*
 * Gives log records a current page name and a source name, on top of the three interfaces it
 * extends.
 */
package com.lorrenia.framework.log.provider;

public interface PageSourceProvider extends com.lorrenia.framework.log.PageSourceProvider,
        com.lorrenia.framework.log.page.PageSourceProvider,
        com.lorrenia.framework.log.interfaces.LogParamsInterface {
    String getCurrentPageName();
    String getSourceName();
}

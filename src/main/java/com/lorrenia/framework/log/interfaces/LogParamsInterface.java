package com.lorrenia.framework.log.interfaces;

/**
 * The page name and source name for event logs. Every
 * {@link com.lorrenia.framework.log.provider.PageSourceProvider} is one of these, so pages can be
 * cast to either name.
 */
public interface LogParamsInterface {
    String getCurrentPageName();

    String getSourceName();
}

package com.lorrenia.framework.log;

/**
 * The page name and source name for event logs. Every
 * {@link com.lorrenia.framework.log.provider.PageSourceProvider} is one of these, so pages can be
 * cast to either name.
 */
public interface PageSourceProvider {
    String getCurrentPageName();

    String getSourceName();
}

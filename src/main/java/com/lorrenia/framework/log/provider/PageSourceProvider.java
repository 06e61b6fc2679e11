package com.lorrenia.framework.log.provider;

public interface PageSourceProvider {
    String getCurrentPageName();
    String getSourceName();
}

/*
 * Shows or hides user search results for a name and hides suggestions.
 */
package com.lorrenia.quasato.contract;

public interface SearchUserView {
    void showSearchUserResult(String name);

    void hideSearchUserResult();

    void hideSearchSuggest();
}

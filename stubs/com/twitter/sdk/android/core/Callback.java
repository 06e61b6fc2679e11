// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Callback (Twitter Kit is served by no registry).
package com.twitter.sdk.android.core;

/** Result of a Twitter Kit request. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

// Stand-in for com.twitter.sdk.android.core.models.Tweet (Twitter Kit, not served by a Maven
// registry): a tweet as the kit models it. The app only passes it around.
package com.twitter.sdk.android.core.models;

public class Tweet {
}

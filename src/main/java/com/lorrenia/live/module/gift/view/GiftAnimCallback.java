/*
 * Package-private callback through which a gift animation reports that it has finished.
 */
package com.lorrenia.live.module.gift.view;

interface GiftAnimCallback
{
    void onFinish();
}

/*
 * Empty subtype of ContentDetailBaseView that ActivityBoundPresenter casts its view to.
 */
package com.lorrenia.quasato.detail.content

interface ActivityBoundView : ContentDetailBaseView {
}

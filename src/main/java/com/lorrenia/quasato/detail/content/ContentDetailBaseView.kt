/*
 * Empty subtype of ContentDetailView, the view type bound by CorePresenter and FragmentPresenter.
 */
package com.lorrenia.quasato.detail.content

interface ContentDetailBaseView : ContentDetailView {
}

/*
 * Callback through which CreationEditView reports the field's text after each change.
 */
package com.lorrenia.quasato.lofter.composer.creation

interface TextChangeListener {
    /*
     * @param text 文字内容
     */
    fun onContentEditTextChange(text: String?)
}

/*
 * Holds a nullable comment and a position that starts at zero, both with private setters.
 */
package com.lorrenia.quasato.detail.event

import com.lorrenia.quasato.detail.bean.CommentBean

class CommentState {
    var comment: CommentBean? = null
        private set
    var position: Int = 0
        private set
}

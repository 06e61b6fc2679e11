/*
 * Declares an empty class with no fields or methods.
 */
package com.lorrenia.quasato.playlist.comment.data

class CommentHelper

package com.lorrenia.quasato.comment.bean;

/**
 * The single row shown in place of the comments when the author has closed comments; it carries
 * no data.
 */
public class CommentClosedBean {
}

package com.lorvivo.tv.bean;

/**
 * Reply of /api/app/addComment. Callers only check that one arrived.
 */
public class VodCommentAddBean {
}

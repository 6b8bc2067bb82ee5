package com.lorvivo.tv.bean;

/**
 * Reply of /api/app/indexList. Nothing reads its content.
 */
public class IndexListBean {
}

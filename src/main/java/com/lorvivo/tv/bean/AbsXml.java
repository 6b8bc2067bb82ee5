package com.lorvivo.tv.bean;

/**
 * Result type of the source list/search LiveData. Nothing reads its content.
 */
public class AbsXml {
}

/*
 * Plain holder pairing a MovieSort with a Movie; either may be null.
 */
package com.lorvivo.tv.bean;

import java.io.Serializable;

/**
 * Categories and first page of videos of a source.
 */
public class AbsSortXml implements Serializable {
    public MovieSort classes;
    public Movie list;
}

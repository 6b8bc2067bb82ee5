/*
 * Empty placeholder type that a subtitle cue references for its region.
 */
package com.lorvivo.tv.subtitle.model;

public class Region {

}

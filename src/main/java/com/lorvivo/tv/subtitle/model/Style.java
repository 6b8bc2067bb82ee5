package com.lorvivo.tv.subtitle.model;

/**
 * Empty holder for a cue's text style; Subtitle.style points to it.
 */
public class Style {

}

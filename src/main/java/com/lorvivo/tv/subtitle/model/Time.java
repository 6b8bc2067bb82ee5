package com.lorvivo.tv.subtitle.model;

/**
 * Empty holder for a cue's start or end time; Subtitle.start and Subtitle.end point to it.
 */
public class Time {

}

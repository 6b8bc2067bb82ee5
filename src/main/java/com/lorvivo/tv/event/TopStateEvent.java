/*
 * Event object shaped like HistoryStateEvent: an int type, with TYPE_TOP equal to 0.
 */
package com.lorvivo.tv.event;

public class TopStateEvent {

    public static final int TYPE_TOP = 0;

    public TopStateEvent(int type) {
        this.type = type;
    }

    public int type;
}

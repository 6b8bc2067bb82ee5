/*
 * Event object carrying one int type, whose only defined value is TYPE_TOP (0).
 */
package com.lorvivo.tv.event;

public class HistoryStateEvent {

    public static final int TYPE_TOP = 0;

    public HistoryStateEvent(int type) {
        this.type = type;
    }

    public int type;
}

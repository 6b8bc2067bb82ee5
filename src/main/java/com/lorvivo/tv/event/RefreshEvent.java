/*
 * A plain event object with public fields.
 */
package com.lorvivo.tv.event;

/**
 * Event carrying a refresh type and an optional payload.
 */
public class RefreshEvent {

    public RefreshEvent(int type) {
        this.type = type;
    }

    public RefreshEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    /**
     * What obj means depends on type; it is null when the one-argument constructor is used.
     */
    public int type;
    public Object obj;
}

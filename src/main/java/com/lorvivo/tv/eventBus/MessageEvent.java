/*
 * A mutable event bus message.
 */
package com.lorvivo.tv.eventBus;

/**
 * Event bus message; msgType holds one of the MessageType keys.
 */
public class MessageEvent {

    /**
     * Null until setMsgType is called.
     */
    private String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}

/*
 * Callback contract with three string callbacks, for API, text and push messages.
 */
package com.lorvivo.tv.server;

public interface DataReceiver {
    void onApiReceived(String api);

    void onTextReceived(String message);

    void onPushReceived(String message);
}

/*
 * Receives the latest new-message flag from the polling service.
 */
package com.jallarix.loan.service;

public interface MessageListener {
    void onNewMessageState(boolean hasNewMessage);
}

// Stand-in for the Easemob IM SDK 2.x: listener of the connection to the IM server.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}

// Stand-in for the Easemob IM SDK 2.x: listener of incoming chat events.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}

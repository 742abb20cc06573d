// Stand-in for the Hyphenate IM SDK's EMConnectionListener: connection to the IM service made or lost.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}

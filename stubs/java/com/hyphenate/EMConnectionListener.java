// Stand-in for Hyphenate (chat service): hears the chat connection come and go.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}

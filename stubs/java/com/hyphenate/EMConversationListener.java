// Stand-in for the Hyphenate IM SDK's EMConversationListener: the peer has read a whole conversation.
package com.hyphenate;

public interface EMConversationListener {
    default void onConversationRead(String from, String to) {
    }
}

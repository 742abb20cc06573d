// Stand-in for the Hyphenate IM SDK's EMChatRoom: a chat room's name (the kit links to it; no rooms exist here).
package com.hyphenate.chat;

public class EMChatRoom {
    private String name;

    public String getName() {
        return name;
    }
}

// Stand-in for the Hyphenate IM SDK's EMGroupReadAck: one group member's read receipt for a group message.
package com.hyphenate.chat;

public class EMGroupReadAck {
    private static int next;

    final String ackId;
    private final String msgId;
    private final String from;

    EMGroupReadAck(String msgId, String from) {
        synchronized (EMGroupReadAck.class) {
            ackId = String.valueOf(++next);
        }
        this.msgId = msgId;
        this.from = from;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }
}

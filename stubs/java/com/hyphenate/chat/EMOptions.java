// Stand-in for the Hyphenate IM SDK's EMOptions: client settings (friend requests, read/delivery acks, thumbnails).
package com.hyphenate.chat;

/**
 * Four client flags; unlike the SDK's EMOptions, thumbnail auto-download has no setter here and so
 * stays true.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean requireAck = true;
    private boolean requireDeliveryAck;
    private boolean autodownloadThumbnail = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public boolean getRequireAck() {
        return requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public boolean getRequireDeliveryAck() {
        return requireDeliveryAck;
    }

    public boolean getAutodownloadThumbnail() {
        return autodownloadThumbnail;
    }
}

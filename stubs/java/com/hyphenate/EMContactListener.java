// Stand-in for the Hyphenate IM SDK's EMContactListener: friend requests and contact changes, on the main thread.
package com.hyphenate;

public interface EMContactListener {
    default void onContactAdded(String username) {
    }

    default void onContactDeleted(String username) {
    }

    default void onContactInvited(String username, String reason) {
    }

    default void onFriendRequestAccepted(String username) {
    }

    default void onFriendRequestDeclined(String username) {
    }
}

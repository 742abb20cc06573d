// Seam of the IM SDK stand-in (no vendor counterpart): the one way messages, acks, friend requests and group
// notices leave this client and arrive from other IM users, and the way contacts and groups are asked of the IM
// service. EMClient.init makes an EMRelayTransport to the stand-in server (IM accounts there log in with the
// hxUserName as both name and password).
// Envelopes are JSON objects, each with "kind" and "from" (the sending user):
//   msg:     {"msg": <EMMessage JSON>}
//   ack:     {"type": "read" | "delivered" | "channel" | "groupRead", "msgId", "conversation"}
//   recall:  {"msgId"}
//   contact: {"op": "invite" | "accept" | "decline" | "delete", "reason"}
//   group:   {"op": "invite" | "join" | "exit" | "removed" | "destroy", "group": <EMGroup JSON>, "user", "reason"}
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.util.Map;

interface EMTransport {
    /** Takes what arrives for the logged-in user; may be called on any thread. */
    interface Inbox {
        void receive(JSONObject envelope);
    }

    /** Signs the user in; from then on envelopes for them, queued ones first, go to the inbox. */
    void login(String user, String password, Inbox inbox, EMCallBack callback);

    void logout();

    /** Hands the envelope to user `to`, or (group) to every member of group `to` except its sender. */
    void send(String to, boolean group, JSONObject envelope, EMCallBack callback);

    /** Asks the IM service (imContact, imGroup, imUserInfo) as the logged-in user; blocks; answers the reply's data. */
    Object call(String endpoint, Map<String, Object> params) throws HyphenateException;
}

// Stand-in for the Hyphenate IM SDK's EMContactManager: friends and black list live on the IM service (imContact);
// friend requests, answers and removals reach the other user as notices from it. Listener calls run on the main
// thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    /** Each user's black list as last read or changed here (incoming messages are checked against it). */
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String me = me();
        if (TextUtils.isEmpty(username) || username.equals(me)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "can not add " + username + " as a friend");
        }
        ask("invite", username, reason);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        ask("accept", username, null);
        added(username);
    }

    public void declineInvitation(String username) throws HyphenateException {
        ask("decline", username, null);
    }

    public void deleteContact(String username) throws HyphenateException {
        ask("delete", username, null);
        deleted(username);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return names(ask("list", null, null));
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        List<String> list = names(ask("blacklist", null, null));
        synchronized (this) {
            of(blackLists).clear();
            of(blackLists).addAll(list);
        }
        return list;
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        ask("block", username, null);
        synchronized (this) {
            of(blackLists).add(username);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        ask("unblock", username, null);
        synchronized (this) {
            of(blackLists).remove(username);
        }
    }

    /** Other devices of this account: this stand-in knows only this one. */
    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        me();
        return new ArrayList<>();
    }

    public void setContactListener(EMContactListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    // ---- for the client ----

    synchronized boolean isBlocked(String username) {
        return client.getCurrentUser() != null && of(blackLists).contains(username);
    }

    void onNotice(JSONObject envelope) {
        String from = envelope.optString("from");
        String reason = envelope.optString("reason", null);
        if (isBlocked(from)) {
            return;
        }
        switch (envelope.optString("op")) {
            case "invite":
                if (client.getOptions().getAcceptInvitationAlways()) {
                    try {
                        acceptInvitation(from);
                    } catch (HyphenateException e) {
                        EMLog.e("EMContactManager", "accept " + from + ": " + e.getMessage());
                    }
                } else {
                    client.post(() -> {
                        for (EMContactListener l : listeners) {
                            l.onContactInvited(from, reason);
                        }
                    });
                }
                break;
            case "accept":
                client.post(() -> {
                    for (EMContactListener l : listeners) {
                        l.onFriendRequestAccepted(from);
                    }
                });
                added(from);
                break;
            case "decline":
                client.post(() -> {
                    for (EMContactListener l : listeners) {
                        l.onFriendRequestDeclined(from);
                    }
                });
                break;
            case "delete":
                deleted(from);
                break;
            default:
                break;
        }
    }

    private void added(String username) {
        client.post(() -> {
            for (EMContactListener l : listeners) {
                l.onContactAdded(username);
            }
        });
    }

    private void deleted(String username) {
        client.post(() -> {
            for (EMContactListener l : listeners) {
                l.onContactDeleted(username);
            }
        });
    }

    private Set<String> of(Map<String, Set<String>> byUser) {
        Set<String> set = byUser.get(client.getCurrentUser());
        if (set == null) {
            byUser.put(client.getCurrentUser(), set = new LinkedHashSet<>());
        }
        return set;
    }

    private String me() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    private Object ask(String op, String to, String reason) throws HyphenateException {
        Map<String, Object> params = new HashMap<>();
        params.put("op", op);
        params.put("to", to);
        params.put("reason", reason);
        return client.call("imContact", params);
    }

    private static List<String> names(Object list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list instanceof JSONArray && i < ((JSONArray) list).length(); i++) {
            names.add(((JSONArray) list).optString(i));
        }
        return names;
    }
}

// Stand-in for the Hyphenate IM SDK's EMContactManager: friends and black list of each user, in memory; friend
// requests, answers and removals travel through EMClient's transport. Listener calls run on the main thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONException;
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
    private final Map<String, Set<String>> contacts = new HashMap<>();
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
        notice(username, "invite", reason);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        me();
        added(username);
        notice(username, "accept", null);
    }

    public void declineInvitation(String username) throws HyphenateException {
        me();
        notice(username, "decline", null);
    }

    public void deleteContact(String username) throws HyphenateException {
        me();
        synchronized (this) {
            of(contacts).remove(username);
        }
        notice(username, "delete", null);
        client.post(() -> {
            for (EMContactListener l : listeners) {
                l.onContactDeleted(username);
            }
        });
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        me();
        return new ArrayList<>(of(contacts));
    }

    public synchronized List<String> getBlackListFromServer() throws HyphenateException {
        me();
        return new ArrayList<>(of(blackLists));
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        me();
        of(blackLists).add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        me();
        of(blackLists).remove(username);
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
                    added(from);
                    notice(from, "accept", null);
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
                synchronized (this) {
                    of(contacts).remove(from);
                }
                client.post(() -> {
                    for (EMContactListener l : listeners) {
                        l.onContactDeleted(from);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void added(String username) {
        synchronized (this) {
            of(contacts).add(username);
        }
        client.post(() -> {
            for (EMContactListener l : listeners) {
                l.onContactAdded(username);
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

    private void notice(String to, String op, String reason) {
        JSONObject envelope = client.envelope("contact");
        try {
            envelope.put("op", op).put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        client.send(to, false, envelope, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                EMLog.e("EMContactManager", op + " to " + to + ": " + error);
            }
        });
    }
}

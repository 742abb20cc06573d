// In-process default of the IM SDK stand-in's EMTransport (no vendor counterpart): each IM user of this process
// has a mailbox; send() drops envelopes into the recipients' boxes, login() empties the user's box into the inbox.
// Group members come from EMGroupManager. Any user name and non-empty password are accepted.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EMLocalTransport implements EMTransport {
    private static final Map<String, List<JSONObject>> boxes = new HashMap<>();
    private String user;
    private Inbox inbox;

    @Override
    public void login(String user, String password, Inbox inbox, EMCallBack callback) {
        List<JSONObject> waiting;
        synchronized (this) {
            this.user = user;
            this.inbox = inbox;
            synchronized (boxes) {
                waiting = boxes.remove(user);
            }
        }
        callback.onSuccess();
        if (waiting != null) {
            for (JSONObject envelope : waiting) {
                inbox.receive(envelope);
            }
        }
    }

    @Override
    public synchronized void logout() {
        user = null;
        inbox = null;
    }

    @Override
    public void send(String to, boolean group, JSONObject envelope, EMCallBack callback) {
        String from = envelope.optString("from");
        List<String> recipients = group ? EMClient.getInstance().groupManager().members(to)
                : Collections.singletonList(to);
        for (String r : recipients) {
            if (r == null || r.equals(from)) {
                continue;
            }
            Inbox direct;
            synchronized (this) {
                direct = r.equals(user) ? inbox : null;
            }
            if (direct != null) {
                direct.receive(envelope);
            } else {
                synchronized (boxes) {
                    List<JSONObject> box = boxes.get(r);
                    if (box == null) {
                        boxes.put(r, box = new ArrayList<>());
                    }
                    box.add(envelope);
                }
            }
        }
        callback.onSuccess();
    }
}

// Stand-in for the Hyphenate IM SDK's EMGroupManager: groups live on the IM service (imGroup), which the mall's
// group endpoints share; this client caches the ones it has seen. Invitations and membership changes reach the
// other members as notices from the service. Listener calls run on the main thread.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server operations send an op name and group id to client.call("imGroup", ...), and most hand the
 * returned group JSON to keep, which updates the cached EMGroup with that id or creates it, so
 * callers hold the same object across refreshes. getGroup and getAllGroups return only cached
 * groups whose members include the current user; destroyGroup and a destroy notice drop the entry.
 * onNotice updates the cache before any listener runs, and fire posts one task that loops over the
 * listeners. The copy-on-write listener list skips duplicates and tolerates changes during a
 * dispatch.
 */
public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite, EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private final EMClient client;
    /** The groups this client has seen, as the IM service last described them. */
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        Map<String, Object> params = params("create", null);
        params.put("name", groupName);
        params.put("desc", desc);
        params.put("members", new JSONArray(allMembers == null ? Collections.emptyList() : Arrays.asList(allMembers))
                .toString());
        params.put("reason", reason);
        params.put("max", option == null ? 200 : option.maxUsers);
        params.put("style", (option == null ? EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite : option.style).name());
        return keep(client.call("imGroup", params));
    }

    /** The group, if the logged-in user is in it. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.has(client.getCurrentUser()) ? group : null;
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.has(client.getCurrentUser())) {
                joined.add(group);
            }
        }
        return joined;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray list = (JSONArray) client.call("imGroup", params("joined", null));
        for (int i = 0; i < list.length(); i++) {
            keep(list.optJSONObject(i));
        }
        return getAllGroups();
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return keep(ask("info", groupId, null));
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        Map<String, Object> params = params("add", groupId);
        params.put("members", new JSONArray(Arrays.asList(newmembers)).toString());
        keep(client.call("imGroup", params));
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        keep(ask("remove", groupId, username));
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        keep(ask("leave", groupId, null));
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        ask("destroy", groupId, null);
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    // ---- for the client ----

    void onNotice(JSONObject envelope) {
        JSONObject g = envelope.optJSONObject("group");
        if (g == null) {
            return;
        }
        String groupId = g.optString("id");
        String from = envelope.optString("from");
        String user = envelope.optString("user", null);
        String reason = envelope.optString("reason", null);
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(groupId, null, null, null);
                groups.put(groupId, group);
            }
            group.update(g);
        }
        String name = group.getGroupName();
        switch (envelope.optString("op")) {
            case "invite":
                fire(l -> l.onAutoAcceptInvitationFromGroup(groupId, from, reason));
                break;
            case "join":
                fire(l -> l.onMemberJoined(groupId, user));
                break;
            case "exit":
                fire(l -> l.onMemberExited(groupId, user));
                break;
            case "removed":
                fire(l -> l.onUserRemoved(groupId, name));
                break;
            case "destroy":
                synchronized (this) {
                    groups.remove(groupId);
                }
                fire(l -> l.onGroupDestroyed(groupId, name));
                break;
            default:
                break;
        }
    }

    private interface Call {
        void on(EMGroupChangeListener listener);
    }

    private void fire(Call call) {
        client.post(() -> {
            for (EMGroupChangeListener l : listeners) {
                call.on(l);
            }
        });
    }

    private Map<String, Object> params(String op, String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("op", op);
        params.put("groupId", groupId);
        return params;
    }

    private Object ask(String op, String groupId, String user) throws HyphenateException {
        Map<String, Object> params = params(op, groupId);
        params.put("user", user);
        return client.call("imGroup", params);
    }

    /** Takes the service's copy of a group into the cache. */
    private synchronized EMGroup keep(Object json) {
        JSONObject g = (JSONObject) json;
        String id = g.optString("id");
        EMGroup group = groups.get(id);
        if (group == null) {
            groups.put(id, group = new EMGroup(id, null, null, null));
        }
        group.update(g);
        return group;
    }
}

// Stand-in for the Hyphenate IM SDK's EMGroupManager: groups in memory (in this process they are shared by every
// user who logs in, which also lets EMLocalTransport fan group messages out); invitations and membership changes
// reach the other members as notices through EMClient's transport. Listener calls run on the main thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite, EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final Map<String, EMGroupStyle> styles = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        String me = me();
        EMGroup group = new EMGroup(String.valueOf(ids.incrementAndGet()), groupName, desc, me);
        group.add(me);
        int max = option == null ? 200 : option.maxUsers;
        for (int i = 0; allMembers != null && i < allMembers.length && group.getMemberCount() < max; i++) {
            group.add(allMembers[i]);
        }
        synchronized (this) {
            groups.put(group.getGroupId(), group);
            styles.put(group.getGroupId(), option == null ? EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite
                    : option.style);
        }
        for (String member : group.getMembers()) {
            if (!member.equals(me)) {
                notice(member, "invite", group, null, reason);
            }
        }
        return group;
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
        me();
        return getAllGroups();
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return joined(groupId);
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMGroup group = joined(groupId);
        String me = me();
        EMGroupStyle style;
        synchronized (this) {
            style = styles.get(groupId);
        }
        if (!me.equals(group.getOwner()) && style != EMGroupStyle.EMGroupStylePrivateMemberCanInvite) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can invite");
        }
        List<String> before = group.getMembers();
        for (String user : newmembers) {
            if (group.has(user)) {
                continue;
            }
            group.add(user);
            notice(user, "invite", group, null, null);
            for (String member : before) {
                if (!member.equals(me)) {
                    notice(member, "join", group, user, null);
                }
            }
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = joined(groupId);
        String me = me();
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can remove members");
        }
        group.remove(username);
        notice(username, "removed", group, username, null);
        for (String member : group.getMembers()) {
            if (!member.equals(me)) {
                notice(member, "exit", group, username, null);
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        EMGroup group = joined(groupId);
        String me = me();
        if (me.equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can only destroy the group");
        }
        group.remove(me);
        for (String member : group.getMembers()) {
            notice(member, "exit", group, me, null);
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        EMGroup group = joined(groupId);
        String me = me();
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can destroy the group");
        }
        synchronized (this) {
            groups.remove(groupId);
        }
        for (String member : group.getMembers()) {
            if (!member.equals(me)) {
                notice(member, "destroy", group, null, null);
            }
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

    // ---- for the client and the local transport ----

    synchronized List<String> members(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? Collections.emptyList() : group.getMembers();
    }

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

    private EMGroup joined(String groupId) throws HyphenateException {
        me();
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    private String me() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    private void notice(String to, String op, EMGroup group, String user, String reason) {
        JSONObject envelope = client.envelope("group");
        try {
            envelope.put("op", op).put("group", group.toJson()).put("user", user).put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        client.send(to, false, envelope, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                EMLog.e("EMGroupManager", op + " to " + to + ": " + error);
            }
        });
    }
}

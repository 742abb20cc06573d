// Stand-in for the Hyphenate IM SDK's EMGroup: a chat group (id, name, description, owner, members).
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership sits in a synchronized list that add keeps free of null and duplicates. update
 * replaces that list whole only when the incoming JSON has a members array, and keeps the old
 * name, description and owner for keys it lacks.
 */
public class EMGroup {
    private final String groupId;
    private String groupName;
    private String description;
    private String owner;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** Everyone in the group, the owner included. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized boolean has(String user) {
        return members.contains(user);
    }

    synchronized void add(String user) {
        if (user != null && !members.contains(user)) {
            members.add(user);
        }
    }

    synchronized void remove(String user) {
        members.remove(user);
    }

    synchronized JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", groupId).put("name", groupName).put("description", description)
                .put("owner", owner).put("members", new JSONArray(members));
    }

    /** Takes over name, description, owner and members from a copy sent by another client. */
    synchronized void update(JSONObject o) {
        groupName = o.optString("name", groupName);
        description = o.optString("description", description);
        owner = o.optString("owner", owner);
        JSONArray list = o.optJSONArray("members");
        if (list != null) {
            members.clear();
            for (int i = 0; i < list.length(); i++) {
                members.add(list.optString(i));
            }
        }
    }

    @Override
    public String toString() {
        return groupName;
    }
}

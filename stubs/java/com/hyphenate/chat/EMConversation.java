// Stand-in for the Hyphenate IM SDK's EMConversation: the messages with one peer, group or room, ordered by time.
// All messages are the "DB"; getAllMessages() is the part loaded into memory (the newest, plus what
// loadMoreMsgFromDB brought in), as the kit's paging expects. Changes are saved through EMChatManager.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every message in one list sorted by msgTime, with loadedFrom as the first index counted as
 * in memory: getAllMessages returns the list from there, each loadMoreMsgFromDB call can lower it
 * by up to one page, and fromJson starts it at the last index. add rejects a duplicate id and
 * inserts after any message with an equal time, moving loadedFrom up when it inserts below it, as
 * removeMessage moves it down. Unread counts and searches cover the whole list, not just the
 * loaded part. Public mutators call manager.save() after a change; add and replace leave saving to
 * their caller.
 */
public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk}

    public enum EMSearchDirection {UP, DOWN}

    private final String id;
    private final EMConversationType type;
    private final EMChatManager manager;
    private final List<EMMessage> messages = new ArrayList<>();
    private int loadedFrom;
    private String extField = "";

    EMConversation(EMChatManager manager, String id, EMConversationType type) {
        this.manager = manager;
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        synchronized (this) {
            for (EMMessage m : messages) {
                m.setUnread(false);
            }
        }
        manager.save();
    }

    public void markMessageAsRead(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            m.setUnread(false);
            manager.save();
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public EMMessage getMessage(String messageId, boolean markAsRead) {
        EMMessage m = find(messageId);
        if (m != null && markAsRead && m.isUnread()) {
            markMessageAsRead(messageId);
        }
        return m;
    }

    /** Loads up to pageSize messages older than startMsgId (the newest ones when it is null or empty). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null || startMsgId.isEmpty() ? messages.size() : indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    /** UP: up to maxCount messages at or before timeStamp; DOWN: at or after it; oldest first. */
    public synchronized List<EMMessage> searchMsgFromDB(long timeStamp, int maxCount, EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        if (direction == EMSearchDirection.UP) {
            for (int i = messages.size() - 1; i >= 0 && found.size() < maxCount; i--) {
                if (messages.get(i).getMsgTime() <= timeStamp) {
                    found.add(0, messages.get(i));
                }
            }
        } else {
            for (int i = 0; i < messages.size() && found.size() < maxCount; i++) {
                if (messages.get(i).getMsgTime() >= timeStamp) {
                    found.add(messages.get(i));
                }
            }
        }
        return found;
    }

    public boolean insertMessage(EMMessage msg) {
        if (!add(msg)) {
            return false;
        }
        manager.save();
        return true;
    }

    public void removeMessage(String msgId) {
        synchronized (this) {
            int i = indexOf(msgId);
            if (i < 0) {
                return;
            }
            messages.remove(i);
            if (i < loadedFrom) {
                loadedFrom--;
            }
        }
        manager.save();
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String ext) {
        extField = ext == null ? "" : ext;
        manager.save();
    }

    // ---- for the managers ----

    /** Puts the message in time order; false when a message with its id is already here. */
    synchronized boolean add(EMMessage msg) {
        if (indexOf(msg.getMsgId()) >= 0) {
            return false;
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > msg.getMsgTime()) {
            i--;
        }
        messages.add(i, msg);
        if (i < loadedFrom) {
            loadedFrom++;
        }
        return true;
    }

    synchronized boolean replace(EMMessage msg) {
        int i = indexOf(msg.getMsgId());
        if (i >= 0) {
            messages.set(i, msg);
        }
        return i >= 0;
    }

    synchronized EMMessage find(String msgId) {
        int i = indexOf(msgId);
        return i < 0 ? null : messages.get(i);
    }

    synchronized List<EMMessage> all() {
        return new ArrayList<>(messages);
    }

    private int indexOf(String msgId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    synchronized JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (EMMessage m : messages) {
            list.put(m.toJson());
        }
        return new JSONObject().put("id", id).put("type", type.name()).put("ext", extField).put("messages", list);
    }

    /** A conversation read back from the store: only its newest message is in memory, as after a restart. */
    static EMConversation fromJson(EMChatManager manager, JSONObject o) {
        EMConversation c = new EMConversation(manager, o.optString("id"),
                EMConversationType.valueOf(o.optString("type")));
        c.extField = o.optString("ext");
        JSONArray list = o.optJSONArray("messages");
        for (int i = 0; list != null && i < list.length(); i++) {
            c.messages.add(EMMessage.fromJson(list.optJSONObject(i)));
        }
        c.loadedFrom = Math.max(0, c.messages.size() - 1);
        return c;
    }
}

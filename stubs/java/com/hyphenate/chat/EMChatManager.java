// Stand-in for the Hyphenate IM SDK's EMChatManager: the logged-in user's conversations, kept in memory and saved
// to <files>/hyphenate/<user>.json; sending, receipts, read/delivery acks and recalls go through EMClient's
// transport. Listeners and message callbacks are called on the main thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static final EMCallBack NOTHING = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            EMLog.e(TAG, "transport: " + code + " " + error);
        }
    };

    private final EMClient client;
    /**
     * Conversations live only in this map and in the JSON file that save() writes, not in a local
     * database as in the real SDK; the LinkedHashMap keeps load and creation order for
     * getAllConversations().
     */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<EMGroupReadAck>> groupAcks = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    // ---- sending ----

    /** Stores the message in its conversation (CMD messages are only delivered) and hands it to the transport. */
    public void sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        if (message.getFrom() == null) {
            message.setFrom(me);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            conversationOf(message).add(message);
            save();
        }
        if (me == null) {
            fail(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        if (message.getTo() == null) {
            fail(message, EMError.MESSAGE_INVALID, "message has no receiver");
            return;
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.getBody()).uploaded();
        }
        JSONObject envelope = client.envelope("msg");
        put(envelope, "msg", message.toJson());
        client.send(message.getTo(), message.getChatType() != EMMessage.ChatType.Chat, envelope, new EMCallBack() {
            @Override
            public void onSuccess() {
                message.setStatus(EMMessage.Status.SUCCESS);
                save();
                client.post(() -> {
                    EMCallBack callback = message.callback;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                fail(message, code, error);
            }
        });
    }

    private void fail(EMMessage message, int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        save();
        client.post(() -> {
            EMCallBack callback = message.callback;
            if (callback != null) {
                callback.onError(code, error);
            }
        });
    }

    /**
     * Unlike the real SDK, whose recall waits for the server and throws when it fails, this
     * removes the message locally first and then sends the recall with the NOTHING callback, so a
     * transport failure is only logged.
     */
    public void recallMessage(EMMessage message) throws HyphenateException {
        if (message == null || message.direct() != EMMessage.Direct.SEND
                || message.status() != EMMessage.Status.SUCCESS) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "only a sent message can be recalled");
        }
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
        JSONObject envelope = client.envelope("recall");
        put(envelope, "msgId", message.getMsgId());
        client.send(message.getTo(), message.getChatType() != EMMessage.ChatType.Chat, envelope, NOTHING);
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!client.getOptions().getRequireAck()) {
            return;
        }
        EMMessage message = getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
            save();
        }
        sendAck("read", to, messageId);
    }

    public void ackGroupMessageRead(String to, String messageId, String ext) throws HyphenateException {
        EMMessage message = getMessage(messageId);
        if (message == null || message.getFrom() == null) {
            return;
        }
        message.setAcked(true);
        save();
        sendAck("groupRead", message.getFrom(), messageId);
    }

    public void ackConversationRead(String conversationId) throws HyphenateException {
        EMConversation conversation = getConversation(conversationId);
        if (conversation != null && conversation.getType() == EMConversation.EMConversationType.Chat) {
            sendAck("channel", conversationId, null);
        }
    }

    private void sendAck(String type, String to, String messageId) {
        JSONObject envelope = client.envelope("ack");
        put(envelope, "type", type);
        put(envelope, "msgId", messageId);
        client.send(to, false, envelope, NOTHING);
    }

    // ---- what the transport brings ----

    void onMessage(EMMessage message) {
        if (client.contactManager().isBlocked(message.getFrom())) {
            return;
        }
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setAcked(false);
        message.setDelivered(false);
        List<EMMessage> list = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            client.post(() -> {
                for (EMMessageListener l : messageListeners) {
                    l.onCmdMessageReceived(list);
                }
            });
            return;
        }
        message.setUnread(true);
        if (!conversationOf(message).add(message)) {
            return;
        }
        save();
        if (client.getOptions().getRequireDeliveryAck() && message.getChatType() == EMMessage.ChatType.Chat) {
            sendAck("delivered", message.getFrom(), message.getMsgId());
        }
        client.post(() -> {
            for (EMMessageListener l : messageListeners) {
                l.onMessageReceived(list);
            }
        });
    }

    void onAck(JSONObject envelope) {
        String from = envelope.optString("from");
        String type = envelope.optString("type");
        if ("channel".equals(type)) {
            EMConversation conversation = getConversation(from);
            if (conversation == null) {
                return;
            }
            for (EMMessage m : conversation.all()) {
                if (m.direct() == EMMessage.Direct.SEND) {
                    m.setAcked(true);
                }
            }
            save();
            String me = client.getCurrentUser();
            client.post(() -> {
                for (EMConversationListener l : conversationListeners) {
                    l.onConversationRead(from, me);
                }
            });
            return;
        }
        EMMessage message = getMessage(envelope.optString("msgId"));
        if (message == null) {
            return;
        }
        List<EMMessage> list = Collections.singletonList(message);
        if ("read".equals(type)) {
            message.setAcked(true);
            message.setDelivered(true);
            save();
            client.post(() -> {
                for (EMMessageListener l : messageListeners) {
                    l.onMessageRead(list);
                }
            });
        } else if ("delivered".equals(type)) {
            message.setDelivered(true);
            save();
            client.post(() -> {
                for (EMMessageListener l : messageListeners) {
                    l.onMessageDelivered(list);
                }
            });
        } else if ("groupRead".equals(type)) {
            EMGroupReadAck ack = new EMGroupReadAck(message.getMsgId(), from);
            synchronized (groupAcks) {
                List<EMGroupReadAck> acks = groupAcks.get(message.getMsgId());
                if (acks == null) {
                    groupAcks.put(message.getMsgId(), acks = new ArrayList<>());
                }
                acks.add(ack);
            }
            message.addGroupAck();
            save();
            client.post(() -> {
                for (EMMessageListener l : messageListeners) {
                    l.onGroupMessageRead(Collections.singletonList(ack));
                }
            });
        }
    }

    void onRecall(JSONObject envelope) {
        EMMessage message = getMessage(envelope.optString("msgId"));
        if (message == null) {
            return;
        }
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
        client.post(() -> {
            for (EMMessageListener l : messageListeners) {
                l.onMessageRecalled(Collections.singletonList(message));
            }
        });
    }

    // ---- conversations and messages ----

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(this, id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : message.getChatType() == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
        return getConversation(message.conversationId(), type, true);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /**
     * Unlike the real SDK, which asks the server, this hands back a copy of the local
     * conversations taken before the post, so later changes don't show in it.
     */
    public void asyncFetchConversationsFromServer(EMValueCallBack<Map<String, EMConversation>> callback) {
        Map<String, EMConversation> all = getAllConversations();
        client.post(() -> callback.onSuccess(all));
    }

    /** No server keeps a history here beyond this client's own store: the page is empty. */
    public void asyncFetchHistoryMessage(String conversationId, EMConversation.EMConversationType type, int pageSize,
                                         String startMsgId, EMValueCallBack<EMCursorResult<EMMessage>> callback) {
        // Every argument is ignored and the cursor is an empty string, whatever is stored locally.
        client.post(() -> callback.onSuccess(new EMCursorResult<>(new ArrayList<>(), "")));
    }

    /**
     * deleteMessages is ignored: the whole conversation is dropped from the map and the file,
     * whereas the real SDK keeps its local messages when the flag is false.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(username) != null;
        }
        save();
        return removed;
    }

    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.find(messageId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        conversationOf(message).add(message);
        save();
    }

    public boolean updateMessage(EMMessage message) {
        boolean found = false;
        for (EMConversation c : getAllConversations().values()) {
            found |= c.replace(message);
        }
        if (found) {
            save();
        }
        return found;
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
        save();
    }

    public void downloadAttachment(EMMessage message) {
        EMMessageBody body = message.getBody();
        download(message, body instanceof EMFileMessageBody && ((EMFileMessageBody) body).downloadFile());
    }

    public void downloadThumbnail(EMMessage message) {
        EMMessageBody body = message.getBody();
        download(message, body instanceof EMFileMessageBody && ((EMFileMessageBody) body).downloadThumbnail());
    }

    private void download(EMMessage message, boolean ok) {
        save();
        client.post(() -> {
            EMCallBack callback = message.callback;
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError(EMError.FILE_NOT_FOUND, "file not found");
            }
        });
    }

    /**
     * Unlike the real SDK, which reads acks from the server, this pages only the group read acks
     * received since the last load() or unload(), because groupAcks is never saved. Example: acks
     * [a, b, c], startAckId "a", pageSize 2 gives page [b, c] and cursor "c"; a startAckId that is
     * not found gives an empty page and cursor "".
     */
    public void asyncFetchGroupReadAcks(String msgId, int pageSize, String startAckId,
                                        EMValueCallBack<EMCursorResult<EMGroupReadAck>> callback) {
        List<EMGroupReadAck> page = new ArrayList<>();
        synchronized (groupAcks) {
            List<EMGroupReadAck> acks = groupAcks.get(msgId);
            boolean started = startAckId == null || startAckId.isEmpty();
            for (int i = 0; acks != null && i < acks.size() && page.size() < pageSize; i++) {
                if (started) {
                    page.add(acks.get(i));
                } else {
                    started = acks.get(i).ackId.equals(startAckId);
                }
            }
        }
        String cursor = page.isEmpty() ? "" : page.get(page.size() - 1).ackId;
        client.post(() -> callback.onSuccess(new EMCursorResult<>(page, cursor)));
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    // ---- the store ----

    private File storeFile() {
        String user = client.getCurrentUser();
        return client.getContext() == null || user == null ? null
                : new File(client.getContext().getFilesDir(), "hyphenate/" + user + ".json");
    }

    synchronized void load() {
        unload();
        File file = storeFile();
        if (file == null || !file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            JSONArray list = new JSONArray(new String(data, 0, n, StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                EMConversation c = EMConversation.fromJson(this, list.getJSONObject(i));
                conversations.put(c.conversationId(), c);
            }
        } catch (Exception e) {
            EMLog.e(TAG, "reading " + file + ": " + e);
        }
    }

    synchronized void unload() {
        conversations.clear();
        synchronized (groupAcks) {
            groupAcks.clear();
        }
    }

    /**
     * Each change rewrites the whole file on the calling thread, where the real SDK writes to its
     * database; with no context or no logged-in user nothing is stored.
     */
    synchronized void save() {
        File file = storeFile();
        if (file == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (EMConversation c : conversations.values()) {
                list.put(c.toJson());
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(list.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            EMLog.e(TAG, "writing " + file + ": " + e);
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

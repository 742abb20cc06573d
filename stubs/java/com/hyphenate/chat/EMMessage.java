// Stand-in for the Hyphenate IM SDK's EMMessage: one chat message (ids, parties, time, state, body, attributes).
// Parcelable through its JSON form; a parcelled message that the SDK still holds comes back as that same object.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each new message takes its id from an atomic counter seeded with the current time in
 * microseconds, stamps msgTime and localTime with the current millisecond, and sets the current
 * user as sender or, for a received message, as recipient, marking received ones unread. The
 * createXxxSendMessage factories pair a body with a recipient through send. Attributes sit in an
 * insertion-ordered map; the one-argument typed getters throw HyphenateException with
 * MESSAGE_INVALID when a key is missing or its value does not convert, and the defaulted forms
 * return the default instead. toJson and fromJson carry every field except progress and callback,
 * and fromJson skips null attributes. fromJson runs the constructor first, so it draws an id from
 * the counter and then overwrites the id, parties and times with the stored ones.
 */
public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private long localTime;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private Status status = Status.CREATE;
    private final Type type;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private boolean unread;
    private boolean acked;
    private boolean delivered;
    private boolean listened;
    private boolean needGroupAck;
    private int groupAckCount;
    private int progress;
    transient EMCallBack callback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        msgId = String.valueOf(ids.incrementAndGet());
        msgTime = localTime = System.currentTimeMillis();
        String me = EMClient.getInstance().getCurrentUser();
        if (direct == Direct.SEND) {
            from = me;
        } else {
            to = me;
            unread = true;
        }
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    private static EMMessage send(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return send(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String username) {
        EMImageMessageBody body = new EMImageMessageBody(imageUri);
        body.sendOriginalImage = sendOriginalImage;
        return send(Type.IMAGE, body, username);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return createImageSendMessage(Uri.fromFile(new File(filePath)), sendOriginalImage, username);
    }

    public static EMMessage createVoiceSendMessage(Uri voiceUri, int timeLength, String username) {
        return send(Type.VOICE, new EMVoiceMessageBody(voiceUri, timeLength), username);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int timeLength, String username) {
        return send(Type.VIDEO, new EMVideoMessageBody(videoUri, thumbPath, timeLength), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress,
                                                     String buildingName, String username) {
        return send(Type.LOCATION, new EMLocationMessageBody(locationAddress, latitude, longitude, buildingName),
                username);
    }

    public static EMMessage createFileSendMessage(Uri fileUri, String username) {
        return send(Type.FILE, new EMNormalFileMessageBody(fileUri), username);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The peer for a one-to-one message, the group or room id otherwise. */
    public String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.RECEIVE ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isListened() {
        return listened;
    }

    void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isNeedGroupAck() {
        return needGroupAck;
    }

    public void setIsNeedGroupAck(boolean need) {
        needGroupAck = need;
    }

    public int groupAckCount() {
        return groupAckCount;
    }

    void addGroupAck() {
        groupAckCount++;
    }

    /**
     * progress is never changed in this stub, so this always returns 0, unlike the SDK, where it
     * reports file upload or download progress.
     */
    public int progress() {
        return progress;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    // ---- attributes ----

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    private Object attribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " not found");
        }
        return value;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return attribute(key).toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " is not an int");
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
            return Boolean.parseBoolean(value.toString());
        }
        throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " is not a boolean");
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        try {
            return value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
        } catch (JSONException e) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " is not a JSON object");
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        try {
            return value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString());
        } catch (JSONException e) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " is not a JSON array");
        }
    }

    // ---- JSON form ----

    JSONObject toJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("id", msgId).put("from", from).put("to", to).put("time", msgTime).put("localTime", localTime)
                    .put("chatType", chatType.name()).put("direct", direct.name()).put("status", status.name())
                    .put("type", type.name()).put("unread", unread).put("acked", acked).put("delivered", delivered)
                    .put("listened", listened).put("needGroupAck", needGroupAck).put("groupAckCount", groupAckCount)
                    .put("attrs", new JSONObject(attributes));
            if (body != null) {
                JSONObject b = new JSONObject();
                body.write(b);
                o.put("body", b);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static EMMessage fromJson(JSONObject o) {
        EMMessage m = new EMMessage(Type.valueOf(o.optString("type")), Direct.valueOf(o.optString("direct")));
        m.msgId = o.optString("id");
        m.from = o.optString("from", null);
        m.to = o.optString("to", null);
        m.msgTime = o.optLong("time");
        m.localTime = o.optLong("localTime");
        m.chatType = ChatType.valueOf(o.optString("chatType"));
        m.status = Status.valueOf(o.optString("status"));
        m.unread = o.optBoolean("unread");
        m.acked = o.optBoolean("acked");
        m.delivered = o.optBoolean("delivered");
        m.listened = o.optBoolean("listened");
        m.needGroupAck = o.optBoolean("needGroupAck");
        m.groupAckCount = o.optInt("groupAckCount");
        JSONObject attrs = o.optJSONObject("attrs");
        if (attrs != null) {
            for (Iterator<String> it = attrs.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = attrs.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    m.attributes.put(key, value);
                }
            }
        }
        JSONObject b = o.optJSONObject("body");
        if (b != null) {
            m.body = EMMessageBody.read(m.type, b);
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            try {
                EMMessage parsed = fromJson(new JSONObject(source.readString()));
                EMMessage held = EMClient.getInstance().chatManager().getMessage(parsed.msgId);
                return held != null ? held : parsed;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", from:" + from + ", to:" + to + ", type:" + type + ", body:" + body + "}";
    }
}

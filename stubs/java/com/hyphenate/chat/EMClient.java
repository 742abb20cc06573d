// Stand-in for the Hyphenate IM SDK's EMClient: the entry point. Keeps the logged-in IM user in SharedPreferences
// (so isLoggedInBefore() survives a restart and init() signs the user in again), owns the managers, and routes
// what the transport (EMTransport) brings in. Listener and callback calls are posted to the main thread. init() makes
// the transport: a relay to the IM part of the stand-in server at the mall's server setting (Config.Link).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.sysavan.lib.commom.common.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private volatile boolean connected;
    private Handler mainHandler;
    private EMTransport transport;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMTranslationManager translationManager = new EMTranslationManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMTransport.Inbox inbox = this::receive;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options != null ? options : new EMOptions();
        if (transport != null) {
            transport.logout();
        }
        transport = new EMRelayTransport(Config.Link.getWholeUrl(), Config.Link.KEY_PUBLIC);
        String user = prefs().getString("user", null);
        currentUser = user;
        connected = false;
        chatManager.load();
        if (user != null) {
            connect(user, prefs().getString("password", ""), null);
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            post(() -> callback.onError(EMError.INVALID_USER_NAME, "user name is empty"));
        } else if (TextUtils.isEmpty(password)) {
            post(() -> callback.onError(EMError.INVALID_PASSWORD, "password is empty"));
        } else if (currentUser != null) {
            post(() -> callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser));
        } else {
            connect(username, password, callback);
        }
    }

    private void connect(String username, String password, EMCallBack callback) {
        transport.login(username, password, inbox, new EMCallBack() {
            @Override
            public void onSuccess() {
                boolean fresh = !username.equals(currentUser);
                currentUser = username;
                connected = true;
                if (fresh && context != null) {
                    prefs().edit().putString("user", username).putString("password", password).apply();
                }
                if (fresh) {
                    chatManager.load();
                }
                post(() -> {
                    for (EMConnectionListener l : connectionListeners) {
                        l.onConnected();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                connected = false;
                post(() -> {
                    if (callback != null) {
                        callback.onError(code, error);
                    } else {
                        for (EMConnectionListener l : connectionListeners) {
                            l.onDisconnected(code);
                        }
                    }
                });
            }
        });
    }

    /**
     * unbindToken is ignored and EM_NO_ERROR is always returned, whereas the real SDK unbinds the
     * push token when it is true.
     */
    public int logout(boolean unbindToken) {
        if (currentUser != null) {
            chatManager.save();
        }
        if (transport != null) {
            transport.logout();
        }
        currentUser = null;
        connected = false;
        chatManager.unload();
        if (context != null) {
            prefs().edit().remove("user").remove("password").apply();
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMTranslationManager translationManager() {
        return translationManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    // ---- for the managers and transports ----

    void send(String to, boolean group, JSONObject envelope, EMCallBack callback) {
        transport.send(to, group, envelope, callback);
    }

    /** A request to the IM service as the logged-in user (contacts, groups). */
    Object call(String endpoint, Map<String, Object> params) throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return transport.call(endpoint, params);
    }

    /** An envelope from this user, ready for send(). */
    JSONObject envelope(String kind) {
        try {
            return new JSONObject().put("kind", kind).put("from", currentUser);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void receive(JSONObject envelope) {
        if (currentUser == null) {
            return;
        }
        switch (envelope.optString("kind")) {
            case "msg":
                chatManager.onMessage(EMMessage.fromJson(envelope.optJSONObject("msg")));
                break;
            case "ack":
                chatManager.onAck(envelope);
                break;
            case "recall":
                chatManager.onRecall(envelope);
                break;
            case "contact":
                contactManager.onNotice(envelope);
                break;
            case "group":
                groupManager.onNotice(envelope);
                break;
            default:
                break;
        }
    }

    void post(Runnable r) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate_client", Context.MODE_PRIVATE);
    }
}

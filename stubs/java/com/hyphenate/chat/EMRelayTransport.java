// Relay of the IM SDK stand-in's EMTransport (no vendor counterpart): talks to the IM part of the stand-in server
// at the mall's server setting (read by EMClient.init), in the mall's protocol (POST of the RSA-encrypted JSON
// parameters, answers {code, msg, data}). While a user is logged in, a background thread long-polls imSync and hands
// each envelope to the inbox in order, acknowledging the last one it handled with the next poll (or the logout).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * No SDK class stands behind this one. Each login starts a poll thread bound to its token, and
 * that thread stops once logout or a later login replaces the token, or once the server answers
 * code 201. Every request goes through post, which encrypts the JSON parameters in 245-byte RSA
 * blocks and turns any code other than 200 into a HyphenateException. Sends run one at a time on a
 * single executor.
 */
class EMRelayTransport implements EMTransport {
    private static final int POLL_WAIT = 20_000;

    private final String server;
    private final String key;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile String token;
    private volatile long acked;

    EMRelayTransport(String server, String key) {
        this.server = server;
        this.key = key;
    }

    @Override
    public void login(String user, String password, Inbox inbox, EMCallBack callback) {
        new Thread(() -> {
            String t;
            try {
                t = (String) post("imLogin", new JSONObject().put("user", user).put("password", password), 15_000);
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            } catch (Exception e) {
                callback.onError(EMError.GENERAL_ERROR, e.toString());
                return;
            }
            token = t;
            acked = 0;
            callback.onSuccess();
            Thread poll = new Thread(() -> poll(t, inbox), "im-sync-" + user);
            poll.setDaemon(true);
            poll.start();
        }, "im-login").start();
    }

    private void poll(String t, Inbox inbox) {
        while (t.equals(token)) {
            try {
                JSONArray list = (JSONArray) post("imSync", new JSONObject().put("imToken", t).put("after", acked)
                        .put("wait", POLL_WAIT), POLL_WAIT + 10_000);
                // The token is checked before each envelope, so delivery stops mid-batch once
                // logout runs, and acked then holds the last envelope actually handed over.
                for (int i = 0; i < list.length() && t.equals(token); i++) {
                    JSONObject envelope = list.getJSONObject(i);
                    inbox.receive(envelope);
                    acked = envelope.getLong("seq");
                }
            } catch (HyphenateException e) {
                if (e.getErrorCode() == EMError.USER_NOT_LOGIN) {
                    return;
                }
                pause();
            } catch (Exception e) {
                EMLog.e("EMRelayTransport", "sync: " + e);
                pause();
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void logout() {
        String t = token;
        token = null;
        if (t == null) {
            return;
        }
        try {
            post("imLogout", new JSONObject().put("imToken", t).put("after", acked), 5_000);
        } catch (Exception e) {
            EMLog.e("EMRelayTransport", "logout: " + e);
        }
    }

    @Override
    public void send(String to, boolean group, JSONObject envelope, EMCallBack callback) {
        String t = token;
        sender.execute(() -> {
            try {
                post("imSend", new JSONObject().put("imToken", t).put("to", to).put("group", group)
                        .put("envelope", envelope.toString()), 15_000);
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            } catch (Exception e) {
                callback.onError(EMError.GENERAL_ERROR, e.toString());
            }
        });
    }

    @Override
    public Object call(String endpoint, Map<String, Object> params) throws HyphenateException {
        try {
            JSONObject o = new JSONObject(params);
            o.put("imToken", token);
            return post(endpoint, o, 15_000);
        } catch (HyphenateException e) {
            throw e;
        } catch (Exception e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, e.toString());
        }
    }

    /** POSTs the encrypted parameters; the answer's data on 200, else a HyphenateException with its msg. */
    private Object post(String endpoint, JSONObject params, int timeout) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + endpoint).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream out = c.getOutputStream()) {
                out.write(encrypt(params.toString().getBytes(StandardCharsets.UTF_8)));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            int code = answer.optInt("code");
            if (code == 201) {
                throw new HyphenateException(EMError.USER_NOT_LOGIN, answer.optString("msg"));
            } else if (code != 200) {
                throw new HyphenateException(EMError.GENERAL_ERROR, answer.optString("msg"));
            }
            return answer.opt("data");
        } finally {
            c.disconnect();
        }
    }

    private byte[] encrypt(byte[] data) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getMimeDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 245) {
            out.write(cipher.doFinal(data, i, Math.min(245, data.length - i)));
        }
        return Base64.getEncoder().encode(out.toByteArray());
    }
}

// Stand-in for WebViewJavascriptBridge's WVJBWebView: a WebView with a JS bridge; the page posts JSON messages to
// window.WVJBInterface.notice(...), Java answers and calls through WebViewJavascriptBridge._handleMessageFromJava(...).
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {
    private final Map<String, WVJBHandler<Object, Object>> mHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback<Object>> mCallbacks = new HashMap<>();
    private long mUniqueId;

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public WVJBWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(String message) {
                post(() -> dispatch(message));
            }
        }, "WVJBInterface");
    }

    @SuppressWarnings("unchecked")
    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        mHandlers.put(handlerName, (WVJBHandler<Object, Object>) (WVJBHandler<?, ?>) handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mCallbacks.put(callbackId, (WVJBResponseCallback<Object>) responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(message);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    private void send(JSONObject message) {
        // Nothing is queued or injected: if the page has not defined WebViewJavascriptBridge, the
        // message is dropped, whereas the library loads its own bridge script and holds early
        // messages until it is ready.
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromJava("
                + message + ")", null);
    }

    /** A message from the page: either a response to a Java call, or a call of a registered handler. */
    private void dispatch(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                WVJBResponseCallback<Object> callback = mCallbacks.remove(responseId);
                if (callback != null) callback.onResult(message.opt("responseData"));
                return;
            }
            WVJBHandler<Object, Object> handler = mHandlers.get(message.optString("handlerName"));
            if (handler == null) return;
            final String callbackId = message.optString("callbackId", null);
            handler.handler(message.opt("data"), responseData -> {
                if (callbackId == null) return;
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                send(response);
            });
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

// Stand-in for the WebViewJavascriptBridge library's WVJBWebView: a JavaScript bridge on android.webkit.WebView.
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    private final Bridge bridge;

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bridge = new Bridge(this);
    }

    public void registerHandler(String name, WVJBHandler handler) {
        bridge.handlers.put(name, handler);
    }

    public void removeHandler(String name) {
        bridge.handlers.remove(name);
    }

    public void callHandler(String name) {
        bridge.callHandler(name, null, null);
    }

    public void callHandler(String name, Object data) {
        bridge.callHandler(name, data, null);
    }

    public void callHandler(String name, Object data, WVJBResponseCallback<Object> callback) {
        bridge.callHandler(name, data, callback);
    }

    public boolean callFromPage(String name, Object data, WVJBResponseCallback<Object> reply) {
        return bridge.callFromPage(name, data, reply);
    }

    public boolean answerFromPage(String name, Object data) {
        return bridge.answerFromPage(name, data);
    }

    /** The bridge itself, on any WebView: handlers by name, and calls both ways through the page's WVJBPage object. */
    public static class Bridge {
        public final Map<String, WVJBHandler> handlers = new HashMap<>();
        private final Map<String, WVJBResponseCallback<Object>> pending = new LinkedHashMap<>();
        private final Map<String, String> pendingNames = new HashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final WebView web;
        private int nextId;

        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        public Bridge(WebView web) {
            this.web = web;
            web.getSettings().setJavaScriptEnabled(true);
            web.addJavascriptInterface(this, "WVJBBridge");
        }

        /** Native to page: the page runs its handler and answers through respond(id, data). */
        public void callHandler(String name, Object data, WVJBResponseCallback<Object> callback) {
            String id = "n" + (++nextId);
            if (callback != null) {
                pending.put(id, callback);
                pendingNames.put(id, name);
            }
            web.evaluateJavascript("window.WVJBPage&&WVJBPage.call(" + JSONObject.quote(name) + ","
                    + JSONObject.quote(data == null ? "" : String.valueOf(data)) + "," + JSONObject.quote(id) + ")", null);
        }

        /** Page to native: runs the handler registered under name and hands its answer to reply. */
        public boolean callFromPage(String name, Object data, WVJBResponseCallback<Object> reply) {
            WVJBHandler handler = handlers.get(name);
            if (handler == null) {
                return false;
            }
            handler.handler(data == null ? JSONObject.NULL : data, reply);
            return true;
        }

        /** The page's answer to the oldest pending native call of that name. */
        public boolean answerFromPage(String name, Object data) {
            for (Map.Entry<String, String> e : pendingNames.entrySet()) {
                if (e.getValue().equals(name)) {
                    respond(e.getKey(), data == null ? null : String.valueOf(data));
                    return true;
                }
            }
            return false;
        }

        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            main.post(() -> callFromPage(name, data, result -> web.evaluateJavascript("window.WVJBPage&&WVJBPage.reply("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(String.valueOf(result)) + ")", null)));
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            pendingNames.remove(callbackId);
            final WVJBResponseCallback<Object> callback = pending.remove(callbackId);
            if (callback != null) {
                main.post(() -> callback.onResult(data));
            }
        }
    }
}
